/*
 * Shows LAN devices in a ListView whose rows each hold a grid of device tiles, grouped either by
 * room or by a type key depending on the "mode" argument. Sticky EventBus events bring the device
 * list and the room list, which are copied on the main thread and regrouped into childDatas and a
 * group list by initRoomView or initTypeView. The first regrouping creates the adapter and later
 * ones only notify it. State events redraw a single visible tile through updateView. A tile tap
 * flips its icon at once, sends the command and schedules a 3-second message for that device id;
 * if no state event cancels the message first, mHandler puts the icon back to the device's
 * reported state.
 */
package com.cyterel.smarthome.lan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.adapter.BaseDeviceGridAdapter;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.adapter.TypeDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.DeviceType;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.lan.adapter.LanRoomDeviceListAdapter;
import com.cyterel.smarthome.lan.evens.AllStateEven;
import com.cyterel.smarthome.lan.evens.DeviceListEven;
import com.cyterel.smarthome.lan.evens.RoomListEven;
import com.cyterel.smarthome.lan.evens.StateEven;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanDeviceControlFragment extends Fragment {

    private Context context;
    private ListView lv_device_list;
    private BaseDeviceListAdapter mAdapter;

    /**
     * Mode values passed through newInstance: room mode groups devices by room mc, type mode
     * groups them by the key derived in initTypeView.
     */
    public static final int MODE_CONTROL_ROOM = 0;
    public static final int MODE_CONTROL_TYPE = 1;

    private List<Device> deviceList;
    private List<DeviceType> typeList;
    private List<Room> roomList;
    /**
     * Type-mode group keys, sorted alphabetically; the index of a key is the ListView row that
     * shows that group.
     */
    private List<String> typeGroupList;
    /**
     * Room-mode groups: only rooms that have at least one device, in roomList order; the index is
     * the ListView row.
     */
    private List<Room> roomGroupList;
    /**
     * Devices of each group, keyed by room mc or by type key; never reassigned after onCreate,
     * only cleared and refilled, and this same map object is what the adapter constructor
     * receives.
     */
    private Map<String, List<Device>> childDatas;
    private int mode = MODE_CONTROL_ROOM;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Requires the fragment to have been created through newInstance; the value is read from
        // the arguments Bundle set there.
        mode = getArguments().getInt("mode");
        Log.i("deviceLog","onCreate mode == " + mode);
        if(mode == MODE_CONTROL_TYPE){
            typeList = MyApplication.getInstance().getTypeList();
            Log.i("deviceLog","typeGroupList.size() == " + typeList.size());
        }
        deviceList = new ArrayList<>();
        roomList = new ArrayList<>();
        typeGroupList = new ArrayList<>();
        roomGroupList = new ArrayList<>();
        childDatas = new HashMap<>();
        // Registered in onCreate and unregistered in onDestroy; EventBus delivers any device or
        // room lists already posted as sticky events at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_device_list = (ListView) view.findViewById(R.id.lv_device_list);
        // When the view is recreated while the fragment still holds an adapter, the existing
        // adapter is reattached to the new ListView.
        if (mAdapter != null) {
            lv_device_list.setAdapter(mAdapter);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps mode in the arguments Bundle so it survives the system recreating the fragment.
     */
    public static final LanDeviceControlFragment newInstance(int mode) {
        LanDeviceControlFragment f = new LanDeviceControlFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("mode", mode);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * msg.what carries the numeric device id, converted back to a string to look up the device
     * map; for example a tap on device "12" posts what=12 and a StateEven for device 12 removes
     * it. Any exception, such as a missing id, is caught and printed.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try{
                Log.i("ViewTest","3秒没有反馈，刷新页面！");
                Device device = MyApplication.getInstance().getDeviceMapById().get(msg.what + "");
                device.emptyWattingCount();
                // Undoes the optimistic toggle made on tap by copying the reported state sta back
                // into the displayed icon state.
                device.setIcon_sta(device.getSta());
                updateView(device);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * Redraws one tile without rebinding the list: group row i becomes a visible child index by
     * subtracting the first visible position (row 5 with row 3 first visible gives child 2), and
     * the device position j is converted the same way within the group's grid. Off-screen rows or
     * tiles are skipped, and the method returns after the first tile it redraws.
     */
    public void updateView(Device dev) {
        switch (mode) {
            case MODE_CONTROL_ROOM:
                for (int i = 0; i < roomGroupList.size(); i++) {
                    if (roomGroupList.get(i).getMc().equals(dev.getRoom_mc())) {
                        int groupFirstVisiblePosition = lv_device_list.getFirstVisiblePosition();
                        //更新列表item
                        if(lv_device_list.getChildAt(i - groupFirstVisiblePosition) == null) continue;
                        BaseDeviceListAdapter.GroupViewHolder groupHolder = (BaseDeviceListAdapter.GroupViewHolder) lv_device_list.getChildAt(i - groupFirstVisiblePosition).getTag();
                        List<Device> list = childDatas.get(roomGroupList.get(i).getMc());
                        for (int j = 0; j < list.size(); j++) {
                            // HW_ devices are matched by dev_id; all other devices are matched by
                            // the mac and port pair.
                            if ((list.get(j).getDev_mac().equals(dev.getDev_mac()) && list.get(j).getDev_port().equals(dev.getDev_port()) && !dev.getType().contains("HW_")) ||
                                    (dev.getType().contains("HW_") && list.get(j).getDev_id().equals(dev.getDev_id()))) {
                                int childFirstVisiblePosition = groupHolder.gv_item_list.getFirstVisiblePosition();
                                // A matched device has reported its state, so its pending 3-second
                                // revert is dropped even when its tile is off-screen.
                                mHandler.removeMessages(Integer.valueOf(dev.getDev_id()));
                                if(groupHolder.gv_item_list.getChildAt(j - childFirstVisiblePosition) == null) continue;
                                BaseDeviceGridAdapter.GridViewHolder childHolder = (BaseDeviceGridAdapter.GridViewHolder) groupHolder.gv_item_list.getChildAt(j - childFirstVisiblePosition).getTag();
                                Log.i("LanHWLog","device sta == " + dev.getSta());
                                DeviceControlUtils.setDeviceIcon(dev, childHolder.iv_icon, childHolder.iv_data, childHolder.tv_data, context);
                                return;
                            }
                        }
                    }
                }
                break;
            case MODE_CONTROL_TYPE:
                for (int i = 0; i < typeGroupList.size(); i++) {
                    String nameType = typeGroupList.get(i);
                    // Compares the device's group key, derived as in initTypeView, with the
                    // group name, so devices folded into the HW_ or CJQ_ groups match too.
                    String devType = dev.getType().contains("HW_") ? "HW_"
                            : (dev.getType().contains("CJQ_") || dev.getType().contains("ZT_")) ? "CJQ_" : dev.getType();
                    if (nameType.equals(devType)) {
                        int groupFirstVisiblePosition = lv_device_list.getFirstVisiblePosition();
                        //更新列表item
                        if(lv_device_list.getChildAt(i - groupFirstVisiblePosition) == null) continue;
                        BaseDeviceListAdapter.GroupViewHolder groupHolder = (BaseDeviceListAdapter.GroupViewHolder) lv_device_list.getChildAt(i - groupFirstVisiblePosition).getTag();
                        // In type mode the group name is itself the childDatas key.
                        List<Device> list = childDatas.get(nameType);
                        for (int j = 0; j < list.size(); j++) {
                            if ((list.get(j).getDev_mac().equals(dev.getDev_mac()) && list.get(j).getDev_port().equals(dev.getDev_port()) && !dev.getType().contains("HW_")) ||
                                    (dev.getType().contains("HW_") && list.get(j).getDev_id().equals(dev.getDev_id()))) {
                                int childFirstVisiblePosition = groupHolder.gv_item_list.getFirstVisiblePosition();
                                mHandler.removeMessages(Integer.valueOf(dev.getDev_id()));
                                if(groupHolder.gv_item_list.getChildAt(j - childFirstVisiblePosition) == null) continue;
                                BaseDeviceGridAdapter.GridViewHolder childHolder = (BaseDeviceGridAdapter.GridViewHolder) groupHolder.gv_item_list.getChildAt(j - childFirstVisiblePosition).getTag();
                                DeviceControlUtils.setDeviceIcon(dev, childHolder.iv_icon, childHolder.iv_data, childHolder.tv_data, context);
                                return;
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Delivered ASYNC, off the main thread. The lists the adapter reads are mutated in a runnable
     * posted to the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void DeviceListUpdate(final DeviceListEven event) {
        Log.i("deviceLog","Device.size() == " + event.getDeviceList().size());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deviceList.clear();
                deviceList.addAll(event.getDeviceList());
                // In room mode regrouping needs both lists, so whichever of the device or room
                // event arrives second triggers initRoomView; type mode needs only devices.
                if (mode == MODE_CONTROL_ROOM) {
                    if (roomList.size() > 0) {
                        initRoomView();
                    }
                } else {
                    initTypeView();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = true)
    public void RoomListUpdate(final RoomListEven event) {
        Log.i("deviceLog","Room.size() == " + event.getRoomList().size());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                roomList.clear();
                roomList.addAll(event.getRoomList());
                // A type-mode fragment only stores the room list and does not regroup.
                if (mode == MODE_CONTROL_ROOM) {
                    if (deviceList.size() > 0) {
                        initRoomView();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AllStaUpdate(AllStateEven event) {
        Log.i("StaLog", "all");
        // mAdapter is null until the first init has run. An AllStateEven arriving before that
        // is skipped here.
        if (mAdapter != null) {
            // Rebinds every visible tile from the devices' current states.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StaUpdate(StateEven event) {
        Log.i("DeviceStaLog", event.getDevice().toString());
        // Runs on the main thread, so updateView can touch the views directly.
        updateView(event.getDevice());
    }

    /**
     * Groups devices by room mc, e.g. devices in rooms A, B, A give A:[d1,d3] and B:[d2]. Group
     * rows then follow roomList order; rooms with no devices get no row, and devices whose room is
     * not in roomList stay in childDatas without a row. Children are sorted by Device's natural
     * ordering.
     */
    public void initRoomView() {
        childDatas.clear();
        roomGroupList.clear();
        for (int i = 0; i < deviceList.size(); i++) {
            Device dev = deviceList.get(i);
            if (!childDatas.containsKey(dev.getRoom_mc())) {
                List<Device> mList = new ArrayList<>();
                mList.add(dev);
                childDatas.put(dev.getRoom_mc(), mList);
            } else {
                childDatas.get(dev.getRoom_mc()).add(dev);
            }
        }
        for (int i = 0; i < roomList.size(); i++) {
            Room room = roomList.get(i);
            if (childDatas.containsKey(room.getMc())) {
                roomGroupList.add(room);
                Collections.sort(childDatas.get(room.getMc()));
            }
        }
        // Reached from the runnable posted to the main looper, so runOnUiThread runs this at once
        // on the same thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call builds the adapter on the shared group list and map; later calls
                // only notify it because those objects were refilled in place.
                if (mAdapter == null) {
                    mAdapter = new LanRoomDeviceListAdapter(context, roomGroupList, childDatas, mode);
                    lv_device_list.setAdapter(mAdapter);
                    mAdapter.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {
                        @Override
                        public void onClick(Device dev) {
                            // Optimistic control: the icon flips before any reply, the command is
                            // sent and the tile redrawn. updateView cancels this device's pending
                            // message, so the new timeout must be scheduled after it.
                            dev.changeIcon_sta();
                            DeviceControlUtils.openOrClose(dev);
                            Log.i("DeviceStaLog",dev.toString());
                            updateView(dev);

                            int id = Integer.valueOf(dev.getDev_id());
                            // Dropping an earlier message keeps one timeout per device, so
                            // repeated taps restart the 3-second window.
                            mHandler.removeMessages(id);
                            Message msg = new Message();
                            msg.what = id;
                            mHandler.sendMessageDelayed(msg,3000);
                        }

                        @Override
                        public void onLongClick(Device dev) {
                            DeviceControlUtils.openSettingView(dev, context);
                        }
                    });
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Type key: a type containing "HW_" becomes "HW_", one containing "CJQ_" or "ZT_" becomes
     * "CJQ_", any other type is its own key; e.g. "HW_TV", "ZT_X", "LIGHT" give groups "HW_",
     * "CJQ_", "LIGHT". Each new key is added to the group list along with its map entry.
     */
    public void initTypeView() {
        childDatas.clear();
        typeGroupList.clear();
        for (int i = 0; i < deviceList.size(); i++) {
            Device dev = deviceList.get(i);
            String typeName = dev.getType();
            if (dev.getType().contains("HW_")) {
                typeName = "HW_";
            } else if (dev.getType().contains("CJQ_") || dev.getType().contains("ZT_")) {
                typeName = "CJQ_";
            }

            if (!childDatas.containsKey(typeName)) {
                List<Device> mList = new ArrayList<>();
                mList.add(dev);
                childDatas.put(typeName, mList);
                typeGroupList.add(typeName);
            } else {
                childDatas.get(typeName).add(dev);
            }
        }
        for (int i = 0; i < typeGroupList.size(); i++) {
            String nameType = typeGroupList.get(i);
            if (childDatas.containsKey(nameType)) {
                Collections.sort(childDatas.get(nameType));
            }
        }
        // Sorts the keys alphabetically, e.g. [LIGHT, HW_, CJQ_] becomes [CJQ_, HW_, LIGHT], so
        // the row order matches the index updateView walks.
        Collections.sort(typeGroupList);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter == null) {
                    mAdapter = new TypeDeviceListAdapter(context, typeGroupList, childDatas, mode);
                    lv_device_list.setAdapter(mAdapter);
                    mAdapter.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {
                        @Override
                        public void onClick(Device dev) {
                            dev.changeIcon_sta();
                            DeviceControlUtils.openOrClose(dev);
                            updateView(dev);


                            // Same timeout scheme as room mode: scheduled after updateView,
                            // replacing any earlier message for this id.
                            int id = Integer.valueOf(dev.getDev_id());
                            mHandler.removeMessages(id);
                            Message msg = new Message();
                            msg.what = id;
                            mHandler.sendMessageDelayed(msg,3000);
                        }

                        @Override
                        public void onLongClick(Device dev) {
                            DeviceControlUtils.openSettingView(dev, context);
                        }
                    });
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
