/*
 * Shows the security device list delivered over the event bus and keeps its count label and row
 * icons in step with state updates. onCreate creates the list once and registers for events, so
 * the sticky SecurityEven handler may fill the list before any view exists; that is why the
 * adapter and label are checked for null. After onViewCreated binds the ListView to that same list
 * object, AllStateEven and StateEven only have to refresh the adapter and recount. The
 * registration made in onCreate is released in onDestroy.
 */
package com.cyterel.smarthome.lan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.adapter.SecurityAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.lan.evens.AllStateEven;
import com.cyterel.smarthome.lan.evens.SecurityEven;
import com.cyterel.smarthome.lan.evens.StateEven;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanSecurityFragment extends Fragment {

    private RecyclerView rcv_camera_list;
    private Context context;
    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<Device> securityList;
    private ListView lv_security_list;
    private SecurityAdapter securityAdapter;
    private TextView tv_device_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        securityList = new ArrayList<>();
        // Registering here lets the sticky SecurityEven arrive before onViewCreated creates the
        // adapter; that handler skips the adapter while it is null and only fills the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("securityLog", "onCreate");
        return inflater.inflate(R.layout.fragment_security, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rcv_camera_list = (RecyclerView) view.findViewById(R.id.rcv_camera_list);
        lv_security_list = (ListView) view.findViewById(R.id.lv_security_list);
        tv_device_num = (TextView) view.findViewById(R.id.tv_device_num);
        rcv_camera_list.setVisibility(View.GONE);
        // The adapter gets the same list instance that SecurityListUpdate fills, so
        // notifyDataSetChanged is enough to show new contents.
        securityAdapter = new SecurityAdapter(context, securityList);
        lv_security_list.setAdapter(securityAdapter);
        securityAdapter.setSecurityClickListener(new SecurityAdapter.SecurityClickListener() {
            @Override
            public void onClickSwitch(Device bean) {

            }

            @Override
            public void onClickIcon(Device bean) {
                Log.i("securityLog","click == "+bean.toString());
                // Passes the device's MAC and its current alert time to DeviceControlUtils, then
                // repaints only that device's row icon.
                DeviceControlUtils.updateAlertTime(bean.getDev_mac(),bean.getAlert_time());
                updateView(bean);
            }
        });
        // Counts here because a sticky list delivered before the view existed could not update the
        // label yet.
        updateDeviceNum();
    }

    /**
     * Repaints the icon of each visible row whose MAC matches, without rebuilding the list.
     * ListView keeps children only for visible rows, so the list index is shifted by the first
     * visible position: with rows 5 to 9 on screen, item 7 is child 2, and off-screen items give
     * null and are skipped. The row's tag must be the adapter's ViewHolder. Status "00" selects
     * icon state 0, any other status selects state 1.
     */
    public  void updateView(Device device){
        // Returns when called before the view exists.
        if (securityList==null||lv_security_list==null){
            Log.i("securityLog","securityList == null");
            return;
        }
        Log.i("securityLog","securityList.size() == "+securityList.size());
        for (int i = 0; i < securityList.size(); i++) {
            if (securityList.get(i).getDev_mac().equals(device.getDev_mac())) {
                int visiblePosition = lv_security_list.getFirstVisiblePosition();
                if (lv_security_list.getChildAt(i - visiblePosition) != null) {
                    Log.i("securityLog","lv_security_list.getChildAt(i - visiblePosition) != null");
                    SecurityAdapter.ViewHolder viewHolder = (SecurityAdapter.ViewHolder) lv_security_list.getChildAt(i - visiblePosition).getTag();
                    if (device.getSta().equals("00")) {
                        DeviceControlUtils.setSecurityIcon(device.getType(), device.getPic(), viewHolder.iv_icon, 0, context);
                    } else if (device.getSta().equals("01")) {
                        DeviceControlUtils.setSecurityIcon(device.getType(), device.getPic(), viewHolder.iv_icon, 1, context);
                    } else {
                        DeviceControlUtils.setSecurityIcon(device.getType(), device.getPic(), viewHolder.iv_icon, 1, context);
                    }
                }
            }
        }
    }

    /**
     * The bulk state update writes into the same Device objects this list holds, so only a redraw
     * and a recount are needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AllStaUpdate(AllStateEven even){
        Log.i("StaLog","all");
        securityAdapter.notifyDataSetChanged();
        updateDeviceNum();
    }

    /**
     * Sticky, so a list posted before registration is still delivered. Contents are copied into
     * the existing list instead of keeping the event's list, which keeps the adapter's reference
     * valid.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void SecurityListUpdate(SecurityEven even) {
        Log.i("securityLog","securityList.size() == "+even.getSecurityList().size());
        securityList.clear();
        securityList.addAll(even.getSecurityList());
        if (securityAdapter != null)
            securityAdapter.notifyDataSetChanged();
        updateDeviceNum();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StaUpdate(StateEven even) {
        Device device = even.getDevice();
        // Only state changes of types containing "AF_" or "AQ_" cause a refresh here.
        if (device.getType().contains("AF_") || device.getType().contains("AQ_")) {
            updateDeviceNum();
            securityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows how many devices have status "01". Before counting, a device whose type contains "AQ"
     * and whose status is "00" is set to "01" on the shared object, so it is counted and keeps
     * that status afterwards. Example: AQ "00", AF "01" and AF "00" give 2.
     */
    public void updateDeviceNum() {
        if (securityList == null||tv_device_num==null)
            return;
        int num=0;
        for (int i=0;i<securityList.size();i++){
            if (securityList.get(i).getType().contains("AQ")&&"00".equals(securityList.get(i).getSta())){
                securityList.get(i).setSta("01");
            }
            Log.i("securityLog","securityList.get(i).getSta() == "+securityList.get(i).getSta());
            if (securityList.get(i).getSta().equals("01")){
                num++;
            }
        }
        tv_device_num.setText(""+num);
    }
}
