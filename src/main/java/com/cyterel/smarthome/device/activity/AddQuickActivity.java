/*
 * Hosts a DeviceFragment created with TYPE_QUICK in the fl_show_device container, and gives a back
 * button that closes the screen.
 */
package com.cyterel.smarthome.device.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.fragment.DeviceFragment;

public class AddQuickActivity extends BaseActivity {
    private ImageView btn_back;
    private FragmentManager fragmentManager;
    private DeviceFragment deviceFragment;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_quick);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        // The fragment is built through its factory with TYPE_QUICK; which devices it then lists
        // is decided inside DeviceFragment.
        deviceFragment = DeviceFragment.newInstance(DeviceFragment.TYPE_QUICK);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace, not add, so a container that already holds a fragment ends up holding only this
        // one.
        transaction.replace(R.id.fl_show_device, deviceFragment);
        transaction.commit();
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // finish closes the screen directly rather than going through onBackPressed.
                finish();
            }
        });
    }
}
