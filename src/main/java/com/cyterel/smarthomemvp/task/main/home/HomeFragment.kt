/*
 * Drives the home screen in an MVP setup: the fragment attaches itself to HomeFragmentPresenter in
 * onCreate, and the presenter pushes quick-list data, device status, voice results and exhibition
 * settings back through the contract methods. onViewCreated builds four areas from the binding: a
 * three-column quick-control grid, a lock list copied from the application, a pager of function
 * pages and a sliding voice drawer. The quick grid is capped at nine entries by both the add
 * handler and its icon. Presenter registration spans onCreate to onDestroy, so callbacks may
 * arrive while no view exists, and several of them check binding before touching views.
 */
package com.cyterel.smarthomemvp.task.main.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SlidingDrawer
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.cyterel.smarthome.MyApplication
import com.cyterel.smarthome.R
import com.cyterel.smarthome.app.adapter.FunctionAdapter
import com.cyterel.smarthome.app.fragment.FunctionFragment
import com.cyterel.smarthome.app.utils.SocketOperations
import com.cyterel.smarthome.databinding.FragmentMvpHomeBinding
import com.cyterel.smarthome.device.activity.AddQuickActivity
import com.cyterel.smarthome.device.dialog.RemoteUnlockDialog
import com.cyterel.smarthome.device.entity.Device
import com.cyterel.smarthome.device.utils.DeviceControlUtils
import com.cyterel.smarthomemvp.base.BaseFragment
import com.cyterel.smarthomemvp.task.main.home.adapter.LockListAdapter
import com.cyterel.smarthomemvp.task.main.home.adapter.QuickListAdapter
import com.youth.banner.BannerConfig
import com.youth.banner.loader.ImageLoader

class HomeFragment : BaseFragment(), HomeFragmentContract.View, View.OnClickListener {

    /**
     * Created with the fragment so attachView in onCreate has a presenter before any view is
     * built.
     */
    var mHomeFragmentPresenter: HomeFragmentPresenter = HomeFragmentPresenter()
    /**
     * Set in onCreateView; the null checks in the callbacks rely on it.
     */
    private var binding: FragmentMvpHomeBinding? = null
    private var quickAdapter: QuickListAdapter? = null   //快捷控制列表适配器
    private val lockList = ArrayList<Device>()            //开锁设备列表
    /**
     * Assigned in onViewCreated, so updateSingleDeviceStatus and updateLockList throw if the
     * presenter calls them earlier.
     */
    private lateinit var lockAdapter: LockListAdapter    //开锁条目适配器

    private val functionFragmentList = ArrayList<FunctionFragment>()   //更多功能集合
    private lateinit var functionAdapter: FunctionAdapter  // 功能页面适配器

    private var lastResult = ""
    private val mIatResults: LinkedHashMap<String, String> = LinkedHashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i("HomeFragment", "onCreate")
        mHomeFragmentPresenter.attachView(this)
        // Paired with unregisterBus in onDestroy, not with the view lifecycle.
        mHomeFragmentPresenter.registerBus()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.i("HomeFragment", "onCreateView")
        // Inflated without the container, so the root gets no layout params from the parent.
        binding = FragmentMvpHomeBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("HomeFragment", "onViewCreated")
        val binding = this.binding!!
        // 快捷控制列表
        quickAdapter = QuickListAdapter(mContext, arrayListOf(), true)
        binding.rcvQuickList.setHasFixedSize(true)
        binding.rcvQuickList.isNestedScrollingEnabled = false
        binding.rcvQuickList.adapter = quickAdapter
        // Three columns, so the nine-entry cap fills at most three rows.
        binding.rcvQuickList.layoutManager = GridLayoutManager(mContext, 3)
        //删除回调
        quickAdapter?.let { adapter ->
            adapter.setOnQuickDeleteListener { position: Int ->
                adapter.remoteDevice(position)
                // After the row is removed, the remaining list is sent through SocketOperations so
                // the stored quick list follows the grid.
                SocketOperations.setUserKey(adapter.getDeviceList())
            }
        }
        // The presenter answers through updateQuickList, so the adapter must already be set on the
        // view.
        mHomeFragmentPresenter.initQuickList()

        // 开锁列表
        lockList.clear()
        // Cleared first so a recreated view does not duplicate entries; the adapter works on this
        // fragment-owned copy.
        lockList.addAll(MyApplication.getInstance().lockList)
        lockAdapter = LockListAdapter(mContext, lockList)
        binding.rcvLock.adapter = lockAdapter
        binding.rcvLock.layoutManager = LinearLayoutManager(mContext)
        lockAdapter.setOnOpenLockListener { lock: Device ->
            if (lock.hw_code == null || lock.hw_code.length != 30) {
                toast(R.string.open_remote_unlock_tips)
            } else {
                val remoteUnlockDialog = RemoteUnlockDialog.newInstance(lock.hw_code)
                remoteUnlockDialog.setUnlockListener {
                    // The lock is only operated after the dialog's unlock listener fires.
                    DeviceControlUtils.openOrClose(lock)
                }
                remoteUnlockDialog.show(fragmentManager, "RemoteUnlockDialog")
            }
        }

        // 功能列表
        // 功能图标
        val mImageIds = intArrayOf(R.drawable.home_scene,
                R.drawable.home_timer, R.drawable.home_music)
        // 功能图标对应名字
        val mTitleIds = intArrayOf(R.string.home_scene,
                R.string.home_cron, R.string.home_music)

        functionFragmentList.clear()
        // Image and title arrays are paired by index and must keep the same length; three entries
        // give three pages.
        for (i in mImageIds.indices) {
            functionFragmentList.add(FunctionFragment.newInstance(mImageIds[i], mTitleIds[i]))
        }
        // childFragmentManager nests the function pages inside this fragment.
        functionAdapter = FunctionAdapter(childFragmentManager, functionFragmentList)
        binding.vpFunction.adapter = functionAdapter
        binding.lpiFunction.setViewPager(binding.vpFunction)

        // 语音
        binding.sdVoice.setOnDrawerOpenListener(SlidingDrawer.OnDrawerOpenListener {
            // Handle children 1 and 2 swap visibility on open and close, so the handle layout must
            // keep them at these positions.
            val handleView: View = binding.handle.getChildAt(1)
            handleView.visibility = View.GONE
            binding.handle.getChildAt(2).visibility = View.VISIBLE
            binding.ivVoice.setImageResource(R.drawable.mic_on)
        })
        binding.sdVoice.setOnDrawerCloseListener(SlidingDrawer.OnDrawerCloseListener {
            binding.handle.getChildAt(1).visibility = View.VISIBLE
            binding.handle.getChildAt(2).visibility = View.GONE
        })
        binding.ivVoice.setOnClickListener {
        }

        binding.ivQuickAdd.setOnClickListener(this)
        binding.ivQuickDelete.setOnClickListener(this)
        binding.rlQuickTitle.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("HomeFragment", "onDestroyView")
    }

    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            //添加快捷控制
            R.id.iv_quick_add -> {
                quickAdapter ?: return
                // The add screen opens only below nine entries; at nine the tap does nothing,
                // matching the quick_add_off icon.
                if (quickAdapter!!.getSize() < 9) {
                    val intent1 = Intent(context, AddQuickActivity::class.java)
                    mContext.startActivity(intent1)
                }
            }
            // 编辑快捷控制
            R.id.iv_quick_delete -> quickAdapter?.switchEditingStatus()
            // title 点击取消编辑
            R.id.rl_quick_title -> quickAdapter?.cancelEditing()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("HomeFragment", "onDestroy")
        // Mirrors the attach and register calls in onCreate.
        mHomeFragmentPresenter.detachView()
        mHomeFragmentPresenter.unregisterBus()
    }

    override fun updateQuickList(list: List<Device>) {
        quickAdapter?.updateList(list)
    }

    override fun updateSingleDeviceStatus(device: Device) {
        val type = device.type
        // 更新设备状态
        if (type.contains("LOCK")) {
            lockAdapter.updateDeviceSta(device)
        } else {
            quickAdapter?.updateDeviceSta(device)
        }
    }

    override fun updateLockList() {
        // Reads the application list directly, unlike the copy made in onViewCreated.
        lockAdapter.updateList(MyApplication.getInstance().lockList)
    }

    override fun showToast(text: String) {
        toast(text)
    }

    override fun setVoiceStatus(on: Boolean) {
        if (binding != null) {
            if (on) {
                binding!!.ivVoice.setImageResource(R.drawable.mic_on)
            } else {
                // Turning off also hides the volume row; turning on only swaps the icon.
                binding!!.ivVoice.setImageResource(R.drawable.voice_handle)
                binding!!.rlVol.visibility = View.GONE
            }
        }
    }

    override fun updateQuickListButton() {
        if (quickAdapter != null && binding != null) {
            // With 9 entries the add icon turns off; with 8 it stays on.
            if (quickAdapter!!.getSize() < 9) {
                binding!!.ivQuickAdd.setImageResource(R.drawable.quick_add_on)
            } else {
                binding!!.ivQuickAdd.setImageResource(R.drawable.quick_add_off)
            }
        }
        if (quickAdapter != null && binding != null) {
            // With 0 entries the delete icon turns off, the tip shows and editing is cancelled so
            // an empty grid is not left in edit mode.
            if (quickAdapter!!.getSize() > 0) {
                binding!!.ivQuickDelete.setImageResource(R.drawable.quick_delete_on)
                binding!!.tvQuickTips.visibility = View.GONE
            } else {
                binding!!.ivQuickDelete.setImageResource(R.drawable.quick_delete_off)
                binding!!.tvQuickTips.visibility = View.VISIBLE
                quickAdapter!!.cancelEditing()
            }
        }
    }

    /**
     * 退出编辑
     */
    fun cancelQuickEdit() {
        quickAdapter?.cancelEditing()
    }

    fun isEditing(): Boolean {
        // False until the quick adapter exists.
        return if (quickAdapter != null) quickAdapter!!.editing else false
    }

    fun isVoiceLayoutShowing(): Boolean {
        // True only when the drawer exists and reports itself opened.
        return binding != null && binding!!.sdVoice?.isOpened() == true
    }

    fun hideVoiceLayout() {
        if (binding != null && binding!!.sdVoice != null) {
            // Animated close; the drawer's close listener then restores the handle children.
            binding!!.sdVoice!!.animateClose()
        }
    }

    /**
     * 更新展示区样式
     */
    override fun handleCustomMessage(customName: String, customVer: String, pageNum: Int, adVer: Int) {
        binding ?: return
        binding!!.layoutExhibition!!.let {
            // pageNum 0 shows one image, 1 a banner without indicator, and any other value,
            // negative ones included, a banner with circle indicator; the weather area is hidden
            // in every case.
            when (pageNum) {
                // 展示单张图片
                0 -> {
                    it.rlWeather.visibility = View.GONE
                    it.ivBanner.visibility = View.VISIBLE
                    it.banner.visibility = View.GONE
                }
                // 展示图片广告（无指示器）
                1 -> {
                    it.rlWeather.visibility = View.GONE
                    it.ivBanner.visibility = View.GONE
                    it.banner.visibility = View.VISIBLE
                    it.banner.setBannerStyle(BannerConfig.NOT_INDICATOR)
                    it.banner.setImageLoader(GlideImageLoader())
                    // Images come from the presenter for this customVer, adVer and pageNum; each
                    // slide stays 3000 ms.
                    it.banner.setImages(mHomeFragmentPresenter.getImageList(customVer, adVer, pageNum))
                    //设置自动轮播
                    it.banner.isAutoPlay(true)
                    //设置轮播时间
                    it.banner.setDelayTime(3000)
                    //必须最后调用的方法，启动轮播图
                    it.banner.start()
                }
                // 展示图片广告（圆点指示器）
                else -> {
                    it.rlWeather.visibility = View.GONE
                    it.ivBanner.visibility = View.GONE
                    it.banner.visibility = View.VISIBLE
                    it.banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                    it.banner.setImageLoader(GlideImageLoader())
                    it.banner.setImages(mHomeFragmentPresenter.getImageList(customVer, adVer, pageNum))
                    //设置自动轮播
                    it.banner.isAutoPlay(true)
                    //设置轮播时间
                    it.banner.setDelayTime(3000)
                    //必须最后调用的方法，启动轮播图
                    it.banner.start()
                }
            }
        }
    }

    override fun voiceFeedback(result: String) {
        if (binding != null) {
            // Each result is appended through addText; it is dropped if there is no view.
            binding!!.tvLrcview.addText(result)
        }
    }

    inner class GlideImageLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            // The path is cast to String, so a non-string entry in the image list throws;
            // loading_ad is shown when loading fails.
            Glide.with(context).load(path as String).error(R.drawable.loading_ad).into(imageView)
        }
    }
}
