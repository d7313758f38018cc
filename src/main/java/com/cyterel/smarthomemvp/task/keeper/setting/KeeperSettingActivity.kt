/*
 * Shows the settings screen for one keeper camera and connects to the camera when it opens. The
 * screen's identifiers come from the intent extras that newInstance writes. onCreate shows a
 * progress dialog, attaches this view to the presenter, registers the bus and callback, and only
 * then calls connectCamera. A 10-second handler message stops a stalled connect. The presenter
 * answers through the View callbacks: each one caches values, updates row labels and usually
 * dismisses the dialog. Row clicks pass the cached values to the sub-screens. onDestroy cancels
 * the timeout and undoes the registrations.
 */
package com.cyterel.smarthomemvp.task.keeper.setting

import android.content.Context
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.widget.EditDialog
import com.cyterel.smarthome.app.widget.StaDialog
import com.cyterel.smarthome.databinding.ActivityKeeperSettingBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.keeper.addCamera.KeeperAddCameraActivity
import com.cyterel.smarthomemvp.task.keeper.setting.motionDetecting.KeeperVMDActivity
import com.cyterel.smarthomemvp.task.keeper.setting.network.KeeperNetworkActivity
import com.cyterel.smarthomemvp.task.keeper.setting.play.KeeperPlayInfoActivity
import com.cyterel.smarthomemvp.task.keeper.setting.record.KeeperRecordSettingActivity
import com.cyterel.smarthomemvp.task.keeper.setting.timezone.KeeperTimezoneActivity

class KeeperSettingActivity : BaseActivity(), KeeperSettingContract.View, View.OnClickListener {

    private var devId: String = ""
    private var uid: String = ""
    private var password: String = ""
    /**
     * Starts with a default, but onCreate always replaces it with the "dev_type" extra.
     */
    private var devType: String = "keeper_camera"
    private var name: String = ""
    private lateinit var binding: ActivityKeeperSettingBinding
    /**
     * Created with the activity and shared by every callback. Between attachView in onCreate and
     * detachView in onDestroy it reports back through this View.
     */
    private val mKeeperSettingPresenter = KeeperSettingPresenter()
    private var vmdState = 0 //是否开启移动侦测
    /**
     * Stays -1 until motionDetectingState runs. A click on the detection row before then passes
     * -1, and the other cached values pass their 0 defaults.
     */
    private var vmdLevel = -1// 侦测等级
    private var timezone = 0  //时区
    private var videoFlip = 0 //播放信息
    private var volumeValue = 0 //播放信息
    private var microValue = 0 //播放信息
    private var recordMode = 0  //录制模式
    private var sdCardAvailableSize = 0  // sd卡的可用容量
    private var sdCardTotalSize = 0  // sd卡的总容量
    /**
     * One dialog is reused for the first connect, rename and delete. Each presenter result
     * callback dismisses it.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * lateinit because showNameDialog assigns it. The button lambdas read it only after the dialog
     * exists.
     */
    private lateinit var editDialog: EditDialog


    /**
     * Updates only the row label, not the name field. The next rename dialog is therefore
     * pre-filled from the name field.
     */
    override fun updateCameraNameSuccess(name: String) {
        progressDialog?.dismiss()
        binding.nameSetting!!.tvRight.text = name
        toast(R.string.edit_camera_success)
    }

    override fun updateCameraFail() {
        progressDialog?.dismiss()
        toast(R.string.edit_fail)
    }

    override fun deleteCameraSuccess() {
        progressDialog?.dismiss()
        finish()
    }

    /**
     * Only code 2 cancels the pending timeout and asks for the device data. Any other code leaves
     * the timeout running, so it can still disconnect after 10 seconds.
     */
    override fun cameraState(code: Int) {
        if (code == 2) {
            overTimeHandler.removeMessages(1)
            mKeeperSettingPresenter.getDataInfo(uid)
        }
    }

    /**
     * The row is hidden when unsupported. If state is 0 the label shows "off" whatever the level
     * is. A level outside 0..4 keeps the previous label text, but vmdLevel still stores it for the
     * detection screen.
     */
    override fun motionDetectingState(isSupport: Boolean, state: Int, level: Int) {
        progressDialog?.dismiss()
        vmdState = state
        vmdLevel = level
        if (!isSupport)
            binding.detectionSetting!!.layoutSetting.visibility = View.GONE
        else {
            binding.detectionSetting!!.layoutSetting.visibility = View.VISIBLE
            if (state == 0) {
                binding.detectionSetting!!.tvRight.text = getString(R.string.keeper_vmd_off)
            } else {
                when (level) {
                    0 -> binding.detectionSetting!!.tvRight.text = getString(R.string.keeper_vmd_close)
                    1 -> binding.detectionSetting!!.tvRight.text = getString(R.string.keeper_vmd_lowest)
                    2 -> binding.detectionSetting!!.tvRight.text = getString(R.string.keeper_vmd_lower)
                    3 -> binding.detectionSetting!!.tvRight.text = getString(R.string.keeper_vmd_high)
                    4 -> binding.detectionSetting!!.tvRight.text = getString(R.string.keeper_vmd_highest)
                }
            }
        }
    }


    override fun showSelectTimezone(timezone: Int) {
        progressDialog?.dismiss()
        this.timezone = timezone
    }

    override fun videoFlip(state: Int) {
        progressDialog?.dismiss()
        this.videoFlip = state
    }

    override fun audioInfo(volumeValue: Int, microValue: Int) {
        progressDialog?.dismiss()
        this.volumeValue = volumeValue
        this.microValue = microValue
    }

    /**
     * recordMode always stores the state. The label changes only for states 0, 1 and 2; any other
     * value keeps the old text.
     */
    override fun showRecordType(state: Int) {
        progressDialog?.dismiss()
        this.recordMode = state
        when (state) {
            0 -> {
                binding.recordSetting!!.tvRight.text = getString(R.string.keeper_record_off)
            }
            1 -> {
                binding.recordSetting!!.tvRight.text = getString(R.string.keeper_record_all_day)
            }
            2 -> {
                binding.recordSetting!!.tvRight.text = getString(R.string.keeper_record_alarm)
            }
        }

    }

    /**
     * Unlike the other callbacks, this one does not dismiss the progress dialog. It only caches
     * the sizes for the record settings screen.
     */
    override fun showSDCardSize(availableSize: Int, totalSize: Int) {
        sdCardAvailableSize = availableSize
        sdCardTotalSize = totalSize
    }

    /**
     * The extra keys here must match those written by newInstance in the companion object.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        devId = intent.getStringExtra("dev_id")
        uid = intent.getStringExtra("uid")
        password = intent.getStringExtra("password")
        devType = intent.getStringExtra("dev_type")
        name = intent.getStringExtra("name")
        // Each setting row is an included layout reached through a nullable binding property,
        // hence the !! on every access.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_setting)
        binding.toolbar!!.tb.title = ""
        binding.toolbar!!.setTitle(getString(R.string.camera_setting))
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener { onBackPressed() }

        binding.nameSetting!!.tvLeft.setText(R.string.name)
        binding.nameSetting!!.tvRight.text = name
        binding.nameSetting!!.underline.visibility = View.VISIBLE
        binding.networkSetting!!.tvLeft.setText(R.string.configure_network)
        binding.networkSetting!!.underline.visibility = View.VISIBLE
        binding.detectionSetting!!.tvLeft.setText(R.string.motion_detection)
        binding.timezoneSetting!!.tvLeft.setText(R.string.timezone_setting)
        binding.timezoneSetting!!.underline.visibility = View.VISIBLE
        binding.recordSetting!!.tvLeft.setText(R.string.record_setting)
        binding.recordSetting!!.underline.visibility = View.VISIBLE
        binding.playSetting!!.tvLeft.setText(R.string.play_setting)
        binding.passwordSetting!!.tvLeft.setText(R.string.change_password)
        binding.deleteSetting!!.tvLeft.setText(R.string.delete)

        binding.networkSetting!!.layoutSetting.setOnClickListener(this)
        binding.detectionSetting!!.layoutSetting.setOnClickListener(this)
        binding.timezoneSetting!!.layoutSetting.setOnClickListener(this)
        binding.recordSetting!!.layoutSetting.setOnClickListener(this)
        binding.playSetting!!.layoutSetting.setOnClickListener(this)
        binding.passwordSetting!!.layoutSetting.setOnClickListener(this)
        binding.nameSetting!!.layoutSetting.setOnClickListener(this)
        binding.deleteSetting!!.layoutSetting.setOnClickListener(this)
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage(getString(R.string.connecting_camera))
        // The dialog is shown before the presenter is wired up, so it is visible for the whole
        // connect attempt.
        progressDialog!!.show()
        // attachView and the registrations come before connectCamera, so a fast reply already has
        // a view and a callback to reach.
        mKeeperSettingPresenter.attachView(this)
        mKeeperSettingPresenter.registerBus()
        mKeeperSettingPresenter.registerCallback()
        mKeeperSettingPresenter.connectCamera(uid, password, devType)
        // Message 1 is the timeout. It fires after 10 * 1000 = 10000 ms unless cameraState(2) or
        // onDestroy removes it first.
        overTimeHandler.sendEmptyMessageDelayed(1, 10 * 1000)
    }

    /**
     * This property is initialized when the activity is constructed, so it exists before onCreate
     * posts to it. Handler() binds to the looper of the constructing thread.
     */
    private val overTimeHandler = object : Handler() {
        // Handles any message it receives, but this screen only sends what=1. On timeout it hides
        // the dialog, disconnects and reports the failure.
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            progressDialog?.dismiss()
            mKeeperSettingPresenter.disConnectCamera(uid)
            toast(R.string.connection_failed)
        }
    }

    override fun onClick(v: View?) {
        if (v == null)
            return
        // Listeners are set on each row's layoutSetting, which is the included row's root and so
        // carries the include's id (network_setting, ...); the parent is the screen's layout.
        val parent = v.parent as View
        // Only logs the parent's id; the parent is not used for dispatch.
        Log.i("ClickLog", "parent.id == " + parent.id)
        when (v.id) {
            R.id.network_setting -> {
                startActivity(KeeperNetworkActivity.newInstance(context, uid))
            }
            R.id.detection_setting -> {
                // Passes the cached motion-detection state and level, which may still be defaults
                // if the presenter has not answered yet.
                startActivity(KeeperVMDActivity.newInstance(context, uid,
                        vmdState, vmdLevel))
            }
            R.id.timezone_setting -> {
                startActivity(KeeperTimezoneActivity.newInstance(context, uid, timezone))
            }
            R.id.record_setting -> {
                startActivity(KeeperRecordSettingActivity.newInstance(context, uid,
                        recordMode, sdCardAvailableSize, sdCardTotalSize))
            }
            R.id.play_setting -> {
                startActivity(KeeperPlayInfoActivity.newInstance(context, uid,
                        videoFlip, volumeValue, microValue))
            }
            R.id.password_setting -> {
                // The password row reuses the add-camera screen, passing the device's id, uid and
                // type.
                startActivity(KeeperAddCameraActivity.newInstance(context, uid, devId, devType))
            }
            R.id.name_setting -> {
                showNameDialog()
            }
            R.id.delete_setting -> {
                // Deletion needs a confirmation. The cancel button does nothing beyond closing the
                // dialog.
                val dialog = StaDialog.Builder(context)
                        .setTitle(getString(R.string.delete_camera))
                        .setPositiveButton(getString(R.string.ensure)) { dialog, which ->
                            val cameraList = MyApplication.getInstance().cameraList
                            // Searches the shared camera list for entries whose cam_id equals this
                            // uid. With no match nothing is sent and the progress dialog stays
                            // hidden. With several matches, deleteCamera is called once for each.
                            for (i in 0 until cameraList.size) {
                                val camera = cameraList[i]
                                if (camera.cam_id == uid) {
                                    progressDialog?.show()
                                    // On success, deleteCameraSuccess closes this screen.
                                    mKeeperSettingPresenter.deleteCamera(camera)
                                }
                            }
                        }.setNegativeButton(getString(R.string.cancel)) { dialog, which ->
                        }.create()
                dialog.show()
            }
        }
    }

    private fun showNameDialog() {
        val editText = EditText(context)
        editText.setBackgroundResource(R.drawable.input_frame)
        editText.setPadding(10, 0, 10, 0)
        editText.textSize = 16f
        // Pre-fills the field with the name received in the intent extra.
        var oldName = name
        editText.setText(oldName)
        editDialog = EditDialog.Builder(context)
                .setTitle(R.string.edit_name)
                .setEditText(editText)
                .setMaxInput(5)
                .setNegativeButton { _, _ ->
                    editDialog.dismiss()
                }
                .setPositiveButton { _, _ ->
                    val newName = editText.text.toString()
                    // Only an exact empty string is rejected, so a name of spaces is still sent.
                    // The dialog stays open on rejection so the user can type again.
                    if (newName != "") {
                        progressDialog?.show()
                        // The rename goes out with both devId and uid. The result comes back
                        // through updateCameraNameSuccess or updateCameraFail.
                        mKeeperSettingPresenter.editName(devId, uid, newName)
                        editDialog.dismiss()
                    } else
                        Toast.makeText(context, getString(R.string.you_have_not_entered_any_content), Toast.LENGTH_SHORT).show()
                }
                .create()
        editDialog.show()
    }

    /**
     * Removing message 1 stops the timeout from showing a toast or disconnecting after the screen
     * is gone. The callback is then unregistered before the final disconnect, the view is detached
     * and the bus is unregistered.
     */
    override fun onDestroy() {
        super.onDestroy()
        overTimeHandler.removeMessages(1)
        mKeeperSettingPresenter.unregisterCallback()
        mKeeperSettingPresenter.disConnectCamera(uid)
        mKeeperSettingPresenter.detachView()
        mKeeperSettingPresenter.unregisterBus()
    }

    companion object {
        /**
         * Builds the only intent shape onCreate reads. All five strings are stored under fixed
         * keys and read back as extras.
         */
        fun newInstance(context: Context, devId: String, uid: String, password: String, devType: String, name: String): Intent {
            val intent = Intent(context, KeeperSettingActivity::class.java)
            intent.putExtra("dev_id", devId)
            intent.putExtra("uid", uid)
            intent.putExtra("password", password)
            intent.putExtra("dev_type", devType)
            intent.putExtra("name", name)
            return intent
        }
    }
}
