/*
 * Lets the user browse a camera's recorded video by day and by time on a draggable timeline, and
 * plays it back. onCreate builds the toolbar, date strip, video view and event-type toggle, starts
 * the playback manager, and connects through the presenter with a 10 s timeout. When the camera
 * reports connected, a month bitmap is requested. Bitmaps come back through a singleton callback
 * that either marks recorded days in the date strip or draws a day's events on the timeline.
 * Dragging the timeline seeks playback with a rising serial number, and only frames answering the
 * latest seek move the clock and timeline, by way of mHandler.
 */
package com.cyterel.smarthomemvp.task.keeper.playBack

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import com.cyterel.smarthome.R
import com.cyterel.smarthome.databinding.ActivityKeeperPlaybackBinding
import com.cyterel.smarthomemvp.base.BaseActivity
import com.timeline.listenview.GetTimelineBitMapCallback_Manager
import com.timeline.listenview.GetTimelineBitMapbackInterface
import com.timeline.listenview.TimeLinePlayCallBackInterface
import com.tutk.IOTC.AVFrame
import com.sylato.calvanix.bean.BitMapTimeData
import com.sylato.calvanix.util.DateUtils
import com.dordenex.callback.LiveAboutImplement
import com.dordenex.callback.iface.LiveAboutInterface
import com.dordenex.management.PlaybackManager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlin.experimental.and

/**
 * Serves as the presenter's view, which receives cameraState and the password results, and as the
 * timeline listener registered in initHorizontalScrollView.
 */
class KeeperPlayBackActivity : BaseActivity(),KeeperPlayBackContract.View, TimeLinePlayCallBackInterface{

    private lateinit var binding: ActivityKeeperPlaybackBinding

    private lateinit var uid: String
    private lateinit var name: String

    /**
     * Threshold in seconds: seek requests and clock updates with a time below it are dropped in
     * TimeLinePlayStatecallback and mHandler.
     */
    private val MINUTCTIME = 1000000000

    /**
     * Passed unchanged to every connectCamera call.
     */
    private var type = ""

    /**
     * Used only when submitting a new password through changePassword.
     */
    private var devId = ""

    /**
     * Seek serial counter. Each seek sends the current value and then adds one, and a frame counts
     * as current only when its option index plus one equals the counter. Example: a seek sends 4
     * and leaves 5, so frames with index 4 pass the check and any older ones fail it.
     */
    private var bReqSerial = 0

    /**
     * Event filter for the timeline. The toggle button cycles it 0xff, 2, 0x0d and back, and it is
     * sent with each bitmap request and each seek.
     */
    private var bPlayType:Byte = 0xff.toByte()

    private var currentTime = 0

    private val mKeeperPlayBackPresenter = KeeperPlayBackPresenter()

    private lateinit var dateAdapter: RecordDateAdapter

    /**
     * Replaced by the dialog input before changePassword, so later connectCamera calls use the new
     * value.
     */
    private lateinit var password: String

    /**
     * Today's date, filled in initHorizontalScrollView; month is 1-based.
     */
    private var year = 0
    private var month = 0
    private var day = 0
    private var hour = 0
    private var min = 0

    /**
     * Last accepted day bitmap for the normal layer (events 0, 2 and 0xff, or the days bitmap). It
     * is reapplied when initHorizontalScrollView runs with it already set.
     */
    private var mNoteInfoData: BitMapTimeData? = null
    /**
     * Last accepted bitmap for the alarm layer (event 13).
     */
    private var mNoteInfoAlarmData: BitMapTimeData? = null

    /**
     * Fires when connectCamera has not been answered within 10 s: it drops the connection and
     * shows a reconnect tip. It is cancelled when the camera reports connected and when the screen
     * is destroyed.
     */
    private val overTimeHandler = object : Handler(){
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            mKeeperPlayBackPresenter.disConnectCamera(uid)
            showTips(R.string.connect_timeout_reconnect)
        }
    }

    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads; note the devId value is
         * stored under "dev_id".
         */
        fun newInstance(context: Context, uid: String, password: String, name: String, type: String, devId: String): Intent{
            val intent = Intent(context, KeeperPlayBackActivity::class.java)
            intent.putExtra("uid", uid)
            intent.putExtra("password", password)
            intent.putExtra("name", name)
            intent.putExtra("type", type)
            intent.putExtra("dev_id", devId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Relies on all five extras written by newInstance.
        uid = intent.getStringExtra("uid")
        password = intent.getStringExtra("password")
        name = intent.getStringExtra("name")
        type = intent.getStringExtra("type")
        devId = intent.getStringExtra("dev_id")

        binding = DataBindingUtil.setContentView(this, R.layout.activity_keeper_playback)
        // Attached before connectCamera so that cameraState and password results have a view to
        // reach.
        mKeeperPlayBackPresenter.attachView(this)

        binding.toolbar!!.tb.title = ""
        //设置ToolBar上所显示的Menu标题
        binding.toolbar!!.title = name
        //设置ToolBar为Activity的Actionbar
        setSupportActionBar(binding.toolbar!!.tb)
        //设置导航按钮
        binding.toolbar!!.tb.setNavigationIcon(R.drawable.back)
        binding.toolbar!!.tb.setNavigationOnClickListener { onBackPressed() }


        // The adapter starts from today's calendar; the list is then scrolled to its last item.
        dateAdapter = RecordDateAdapter(getContext(), Calendar.getInstance())
        binding.rcvDate.adapter = dateAdapter
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rcvDate.layoutManager = manager
        manager.scrollToPosition(dateAdapter.getDateSize() -1)
        // Picking a day stops the current playback, points the timeline at that day and requests
        // its bitmap. Calendar.MONTH is 0-based, hence the +1.
        dateAdapter.setOnDateSelectListener {
            PlaybackManager.getInstance().stopPlayback(uid)
            binding.myHorizontalScrollView.currentYear = it.get(Calendar.YEAR)
            binding.myHorizontalScrollView.currentMonth = it.get(Calendar.MONTH)+1
            binding.myHorizontalScrollView.currentDay = it.get(Calendar.DAY_OF_MONTH)
            // A year below 10 means the timeline has no usable date, so it is reset to the current
            // time first.
            if(binding.myHorizontalScrollView.currentYear < 10){
                binding.myHorizontalScrollView.rockBackToCurrentTime()
            }
            getTimeLineBitmap()

        }

        // Placeholder image shown in the monitor until decoded frames arrive.
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.home_pics_defualt)

        binding.liveMonitor.setmUid(uid)

        binding.liveMonitor.attachCamera(0)
        binding.liveMonitor.receiveFrameData(bitmap)

        binding.liveMonitor.visibility = View.VISIBLE


        binding.layoutButton!!.btnName.setText(R.string.switch_type)
        binding.layoutButton!!.ivIcon.setImageResource(R.drawable.ic_camera_alarm)
        // Each press moves to the next filter and re-requests the day's bitmap. Example: starting
        // at 0xff, presses give 2, then 0x0d, then 0xff again.
        binding.layoutButton!!.button.setOnClickListener {
            when(bPlayType){
                0xff.toByte() -> bPlayType = 2
                2.toByte() -> bPlayType = 0x0d
                0x0d.toByte() -> bPlayType = 0xff.toByte()
            }
            binding.myHorizontalScrollView.setCurrentShowEventType(bPlayType)
            getTimeLineBitmap()
        }

        binding.layoutTips!!.container.setOnClickListener {
            // The refresh icon is visible only after showTips. While showProgressBar is up it is
            // hidden, so taps during loading do not start a second connect.
            if(binding.layoutTips!!.ivRefresh.visibility == View.VISIBLE){
                showProgressBar()
                mKeeperPlayBackPresenter.connectCamera(uid, password, type)
                // Re-arms the same timeout used at startup; cameraState code 2 cancels it.
                overTimeHandler.sendEmptyMessageDelayed(1, 10000)
            }
        }

        // liveAboutCallback is a property initialised when the activity is constructed, so it
        // already exists when registered here.
        LiveAboutImplement.getInstance().setmCallback(liveAboutCallback)

        // The timeline, its callbacks and the playback manager are set up before connecting, so
        // early answers have somewhere to land.
        initHorizontalScrollView()
        PlaybackManager.getInstance().playbackInit(this)
        showProgressBar()
        mKeeperPlayBackPresenter.connectCamera(uid, password, type)
        overTimeHandler.sendEmptyMessageDelayed(1, 10000)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The pending timeout is removed first, so it cannot call disconnect or touch views after
        // teardown.
        overTimeHandler.removeMessages(1)
        mKeeperPlayBackPresenter.disConnectCamera(uid)
        binding.liveMonitor.deattachCamera()
        PlaybackManager.getInstance().stopPlayback(uid)
        PlaybackManager.getInstance().playbackUninit()
        mKeeperPlayBackPresenter.detachView()
    }

    /**
     * Error state: the refresh icon is shown and the spinner hidden, which turns tapping the tip
     * area into a reconnect.
     */
    private fun showTips(tips: Int){
        binding.layoutTips!!.container.visibility = View.VISIBLE
        binding.layoutTips!!.ivRefresh.visibility = View.VISIBLE
        binding.layoutTips!!.progressBar.visibility = View.GONE
        binding.layoutTips!!.tvTips.setText(tips)
    }

    private fun showTips(tips: String){
        binding.layoutTips!!.container.visibility = View.VISIBLE
        binding.layoutTips!!.ivRefresh.visibility = View.VISIBLE
        binding.layoutTips!!.progressBar.visibility = View.GONE
        binding.layoutTips!!.tvTips.text = tips
    }

    /**
     * Loading state: the refresh icon is hidden, so the container's click listener ignores taps.
     */
    private fun showProgressBar(){
        binding.layoutTips!!.container.visibility = View.VISIBLE
        binding.layoutTips!!.ivRefresh.visibility = View.GONE
        binding.layoutTips!!.progressBar.visibility = View.VISIBLE
        binding.layoutTips!!.tvTips.setText(R.string.loading)
    }

    private fun initHorizontalScrollView(){
        currentTime = binding.myHorizontalScrollView.scorllToCurrentTime()
        binding.myHorizontalScrollView.setTimeLinePlayCallBackInterface(this)

        // Runs for every bitmap the manager pushes, including those for other devices, which the
        // uid check drops. A unit of 60 is handled as a single-day bitmap; 0x98 is handled as a
        // month's list of recorded days.
        GetTimelineBitMapCallback_Manager.getInstance().setmCallback(object :GetTimelineBitMapbackInterface{
            override fun GetPushNoteStatecallback(noteInfoData: BitMapTimeData?, state: Boolean) {
                if (binding.myHorizontalScrollView != null){
                    if (noteInfoData != null){
                        if (noteInfoData.mDevUid == uid){
                            // Masking with (0xff).toByte().toInt() ANDs with -1, which keeps every
                            // bit, so the test below amounts to unit == 60.
                            Log.i("KeeperRecord", "noteInfoData.unit and (0xff) == " + ((noteInfoData.unit.toInt() and (0xff).toByte().toInt()).toByte())?.toInt())
                            if (((noteInfoData.unit.toInt() and (0xff).toByte().toInt()).toByte()) == (60).toByte()){//SingleTimeBitmap
                                Log.i("KeeperRecord", "noteInfoData.event.toInt() == " + noteInfoData.event.toInt())
                                // Events 2, 0 and 0xff go to the normal layer and 13 to the alarm
                                // layer; any other event value is ignored.
                                if (noteInfoData.event == 2.toByte()){
                                    binding.myHorizontalScrollView.setNoteInfoData(noteInfoData)
                                    mNoteInfoData = noteInfoData
                                }else if(noteInfoData.event == 13.toByte()){//报警事件
                                    binding.myHorizontalScrollView.setNoteInfoAlarmData(noteInfoData)
                                    mNoteInfoAlarmData = noteInfoData
                                }else if (noteInfoData.event == 0.toByte()) {
                                    binding.myHorizontalScrollView.setNoteInfoData(noteInfoData)
                                    mNoteInfoData = noteInfoData
                                }else if((noteInfoData.event and (0xff).toByte()) == (0xff).toByte()){
                                    binding.myHorizontalScrollView.setNoteInfoData(noteInfoData)
                                    mNoteInfoData = noteInfoData
                                }
                            }else if ((noteInfoData.unit and (0xff).toByte()).toByte() == 0x98.toByte()){//DaysTimeBitmap

                                // starttime is in seconds and Date needs milliseconds.
                                val unixDate = Date(noteInfoData.starttime * 1000L)

                                // Two-digit month of starttime in the default time zone, parsed
                                // back to a number below.
                                val sdf = SimpleDateFormat("MM") //月份
                                val date = sdf.format(unixDate)

                                // Collects one Calendar for each set bit, one per recorded day.
                                val list:ArrayList<Calendar> = ArrayList()
                                for (i in 0..3){ //遍历4个字节
                                    val data = noteInfoData.dataBitMap[i]
                                    Log.i("KeeperRecord", "data == " + data)
                                    for (j in 1..8){ //每个字节的各位
                                        // Each of the four bytes is tested from its top bit down:
                                        // j=1 shifts by 7 and j=8 shifts by 0, so every bit of
                                        // every byte is read. Day i*8+j therefore covers days 1
                                        // to 32; for byte 1 with value 0x40, j=2
                                        // gives (0x40 shr 6) and 1 == 1, which marks day 10.
                                        if ((data.toInt() shr (8 - j - 0)) and 1 == 1){ //判断每一位的1和0的情况，1表示有录像，0表示没有
                                            val c = Calendar.getInstance()
                                            c.time = unixDate
                                            val year = c.get(Calendar.YEAR)
                                            // The year and month come from starttime. Day numbers
                                            // past the end of a short month are handed to
                                            // Calendar as they stand.
                                            c.set(year, Integer.parseInt(date) - 1, i * 8 + j);//当月的日历表，从一号开始
                                            Log.i("KeeperRecord", "date == " + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.DATE))
                                            list.add(c)
                                        }
                                    }

                                }

                                // The adapter is updated on the UI thread, because this callback
                                // is not marshalled there by the code around it.
                                runOnUiThread{
                                    dateAdapter.updateRecordedList(list)
                                }

                                // When the bitmap is for the current month, the previous month is
                                // requested too, so the strip can mark days from both. Example: a
                                // May bitmap in May triggers an April request, and Calendar.add
                                // turns January into December of the previous year.
                                val month = Calendar.getInstance().get(Calendar.MONTH) + 1 //获取月份，0表示1月份

                                if(month == Integer.parseInt(date)){
                                    Log.i("KeeperRecord", "获取的日子是今天，还得再拿上个月的")
                                    val c = Calendar.getInstance()
                                    c.add(Calendar.MONTH, -1)
                                    PlaybackManager.getInstance().getTimelineMonthBitmap(uid, c.time)
                                }

                                // The days bitmap is also handed to the timeline and remembered as
                                // note data.
                                binding.myHorizontalScrollView.setNoteInfoData(noteInfoData)
                                mNoteInfoData = noteInfoData
                            }
                        }
                    }
                }
            }

            override fun SetPushNoteStatecallback(state: Boolean) { }

        })

        // On a fresh screen nothing has been received yet, so the day's bitmap is requested right
        // away.
        if (mNoteInfoData == null){
            getTimeLineBitmap()
        }

        binding.myHorizontalScrollView.setCurrentShowEventType(bPlayType)

        if (mNoteInfoData != null){
            binding.myHorizontalScrollView.setNoteInfoData(mNoteInfoData)
        }
        if (mNoteInfoAlarmData != null){
            binding.myHorizontalScrollView.setNoteInfoAlarmData(mNoteInfoAlarmData)
        }
        // Today's date from the system clock, used to point the timeline at today.
        val playTime = System.currentTimeMillis()
        val sxCalendar = Calendar.getInstance()
        sxCalendar.timeInMillis = playTime
        year = sxCalendar.get(Calendar.YEAR)
        month = sxCalendar.get(Calendar.MONTH) +1
        day = sxCalendar.get(Calendar.DAY_OF_MONTH)

        //先滚回到当前时间
        if(binding.myHorizontalScrollView.currentYear < 10){//滚回到当前时间
            binding.myHorizontalScrollView.rockBackToCurrentTime()
        }

        // DAY_OF_MONTH is at least 1, so this block runs on every call.
        if (day != 0){
            binding.myHorizontalScrollView.currentDay = day
            binding.myHorizontalScrollView.currentMonth = month
            binding.myHorizontalScrollView.currentYear = year
            binding.myHorizontalScrollView.invalidate()
            // toadyStartTime is in seconds, hence the conversion to milliseconds.
            binding.tvDate.text  = "" + DateUtils.getLocalTime(binding.myHorizontalScrollView.toadyStartTime * 1000L)
        }

        binding.myHorizontalScrollView.setLineColor(R.color.black)
        binding.myHorizontalScrollView.setEventAlarmColor(R.color.red)
        binding.myHorizontalScrollView.setEventColor(R.color.blue)

        //用当前时间刷新时间显示
        val msg = Message()
        // Sends the current time in seconds through the same path as frame timestamps, so the
        // labels and timeline show now before any frame arrives.
        msg.what = 1236
        val bundle = Bundle()
        bundle.putInt("sectime",(System.currentTimeMillis() / 1000).toInt())
        msg.data = bundle
        mHandler.sendMessage(msg)
    }

    /**
     * Posted to the UI thread because it touches views. Code 2 is the connected report the timeout
     * waits for; it hides the tip and requests this month's bitmap, which fills the date strip.
     * Codes 4 and 8 disconnect and show a reconnect tip, 8 also asks for the password, 7 and 10
     * change nothing, and any other code is shown in the tip.
     */
    override fun cameraState(code: Int) {
        runOnUiThread {
            when(code){
                2 ->{
                    overTimeHandler.removeMessages(1)
                    if (binding.layoutTips!!.container.visibility == View.VISIBLE){
                        binding.layoutTips!!.container.visibility = View.GONE
                    }
                    PlaybackManager.getInstance().getTimelineMonthBitmap(uid, Calendar.getInstance().time)
                }
                4 ->{
                    showTips(R.string.click_to_reconnect)
                    mKeeperPlayBackPresenter.disConnectCamera(uid)
                }
                10, 7 -> {
                }
                8 -> {
                    showTips(R.string.password_error_click_to_reconnect)
                    mKeeperPlayBackPresenter.disConnectCamera(uid)
                    showInputPasswordDialog()
                }
                else -> {
                    val tips = String.format(getString(R.string.unknown_error_click_to_reconnect), code)
                    showTips(tips)
                }
            }
        }
    }

    /**
     * Reconnects with the password the dialog just stored.
     */
    override fun changePasswordSuccess() {
        mKeeperPlayBackPresenter.connectCamera(uid, password, type)
    }

    /**
     * Asks again, so the user stays in the dialog cycle until a change succeeds or they cancel.
     */
    override fun changePasswordFail() {
        showTips(R.string.password_error_click_to_reconnect)
        showInputPasswordDialog()
    }


    ///////////////////////////////////////////////////////////////////////////
    // 时间轴调用通知接口
    ///////////////////////////////////////////////////////////////////////////
    override fun TimeLinePlayStatecallback(playBackTimeUTC: Int) {
        // Positions below the threshold are not sent as seeks.
        if (playBackTimeUTC < MINUTCTIME){
            return
        }

        // Post-increment: the request carries the old serial and the counter moves on, so frames
        // from earlier seeks stop matching.
        PlaybackManager.getInstance().SeekBitMapPlayBack(uid, playBackTimeUTC,0, bReqSerial++, bPlayType)
    }

    override fun TimeLinePlayRockTimecallback(mTimeHHMMSS: Int) {
        // Shown on the UI thread; the value is formatted with DateUtils.secToTime.
        runOnUiThread {
            println("TimeLinePlayRockTimecallback  -->" + DateUtils.secToTime(mTimeHHMMSS) + ", mTimeHHMMSS = " + mTimeHHMMSS)
            binding.tvTime.text = "" + DateUtils.secToTime(mTimeHHMMSS)
        }
    }

    /**
     * Renders every frame it receives. While the timeline is not being touched, only frames whose
     * option index plus one equals bReqSerial post their timestamp. Other frames have frmData
     * cleared and do not move the clock. A null frame is not allowed once the touch check passes.
     */
    private val liveAboutCallback = object : LiveAboutInterface {

        override fun getVideoDataCallback(data: String?, pVideo: ByteArray?, nLen: Int, width: Int, height: Int, timestamp: Int, frame: AVFrame?) {
            Log.i("KeeperPlayBack", "data == " + data + " " + pVideo + " " + nLen + " " + width + " " + height + " " + timestamp + " " + frame)
            binding.liveMonitor.decoderVideoDataOpenGL(
                getContext(), data, pVideo, nLen, width, height, timestamp, frame, binding.liveMonitor
            )
            if(!binding.myHorizontalScrollView.onTouching){
                if (bReqSerial == (frame!!.getbOptionIdex() + 1)){
                    val msg = Message()
                    msg.what = 1236
                    val bundle = Bundle()
                    bundle.putInt("sectime",timestamp)
                    msg.data = bundle
                    mHandler.sendMessage(msg)
                }else{
                    frame.frmData = null
                }
            }
        }
    }

    /**
     * Created on the thread that constructs the activity, so it runs its messages there. This
     * brings frame timestamps from the video callback onto that thread to update the labels and
     * the timeline.
     */
    private val mHandler = object : Handler() {

        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)

            when (msg!!.what) {
                1236 -> {
                    if (binding.tvTime != null) {
                        val bundle = msg.data
                        val secTime = bundle.getInt("sectime")
                        // Same threshold as seeks; smaller times leave the labels and timeline
                        // untouched.
                        if (secTime < MINUTCTIME){
                            return
                        }
                        if (binding.tvDate != null) {
                            val unixDate = secTime * 1000L //秒转毫秒
                            binding.tvDate.text =  "" + DateUtils.getLocalTime(unixDate)
                        }
                        binding.tvTime.text = "" + DateUtils.utc_SecToTime(secTime)

                        // Offset into the shown day. Example: secTime = toadyStartTime + 3600
                        // scrolls the timeline one hour in.
                        val playTime = secTime - binding.myHorizontalScrollView.toadyStartTime
                        if (binding.myHorizontalScrollView != null) {
                            // Skipped while the view is handling an event or the user is dragging,
                            // so playback does not pull the timeline away from the finger.
                            if(!binding.myHorizontalScrollView.ishandleEvent && !binding.myHorizontalScrollView.onTouching){
                                binding.myHorizontalScrollView.scorllToTheTime(playTime)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the bitmap for the day the timeline shows, from its start to its end in seconds,
     * filtered by bPlayType. The answer arrives in GetPushNoteStatecallback.
     */
    private fun getTimeLineBitmap(){
        if(binding.myHorizontalScrollView.currentYear < 10){// 滚回到当前时间
            binding.myHorizontalScrollView.rockBackToCurrentTime()
        }
        val bitMapAlarmStartTime: Int = binding.myHorizontalScrollView.toadyStartTime
        val bitMapAlarmEndTime: Int = binding.myHorizontalScrollView.toadyEndTime
        binding.tvDate.text = "" + DateUtils.getLocalTime(bitMapAlarmEndTime * 1000L)

        PlaybackManager.getInstance().getTimelineBitmap(uid, bitMapAlarmStartTime, bitMapAlarmEndTime, bPlayType)
    }

    private fun showInputPasswordDialog(){
        val editText = EditText(getContext())
        // The text class is set together with the password variation.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        // The EditText sits inside a FrameLayout so its left and right margins take effect within
        // the dialog.
        val layout = FrameLayout(this)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        params.rightMargin = resources.getDimensionPixelSize(R.dimen.dialog_margin)
        editText.layoutParams = params
        layout.addView(editText)

        val dialog = AlertDialog.Builder(getContext())
            .setTitle(R.string.input_password)
            .setView(layout)
            .setPositiveButton(R.string.button_ok) { _, _ ->
                password = editText.text.toString()
                // Shows loading while the change runs; the result comes back through
                // changePasswordSuccess or changePasswordFail.
                showProgressBar()
                mKeeperPlayBackPresenter.changePassword(devId, uid, password)
            }
            .setNegativeButton(R.string.button_cancel) { _, _ ->

            }.create()

        // Cancelling does nothing further, so the reconnect tip stays up and can still be tapped.
        dialog.show()
    }
}
