/*
 * Hosts the settings fragment of one P2P camera and closes itself when the fragment reports a
 * password error. The contact from the intent is checked first; without it the screen closes
 * before any view or receiver is set up. The contact and the "type" extra are passed on to
 * MainControlFrag as arguments. The broadcast receiver lives from onCreate until onDestroy.
 */
package com.cyterel.smarthome.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jwkj.data.Contact;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.camera.fragment.MainControlFrag;

/**
 * Settings of a P2P (NPC) camera: hosts MainControlFrag for the camera given as the "contact"
 * extra ("type" tells where it was opened from). When the camera refuses the stored password
 * (CONTROL_SETTING_PWD_ERROR from the fragment) the screen closes.
 */
public class MainControlActivity extends BaseActivity {

    /**
     * Action this screen listens for; whoever sends it makes the whole settings screen close.
     */
    public static final String ACTION_PWD_ERROR = "com.cyterel.smarthome.CONTROL_SETTING_PWD_ERROR";

    private Contact contact;
    private int type;
    private boolean isRegFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_control);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        type = getIntent().getIntExtra("type", 0);
        if (contact == null) {
            toast(R.string.device_no_exist);
            finish();
            return;
        }
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // Shows the camera name, or its id when no name is stored.
        tvTitle.setText(contact.contactName != null ? contact.contactName : contact.contactId);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation, which keeps it from being stacked twice.
        if (savedInstanceState == null) {
            MainControlFrag fragment = new MainControlFrag();
            Bundle args = new Bundle();
            args.putSerializable("contact", contact);
            args.putInt("type", type);
            fragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_control_container, fragment);
            transaction.commit();
        }
        // Registered only after the null-contact return, which is why onDestroy checks isRegFilter
        // before unregistering.
        regFilter();
    }

    private void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PWD_ERROR);
        registerReceiver(mReceiver, filter);
        isRegFilter = true;
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only this action; the check guards the receiver anyway.
            if (ACTION_PWD_ERROR.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isRegFilter) {
            unregisterReceiver(mReceiver);
            isRegFilter = false;
        }
    }
}
