/*
 * Receives device-setting reports from the keeper camera library through KeeperDeviceInfoObserver
 * and passes each report that a settings screen needs on as its own event on the default EventBus.
 * Each forwarding callback logs its values under the KeeperFeedback tag and then posts the event.
 * Before posting, null strings become empty strings and a null record-time array becomes an empty
 * array, so none of these events carries those nulls. Three callbacks (login registration result,
 * push name and firmware info) have empty bodies and post nothing. Only the record-time event
 * keeps the uid; every other event drops it.
 */
package com.cyterel.smarthomemvp.task.keeper.callback

import android.util.Log

import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperApListEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperAudioInfoEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperIpAddressEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperMotionDetectingEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperRecordModeEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperRecordTimeEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperSDCardInfoEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperTimeZoneEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperVideoFlipEven
import com.cyterel.smarthomemvp.task.keeper.setting.even.KeeperWifiStateEven
import com.valsadex.keepercamera.observer.KeeperDeviceInfoObserver
import com.dordenex.bean.SWifiAp

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

class KeeperDeviceAdvancedInfoCallBack:KeeperDeviceInfoObserver{

    override fun loginDeviceRegeditResult(uid: String?, result: Boolean) {

    }

    override fun getCurrentWifiState(uid: String?, ssid: String?, state: Int, result: Int) {
        Log.i("KeeperFeedback","getCurrentWifiState $ssid $state $result")
        // ssid is the only nullable value in this event; state and result pass through unchanged.
        EventBus.getDefault().post(KeeperWifiStateEven(ssid ?: "",state,result))
    }

    override fun getLoginDevicePushName(uid: String?, pushName: String?) {

    }

    override fun getTimeZone(uid: String?, timeZone: Int) {
        Log.i("KeeperFeedback","getTimeZone $timeZone")
        // The time zone is posted as the raw integer from the device, with no conversion.
        EventBus.getDefault().post(KeeperTimeZoneEven(timeZone))
    }

    override fun getSDCardSizeInfo(uid: String?, totalSize: Int, availableSize: Int) {
        Log.i("KeeperFeedback","getSDCardSizeInfo $availableSize $totalSize")
        // The event receives available size first and total size second, which is the reverse of
        // this method's parameter order.
        EventBus.getDefault().post(KeeperSDCardInfoEven(availableSize, totalSize))
    }

    override fun getRecordModel(uid: String?, state: Int) {
        Log.i("KeeperFeedback","getRecordModel $state")
        EventBus.getDefault().post(KeeperRecordModeEven(state))
    }

    override fun getVideoFlipModel(uid: String?, state: Int) {
        Log.i("KeeperFeedback","getVideoFlipModel $state ")
        EventBus.getDefault().post(KeeperVideoFlipEven(state))
    }

    override fun getDeviceFirmwareInfo(uid: String?, value1: String?, value2: String?, value3: String?, value4: String?, value5: String?, value6: String?) {

    }

    override fun getMotionDetecting(uid: String?, isSupport: Boolean, state: Int, level: Int) {
        Log.i("KeeperFeedback","getMotionDetecting $isSupport $state $level")
        EventBus.getDefault().post(KeeperMotionDetectingEven(isSupport,state,level))
    }

    override fun getRecordTime(uid: String?, recordTime: ByteArray?, length: Int) {
        Log.i("KeeperFeedback","getRecordTime ")
        // Length is passed next to the array as received and is not checked against the array's
        // size.
        EventBus.getDefault().post(KeeperRecordTimeEven(uid ?: "",recordTime ?: ByteArray(0),length))
    }
    override fun getWifiApList(uid: String?, apList: MutableList<SWifiAp>?) {
        Log.i("KeeperFeedback","getWifiApList ")
        // The event carries its own new ArrayList, so subscribers hold a different list object
        // from the one the library passed in.
        var list = ArrayList<SWifiAp>()
        list.addAll(apList!!)
        EventBus.getDefault().post(KeeperApListEven(list))
    }

    override fun getAudioInfo(uid: String?, volumeValue: Int, microValue: Int) {
        Log.i("KeeperFeedback","getAudioInfo $volumeValue $microValue")
        EventBus.getDefault().post(KeeperAudioInfoEven(volumeValue, microValue))
    }

    override fun getDevIpAddress(uid: String?, isSucceed: Boolean, ipAddress: String?) {
        Log.i("KeeperFeedback","getDevIpAddress $isSucceed $ipAddress")
        EventBus.getDefault().post(KeeperIpAddressEven(isSucceed, ipAddress ?: ""))
    }
}
