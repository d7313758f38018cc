/*
 * Presenter for the security screen that turns camera and doorbell broadcasts, EventBus device
 * events and its own timers into view refreshes, toasts and device commands. regFilter and
 * unRegFilter attach and detach the two broadcast receivers, and startFreashCameraStatus starts a
 * 30-second loop that re-polls camera online and mode state. changeMode sends a mode value to
 * every security device on a worker thread. The shared changingMode and count fields let
 * updateSingleDeviceStatus end the waiting animation once every device has reported, or a
 * 20-second fallback does it. The doorbell path reads each doorbell's bound-account list, adds the
 * current account when it is missing, and keeps the sent list in idMaps so a resend can repeat it.
 */
package com.cyterel.smarthomemvp.task.main.security

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jwkj.data.DataManager
import com.jwkj.data.SharedPreferencesManager
import com.jwkj.global.FList
import com.jwkj.global.NpcCommon
import com.p2p.core.P2PHandler
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.camera.utils.CameraOperation
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.camera.entity.Camera
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import com.cyterel.smarthome.ezviz.task.RefreshStatusTask
import com.cyterel.smarthomemvp.even.CameraListUpdateEven
import com.cyterel.smarthomemvp.even.DeviceListEven
import com.cyterel.smarthomemvp.even.DevicePowerChangeEven
import com.cyterel.smarthomemvp.even.DeviceStatusEven
import com.cyterel.smarthomemvp.even.HttpVerifyResultEven
import com.cyterel.smarthomemvp.even.NormalStatusEven
import com.zhy.http.okhttp.OkHttpUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SecurityFragmentPresenter : SecurityFragmentContract.Presenter() {

    /**
     * True from the start of a changeMode run until every device has reported or the 20-second
     * fallback fires; while it is set, status events are counted instead of updating the defending
     * number.
     */
    private var changingMode = false
    /**
     * Number of DeviceStatusEven events received during the current mode change, compared against
     * the security list size.
     */
    private var count = 0
    /**
     * Number of get-bind-list requests sent so far, shared by all doorbells and capped by
     * ringSumCount.
     */
    private var ringCount = 0
    /**
     * Bound-account list per doorbell id, kept so a resend of the set request can repeat exactly
     * the list that was sent.
     */
    private val idMaps = HashMap<String, Array<String>>()
    private val ringSumCount = 20
    /**
     * Handles camera-related broadcasts; every action refreshes the camera view or re-polls state,
     * and registered actions with no branch here are ignored.
     */
    internal var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            try {

                // Every branch runs inside the try, so an exception from any handler is only
                // printed and does not reach the broadcast dispatcher.
                if (intent.action == "com.cyterel.smarthome.refresh.contants") {
                    Log.i("abc", "Constants.Action.REFRESH_CONTANTS")
                    FList.getInstance().updateOnlineState()
                    view?.notifyCameraData()
                } else if (intent.action == "com.cyterel.smarthome.GET_FRIENDS_STATE") {
                    Log.i("abc", "Constants.Action.GET_FRIENDS_STATE")
                    view?.notifyCameraData()
                } else if (intent.action == "com.cyterel.smarthome.LOCAL_DEVICE_SEARCH_END") {
                    Log.i("new log", "Constants.Action.LOCAL_DEVICE_SEARCH_END")
                    val manager = FList.getInstance()
                    Log.i("new log", manager.localDevices.size.toString() + "")
                } else if (intent.action == "com.cyterel.smarthome.RET_GET_REMOTE_DEFENCE") {
                    Log.i("abc", "Constants.P2P.RET_GET_REMOTE_DEFENCE")
                    val state = intent.getIntExtra("state", -1)
                    val contactId = intent.getStringExtra("contactId")
                    val contact = FList.isContact(contactId)
                    // State 4 shows a network error toast and state 3 a password error toast, but
                    // only when the user asked for the defence state of that contact.
                    if (state == 4) {
                        if (null != contact && contact.isClickGetDefenceState) {
                            view?.showToast(R.string.net_error)
                        }
                    } else if (state == 3) {
                        if (null != contact && contact.isClickGetDefenceState) {
                            view?.showToast(R.string.password_error)
                        }
                    }
                    // Clears the click flag after the first result, so later defence results for
                    // the same contact do not raise the toast again.
                    if (null != contact && contact.isClickGetDefenceState) {
                        FList.getInstance().setIsClickGetDefenceState(contactId, false)
                    }
                    view?.notifyCameraData()
                } else if (intent.action == "com.cyterel.smarthome.SETTING_WIFI_SUCCESS") {
                    Log.i("abc", "Constants.Action.SETTING_WIFI_SUCCESS")
                    val instance = FList.getInstance()
                    instance.updateOnlineState()
                    instance.getModeState()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
    /**
     * Handles the doorbell bound-account protocol: get-list results, set results, and the resend
     * requests signalled by result code 9998.
     */
    private val mDoorbellReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.cyterel.smarthome.RET_GET_BIND_ALARM_ID") {//获取
                val ids = intent.getStringArrayExtra("data")
                val doorbellid = intent.getStringExtra("srcID")
                // A missing max_count gives 0, so any list, even an empty one, takes the limit
                // branch below.
                val maxCount = intent.getIntExtra("max_count", 0)
                // Example: maxCount 5 and 5 ids means the list is full, so the limit toast is
                // shown at most once per doorbell and nothing is bound.
                if (ids!!.size >= maxCount) {
                    if (!SharedPreferencesManager.getInstance().getIsDoorBellToast(context, doorbellid))//只弹一次。
                    {
                        com.jwkj.utils.T.show(context, R.string.alarm_push_limit, 2000)
                        SharedPreferencesManager.getInstance().putIsDoorBellToast(doorbellid, true, context)
                    }
                    return
                }

                // Binding is attempted only until a successful set result has stored the bound
                // flag for this doorbell.
                if (!SharedPreferencesManager.getInstance().getIsDoorbellBind(context, doorbellid)) {
                    setBindAlarmId(context, doorbellid, ids)
                }
            } else if (intent.action == "com.cyterel.smarthome.RET_SET_BIND_ALARM_ID") {//设置
                val result = intent.getIntExtra("result", -1)
                val doorbellid = intent.getStringExtra("srcID")
                if (result == 0) {
                    setBindAlarmIdSuccess(context, doorbellid)
                }
            } else if (intent.action == "com.cyterel.smarthome.ACK_RET_SET_BIND_ALARM_ID") {//网络不稳定，重发
                val result = intent.getIntExtra("result", -1)
                val doorbellid = intent.getStringExtra("srcID")
                if (result == 9998) {
                    Log.e("my", "net error resend:set alarm bind id")
                    setBindAlarmId(context, doorbellid)
                }
            } else if (intent.action == "com.cyterel.smarthome.ACK_RET_GET_BIND_ALARM_ID") {//网络不稳定，重发
                val result = intent.getIntExtra("result", -1)
                val doorbellid = intent.getStringExtra("srcID")
                if (result == 9998) {
                    getBindAlarmId(context, doorbellid)
                }
            }
        }
    }

    /**
     * Fallback end of a mode change: message 1 is queued 20 s after the commands are sent and is
     * removed if every device reports first.
     */
    private val finishHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            view?.startFinishAnimate()
            changingMode = false
            count = 0
        }
    }

    /**
     * Camera status poll loop: each message 1 refreshes camera online and mode state, starts a
     * RefreshStatusTask and re-queues itself 30 s later, until stopFreashCameraStatus removes it.
     */
    private val refreshSta: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                Log.i("new log", "refreash camear Sta")
                val manager = FList.getInstance()
                if (manager != null) {
                    manager.updateOnlineState()
                    manager.getModeState()
                }
                RefreshStatusTask().execute()
                sendEmptyMessageDelayed(1, 30000)
            }
        }
    }

    /**
     * Must be paired with unRegFilter on the same context; the two receivers get separate filters
     * so doorbell actions never reach mReceiver.
     */
    fun regFilter(context: Context) {
        var myIntentFilter = IntentFilter()
        myIntentFilter.addAction("com.cyterel.smarthome.refresh.contants")
        myIntentFilter.addAction("com.cyterel.smarthome.GET_FRIENDS_STATE")
        myIntentFilter.addAction("com.cyterel.smarthome.LOCAL_DEVICE_SEARCH_END")
        myIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        myIntentFilter.addAction("com.cyterel.smarthome.ACK_RET_CHECK_PASSWORD")
        myIntentFilter.addAction("com.cyterel.smarthome.RET_GET_REMOTE_DEFENCE")
        myIntentFilter.addAction("com.cyterel.smarthome.SETTING_WIFI_SUCCESS")
        myIntentFilter.addAction("com.cyterel.smarthome.DIAPPEAR_ADD")
        myIntentFilter.addAction("com.cyterel.smarthome.ADD_CONTACT_SUCCESS")
        myIntentFilter.addAction("com.cyterel.smarthome.DELETE_DEVICE_ALL")
        registerAppReceiver(context, mReceiver, myIntentFilter)

        myIntentFilter = IntentFilter()
        myIntentFilter.addAction("com.cyterel.smarthome.RET_GET_BIND_ALARM_ID")
        myIntentFilter.addAction("com.cyterel.smarthome.RET_SET_BIND_ALARM_ID")
        myIntentFilter.addAction("com.cyterel.smarthome.ACK_RET_SET_BIND_ALARM_ID")
        myIntentFilter.addAction("com.cyterel.smarthome.ACK_RET_GET_BIND_ALARM_ID")
        registerAppReceiver(context, mDoorbellReceiver, myIntentFilter)
    }

    /**
     * On API 33 and above the receiver is registered as not exported, so it gets only broadcasts
     * sent by this app plus system broadcasts.
     */
    private fun registerAppReceiver(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    /**
     * Calling this without a prior regFilter, or twice, makes unregisterReceiver throw
     * IllegalArgumentException.
     */
    fun unRegFilter(context: Context) {
        context.unregisterReceiver(mReceiver)
        context.unregisterReceiver(mDoorbellReceiver)
    }

    /**
     * 设置门铃绑定账号id
     */
    fun setBindAlarmId(context: Context, id: String, ids: Array<String>) {
        // Counts the entries that differ from the current account; the count equals the list size
        // only when the account is absent.
        var count = 0
        for (i in ids.indices) {
            if (NpcCommon.mThreeNum != ids[i]) {
                count++
            }
        }
        Log.i("setBindAlarmIdLog", "ids.size == " + ids.size.toString())
        // Example: ids ["A","B"] without the own account gives count 2 == 2, so a 3-entry list
        // with the own account last is sent. If the own account is in the list, count is 1 and
        // nothing is sent.
        if (count == ids.size) {
            val idss = arrayOfNulls<String>(ids.size + 1)
            for (i in ids.indices) {
                idss[i] = ids[i]
            }
            idss[idss.size - 1] = NpcCommon.mThreeNum//自己帐号
            val contact = DataManager.findContactByActiveUserAndContactId(context, NpcCommon.mThreeNum, id)
            // Throws if the doorbell is not a contact of the active user, because the contact is
            // asserted non-null.
            P2PHandler.getInstance().setBindAlarmId(contact!!.contactId, contact.contactPassword, idss.size, idss, -1)
            // Stored after sending, so a later resend can repeat the list; every slot was filled
            // above, so requireNoNulls succeeds.
            idMaps[id] = idss.requireNoNulls()
        } else {
            // The own account is already bound, so the received list is remembered unchanged and
            // no request goes out.
            idMaps[id] = ids
        }
    }

    /**
     * Resend path for the set request; it does nothing when the contact is unknown or no list has
     * been stored for this doorbell.
     */
    fun setBindAlarmId(context: Context, Id: String) {
        val contact = DataManager.findContactByActiveUserAndContactId(context, NpcCommon.mThreeNum, Id)
        if (contact != null) {
            // A resend only happens once a list has been remembered for this doorbell.
            val idss = idMaps[Id]
            if (idss != null) {
                P2PHandler.getInstance().setBindAlarmId(contact.contactId, contact.contactPassword, idss.size, idss, -1)
            }
        }

    }

    /**
     * Persists the bound flag, which makes later get-list results for this doorbell skip
     * setBindAlarmId.
     */
    fun setBindAlarmIdSuccess(context: Context, doorbellid: String) {
        SharedPreferencesManager.getInstance().putIsDoorbellBind(doorbellid, true, context)
    }

    /**
     * 获取门铃申请绑定id列表
     */
    fun getBindAlarmId(context: Context, id: String) {
        val contact = DataManager.findContactByActiveUserAndContactId(context, NpcCommon.mThreeNum, id)
        if (contact != null) {
            // Since the check is <= 20 and the counter starts at 0, at most 21 get-list requests
            // are sent across all doorbells, and nothing in this class resets the count.
            if (ringCount <= ringSumCount) {
                P2PHandler.getInstance().getBindAlarmId(contact.contactId, contact.contactPassword, -1)
                ringCount++
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDeviceList(even: DeviceListEven) {
        view?.updateSecurityList()
    }

    /**
     * 更新局域网设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNormalDeviceStatus(even: NormalStatusEven) {
        view?.updateSecurityList()
        view?.updateDefendingNumber()
    }

    /**
     * 更新局域网dev_nick,IP监控设备
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCameraList(even: CameraListUpdateEven) {
        view?.updateCameraList()
    }

    /**
     * 更新设备状态
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSingleDeviceStatus(even: DeviceStatusEven) {
        // Stops here when no view is attached, so mode-change counting also pauses until a view is
        // present.
        val currentView = view ?: return
        currentView.updateSingleDeviceStatus(even.device)
        if (changingMode) {
            count++
            val app = MyApplication.getInstance()
            // Compares against the current security list size, not the copy taken in changeMode.
            // Example: three devices finish the run on the third event and cancel the pending
            // fallback message.
            if (count == app.securityList.size) {
                finishHandler.removeMessages(1)
                currentView.startFinishAnimate()
                changingMode = false
                count = 0
            }
        } else {
            // Outside a mode change every status event also refreshes the defending count.
            currentView.updateDefendingNumber()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSingleDevicePower(even: DevicePowerChangeEven) {
        view?.updateDevicePoser(even.mac)
    }

    /**
     * Subscribes to the same DeviceStatusEven as updateSingleDeviceStatus, so each such event
     * updates the device row through both methods.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDeviceList(even: DeviceStatusEven) {
        view?.updateSingleDeviceStatus(even.device)
    }

    /**
     * Sticky, so a verification result posted before this presenter registered is still delivered
     * when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun httpVerifyResult(even: HttpVerifyResultEven) {
        // the HTTP session is verified: the gateway's camera list can be read (the fuller loader, which
        // also checks the EZVIZ cameras and registers the second family's cameras as contacts)
        if (even.success) CameraOperation.InitTask(MyApplication.getInstance()).execute()
    }

    /**
     * Loads the gateway's camera list over HTTP on a background thread and returns an empty string
     * on success or the server's retmsg on failure.
     */
    inner class InitCameraListTask : AsyncTask<Void, Void, String>() {

        override fun doInBackground(vararg params: Void?): String {
            // The [gw_mac] placeholder in the URL is replaced with the current gateway MAC.
            val url = HttpInterfaces.api_sel_cam_list.replace("[gw_mac]", MyApplication.getInstance().gw_mac)
            // The request runs synchronously on the AsyncTask worker thread, and a null body
            // throws here.
            val response = OkHttpUtils.get().url(url).build().execute().body()!!.string()
            val retcode = JsonUtils.jsonStringToString(response, "retcode")
            Log.i("CameraLog", "retcode == $retcode")
            Log.i("CameraLog", "response == $response")
            return if (retcode == "0") {
                val result = JsonUtils.jsonStringToString(response, "result")
                val list = MyApplication.getInstance().cameraList
                // The shared camera list is cleared before parsing, so an exception in fromJson
                // leaves it empty.
                list.clear()
                val cameras = Gson().fromJson<List<Camera>>(result, object : TypeToken<ArrayList<Camera>>() {}.type)
                Log.i("CameraLog", "list == " + cameras.size)
                list.addAll(cameras)
                ""
            } else {
                JsonUtils.jsonStringToString(response, "retmsg")
            }
        }

        /**
         * A null or blank result means success and refreshes the camera list; any other text is
         * shown as the error toast.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result == null || result.isBlank()) {
                view?.updateCameraList()
            } else {
                view?.showToast(result)
            }
        }
    }

    /**
     * Shows the waiting animation right away; the finish comes from updateSingleDeviceStatus or
     * from finishHandler.
     */
    fun changeMode(mode: Int) {
        view?.startWaitingAnimate()
        // Copies the list so the worker thread iterates a stable snapshot even if the shared list
        // changes.
        val list = ArrayList(MyApplication.getInstance().securityList)
        Thread(Runnable {
            // Reset on the worker thread before any command is sent, so status events from earlier
            // are not counted toward this run.
            count = 0
            changingMode = true
            val size = list.size
            var sta: String
            for (i in 0 until size) {
                val device = list[i]
                Log.i("SecurityLog", "mode == $mode")
                val type = device.type //设备类型
                // Modes 1 to 4 pick the device's a1 to a4 value. Any AQ_ type always gets "01",
                // and any other mode sends an empty value.
                sta = when (mode) {
                    1 -> if (!type.contains("AQ_")) device.a1 else "01"
                    2 -> if (!type.contains("AQ_")) device.a2 else "01"
                    3 -> if (!type.contains("AQ_")) device.a3 else "01"
                    4 -> if (!type.contains("AQ_")) device.a4 else "01"
                    else -> ""
                }
                Log.i("SecurityLog", "sta == $sta")
                // ZB_ devices are addressed by MAC and port, and all others through the RF model
                // built from the MAC.
                SocketOperations.setDevSta(if (type.contains("ZB_")) DeviceControlUtils.getModel(device.dev_mac, device.dev_port, sta) else DeviceControlUtils.getRFModel(device.dev_mac, sta))
                // Sends are spaced 300 ms apart, so for example 10 devices take about 3 s before
                // the fallback timer is armed.
                try {
                    Thread.sleep(300)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
            // Posted to the handler's thread so that changingMode is read there; if every device
            // already reported, no fallback is queued.
            finishHandler.post {
                if (changingMode) {
                    finishHandler.sendEmptyMessageDelayed(1, 20000)
                }
            }
        }).start()
    }

    /**
     * Removes any pending message 1 before sending one, so repeated starts keep a single 30-second
     * loop.
     */
    fun startFreashCameraStatus() {
        refreshSta.removeMessages(1)
        refreshSta.sendEmptyMessage(1)
    }

    /**
     * Removing message 1 ends the loop, because each run only re-queues itself when it executes.
     */
    fun stopFreashCameraStatus() {
        refreshSta.removeMessages(1)
    }


}
