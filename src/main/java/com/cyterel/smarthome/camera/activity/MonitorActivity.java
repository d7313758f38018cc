/*
 * Camera screen that asks the camera for its arm state and uses the answer both as an online check
 * and as the arm/disarm toggle. The receiver is registered before the first request so the answer
 * cannot arrive unheard. It ignores broadcasts for other cameras. Taps on the arm label either
 * flip a known state or ask again when the state is unknown. Playback and settings open further
 * screens with the same contact.
 */
package com.cyterel.smarthome.camera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jwkj.data.Contact;
import com.p2p.core.P2PHandler;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;

/**
 * Screen of one P2P (NPC) camera opened from the security page ("contact" extra, "connectType").
 * It shows whether the camera answers and its arm state, arms/disarms it, and leads to its
 * recordings and settings. The SDK stand-in of this build has no live video, so the video area
 * only shows the connection state.
 */
public class MonitorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Broadcast that carries the camera's arm state in the "state" extra, with an optional
     * "contactId".
     */
    private static final String ACTION_DEFENCE = "com.cyterel.smarthome.RET_GET_REMOTE_DEFENCE";

    /** states of RET_GET_REMOTE_DEFENCE (ISetting.DEFENCE_*) */
    private static final int DEFENCE_OFF = 0;
    /**
     * Values of the "state" extra as this screen reads them. Codes it does not list are treated as
     * the camera being offline.
     */
    private static final int DEFENCE_ON = 1;
    private static final int DEFENCE_PASSWORD_ERROR = 3;
    private static final int DEFENCE_NET_ERROR = 4;

    /**
     * Protected so the ApMonitorActivity subclass shares the same contact and flow.
     */
    protected Contact contact;
    protected int connectType;
    private TextView tvState, tvDefence;
    /**
     * -1 means no valid state yet, or the last answer was an error; a tap then asks again instead
     * of toggling.
     */
    private int defenceState = -1;
    private boolean isRegFilter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        contact = (Contact) getIntent().getSerializableExtra("contact");
        connectType = getIntent().getIntExtra("connectType", 0);
        if (contact == null) {
            toast(R.string.device_no_exist);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(
                contact.contactName != null ? contact.contactName : contact.contactId);
        tvState = (TextView) findViewById(R.id.tv_monitor_state);
        tvDefence = (TextView) findViewById(R.id.tv_defence);
        tvState.setText(R.string.loading_tips);
        findViewById(R.id.btn_back).setOnClickListener(this);
        tvDefence.setOnClickListener(this);
        findViewById(R.id.tv_playback).setOnClickListener(this);
        findViewById(R.id.tv_setting).setOnClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_DEFENCE);
        registerReceiver(mReceiver, filter);
        isRegFilter = true;
        // The answer comes only through mReceiver, which is why the receiver is registered first.
        P2PHandler.getInstance().getDefenceStates(contact.contactId, contact.contactPassword, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_defence:
                // A known state is flipped (1 sends 0, 0 sends 1). defenceState itself changes
                // only when a RET_GET_REMOTE_DEFENCE broadcast arrives, so a second tap before
                // that sends the same request again.
                if (defenceState == DEFENCE_ON || defenceState == DEFENCE_OFF) {
                    int newState = defenceState == DEFENCE_ON ? DEFENCE_OFF : DEFENCE_ON;
                    P2PHandler.getInstance().setRemoteDefence(contact.contactId, contact.contactPassword, newState, 0);
                } else {
                    P2PHandler.getInstance().getDefenceStates(contact.contactId, contact.contactPassword, 0);
                }
                break;
            case R.id.tv_playback: {
                Intent intent = new Intent(context, PlayBackListActivity.class);
                intent.putExtra("contact", contact);
                startActivity(intent);
                break;
            }
            case R.id.tv_setting: {
                Intent intent = new Intent(context, MainControlActivity.class);
                intent.putExtra("contact", contact);
                // Opened from this screen, so the settings get type 2.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (!ACTION_DEFENCE.equals(intent.getAction())) {
                return;
            }
            String id = intent.getStringExtra("contactId");
            // A broadcast without a contactId is taken as meaning this camera; one with a
            // different id is ignored.
            if (id != null && !id.equals(contact.contactId)) {
                return;
            }
            // A missing state reads as -1 and falls to the default branch, which shows the camera
            // as offline.
            int state = intent.getIntExtra("state", -1);
            switch (state) {
                case DEFENCE_ON:
                case DEFENCE_OFF:
                    defenceState = state;
                    tvDefence.setText(state == DEFENCE_ON ? R.string.defence : R.string.no_defence);
                    // Any valid arm state also proves the camera answered, so the video area shows
                    // online with no video.
                    tvState.setText(getString(R.string.smarthome_monitor_online) + "\n"
                            + getString(R.string.smarthome_monitor_no_video));
                    break;
                case DEFENCE_PASSWORD_ERROR:
                    defenceState = -1;
                    tvState.setText(R.string.password_error);
                    break;
                case DEFENCE_NET_ERROR:
                default:
                    defenceState = -1;
                    tvState.setText(R.string.device_offline);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters only if onCreate got past the null-contact return.
        super.onDestroy();
        if (isRegFilter) {
            unregisterReceiver(mReceiver);
            isRegFilter = false;
        }
    }
}
