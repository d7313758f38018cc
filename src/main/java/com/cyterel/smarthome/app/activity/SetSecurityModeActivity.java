/*
 * Lets the user pick one of four security modes, turn each device in the shared security list on
 * or off for that mode, and upload the result. Each mode tab sets curMode, and the tab highlight
 * and RFAdapter rows follow it; each row shows the device field A1..A4 matching curMode. Toggling
 * a row's switch adds or removes that Device in changeList, and a pending device is drawn flipped
 * from its stored value. Saving runs UploadDataTask, which writes pending values into the shared
 * Devices, sends one request per device and then one for the gateway. A separate switch sets or
 * clears the security password, and its icon is redrawn when the password-setting broadcast
 * arrives.
 */
package com.cyterel.smarthome.app.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.dialog.SecurityPasswordDialog;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SetSecurityModeActivity extends BaseActivity {
    /**
     * The four mode tabs; in each, child 0 is the icon whose background marks selection and child
     * 1 is the label whose colour does.
     */
    private LinearLayout ll_diy_mode, ll_go_out_mode,
            ll_in_home_mode, ll_disarm_mode;
    private ListView lv_security_list;
    private ImageView btn_back, btn_ok, btnSwitch;
    /**
     * Reads curMode and changeList on every getView, so both must be set before the list is first
     * drawn.
     */
    private RFAdapter adapter;
    private int curMode; //1-自定义 2-外出 3-在家 4-撤防
    /**
     * Devices with a toggle not yet uploaded for the current mode. Entries are the same objects as
     * in httpRFList when added by a row switch, and at most one per dev_id, because each click
     * either adds or removes by id.
     */
    private List<Device> changeList;
    /**
     * The application's shared security list, shown by the adapter and updated in place by
     * UploadDataTask. Edits here change what other screens read from MyApplication.
     */
    private List<Device> httpRFList;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_security_mode);
        context = this;
        httpRFList = MyApplication.getInstance().getSecurityList();

        ll_diy_mode = (LinearLayout) findViewById(R.id.ll_diy_mode);
        ll_go_out_mode = (LinearLayout) findViewById(R.id.ll_go_out_mode);
        ll_in_home_mode = (LinearLayout) findViewById(R.id.ll_in_home_mode);
        ll_disarm_mode = (LinearLayout) findViewById(R.id.ll_disarm_mode);
        lv_security_list = (ListView) findViewById(R.id.lv_security_list);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_ok = (ImageView) findViewById(R.id.btn_ok);
        btnSwitch = (ImageView) findViewById(R.id.btn_switch);
        // init must run before the adapter and the click listeners are used, since it creates
        // changeList and sets curMode to 1.
        init();
        adapter = new RFAdapter(httpRFList);
        lv_security_list.setAdapter(adapter);

        ll_diy_mode.setOnClickListener(listener);
        ll_go_out_mode.setOnClickListener(listener);
        ll_in_home_mode.setOnClickListener(listener);
        ll_disarm_mode.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener);
        btnSwitch.setOnClickListener(listener);

        // An empty stored password means no password is set, so the switch is drawn off.
        if (TextUtils.isEmpty(MyApplication.getInstance().getSecurityPassword())) {
            btnSwitch.setImageResource(R.drawable.switch_close);
        } else {
            btnSwitch.setImageResource(R.drawable.switch_open);
        }
        // The receiver is registered for the activity's lifetime and is removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantUtils.ACTION_NAME.SECURITY_PASSWORD_SETTING);
        BroadcastUtils.registerReceiver(securitySettingReceiver, filter);
    }

    /**
     * One listener serves all mode tabs, the back and ok buttons and the password switch,
     * dispatching on view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_diy_mode:
                    // The save prompt is passed the mode being left, because curMode changes right
                    // below, before the user answers. Choosing save uploads for that old mode;
                    // choosing cancel discards the pending toggles.
                    if (changeList.size() > 0) {
                        ShowDialog(false, curMode);
                    }
                    // Changing curMode makes every row read a different field. For example, in
                    // mode 2 a row shows A2 instead of A1.
                    curMode = 1;
                    adapter.notifyDataSetChanged();
                    ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_on);
                    ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
                    ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
                    ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);
                    ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
                    ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    break;
                case R.id.ll_go_out_mode:
                    if (changeList.size() > 0) {
                        ShowDialog(false, curMode);
                    }
                    curMode = 2;
                    adapter.notifyDataSetChanged();
                    ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off);
                    ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_on);
                    ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
                    ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);
                    ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
                    ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    break;
                case R.id.ll_in_home_mode:
                    if (changeList.size() > 0) {
                        ShowDialog(false, curMode);
                    }
                    adapter.notifyDataSetChanged();
                    ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off);
                    ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
                    ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_on);
                    ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);
                    ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
                    ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    curMode = 3;
                    break;
                case R.id.ll_disarm_mode:
                    if (changeList.size() > 0) {
                        ShowDialog(false, curMode);
                    }
                    curMode = 4;
                    adapter.notifyDataSetChanged();
                    ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_off);
                    ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
                    ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
                    ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_on);
                    ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
                    ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
                    break;
                // With pending changes, leaving asks first. The dialog finishes the activity after
                // a successful save or on cancel.
                case R.id.btn_back:
                    if (changeList.size() > 0) {
                        ShowDialog(true, curMode);
                    } else {
                        finish();
                    }
                    break;
                case R.id.btn_ok:
                    // Saves for the current mode and stays on screen. With nothing pending, only
                    // the gateway request is sent.
                    new UploadDataTask(false, curMode).execute();
                    break;
                case R.id.btn_switch:
                    // The same button sets a password when none is stored and clears it otherwise.
                    // The icon is not changed here; it waits for the broadcast.
                    if (TextUtils.isEmpty(MyApplication.getInstance().getSecurityPassword())) {
                        SecurityPasswordDialog dialog = new SecurityPasswordDialog();
                        dialog.setConfirmListener(new SecurityPasswordDialog.ConfirmListener() {
                            @Override
                            public void confirm(String pass) {
                                SocketOperations.setSecurityPassword(pass);
                            }
                        });
                        dialog.show(getSupportFragmentManager(), "SecurityPasswordSetting");
                    } else {
                        // An empty string asks the socket layer to clear the password.
                        SocketOperations.setSecurityPassword("");
                    }
                    break;
            }
        }
    };

    /**
     * Puts the screen in its starting state: mode 1 highlighted, no pending changes.
     */
    private void init() {
        ll_diy_mode.getChildAt(0).setBackgroundResource(R.drawable.diy_mode_on);
        ll_go_out_mode.getChildAt(0).setBackgroundResource(R.drawable.go_out_mode_off);
        ll_in_home_mode.getChildAt(0).setBackgroundResource(R.drawable.in_home_mode_off);
        ll_disarm_mode.getChildAt(0).setBackgroundResource(R.drawable.disarm_mode_off);
        ((TextView) ll_diy_mode.getChildAt(1)).setTextColor(ContextCompat.getColor(context, R.color.device_blue));
        ((TextView) ll_go_out_mode.getChildAt(1)).setTextColor(Color.WHITE);
        ((TextView) ll_in_home_mode.getChildAt(1)).setTextColor(Color.WHITE);
        ((TextView) ll_disarm_mode.getChildAt(1)).setTextColor(Color.WHITE);
        changeList = new ArrayList<>();
        curMode = 1; //默认是第一个模式
    }

    /**
     * Uploads pending toggles off the main thread, then reports the outcome on it. Devices whose
     * request failed are collected in failed and left pending.
     */
    private class UploadDataTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Shown while uploading, and dismissed in onPostExecute whatever the outcome.
         */
        private ProgressDialog pDialog;
        private boolean isFinish;
        private int mode;
        private List<Device> failed = new ArrayList<>();

        /**
         * isFinish closes the activity once every request succeeded. mode picks which of A1..A4 is taken
         * from each device's pending change; it is passed in rather than read from curMode, so a
         * save offered while leaving a mode still applies to the mode being left.
         */
        public UploadDataTask(boolean isFinish, int mode) {
            this.isFinish = isFinish;
            this.mode = mode;
            // The dialog is shown at construction, so the task must be built on the main thread,
            // as all callers here do.
            pDialog = new ProgressDialog(SetSecurityModeActivity.this);
            pDialog.setTitle(R.string.uploading);
            pDialog.setMessage(getString(R.string.uploading_tips));
            pDialog.setCanceledOnTouchOutside(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // One request per pending device. The URL template takes the device id plus all four
            // field values, so the whole A1..A4 set is sent, not only the changed one.
            for (int i = 0; i < changeList.size(); i++) {
                Device device = changeList.get(i);
                String url = HttpInterfaces.api_upd_rf.replace("[id]", device.getDev_id());
                // Finds the shared entry with the same dev_id. Only the field for mode is
                // overwritten with the device's pending value; the other three are sent as stored.
                for (int j = 0; j < httpRFList.size(); j++) {
                    if (httpRFList.get(j).getDev_id().equals(device.getDev_id())) {
                        Log.i("abc", "befer" + httpRFList.get(j).toString());
                        // Mode values outside 1..4 change no field, yet the request is still built
                        // and sent.
                        switch (mode) {
                            case 1:
                                httpRFList.get(j).setA1(device.getChangeA1());
                                break;
                            case 2:
                                httpRFList.get(j).setA2(device.getChangeA2());
                                break;
                            case 3:
                                httpRFList.get(j).setA3(device.getChangeA3());
                                break;
                            case 4:
                                httpRFList.get(j).setA4(device.getChangeA4());
                                break;
                        }
                        Log.i("abc", httpRFList.get(j).toString());
                        // Placeholders are filled only when a matching entry is found. Without
                        // one, the URL keeps its [a1]..[a4] markers.
                        url = url.replace("[a1]", httpRFList.get(j).getA1())
                                .replace("[a2]", httpRFList.get(j).getA2())
                                .replace("[a3]", httpRFList.get(j).getA3())
                                .replace("[a4]", httpRFList.get(j).getA4());
                    }
                }
                Log.i("abc", "url == " + url);
                String result = null;
                // A failed request keeps the device's change pending. The loop goes on with the
                // next device.
                try {
                    // Only an IOException marks the device as failed. The response body is read
                    // and logged, but its content is not checked.
                    result = OkHttpUtils.get().url(url).build().execute().body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    failed.add(device);
                }
                Log.i("abc", "result == " + result);
            }
            // Only the changes whose request failed stay pending, so the next save retries them.
            changeList.clear();
            changeList.addAll(failed);
            // Sent once after the per-device loop, whether or not any device failed. Its result
            // and errors are ignored and do not affect failed.
            String url = HttpInterfaces.api_send_dev_list_to_svr.replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
            try {
                OkHttpUtils.get().url(url).build().execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The list is refreshed so rows whose change was dropped from changeList are redrawn
            // from their stored values.
            pDialog.dismiss();
            adapter.notifyDataSetChanged();
            // After a failed upload the screen stays open with the changes still pending.
            if (!failed.isEmpty()) {
                toast(R.string.upload_fail);
            } else if (isFinish) {
                finish();
            }
        }
    }

    /**
     * Asks whether to save pending changes. isFinish and mode are passed through to UploadDataTask
     * on save; on cancel, isFinish decides whether to leave.
     */
    public void ShowDialog(final boolean isFinish, final int mode) {
        StaDialog dialog = new StaDialog.Builder(this)
                .setTitle(R.string.is_save)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task takes the mode captured when the dialog was built, not the
                        // current curMode.
                        new UploadDataTask(isFinish, mode).execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (isFinish) {
                            finish();
                        }
                        // Cancelling drops every pending toggle; the stored fields were never
                        // changed, so rows revert on refresh.
                        changeList.clear();
                        adapter.notifyDataSetChanged();
                    }
                })
                .create();
        // Not cancelable, so the user must pick save or cancel; dismissing any other way would
        // leave the pending list in an unclear state.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Caches the row views so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
        TextView tv_connect;
        ImageView iv_switch;
        ImageView line;

        public ViewHolder(View convertView) {
            iv_icon = (ImageView) convertView
                    .findViewById(R.id.iv_icon);
            tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            tv_connect = (TextView) convertView
                    .findViewById(R.id.tv_connect);
            iv_switch = (ImageView) convertView
                    .findViewById(R.id.iv_switch);
            line = (ImageView) convertView.findViewById(R.id.line);
            // Stored as the row's tag so getView can fetch it back from a recycled convertView.
            convertView.setTag(this);
        }
    }

    /**
     * Adapter over the shared device list; row state depends on curMode and changeList from the
     * enclosing activity.
     */
    private class RFAdapter extends BaseAdapter {
        private List<Device> list;

        public RFAdapter(List<Device> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, so ids are not stable if the shared list is reordered.
            return position;
        }

        /**
         * Rows of a type containing "AQ" are forced on for the current mode: the field is set to
         * "01" on the shared Device and the switch is hidden. Other rows show the stored field
         * value, flipped while the device is pending in changeList, where "00" means off and
         * anything else means on.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SetSecurityModeActivity.this)
                        .inflate(R.layout.item_list_security, null);
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Device device = list.get(position);
            String currentSwitchStatus = "";
            // For "AQ" rows currentSwitchStatus stays empty, and since an empty string is not "00"
            // such rows always render as on.
            switch (curMode) {
                case 1:
                    if (device.getType().contains("AQ")) {
                        device.setA1("01");
                    } else {
                        currentSwitchStatus = device.getA1();
                    }
                    break;
                case 2:
                    if (device.getType().contains("AQ")) {
                        device.setA2("01");
                    } else {
                        currentSwitchStatus = device.getA2();
                    }
                    break;
                case 3:
                    if (device.getType().contains("AQ")) {
                        device.setA3("01");
                    } else {
                        currentSwitchStatus = device.getA3();
                    }
                    break;
                case 4:
                    if (device.getType().contains("AQ")) {
                        device.setA4("01");
                    } else {
                        currentSwitchStatus = device.getA4();
                    }
                    break;
                default:
                    break;
            }

            // The divider line is hidden under the last row only.
            if (position == list.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            holder.tv_name.setText(device.getDev_mc());
            holder.tv_connect.setVisibility(View.GONE);
            // Worked example: stored "00" gives off; if the device is also pending it shows on.
            // Stored "01" gives on, or off while pending.
            boolean isOn = !currentSwitchStatus.equals("00");
            if (inChangeList(device) != -1) {
                isOn = !isOn;
            }
            if (!isOn) {
                DeviceControlUtils.setSecurityIcon(device.getDev_mc(), device.getPic(),
                        holder.iv_icon, 0, context);
                holder.iv_switch.setBackgroundResource(R.drawable.switch_close);
            } else {
                DeviceControlUtils.setSecurityIcon(device.getDev_mc(), device.getPic(),
                        holder.iv_icon, 1, context);
                holder.iv_switch.setBackgroundResource(R.drawable.switch_open);
            }

            final ViewHolder finalHolder = holder;
            // "AQ" rows get no switch, so they can never enter changeList through this screen.
            if (device.getType().contains("AQ")) {
                holder.iv_switch.setVisibility(View.GONE);
            } else {
                holder.iv_switch.setVisibility(View.VISIBLE);
                // The click updates this row's views directly instead of refreshing the whole
                // list. It re-reads the device at position when clicked.
                holder.iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String currentSwitchStatus = "";
                        Device device = list.get(position);
                        // Index is taken before the add or remove, so -1 below means the device
                        // just became pending and any other value means it just stopped being
                        // pending.
                        int index = inChangeList(device);
                        if (index == -1) {
                            changeList.add(device);
                        } else {
                            changeList.remove(index);
                        }
                        // Mode values outside 1..4 leave currentSwitchStatus empty, which is
                        // handled like a stored on.
                        switch (curMode) {
                            case 1:
                                currentSwitchStatus = list.get(position).getA1();
                                break;
                            case 2:
                                currentSwitchStatus = list.get(position).getA2();
                                break;
                            case 3:
                                currentSwitchStatus = list.get(position).getA3();
                                break;
                            case 4:
                                currentSwitchStatus = list.get(position).getA4();
                                break;
                        }
                        // Drawn state is stored value flipped when newly pending. Example: stored
                        // "00", first click adds the device, so the row shows on; a second click
                        // removes it, so the row shows off again.
                        if (currentSwitchStatus.equals("00")) {
                            if (index == -1) {
                                DeviceControlUtils.setSecurityIcon(device.getType(), device.getPic(),
                                        finalHolder.iv_icon, 1, context);
                                finalHolder.iv_switch.setBackgroundResource(R.drawable.switch_open);
                            } else {
                                DeviceControlUtils.setSecurityIcon(device.getType(), device.getPic(),
                                        finalHolder.iv_icon, 0, context);
                                finalHolder.iv_switch.setBackgroundResource(R.drawable.switch_close);
                            }
                        } else {
                            if (index == -1) {
                                DeviceControlUtils.setSecurityIcon(device.getType(), device.getPic(),
                                        finalHolder.iv_icon, 0, context);
                                finalHolder.iv_switch.setBackgroundResource(R.drawable.switch_close);
                            } else {
                                DeviceControlUtils.setSecurityIcon(device.getType(), device.getPic(),
                                        finalHolder.iv_icon, 1, context);
                                finalHolder.iv_switch.setBackgroundResource(R.drawable.switch_open);
                            }
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Linear search by dev_id rather than identity, returning the index in changeList or -1 when
     * absent.
     */
    public int inChangeList(Device device) {
        for (int i = 0; i < changeList.size(); i++) {
            if (changeList.get(i).getDev_id().equals(device.getDev_id())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Redraws the password switch from the stored password whenever the password-setting action is
     * broadcast, so the icon follows the outcome, not the click.
     */
    private BroadcastReceiver securitySettingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action is compared as given; the filter admits only this action.
            if (action.equals(ConstantUtils.ACTION_NAME.SECURITY_PASSWORD_SETTING)) {
                if (TextUtils.isEmpty(MyApplication.getInstance().getSecurityPassword())) {
                    btnSwitch.setImageResource(R.drawable.switch_close);
                } else {
                    btnSwitch.setImageResource(R.drawable.switch_open);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        if (securitySettingReceiver != null) {
            BroadcastUtils.unregisterReceiver(securitySettingReceiver);
        }
    }
}
