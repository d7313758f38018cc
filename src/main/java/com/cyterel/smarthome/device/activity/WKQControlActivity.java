/*
 * Drives a thermostat-style control screen for one cached device whose 16-character status string
 * is kept in sta. Characters 2–3 hold the mode (00 off, 02 cooling, 03 dehumidify, 04 heating),
 * 4–5 hold the fan level plus one, and 10–11 hold the temperature in hex offset by 10. initData
 * finds the device from the intent's mac and port, wires the click and arc listeners and registers
 * for status pushes. initLayout then decodes sta into the arc, labels and icons through updataIcon
 * and setAirVolumeIcon. Taps send short command strings through DeviceControlUtils.setByStatus,
 * and each pushed status for the same dev_id replaces sta and redraws the screen.
 */
package com.cyterel.smarthome.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.triggertrap.seekarc.SeekArc;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WKQControlActivity extends BaseActivity{
    private TextView tv_name;
    private Context context;
    private ImageView iv_back,btn_ok;
    private TextView tv_temperature;
    private SeekArc sb_temp;
    private RelativeLayout ll_close;
    private LinearLayout ll_cold_mode,ll_hot_mode,ll_wet_mode,ll_air_volum,ll_zd_mode,ll_swing_mode;
    //摆风
    private ImageView iv_swing_icon;
    private TextView tv_swing_sta;
    //风量，0为自动，1、2、3为对应挡位
    private ImageView iv_volum_icon;
    private TextView tv_volum_sta;
    private int temperature; //温度

    private Device device;
    /**
     * Current status string; every screen method reads fixed character positions from it, so it
     * must be 16 characters long, or empty, which makes initLayout close the screen.
     */
    private String sta;

    private List<Device> cacheDeviceList = null;

    /**
     * Fan level 0–3, decoded by initLayout as the two-digit value at positions 4–5 minus one and
     * cycled 0→1→2→3→0 by the fan button; 0 shows the auto label.
     */
    private int level ; //风速，默认为自动

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.btn_back || v.getId() == R.id.btn_ok) {
                finish();
            } else if(v.getId() ==R.id.close){
                // Power toggle: mode digits 00 mean the device is off, so a power-on command is
                // sent and the switch shows a pending icon; sta is not changed here and waits for
                // the device's pushed status.
                if (sta.substring(2, 4).equals("00")) {
                    DeviceControlUtils.setByStatus(device, "04ff");
                    ll_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_zd);
                    // Six seconds later the handler puts the off icon back if no pushed status has
                    // moved the mode away from 00.
                    handler.sendEmptyMessageDelayed(1,6000);
                } else {
                    //关闭除风外，其他状态全部改变
                    sta = sta.substring(0, 2) + "00" + sta.substring(4);
                    initLayout();
                    DeviceControlUtils.setByStatus(device, "0400");

                }
            } else{  //剩下的选项必须在开机的情况下，才可用
                // Mode digits are parsed as decimal, so "02" gives 2; non-numeric digits here
                // would throw NumberFormatException.
                int mode = Integer.valueOf(sta.substring(2, 4));
                if (mode == 0) {
                    toast(R.string.wkq_close);
                }else{
                    switch (v.getId()) {
                        case R.id.cold_mode: //制冷
                            // Devices whose pic is WKQ_DN refuse cooling with a toast and return
                            // before sta or the device is touched.
                            if(device.getPic().equals("WKQ_DN")){
                                Toast.makeText(context,"地暖不能设置制冷模式",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Each mode button rewrites only the mode digits in sta, redraws the
                            // icons, then sends its own command; the command code (0501 here)
                            // differs from the status digits (02).
                            sta = sta.substring(0, 2) + "02" + sta.substring(4);
                            updataIcon(sta);
                            DeviceControlUtils.setByStatus(device, "0501");
                            break;
                        case R.id.hot_mode: //制热
                            sta = sta.substring(0, 2) + "04" + sta.substring(4);
                            updataIcon(sta);
                            DeviceControlUtils.setByStatus(device, "0504");
                            break;
                        case R.id.wet_mode: //除湿
                            sta = sta.substring(0, 2) + "03" + sta.substring(4);
                            updataIcon(sta);
                            DeviceControlUtils.setByStatus(device, "0502");
                            break;
                        case R.id.air_volume_set:
                            if (level < 3) {
                                level += 1;
                            } else {
                                level = 0;
                            }
                            // Each tap bumps curCheckCount and schedules its own delayed check in
                            // sendAirVolume; the label changes at once while the command waits.
                            curCheckCount += 1;
                            setAirVolumeIcon();
                            sendAirVolume();
                            break;
                        // zd_mode and swing_mode are registered for clicks but land here and send
                        // nothing.
                        default:
                            break;
                    }
                }
            }
        }
    };
    /**
     * Created with the looper of the thread that builds the activity, so its callback touches
     * views from that thread; it handles the delayed message from the power-on branch and does not
     * look at the message's what value.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(sta.substring(2, 4).equals("00")){
                ll_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_off);
            }
        }
    };

    /**
     * Collapses quick taps into one command: every tap schedules a 1 s timer, and a timer that
     * fires while curCheckCount - preCheckCount is above 1 only raises preCheckCount, so just the
     * last pending timer sends. Example: three taps give cur=3; the timers see 3-0, 3-1 and 3-2,
     * and only the third sends the level current at that moment and resets both counters.
     */
    private void sendAirVolume(){
        if(curCheckCount>0) {
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(curCheckCount-preCheckCount==1){
                        //发送处理
                        if(level==1){
                            DeviceControlUtils.setByStatus(device, "0701");
                        }else if(level==2){
                            DeviceControlUtils.setByStatus(device, "0702");
                        }else if(level==3){
                            DeviceControlUtils.setByStatus(device, "0703");
                        }else if(level==0){
                            DeviceControlUtils.setByStatus(device, "0500");
                        }
                        curCheckCount=0;
                        preCheckCount=0;
                    }else{
                        //不发送
                        preCheckCount += 1;
                    }
                }
            }, 1000);
        }
    }
    private void sendTemperature(){
        if(curCheckCount>0) {
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(curCheckCount-preCheckCount==1){
                        curCheckCount=0;
                        preCheckCount=0;
                    }else{
                        preCheckCount += 1;
                    }
                }
            }, 1000);
        }
    }
    /**
     * Tap counters for the fan debounce; they are written both by clicks and by the Timer threads
     * that run the scheduled checks.
     */
    int curCheckCount;
    int preCheckCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_wkq);
        // initData must run first because it sets device and sta, which initLayout reads.
        initData();
        initLayout();

    }

    public void initData() {
        curCheckCount = 0;
        preCheckCount = 0;
        tv_name = (TextView) findViewById(R.id.name);
        iv_back = ((ImageView) findViewById(R.id.btn_back));
        btn_ok = (ImageView) findViewById(R.id.btn_ok);
        tv_temperature = (TextView) findViewById(R.id.temperature);
        ll_close = (RelativeLayout) findViewById(R.id.close);
        ll_cold_mode = (LinearLayout) findViewById(R.id.cold_mode);
        ll_hot_mode = (LinearLayout) findViewById(R.id.hot_mode);
        ll_wet_mode = (LinearLayout) findViewById(R.id.wet_mode);
        ll_air_volum = (LinearLayout) findViewById(R.id.air_volume_set);
        ll_zd_mode = (LinearLayout) findViewById(R.id.zd_mode);
        ll_swing_mode = (LinearLayout) findViewById(R.id.swing_mode);
        iv_swing_icon = (ImageView) findViewById(R.id.swing_icon);
        tv_swing_sta = (TextView) findViewById(R.id.swing_sta);
        iv_volum_icon = (ImageView) findViewById(R.id.volume_icon);
        tv_volum_sta = (TextView) findViewById(R.id.volume_sta);

        sb_temp = (SeekArc) findViewById(R.id.sb_temp);
        iv_back.setOnClickListener(clickListener);
        btn_ok.setOnClickListener(clickListener);
        ll_close.setOnClickListener(clickListener);
        ll_cold_mode.setOnClickListener(clickListener);
        ll_hot_mode.setOnClickListener(clickListener);
        ll_wet_mode.setOnClickListener(clickListener);
        ll_air_volum.setOnClickListener(clickListener);
        ll_zd_mode.setOnClickListener(clickListener);
        ll_swing_mode.setOnClickListener(clickListener);


        // The device is found by matching both mac and port in the app's cached list; if several
        // match, the last one wins.
        cacheDeviceList = MyApplication.getInstance().getDeviceList();
        Intent intent = getIntent();
        String mac = intent.getStringExtra("mac");
        String port = intent.getStringExtra("port");

        for (int i = 0; i < cacheDeviceList.size(); i++) {
            if (cacheDeviceList.get(i).getDev_mac().equals(mac) && cacheDeviceList.get(i).getDev_port().equals(port)) {
                device = cacheDeviceList.get(i);
                sta = device.getSta();
            }
        }
        // A status that is not 16 characters is replaced on the device with a default so the fixed
        // offsets below can be read.
        if (sta.length() != 16) {
            device.setSta("0000011300130808");
            sta = device.getSta();
        }

        // Temperature is stored as a hex byte offset by 10, and arc progress starts at 16 degrees.
        // Example: "24" gives 36 - 10 = 26 ℃, so progress 10.
        temperature = Integer.parseInt(sta.substring(10, 12), 16) - 10;
        sb_temp.setProgress(temperature - 16);
        sb_temp.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekArc seekArc) {

            }

            @Override
            public void onStopTrackingTouch(SeekArc seekArc) {

                Log.i("WKQTest", "stop seekArc.getProgress() == " + seekArc.getProgress());
                // The command carries the temperature as decimal text after 06, so 26 ℃ is sent as
                // 0626; only the value at release is sent, not each step of the drag.
                temperature = seekArc.getProgress() + 16;
                tv_temperature.setText(temperature + "℃");

                //状态通知
                DeviceControlUtils.setByStatus(device, "06" + temperature);
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {

                Log.i("WKQTest", "seekArc.getProgress() == " + seekArc.getProgress());
                // Dragging only updates the label; the command goes out in onStopTrackingTouch.
                temperature = progress + 16;
                tv_temperature.setText(temperature + "℃");

            }
        });

        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        // Paired with the unregister call in onDestroy; pushes for other devices are filtered by
        // dev_id in the receiver.
        BroadcastUtils.registerReceiver(wkqReceiver, myIntentFilter);

    }

    public void initLayout() {
        // An empty status, which the receiver also lets through, shows a message and closes the
        // screen.
        if (sta.length() == 0) {
            toast(R.string.wkq_sta_null);
            finish();
        } else {
            tv_name.setText(device.getDev_mc());
            // Re-decoded from sta on every redraw so a pushed status moves the arc and the label
            // too.
            temperature = Integer.parseInt(sta.substring(10, 12), 16) - 10;
            Log.i("WKQTest", "温度 == " + temperature);
            sb_temp.setProgress(temperature - 16);
            tv_temperature.setText(temperature + "℃");

            //风量，0为自动，1、2、3为对应挡位
            level = Integer.valueOf(sta.substring(4, 6))-1;

            //摆风图标默认为关闭
            iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_off);

            updataIcon(sta);
            setAirVolumeIcon();
        }
    }

    /**
     * Paints the arc, temperature text and every mode and switch icon for the mode digits of the
     * given string, which shadows the field; mode values other than 0, 2, 3 and 4 leave all views
     * as they were.
     */
    public void updataIcon(String sta){
        int mode = Integer.valueOf(sta.substring(2, 4));
        switch (mode) {
            case 0: //关闭
                sb_temp.setArcColor(Color.parseColor("#b2b2b2"));
                sb_temp.setProgressColor(Color.parseColor("#999999"));
                tv_temperature.setTextColor(Color.parseColor("#a5a5a5"));
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_off_1);
                ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
                ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
                ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
                ll_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_off);
                break;
            case 2: //制冷
                sb_temp.setArcColor(Color.parseColor("#00d2ff"));
                sb_temp.setProgressColor(Color.parseColor("#00a8ff"));
                tv_temperature.setTextColor(Color.parseColor("#08adfe"));
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_cold_1);
                ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_on);
                ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
                ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
                ll_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_cold);
                break;
            case 3: //除湿
                sb_temp.setArcColor(Color.parseColor("#12eaba"));
                sb_temp.setProgressColor(Color.parseColor("#00c6ba"));
                tv_temperature.setTextColor(Color.parseColor("#09d8ba"));
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_wet_1);
                ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
                ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
                ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_on);
                ll_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_wet);
                break;
            case 4: //制热
                sb_temp.setArcColor(Color.parseColor("#ffd24c"));
                sb_temp.setProgressColor(Color.parseColor("#f2a218"));
                tv_temperature.setTextColor(Color.parseColor("#f9bb33"));
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_hot_1);
                ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
                ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_on);
                ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
                ll_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_hot);
                break;
        }
    }





    // 广播接收
    private BroadcastReceiver wkqReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only pushes whose dev_id equals this device's and whose sta is empty or 16
            // characters are applied; the assignment sets the field rather than the local, and
            // initLayout then redraws or, for an empty status, closes the screen.
            String dev_id = intent.getStringExtra("dev_id");
            String sta = intent.getStringExtra("sta");
            if (device.getDev_id().equals(dev_id) && sta != null && (sta.length() == 0 || sta.length() == 16)) {
                WKQControlActivity.this.sta = sta;

                initLayout();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in initData so later status pushes stop reaching this
        // screen.
        if (wkqReceiver != null) {
            BroadcastUtils.unregisterReceiver(wkqReceiver);
        }
        super.onDestroy();
    }

    /**
     * Sets only the fan label from level; while the mode is off (0) the label keeps its previous
     * text, and the three running modes share the same X1–X3 or auto mapping.
     */
    public  void setAirVolumeIcon(){
        int mode = Integer.valueOf(sta.substring(2, 4));
        switch (mode) {
            case 0: //关闭
                break;
            case 2: //制冷
                if(level==1){
                    tv_volum_sta.setText("X1");
                }else if(level==2){
                    tv_volum_sta.setText("X2");
                }else if(level==3){
                    tv_volum_sta.setText("X3");
                }else if(level==0){
                    tv_volum_sta.setText(R.string.zd_mode);
                }
                break;
            case 3: //除湿
                if(level==1){
                    tv_volum_sta.setText("X1");
                }else if(level==2){
                    tv_volum_sta.setText("X2");
                }else if(level==3){
                    tv_volum_sta.setText("X3");
                }else if(level==0){
                    tv_volum_sta.setText(R.string.zd_mode);
                }
                break;
            case 4: //制热
                if(level==1){
                    tv_volum_sta.setText("X1");
                }else if(level==2){
                    tv_volum_sta.setText("X2");
                }else if(level==3){
                    tv_volum_sta.setText("X3");
                }else if(level==0){
                    tv_volum_sta.setText(R.string.zd_mode);
                }
                break;
        }
    }
}
