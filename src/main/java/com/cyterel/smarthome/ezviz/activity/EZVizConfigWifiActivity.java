/*
 * Guides an EZVIZ device onto a Wi-Fi network through the shared cloud client and reports success
 * or failure. onResume fills the SSID field from the phone's current connection. Tapping next
 * checks the SSID and password, starts an animation and a configuration session, and schedules a
 * failure message for 60 seconds later. A status-2 callback marks success, cancels that message
 * and stops the session; if the message fires first, it shows the failure tips and stops the
 * session instead. The configing and isSuccess flags decide what the next tap does, and onDestroy
 * cancels the timer, the animation and the session.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.databinding.ActivityEzvizConfigWifiBinding;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDKListener;

public class EZVizConfigWifiActivity extends BaseActivity implements View.OnClickListener {
    private ActivityEzvizConfigWifiBinding binding;

    private int type = 1;

    private String serial;

    private String name;

    private String password;

    private String newPassword;

    private EZClient ezClient;

    private AnimationDrawable animationDrawable;

    private ProgressDialog pDialog;

    /**
     * Set when a session starts and cleared when the timeout fires or starting fails; while it is
     * set and success has not arrived, a tap on next only shows a wait message.
     */
    private boolean configing = false;

    /**
     * Once set, the next button finishes the screen instead of starting another session.
     */
    private boolean isSuccess = false;

    // Fires when Wi-Fi configuration has not succeeded in time
    private Handler configFailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            configing = false;
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            // Replaces the animation with the failure image; because configing is now false, the
            // next tap can start a new session.
            binding.ivTips.setBackgroundResource(R.drawable.ezviz_config_wifi_failure);
            binding.tvTips.setText(R.string.ezviz_connect_fail_check_network);
            try {
                ezClient.stopConfigWiFi();
            } catch (NullTokenException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_config_wifi);

        binding.btnWired.setOnClickListener(this);
        binding.btnNext.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        serial = intent.getStringExtra("serial");
        name = intent.getStringExtra("name");
        password = intent.getStringExtra("password");
        newPassword = intent.getStringExtra("newPassword");

        ezClient = MyApplication.getInstance().getEzClient();

        pDialog = new ProgressDialog(context);
        pDialog.setTitle(R.string.uploading);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_wired:
                Intent intent2 = new Intent(context, EZVizConfigWiredActivity.class);
                intent2.putExtra("type", type);
                intent2.putExtra("serial", serial);
                intent2.putExtra("name", name);
                intent2.putExtra("password", password);
                intent2.putExtra("newPassword", newPassword);
                context.startActivity(intent2);
                finish();
                break;
            case R.id.btn_next:
                if (isSuccess) {
                    finish();
                    return;
                }
                if (configing) {
                    toast(R.string.ezviz_configing_wait);
                    return;
                }
                String wifi = binding.etSsid.getText().toString();
                String pwd = binding.etPassword.getText().toString();
                if ("".equals(wifi)) {
                    toast(R.string.input_wifi_ssid);
                    return;
                }
                if ("".equals(pwd)) {
                    toast(R.string.input_wifi_password);
                    return;
                }

                if (animationDrawable == null) {
                    // Loaded once and reused by later attempts; onDestroy clears it.
                    animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.ezviz_config_wifi_animation);
                }

                binding.ivTips.setBackground(animationDrawable);
                binding.tvTips.setText(R.string.ezviz_config_wifi_tips);
                animationDrawable.start();

                configing = true;
                try {
                    // Stopping first ends any session still running before a new one starts.
                    ezClient.stopConfigWiFi();
                    ezClient.startConfigWifi(context, serial, wifi, pwd, new EZOpenSDKListener.EZStartConfigWifiCallback() {
                        @Override
                        public void onStartConfigWifiCallback(EZConstants.EZWifiConfigStatus ezWifiConfigStatus) {
                            Log.i("EZVIZWifi", "ezWifiConfigStatus == " + ezWifiConfigStatus.getStatus());
                            // Only status 2 changes the screen; statuses 1 and 3 are just logged.
                            switch (ezWifiConfigStatus.getStatus()) {
                                case 1:
                                    Log.i("EZVIZWifi", "设备正在连接Wifi");
                                    break;
                                case 2:
                                    Log.i("EZVIZWifi", "设备连接Wifi成功");
                                    // runOnUiThread makes the view changes run on the main thread
                                    // whatever thread the SDK calls back on; removing message 1
                                    // there keeps the 60-second failure handler from overwriting
                                    // the success state.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            animationDrawable.stop();
                                            binding.ivTips.setBackgroundResource(R.drawable.ezviz_connecting_wifi_1);
                                            binding.tvTips.setText(R.string.ezviz_connect_success);
                                            binding.btnNext.setText(R.string.ezviz_finish);
                                            isSuccess = true;
                                            configFailHandler.removeMessages(1);

                                            try {
                                                ezClient.stopConfigWiFi();
                                            } catch (NullTokenException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    break;
                                case 3:
                                    Log.i("EZVIZWifi", "设备注册平台成功");
                                    break;
                            }
                        }
                    });

                    // Scheduled only after startConfigWifi returns without a NullTokenException;
                    // on that exception no timer is set and configing is cleared so the user can
                    // try again.
                    configFailHandler.sendEmptyMessageDelayed(1, 60 * 1000);
                } catch (NullTokenException e) {
                    e.printStackTrace();
                    configing = false;
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String wifi;//wifi名
        WifiManager oWifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo oWiFiInfo = oWifiManager.getConnectionInfo();

        // Removes the double quotes around the SSID when present, so a quoted "abc" fills the
        // field with abc, and an unquoted SSID is used as is. This runs on every resume, so it
        // overwrites any SSID the user typed before leaving the screen.
        int len = oWiFiInfo.getSSID().length();
        if (oWiFiInfo.getSSID().startsWith("\"") && oWiFiInfo.getSSID().endsWith("\"")) {
            wifi = oWiFiInfo.getSSID().substring(1, len - 1);
        } else {
            wifi = oWiFiInfo.getSSID();
        }

        binding.etSsid.setText(wifi);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the pending failure message first so the handler cannot touch the views after
        // destruction, then stops the animation and any running session.
        configFailHandler.removeMessages(1);
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
        animationDrawable = null;

        try {
            ezClient.stopConfigWiFi();
        } catch (NullTokenException e) {
            e.printStackTrace();
        }
    }
}
