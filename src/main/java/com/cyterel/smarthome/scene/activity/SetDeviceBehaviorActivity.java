/*
 * Lets the user pick one device and a target status for a scene action, and returns them to the
 * calling screen as a filled-in JSON-style command string. onCreate reads any earlier choice from
 * the launching Intent. It then starts a background task that finds that earlier device and groups
 * the other devices by room for the list. A status can arrive three ways: from dialog buttons,
 * from a SET_BEHAVIOR broadcast, or from a child activity's result. Each route ends in setSta,
 * which copies the current device's identity into the fields. On OK those fields fill the cmd
 * template, setNote turns the status into readable text, and the result is returned with code 1.
 */
package com.cyterel.smarthome.scene.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceTypeEnum;
import com.cyterel.smarthome.scene.adapter.SetBehaviorAdapter;
import com.cyterel.smarthome.scene.layout.BlindsBehaviorView;
import com.cyterel.smarthome.scene.layout.CZBYBehaviorView;
import com.cyterel.smarthome.scene.layout.DKCLBehaviorView;
import com.cyterel.smarthome.scene.layout.JLCLBehaviorView;
import com.cyterel.smarthome.scene.layout.KTCLBehaviorView;
import com.cyterel.smarthome.scene.layout.LightBehaviorView;
import com.cyterel.smarthome.scene.layout.RGBLightBehaviorView;
import com.cyterel.smarthome.scene.layout.SKCLBehaviorView;
import com.cyterel.smarthome.scene.layout.SceneStaDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择设备
 * 用于设置情景时分配动作，获取单个设备对应的cmd
 */
public class SetDeviceBehaviorActivity extends BaseActivity {
    private ImageView btn_ok, btn_back;
    private ListView lv_device_list;

    private SetBehaviorAdapter mAdapter;

    /**
     * Maps a room id to the devices in that room; filled by initData on the background thread and
     * handed to the adapter.
     */
    private Map<String, List<Device>> childDatas;
    /**
     * Rooms that hold at least one listed device, in the order the application's room list had
     * while initData walked it.
     */
    private List<Room> roomGroupList;

    /**
     * Identity and status of the chosen device. They start as the caller's extras (any may be
     * null) and are overwritten by setSta once a status is picked.
     */
    private String mac, sta, type, dev_mc, pic, xh, note;
    private String port;
    /**
     * Bracketed placeholders are replaced by the OK handler, e.g. mac "A1" and port "2" turn the
     * start into {"mac":"A1","port":"2",...}.
     */
    private String cmd = "{\"mac\":\"[mac]\",\"port\":\"[port]\",\"sta\":\"[sta]\",\"type\":\"[type]\",\"dev_mc\":\"[dev_mc]\",\"note\":\"[note]\", \"pic\":\"[pic]\"}";

    /**
     * Passed from the caller to the result unchanged; 0 when the extra is absent.
     */
    private int operation;
    /**
     * Device whose status is being set. The background lookup sets it when the incoming mac, port
     * and dev_mc match, and each list click replaces it; setSta reads it.
     */
    private Device curDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_device);
        btn_ok = (ImageView) findViewById(R.id.btn_ok);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        lv_device_list = (ListView) findViewById(R.id.lv_device_list);
        // The earlier choice, if any, arrives as extras; missing extras leave the matching fields
        // null.
        Intent intent_dev = getIntent();
        mac = intent_dev.getStringExtra("mac");
        port = intent_dev.getStringExtra("port");
        sta = intent_dev.getStringExtra("sta");
        type = intent_dev.getStringExtra("type");
        dev_mc = intent_dev.getStringExtra("dev_mc");
        pic = intent_dev.getStringExtra("pic");
        xh = intent_dev.getStringExtra("xh");
        note = intent_dev.getStringExtra("note");
        operation = intent_dev.getIntExtra("operation", 0);

        btn_back.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener);

        Log.i("new log", "note == " + note);
        // An empty note lets setNote's remote-control cases give an empty description rather than
        // null, until a child result replaces it.
        if(note == null) {
            note = "";
        }

        // The lookup and grouping run off the UI thread. The adapter is only attached in
        // onPostExecute, so the list stays empty until the task finishes.
        InitListTask initListTask = new InitListTask();
        initListTask.execute();

        // Stays registered until onDestroy; the "sta" extra of every SET_BEHAVIOR broadcast goes
        // to setSta.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);
        BroadcastUtils.registerReceiver(behaviorReceiver, intentFilter);
    }

    /**
     * Runs on InitListTask's background thread after the current-device lookup. It builds the room
     * groups and creates the adapter, but does not attach it.
     */
    private void initData() {
        Log.i("SceneLog", "start");
        childDatas = new HashMap<String, List<Device>>();
        List<Device> deviceList = MyApplication.getInstance().getAllDeviceList();
        roomGroupList = new ArrayList<Room>();
        List<Room> list = MyApplication.getInstance().getRoomList();
        for (int i = 0; i < deviceList.size(); i++) {
            Device device = deviceList.get(i);
            // Types matched exactly or by substring are left out of the list, e.g. "AQ_MC" is
            // skipped through contains("AQ_"), while "KG" passes and is grouped.
            if (device.getType().equals("HW") || device.getType().equals("RF") || device.getType().contains("AQ_") || device.getType().contains("AF_YK_") ||
                    device.getType().equals("MUSIC") || device.getType().equals("ROBOT") || device.getType().equals("CGW") || device.getType().contains("CJQ_") ||
                    device.getType().contains("ZT_") || device.getType().contains("LOCK") || device.getType().equals("USER_FAU1") || device.getType().contains("AF_ZB_YK")
					|| device.getType().contains("LOCK")) {

                continue;
            } else {
                // The first device seen for a room id creates that room's list; later ones are
                // appended.
                if (!childDatas.containsKey(device.getRoom_id())) {
                    List<Device> childItem = new ArrayList<Device>();
                    childItem.add(device);
                    childDatas.put(device.getRoom_id(), childItem);
                } else {
                    childDatas.get(device.getRoom_id()).add(device);
                }
            }

        }
        // Rooms are walked in application order. Only rooms with devices enter roomGroupList, and
        // each such room's devices are sorted by Device's natural order. Devices whose room id
        // matches no room stay in childDatas without a group entry.
        for (int i = 0; i < list.size(); i++) {
            Room room = list.get(i);
            if (childDatas.containsKey(room.getRoom_id())) {
                roomGroupList.add(room);
                Collections.sort(childDatas.get(room.getRoom_id()));
            }
        }
        Log.i("SceneLog", "sort");
        // Sorts the list returned by getRoomList in place; roomGroupList is already filled, so its
        // order in this call follows the list before this sort.
        Collections.sort(list);
        // The preselected row is marked by device id, or by an empty string when the lookup found
        // no match.
        if (curDevice == null) {
            mAdapter = new SetBehaviorAdapter(context, roomGroupList, childDatas, "");
        } else {
            mAdapter = new SetBehaviorAdapter(context, roomGroupList, childDatas, curDevice.getDev_id());
        }
        Log.i("SceneLog", "end");
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                // OK needs a chosen device, meaning a non-empty mac; without one it only logs and
                // the screen stays open.
                case R.id.btn_ok:
                    if (mac == null || mac.equals("")) {
                        Log.i("abc", "尚未选择设备");
                    } else {
                        // Placeholders are filled from the fields as setSta last left them, so the
                        // command describes the last device given a status, not necessarily the
                        // incoming one.
                        cmd = cmd.replace("[mac]", mac);
                        cmd = cmd.replace("[port]", port);
                        cmd = cmd.replace("[sta]", sta);
                        cmd = cmd.replace("[type]", type);
                        cmd = cmd.replace("[dev_mc]", dev_mc);
                        // The note is computed here from the final sta and type; for thermostat
                        // types setNote also cuts sta down to its last segment.
                        cmd = cmd.replace("[note]", setNote());
                        cmd = cmd.replace("[pic]", pic);
                        Intent intent_results = new Intent();
                        intent_results.putExtra("cmd", cmd);
                        intent_results.putExtra("operation", operation);
                        Log.i("abc", "xh == " + xh);
                        // xh is forwarded only when present and not the literal text "null".
                        if (xh == null || xh.equals("null")) {
                            Log.i("abc", "xh == null!!!!");
                        } else {
                            intent_results.putExtra("xh", xh);
                        }

                        // Result code 1 carries cmd, operation and possibly xh, and the screen
                        // closes.
                        SetDeviceBehaviorActivity.this.setResult(1, intent_results);
                        SetDeviceBehaviorActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * doInBackground finds the incoming device and builds the data. onPostExecute, on the UI
     * thread, attaches the adapter and installs the click handler that opens each status picker.
     */
    private class InitListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // The lookup runs only when the caller passed both mac and port; the first device
            // matching mac, port and dev_mc wins.
            if (mac != null && port != null) {
                List<Device> devices = MyApplication.getInstance().getAllDeviceList();
                for (int i = 0; i < devices.size(); i++) {
                    Device device = devices.get(i);
                    if (device.getDev_mac().equals(mac) && device.getDev_port().equals(port) && device.getDev_mc().equals(dev_mc)) {
                        curDevice = device;
                        break;
                    }
                }
            }
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            lv_device_list.setAdapter(mAdapter);
            Log.i("SceneLog", "setAdapter");
            // Each click makes the device current and opens a status picker chosen by its type.
            // The pick comes back to setSta directly from dialog buttons, through onActivityResult
            // for child activities, or through the broadcast receiver.
            mAdapter.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {
                @Override
                public void onClick(final Device device) {
                    curDevice = device;
                    // The earlier status is preset only for the same device as the incoming one.
                    // For example, incoming mac A, port 1, type KG and sta "01" opens the dialog
                    // with "01" for that device and with "" for any other.
                    String lastSta = "";
                    if (device.getDev_mac().equals(mac) && device.getDev_port().equals(port) && device.getType().equals(type)) {
                        lastSta = sta;
                    }
                    switch (DeviceTypeEnum.getDeviceTypeEnum(device.getType())) {
                        // Switch-type devices: open sends "01", close "00", and the third button
                        // "FZ".
                        case KG:
                            SceneStaDialog.Builder light_builder = new SceneStaDialog.Builder(SetDeviceBehaviorActivity.this, lastSta);
                            light_builder.setTitle(R.string.chose_device_status)
                                    .setOpenButton(R.string.device_open, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setSta("01");
                                        }
                                    }).setCloseButton(R.string.device_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("00");
                                }
                            }).setFZButton(R.string.device_fz, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("FZ");
                                }
                            }).create().show();
                            break;
                        // Codes here differ from KG: open "00", stop "01", close "02"; setNote's
                        // CL case reads them the same way.
                        case CL:
                            SceneStaDialog.Builder chuanglian_builder = new SceneStaDialog.Builder(SetDeviceBehaviorActivity.this, lastSta);
                            chuanglian_builder.setTitle(R.string.chose_device_status)
                                    .setOpenButton(R.string.device_open, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setSta("00");
                                        }
                                    }).setCloseButton(R.string.device_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("02");
                                }
                            }).setStopButton(R.string.device_stop, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("01");
                                }
                            }).setFZButton(R.string.device_fz, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("FZ");
                                }
                            }).create().show();
                            break;
                        case RGB:
                            // The behavior view instance is not stored here; it gets only the
                            // context and the last status.
                            new RGBLightBehaviorView(context, lastSta);
                            break;
                        case KTG:
                            new LightBehaviorView(context, lastSta);
                            break;
                        // Checked in order on the device's pic: "WIN", then "ROLL_HOR", then
                        // "ROLL_VER", otherwise the default view; e.g. pic "CL_ROLL_VER" opens the
                        // JLCL view.
                        case KTCL:
                            if (device.getPic().contains("WIN")) {
                                new DKCLBehaviorView(context, lastSta);
                            } else if (device.getPic().contains("ROLL_HOR")) {
                                new SKCLBehaviorView(context, lastSta);
                            } else if (device.getPic().contains("ROLL_VER")) {
                                new JLCLBehaviorView(context, lastSta);
                            } else {
                                new KTCLBehaviorView(context, lastSta);
                            }
                            break;
                        // These two types share one dialog whose open and close buttons send fixed
                        // long status strings instead of two-character codes. setNote has no case
                        // for them, so its default branch, which matches only "01" and "00",
                        // yields an empty description.
                        case LDKG:
                        case ZNKK:
                            SceneStaDialog.Builder builder = new SceneStaDialog.Builder(SetDeviceBehaviorActivity.this, lastSta);
                            builder.setTitle(R.string.chose_device_status);
                            builder.setOpenButton(R.string.device_open, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("0100000000000000000000000000000000000000000000000000000000000000000000000000000000");
                                }
                            }).setCloseButton(R.string.device_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("0000000000000000000000000000000000000000000000000000000000000000000000000000000000");
                                }
                            }).setFZButton(R.string.device_fz, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("FZ");
                                }
                            });
                            builder.create().show();
                            break;
                        case BYCL:
                            // Any pic containing "HOR" opens the CZBY view; every other pic opens
                            // the blinds view.
                            if (device.getPic().contains("HOR")) {
                                new CZBYBehaviorView(context, lastSta);
                            } else {
                                new BlindsBehaviorView(context, lastSta);
                            }

                            break;
                        // Air-conditioner remotes open a child screen with request code 1, passing
                        // hw_code as "lid" and the last status; the reply is handled in
                        // onActivityResult.
                        case HW_KT:
                        case HW_ZYKT:
                            Intent intent = new Intent(context, HWKTBehaviorActivity.class);
                            intent.putExtra("dev_mc", device.getDev_mc());
                            intent.putExtra("lid", device.getHw_code());
                            intent.putExtra("sta", lastSta);
                            intent.putExtra("dev_id", device.getDev_id());
                            startActivityForResult(intent, 1);
                            break;
                        // The other remote types get no last status; their child screen returns a
                        // status plus a note, which setNote later returns as is.
                        case HW_DSJ:
                        case HW_BJYY:
                        case HW_TYY:
                        case HW_JDH:
                        case HW_DVD:
                        case HW_GH:
                        case HW_JHQ:
                            Intent remote = new Intent(SetDeviceBehaviorActivity.this, RemoteBehaviorActivity.class);
                            remote.putExtra("dev_id", device.getDev_id());
                            remote.putExtra("dev_mc", device.getDev_mc());
                            remote.putExtra("dev_type", device.getType());
                            remote.putExtra("lid", device.getHw_code());
                            startActivityForResult(remote, 1);
                            break;
                        // Same extras as the remotes above, but sent to the custom-remote screen.
                        case HW_ZDY:
                            Intent intent2 = new Intent(SetDeviceBehaviorActivity.this, CustomRemoteBehaviorActivity.class);
                            intent2.putExtra("dev_id", device.getDev_id());
                            intent2.putExtra("dev_mc", device.getDev_mc());
                            intent2.putExtra("dev_type", device.getType());
                            intent2.putExtra("lid", device.getHw_code());
                            startActivityForResult(intent2, 1);
                            break;
                        // The thermostat screen gets only the name and the last status; its
                        // multi-segment reply is decoded by setNote's WKQ case.
                        case WKQ:
                            Intent intent_sta1 = new Intent(SetDeviceBehaviorActivity.this, WKQBehaviorActivity.class);
                            intent_sta1.putExtra("dev_mc", device.getDev_mc());
                            intent_sta1.putExtra("sta", lastSta);
                            startActivityForResult(intent_sta1, 1);
                            break;
                        // Any other type gets a plain open/close dialog with the same codes as KG.
                        default:
                            SceneStaDialog.Builder builder1 = new SceneStaDialog.Builder(SetDeviceBehaviorActivity.this, lastSta);
                            builder1.setTitle(R.string.chose_device_status)
                                    .setOpenButton(R.string.device_open, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setSta("01");
                                        }
                                    }).setCloseButton(R.string.device_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("00");
                                }
                            }).setFZButton(R.string.device_fz, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    setSta("FZ");
                                }
                            }).create().show();
                            break;
                    }
                }

                // Long clicks do nothing on this screen.
                @Override
                public void onLongClick(Device device) {

                }
            });
        }
    }

    /**
     * Feeds broadcast statuses into setSta; a list click sets curDevice before any picker opens,
     * so a device is in place when a broadcast arrives.
     */
    private BroadcastReceiver behaviorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receive_sta = intent.getStringExtra("sta");
            setSta(receive_sta);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to request 1 with result code 1 are taken. The child's note replaces the
        // field even when it is null, and setNote returns that note for remote types.
        if (requestCode == 1 && resultCode == 1) {
            Log.i("new log", "sta == " + data.getStringExtra("sta"));
            setSta(data.getStringExtra("sta"));
            note = data.getStringExtra("note");
        }
    }

    /**
     * Records the status and copies mac, port, type, name and pic from curDevice, so OK describes
     * the last clicked device. It then highlights that device's row; curDevice must already be
     * set.
     */
    public void setSta(String sta) {
        this.sta = sta;
        Log.i("abc", "sta == " + sta);
        mac = curDevice.getDev_mac();
        port = curDevice.getDev_port();
        type = curDevice.getType();
        dev_mc = curDevice.getDev_mc();
        pic = curDevice.getPic();
        mAdapter.setSelectId(curDevice.getDev_id());
    }

    // 根据设备类型把sta转换成可读的状态描述
    public String setNote() {
        String desc = "";
        // A null, empty or literal "null" status gives an empty description before any type is
        // looked at.
        if (sta == null || sta.equals("") || sta.equals("null")) {
            return desc;
        }
        // type is the one setSta copied from the clicked device, or the caller's type if no status
        // was picked on this screen.
        switch (DeviceTypeEnum.getDeviceTypeEnum(type)) {
            case KG:
                if (sta.equals("01")) {
                    desc = getString(R.string.open);
                } else if (sta.equals("00")) {
                    desc = getString(R.string.close);
                } else if (sta.equals("FZ")) {
                    desc = getString(R.string.fz);
                }
                break;
            case CL:
                if (sta.equals("00")) {
                    desc = getString(R.string.open);
                } else if (sta.equals("02")) {
                    desc = getString(R.string.close);
                } else if (sta.equals("FZ")) {
                    desc = getString(R.string.fz);
                }
                break;
            // The status is four hex characters: the first two give the opening percent, the last
            // two the angle, and "**" marks an unset half. For example, "3214" gives open 50% and
            // angle 20%, "**1E" gives angle 30%, and "00**" gives close. For "GD+" and "GD-",
            // substring(2, 4) later throws on the three-character string, and the catch returns
            // the description already set.
            case BYCL:
                try {
                    if (sta.equals("GD+")) {
                        desc = getString(R.string.open_to) + " +15%";
                    } else if (sta.equals("GD-")) {
                        desc = getString(R.string.open_to) + " -15%";
                    }

                    if (sta.equals("JD+")) {
                        desc = getString(R.string.angle) + " +15%";
                    } else if (sta.equals("JD-")) {
                        desc = getString(R.string.angle) + "-15%";
                    } else if (sta.substring(0, 2).equals("**")) {
                        int value_jd = Integer.parseInt(sta.substring(2, 4), 16);
                        desc = getString(R.string.angle) + "：" + value_jd + "%  ";
                    } else if (sta.substring(2, 4).equals("**")) {
                        int value_open = Integer.parseInt(sta.substring(0, 2), 16);
                        if (sta.substring(0, 2).equals("00")) {
                            desc = getString(R.string.close);
                        } else {
                            desc = getString(R.string.open_to) + value_open + "%  ";
                        }
                    } else {
                        if (sta.substring(0, 2).equals("00")) {
                            desc = getString(R.string.close);
                            return desc;
                        }
                        int value_open = Integer.parseInt(sta.substring(0, 2), 16);
                        int value_jd = Integer.parseInt(sta.substring(2, 4), 16);
                        desc = getString(R.string.open_to) + value_open + "%  " + getString(R.string.angle) + ":" + value_jd + "%  ";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return desc;
                }
                break;
            // A hex byte is scaled to a percent, e.g. "80" is 128*100/255 = 50.19, shown as 50%;
            // "00" shows close; "+" and "-" are 10% steps.
            case KTG:
                if (sta.equals("+")) {
                    desc = "+ 10%";
                } else if (sta.equals("-")) {
                    desc = "- 10%";
                } else {
                    if (((double) Integer.parseInt(sta, 16) * 100 / (double) 255) == 0) {
                        desc = getString(R.string.close);
                    } else {
                        desc = getString(R.string.light) + (int) ((double) Integer.parseInt(sta, 16) * 100 / (double) 255) + "%  ";
                    }
                }
                break;
            // Segments are read by their two-character prefix: "04" sets or clears the text, "05"
            // appends a mode, "06" the temperature digits as written, and "07" the fan level. The
            // loop shortens the sta field itself, so afterwards sta holds only the last segment.
            // For example, "0401;0618" gives the close text followed by the temperature text and
            // "18℃".
            case WKQ:
                // 以";"分隔的多段状态，逐段解析，最后一段在循环后处理
                while (sta.contains(";")) {
                    String sta_each = sta.substring(0, sta.indexOf(";"));
                    sta = sta.substring(sta.indexOf(";") + 1, sta.length());
                    // An empty or "null" segment is skipped.
                    if (sta_each.equals("null") || sta_each.equals("")) {
                        continue;
                    }
                    // A "04ff" segment resets the description to empty, dropping text from earlier
                    // segments; any other "04" value replaces it with the close text.
                    if (sta_each.subSequence(0, 2).equals("04")) {
                        if (sta_each.subSequence(2, 4).equals("ff")) {
                            desc = "";
                        } else {
                            desc = getString(R.string.close);
                        }
                    } else if (sta_each.subSequence(0, 2).equals("05")) {
                        // Mode "00" appends the auto fan text and skips the remaining mode checks
                        // for this segment.
                        if (sta_each.subSequence(2, 4).equals("00")) {
                            desc += getString(R.string.air_vol_zd);
                            continue;
                        }
                        if (sta_each.subSequence(2, 4).equals("01")) {
                            desc += getString(R.string.sta_zl);
                        }
                        if (sta_each.subSequence(2, 4).equals("02")) {
                            desc += getString(R.string.sta_cs);
                        }
                        if (sta_each.subSequence(2, 4).equals("04")) {
                            desc += getString(R.string.sta_zr);
                        }
                    } else if (sta_each.subSequence(0, 2).equals("06")) {
                        desc = desc + getString(R.string.sta_tem) + sta_each.subSequence(2, 4) + "℃  ";
                    } else if (sta_each.subSequence(0, 2).equals("07")) {
                        // Inside the loop the level is parsed as decimal, so "0703" adds 3; after
                        // the loop the raw "03" is added.
                        desc = desc + getString(R.string.air_vol) + Integer.valueOf(sta_each.subSequence(2, 4).toString()) + getString(R.string.level);
                    }
                }
                // A status ending in ";" leaves an empty last segment, so the text built in the
                // loop is returned as is.
                if (sta.equals("")) {
                    return desc;
                }
                if (sta.subSequence(0, 2).equals("04")) {
                    if (sta.subSequence(2, 4).equals("ff")) {
                        desc = "";
                    } else {
                        desc = getString(R.string.close);
                    }
                } else if (sta.subSequence(0, 2).equals("05")) {
                    if (sta.subSequence(2, 4).equals("00")) {
                        desc += getString(R.string.air_vol_zd);
                    } else {
                        if (sta.subSequence(2, 4).equals("01")) {
                            desc += getString(R.string.sta_zl);
                        }
                        if (sta.subSequence(2, 4).equals("02")) {
                            desc += getString(R.string.sta_cs);
                        }
                        if (sta.subSequence(2, 4).equals("04")) {
                            desc += getString(R.string.sta_zr);
                        }
                    }
                } else if (sta.subSequence(0, 2).equals("06")) {
                    desc = desc + getString(R.string.sta_tem) + sta.subSequence(2, 4) + "℃  ";
                } else if (sta.subSequence(0, 2).equals("07")) {
                    desc = desc + getString(R.string.air_vol) + sta.subSequence(2, 4) + getString(R.string.level);
                }
                return desc;
            // Parsed as hex but shown directly as a percent, e.g. "32" gives 50%; "00" gives the
            // close text.
            case KTCL:
                if (sta.equals("+")) {
                    desc = "+ 10%";
                } else if (sta.equals("-")) {
                    desc = "- 10%";
                } else {
                    int value_c = Integer.parseInt(sta, 16);
                    if (value_c == 0) {
                        desc = getString(R.string.close);
                    } else {
                        desc = getString(R.string.open_to) + value_c + "%  ";
                    }
                }
                break;
            // Eight hex characters: the first six are a colour shown as written, the last two a
            // brightness scaled to 0–100. For example, "FF000080" gives 50% with colour FF0000;
            // shorter strings throw and the catch returns an empty description.
            case RGB:
                try {
                    if (((double) Integer.parseInt(sta.substring(6, 8), 16) * 100 / (double) 255) == 0) {
                        desc = getString(R.string.close);
                    } else {
                        desc = getString(R.string.light) + (int) ((double) Integer.parseInt(sta.substring(6, 8), 16) * 100 / (double) 255) + "%"
                                + getString(R.string.color) + sta.substring(0, 6);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return desc;
                }
                break;
            case HW_KT:
            case HW_ZYKT:
                Log.i("abc", "sta == " + sta);
                // Only the last 14 characters are read. Characters 8–10 hold a decimal on/off
                // value, 12–14 the mode (1–5), 2–4 the fan speed (1–4), and 0–2 the temperature in
                // hex. For example, "18020000010002" gives the mode text, fan speed 1 text and
                // 24℃.
                String sta_kt = sta.substring(sta.length() - 14, sta.length());

                if (Integer.valueOf(sta_kt.substring(8, 10)) == 0) {
                    desc = getString(R.string.close);
                } else {
                    switch (Integer.valueOf(sta_kt.substring(12, 14))) {
                        case 1:
                            desc += getString(R.string.sta_zd);
                            break;
                        case 2:
                            desc += getString(R.string.sta_zl);
                            break;
                        case 3:
                            desc += getString(R.string.sta_cs);
                            break;
                        case 4:
                            desc += getString(R.string.sta_sf);
                            break;
                        case 5:
                            desc += getString(R.string.sta_zr);
                            break;
                    }
                    switch (Integer.valueOf(sta_kt.substring(2, 4))) {
                        case 1:
                            desc += getString(R.string.air_vol_zd);
                            break;
                        case 2:
                            desc += getString(R.string.air_vol_1);
                            break;
                        case 3:
                            desc += getString(R.string.air_vol_2);
                            break;
                        case 4:
                            desc += getString(R.string.air_vol_3);
                            break;
                        default:
                            break;
                    }
                    desc += getString(R.string.sta_tem) + Integer.parseInt(sta_kt.substring(0, 2), 16) + "℃  ";
                }
                break;
            case HW_BJYY:
            case HW_TYY:
            case HW_DSJ:
            case HW_GH:
            case HW_DVD:
            case HW_JDH:
            case HW_JHQ:
            case HW_ZDY:
                // For these remotes the text comes from the note returned by the child screen, not
                // from sta.
                return note;
            default:
                // Only "01" and "00" are described; any other status gives an empty string.
                if (sta.equals("01")) {
                    desc = getString(R.string.open);
                } else if (sta.equals("00")) {
                    desc = getString(R.string.close);
                }
                break;
        }
        return desc;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate so no broadcast reaches setSta after the
        // screen is gone.
        BroadcastUtils.unregisterReceiver(behaviorReceiver);
    }

}
