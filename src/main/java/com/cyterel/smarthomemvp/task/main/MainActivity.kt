/*
 * The sign-in hub screen wires its views in onCreate, then attaches MainPresenter, registers it on
 * the event bus and starts the cloud session, in that order. From then on the presenter drives the
 * screen only through the MainContract.View methods, which update the drawer texts, the warning
 * bar, the scene list, the security badge and the navigation away. Every click goes through
 * onClick, which compares the clicked view with the bound views. popupWindow, editDialog and
 * lanDialog are kept in fields so that back presses and onDestroy can close them. onDestroy undoes
 * the presenter setup in reverse order.
 */
package com.cyterel.smarthomemvp.task.main

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow

import com.bumptech.glide.Glide
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.activity.ScanActivity
import com.cyterel.smarthome.app.adapter.MoreAdapter
import com.cyterel.smarthome.app.utils.BitmapUtils
import com.cyterel.smarthome.app.utils.HttpInterfaces
import com.cyterel.smarthome.app.widget.EditDialog
import com.cyterel.smarthome.app.widget.StaDialog
import com.cyterel.smarthome.databinding.ActivityMvpMainBinding
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import com.cyterel.smarthome.lan.activity.LanActivity
import com.cyterel.smarthome.scene.activity.AddSceneActivity
import com.cyterel.smarthome.scene.activity.RecordActivity
import com.cyterel.smarthome.scene.entity.Scene
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.account.login.LoginActivity
import com.cyterel.smarthomemvp.task.keeper.incoming.KeeperIncomingActivity
import com.cyterel.smarthomemvp.task.main.adapter.MainFragmentPagerAdapter
import com.cyterel.smarthomemvp.task.main.adapter.SimpleSceneListAdapter
import com.cyterel.smarthomemvp.task.main.device.fragment.DeviceFragment
import com.cyterel.smarthomemvp.task.main.home.HomeFragment
import com.cyterel.smarthomemvp.task.main.security.SecurityFragment
import com.cyterel.smarthomemvp.task.setting.personalInformation.PersonalInformationActivity
import com.cyterel.smarthomemvp.utils.GlideCircleTransform
import com.dordenex.bean.GateWayDevice
import com.zhy.http.okhttp.OkHttpUtils

/**
 * The hub after sign-in: a drawer (user, gateway name, scenes) around three tabs (home, devices,
 * security), the "more" menu, and the scanner result. The presenter keeps the cloud session; this
 * screen only shows what it reports.
 */
class MainActivity : BaseActivity(), MainContract.View, View.OnClickListener {

    /**
     * Set in onCreate before anything else; layoutMain and layoutMenu are nullable included
     * layouts read with !!, so no view code may run before setContentView.
     */
    lateinit var binding: ActivityMvpMainBinding

    /**
     * The gateway-name dialog; built by initNameDialog, shown by the caller.
     */
    var editDialog: EditDialog? = null

    /**
     * The "more" popup while it is showing.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Caches of the drawer texts: initMenu shows them (gatewayName is still null then, so the text
     * starts empty), and the presenter's updates overwrite them.
     */
    var nickname: String? = null
    var gatewayName: String? = null

    /**
     * Lives exactly as long as this activity: attached in onCreate and detached in onDestroy.
     */
    private val mainPresenter = MainPresenter()

    private lateinit var homeFragment: HomeFragment
    private lateinit var deviceFragment: DeviceFragment
    private lateinit var securityFragment: SecurityFragment
    private lateinit var pagerAdapter: MainFragmentPagerAdapter
    private lateinit var sceneAdapter: SimpleSceneListAdapter
    /**
     * The round launcher icon serves as the drawer button image, the blank-url avatar and Glide's
     * error image; it must be decoded before initMainHeader and initMenu use it.
     */
    private lateinit var defaultIconBitmap: Bitmap

    /**
     * The last badge state, written both by the security fragment's listener and by updateLayout;
     * whichever ran last wins.
     */
    private var userIconUrl: String = ""
    private var securityAlert = false
    /**
     * Time of the last back press that showed the exit tip; 0 at start, so the first press always
     * shows it.
     */
    private var lastBackTime = 0L
    /**
     * Kept so that askForLAN can refuse a second dialog and onDestroy can close it.
     */
    private var lanDialog: StaDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("MainLog", "MainActivity onCreate")
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mvp_main)
        defaultIconBitmap = BitmapUtils.toRoundBitmap(BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))

        val app = MyApplication.getInstance()
        nickname = app.userName
        // ScanActivity passes the avatar it already knows.
        val iconFromIntent = intent.getStringExtra("headimgurl")
        // The application's stored url wins; the intent extra is used only when that is empty, and
        // with neither the result is "", which loadUserIcon shows as the default icon.
        userIconUrl = if (!TextUtils.isEmpty(app.userIconUrl)) app.userIconUrl else (iconFromIntent ?: "")

        initPager()
        initMainHeader()
        initMenu()

        // hideWelcome clears isShowWelcome, so the welcome image appears only until it is
        // dismissed once or a gateway login arrives.
        if (app.isShowWelcome) {
            showWelcome()
        } else {
            hideWelcome()
        }

        // The views and sceneAdapter must already exist here: registerBus delivers a waiting
        // sticky LoginMessageEven at once, which updates the drawer and the scene list.
        mainPresenter.attachView(this)
        mainPresenter.registerBus()
        mainPresenter.start(this)
    }

    override fun onRestart() {
        super.onRestart()
        // Back from another screen (scene list, scene editor): the drawer's scenes are read again.
        mainPresenter.loadSceneList(false)
    }

    private fun initPager() {
        val main = binding.layoutMain!!
        homeFragment = HomeFragment()
        deviceFragment = DeviceFragment()
        securityFragment = SecurityFragment()
        // The badge on the security tab follows the security screen's alarm state.
        securityFragment.setOnAlertListener { alert ->
            securityAlert = alert
            // Only the badge is set here; updateLayout later recomputes it from the whole device
            // list.
            main.ivLabelCircle.visibility = if (alert) View.VISIBLE else View.GONE
        }
        val fragments = listOf<Fragment>(homeFragment, deviceFragment, securityFragment)
        pagerAdapter = MainFragmentPagerAdapter(supportFragmentManager, fragments, this)
        main.vpMainContianer.adapter = pagerAdapter
        // All three tabs stay alive, so their presenters keep receiving the socket's events.
        main.vpMainContianer.offscreenPageLimit = fragments.size - 1
        main.tabTitle.setupWithViewPager(main.vpMainContianer)
    }

    private fun initMainHeader() {
        val main = binding.layoutMain!!
        main.btnBack.setImageDrawable(BitmapDrawable(resources, defaultIconBitmap))
        main.btnBack.setOnClickListener(this)
        main.ivMore.setOnClickListener(this)
        main.ivWelcome.setOnClickListener(this)
        // The warning bar starts hidden until the presenter reports a disconnect, and the badge
        // starts from the current device list.
        updateWarning(null)
        updateLayout()
    }

    private fun initMenu() {
        val menu = binding.layoutMenu!!
        menu.tvUserName.text = nickname ?: ""
        menu.tvGwName.text = gatewayName ?: ""
        loadUserIcon(userIconUrl)

        sceneAdapter = SimpleSceneListAdapter(this, arrayListOf())
        sceneAdapter.setOnSceneClickListener { scene: Scene ->
            mainPresenter.startScene(scene)
            // A scene whose mc is null shows only the prefix text.
            toast(getString(R.string.execution_scene) + " " + (scene.mc ?: ""))
            closeDrawer()
        }
        menu.rcvSceneList.layoutManager = LinearLayoutManager(this)
        menu.rcvSceneList.adapter = sceneAdapter

        menu.rlUserMsg.setOnClickListener(this)
        menu.ivUserIcon.setOnClickListener(this)
        menu.llEditGwName.setOnClickListener(this)
        menu.ivEditGwName.setOnClickListener(this)
        menu.btnAddScene.setOnClickListener(this)
        menu.btnSceneRecord.setOnClickListener(this)
    }

    private fun loadUserIcon(url: String) {
        val ivUserIcon = binding.layoutMenu!!.ivUserIcon
        // An empty or whitespace-only url never reaches Glide.
        if (url.isBlank()) {
            ivUserIcon.setImageDrawable(BitmapDrawable(resources, defaultIconBitmap))
            return
        }
        // The circle transform matches the round default icon, which also stands in when the
        // download fails.
        Glide.with(context).load(url)
                .error(BitmapDrawable(resources, defaultIconBitmap))
                .bitmapTransform(GlideCircleTransform(context))
                .into(ivUserIcon)
    }

    /**
     * The layout's root is the DrawerLayout; the cast throws if that root ever changes.
     */
    private fun drawer(): DrawerLayout = binding.root as DrawerLayout

    private fun closeDrawer() {
        val drawer = drawer()
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        }
    }

    override fun onClick(v: View?) {
        val main = binding.layoutMain!!
        val menu = binding.layoutMenu!!
        // View equality is identity, so each branch matches exactly one bound view; any other view
        // does nothing.
        when (v) {
            main.btnBack -> drawer().openDrawer(GravityCompat.START)
            main.ivMore -> showMorePopup()
            main.ivWelcome -> hideWelcome()
            menu.rlUserMsg, menu.ivUserIcon -> {
                // The extras come from the application object, not from the cached nickname and
                // userIconUrl.
                startActivity(Intent(context, PersonalInformationActivity::class.java)
                        .putExtra("userIcon", MyApplication.getInstance().userIconUrl)
                        .putExtra("userName", MyApplication.getInstance().userName))
            }
            menu.llEditGwName, menu.ivEditGwName -> editGatewayName()
            menu.btnAddScene -> {
                startActivity(Intent(context, AddSceneActivity::class.java))
                closeDrawer()
            }
            menu.btnSceneRecord -> {
                val intent = Intent(context, RecordActivity::class.java)
                intent.putExtra("type", RecordActivity.RECORD_TYPE_SCENE)
                startActivity(intent)
                closeDrawer()
            }
        }
    }

    /**
     * Renaming the gateway is an administrator's task (user level 0).
     */
    private fun editGatewayName() {
        val app = MyApplication.getInstance()
        // Any level other than 0 only gets the toast, and no dialog is built.
        if (app.userLevel != 0) {
            toast(R.string.not_administrator)
            return
        }
        val gwMac = app.gw_mac ?: ""
        // A gateway in use is named through its mac; the scan code is only known for a new one.
        initNameDialog(binding.layoutMenu!!.tvGwName.text.toString(), gwMac, gwMac, false)
        editDialog!!.show()
    }

    /**
     * Builds editDialog for naming a gateway. The confirm button saves the name (and, for a new
     * gateway, asks for the authority and switches to it); cancel only closes.
     */
    fun initNameDialog(roomAddress: String, vcode: String, gwMac: String, newGW: Boolean) {
        // A fresh EditText per call, so the dialog always opens with the given text and not with a
        // previous edit.
        val et = EditText(this)
        et.setBackgroundResource(R.drawable.input_frame)
        et.setPadding(10, 0, 10, 0)
        et.textSize = 16f
        et.setText(roomAddress)
        et.setHint(R.string.input_house_name)
        editDialog = EditDialog.Builder(this)
                .setTitle(R.string.house_name)
                .setEditText(et)
                .setPositiveButton(InitNameDialogClickListener(this, et, newGW, vcode, gwMac))
                .setNegativeButton { dialog, which ->
                    NoOpDialogClickListener.onClick(dialog, which)
                    // The no-op listener leaves closing to this explicit dismiss.
                    dialog.dismiss()
                }
                .create()
    }

    private fun showMorePopup() {
        // Only one popup at a time; the old window's dismiss listener still sees itself in the
        // field and clears it before the new one is stored.
        popupWindow?.dismiss()
        val view = LayoutInflater.from(this).inflate(R.layout.popup_mvp_more, null)
        val rcvMore = view.findViewById<RecyclerView>(R.id.rcv_more)
        val adapter = MoreAdapter(this)
        adapter.setMoreItemClickListener(MainActivityMoreClickListener(this))
        rcvMore.layoutManager = LinearLayoutManager(this)
        rcvMore.adapter = adapter

        // The last argument makes the popup focusable, so it takes outside touches and the back
        // key itself.
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        window.setTouchInterceptor(ShowMoreTouchListener)
        window.setOnDismissListener {
            // The field is cleared only if it still holds this window, so a late dismissal of an
            // older popup cannot drop the newer one.
            if (popupWindow === window) {
                popupWindow = null
            }
        }
        popupWindow = window
        window.showAsDropDown(binding.layoutMain!!.ivMore)
    }

    /**
     * Request 0 is the QR scanner of the "more" menu. A gateway's own code opens the naming of a
     * new gateway, a device code the device list behind it, and any other code is a share code
     * for an existing gateway. All three carry the code after the first "=".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, a cancelled scan or a missing intent are ignored without a message.
        if (requestCode != 0 || resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        val contents = data.getStringExtra("result")
        // Without an "=" no code can be cut out, so the scan counts as failed.
        if (TextUtils.isEmpty(contents) || !contents.contains("=")) {
            toast(R.string.scan_cameraid_fail)
            return
        }
        Log.i("QRCodeLog", "contents == $contents")
        // The gateway path is tested first, so a text containing both paths is treated as a
        // gateway code.
        when {
            contents.contains(GATEWAY_QR_PATH) -> {
                // Everything after the first "=" is the code; e.g. "a=b=c" yields "b=c".
                val code = contents.substring(contents.indexOf("=") + 1)
                // It cannot be closed by an outside touch; GwMacCallback receives it and closes it
                // when the reply comes.
                val pDialog = ProgressDialog(this)
                pDialog.setTitle(R.string.loading)
                pDialog.setMessage(getString(R.string.loading_tips))
                pDialog.setCanceledOnTouchOutside(false)
                pDialog.show()
                OkHttpUtils.get()
                        .url(HttpInterfaces.api_sel_gw_info_by_code.replace("[code]", code))
                        .build()
                        .execute(GwMacCallback(pDialog, code, this, requestCode, resultCode))
            }
            // The device and share-code tasks run on their own threads and receive the whole
            // scanned text, not the cut code.
            contents.contains(DEVICE_QR_PATH) -> Thread(QrCodeDeviceListTask(contents, this, requestCode, resultCode)).start()
            else -> Thread(QrCodeGwTask(contents, this, requestCode, resultCode)).start()
        }
    }

    /**
     * Open layers close first (drawer, voice panel, quick-list editing, popup); then two presses
     * within two seconds leave the app.
     */
    override fun onBackPressed() {
        val drawer = drawer()
        when {
            drawer.isDrawerOpen(GravityCompat.START) -> drawer.closeDrawer(GravityCompat.START)
            popupWindow != null -> {
                popupWindow?.dismiss()
                popupWindow = null
            }
            // isAdded keeps these calls from reaching the fragment before it is attached.
            homeFragment.isAdded && homeFragment.isVoiceLayoutShowing() -> homeFragment.hideVoiceLayout()
            homeFragment.isAdded && homeFragment.isEditing() -> homeFragment.cancelQuickEdit()
            // Presses at 0 ms and 1500 ms: the first shows the tip, and the second is within 2000
            // ms, so the app exits; a second press at 2500 ms would only show the tip again.
            System.currentTimeMillis() - lastBackTime > 2000 -> {
                lastBackTime = System.currentTimeMillis()
                toast(R.string.mvp_exit_tips)
            }
            else -> MyApplication.getInstance().exit()
        }
    }

    override fun onDestroy() {
        // The windows are closed before the activity goes so they do not outlive it.
        popupWindow?.dismiss()
        popupWindow = null
        editDialog?.dismiss()
        lanDialog?.dismiss()
        // This is the reverse of onCreate: the session stops, then no more events arrive, then the
        // view is dropped.
        mainPresenter.stop()
        mainPresenter.unregisterBus()
        mainPresenter.detachView()
        super.onDestroy()
    }

    // ------------------------------------------------------------ MainContract.View

    override fun updateGatewayName(gatewayName: String) {
        this.gatewayName = gatewayName
        binding.layoutMenu!!.tvGwName.text = gatewayName
    }

    override fun updateUserIcon(iconUrl: String) {
        userIconUrl = iconUrl
        loadUserIcon(iconUrl)
    }

    override fun updateUserName(userName: String) {
        nickname = userName
        binding.layoutMenu!!.tvUserName.text = userName
    }

    /**
     * null hides the warning bar; a string resource shows it with that text.
     */
    override fun updateWarning(message: Int?) {
        // Without the warning layout the call does nothing.
        val warning = binding.layoutMain!!.layoutWarinning ?: return
        if (message == null) {
            warning.llWarning.visibility = View.GONE
            warning.tvWarning.visibility = View.GONE
        } else {
            warning.llWarning.visibility = View.VISIBLE
            warning.tvWarning.visibility = View.VISIBLE
            // message is a string resource id, so the Int overload of setText is used.
            warning.tvWarning.setText(message)
        }
    }

    override fun showWelcome() {
        binding.layoutMain!!.ivWelcome.visibility = View.VISIBLE
    }

    override fun hideWelcome() {
        binding.layoutMain!!.ivWelcome.visibility = View.GONE
        // Clearing the application flag keeps the next onCreate from showing the welcome image
        // again.
        MyApplication.getInstance().isShowWelcome = false
    }

    override fun updateSceneList(sceneList: List<Scene>) {
        sceneAdapter.updateSceneList(sceneList)
    }

    /**
     * The doorbell rings: the answer screen gets the keeper's camera record (name, type, id) when
     * the camera list has it.
     */
    override fun showRingingActivity(gateWayDevice: GateWayDevice) {
        // An event without a uid opens nothing.
        val uid = gateWayDevice.uid ?: return
        val camera = MyApplication.getInstance().cameraList.firstOrNull { it.cam_id == uid }
        // The event's own password is used first, then the known camera's, then ""; if the uid is
        // not in cameraList, type falls back to "keeper_doorbell" and devId is "".
        val password = gateWayDevice.password ?: camera?.cam_pwd ?: ""
        val name = camera?.cam_name ?: gateWayDevice.nickName ?: uid
        val type = camera?.cam_type ?: "keeper_doorbell"
        val devId = camera?.sys_id ?: ""
        startActivity(KeeperIncomingActivity.newInstance(context, uid, password, name, type, devId))
    }

    /**
     * Refreshes what depends on the device list: the security badge. (The drawer's texts have their
     * own updates; the name dialog sets the gateway's name there directly.)
     */
    override fun updateLayout() {
        val main = binding.layoutMain!!
        // Recomputed from all devices each time, so this overrides whatever the fragment's
        // listener set last.
        securityAlert = DeviceControlUtils.checkAllAlert()
        main.ivLabelCircle.visibility = if (securityAlert) View.VISIBLE else View.GONE
    }

    override fun backToLogin() {
        startActivity(Intent(context, LoginActivity::class.java))
        // finish keeps back from returning to a screen whose session has ended.
        finish()
    }

    override fun backToScan() {
        startActivity(Intent(context, ScanActivity::class.java))
        finish()
    }

    /**
     * The cloud cannot be reached but a gateway answered on the local network: offer LAN mode.
     */
    override fun askForLAN(ip: String, level: Int) {
        // Skipped while finishing or while the dialog is already up, so repeated calls show at
        // most one dialog.
        if (isFinishing || lanDialog?.isShowing == true) {
            return
        }
        lanDialog = StaDialog.Builder(this)
                .setTitle(R.string.mvp_ask_lan)
                .setPositiveButton(R.string.ensure) { _, _ ->
                    val intent = Intent(context, LanActivity::class.java)
                    intent.putExtra("ip", ip)
                    intent.putExtra("level", level)
                    startActivity(intent)
                    // Leaving here runs onDestroy, which stops the cloud session before LAN mode
                    // runs.
                    finish()
                }
                .setNegativeButton(R.string.cancle) { _, _ -> }
                .create()
        lanDialog!!.show()
    }

    override fun showToast(text: String) {
        toast(text)
    }

    companion object {
        /**
         * Path in a gateway's own QR code (the same test as ScanActivity).
         */
        const val GATEWAY_QR_PATH = "qrcode/gw.php"

        /**
         * Path in the QR code of a device list.
         */
        const val DEVICE_QR_PATH = "qrcode/dev"
    }
}
