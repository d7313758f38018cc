/*
 * Shows and edits the user's profile: avatar, nickname, bound phone or email, and password.
 * onCreate reads the icon URL and name from the launching intent, sets up the toolbar and setting
 * rows, attaches the presenter and requests account details, which return through
 * updateAccountInfo. Nickname and avatar changes go out through SocketOperations. Results come
 * back through the View callbacks, which read pendingNickname, path and userIconUrl set earlier in
 * the same flow. Each confirmed change is written to the application instance, sent as a broadcast
 * and posted on EventBus.
 */
package com.cyterel.smarthomemvp.task.setting.personalInformation

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.EditText

import com.bumptech.glide.Glide
import com.leon.lib.settingview.LSettingItem
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.BitmapUtils
import com.cyterel.smarthome.app.utils.BroadcastUtils
import com.cyterel.smarthome.app.utils.ConstantUtils
import com.cyterel.smarthome.app.utils.FileUtils
import com.cyterel.smarthome.app.utils.JsonUtils
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.app.widget.EditDialog
import com.cyterel.smarthome.databinding.ActivityMvpPersonalInformationBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.even.NewIconEven
import com.cyterel.smarthomemvp.even.NewNameEven
import com.cyterel.smarthomemvp.task.account.register.RegisterActivity
import com.cyterel.smarthomemvp.task.setting.changePassword.ChangePasswordActivity
import com.cyterel.smarthomemvp.utils.GlideCircleTransform
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import java.io.File

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

class PersonalInformationActivity : BaseActivity() , PersonalInformationContract.View , LSettingItem.OnLSettingItemClick {

    private lateinit var binding: ActivityMvpPersonalInformationBinding
    /**
     * Created on the first showLoading call and reused for every later show and dismiss.
     */
    private var pDialog: ProgressDialog? = null
    /**
     * Starts as the "userIcon" extra and is replaced by the server's file_name after a successful
     * upload; updateIconSuccess loads whatever it holds.
     */
    private lateinit var userIconUrl: String
    var mPersonalInformationPresenter = PersonalInformationPresenter()
    private lateinit var userName: String
    /**
     * Holds a nickname that has been sent but not yet confirmed. If a second edit is sent before
     * the first is confirmed, only the latest value is kept.
     */
    private var pendingNickname: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller must supply both "userIcon" and "userName" extras, because these fields are
        // non-null.
        userIconUrl = intent.getStringExtra("userIcon")
        userName = intent.getStringExtra("userName")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mvp_personal_information)
        // The view is attached before getAccountMessage runs at the end of onCreate, so the
        // presenter has a view to report to; onDestroy detaches it and unregisters the bus.
        mPersonalInformationPresenter.attachView(this)
        mPersonalInformationPresenter.registerBus()
        binding.toolbar!!.tb.title = ""
        binding.toolbar!!.setTitle(getString(R.string.personal_information))
        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener { onBackPressed() }

        //判断语言是否是英文，是就隐藏手机号码绑定，不是就隐藏邮箱绑定
        val myApplication = MyApplication.getInstance()
        if (myApplication.isEn) {
            binding.btnPhone.visibility = View.GONE
        } else {
            binding.btnMail.visibility = View.GONE
        }
        // This round launcher bitmap is the fallback image here and again in updateIconSuccess, so
        // it must be set before either Glide load.
        defaultIconBitmap = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
        Glide.with(context)
                .load(userIconUrl)
                .error(BitmapDrawable(context.resources, defaultIconBitmap))
                .bitmapTransform(GlideCircleTransform(context))
                .into(binding.ivIcon)
        binding.btnName.rightText = userName
        binding.btnIcon.setmOnLSettingItemClick(this)
        binding.btnName.setmOnLSettingItemClick(this)
        binding.btnPhone.setmOnLSettingItemClick(this)
        binding.btnMail.setmOnLSettingItemClick(this)
        binding.btnPassword.setmOnLSettingItemClick(this)

        // The reply arrives in updateAccountInfo.
        mPersonalInformationPresenter.getAccountMessage(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPersonalInformationPresenter.detachView()
        mPersonalInformationPresenter.unregisterBus()
    }

    override fun click(isChecked: Boolean, v: View?) {
        // Dispatches on the clicked row's id; isChecked is not read.
        when (v?.id) {
            R.id.btn_icon -> {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // Request code 1 marks an image pick; onActivityResult resolves it to a file path.
                startActivityForResult(intent, 1)
            }
            R.id.btn_name -> {
                val editText = EditText(this)
                editText.setBackgroundResource(R.drawable.input_frame)
                editText.setPadding(10, 0, 10, 0)
                editText.textSize = 16f
                editText.setText(userName)
                editText.setHint(R.string.edit_member_name_hint)
                val builder = EditDialog.Builder(context)
                // Declared before the builder so the button lambdas can capture it. It is assigned
                // before the dialog is shown, so a click always sees it.
                var editDialog: EditDialog? = null
                builder
                        .setTitle(R.string.edit_member_name)
                        .setEditText(editText)
                        .setNegativeButton(DialogInterface.OnClickListener { dialog, which -> editDialog?.dismiss() })
                        .setPositiveButton(DialogInterface.OnClickListener { dialog, which ->
                            val editDevName = editText.text.toString()
                            // Only the exact empty string is rejected, because there is no trim; "
                            // " is sent as a name.
                            if (editDevName != "") {
                                // Stored before sending so updateNameSuccess can apply the same
                                // value once the server confirms it.
                                pendingNickname = editDevName
                                SocketOperations.updateUserName(editDevName)

                                editDialog?.dismiss()
                            } else {
                                toast(R.string.you_have_not_entered_any_content)
                            }
                        })
                editDialog = builder.create()
                editDialog?.show()
            }
            // Both rows open RegisterActivity in binding mode with request code 2; a RESULT_OK
            // reply reloads the account details.
            R.id.btn_phone, R.id.btn_mail -> {
                val intent = Intent(context, RegisterActivity::class.java)
                intent.putExtra("type", RegisterActivity.TYPE_BINDING)
                startActivityForResult(intent, 2)
            }
            R.id.btn_password -> {
                val intent = Intent(context, ChangePasswordActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun showLoading() {
        if (pDialog == null) {
            pDialog = ProgressDialog(context)
            pDialog!!.setTitle(R.string.loading)
            pDialog!!.setMessage(getString(R.string.loading_tips))
        }
        // Showing or dismissing is skipped while the activity is finishing.
        if (!isFinishing) {
            pDialog?.show()
        }
    }

    override fun hideLoading() {
        if (!isFinishing) {
            pDialog?.dismiss()
        }
    }

    /**
     * Overwrites the account, email and mobile rows with the presenter's values.
     */
    override fun updateAccountInfo(accountInfoBean: AccountInfoBean) {
        binding.btnAccount.rightText = accountInfoBean.account
        binding.btnMail.rightText = accountInfoBean.email
        binding.btnPhone.rightText = accountInfoBean.mobile
    }

    override fun showMsg(msg: String) {
        this.toast(msg)
    }

    /**
     * File path of the picked image, replaced by the compressed copy when one is saved. It is
     * written on the background thread and read by uploadIcon.
     */
    private var path: String = ""
    private lateinit var defaultIconBitmap: Bitmap


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // Queries the DATA column to turn the picked content URI into a file path.
                val filePathColumns = arrayOf<String>(MediaStore.Images.Media.DATA)
                val c = contentResolver.query(data!!.data, filePathColumns, null, null, null)!!
                if (c.moveToFirst()) {
                    val columnIndex = c.getColumnIndexOrThrow(filePathColumns[0])
                    path = c.getString(columnIndex)
                    // Decoding, compressing and reading the suffix run off the main thread.
                    Thread(Runnable {
                        val bitmap = BitmapFactory.decodeFile(path)
                        // Integer division gives kilobytes. For example, 900000 bytes gives 878,
                        // which is over 800, so a compressed copy is made; exactly 800 keeps the
                        // original.
                        val size = BitmapUtils.getBitmapSize(bitmap) / 1024
                        if (size > 800) {
                            // The name keeps its leading slash, e.g. "/sdcard/DCIM/a.jpg" gives
                            // "/a.jpg". Once that copy is saved, path becomes IMAGE_FILE_PATH + "/a.jpg".
                            val name = path.substring(path.lastIndexOf("/"))
                            val bitTmp = BitmapUtils.imageZoom(size.toDouble(), bitmap)
                            // If saving fails, path keeps the original file, which is then used
                            // unchanged.
                            if (FileUtils.saveBitmapToFile(ConstantUtils.IMAGE_FILE_PATH, name, bitTmp, 0)) {
                                path = "${ConstantUtils.IMAGE_FILE_PATH}$name"
                            }
                        }
                        // Takes the text after the last dot: "a.jpg" gives "jpg". With no dot,
                        // lastIndexOf returns -1 and the whole path is used.
                        val fileSuffix = path.substring(path.lastIndexOf(".") + 1)
                        SocketOperations.getUploadFileName(fileSuffix)
                    }).start()
                }
                // Closing the cursor here does not affect the thread, which only uses the copied
                // path string.
                c.close()
            } catch (e: Exception) {
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Request 2 returns from binding a phone or email, so the account rows are fetched
            // again.
            mPersonalInformationPresenter.getAccountMessage(this)
        }
    }

    override fun uploadIcon(fileName: String) {
        if (path == null) {
            return
        }
        Log.i("icoLog", "fileName == $fileName")
        // Uploads the file at path as multipart field "file" under the server-supplied fileName.
        val file = File(path)
        OkHttpUtils.post()
                .addFile("file", fileName, file)
                .url("/upload_pic.php")
                .build()
                .execute(object : StringCallback() {
                    // A failed request is only logged; the icon and userIconUrl stay as they were.
                    override fun onError(call: Call, e: Exception, id: Int) {
                        Log.i("icoLog", e.message.toString())
                    }

                    override fun onResponse(response: String, id: Int) {
                        Log.i("icoLog", response)
                        val retCode = JsonUtils.jsonStringToString(response, "retcode")
                        val fileName = JsonUtils.jsonStringToString(response, "file_name")
                        // Only retcode "0" counts as success. Other codes change nothing beyond
                        // the log line above.
                        if ("0" == retCode) {
                            // Stored so updateIconSuccess loads the new server name rather than
                            // the original intent URL.
                            userIconUrl = fileName
                            SocketOperations.updateUserIcon(fileName)
                            val intent = Intent(ConstantUtils.ACTION_NAME.UPDATE_ICON)
                            intent.putExtra("url", fileName)
                            BroadcastUtils.sendBroadcast(intent)
                            EventBus.getDefault().post(NewIconEven(fileName))//发送头像更新通知
                        }
                    }
                })
    }

    override fun updateNameSuccess() {
        // Applies the confirmed nickname to the row, this screen's field and the application
        // instance, then announces it by broadcast and on EventBus.
        toast(R.string.modify_success)
        binding.btnName.rightText = pendingNickname
        userName = pendingNickname
        MyApplication.getInstance().userName = pendingNickname
        var intent = Intent(ConstantUtils.ACTION_NAME.UPDATE_NICKNAME)
        intent.putExtra("nickname", pendingNickname)
        BroadcastUtils.sendBroadcast(intent)
        EventBus.getDefault().post(NewNameEven(pendingNickname))//发送昵称更新通知
    }

    override fun updateIconSuccess() {
        // Unlike updateNameSuccess, this sends no broadcast or event, because uploadIcon already
        // did so.
        toast(R.string.modify_success)
        // The URL set in uploadIcon; the other screens read it from the application instance.
        MyApplication.getInstance().userIconUrl = userIconUrl
        // Reloads the avatar with the same circular crop and default fallback that onCreate uses.
        Glide.with(context)
                .load(userIconUrl)
                .error(BitmapDrawable(context.resources, defaultIconBitmap))
                .bitmapTransform(GlideCircleTransform(context))
                .into(binding.ivIcon)
    }
}
