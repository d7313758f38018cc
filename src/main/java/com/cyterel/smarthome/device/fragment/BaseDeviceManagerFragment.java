/*
 * Shared base for fragments that show devices grouped by room in a ListView, each row holding a
 * grid of devices. Subclasses supply the room groups through getShowRoomList and wire clicks in
 * setListener. onCreate builds groupData and childData, lets getShowRoomList run, then hands both
 * to a DeviceManagerAdapter, which onViewCreated attaches to lv_dev_list. The public updateSignal
 * redraws one device's signal icon, and updateView reloads all groups.
 */
package com.cyterel.smarthome.device.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.adapter.BaseDeviceGridAdapter;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.adapter.DeviceManagerAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDeviceManagerFragment extends Fragment {

    protected Context context;

    //所有房间
    protected List<Room> allRoomList;

    protected List<Device> deviceList;

    protected ListView lv_dev_list;
    protected List<Room> groupData;
    /**
     * Maps a room id to the devices shown in that room's grid; updateSignal expects an entry for
     * every room in groupData.
     */
    protected Map<String, List<Device>> childData;
    protected DeviceManagerAdapter deviceManagerAdapter;

    /**
     * 获取房间布局
     */
    public abstract void getShowRoomList();

    /**
     * 设置监听
     */
    protected abstract void setListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        childData = new HashMap<>();
        groupData = new ArrayList<>();
        // Runs after both collections exist and before the adapter receives them, so subclasses
        // can fill them here.
        getShowRoomList();
        deviceManagerAdapter = new DeviceManagerAdapter(context, groupData, childData);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_device_manager, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lv_dev_list = (ListView) view.findViewById(R.id.lv_dev_list);
        lv_dev_list.setAdapter(deviceManagerAdapter);
        // setListener runs only after lv_dev_list is found and has its adapter, so subclasses may
        // use both.
        setListener();
    }


    /*更新信号*/
    public void updateSignal(final Device receiverdevice) {
        // Posting to the main looper lets callers on any thread use this, and every view lookup
        // below happens on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (groupData == null) {
                    return;
                }
                for (int i = 0; i < groupData.size(); i++) {
                    if (groupData.get(i).getRoom_id().equals(receiverdevice.getRoom_id())) {
                        // ListView keeps views only for visible rows, so the group's row view sits
                        // at index i minus the first visible position; with first visible 2 and
                        // group 5 it is child 3. A null child means the row is off screen, and it
                        // is skipped.
                        int firstPos = lv_dev_list.getFirstVisiblePosition();
                        if (lv_dev_list.getChildAt(i - firstPos) == null) {
                            continue;
                        }
                        BaseDeviceListAdapter.GroupViewHolder vh = (BaseDeviceListAdapter.GroupViewHolder) lv_dev_list.getChildAt(i - firstPos).getTag();
                        List<Device> sonDeviceList = childData.get(groupData.get(i).getRoom_id());
                        // Because && binds tighter than ||, a device matches in one of two cases:
                        // the received device is not an HW_ type and MAC and port both agree, or
                        // it is an HW_ type and dev_id agrees.
                        for (int j = 0; j < sonDeviceList.size(); j++)
                            if (sonDeviceList.get(j).getDev_mac().equals(receiverdevice.getDev_mac())
                                    && sonDeviceList.get(j).getDev_port().equals(receiverdevice.getDev_port())
                                    && !receiverdevice.getType().contains("HW_")
                                    || receiverdevice.getType().contains("HW_")
                                    && sonDeviceList.get(j).getDev_id().equals(receiverdevice.getDev_id())) {
                                int secPos = vh.gv_item_list.getFirstVisiblePosition();
                                // The same visible-position offset is applied inside the row's
                                // grid, and off-screen grid cells are skipped.
                                if (vh.gv_item_list.getChildAt(j - secPos) == null) {
                                    continue;
                                }
                                final BaseDeviceGridAdapter.GridViewHolder gv_holder =
                                        (BaseDeviceGridAdapter.GridViewHolder) vh.gv_item_list.getChildAt(j - secPos).getTag();
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        // Maps the signal to an icon: -1 hides it, below 60 gives
                                        // signal1, 60 to 79 gives signal2, 80 to 99 gives signal3,
                                        // and 100 or more gives signal4. For example, 75 shows
                                        // signal2. Visibility is reset first so that a cell hidden
                                        // earlier shows again.
                                        int signal = receiverdevice.getSignal();
                                        gv_holder.iv_signal.setVisibility(View.VISIBLE);
                                        if (signal == -1) {
                                            gv_holder.iv_signal.setVisibility(View.INVISIBLE);
                                        } else if (signal < 60) {
                                            gv_holder.iv_signal.setImageResource(R.drawable.signal1);
                                        } else if (signal < 80) {
                                            gv_holder.iv_signal.setImageResource(R.drawable.signal2);
                                        } else if (signal < 100) {
                                            gv_holder.iv_signal.setImageResource(R.drawable.signal3);
                                        } else {
                                            gv_holder.iv_signal.setImageResource(R.drawable.signal4);
                                        }
                                    }
                                });
                            }
                    }
                }

            }
        });
    }

    public void updateView() {
        // The adapter exists only after onCreate, so calls before then do nothing; afterwards
        // getShowRoomList rebuilds the groups and the list is redrawn.
        if (deviceManagerAdapter != null) {
            getShowRoomList();
            deviceManagerAdapter.notifyDataSetChanged();
        }
    }
}
