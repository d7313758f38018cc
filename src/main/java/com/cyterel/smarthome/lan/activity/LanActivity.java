/*
 * Runs the app's local-network mode: it loads the saved gateway list, shows scene, device and
 * security pages in a swipeable pager with a tab row, and keeps one TCP link to a gateway.
 * onCreate sets the LAN flag, registers on EventBus, builds the views and fills the shared gateway
 * map. It then starts the UDP server and connects at once if the launching intent gave an "ip".
 * Otherwise it waits for onGetIP. Connection changes arrive as ConnectEven events that show or
 * hide the warning bar, while NotificationEven events raise system notifications. onDestroy stops
 * the UDP server, drops the TCP link and clears the LAN flag.
 */
package com.cyterel.smarthome.lan.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.adapter.MainFragmentPagerAdapter;
import com.cyterel.smarthome.app.utils.BitmapUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.FileUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.gateway.entity.Gateway;
import com.cyterel.smarthome.lan.evens.ConnectEven;
import com.cyterel.smarthome.lan.evens.NotificationEven;
import com.cyterel.smarthome.lan.fragment.LanDeviceFragment;
import com.cyterel.smarthome.lan.fragment.LanSceneFragment;
import com.cyterel.smarthome.lan.fragment.LanSecurityFragment;
import com.cyterel.smarthome.lan.socket.LanTCPClient;
import com.cyterel.smarthome.lan.socket.LanUDPServer;
import com.cyterel.smarthomemvp.task.main.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanActivity extends BaseActivity implements LanUDPServer.OnGetIPListener, View.OnClickListener {

    private TextView[] arr_tabspec;
    /**
     * Set and cleared only by onConnect; while true, onGetIP ignores further discovered addresses
     * so an open link is not replaced.
     */
    private boolean isConnect = false;
    private ProgressDialog progressDialog;
    private MainFragmentPagerAdapter mainPagerAdapter;
    private TextView tv_warning;
    private LinearLayout ll_warning;
    private ViewPager vp_main_contianer;
    private List<Fragment> list = null;
    private Context context;
    private LinearLayout ll_main_label_contianer;
    private LanUDPServer udpServer;
    private ImageView iv_more,btn_back;
    //连接的网关对应的level
    private int level = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MyApplication.getInstance().setLan(true);
        setContentView(R.layout.layout_main);
        // Subscribing before any connection attempt starts lets the activity receive the
        // ConnectEven produced by that attempt.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        findViewById();
        initLayout();
        setListener();
        String jsonData = FileUtils.readFile(ConstantUtils.FILE_PATH, "/GatewayList.txt");
        // Without a saved gateway list the activity closes before the UDP server exists, which is
        // why onDestroy checks udpServer for null.
        if (TextUtils.isEmpty(jsonData)) {
            Toast.makeText(context, R.string.no_gateway_lan_tips, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Map<String, Gateway> gatewayMap = MyApplication.getInstance().getGatewayMap();
        List<Map<String, Object>> gatewayListMap = JsonUtils.jsonStringToList(jsonData, ConstantUtils.ENTITY_KEYWORD.GW_LIST_KEYWORD, "data");

        // The shared map is rebuilt from the file and keyed by MAC, so a duplicated MAC keeps only
        // the last entry in the list.
        gatewayMap.clear();
        for (int i = 0; i < gatewayListMap.size(); i++) {
            Map<String, Object> map = gatewayListMap.get(i);
            Gateway gateway = new Gateway(map);
            gatewayMap.put(gateway.getWg_mac(), gateway);
        }

        Intent intent = getIntent();
        String curIP = intent.getStringExtra("ip");
        // This local shadows the field and is copied into it only when an IP was supplied; with no
        // "ip" extra the field stays 8 until onGetIP runs.
        int level = intent.getIntExtra("level", 8);
        udpServer = new LanUDPServer();
        udpServer.start();
        udpServer.setOnGetIPListener(this);
        // With no IP in the intent, the connection is left to the first onGetIP callback from the
        // UDP server.
        if (!TextUtils.isEmpty(curIP)) {
            this.level = level;
            udpServer.setCurIp(curIP);
            LanTCPClient.getInstance().connect(curIP);
        }
    }

    private void setListener() {
        iv_more.setOnClickListener(this);
    }

    private void findViewById() {
        ll_warning = (LinearLayout) findViewById(R.id.ll_warning);
        tv_warning = (TextView) findViewById(R.id.tv_warning);
        vp_main_contianer = (ViewPager) findViewById(R.id.vp_main_contianer);
        ll_main_label_contianer = (LinearLayout) findViewById(R.id.ll_main_label_contianer);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        btn_back = (ImageView) findViewById(R.id.btn_back);
    }

    private void initLayout() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        btn_back.setImageDrawable(new BitmapDrawable(context.getResources(), BitmapUtils.toRoundBitmap(bitmap)));
        iv_more.setImageResource(R.drawable.lan_change_mode);

        // One tab is built per child of the label container, and each tab's index is the pager
        // page it opens. The layout children must therefore match the three fragments below in
        // count and order.
        arr_tabspec = new TextView[ll_main_label_contianer.getChildCount()];
        for (int i = 0; i < arr_tabspec.length; i++) {
            TextView tv = (TextView) ll_main_label_contianer.getChildAt(i);
            arr_tabspec[i] = tv;
            // Page 0 starts selected: the current tab is disabled and white, and the others are
            // enabled and grey, matching the styling in onPageSelected.
            if (i == 0) {
                arr_tabspec[i].setEnabled(false);
                arr_tabspec[i].setTextColor(Color.parseColor("#ffffff"));
            } else {
                arr_tabspec[i].setEnabled(true);
                arr_tabspec[i].setTextColor(Color.parseColor("#b3b3b3"));
            }

            arr_tabspec[i].setTag(i);
            arr_tabspec[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the tab index set above, and false switches pages without the
                    // scroll animation.
                    vp_main_contianer.setCurrentItem((Integer) v.getTag(), false);
                }
            });
        }

        list = new ArrayList<>();
        LanSceneFragment sceneFragment = new LanSceneFragment();
        sceneFragment.setOpenLockListener(new LanSceneFragment.IOnOpenLockListener() {
            @Override
            public void open(final Device lock) {
                // Unlocking needs a hw_code of exactly 32 characters and a gateway level of 0. For
                // example, level 8, which is used when no level was passed, always gets the
                // no-permission toast.
                if (lock.getHw_code() == null || lock.getHw_code().length() != 32 || level != 0) {
                    Toast.makeText(context, R.string.lock_no_power, Toast.LENGTH_SHORT).show();
                    return;
                }
                new StaDialog.Builder(context)
                        .setTitle(R.string.is_unlock)
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Sent only after the user confirms, so a single tap never opens
                                // the lock.
                                DeviceControlUtils.openOrClose(lock);
                            }
                        }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
        });
        list.add(sceneFragment);
        list.add(new LanDeviceFragment());
        list.add(new LanSecurityFragment());

        mainPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), list);

        vp_main_contianer.setAdapter(mainPagerAdapter);
        vp_main_contianer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Restyles every tab on each page change, so swipes and tab taps both leave exactly
            // the tab at position styled as selected.
            public void onPageSelected(int position) {
                for (int i = 0; i < arr_tabspec.length; i++) {
                    if (i == position) {
                        arr_tabspec[i].setEnabled(false);
                        arr_tabspec[i].setTextColor(Color.parseColor("#ffffff"));

                    } else {
                        arr_tabspec[i].setEnabled(true);
                        arr_tabspec[i].setTextColor(Color.parseColor("#b3b3b3"));

                    }
                }
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onGetIP(String ip, int level) {
        // Once a link is up, later discoveries do nothing; onConnect clears isConnect on a drop,
        // so the next discovered address reconnects and also replaces the stored level.
        if(!isConnect) {
            Log.i("NettyUdp", "ip == " + ip);
            this.level = level;
            udpServer.setCurIp(ip);
            LanTCPClient.getInstance().connect(ip);
        }
    }

    /**
     * Delivered on the main thread, so the view changes below run on the UI thread whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnect(ConnectEven even) {
        if (even.isConnect()) {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            isConnect = true;
            if (ll_warning.getVisibility() == View.VISIBLE)
                ll_warning.setVisibility(View.GONE);
        } else {
            Log.i("LanClient","断线啦");
            // Clearing the UDP server's current IP on a drop comes together with isConnect = false
            // so that a rediscovered gateway can be connected again.
            udpServer.setCurIp(null);
            isConnect = false;
            if (ll_warning.getVisibility() != View.VISIBLE)
                ll_warning.setVisibility(View.VISIBLE);
            tv_warning.setText(R.string.disconnect);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // udpServer is null when onCreate finished early because no gateway file existed, but the
        // TCP client is still told to disconnect.
        if (udpServer != null) udpServer.stop();
        LanTCPClient.getInstance().disconnect();
        MyApplication.getInstance().setLan(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                // The mode-switch icon shares the back path, so it also asks for confirmation
                // before leaving.
                onBackPressed();

        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes the activity directly; only the dialog's
        // positive button leaves, and cancel keeps the user in LAN mode.
        new StaDialog.Builder(context)
                .setTitle(R.string.back_to_normal_tips)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        // The saved gateway MAC is restored only when non-empty; an empty
                        // preference leaves the application's current value unchanged.
                        String gw_mac = new SharedPreferencesUtils(context, "cyterelData").getString("gw_mac", "");
                        if (!TextUtils.isEmpty(gw_mac))
                            MyApplication.getInstance().setGw_mac(gw_mac);
                        Intent intent = new Intent(context, MainActivity.class);
                        startActivity(intent);
                        // Finishing here triggers onDestroy, which stops UDP, disconnects TCP and
                        // turns the LAN flag off before normal mode takes over.
                        finish();
                    }
                }).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {

            }
        }).create().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NotificationEvenUpdate(NotificationEven even) {
        Device dev = even.getDevice();

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String time = sdf.format(new Date(System.currentTimeMillis()));
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(context.getString(R.string.app_name))
                .setContentText(dev.getDev_mc() + ":" + context.getString(R.string.Triggered) + time)
                .setTicker(dev.getDev_mc() + ":" + context.getString(R.string.Triggered) + time)
                .setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).setSmallIcon(R.drawable.ic_launcher);
        Notification notification = mBuilder.build();
        // Assigning FLAG_AUTO_CANCEL this way replaces the flags the builder set, leaving
        // auto-cancel so the notification is removed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is the current millisecond count modulo 10000, in the range 0 to 9999. For
        // example, a time ending in 1234567 gives 4567, so later triggers add new notifications
        // rather than updating one.
        int id = (int) (System.currentTimeMillis() % 10000);
        mNotificationManager.notify(id, notification);
    }
}
