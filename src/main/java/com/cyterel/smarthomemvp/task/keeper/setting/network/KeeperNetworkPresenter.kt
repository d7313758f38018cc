/*
 * Loads a camera's Wi-Fi access point list, current SSID and state, and IP address, and sends
 * Wi-Fi connection requests, reporting results to the view. setUid must come first, since it
 * stores the camera id and creates the handler; start uses that handler to post the poll message
 * that runs reloadWifiList. WifiTask sends three manager requests off the main thread and waits on
 * a three-count latch that the event subscribers count down as replies arrive, filling shared
 * fields that onPostExecute then checks. ConnectTask waits in the same way on a one-count latch
 * released by the operation callback.
 */
package com.cyterel.smarthomemvp.task.keeper.setting.network

import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperApListEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperIpAddressEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperWifiStateEven
import com.valsadex.keepercamera.KeeperCameraManager
import com.valsadex.keepercamera.callback.KeeperOperationCallback
import com.dordenex.bean.SWifiAp
import com.dordenex.utils.StringUtils

import java.lang.ref.WeakReference
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * des：wifi Presenter
 */
class KeeperNetworkPresenter : KeeperNetworkContract.Presenter() {
    private val WHAT_POLLING_UPDATING = 111

    private var mCameraId: String? = null

    private var mPresenterHandler: PresenterHandler? = null

    private var mCurrentSSID: String? = null
    private var mStatus: Int = 0
    private var mGetAddress = false
    private var mIpAddress: String? = null
    private var mWifiList = ArrayList<SWifiAp>()
    /**
     * Controls both the loading indicator and whether onPostExecute shows anything. Only a load
     * that completes while this is false is shown and schedules the next poll.
     */
    private var mIsInited = false
    /**
     * Is null outside a load. Subscribers store a reply only while this is set and its count is
     * above zero.
     */
    private var mWifisDownLatch: CountDownLatch? = null
    /**
     * Makes state events count down at most once per load. Later state events in the same load
     * still overwrite the SSID and state.
     */
    private var mStateCounted = false
    var mConnectDownLatch: CountDownLatch? = null
    var mSuccessFlag = false

    fun setUid(uid: String) {
        this.mCameraId = uid
        // The handler binds to Looper.myLooper(), so setUid must run on a thread with a looper,
        // and poll messages are handled there.
        mPresenterHandler = PresenterHandler(this)
    }

    fun start() {
        mPresenterHandler?.apply {
            // Removing first keeps a single poll message queued, even when start is called
            // repeatedly.
            this.removeMessages(WHAT_POLLING_UPDATING)
            this.sendEmptyMessage(WHAT_POLLING_UPDATING)
        }
    }

    fun pause() {
        mPresenterHandler?.apply {
            this.removeMessages(WHAT_POLLING_UPDATING)
        }
    }

    fun reloadWifiList() {
        WifiTask().execute()
    }

    fun wifiConnect(ssid: String, password: String, mode: Int, enctype: Int) {
        ConnectTask(ssid, password, mode, enctype).execute()
    }


    //获取当前wifi ssid && status
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getWifiState(even: KeeperWifiStateEven) {
        // While a load is waiting, the reply is stored for onPostExecute and the early return
        // keeps it from reaching the view.
        mWifisDownLatch?.run {
            if (this.count > 0) {
                mCurrentSSID = StringUtils.tirmString(even.ssid)
                mStatus = even.state
                if (!mStateCounted) {
                    mStateCounted = true
                    this.countDown()
                }
                return
            }
        }

        view?.apply {
            this.showState(even.ssid, even.state)
        }
    }

    //获取wifi列表信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getApList(even: KeeperApListEven) {
        mWifisDownLatch?.run {
            if (this.count > 0) {
                mWifiList.clear()
                mWifiList.addAll(even.apList!!)
                this.countDown()
            }
        }
    }

    /**
     * BACKGROUND mode delivers this off the main thread. The fields it writes are read after the
     * latch is released.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun getIpAddress(even: KeeperIpAddressEven) {
        // store the result before releasing the waiting task
        mGetAddress = even.isSucceed
        mIpAddress = even.ipAddress

        mWifisDownLatch?.run {
            if (this.count > 0) {
                this.countDown()
            }
        }
    }

    private inner class WifiTask : AsyncTask<Void, Void, Void>() {
        override fun onPreExecute() {
            super.onPreExecute()
            view?.apply {
                if (!mIsInited) {
                    this.showLoading()
                }
            }

        }

        override fun doInBackground(vararg voids: Void?): Void? {
            // Clearing the previous results here means a reply that never arrives leaves a null or
            // -1 value that onPostExecute rejects.
            mCurrentSSID = null
            mStatus = -1
            mGetAddress = false
            mIpAddress = null
            mStateCounted = false
            // One count for each of the three requests below. The latch is created before they are
            // sent, so a fast reply still finds it.
            mWifisDownLatch = CountDownLatch(3)
            KeeperCameraManager.getInstance().getWifiApList(mCameraId)
            KeeperCameraManager.getInstance().getCurrentWifiState(mCameraId)
            KeeperCameraManager.getInstance().getIPAddress(mCameraId)
            try {
                // The result of await is ignored. After 20 seconds, onPostExecute judges whatever
                // fields were filled. For example, if the list and address arrive but no state
                // reply does, mStatus stays -1 and a load error is shown.
                mWifisDownLatch!!.await(20, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }

            // Once this is null, later state events go to showState and the other replies are
            // dropped.
            mWifisDownLatch = null
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            view?.apply {
                if (!mIsInited) {
                    if (mWifiList.size == 0) {
                        this.showLoadError()
                        return
                    }
                    if (mCurrentSSID == null) {
                        this.showLoadError()
                        return
                    }
                    if (mStatus == -1) {
                        this.showLoadError()
                        return
                    }
                    mIsInited = true
                    // Passes a null address if the address reply did not arrive, because
                    // mIpAddress is still null.
                    this.showWifiList(mWifiList, mCurrentSSID!!, mStatus, mGetAddress, mIpAddress)
                    // Schedules the next reload 20 seconds after a successful first load.
                    mPresenterHandler!!.sendEmptyMessageDelayed(WHAT_POLLING_UPDATING, (20 * 1000).toLong())
                }
            }

        }
    }

    inner class ConnectTask(internal var ssid: String, internal var password: String, internal var mode: Int, internal var enctype: Int) : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg voids: Void?): Void? {
            mSuccessFlag = false
            mConnectDownLatch = CountDownLatch(1)
            KeeperCameraManager.getInstance().setWifiConnection(mCameraId, ssid, password, mode, enctype, object : KeeperOperationCallback {
                override fun operatingResult(uid: String?, result: Boolean?) {
                    if (mConnectDownLatch != null && mConnectDownLatch!!.count > 0) {
                        mConnectDownLatch!!.countDown()
                    }
                    mSuccessFlag = result!!

                }
            })
            try {
                // If no callback arrives within 15 seconds, mSuccessFlag stays false and
                // showSetFail runs.
                mConnectDownLatch!!.await(15, TimeUnit.SECONDS)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }


            mConnectDownLatch = null
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            super.onPostExecute(aVoid)
            view?.apply {
                if (mSuccessFlag) {
                    this.showSetOk()
                    this.showLoading()
                    // Resetting the flag makes the next load show the loading indicator and
                    // display the list again.
                    mIsInited = false
                    mPresenterHandler!!.removeMessages(WHAT_POLLING_UPDATING)
                    // Replaces any pending poll, so the reload happens 20 seconds after the
                    // connection succeeds.
                    mPresenterHandler!!.sendEmptyMessageDelayed(WHAT_POLLING_UPDATING, (20 * 1000).toLong())

                } else {
                    this.showSetFail()

                }
            }

        }
    }

    private inner class PresenterHandler(presenter: KeeperNetworkPresenter) : Handler(Looper.myLooper()) {
        private val mPresenterReference = WeakReference(presenter)

        override fun handleMessage(msg: Message) {
            // Reads the presenter through the weak reference and ignores the message if it has
            // been collected.
            val presenter = mPresenterReference.get()
            if (presenter != null) {
                if (msg.what == WHAT_POLLING_UPDATING) {
                    presenter.reloadWifiList()

                }
            }
        }
    }
}
