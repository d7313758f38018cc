/*
 * Hosts three pager pages, titled devices, camera and security, and keeps the signal values in the
 * app's device list current. onCreate builds the three fragments, or recovers the ones restored
 * after recreation, attaches them to the tab bar, registers a receiver and at once asks the socket
 * layer for every device's signal. Pushed signal broadcasts update the matching Device entries and
 * pass each one to the RF or the device fragment. List and room broadcasts refresh both of those
 * fragments. onStop, onResume and two handlers together request signals again only when the screen
 * returns after being stopped for at least 30 seconds.
 */
package com.cyterel.smarthome.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.camera.fragment.CameraManagerFragment;
import com.cyterel.smarthome.device.adapter.ListFragmentPagerAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.fragment.DeviceManagerFragment;
import com.cyterel.smarthome.device.fragment.RFManagerFragment;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerActivity extends BaseActivity {

    private TabLayout tab_title;
    private ViewPager vp_container;
    private ImageView btn_back;

    private DeviceManagerFragment deviceManagerFragment;
    private CameraManagerFragment cameraManagerFragment;
    private RFManagerFragment rfManagerFragment;

    private int wait_time = 0;
    private ListFragmentPagerAdapter mainFragmentPagerAdapter;
    private List<Fragment> list = null;
    private int page;//页卡内容
    private MyBroadcastReceiver bcReceiver;
    /**
     * Device list taken from the application at creation; the receiver writes pushed signal values
     * into its entries.
     */
    private List<Device> allDeviceList;

    /**
     * Looks up a fragment restored under the tag "android:switcher:<pager view id>:<index>". If
     * none exists or it is not of the fallback's class, it returns the freshly built fallback.
     * isInstance is false for null, so the caller always gets an instance of the expected type.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T findPage(int index, T fallback) {
        Fragment f = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_container + ":" + index);
        return fallback.getClass().isInstance(f) ? (T) f : fallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        page = getIntent().getIntExtra("page", 0);
        allDeviceList = MyApplication.getInstance().getAllDeviceList();
        initLayout();
        list = new ArrayList<>();
        deviceManagerFragment = new DeviceManagerFragment();
        cameraManagerFragment = new CameraManagerFragment();
        rfManagerFragment = new RFManagerFragment();
        // After a recreation the pager shows the pages the fragment manager restored
        if (savedInstanceState != null) {
            deviceManagerFragment = findPage(0, deviceManagerFragment);
            cameraManagerFragment = findPage(1, cameraManagerFragment);
            rfManagerFragment = findPage(2, rfManagerFragment);
        }
        // Insertion order sets page indexes 0, 1 and 2, which must match the indexes given to
        // findPage above and the order of the three titles below.
        list.add(deviceManagerFragment);
        list.add(cameraManagerFragment);
        list.add(rfManagerFragment);

        List<String> content = new ArrayList<>();
        content.add(getString(R.string.devices));
        content.add(getString(R.string.camera));
        content.add(getString(R.string.security));
        mainFragmentPagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), list, content);
        vp_container.setAdapter(mainFragmentPagerAdapter);

        tab_title.setTabMode(TabLayout.MODE_FIXED);// 设置tab模式，当前为系统默认模式
        tab_title.addTab(tab_title.newTab().setText(content.get(0)));// 添加tab选项卡
        tab_title.addTab(tab_title.newTab().setText(content.get(1)));
        tab_title.addTab(tab_title.newTab().setText(content.get(2)));
        tab_title.setupWithViewPager(vp_container);//将TabLayout和ViewPager关联起来。

        //注册 push 设备信号值的广播接收器
        bcReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_SIGNAL);
        filter.addAction(ConstantUtils.ACTION_NAME.UPDATE_DEVICE_LIST);
        filter.addAction(ConstantUtils.ACTION_NAME.UPDATE_ROOM_LIST);
        BroadcastUtils.registerReceiver(bcReceiver, filter);
        // Asks the socket layer for every device's signal as soon as the screen is built.
        getSignalHandler.sendEmptyMessage(1);
    }

    /**
     * Set by countTimeHandler once 30 seconds have passed after onStop; onResume reads and clears
     * it to decide whether to request signals again.
     */
    private boolean getSingle = false;

    private void initLayout() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tab_title = (TabLayout) findViewById(R.id.tab_title);
        vp_container = (ViewPager) findViewById(R.id.vp_container);
        btn_back.setOnClickListener(listener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Starts the 30 s timer; if the user returns before it fires, onResume removes it and no
        // new request is made.
        countTimeHandler.sendEmptyMessageDelayed(1, 30 * 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: stopped for 45 s means the flag is true, so one new getAllSig request is sent.
        // Stopped for 10 s means the pending timer is removed and nothing is sent.
        if (getSingle) {
            getSingle = false;
            getSignalHandler.sendEmptyMessage(1);
        } else {
            countTimeHandler.removeMessages(1);
        }
    }

    @Override
    protected void onDestroy() {
        // The unregister call is wrapped so an exception from it cannot keep super.onDestroy from
        // running.
        try {
            if (bcReceiver != null) {
                BroadcastUtils.unregisterReceiver(bcReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops any queued signal request so getAllSig is not called after the screen is gone.
        getSignalHandler.removeMessages(1);
        super.onDestroy();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
            }
        }
    };

    /**
     * Only message code 1 is handled, and it triggers SocketOperations.getAllSig.
     */
    private Handler getSignalHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.i("MySceneLog", "app_get_dev_sig");
                    SocketOperations.getAllSig();
                    break;
            }
        }
    };
    private Handler countTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getSingle = true;
                    break;
            }
        }
    };

    public class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extras "m" and "s" carry the device MAC and a four-character hex signal string.
            if (intent.getAction().equals(ConstantUtils.ACTION_NAME.PUSH_DEV_SIGNAL)) {
                String mac = intent.getStringExtra("m");
                String sig = intent.getStringExtra("s");
                int signal = 0;
                // The string holds two one-byte hex readings and the lower one is kept. Example:
                // "3C50" gives 60 and 80, so signal is 60. A null string or any other length
                // leaves signal at 0.
                if (sig != null && sig.length() == 4) {
                    signal = Integer.parseInt(sig.substring(0, 2), 16);
                    int zigbeeSignal = Integer.parseInt(sig.substring(2, 4), 16);
                    if (signal >= zigbeeSignal) {
                        signal = zigbeeSignal;
                    }
                }
                if (mac != null) {
                    // Every entry whose MAC matches is updated, not only the first one.
                    for (int i = 0; i < allDeviceList.size(); i++) {
                        Device device = allDeviceList.get(i);
                        if (device.getDev_mac().equals(mac)) {
                            device.setSignal(signal);
                            Log.i("new log", "刷新signal == " + signal);
                            // Types containing "AQ" or "AF" are sent to the RF fragment; all other
                            // types go to the device fragment.
                            if (device.getType().contains("AQ") || device.getType().contains("AF")) {
                                rfManagerFragment.updateSignal(device);
                            } else {
                                deviceManagerFragment.updateSignal(device);
                            }
                        }
                    }
                }
            } else {
                // Reached for both UPDATE_DEVICE_LIST and UPDATE_ROOM_LIST; the camera fragment is
                // not refreshed here.
                Log.i("deviceLog", "更新设备列表");
                deviceManagerFragment.updateView();
                rfManagerFragment.updateView();
            }

        }
    }
}
