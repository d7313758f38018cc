/*
 * Shows and controls one fresh-air device, identified by MAC and port, driven by a
 * 44-hex-character status string. The status first comes from the intent and later from
 * PUSH_DEV_STA broadcasts. Each accepted status is drawn here and passed to the button and
 * environmental adapters. The button adapter builds each control command; this screen wraps it
 * with the device's MAC and port and sends it through SocketOperations with no debounce. Two
 * wave-view helpers animate between onResume and onPause.
 */
package com.cyterel.smarthome.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.View;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.GridSpacingItemDecoration;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.widget.waveview.DoubleWaveHelper;
import com.cyterel.smarthome.app.widget.waveview.WaveHelper;
import com.cyterel.smarthome.databinding.ActivityFreshAirBinding;
import com.cyterel.smarthome.device.adapter.FAUButtonAdapter;
import com.cyterel.smarthome.device.adapter.FAUEnvironmentalAdapter;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class FreshAirActivity extends BaseActivity {

    private ActivityFreshAirBinding binding;
    private String dev_mac, dev_port, dev_mc, sta;
    private FAUButtonAdapter buttonAdapter;
    private FAUEnvironmentalAdapter environmentalAdapter;
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)) {
                String mac = intent.getStringExtra("mac");
                String port = intent.getStringExtra("port");
                String sta = intent.getStringExtra("sta");
                // Pushes for other devices are ignored, and a status that is not exactly 44
                // characters is dropped so the fixed substring offsets stay valid.
                if (port.equals(dev_port) && mac.equals(dev_mac)) {
                    if (sta != null && sta.length() == 44) {
                        FreshAirActivity.this.sta = sta;
                        updateLayout();
                        buttonAdapter.updateSta(sta);
                        environmentalAdapter.updateSta(sta);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_fresh_air);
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
        // A missing or wrong-length status from the intent is replaced by a built-in default of
        // the right length.
        if (sta == null || sta.length() != 44) {
            sta = "0100000001010002020003840008fc00000000000003";
        }
        Log.i("FAULog","sta == " + sta);
        buttonAdapter = new FAUButtonAdapter(this, sta);
        binding.rcvButton.setAdapter(buttonAdapter);
        binding.rcvButton.setLayoutManager(new GridLayoutManager(context, 3));
        buttonAdapter.setOnButtonControlListener(new FAUButtonAdapter.IOnButtonControlListener() {
            @Override
            public void onControl(String model) {
                // model is the control payload chosen by the adapter; it is wrapped with this
                // device's MAC and port before sending.
                SocketOperations.setDevSta(DeviceControlUtils.getModel(dev_mac, dev_port, model));
            }
        });
        binding.rcvButton.addItemDecoration(new GridSpacingItemDecoration(3, 60, true));
        environmentalAdapter = new FAUEnvironmentalAdapter(this, sta);
        binding.rcvEnvironmental.setAdapter(environmentalAdapter);
        binding.rcvEnvironmental.setLayoutManager(new GridLayoutManager(context, 3));
        mDoubleWaveHelper = new DoubleWaveHelper(binding.wvDouble);
        mSingleWaveHelper = new WaveHelper(binding.wvSingle);
        binding.wvDouble.setMidLine(5, Color.parseColor("#44FFFFFF"));
        // The left wave level stays fixed at 30; only the right level follows the status, through
        // the humidity value.
        binding.wvDouble.setLeftLevelProgress(30);
        updateLayout();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        BroadcastUtils.registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private DoubleWaveHelper mDoubleWaveHelper;
    private WaveHelper mSingleWaveHelper;

    public void updateLayout() {
        // "01" at characters 2–4 selects the coloured waves and the on background; any other value
        // shows grey.
        if (sta.substring(2, 4).equals("01")) {
            binding.wvDouble.setLeftWaveColor(Color.parseColor("#2ebae3"), Color.parseColor("#49d6ff"));
            binding.wvDouble.setRightWaveColor(Color.parseColor("#6297cd"), Color.parseColor("#7bbbfc"));
            binding.wvSingle.setWaveColor(Color.parseColor("#2ebae3"), Color.parseColor("#49d6ff"));
            binding.background.setBackgroundResource(R.drawable.fau_background_on);
        } else {
            binding.wvDouble.setLeftWaveColor(Color.parseColor("#95aab1"), Color.parseColor("#adc2c9"));
            binding.wvDouble.setRightWaveColor(Color.parseColor("#95aab1"), Color.parseColor("#adc2c9"));
            binding.wvSingle.setWaveColor(Color.parseColor("#95aab1"), Color.parseColor("#adc2c9"));
            binding.background.setBackgroundResource(R.drawable.fau_background_off);
        }
        // Temperatures are hex hundredths cut to whole degrees, and a "01" sign flag makes them
        // negative. Example: sign "01" with value "03E8" gives 1000 / 100 = 10, shown as −10℃.
        // Inside uses 18–20 and 20–24; outside uses 24–26 and 26–30.
        int insideTemp = Integer.valueOf(sta.substring(20, 24), 16) / 100;
        if (sta.substring(18, 20).equals("01")) {
            insideTemp = -1 * insideTemp;
        }
        int outsideTemp = Integer.valueOf(sta.substring(26, 30), 16) / 100;
        if (sta.substring(24, 26).equals("01")) {
            outsideTemp = -1 * outsideTemp;
        }
        // Humidity has no sign flag: "1194" = 4500 → 45%, and the same number sets the right
        // wave's level.
        int wetParam = Integer.valueOf(sta.substring(30, 34), 16) / 100;
        binding.tvInsideTemp.setText(insideTemp + "℃");
        binding.tvOutsideTemp.setText(outsideTemp + "℃");
        binding.tvInsideWet.setText(wetParam + "%");
        binding.wvDouble.setRightLevelProgress(wetParam);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the wave animations while the screen is hidden, and onResume restarts them. Both
        // helpers exist by then because onCreate has already run.
        mSingleWaveHelper.cancel();
        mDoubleWaveHelper.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSingleWaveHelper.start();
        mDoubleWaveHelper.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
    }
}
