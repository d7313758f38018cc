/*
 * Shows and toggles one air switch, chosen by the dev_mac and dev_port extras, from an
 * 82-character status string. The first two characters carry on/off ("01" is on), and five
 * 16-character fields follow; each is decoded by DeviceControlUtils.analysisData and shown with
 * its unit. sta holds the last status known from the intent or a push, while curSta holds what the
 * screen shows. A tap flips curSta at once and sends it through SocketOperations. It also arms a
 * 2-second handler message that rolls the view back to sta, unless a matching PUSH_DEV_STA
 * broadcast arrives first and cancels it.
 */
package com.cyterel.smarthome.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.databinding.ActivityAirSwitchBinding;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class AirSwitchActivity extends BaseActivity {
    private ActivityAirSwitchBinding binding;
    /**
     * dev_mac and dev_port pick the device that commands and pushes refer to; dev_mc is only shown
     * as the title.
     */
    private String dev_mac, dev_port, dev_mc;
    /**
     * sta is the last status confirmed by the intent or a push; curSta is the displayed, possibly
     * optimistic copy. Both must be 82 characters long because updateLayout slices them up to
     * index 82.
     */
    private String sta, curSta;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_air_switch);
        Intent intent = getIntent();
        dev_mac = intent.getStringExtra("dev_mac");
        dev_port = intent.getStringExtra("dev_port");
        dev_mc = intent.getStringExtra("dev_mc");
        sta = intent.getStringExtra("sta");
        binding.name.setText(dev_mc);
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                onBackPressed();
            }
        });
        // A missing or wrongly sized status is replaced with 82 zeros, so the substring calls
        // below cannot go out of range; the switch then shows as off.
        if (sta == null || sta.length() != 82){
            sta = "0000000000000000000000000000000000000000000000000000000000000000000000000000000000";
        }
        curSta = sta;
        Log.i("StaLog", "sta == " + curSta);
        binding.ivAirSwitchIcon.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Example: curSta "01…" becomes "00…" with the other 80 characters kept, and the
                // icon turns to off before any reply arrives.
                if (curSta.substring(0, 2).equals("01")) {
                    binding.ivAirSwitchIcon.setImageResource(R.drawable.air_switch_icon_off);
                    curSta = "00" + curSta.substring(2);
                } else {
                    binding.ivAirSwitchIcon.setImageResource(R.drawable.air_switch_icon_on);
                    curSta = "01" + curSta.substring(2);
                }
                // The whole 82-character status, not only the switch characters, is packed with
                // mac and port into the command.
                String cmdData = DeviceControlUtils
                        .getModel(dev_mac, dev_port, curSta);
                SocketOperations.setDevSta(cmdData);
                // Any pending rollback is dropped first, so repeated taps restart the 2-second
                // window from the last tap.
                flashViewHandler.removeMessages(1);
                flashViewHandler.sendEmptyMessageDelayed(1, 2000);
            }
        });
        updateLayout();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        BroadcastUtils.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    /**
     * Runs 2 s after a tap when no matching push has come in: it throws away the optimistic curSta
     * and redraws from the last confirmed sta.
     */
    private Handler flashViewHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            curSta = sta;
            updateLayout();
        }
    };

    /**
     * Slices curSta at 2, 18, 34, 50, 66 and 82, so it needs a string of at least 82 characters.
     */
    private void updateLayout() {
        if (curSta.substring(0, 2).equals("01")) {
            binding.ivAirSwitchIcon.setImageResource(R.drawable.air_switch_icon_on);
        } else {
            binding.ivAirSwitchIcon.setImageResource(R.drawable.air_switch_icon_off);
        }
        String analysisDataU = curSta.substring(2, 18);
        String analysisDataI = curSta.substring(18, 34);
        String analysisDataP = curSta.substring(34, 50);
        String analysisDataW = curSta.substring(50, 66);
        String analysisDataC = curSta.substring(66, 82);
        binding.tvDataU.setText(getString(R.string.air_switch_u) + DeviceControlUtils.analysisData(analysisDataU) + "V");
        binding.tvDataI.setText(getString(R.string.air_switch_i) + DeviceControlUtils.analysisData(analysisDataI) + "A");
        binding.tvDataP.setText(getString(R.string.air_switch_p) + DeviceControlUtils.analysisData(analysisDataP) + "W");
        binding.tvDataW.setText(getString(R.string.air_switch_w) + DeviceControlUtils.analysisData(analysisDataW) + "KW/H");
        binding.tvDataC.setText(getString(R.string.air_switch_c) + DeviceControlUtils.analysisData(analysisDataC) + "℃");
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)) {
                String dev_mac = intent.getStringExtra("mac");
                String dev_port = intent.getStringExtra("port");
                String receviedSta = intent.getStringExtra("sta");
                // Pushes for other devices are ignored; both the port and the mac must match this
                // screen's device.
                if (dev_port.equals(AirSwitchActivity.this.dev_port) && dev_mac
                        .equals(AirSwitchActivity.this.dev_mac)) {
                    if(receviedSta == null){
                        return;
                    }
                    // Statuses of any other length are dropped, which keeps sta and curSta at the
                    // 82 characters updateLayout needs.
                    if (receviedSta.length() == 82) {
                        // A confirmed status cancels the pending rollback and becomes both the
                        // confirmed and the displayed value.
                        flashViewHandler.removeMessages(1);
                        AirSwitchActivity.this.sta = receviedSta;
                        AirSwitchActivity.this.curSta = receviedSta;
                        updateLayout();
                    }
                }
            }
        }
    };

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no push reaches a destroyed screen.
        BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
    }
}
