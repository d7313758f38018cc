/*
 * Acts as a pass-through step in device setup. The type, serial, name, password and newPassword
 * extras are taken from the launching intent and handed unchanged to EZVizConfigWifiActivity when
 * the done button is tapped. The screen then closes itself.
 */
package com.cyterel.smarthome.ezviz.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.databinding.ActivityEzvizResetNetworkBinding;

public class EZVizResetDeviceActivity extends BaseActivity implements View.OnClickListener{

    private ActivityEzvizResetNetworkBinding binding;

    private String serial;
    private String name;
    private String password;
    private String newPassword;
    /**
     * When the intent has no "type" extra, the value falls back to 1.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ezviz_reset_network);

        binding.btnBack.setOnClickListener(this);
        binding.btnDone.setOnClickListener(this);

        Intent intent = getIntent();
        type = intent.getIntExtra("type",1);
        serial = intent.getStringExtra("serial");
        name = intent.getStringExtra("name");
        password = intent.getStringExtra("password");
        newPassword = intent.getStringExtra("newPassword");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:onBackPressed();break;
            // String extras missing from the launching intent are read as null here and forwarded
            // as null.
            case R.id.btn_done:Intent intent = new Intent(context,EZVizConfigWifiActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("serial", serial);
                intent.putExtra("name", name);
                intent.putExtra("password", password);
                intent.putExtra("newPassword", newPassword);
                context.startActivity(intent);
                // Finishing removes this screen from the back stack, so pressing back in the Wi-Fi
                // screen skips past it.
                finish();break;
        }
    }
}
