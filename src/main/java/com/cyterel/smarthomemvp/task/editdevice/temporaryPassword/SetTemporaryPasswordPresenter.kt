/*
 * Sends temporary-password fetch and set requests for a device through the socket operations, and
 * the request methods return nothing. Replies arrive as events on the main thread. Each handler
 * closes the loading dialog and then passes the data to the attached view.
 */
package com.cyterel.smarthomemvp.task.editdevice.temporaryPassword

import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthomemvp.even.SetTemporaryPasswordResultEven
import com.cyterel.smarthomemvp.even.TemporaryPasswordEven

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetTemporaryPasswordPresenter() : SetTemporaryPasswordContract.Presenter() {

    fun getTemporaryPassword(devMac:String){
        SocketOperations.getTemporaryPassword(devMac)
    }

    fun setTemporaryPassword(devMac:String,startTime:String,endTime:String,duration:String,password:String){
        SocketOperations.setTemporaryPassword(devMac,startTime,endTime,duration,password)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun temporaryPassword(even: TemporaryPasswordEven) {
        // If no view is attached, the event is dropped and the dialog is not touched.
        view?.let {
            it.hideLoadingDialog()
            it.updateTemporaryPassword(even.temporaryPassword)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setTemporaryPasswordResult(even: SetTemporaryPasswordResultEven) {
        // Same order as the fetch handler: hide loading first, then deliver the result code.
        view?.let {
            it.hideLoadingDialog()
            it.setTemporaryPasswordResult(even.result)
        }
    }

}
