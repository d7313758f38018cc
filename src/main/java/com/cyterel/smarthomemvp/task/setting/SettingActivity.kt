/*
 * Shows the settings screen: it puts the signed-in user's name and round avatar in a header,
 * taking both from the MyApplication singleton, and sends each settings row to another screen.
 * onCreate reads the user level, name and icon URL, binds the layout, loads the avatar with Glide
 * and sets this activity as the listener for every row and button. onResume compares the cached
 * name and URL with the current application values and redraws only what changed, so edits made on
 * other screens show up on return. Plain buttons are handled in onClick and LSettingItem rows in
 * click, where several rows open only for user level 0.
 */
package com.cyterel.smarthomemvp.task.setting

import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View

import com.bumptech.glide.Glide
import com.leon.lib.settingview.LSettingItem
import com.cyterel.smarthome.BaseActivity
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.activity.AboutActivity
import com.cyterel.smarthome.app.activity.RoomManagerActivity
import com.cyterel.smarthome.app.activity.SetSecurityModeActivity
import com.cyterel.smarthome.app.activity.TianMaoConfigActivity
import com.cyterel.smarthome.app.utils.BitmapUtils
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils
import com.cyterel.smarthome.app.widget.StaDialog
import com.cyterel.smarthome.databinding.ActivityMvpSettingBinding
import com.cyterel.smarthome.device.activity.BindDeviceActivity
import com.cyterel.smarthome.member.activity.UserManageActivity
import com.cyterel.smarthomemvp.task.account.login.LoginActivity
import com.cyterel.smarthomemvp.task.deviceManage.chooseDevice.DeviceManagerActivity
import com.cyterel.smarthomemvp.task.setting.personalInformation.PersonalInformationActivity
import com.cyterel.smarthomemvp.task.switchserver.chose.ChoseServerActivity
import com.cyterel.smarthomemvp.utils.GlideCircleTransform
import com.valsadex.accountmanagement.AccountManager

class SettingActivity : BaseActivity(), View.OnClickListener, LSettingItem.OnLSettingItemClick {

    /**
     * Holds the name last shown in the header. onResume compares it with the application value to
     * decide whether to redraw.
     */
    private var userName: String = ""

    /**
     * Holds the URL last loaded into the avatar view. onResume compares it for changes, and it is
     * passed on to PersonalInformationActivity.
     */
    private var userIconUrl: String = ""// 用户头像url路径

    private lateinit var binding: ActivityMvpSettingBinding

    /**
     * Read once in onCreate and never refreshed in onResume, so a level change takes effect only
     * when the activity is created again. The click gate treats 0 as administrator.
     */
    private var userLevel: Int = 0

    private lateinit var spuData: SharedPreferencesUtils
    private var unionid: String? = null
    /**
     * Round copy of the launcher icon, used as Glide's error drawable. It is set in onCreate,
     * which always runs before onResume uses it.
     */
    private lateinit var defaultIconBitmap:Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userLevel = MyApplication.getInstance().userLevel
        unionid = MyApplication.getInstance().unionid
        binding= DataBindingUtil.setContentView(this,R.layout.activity_mvp_setting)
        // "cyterelData" names the prefs file that logout clears.
        spuData = SharedPreferencesUtils(this@SettingActivity, "cyterelData")

        binding.toolbar.tb.title = ""
        binding.toolbar.title = getString(R.string.set)
        setSupportActionBar(binding.toolbar.tb)
        binding.toolbar.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar.tb.setNavigationOnClickListener { onBackPressed() }

        //加载默认图
        defaultIconBitmap = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(context.resources,R.mipmap.ic_launcher))
      // Stored here so the first onResume, which comes right after onCreate, sees the same URL and
      // skips a second load unless the URL is blank.
      userIconUrl = MyApplication.getInstance().userIconUrl
      Glide.with(this@SettingActivity.context).load(userIconUrl)
              .error(BitmapDrawable(context.resources,defaultIconBitmap))
              .bitmapTransform(GlideCircleTransform(context))
              .into(binding.ivIcon)
        //显示用户信息
        userName = MyApplication.getInstance().userName
        binding.tvName.text = userName

        // The eight LSettingItem rows report to click(isChecked, v). Logout and personal
        // information are plain views, so they go to onClick instead.
        binding.btnMember.setmOnLSettingItemClick(this)
        binding.btnDevice.setmOnLSettingItemClick(this)
        binding.btnArea.setmOnLSettingItemClick(this)
        binding.btnSecurity.setmOnLSettingItemClick(this)
        binding.btnBinding.setmOnLSettingItemClick(this)
        binding.btnServer.setmOnLSettingItemClick(this)
        binding.btnVoiceBox.setmOnLSettingItemClick(this)
        binding.btnAbout.setmOnLSettingItemClick(this)
        binding.btnLogout.setOnClickListener(this)
        binding.btnPersonalInformation.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        //用户信息改变时刷新界面
        if (userName != MyApplication.getInstance().userName) {
            userName = MyApplication.getInstance().userName
            binding.tvName.text = userName
        }

        // A blank URL loads the launcher icon on every resume and leaves userIconUrl unchanged.
        // Otherwise Glide runs only when the URL differs from the cache. Example: cached x and
        // application y sets the cache to y and loads y.
        if (MyApplication.getInstance().userIconUrl.isBlank()) {
            Glide.with(this@SettingActivity.context).load(R.mipmap.ic_launcher)
                .error(BitmapDrawable(context.resources,defaultIconBitmap))
                .bitmapTransform(GlideCircleTransform(context))
                .into(binding.ivIcon)
        } else if (userIconUrl != MyApplication.getInstance().userIconUrl) {
            //更新头像信息
            userIconUrl = MyApplication.getInstance().userIconUrl
            Glide.with(this@SettingActivity.context).load(userIconUrl)
                    .error(BitmapDrawable(context.resources,defaultIconBitmap))
                    .bitmapTransform(GlideCircleTransform(context))
                    .into(binding.ivIcon)
        }
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch and falls to the empty else.
        when (v?.id) {
            R.id.btn_logout -> {
                // Opens a confirm dialog and does nothing until the positive button is pressed.
                // The negative handler is empty.
                StaDialog.Builder(this@SettingActivity)
                    .setTitle(R.string.login_out_tips)
                    .setPositiveButton(R.string.ensure) { _, _ ->
                        spuData.clear()
                        // The prefs file and the account data are cleared first. The login screen
                        // is then started before MyApplication.exit() runs.
                        AccountManager.getInstance().clearData()
                        startActivity(Intent(this@SettingActivity,
                                LoginActivity::class.java))
                        MyApplication.getInstance().exit()
                    }
                    .setNegativeButton(R.string.cancel) { _, _ ->
                    }
                    .create().show()
            }
            R.id.btn_personal_information ->{
                val intent = Intent(this, PersonalInformationActivity::class.java)
                // Sends the cached values, which onResume keeps in step with the application.
                intent.putExtra("userIcon", userIconUrl)
                intent.putExtra("userName", userName)
                startActivity(intent)
            }

            else ->{
            }
        }
    }

    // 事件监听及跳转
    override fun click(isChecked: Boolean, v: View?) {
        // Each gated branch returns early, so no screen starts for a non-administrator.
        when (v?.id) {
            // Member management has no level check and opens for every user.
            R.id.btn_member ->{//成员
                startActivity(Intent(this, UserManageActivity::class.java))
            }
            R.id.btn_device ->{//设备
                // Admin-only entry: it opens only when userLevel is 0; anyone else gets a toast
                // and the method returns before starting
                // anything. The same check guards the area, security, binding and voice box items,
                // so a change to who counts as an administrator has to be made in all five places.
                if (userLevel != 0) {
                    toast(R.string.not_administrator)
                    return
                }
                intent = Intent(this, DeviceManagerActivity::class.java)
                startActivity(intent)
            }
            R.id.btn_area ->{
                if (userLevel != 0) {
                    toast(R.string.not_administrator)
                    return
                }
                startActivity(Intent(this, RoomManagerActivity::class.java))
            }
            R.id.btn_security ->{
                if (userLevel != 0) {
                    toast(R.string.not_administrator)
                    return
                }
                // 设置布放撤防模式
                startActivity(Intent(this,
                    SetSecurityModeActivity::class.java))
            }
            R.id.btn_binding ->{//绑定联动设备
                if (userLevel != 0) {
                    toast(R.string.not_administrator)
                    return
                }
                startActivity(Intent(this, BindDeviceActivity::class.java))
            }
            // The server and about rows are open to every level. Both send the extra "type" set to
            // 1.
            R.id.btn_server ->{
                val intent = Intent(this, ChoseServerActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
            R.id.btn_voice_box ->{
                if (userLevel != 0) {
                    toast(R.string.not_administrator)
                    return
                }
                startActivity(Intent(this, TianMaoConfigActivity::class.java))
            }
            // Same extra key and value as the server row; the receiving screen reads it.
            R.id.btn_about ->{
                val intent = Intent(this, AboutActivity::class.java)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
        }
    }

}
