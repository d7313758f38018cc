/*
 * Shows a grid of buttons for one device, titled by the dev_mc extra, and turns each tap into a
 * status message. The adapter reports the string resource id of the tapped button, the switch maps
 * that id to a code from 00 to 05, and DeviceControlUtils.getModel builds the message from the
 * intent's dev_mac and dev_port before SocketOperations.setDevSta sends it. Nothing is read back
 * from the device, so the screen shows no device state.
 */
package com.cyterel.smarthome.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.GridSpacingItemDecoration;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.adapter.XFButtonAdapter;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class XFActivity extends BaseActivity {
    private String dev_mac, dev_port, dev_mc;
    private ImageView btn_back;
    private TextView title;
    private RecyclerView rcv_button;
    private XFButtonAdapter buttonAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xf);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title = (TextView) findViewById(R.id.name);
        rcv_button = (RecyclerView) findViewById(R.id.rcv_button);

        Intent intent = getIntent();
        dev_mac = intent.getStringExtra("dev_mac");
        dev_port = intent.getStringExtra("dev_port");
        dev_mc = intent.getStringExtra("dev_mc");
        title.setText(dev_mc);

        buttonAdapter = new XFButtonAdapter(context);
        rcv_button.setAdapter(buttonAdapter);
        rcv_button.setLayoutManager(new GridLayoutManager(context, 2));
        // The span count passed to the decoration matches the two columns of the layout manager.
        rcv_button.addItemDecoration(new GridSpacingItemDecoration(2, 160, false));

        buttonAdapter.setButtonClickListener(new XFButtonAdapter.IOnButtonClickListener() {
            @Override
            public void onClick(int buttonTextId) {
                // Buttons are told apart only by their text resource id, so a button whose id is
                // not listed here sends nothing.
                switch (buttonTextId){
                    case R.string.user_fau1_switch:
                        // Every case builds its message the same way and differs only in the
                        // two-digit code given to getModel.
                        SocketOperations.setDevSta(DeviceControlUtils.getModel(dev_mac,dev_port,"00"));
                        break;
                    case R.string.user_fau1_sub:
                        SocketOperations.setDevSta(DeviceControlUtils.getModel(dev_mac,dev_port,"01"));
                        break;
                    case R.string.user_fau1_add:
                        SocketOperations.setDevSta(DeviceControlUtils.getModel(dev_mac,dev_port,"02"));
                        break;
                    case R.string.user_fau1_air:
                        SocketOperations.setDevSta(DeviceControlUtils.getModel(dev_mac,dev_port,"03"));
                        break;
                    case R.string.user_fau1_mode:
                        SocketOperations.setDevSta(DeviceControlUtils.getModel(dev_mac,dev_port,"04"));
                        break;
                    case R.string.user_fau1_wind:
                        SocketOperations.setDevSta(DeviceControlUtils.getModel(dev_mac,dev_port,"05"));
                        break;
                    default:
                        break;
                }
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
