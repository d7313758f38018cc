/*
 * Camera tab of the banning screen: it lists the app's cameras, marks the banned ones and, on a
 * tap, requests a ban toggle. Its presenter delivers the full banned list and single ban results
 * from the event bus. The fragment keeps its own copy in bannedList and mirrors each change into
 * the adapter.
 */
package com.cyterel.smarthomemvp.task.banningDevice.camera

import android.os.Bundle
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.camera.entity.Camera
import com.cyterel.smarthomemvp.even.SetBlackListResultEven
import com.cyterel.smarthomemvp.task.chooseDevice.ChooseCameraFragment
import javax.inject.Inject

class BanningCameraFragment : ChooseCameraFragment(), BanningCameraContract.View {

    @Inject
    var mBanningCameraPresenter : BanningCameraPresenter = BanningCameraPresenter() // no injector in the app: made here, as the device tab does

    private var userId = ""

    companion object {
        fun newInstance(userId : String) : BanningCameraFragment{
            val fragment = BanningCameraFragment()

            val bundle = Bundle(1)

            bundle.putString("user_id",userId)

            fragment.arguments = bundle

            return fragment
        }
    }

    private var bannedList = ArrayList<String>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is attached and userId read before registerBus, because a sticky list replayed
        // during registration needs both: the presenter drops events with no view, and
        // newBannedList ignores other users.
        mBanningCameraPresenter.attachView(this)

        arguments?.let {
            userId = it.getString("user_id")!!
        }

        mBanningCameraPresenter.registerBus()

    }

    override fun initAdapter() {
        // Copies the application's camera list so the adapter holds its own list.
        val list = ArrayList<Camera>()
        list.addAll(MyApplication.getInstance().cameraList)

        val adapter = BanningCameraAdapter(context!!,list)
        // A list replayed in onCreate, before this adapter existed, is applied here.
        adapter.updateBannedList(bannedList)

        this.adapter = adapter

        // A tap only sends the request; bannedList and the icons change later, when the matching
        // result reaches bannedCamera.
        this.adapter!!.setOnCameraClickListener {

            // "1" bans the camera, "0" lifts the ban
            if (bannedList.contains(it.cam_id)) {
                SocketOperations.setBlackList(userId,it.cam_id,"0","camera")
            }else{
                SocketOperations.setBlackList(userId,it.cam_id,"1","camera")
            }

        }

    }

    override fun newBannedList(userId: String, data: String) {
        if (userId == this.userId) {
            // data is a JSON array of camera IDs; for example, ["a","b"] gives a list of size 2
            // that replaces bannedList.
            val list = Gson().fromJson<List<String>>(data,object : TypeToken<List<String>>(){}.type)

            Log.i("BanCameraLog",list.size.toString())
            bannedList.clear()
            bannedList.addAll(list)

            // Null while the sticky list is replayed from onCreate; initAdapter applies it then.
            (this.adapter as? BanningCameraAdapter)?.updateBannedList(list)
        }
    }

    override fun bannedCamera(even: SetBlackListResultEven) {
        // Results for other users are ignored; a ban adds the ID and an unban removes it, in both
        // the fragment's list and the adapter.
        if (userId == even.userId) {
            if (even.ban) {
                bannedList.add(even.devId)
                (adapter as BanningCameraAdapter).banDevice(even.devId)
            }else{
                bannedList.remove(even.devId)
                (adapter as BanningCameraAdapter).remoteBan(even.devId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        mBanningCameraPresenter.detachView()
        mBanningCameraPresenter.unregisterBus()
    }

}
