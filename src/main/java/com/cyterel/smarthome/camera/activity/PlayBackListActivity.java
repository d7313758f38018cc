/*
 * Lists the recording names that a P2P camera reports for the last three days. onCreate reads the
 * Contact extra and binds the shared files list to a plain text adapter. It then registers
 * mReceiver before calling query(), because the answer comes back later as a broadcast, not as a
 * return value. The receiver replaces the list with the reply's names in reverse order, or empties
 * it and shows a toast on error. Refresh repeats query(), and onDestroy unregisters only what
 * onCreate registered.
 */
package com.cyterel.smarthome.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jwkj.data.Contact;
import com.p2p.core.P2PHandler;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The recordings on a P2P (NPC) camera ("contact" extra) of the last three days, newest first,
 * as the camera names them (start time).
 */
public class PlayBackListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Action of the broadcast that carries the query's result code, contactId and recordList
     * names; the receiver drops intents with any other action.
     */
    private static final String ACTION_FILES = "com.cyterel.smarthome.RET_GET_PLAYBACK_FILES";
    private static final int DAYS = 3;

    private Contact contact;
    private ListView lvFiles;
    private TextView tvEmpty;
    private ArrayAdapter<String> adapter;
    /**
     * Owned by the adapter, which reads this very list, so it is cleared and refilled in place and
     * never reassigned.
     */
    private final List<String> files = new ArrayList<String>();
    /**
     * Set only after registerReceiver succeeds, so onDestroy skips unregistering when onCreate
     * finished early for a missing contact.
     */
    private boolean isRegFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_list);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        // Finishing here happens before the receiver is registered, which leaves isRegFilter false
        // for onDestroy.
        if (contact == null) {
            toast(R.string.device_no_exist);
            finish();
            return;
        }
        lvFiles = (ListView) findViewById(R.id.lv_record_files);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, files);
        lvFiles.setAdapter(adapter);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_refresh).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FILES);
        registerReceiver(mReceiver, filter);
        isRegFilter = true;
        query();
    }

    /**
     * Asks for files from three days before now up to now; Calendar.add rolls back across month
     * and year boundaries. The call itself returns nothing; the names arrive later through
     * mReceiver.
     */
    private void query() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -DAYS);
        P2PHandler.getInstance().getRecordFiles(contact.contactId, contact.contactPassword,
                start.getTime(), new Date());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_refresh:
                query();
                break;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (!ACTION_FILES.equals(intent.getAction())) {
                return;
            }
            String id = intent.getStringExtra("contactId");
            // A reply without a contactId is accepted, but one for a different camera is dropped
            // so it cannot overwrite this list.
            if (id != null && !id.equals(contact.contactId)) {
                return;
            }
            int result = intent.getIntExtra("result", -1);
            String[] names = intent.getStringArrayExtra("recordList");
            // Cleared before the result is checked, so every failure also leaves an empty list and
            // shows the empty text.
            files.clear();
            // A success with a null name array matches none of the branches, so it shows no toast
            // and leaves the list empty.
            if (result == 0 && names != null) {
                Collections.addAll(files, names);
                // Plain reverse string order, e.g. "b", "c", "a" becomes "c", "b", "a"; this puts
                // the newest first only as far as the names sort by time.
                Collections.sort(files, Collections.<String>reverseOrder());
            } else if (result == 9999) {
                toast(R.string.password_error);
            } else if (result != 0) {
                toast(R.string.device_offline);
            }
            adapter.notifyDataSetChanged();
            tvEmpty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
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
