/*
 * Offers two ways on from the network setup step: continue to Wi-Fi configuration or go to device
 * reset. onCreate copies the mode, serial, name and both passwords from the launching intent.
 * Whichever button is tapped forwards all five values unchanged to the next screen.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.databinding.ActivityEzvizConfigNetworkBinding;

public class EZVizConfigNetworkActivity extends BaseActivity implements View.OnClickListener {
    private ActivityEzvizConfigNetworkBinding binding;

    public static final int TYPE_ADD = 1;

    public static final int TYPE_EDIT = 2;

    /**
     * Defaults to TYPE_ADD when the intent has no "type" extra; the string fields stay null when
     * their extras are absent and are forwarded as null.
     */
    private int type = TYPE_ADD;

    private String serial;

    private String name;

    private String password;

    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_config_network);

        binding.btnFirst.setOnClickListener(this);
        binding.btnReset.setOnClickListener(this);
        binding.btnBack.setOnClickListener(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type", TYPE_ADD);
        serial = intent.getStringExtra("serial");
        name = intent.getStringExtra("name");
        password = intent.getStringExtra("password");
        newPassword = intent.getStringExtra("newPassword");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_first:
                Intent intent = new Intent(context, EZVizConfigWifiActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("serial", serial);
                intent.putExtra("name", name);
                intent.putExtra("password", password);
                intent.putExtra("newPassword", newPassword);
                context.startActivity(intent);
                // Finishing takes this step off the back stack, so pressing back on the next
                // screen does not return here; the reset branch below does the same.
                finish();
                break;
            case R.id.btn_reset:
                Intent intent2 = new Intent(context, EZVizResetDeviceActivity.class);
                intent2.putExtra("type", type);
                intent2.putExtra("serial", serial);
                intent2.putExtra("name", name);
                intent2.putExtra("password", password);
                intent2.putExtra("newPassword", newPassword);
                context.startActivity(intent2);
                finish();
                break;
        }
    }
}
