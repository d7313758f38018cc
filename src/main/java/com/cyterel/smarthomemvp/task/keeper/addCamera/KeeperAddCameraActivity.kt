/*
 * Screen that either adds a camera or changes the password of an existing one, chosen by the
 * "type" extra that the two newInstance builders set. onCreate reads that extra, hides or shows
 * fields to match, and wires the confirm button, which checks the input and hands it to the
 * presenter. The presenter answers through the View callbacks, and each of them dismisses the
 * progress dialog shown before the request. The menu scanner and the sound-wave pairing screen
 * come back through onActivityResult and only fill the ID field.
 */
package com.cyterel.smarthomemvp.task.keeper.addCamera

import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import cn.hugo.android.scanner.CaptureActivity
import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityKeeperAddCameraBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.keeper.setting.sonic.KeeperSonicActivity
import com.valsadex.keepercamera.utils.ErrorCode
import android.content.Context

class KeeperAddCameraActivity : BaseActivity(), KeeperAddCameraContract.View {

    private lateinit var binding: ActivityKeeperAddCameraBinding
    /**
     * Created in onCreate and shown right before each add or change request.
     */
    private var progressDialog: ProgressDialog? = null
    private val mKeeperAddCameraPresenter = KeeperAddCameraPresenter()
    private var type = TYPE_ADD  //新增还是更改密码
    /**
     * Filled only in edit mode from the extras; in add mode uid stays empty, and onDestroy passes
     * that empty value to disConnectCamera.
     */
    private var uid = ""
    private var devId = ""
    private var devType = "keeper_camera"

    companion object {
        val TYPE_ADD = 0
        var TYPE_EDIT = 1
            private set

        /**
         * Builds the add-mode intent; it sets no uid, devId or dev_type extras, so those fields
         * keep their defaults.
         */
        fun newInstance(context: Context): Intent {
            val intent = Intent(context, KeeperAddCameraActivity::class.java)
            intent.putExtra("type", TYPE_ADD)
            return intent
        }

        /**
         * Builds the edit-mode intent; onCreate reads uid, devId and dev_type back under exactly
         * these keys, so the keys must match on both sides.
         */
        fun newInstance(context: Context, uid: String, devId: String, devType: String): Intent {
            val intent = Intent(context, KeeperAddCameraActivity::class.java)
            intent.putExtra("type", TYPE_EDIT)
            intent.putExtra("uid", uid)
            intent.putExtra("devId", devId)
            intent.putExtra("dev_type", devType)
            return intent
        }
    }

    override fun changePasswordSuccess() {
        toast(R.string.change_password_success)
        progressDialog?.dismiss()
        finish()  //关闭修改密码
    }

    override fun addCameraSuccess() {
        progressDialog?.dismiss()
        toast(R.string.add_camera_success)
        finish()
    }

    /**
     * Maps the presenter's ErrorCode values to messages; any other code only dismisses the dialog
     * and shows no message.
     */
    override fun addCameraFail(code: Int) {
        progressDialog?.dismiss()
        if (code == ErrorCode.CAMERA_EXIST)
            toast(R.string.camera_exist)
        else if (code == ErrorCode.DEVICE_NO_EXIST)
            toast(R.string.device_no_exist)
        else if (code == ErrorCode.PASSWORD_ERROR)
            toast(R.string.camera_password_error)
        else if (code == ErrorCode.UID_FORMAT_ERROR)
            toast(R.string.camera_uid_format_error)
        else if (code == ErrorCode.OVER_TIME)
            toast(R.string.add_camera_over_time)
    }

    override fun uploadCameraFail() {
        progressDialog?.dismiss()
        toast(R.string.upload_camera_message_fail)  //上传摄像头信息失败
    }

    override fun setNewPasswordFail() {
        progressDialog?.dismiss()
        runOnUiThread {
            toast(R.string.set_new_password_fail)  //密码设置失败
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to add mode when the extra is missing.
        type = intent.getIntExtra("type", TYPE_ADD)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_add_camera)
        binding.toolbar!!.tb.title = ""
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener { onBackPressed() }
        if (type == TYPE_EDIT) {  //编辑的时候显示不同的界面
            binding.toolbar!!.title = getString(R.string.edit_password)
            devId = intent.getStringExtra("devId")
            devType = intent.getStringExtra("dev_type")
            uid = intent.getStringExtra("uid")
            // Edit mode hides the ID, name, pairing and type inputs and shows the two new-password
            // fields; etInputPwd is not touched and holds the current password in both modes.
            binding.etInputId.visibility = View.GONE
            binding.etInputName.visibility = View.GONE
            binding.btnSonic.visibility = View.GONE
            binding.rgType.visibility = View.GONE
            binding.tvTypeTips.visibility = View.GONE
            binding.etInputNewPwd.visibility = View.VISIBLE
            binding.etInputNewPwdRe.visibility = View.VISIBLE
        } else {
            binding.toolbar!!.title = getString(R.string.add_camera)
        }

        // Attached before the click listeners are set, so the presenter already has its view when
        // the first request is made.
        mKeeperAddCameraPresenter.attachView(this)
        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage(getString(R.string.uploading))
        // All three password fields are read on every click, but the new-password pair is only
        // checked in edit mode.
        binding.btnConfirm.setOnClickListener {
            val oldPassword = binding.etInputPwd.text.toString()  //先获取当前密码
            val newPassword = binding.etInputNewPwd.text.toString()  //新密码
            val newPasswordRe = binding.etInputNewPwdRe.text.toString()  //确认新密码
            if (type == TYPE_ADD) {
                var inputId = binding.etInputId.text.toString().trim()
                val inputName = binding.etInputName.text.toString()
                if (inputId.isBlank()) {
                    toast(R.string.keeper_input_device_id)
                    return@setOnClickListener
                }
                Log.i("KeeperLog", "inputId == $inputId ${inputId.length}")
                // Only 20- or 24-character IDs are accepted; a 24-character ID is cut to its first
                // 20 characters, so both forms reach the presenter as 20 characters.
                if ((inputId.length != 20) && (inputId.length != 24)) {
                    toast(R.string.camera_id_error)
                    return@setOnClickListener
                } else if (inputId.length == 24) {
                    inputId = inputId.take(20)
                }
                if (inputName.isBlank()) {
                    toast(R.string.keeper_input_device_name)
                    return@setOnClickListener
                }
                if (oldPassword.isBlank()) {
                    toast(R.string.keeper_input_device_password)
                    return@setOnClickListener
                }
                // Checks run in the order ID, ID length, name, password; the first failure shows
                // its message and returns before the dialog is shown.
                progressDialog?.show()
                mKeeperAddCameraPresenter.also {
                    // The ring radio button selects the "keeper_doorbell" type; any other
                    // selection, or none, sends "keeper_camera".
                    if (binding.rgType.checkedRadioButtonId == binding.rbRing.id) {
                        it.addCamera(inputName, inputId, oldPassword, "keeper_doorbell")
                    } else {
                        it.addCamera(inputName, inputId, oldPassword, "keeper_camera")
                    }
                }
            } else if (checkPassword(oldPassword, newPassword, newPasswordRe)) {
                progressDialog?.show()
                // devId and uid come from the edit-mode extras read in onCreate.
                mKeeperAddCameraPresenter.changePassword(devId, uid, oldPassword, newPassword)
            }
        }

        binding.btnSonic.setOnClickListener {
            val intent = Intent(context, KeeperSonicActivity::class.java)
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Checks the current, new and repeated passwords in that order and stops at the first problem
     * with a toast; e.g. "abc" and "abd" as new and repeat pass the blank checks but fail the
     * match.
     */
    private fun checkPassword(oldPassword: String, newPassword: String, newPasswordRe: String): Boolean {
        if (oldPassword.isBlank()) {
            toast(R.string.keeper_input_device_password)
            return false
        }
        if (newPassword.isBlank()) {
            toast(R.string.keeper_input_new_password)
            return false
        }
        if (newPasswordRe.isBlank()) {
            toast(R.string.keeper_input_new_password_re)
            return false
        }
        if (newPasswordRe != newPassword) {
            toast(R.string.password_not_the_same)
            return false
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_scan, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_scan) {
            val intent = Intent(this, CaptureActivity::class.java)
            startActivityForResult(intent, 0)
        }
        // Returns true for every item, not only the scan action.
        return true
    }

    /**
     * Request code 0 is the scanner started from the menu, 1 the sound-wave pairing. A scanned "result"
     * string or the paired "uid" fills the ID field and still goes through the same length check on confirm.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data is ignored for both request codes, even when resultCode is
        // RESULT_OK.
        if (data == null) {
            return
        }
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // A null "result" extra leaves the field unchanged, while the pairing branch sets
                // whatever "uid" holds.
                val retStr = data.getStringExtra("result")
                retStr?.let {
                    binding.etInputId.setText(it)
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // the camera paired by sound wave
            binding.etInputId.setText(data.getStringExtra("uid"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mKeeperAddCameraPresenter.detachView()
        // Runs on every destroy; in add mode it receives the empty uid.
        mKeeperAddCameraPresenter.disConnectCamera(uid)
    }

}
