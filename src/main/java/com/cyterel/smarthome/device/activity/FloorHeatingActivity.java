/*
 * Shows and controls one floor-heating device, identified by MAC and port, through a
 * 24-hex-character status string. sta holds the last status received, from the intent or from a
 * PUSH_DEV_STA broadcast. curSta is the edited copy that the layout and the button adapter
 * display. Button clicks change curSta at once; after a 500 ms debounce it is sent through
 * SocketOperations, and 2 s after sending the display is rebuilt from sta. updateLayout both draws
 * curSta and recomputes curTemp, which the temperature buttons step from.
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
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.databinding.ActivityFloorHeatingBinding;
import com.cyterel.smarthome.device.adapter.RFHButtonAdapter;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class FloorHeatingActivity extends BaseActivity {

    private ActivityFloorHeatingBinding binding;
    /**
     * sta is the last reported status; curSta is the displayed and edited copy, whose first two
     * characters are always rewritten to "01".
     */
    private String dev_mac, dev_port, dev_mc, sta, curSta;
    /**
     * Set temperature in whole degrees, recomputed from curSta by every updateLayout call.
     */
    private int curTemp;
    private RFHButtonAdapter buttonAdapter;
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)) {
                String mac = intent.getStringExtra("mac");
                String port = intent.getStringExtra("port");
                String sta = intent.getStringExtra("sta");
                // Only pushes for this device's port and MAC are applied.
                if (port.equals(dev_port) && mac.equals(dev_mac)) {
                    // A push of the wrong length is ignored, so sta and curSta stay 24 characters
                    // long, which the fixed substring offsets depend on.
                    if (sta != null && sta.length() == 24) {
                        FloorHeatingActivity.this.sta = sta;
                        FloorHeatingActivity.this.curSta = "01" + sta.substring(2);
                        updateLayout();
                        buttonAdapter.updateSta(curSta);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_floor_heating);
        Intent intent = getIntent();
        dev_mac = intent.getStringExtra("dev_mac");
        dev_port = intent.getStringExtra("dev_port");
        dev_mc = intent.getStringExtra("dev_mc");
        sta = intent.getStringExtra("sta");
        binding.name.setText(dev_mc);
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Falls back to a built-in status when the intent gives none, or one of the wrong length,
        // so substring parsing never runs on a short string.
        if (sta == null || sta.length() != 24) {
            sta = "0101000007d00009c4000258";
        }
        // Forces the first two characters to "01"; for example "00AB…" becomes "01AB…".
        curSta = "01" + sta.substring(2);
        buttonAdapter = new RFHButtonAdapter(this, sta);
        binding.rcvButton.setAdapter(buttonAdapter);
        binding.rcvButton.setLayoutManager(new GridLayoutManager(context, 2));
        buttonAdapter.setOnButtonClickListener(new RFHButtonAdapter.IOnButtonClickListener() {
            @Override
            public void onClick(int position) {
                switch (position) {
                    case 0:
                        // Position 0 toggles characters 2–4 between "01" and "00"; updateLayout
                        // treats "01" there as on.
                        if (curSta.substring(2, 4).equals("01")) {
                            curSta = curSta.substring(0, 2) + "00" + curSta.substring(4);
                        } else {
                            curSta = curSta.substring(0, 2) + "01" + curSta.substring(4);
                        }
                        break;
                    case 1:
                        // Position 1 toggles characters 4–6 in the same way.
                        if (curSta.substring(4, 6).equals("01")) {
                            curSta = curSta.substring(0, 4) + "00" + curSta.substring(6);
                        } else {
                            curSta = curSta.substring(0, 4) + "01" + curSta.substring(6);
                        }
                        break;
                    case 2:
                        // Steps the set temperature up by one degree, capped at 35.
                        curTemp++;
                        if (curTemp > 35) {
                            curTemp = 35;
                        }
                        // Encodes degrees × 100 as four hex digits padded with zeros: 22 → 2200 →
                        // "898" → "0000898" → "0898".
                        String temp = "0000" + Integer.toHexString(curTemp * 100);
                        String s = temp.substring(temp.length() - 4);
                        if (curTemp > 0) {
                            // Characters 6–8 are the sign flag, which updateLayout reads as
                            // negative when it is "01", and 8–12 are the magnitude. With curTemp
                            // kept between 5 and 35, the flag written here is "00".
                            curSta = curSta.substring(0, 6) + "00" + s + curSta.substring(12);
                        } else {
                            curSta = curSta.substring(0, 6) + "01" + s + curSta.substring(12);
                        }
                        break;
                    case 3:
                        // Steps down by one degree, with a floor of 5.
                        curTemp -= 1;
                        if (curTemp < 5) {
                            curTemp = 5;
                        }
                        String temp1 = "0000" + Integer.toHexString(curTemp * 100);
                        String s1 = temp1.substring(temp1.length() - 4);
                        if (curTemp > 0) {
                            curSta = curSta.substring(0, 6) + "00" + s1 + curSta.substring(12);
                        } else {
                            curSta = curSta.substring(0, 6) + "01" + s1 + curSta.substring(12);
                        }
                        break;
                }
                // Shows the edited state at once, before the device reports it.
                buttonAdapter.updateSta(curSta);
                updateLayout();
                Message message = new Message();
                message.what = 1;
                message.obj = curSta;
                // Cancels any pending reset and any pending send. Rapid taps therefore collapse
                // into one command carrying the last curSta, sent 500 ms after the final tap.
                freshLayoutHandler.removeMessages(1);
                controlDelay.removeMessages(1);
                controlDelay.sendMessageDelayed(message, 500);
            }
        });
        updateLayout();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        BroadcastUtils.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private Handler controlDelay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is the curSta snapshot taken when the message was queued, not the field's
            // current value.
            String curSta = msg.obj.toString();
            SocketOperations.setDevSta(DeviceControlUtils.getModel(dev_mac, dev_port, curSta));
            // Two seconds after sending, the display is rebuilt from sta.
            freshLayoutHandler.sendEmptyMessageDelayed(1, 2000);
        }
    };
    private Handler freshLayoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops unconfirmed edits: if no push has updated sta since, the view goes back to the
            // last reported status.
            curSta = "01" + sta.substring(2);
            updateLayout();
            buttonAdapter.updateSta(curSta);
        }
    };

    private void updateLayout() {
        if (curSta.substring(2, 4).equals("01")) {
            binding.background.setBackgroundResource(R.drawable.fau_background_on);
        } else {
            binding.background.setBackgroundResource(R.drawable.fau_background_off);
        }
        // The magnitude is in hex hundredths, cut to whole degrees by integer division: "08CA" =
        // 2250 → 22. A "01" at characters 6–8 makes it negative.
        curTemp = Integer.valueOf(curSta.substring(8, 12), 16) / 100;
        if (curSta.substring(6, 8).equals("01")) {
            curTemp = -1 * curTemp;
        }
        binding.tvCurTemp.setText(curTemp + "℃");
        binding.tvCurTempShadow.setText(curTemp + "℃");

        // Inside temperature uses sign 12–14 and value 14–18; outside uses 18–20 and 20–24,
        // decoded the same way.
        int insideTemp = Integer.valueOf(curSta.substring(14, 18), 16) / 100;
        if (curSta.substring(12, 14).equals("01")) {
            insideTemp = -1 * insideTemp;
        }
        binding.tvInsideTemp.setText(insideTemp + "℃");
        binding.tvInsideTempShadow.setText(insideTemp + "℃");

        int outsideTemp = Integer.valueOf(curSta.substring(20, 24), 16) / 100;
        if (curSta.substring(18, 20).equals("01")) {
            outsideTemp = -1 * outsideTemp;
        }
        binding.tvOutsideTemp.setText(outsideTemp + "℃");
        binding.tvOutsideTempShadow.setText(outsideTemp + "℃");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
    }
}
