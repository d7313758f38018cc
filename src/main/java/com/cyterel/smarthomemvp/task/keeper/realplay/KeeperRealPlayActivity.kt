/*
 * Shows the live stream of one camera, lets the user toggle device audio, two-way talk, picture
 * quality and orientation, and sends steering commands when the user flings on the picture.
 * onCreate reads the launch extras and registers the frame callback. It then asks the presenter to
 * connect and arms a 10-second timeout message. The presenter reports progress through
 * cameraState. Code 2 starts playback, and each incoming frame hides the tip overlay and cancels
 * the timeout. Errors show a tappable tip that reconnects, and a wrong password opens a dialog
 * whose value is sent through changePassword. onDestroy cancels the timeout, stops whatever
 * streams are flagged active and disconnects before detaching the view.
 */
package com.cyterel.smarthomemvp.task.keeper.realplay

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.databinding.DataBindingUtil
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.text.InputType
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.content.DialogInterface

import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.utils.DisplayUtils
import com.cyterel.smarthome.databinding.ActivityKeeperRealPlayBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.cyterel.smarthomemvp.task.main.device.fragment.DeviceFragment
import com.cyterel.smarthomemvp.utils.CheckPermissionUtils
import com.valsadex.keepercamera.KeeperLiveManager

class KeeperRealPlayActivity : BaseActivity(), KeeperRealPlayContract.View, View.OnClickListener {

    private lateinit var binding: ActivityKeeperRealPlayBinding
    private lateinit var fragment: DeviceFragment
    /**
     * Flipped only by screenSwitch; the layout itself is changed in onConfigurationChanged.
     */
    private var isFullScreen = false
    private var mGestureDetector: GestureDetector? = null
    private lateinit var name: String
    private var type = ""
    private var devId = ""
    private lateinit var uid: String
    private lateinit var password: String

    /**
     * True while device audio is playing; it starts true because startPlay turns audio on without
     * checking this flag.
     */
    private var isVoiceComeFromDev = true
    /**
     * True while the phone's microphone is being sent to the device.
     */
    private var isVoiceGotoDev = false
    /**
     * Picture quality passed to playLive: 0 when the HD button was chosen, 1 for SD; it starts at
     * 1. It is also used to disable the matching button in the quality popup.
     */
    private var quality = 1
    /**
     * Reconnects with the password the dialog just stored in the password field, so the new value
     * is used from here on.
     */
    override fun changePasswordSuccess() {
        showProgressBar()
        mKeeperRealPlayPresenter.connectCamera(uid, password, type)
    }

    /**
     * Handled exactly like changePasswordFail: error toast, a tappable reconnect tip and the
     * password dialog again.
     */
    override fun uploadCameraFail() {
        toast(R.string.changePasswordFail)
        showTips(R.string.password_error_click_to_reconnect)
        showInputPasswordDialog()
    }

    override fun changePasswordFail() {
        toast(R.string.changePasswordFail)
        showTips(R.string.password_error_click_to_reconnect)
        showInputPasswordDialog()
    }

    /**
     * Presenter callbacks may arrive off the main thread, so all view work is posted with
     * runOnUiThread. Codes 10 and 7 change nothing. Any unlisted code, for example 5, shows the
     * unknown-error text formatted with that number and stops playback, but unlike 4 and 8 it does
     * not disconnect.
     */
    override fun cameraState(code: Int) {
        runOnUiThread({
        when (code) {
            2 -> {
                startPlay()
            }
            4//断开连接
            -> {
                showTips(R.string.click_to_reconnect)
                stopPlay()
                mKeeperRealPlayPresenter.disConnectCamera(uid)
            }
            8//密码错误
            -> {
                showTips(R.string.password_error_click_to_reconnect)
                stopPlay()
                mKeeperRealPlayPresenter.disConnectCamera(uid)
                showInputPasswordDialog()
            }
            10, 7 -> {
            }
            else -> {
                showTips(String.format(getString(R.string.unknown_error_click_to_reconnect), code))
                stopPlay()
            }
        }
        })
    }

    /**
     * The EditText is wrapped in a FrameLayout so that its left and right margins take effect
     * inside the dialog. OK overwrites the password field before calling changePassword, so later
     * tap-to-reconnect attempts reuse the new value. Cancel leaves the error tip showing, so the
     * user can still tap it to retry with the old password.
     */
    private fun showInputPasswordDialog() {
        val et = EditText(context)
        et.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val fl = FrameLayout(this)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        et.layoutParams = params
        fl.addView(et)
        AlertDialog.Builder(context)
                .setTitle(R.string.input_password)
                .setView(fl)
                .setPositiveButton(R.string.button_ok, DialogInterface.OnClickListener { dialog, which -> password = et.text.toString()
                    showProgressBar()
                 mKeeperRealPlayPresenter.changePassword(devId, uid,password)
                })
                .setNegativeButton(R.string.button_cancel, { _, _ -> })
                .create().show()
    }

    companion object {
        /**
         * Builds the launch Intent; the extra keys must match the ones onCreate reads, including
         * "dev_id" for devId.
         */
        fun newInstance(context: Context, uid: String, password: String, name: String, type: String, devId: String): Intent {
            val intent = Intent(context, KeeperRealPlayActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("password", password)
            intent.putExtra("name", name)
            intent.putExtra("type", type)
            intent.putExtra("dev_id", devId)
            return intent
        }
    }

    /**
     * Minimum travel, in touch-event pixels, along the dominant axis before a fling sends a
     * steering command.
     */
    private val FLIP_DISTANCE = 50
    /**
     * Each quality button restarts the live stream at the new quality, updates the label on the
     * format button and closes the popup. Any other view id is ignored.
     */
    private val mOnPopWndClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.btn_quality_hd -> {
                // 高清
                quality = 0
                KeeperLiveManager.getInstance().playLive(uid, quality)
                binding.layoutControl!!.chooseVideoFormat.setText(R.string.video_mode_hd)
                closeQualityPopupWindow()
            }
            R.id.btn_quality_sd -> {
                // 标清
                quality = 1
                KeeperLiveManager.getInstance().playLive(uid, quality)
                binding.layoutControl!!.chooseVideoFormat.setText(R.string.video_mode_sd)
                closeQualityPopupWindow()
            }
            else -> {
            }
        }
    }
    /**
     * Holds the quality popup while it is shown and is null otherwise; both
     * closeQualityPopupWindow and the dismiss listener reset it.
     */
    private var mQualityPopupWindow: PopupWindow? = null


    internal val mKeeperRealPlayPresenter =  KeeperRealPlayPresenter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityKeeperRealPlayBinding>(this, R.layout.activity_keeper_real_play)
        // The view is attached before any presenter call below, so callbacks such as cameraState
        // have a view to reach.
        mKeeperRealPlayPresenter.attachView(this)
        uid = intent.getStringExtra("uid")
        password = intent.getStringExtra("password")
        name = intent.getStringExtra("name")
        type = intent.getStringExtra("type")
        devId = intent.getStringExtra("dev_id")
        binding.toolbar!!.tb.setTitle("")
        binding.toolbar!!.setTitle(name)

        setSupportActionBar(binding.toolbar!!.tb)
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener({ v -> onBackPressed() })


        mGestureDetector = GestureDetector(this, LiveGestureDetector())
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.home_pics_defualt)
        // The monitor is tied to this uid before the frame callback can deliver data for it.
        binding.liveMonitor.setmUid(uid)
        binding.liveMonitor.attachCamera(0)
        binding.liveMonitor.receiveFrameData(bitmap)
        // Returning true consumes every touch on the monitor. This keeps the down event and the
        // rest of the gesture flowing to the detector, which needs them to recognise flings and
        // taps.
        binding.liveMonitor.setOnTouchListener { v, event ->
            mGestureDetector?.onTouchEvent(event)
            true
        }
        binding.layoutControl!!.btnScreenshot.visibility = View.GONE
        binding.layoutControl!!.btnFullHalfScreen.setOnClickListener(this)
        binding.layoutControl!!.btnHangup.setOnClickListener(this)
        binding.layoutControl!!.btnSound.setOnClickListener(this)
        binding.layoutControl!!.btnTalk.setOnClickListener(this)
        binding.layoutControl!!.chooseVideoFormat.setOnClickListener(this)
        // The frame callback is registered before connectCamera below, so the first frames after
        // connecting are not missed.
        setCallback()
        // The tap reconnects only when the refresh icon is visible, which showTips sets and
        // showProgressBar clears. Taps during loading therefore do nothing, and each retry re-arms
        // the 10-second timeout.
        binding.layoutTips!!.container.setOnClickListener({
            if(binding.layoutTips!!.ivRefresh.visibility == View.VISIBLE){
                showProgressBar()
              mKeeperRealPlayPresenter.connectCamera(uid, password, type)
                overTimeHandler.sendEmptyMessageDelayed(1, 10000)
            }
        })
        val tips = getString(R.string.no_record_audio_permission_tips)
        // Request code 101 is the one matched in onRequestPermissionsResult.
        requestPermission(Manifest.permission.RECORD_AUDIO, tips, 101)
        fragment = DeviceFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fl_device_layout, fragment).commit()
        mKeeperRealPlayPresenter.connectCamera(uid, password, type)
        // Message what=1 fires after 10000 ms unless a frame arrives first; setCallback and
        // onDestroy both remove it by that id.
        overTimeHandler.sendEmptyMessageDelayed(1, 10000)
    }

    /**
     * Error state: the refresh icon is shown and the spinner hidden, which is what makes the tip
     * container clickable for reconnecting.
     */
    private fun showTips(tips: Int) {
        binding.layoutTips!!.container.visibility = View.VISIBLE
        binding.layoutTips!!.ivRefresh.visibility = View.VISIBLE
        binding.layoutTips!!.progressBar.visibility = View.GONE
        binding.layoutTips!!.tvTips.setText(tips)
    }

    private fun showTips(tips: String) {
         binding.layoutTips!!.container.visibility = View.VISIBLE
         binding.layoutTips!!.ivRefresh.visibility = View.VISIBLE
         binding.layoutTips!!.progressBar.visibility = View.GONE
        binding.layoutTips!!.tvTips.text = tips
    }

    /**
     * Loading state: the refresh icon is hidden, so taps on the tip container are ignored until an
     * error tip replaces this.
     */
    private fun showProgressBar() {
         binding.layoutTips!!.container.visibility = View.VISIBLE
         binding.layoutTips!!.ivRefresh.visibility = View.GONE
         binding.layoutTips!!.progressBar.visibility = View.VISIBLE
         binding.layoutTips!!.tvTips.setText(R.string.loading)
    }

    /**
     * Uses the current quality, so a reconnect keeps whichever of HD or SD was last chosen.
     */
    private fun startPlay() {
        Log.i("KeeperStateLog", "startPlay")
        KeeperLiveManager.getInstance().playLive(uid, quality)
        KeeperLiveManager.getInstance().startAudio(uid)
    }

    /**
     * Stops video, incoming audio and talk together without changing the audio or talk flags.
     */
    private fun stopPlay() {
        KeeperLiveManager.getInstance().stopLive(uid)
        KeeperLiveManager.getInstance().stopAudio(uid)
        KeeperLiveManager.getInstance().stopTalk(uid)
    }

    /**
     * A granted microphone permission is only logged here; talkSwitch checks the permission again
     * each time talk is used.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {

            101//录音权限
            -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i("PermissionLog", "有权限")
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Toggles device audio and its icon, then flips the flag. Example: with the flag true, audio
     * stops, the off icon is shown and the flag becomes false.
     */
    private fun audioSwitch() {
        if (!isVoiceComeFromDev) {
            KeeperLiveManager.getInstance().startAudio(uid)
            binding.layoutControl!!.btnSound.setImageResource(R.drawable.m_voice_on)
        } else {
            KeeperLiveManager.getInstance().stopAudio(uid)
            binding.layoutControl!!.btnSound.setImageResource(R.drawable.m_voice_off)
        }
        isVoiceComeFromDev = !isVoiceComeFromDev
    }

    /**
     * Without microphone permission, a dialog is shown and talk is not changed. Choosing the
     * settings button opens the settings screen and finishes this activity, while ignoring leaves
     * the activity as it is. With permission, talk is toggled the same way audioSwitch toggles
     * device audio.
     */
    private fun talkSwitch() {
        if (CheckPermissionUtils.isNeedAddPermission(context, Manifest.permission.RECORD_AUDIO)) {
            AlertDialog.Builder(context!!).setTitle(R.string.get_permisson).setMessage(R.string.no_record_audio_permission_tips).setPositiveButton(R.string.go_setting, { dialog, which ->
                CheckPermissionUtils.jumpToNotifySetting(context)
                finish()
            }).setNegativeButton(R.string.ignore, { dialog, which -> }).create().show()
            return
        }
        if (!isVoiceGotoDev) {
            KeeperLiveManager.getInstance().startTalk(uid)
            binding.layoutControl!!.btnTalk.setImageResource(R.drawable.ic_send_audio_p)
        } else {
            KeeperLiveManager.getInstance().stopTalk(uid)
            binding.layoutControl!!.btnTalk.setImageResource(R.drawable.ic_send_audio)
        }
        isVoiceGotoDev = !isVoiceGotoDev
    }

    /**
     * Only requests the new orientation and swaps the icon; the monitor size, toolbar and
     * fullscreen flag are changed in onConfigurationChanged.
     */
    private fun screenSwitch() {
        isFullScreen = !isFullScreen
        if (isFullScreen) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            binding.layoutControl!!.btnFullHalfScreen.setImageResource(R.drawable.half_screen)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            binding.layoutControl!!.btnFullHalfScreen.setImageResource(R.drawable.full_screen)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the pending timeout keeps the handler from disconnecting or touching views
        // after the activity is gone.
        overTimeHandler.removeMessages(1)
        binding.liveMonitor.deattachCamera()
        KeeperLiveManager.getInstance().stopLive(uid)
        // Audio and talk are stopped only when their flags say they are on; video is stopped
        // unconditionally above.
        if (isVoiceComeFromDev) {
            KeeperLiveManager.getInstance().stopAudio(uid)
        }
        if (isVoiceGotoDev) {
            KeeperLiveManager.getInstance().stopTalk(uid)
        }
        // Disconnect runs before detachView, so the presenter still has its view while it tears
        // down the connection.
        mKeeperRealPlayPresenter.disConnectCamera(uid)
        mKeeperRealPlayPresenter.detachView()
    }

    private fun setCallback() {
        // The lambda's uid and type parameters shadow the fields of the same name inside this
        // block. View changes are posted to the main thread, while decoding is called directly on
        // the callback's thread. Every frame removes the timeout message, so the first frame ends
        // the 10-second wait.
        KeeperLiveManager.getInstance().setCallback { uid, data, type, w, h, time, frame ->
            runOnUiThread({
                if ( binding.layoutTips!!.container.visibility == View.VISIBLE) {
                     binding.layoutTips!!.container.visibility = View.GONE
                }
                overTimeHandler.removeMessages(1)
            })
            binding.liveMonitor.decoderVideoDataOpenGL(context, uid, data, type, w, h, time, frame, binding.liveMonitor)
        }
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there and may touch
     * views. It reacts to any message without checking what, but only what=1 is ever sent, and
     * that is also the id removeMessages cancels.
     */
    internal val overTimeHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            mKeeperRealPlayPresenter.disConnectCamera(uid)
            showTips(R.string.connect_timeout_reconnect)
        }
    }

    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.btn_sound ->
                //声音开关
                audioSwitch()
            R.id.btn_talk ->
                //对讲开关
                talkSwitch()
            R.id.btn_full_half_screen ->
                //全半屏切换
                screenSwitch()
            // The format button itself is the anchor, so the popup is positioned relative to it.
            R.id.choose_video_format -> openQualityPopupWindow(binding.layoutControl!!.chooseVideoFormat)
            R.id.btn_hangup ->
                //结束通话
            {
                onBackPressed()
            }
            else -> {
            }
        }
    }

    /**
     * Any open popup is closed first, so at most one exists. The button for the current quality is
     * disabled. The popup is 70+35 = 105 dp tall and focusable, with a background drawable set so
     * it can be dismissed. The y offset moves it up by its own height plus the anchor height plus
     * 8 dp, which puts its bottom 8 dp above the anchor's top. For a 40 dp anchor, that is
     * 105+40+8 = 153 dp, and the x offset is 5 dp to the left. If showing it throws, the popup is
     * discarded.
     */
    private fun openQualityPopupWindow(anchor: View) {
        closeQualityPopupWindow()

        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.item_keeper_realplay_quality, null, true) as ViewGroup
        contentView.run {
            val btnHD = findViewById(R.id.btn_quality_hd) as Button
            btnHD.setOnClickListener(mOnPopWndClickListener)

            val btnSD = findViewById(R.id.btn_quality_sd) as Button
            btnSD.setOnClickListener(mOnPopWndClickListener)

            when (quality) {
                0 -> btnHD.isEnabled = false
                1 -> btnSD.isEnabled = false
            }

            btnHD.visibility = View.VISIBLE
            btnSD.visibility = View.VISIBLE

            var h = DisplayUtils.dip2px(this@KeeperRealPlayActivity, 70 + 35)

            mQualityPopupWindow = PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT, h, true)
            mQualityPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
            // The field is cleared before closeQualityPopupWindow is called, so that call finds
            // null and does not dismiss again.
            mQualityPopupWindow!!.setOnDismissListener {
                mQualityPopupWindow = null
                closeQualityPopupWindow()
            }
            try {
                mQualityPopupWindow!!.showAsDropDown(anchor, -DisplayUtils.dip2px(this@KeeperRealPlayActivity, 5f), -(h + anchor.height+DisplayUtils.dip2px(this@KeeperRealPlayActivity,8f)))
            } catch (e: Exception) {
                e.printStackTrace()
                closeQualityPopupWindow()
            }
        }
    }

    /**
     * Does nothing for a null window or while the activity is finishing, and swallows any
     * exception from dismiss.
     */
    private fun dismissPopWindow(popWnd: PopupWindow?) {
        if (popWnd == null || isFinishing)
            return
        try {
            popWnd.dismiss()
        } catch (e: Exception) {
        }

    }

    /**
     * dismiss can trigger the dismiss listener, which already sets the field to null; the
     * assignment after it covers the finishing case, where dismiss is skipped.
     */
    private fun closeQualityPopupWindow() {
        if (mQualityPopupWindow != null) {
            dismissPopWindow(mQualityPopupWindow)
            mQualityPopupWindow = null
        }
    }

    private inner class LiveGestureDetector : GestureDetector.SimpleOnGestureListener() {

        /**
         * The axis with the larger truncated velocity decides the direction, and the travel along
         * it must exceed FLIP_DISTANCE. A leftward fling sends 3, rightward 6, upward 1 and
         * downward 2. For example, a fling from x=300 to x=200 with velocities (-1500, 200) is
         * horizontal, and 300-200 = 100 > 50, so it sends 3. A travel of 50 or less returns false
         * and sends nothing.
         */
        override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (Math.abs(velocityX).toInt() > Math.abs(velocityY).toInt()) {
                if (e1.x - e2.x > FLIP_DISTANCE.toFloat()) {
                    KeeperLiveManager.getInstance().steeringControl(uid, 3)
                    return true
                }
                if (e2.x - e1.x > FLIP_DISTANCE.toFloat()) {
                    KeeperLiveManager.getInstance().steeringControl(uid, 6)
                    return true
                }
            } else {
                if (e1.y - e2.y > FLIP_DISTANCE.toFloat()) {
                    KeeperLiveManager.getInstance().steeringControl(uid, 1)
                    return true
                }
                if (e2.y - e1.y > FLIP_DISTANCE.toFloat()) {
                    KeeperLiveManager.getInstance().steeringControl(uid, 2)
                    return true
                }
            }
            return false
        }

        /**
         * A single tap toggles the control bar between shown and hidden.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
           if( binding.layoutControl!!.rlControl.visibility == View.VISIBLE){
               binding.layoutControl!!.rlControl.visibility = View.GONE
           }else{
               binding.layoutControl!!.rlControl.visibility = View.VISIBLE
           }
            return true
        }

        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }
    }

    /**
     * Runs for orientation changes the activity handles itself, including those requested by
     * screenSwitch. Portrait clears the fullscreen flag, sets the monitor to 250 dp high and shows
     * the toolbar. Landscape sets fullscreen, lets the monitor fill its parent and hides the
     * toolbar. The full/half icon is set here as well, so it matches the actual orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.run {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 切换为竖屏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                binding.liveMonitor.setIsHorizontal(false)
                binding.layoutControl!!.btnFullHalfScreen.setImageResource(R.drawable.full_screen)
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 250f))
                binding.liveMonitor.layoutParams = params
                binding.toolbar!!.tb.visibility = View.VISIBLE
            } else {
                // 切换为横屏
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
                binding.liveMonitor.setIsHorizontal(true)
                binding.layoutControl!!.btnFullHalfScreen.setImageResource(R.drawable.half_screen)
                val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                binding.liveMonitor.layoutParams = params
                binding.toolbar!!.tb.visibility = View.GONE
            }
        }
    }
}
