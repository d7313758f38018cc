/*
 * Shows the state of one device as a list built from a 30-character status string and keeps the
 * list in step with pushed updates. onCreate reads mac, port, name and status from the intent,
 * falls back to thirty zeros when the status is missing or the wrong length, and hands it to
 * ZhiMingCJQAdapter. A receiver for device-status pushes passes each new 30-character status for
 * the same mac and port to the adapter's updateSta, and it is unregistered in onDestroy.
 */
package com.cyterel.smarthome.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.MyDivider;
import com.cyterel.smarthome.databinding.ActivityZhimingCjqBinding;
import com.cyterel.smarthome.device.adapter.ZhiMingCJQAdapter;

public class ZhiMingCJQActivity extends BaseActivity {
    private String dev_mac, dev_port, dev_mc, sta,curSta;
    private ActivityZhimingCjqBinding binding;

    private ZhiMingCJQAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_zhiming_cjq);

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

        // Only a 30-character status is used; a null or wrongly sized one becomes thirty zeros so
        // the adapter always starts from that length.
        if (sta == null || sta.length() != 30) {
            sta = "000000000000000000000000000000";
        }
        curSta = sta;
        adapter = new ZhiMingCJQAdapter(this, sta);
        binding.rcvCjq.setAdapter(adapter);
        binding.rcvCjq.setLayoutManager(new LinearLayoutManager(context));
        binding.rcvCjq.addItemDecoration(new MyDivider(this, DividerItemDecoration.VERTICAL));

        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        BroadcastUtils.registerReceiver(myBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)) {
                String mac = intent.getStringExtra("mac");
                String port = intent.getStringExtra("port");
                String sta = intent.getStringExtra("sta");

                // Matching is on both port and mac; statuses that are null or not 30 characters
                // are ignored, so the list keeps its last state.
                if (port.equals(dev_port) && mac.equals(dev_mac) && sta != null && sta.length() == 30) {
                        adapter.updateSta(sta);
                }
            }
        }
    };
}
