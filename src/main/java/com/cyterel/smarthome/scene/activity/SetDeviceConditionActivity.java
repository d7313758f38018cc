/*
 * Lets the user choose which devices, and in which state, act as conditions. It starts from the
 * JSON condition array passed in as "condition" and, when OK is tapped, returns the edited array
 * as "con" with result code 1. The incoming array is split into time and device conditions; only
 * device conditions are edited here, and time conditions are carried through unchanged. initData
 * builds the room-grouped device list for SetConditionAdapter. Tapping a device either reopens the
 * state dialog for the condition already set on that mac and port or, while fewer than six
 * conditions exist in total, creates a new one.
 */
package com.cyterel.smarthome.scene.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.scene.adapter.SetConditionAdapter;
import com.cyterel.smarthome.scene.entity.Condition;
import com.cyterel.smarthome.scene.layout.LockConditionDialog;
import com.cyterel.smarthome.scene.layout.SingleStaDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetDeviceConditionActivity extends BaseActivity {
    private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
    private ImageView btn_ok, btn_back;
    private ListView lv_device_list;
    private String condition;/*上一个页面传过来的条件*/
    /**
     * When a new condition is added, the two lists together are capped at six entries.
     */
    private List<Condition> deviceConditions, timeConditions; /*存放条件的集合*/
    private SetConditionAdapter mAdapter;
    /**
     * Template for one condition. Values are JSON-escaped before being replaced in.
     */
    private String con = "{\"type\":\"[type]\",\"mac\":\"[mac]\",\"port\":\"[port]\",\"sta\":\"[sta]\",\"dev_mc\":\"[dev_mc]\",\"note\":\"[note]\",\"pic\":\"[pic]\",\"dev_type\":\"[dev_type]\"}";
    private Context context;
    private List<Room> roomGroupList;
    /**
     * Keyed by room_id; roomGroupList holds only rooms that have an entry here.
     */
    private Map<String, List<Device>> childDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_device);
        context = this;
        btn_ok = (ImageView) findViewById(R.id.btn_ok);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        lv_device_list = (ListView) findViewById(R.id.lv_device_list);

        btn_ok.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);

        // Both lists must exist before initList fills them, and initData must run before
        // setAdapter because it creates mAdapter.
        condition = getIntent().getStringExtra("condition");
        deviceConditions = new ArrayList<>();
        timeConditions = new ArrayList<>();
        initList(condition);
        initData();
        lv_device_list.setAdapter(mAdapter);
        mAdapter.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {


            @Override
            public void onLongClick(Device dev) {

            }

            @Override
            public void onClick(Device device) {
                for (int i = 0; i < deviceConditions.size(); i++) {
                    final Condition curDevice = deviceConditions.get(i);
                    if (device.getDev_mac().equals(curDevice.getMac()) && device.getDev_port().equals(curDevice.getPort())) {
                        // Types containing LOCK use LockConditionDialog, whose callback adds the
                        // condition when isAdd is true and otherwise only refreshes the list.
                        if (device.getType().contains("LOCK")) {
                            LockConditionDialog dialog = new LockConditionDialog(context, curDevice);
                            dialog.setLockConditionListener(new LockConditionDialog.LockConditionListener() {
                                @Override
                                public void condition(Condition condition, boolean isAdd) {
                                    if (isAdd) {
                                        addCondition(condition);
                                    } else {
                                        updataCondition();
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            // Other devices get a two-button dialog built with the current sta.
                            // The open button stores "01" and the close button "00", each with its
                            // label as note, on the object already in the list, so only a refresh
                            // is needed.
                            new SingleStaDialog.Builder(context, curDevice.getSta()).setTitle(R.string.judging_condition)
                                    .setPositiveButton(R.string.work_when_device_open, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            curDevice.setSta("01");
                                            curDevice.setNote(getString(R.string.work_when_device_open));
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }).setSecondButton(R.string.work_when_device_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    curDevice.setSta("00");
                                    curDevice.setNote(getString(R.string.work_when_device_close));
                                    mAdapter.notifyDataSetChanged();
                                }
                            }).create().show();
                        }
                        return;
                    }
                }
                // Example: three device and three time conditions make six, so a seventh device is
                // refused with a toast, while an existing one can still be edited above.
                if (deviceConditions.size() + timeConditions.size() >= 6) {
                    toast(R.string.six_condition_most);
                    return;
                }
                //如果没有找到，就说明此条件还未被设置，设置一个条件并添加到条件集合中
                final Condition condition = new Condition("dev", device.getDev_mac(), device.getDev_port(), "", device.getDev_mc(), "",
                        device.getPic(), device.getType());
                if (device.getType().contains("LOCK")) {
                    LockConditionDialog dialog = new LockConditionDialog(context, condition);
                    dialog.setLockConditionListener(new LockConditionDialog.LockConditionListener() {
                        @Override
                        public void condition(Condition condition, boolean isAdd) {
                            if (isAdd) {
                                addCondition(condition);
                            } else {
                                updataCondition();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    new SingleStaDialog.Builder(context, "").setTitle(R.string.judging_condition)
                            .setPositiveButton(R.string.work_when_device_open, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    condition.setSta("01");
                                    condition.setNote(getString(R.string.work_when_device_open));
                                    deviceConditions.add(condition);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }).setSecondButton(R.string.work_when_device_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            condition.setSta("00");
                            condition.setNote(getString(R.string.work_when_device_close));
                            deviceConditions.add(condition);
                            mAdapter.notifyDataSetChanged();
                        }
                    }).create().show();
                }
            }
        });
    }

    /**
     * Groups devices by room_id: every device from getAllDeviceList except the excluded types,
     * then every lock from getLockList with no filtering. Rooms keep getRoomList's order and are
     * included only when they have at least one device, and each room's device list is sorted by
     * Device's natural order.
     */
    private void initData() {
        childDatas = new HashMap<>();
        //初始化数据集合
        List<Device> allDeviceList = MyApplication.getInstance().getAllDeviceList();
        List<Device> lockList = MyApplication.getInstance().getLockList();
        roomGroupList = new ArrayList<>();
        List<Room> all = MyApplication.getInstance().getRoomList();
        for (int i = 0; i < allDeviceList.size(); i++) {
            Device device = allDeviceList.get(i);
            //排除以下类型的设备
            if (!(device.getType().contains("HW_") || device.getType().equals("RF") || device.getType().contains("AQ_") || device.getType().equals("HW")
                    || device.getType().contains("AF_YK_") || device.getType().contains("AF_ZB_YK_") || device.getType().equals("MUSIC") ||
                    device.getType().contains("ROBOT") || device.getType().equals("CGW") || device.getType().contains("CJQ_") || device.getType()
                    .equals("ZT_NH") || device.getType().equals("USER_FAU1"))) {
                if (!childDatas.containsKey(device.getRoom_id())) {
                    List<Device> list = new ArrayList<>();
                    list.add(device);
                    childDatas.put(device.getRoom_id(), list);
                } else {
                    childDatas.get(device.getRoom_id()).add(device);
                }
            }
        }
        for (int i = 0; i < lockList.size(); i++) {
            Device device = lockList.get(i);
            if (!childDatas.containsKey(device.getRoom_id())) {
                List<Device> list = new ArrayList<>();
                list.add(device);
                childDatas.put(device.getRoom_id(), list);
            } else {
                childDatas.get(device.getRoom_id()).add(device);
            }
        }
        for (int i = 0; i < all.size(); i++) {
            Room room = all.get(i);
            if (childDatas.containsKey(room.getRoom_id())) {
                roomGroupList.add(room);
                Collections.sort(childDatas.get(room.getRoom_id()));
            }
        }
        //进行排序操作
        Collections.sort(all);
        // The adapter is given deviceConditions, and each change to that list in this class is
        // followed by notifyDataSetChanged.
        mAdapter = new SetConditionAdapter(context, roomGroupList, childDatas, deviceConditions);
    }

    /**
     * 点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // OK returns the rebuilt array under "con" with result code 1; back finishes without
            // setting a result, so the caller sees the default canceled result.
            switch (v.getId()) {
                case R.id.btn_ok:
                    Intent intent = new Intent();
                    String result = getConditionResult();
                    intent.putExtra("con", result);
                    setResult(1, intent);
                    finish();
                    break;
                case R.id.btn_back:
                    finish();
                    break;
            }
        }
    };

    private void initList(String json) {
        // Parses the incoming array with the CONDITION_LIST_KEYWORD keys. Entries whose type is
        // "time" go to timeConditions and all others to deviceConditions, each keeping its input
        // order.
        List<Map<String, Object>> list = JsonUtils.jsonStringToList(json, ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD, null);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("type").equals("time")) {
                timeConditions.add(new Condition(list.get(i)));
            } else {
                deviceConditions.add(new Condition(list.get(i)));
            }
        }
    }

    /**
     * 获得最后的执行条件字符串
     */
    public String getConditionResult() {
        // Appends a comma after every item, device conditions first and then time conditions, and
        // strips the last comma when there is at least one item. Example: one device and one time
        // condition give "[d,t," and then "[d,t]", while none give "[]"; an input of [time, dev]
        // comes back as [dev, time].
        String result = "[";
        for (int i = 0; i < deviceConditions.size(); i++) {
            result += makecon(deviceConditions.get(i));
            result += ",";
        }
        for (int i = 0; i < timeConditions.size(); i++) {
            result += makecon(timeConditions.get(i));
            result += ",";
        }
        if (deviceConditions.size() + timeConditions.size() > 0)
            result = result.substring(0, result.length() - 1);
        result += "]";
        return result;
    }

    /**
     * 生成条件字串
     */
    public String makecon(Condition condition) {
        // Fills each placeholder of con with the escaped field, so every field must be non-null
        // because esc calls replace on it.
        String result = con.replace("[type]", esc(condition.getType())).replace("[mac]", esc(condition.getMac())).replace("[port]", esc(condition.getPort()))
                .replace("[sta]", esc(condition.getSta())).replace("[dev_mc]", esc(condition.getDev_mc())).replace("[pic]", esc(condition.getPic()))
                .replace("[note]", esc(condition.getNote())).replace("[dev_type]", esc(condition.getDev_type()));
        return result;
    }

    private static String esc(String s) {
        // Backslashes are doubled before quotes are escaped; the other order would also double the
        // backslash just added for each quote. Example: a"b\c becomes a\"b\\c.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Appends and refreshes without any lookup; the mac and port match is done only in the click
     * handler before a dialog opens.
     */
    public void addCondition(Condition condition) {
        deviceConditions.add(condition);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only refreshes the list; used when the lock dialog reports isAdd as false.
     */
    public void updataCondition() {
        mAdapter.notifyDataSetChanged();
    }
}
