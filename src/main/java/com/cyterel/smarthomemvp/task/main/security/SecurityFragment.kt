/*
 * Shows the security screen: a vertical list of security devices and a horizontal list of cameras,
 * both copied from the application-wide lists, plus four arming-mode rows and an alarm-record
 * button. The fragment is the view side of SecurityFragmentContract. onCreate attaches it to
 * SecurityFragmentPresenter and registers the bus and filter, and onDestroy undoes all three.
 * onResume and onStop start and stop the camera status refresh, and the presenter calls back
 * through the override methods to refresh lists, update single devices and run the waiting and
 * finish animations around a mode change. A camera tap opens a BottomOptionDialog, and the chosen
 * option is sent by cam_type to the ezviz, keeper or contact-based activities.
 */
package com.cyterel.smarthomemvp.task.main.security

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.dialog.SecurityPasswordDialog
import com.cyterel.smarthome.camera.activity.AddContactActivity
import com.cyterel.smarthome.camera.activity.ApMonitorActivity
import com.cyterel.smarthome.camera.activity.MonitorActivity
import com.cyterel.smarthome.camera.activity.PlayBackListActivity
import com.cyterel.smarthome.camera.entity.Camera
import com.cyterel.smarthome.camera.utils.CameraOperation
import com.cyterel.smarthome.databinding.FragmentMvpSecurityBinding
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import com.cyterel.smarthome.ezviz.activity.EZVizAddCameraActivity
import com.cyterel.smarthome.ezviz.activity.EZVizCameraRealPlayActivity
import com.cyterel.smarthome.ezviz.activity.EZVizPlayBackActivity
import com.videogo.openapi.bean.EZCameraInfo
import com.videogo.util.DateTimeUtil
import com.cyterel.smarthome.scene.activity.RecordActivity
import com.cyterel.smarthomemvp.base.BaseFragment
import com.cyterel.smarthomemvp.task.keeper.addCamera.KeeperAddCameraActivity
import com.cyterel.smarthomemvp.task.keeper.playBack.KeeperPlayBackActivity
import com.cyterel.smarthomemvp.task.keeper.realplay.KeeperRealPlayActivity
import com.cyterel.smarthomemvp.task.main.security.adapter.CameraAdapter
import com.cyterel.smarthomemvp.task.main.security.adapter.SecurityAdapter
import com.cyterel.smarthomemvp.task.main.security.dialog.BottomOptionDialog
import com.jwkj.data.DataManager
import com.jwkj.global.FList
import com.jwkj.global.NpcCommon

/**
 * Also acts as the click listener for the four mode rows, so onClick only ever receives those
 * views and sends them through the password check.
 */
class SecurityFragment : BaseFragment(), SecurityFragmentContract.View, View.OnClickListener {
    /**
     * Created with the fragment, so it exists before onCreate attaches this view to it.
     */
    var mSecurityFragmentPresenter = SecurityFragmentPresenter()
    /**
     * Set only through setOnAlertListener. Until then it is null, and every ?.invoke call is
     * skipped. It receives true while checkAllAlert reports an alert and false otherwise.
     */
    private var alertListener: ((Boolean) -> Unit)? = null
    /**
     * Assigned in onCreateView. Any presenter callback that reaches binding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMvpSecurityBinding
    /**
     * Built in onViewCreated, so updateSecurityList, updateSingleDeviceStatus,
     * updateDefendingNumber and the animation callbacks require the view to have been created
     * first.
     */
    private lateinit var securityAdapter: SecurityAdapter
    private lateinit var cameraAdapter: CameraAdapter
    /**
     * The fragment's own copy of the application's security list, refilled in onViewCreated.
     * changeMode checks its size, and the record button iterates it.
     */
    private val securityList = ArrayList<Device>()
    /**
     * Filled once in onViewCreated for the adapter. updateCameraList later hands the application
     * list straight to the adapter and leaves this copy as it was.
     */
    private val cameraList = ArrayList<Camera>()

    /**
     * Attaches the view before registering the bus and the filter with mContext. onDestroy
     * reverses these three calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSecurityFragmentPresenter.attachView(this)
        mSecurityFragmentPresenter.registerBus()
        mSecurityFragmentPresenter.regFilter(mContext)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container, and the root becomes the fragment's view that
        // onViewCreated wires up.
        binding = FragmentMvpSecurityBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing before addAll keeps a recreated view from holding each device twice.
        securityList.clear()
        securityList.addAll(MyApplication.getInstance().securityList)
        // The adapter receives the fragment's copy and the child fragment manager.
        securityAdapter =
            SecurityAdapter(mContext, securityList, childFragmentManager)

        binding.rcvSecurityList.apply {
            adapter = securityAdapter
            layoutManager = LinearLayoutManager(this@SecurityFragment.mContext)
            addItemDecoration(DividerItemDecoration(this@SecurityFragment.mContext, DividerItemDecoration.VERTICAL))
        }

        // Same clear-then-copy pattern as the security list, so a recreated view does not
        // duplicate cameras.
        cameraList.clear()
        cameraList.addAll(MyApplication.getInstance().cameraList)
        cameraAdapter = CameraAdapter(mContext, cameraList)
        binding.rcvCameraList.apply {
            // Cameras scroll horizontally, while the security list above scrolls vertically with
            // dividers.
            layoutManager = LinearLayoutManager(this@SecurityFragment.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = cameraAdapter
        }

        cameraAdapter.setOnItemClickListener(object :
            CameraAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // A position equal to the application camera count is treated as the add entry.
                // For example, with 3 cameras, positions 0 to 2 are cameras and position 3 opens
                // the add-camera choices. The count comes from the application list, not the local
                // cameraList copy.
                if (position == MyApplication.getInstance().cameraList.size
                ) {
                    // The options are string resource ids. The listener gets back the id that was
                    // chosen, and the when below matches on those same ids.
                    BottomOptionDialog.newInstance(
                        arrayListOf(
                            R.string.jiwei_camera,
                            R.string.keeper_camera,
                            R.string.ezviz_camera
                        )
                    ).apply {
                        setOnOptionSelectListener { option ->
                            when (option) {
                                R.string.jiwei_camera -> {
                                    val addCameraIntent =
                                        Intent(this@SecurityFragment.activity, AddContactActivity::class.java)
                                    // activity!! throws if the fragment is detached by the time an
                                    // option is chosen. The same holds for the other two add
                                    // choices.
                                    this@SecurityFragment.activity!!.startActivity(addCameraIntent)
                                }
                                R.string.keeper_camera -> {
                                    val intent = Intent(
                                        this@SecurityFragment.activity, KeeperAddCameraActivity::class.java
                                    )
                                    this@SecurityFragment.activity!!.startActivity(intent)
                                }
                                R.string.ezviz_camera -> this@SecurityFragment.activity!!.startActivity(Intent(this@SecurityFragment.activity, EZVizAddCameraActivity::class.java))
                            }
                        }
                    }.show(childFragmentManager, "AddCameraOption")
                } else {
                    // Indexes the application list, not the local copy. After updateCameraList
                    // both the adapter and this lookup read the application list.
                    val camera = MyApplication.getInstance().cameraList[position]
                    BottomOptionDialog.newInstance(
                        arrayListOf(
                            R.string.real_time_video,
                            R.string.camera_recoed_list
                        )
                    ).apply {
                        setOnOptionSelectListener { option ->
                            when (option) {
                                // The dispatch goes by cam_type. "ezviz" opens
                                // EZVizCameraRealPlayActivity with an EZCameraInfo whose serial is
                                // cam_id, cameraNo fixed at 1 and name cam_name. The three keeper
                                // types open KeeperRealPlayActivity. Any other type goes through
                                // the stored-contact path.
                                R.string.real_time_video -> {
                                    if (camera.cam_type != "ezviz") {
                                        if (camera.cam_type == "keeper" || camera.cam_type == "keeper_doorbell" || camera.cam_type == "keeper_camera") {
                                            // The keeper player gets everything straight from the
                                            // camera record, with no online or login check before
                                            // starting it.
                                            val intent = KeeperRealPlayActivity.newInstance(
                                                this@SecurityFragment.mContext,
                                                camera.cam_id,
                                                camera.cam_pwd,
                                                camera.cam_name,
                                                camera.cam_type,
                                                camera.sys_id
                                            )
                                            this@SecurityFragment.startActivity(intent)
                                        } else {
                                            // Looks up the stored contact for the active user in
                                            // NpcCommon.mThreeNum by the camera id. A null result
                                            // skips the password copy below and ends in the login
                                            // toast.
                                            val mContact =
                                                DataManager.findContactByActiveUserAndContactId(
                                                    MyApplication.getInstance(),
                                                    NpcCommon.mThreeNum,
                                                    camera.cam_id
                                                )
                                            // The camera's password overwrites the stored one
                                            // before the checks. The empty-password test below
                                            // therefore really tests cam_pwd.
                                            mContact?.contactPassword = camera.cam_pwd
                                            Log.i("CameraLog", "contact == $mContact")
                                            // Both a stored contact and a passing verifyLogin are
                                            // needed. Otherwise the toast in the else branch shows
                                            // the camera_no_login text with the union id on a
                                            // second line.
                                            if (mContact != null && CameraOperation.verifyLogin(
                                                    this@SecurityFragment.mContext
                                                )
                                            ) {
                                                // A non-null result from isContactUnSetPassword
                                                // stops here with the unsetpassword toast.
                                                val contact = FList.getInstance()
                                                    .isContactUnSetPassword(mContact.contactId)
                                                if (contact != null) {
                                                    this@SecurityFragment.toast(R.string.unsetpassword)
                                                    // This return leaves only the option lambda, so no
                                                    // activity is started for this choice.
                                                    return@setOnOptionSelectListener
                                                }
                                                // A null or empty contactId is rejected before any
                                                // activity is started.
                                                if (mContact.contactId == null || mContact.contactId == "") {
                                                    this@SecurityFragment.toast(R.string.username_error)
                                                    return@setOnOptionSelectListener
                                                }
                                                // Because cam_pwd was copied in above, a camera
                                                // whose cam_pwd is null or empty always stops here.
                                                if (mContact.contactPassword == null || mContact.contactPassword == "") {
                                                    this@SecurityFragment.toast(R.string.password_error)
                                                    return@setOnOptionSelectListener
                                                }
                                                // The display name shown comes from the camera
                                                // record, not from the stored contact.
                                                mContact.contactName = camera.cam_name
                                                // contactType 5 opens ApMonitorActivity and any
                                                // other value opens MonitorActivity. Both get the
                                                // same "contact" and "connectType" 0 extras and
                                                // FLAG_ACTIVITY_NEW_TASK.
                                                if (mContact.contactType != 5) {
                                                    val intent = Intent()
                                                    intent.setClass(
                                                        this@SecurityFragment.context as Context,
                                                        MonitorActivity::class.java
                                                    )
                                                    intent.putExtra("contact", mContact)
                                                    intent.putExtra("connectType", 0)
                                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                    this@SecurityFragment.startActivity(intent)
                                                } else {
                                                    val intent = Intent()
                                                    intent.setClass(
                                                        this@SecurityFragment.context as Context,
                                                        ApMonitorActivity::class.java
                                                    )
                                                    intent.putExtra("contact", mContact)
                                                    intent.putExtra("connectType", 0)
                                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                    this@SecurityFragment.startActivity(intent)
                                                }
                                            } else {
                                                this@SecurityFragment.toast("${this@SecurityFragment.getString(R.string.camera_no_login)}\n ${MyApplication.getInstance().getUnionid()}")
                                            }
                                        }
                                    } else this@SecurityFragment.startActivity(Intent(mContext, EZVizCameraRealPlayActivity::class.java).putExtra("com.videogo.EXTRA_CAMERA_INFO",
                                        EZCameraInfo().apply { deviceSerial = camera.cam_id; cameraNo = 1; cameraName = camera.cam_name }))
                                }
                                // For "ezviz", EZVizPlayBackActivity gets today's date from
                                // DateTimeUtil.getNow as queryDate, plus the camera's serial,
                                // sys_id, name and password. The keeper types and other types are
                                // handled below.
                                R.string.camera_recoed_list -> {
                                    if (camera.cam_type != "ezviz") {
                                        if (camera.cam_type == "keeper" || camera.cam_type == "keeper_doorbell" || camera.cam_type == "keeper_camera") {
                                            // Keeper playback needs a live entry in keeperMap
                                            // keyed by cam_id. A missing entry gives
                                            // device_offline, and an entry that is not online
                                            // gives camera_out_line.
                                            val device =
                                                MyApplication.getInstance().keeperMap[camera.cam_id]
                                            if (device == null) {
                                                this@SecurityFragment.toast(R.string.device_offline)
                                            } else {
                                                if (device.isOnline) {
                                                    val intent =
                                                        Intent(this@SecurityFragment.mContext, KeeperPlayBackActivity::class.java).apply {
                                                            // uid, name and password come from the keeper device
                                                            // entry, while type and dev_id come from the camera
                                                            // record.
                                                            putExtra("uid", device.uid)
                                                            putExtra("name", device.nickName)
                                                            putExtra("password", device.password)
                                                            putExtra("type", camera.cam_type)
                                                            putExtra("dev_id", camera.sys_id)
                                                        }
                                                    this@SecurityFragment.startActivity(intent)
                                                } else {
                                                    this@SecurityFragment.toast(R.string.camera_out_line)
                                                }
                                            }
                                        } else {
                                            // Unlike real-time video, this path neither copies
                                            // cam_pwd into the contact nor checks the
                                            // unset-password, id or password cases. It only needs
                                            // a found contact and a passing verifyLogin.
                                            val contact =
                                                DataManager.findContactByActiveUserAndContactId(
                                                    MyApplication.getInstance(),
                                                    NpcCommon.mThreeNum,
                                                    camera.cam_id
                                                )
                                            if (contact != null && CameraOperation.verifyLogin(
                                                    this@SecurityFragment.mContext
                                                )
                                            ) {
                                                val intent = Intent().apply {
                                                    putExtra("contact", contact)
                                                    setClass(
                                                        this@SecurityFragment.context as Context,
                                                        PlayBackListActivity::class.java
                                                    )
                                                }
                                                this@SecurityFragment.startActivity(intent)
                                            } else {
                                                // This failure toast carries no union id, unlike the
                                                // real-time video path.
                                                this@SecurityFragment.toast(R.string.camera_no_login)
                                            }
                                        }
                                    } else this@SecurityFragment.startActivity(Intent(mContext, EZVizPlayBackActivity::class.java).putExtra("queryDate", DateTimeUtil.getNow())
                                        .putExtra("serial", camera.cam_id).putExtra("id", camera.sys_id).putExtra("name", camera.cam_name).putExtra("password", camera.cam_pwd))
                                }
                            }
                        }
                    }.show(childFragmentManager, "CameraOperation")
                }
            }

            override fun onLongClick(position: Int) {

            }
        })

        // All four mode rows share onClick, which checks the password before changeMode runs.
        binding.llInHomeMode.setOnClickListener(this)
        binding.llDisarmMode.setOnClickListener(this)
        binding.llDiyMode.setOnClickListener(this)
        binding.llGoOutMode.setOnClickListener(this)
        // Opens RecordActivity with type 2. It then stamps every device in the local list as seen
        // through updateAlertTime with its own dev_mac and alert_time, switches the indicator to
        // its off look, reports false to the listener and redraws the device list.
        binding.rlCheckRecord.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(activity, RecordActivity::class.java).apply {
                    putExtra("type", 2)
                }
                mContext.startActivity(intent)
                // Only devices in the fragment's copy are stamped. Devices that reach the
                // application list later are not covered until the view is recreated.
                securityList.forEach {
                    DeviceControlUtils.updateAlertTime(it.dev_mac, it.alert_time)
                }
                binding.rlCheckRecord.getChildAt(0)
                    .setBackgroundResource(R.drawable.security_alarm_off)
                (binding.rlCheckRecord.getChildAt(1) as TextView).setTextColor(Color.parseColor("#ccFFFFFF"))
                alertListener?.invoke(false)
                securityAdapter.notifyDataSetChanged()
            }
        })

        // Sets the starting state of the alarm indicator, using the same logic as
        // updateSingleDeviceStatus. The listener call reaches a caller only if setOnAlertListener
        // ran before the view was created.
        if (DeviceControlUtils.checkAllAlert()) {
            binding.rlCheckRecord.getChildAt(0).setBackgroundResource(R.drawable.security_alarm_on)
            (binding.rlCheckRecord.getChildAt(1) as TextView).setTextColor(Color.parseColor("#e15151"))
            alertListener?.invoke(true)
        } else {
            binding.rlCheckRecord.getChildAt(0).setBackgroundResource(R.drawable.security_alarm_off)
            (binding.rlCheckRecord.getChildAt(1) as TextView).setTextColor(Color.parseColor("#ccFFFFFF"))
            alertListener?.invoke(false)
        }
    }

    /**
     * A null view is ignored. With no stored security password the mode changes at once. Otherwise
     * the dialog must return exactly the stored password, and a mismatch does nothing at all.
     */
    override fun onClick(view: View?) {
        if (view == null) return

        if (TextUtils.isEmpty(MyApplication.getInstance().securityPassword)) {
            changeMode(view.id)
        } else {
            val securityPasswordDialog = SecurityPasswordDialog()
            securityPasswordDialog.setConfirmListener(object :
                SecurityPasswordDialog.ConfirmListener {
                override fun confirm(password: String) {
                    if (password == MyApplication.getInstance().securityPassword) {
                        // The view id is captured when the row is clicked and used later, when the
                        // dialog confirms.
                        changeMode(view.id)
                    }
                }
            })
            securityPasswordDialog.show(childFragmentManager, "SecurityPasswordDialog")
        }
    }

    /**
     * Each branch first highlights the chosen row with its on drawable and device_blue text, and
     * resets the other three to off drawables and white text. Only then does it ask the presenter.
     * In-home sends 3, diy sends 1, go-out sends 2 and disarm sends 4. An id outside these four
     * changes nothing.
     */
    private fun changeMode(id: Int) {
        when (id) {
            R.id.ll_in_home_mode -> {
                binding.llDiyMode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off)
                binding.llGoOutMode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off)
                binding.llInHomeMode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_on)
                binding.llDisarmMode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off)
                (binding.llDiyMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llGoOutMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llInHomeMode.getChildAt(1) as TextView).setTextColor(
                    ContextCompat.getColor(mContext, R.color.device_blue)
                )
                (binding.llDisarmMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                // With no security devices the highlight still changes, but the presenter is never
                // asked to change the mode.
                if (securityList.size == 0) {
                    return
                }
                mSecurityFragmentPresenter.changeMode(3)

            }
            R.id.ll_diy_mode -> {
                binding.llDiyMode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_on)
                binding.llGoOutMode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off)
                binding.llInHomeMode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off)
                binding.llDisarmMode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off)
                (binding.llDiyMode.getChildAt(1) as TextView).setTextColor(
                    ContextCompat.getColor(mContext, R.color.device_blue)
                )
                (binding.llGoOutMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llInHomeMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llDisarmMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                // Same empty-list stop as the in-home branch: the highlight changes but the
                // presenter is not called.
                if (securityList.size == 0) {
                    return
                }
                mSecurityFragmentPresenter.changeMode(1)
            }
            R.id.ll_go_out_mode -> {
                binding.llDiyMode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off)
                binding.llGoOutMode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_on)
                binding.llInHomeMode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off)
                binding.llDisarmMode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off)
                (binding.llDiyMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llGoOutMode.getChildAt(1) as TextView).setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.device_blue
                    )
                )
                (binding.llInHomeMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llDisarmMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                // Same empty-list stop as the other branches.
                if (securityList.size == 0) {
                    return
                }
                mSecurityFragmentPresenter.changeMode(2)
            }
            R.id.ll_disarm_mode -> {
                binding.llDiyMode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off)
                binding.llGoOutMode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off)
                binding.llInHomeMode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off)
                binding.llDisarmMode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_on)
                (binding.llDiyMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llGoOutMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llInHomeMode.getChildAt(1) as TextView).setTextColor(Color.WHITE)
                (binding.llDisarmMode.getChildAt(1) as TextView).setTextColor(
                    ContextCompat.getColor(mContext, R.color.device_blue)
                )
                // Same empty-list stop as the other branches.
                if (securityList.size == 0) {
                    return
                }

                mSecurityFragmentPresenter.changeMode(4)
            }
        }
    }

    /**
     * Refreshes the defending count from the adapter, then starts the presenter's camera status
     * refresh, which onStop stops.
     */
    override fun onResume() {
        super.onResume()
        Log.i("DefendingNumberLog", "onResume")
        updateDefendingNumber()
        mSecurityFragmentPresenter.startFreashCameraStatus()
    }

    override fun onStop() {
        super.onStop()
        mSecurityFragmentPresenter.stopFreashCameraStatus()
    }

    /**
     * Mirrors onCreate by detaching the view and unregistering the bus and the filter with the
     * same mContext.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSecurityFragmentPresenter.detachView()
        mSecurityFragmentPresenter.unregisterBus()
        mSecurityFragmentPresenter.unRegFilter(mContext)
    }

    /**
     * Redraws the camera row from whatever list the adapter currently holds.
     */
    override fun notifyCameraData() {
        cameraAdapter.notifyDataSetChanged()
    }

    override fun showToast(text: String) {
        toast(text)
    }

    override fun showToast(id: Int) {
        toast(id)
    }

    /**
     * Passes the application list straight to the adapter. The local cameraList copy keeps what it
     * held at view creation.
     */
    override fun updateCameraList() {
        Log.i("CameraLog", "Main list == ${MyApplication.getInstance().cameraList.size}")
        cameraAdapter.updateList(MyApplication.getInstance().cameraList)
    }

    /**
     * Sends the current application security list to the adapter. The fragment's own securityList
     * is not refilled here.
     */
    override fun updateSecurityList() {
        Log.i(
            "CameraLog",
            "MyApplication.getInstance().securityList.size == ${MyApplication.getInstance().securityList}"
        )
        securityAdapter.updateSecurityList(MyApplication.getInstance().securityList)
    }

    /**
     * After one device row is updated, the overall alert state is worked out again. The indicator
     * and the listener follow checkAllAlert after every single-device update.
     */
    override fun updateSingleDeviceStatus(device: Device) {
        securityAdapter.updateStatus(device)
        if (DeviceControlUtils.checkAllAlert()) {
            binding.rlCheckRecord.getChildAt(0).setBackgroundResource(R.drawable.security_alarm_on)
            (binding.rlCheckRecord.getChildAt(1) as TextView).setTextColor(Color.parseColor("#e15151"))
            alertListener?.invoke(true)
        } else {
            binding.rlCheckRecord.getChildAt(0).setBackgroundResource(R.drawable.security_alarm_off)
            (binding.rlCheckRecord.getChildAt(1) as TextView).setTextColor(Color.parseColor("#ccFFFFFF"))
            alertListener?.invoke(false)
        }

    }

    /**
     * Hides the count and the started text, shows the static waiting1 background and starts the
     * waitting tween. startFinishAnimate clears that tween.
     */
    override fun startWaitingAnimate() {
        binding.tvDeviceNum.visibility = View.GONE
        binding.tvStarted.visibility = View.GONE
        binding.ivAnimation.setBackgroundResource(R.drawable.waiting1)
        val waitAnimation = AnimationUtils.loadAnimation(activity, R.anim.waitting)
        binding.ivAnimation.startAnimation(waitAnimation)
    }

    /**
     * Reads the defending count before stopping the waiting tween. R.drawable.finish must be an
     * animation-list, because the background is cast to AnimationDrawable and started.
     */
    override fun startFinishAnimate() {
        val mNumber = securityAdapter.getDefendingNumber()
        binding.ivAnimation.clearAnimation()
        binding.ivAnimation.setBackgroundResource(R.drawable.finish)
        (binding.ivAnimation.background as AnimationDrawable).start()
        binding.tvDeviceNum.text = mNumber.toString()
        binding.tvDeviceNum.visibility = View.VISIBLE
        binding.tvStarted.visibility = View.VISIBLE
        // The number and the started text fade in with their own animations once both are visible
        // again.
        binding.tvDeviceNum.startAnimation(
            AnimationUtils.loadAnimation(
                mContext,
                R.anim.finish_num
            )
        )
        binding.tvStarted.startAnimation(
            AnimationUtils.loadAnimation(
                activity,
                R.anim.finish_text
            )
        )
    }

    /**
     * Only sets the text. Whether tvDeviceNum is visible is left to the animation methods.
     */
    override fun updateDefendingNumber() {
        Log.i("DefendingNumberLog", "updateDefendingNumber")
        binding.tvDeviceNum.text = securityAdapter.getDefendingNumber().toString()
    }

    /**
     * Only one listener is held, and each call replaces the previous one.
     */
    fun setOnAlertListener(listener: (Boolean) -> Unit) {
        this.alertListener = listener
    }

    /**
     * Passes the device mac to the adapter's updatePower so it can update that device's power
     * display.
     */
    override fun updateDevicePoser(mac: String) {
        securityAdapter.updatePower(mac)
    }

}
