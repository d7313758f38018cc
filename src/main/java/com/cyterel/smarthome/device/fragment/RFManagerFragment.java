/*
 * Feeds the shared device-manager list with the application's security devices grouped by room,
 * and opens the edit screen when a device is tapped. getShowRoomList rebuilds the inherited
 * childData map and groupData list from the lists cached in MyApplication, and setListener
 * attaches the tap handler to the inherited adapter.
 */
package com.cyterel.smarthome.device.fragment;

import android.content.Intent;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RFManagerFragment extends BaseDeviceManagerFragment {

    @Override
    protected void setListener() {
        deviceManagerAdapter.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {
            @Override
            public void onClick(Device device) {
                Intent intent = new Intent(getActivity(), EditDeviceActivity.class);
                // Edit type 1 is the default for every device whose type matches neither prefix
                // checked below.
                int type = 1;
                // AF_ZB_ / AQ_ZB_ devices are edited with type 0 and their mac
                if (device.getType().contains("AF_ZB_") || device.getType().contains("AQ_ZB_")) {
                    type = 0;
                    intent.putExtra("mac", device.getDev_mac());
                }
                intent.putExtra("code", device.getDev_id());
                // The edit screen receives the device id as code, a fixed mode of 1, the device
                // port and the chosen type.
                intent.putExtra("mode", 1);
                intent.putExtra("port",device.getDev_port());
                intent.putExtra("type",type);
                getActivity().startActivity(intent);
            }

            @Override
            public void onLongClick(Device device) {
            }
        });
    }

    @Override
    public void getShowRoomList() {
        allRoomList = MyApplication.getInstance().getRoomList();
        deviceList = MyApplication.getInstance().getAllSecurityList();
        // Both collections are cleared first, so repeated calls rebuild the grouping instead of
        // appending duplicates.
        childData.clear();
        groupData.clear();
        for (int i = 0; i < deviceList.size(); i++) {
            Device device = deviceList.get(i);
            if (!childData.containsKey(device.getRoom_id())) {
                List<Device> tempList = new ArrayList<>();
                tempList.add(device);
                childData.put(device.getRoom_id(), tempList);
            } else {
                List<Device> tempList = childData.get(device.getRoom_id());
                tempList.add(device);
            }
        }
        // A room becomes a group only if it holds at least one device. A device whose room id
        // matches no room stays in childData but never appears. Example: devices in rooms A, A and
        // C, with rooms A, B and C, give groups A and C.
        for (int i = 0; i < allRoomList.size(); i++) {
            Room room = allRoomList.get(i);
            if (childData.containsKey(room.getRoom_id())) {
                groupData.add(room);
            }
        }
        Collections.sort(groupData);
    }
}
