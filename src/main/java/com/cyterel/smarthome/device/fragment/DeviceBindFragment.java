/*
 * Lists the devices that can still be bound, grouped either by room or by type, and reports a
 * tapped device to a registered listener. newInstance stores the mode, the already-bound devices
 * and the bound model list as arguments, and onCreate reads them and fetches the room and device
 * lists from MyApplication. onViewCreated builds the groups with initData and then creates the
 * room or type adapter over the group and child collections, which updateList later refills in
 * place. getShowDeviceList and isBind decide which devices appear at all.
 */
package com.cyterel.smarthome.device.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.adapter.RoomDeviceBindAdapter;
import com.cyterel.smarthome.device.adapter.TypeDeviceBindAdapter;
import com.cyterel.smarthome.device.entity.BindDevice;
import com.cyterel.smarthome.device.entity.BindMX;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceBindFragment extends Fragment {

	public static final int MODE_ROOM = 0;
	public static final int MODE_TYPE = 1;
	private Context context;
	private List<Room> roomList;
	private List<Device> allDeviceList;

	// 设备列表页模式
	private int mode = MODE_ROOM;
	// 设备展示页的adapter
	private BaseDeviceListAdapter mAdapter;
	// 设备列表
	private ListView lv_device_list;

	// 已绑定的设备信息
	private ArrayList<BindDevice> bindDeviceList;

	// 已绑定的模型信息
	private ArrayList<BindMX> mxList;

	private Map<String, List<Device>> childDatas;

	private List<Room> roomGroupList;
	private List<String> typeGroupList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// getArguments must be non-null, so the fragment has to be created through newInstance.
		// bindDeviceList must also be present, since isBind iterates it without a null check.
		mode = getArguments().getInt("mode");
		bindDeviceList = getArguments()
				.getParcelableArrayList("bindDeviceList");
		mxList = getArguments().getParcelableArrayList("mxList");
		typeGroupList = new ArrayList<String>();
		roomGroupList = new ArrayList<Room>();
		childDatas = new HashMap<String, List<Device>>();
		roomList = MyApplication.getInstance().getRoomList();
		allDeviceList = MyApplication.getInstance().getAllDeviceList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_device_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// 获取列表页
		lv_device_list = (ListView) view.findViewById(R.id.lv_device_list);

		initData();
		// Mode 3 also gets the room adapter, but initData groups only for MODE_ROOM and MODE_TYPE,
		// so any other mode starts with empty groups.
		if (mode == MODE_ROOM || mode == 3) {
			mAdapter = new RoomDeviceBindAdapter(context, roomGroupList,
					childDatas, mxList);
		} else {
			mAdapter = new TypeDeviceBindAdapter(context, typeGroupList,
					childDatas, mxList);
		}
		lv_device_list.setAdapter(mAdapter);

		mAdapter.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {
			@Override
			public void onLongClick(Device device) {

			}

			@Override
			public void onClick(Device device) {
				// Taps are forwarded only once setOnBindClickListener has supplied a listener;
				// long presses are ignored.
				if (listener != null) {
					listener.onClick(device);
				}
			}
		});

	}

	private void initData() {
		switch (mode) {
		case MODE_ROOM:
			initRoomAdapter();
			break;

		case MODE_TYPE:
			initTypeAdapter();
			break;
		}
	}

	/**
	 * 初始化房间模式列表
	 */
	private void initRoomAdapter() {

		// Both collections are cleared and refilled rather than replaced, which keeps the
		// instances that were passed to the adapter.
		childDatas.clear();
		List<Device> deviceList = getShowDeviceList();
		roomGroupList.clear();
		// This local list shadows the roomList field and is fetched fresh on each call.
		List<Room> roomList = MyApplication.getInstance().getRoomList();

		// Groups the visible devices by room_id, creating a list the first time a room id appears.
		for (int i = 0; i < deviceList.size(); i++) {
			Device temp = deviceList.get(i);
			if (!childDatas.containsKey(temp.getRoom_id())) {
				List<Device> tempSon = new ArrayList<Device>();
				tempSon.add(temp);
				childDatas.put(temp.getRoom_id(), tempSon);
			} else {
				childDatas.get(temp.getRoom_id()).add(temp);
			}
		}

		// Group order follows the application's room list, and only rooms holding at least one
		// device become groups. Devices whose room_id matches no room stay in childDatas but get
		// no group. Each room's devices are sorted by their natural order, so Device must be
		// Comparable.
		for (int i = 0; i < roomList.size(); i++) {
			Room tempRoom = roomList.get(i);
			if (childDatas.containsKey(tempRoom.getRoom_id())) {
				roomGroupList.add(tempRoom);
				Collections.sort(childDatas.get(tempRoom.getRoom_id()));
			}
		}
		// Sorts the fetched rooms by numeric xh through Room.compareTo. This runs after
		// roomGroupList is filled, so it does not reorder the groups built in this call.
		Collections.sort(roomList);
	}

	/**
	 * 初始化类型模式列表
	 */
	private void initTypeAdapter() {

		childDatas.clear();
		List<Device> deviceList = getShowDeviceList();
		typeGroupList.clear();
		MyApplication.getInstance().getTypeList();

		for (int i = 0; i < deviceList.size(); i++) {
			String temp = "";
			Device tempDevice = deviceList.get(i);
			// Folds related types into one group key: HW_ types go into "HW_", CJQ_ and ZT_ into
			// "CJQ_", AF_ and AQ_ into "AF", and anything else keeps its own type. For example, a
			// device of type "AQ_X" lands in group "AF".
			if (tempDevice.getType().contains("HW_")) {
				temp = "HW_";
			} else if (tempDevice.getType().contains("CJQ_") || tempDevice.getType().contains("ZT_")) {
				temp = "CJQ_";
			} else if (tempDevice.getType().contains("AF_") || tempDevice.getType().contains("AQ_")) {
				temp = "AF";
			} else {
				temp = tempDevice.getType();
			}
			if (!childDatas.containsKey(temp)) {
				List<Device> tempSon = new ArrayList<Device>();
				tempSon.add(tempDevice);
				childDatas.put(temp, tempSon);
				// Each key is added once, on its first appearance, and the whole list is sorted
				// alphabetically after grouping.
				typeGroupList.add(temp);
			} else {
				childDatas.get(temp).add(tempDevice);
			}
		}

		for (int i = 0; i < typeGroupList.size(); i++) {
			String temp = typeGroupList.get(i);
			if (childDatas.containsKey(temp)) {
				Collections.sort(childDatas.get(temp));
			}
		}
		
		Collections.sort(typeGroupList);
		
		
	}

	public static final DeviceBindFragment newInstance(int mode, ArrayList<BindDevice> bindDeviceList, ArrayList<BindMX> mxList) {

		DeviceBindFragment f = new DeviceBindFragment();
		// The Bundle is sized for the three arguments that onCreate reads back under the same
		// keys.
		Bundle bundle = new Bundle(3);
		bundle.putInt("mode", mode);
		bundle.putParcelableArrayList("bindDeviceList", bindDeviceList);
		bundle.putParcelableArrayList("mxList", mxList);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void updateList() {
		// mAdapter is set in onViewCreated, so this and notifyDataSetChanged must not run before
		// the view exists.
		initData();
		mAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 获取用于显示的设备列表(绑定列表-绑定之前的设备列表)
	 * 
	 * @return
	 */
	public List<Device> getShowDeviceList() {
		List<Device> showDeviceList = new ArrayList<Device>();

		// With either list missing the result is empty, so nothing is shown.
		if (roomList == null || allDeviceList == null)
			return showDeviceList;

		for (int i = 0; i < allDeviceList.size(); i++) {
			Device tempDevice = allDeviceList.get(i);
			String type = tempDevice.getType();
			// A device is left out when it is already bound, when its type is exactly MUSIC,
			// ROBOT, CGW, HW, RF or USER_FAU1, or when its type contains HW_, CJQ_ or ZT_. The
			// remaining devices keep their order from the application's device list.
			if (isBind(tempDevice) || type.equals("MUSIC") || type.equals("ROBOT") || type.equals("CGW") || type.equals(
					"HW") || type.equals("RF") || type.contains(
							"HW_") || type.contains("CJQ_") || type.contains("ZT_") || tempDevice.getType().equals("USER_FAU1"))
				continue;

			Log.i("new log", "符合条件" + tempDevice.toString());
			showDeviceList.add(tempDevice);
		}

		return showDeviceList;
	}

	/**
	 * 已经被绑定的设备
	 * 
	 * @param temp
	 * @return
	 */
	public boolean isBind(Device temp) {
		// Linear scan: a device counts as bound only when its MAC, port and type all equal the
		// toString() values of a single BindDevice entry.
		for (int j = 0; j < bindDeviceList.size(); j++) {
			BindDevice tempBind = bindDeviceList.get(j);
			if (temp.getDev_mac().equals(tempBind.getMac().toString())
					&& temp.getDev_port().equals(
							tempBind.getPort().toString())
					&& temp.getType().equals(tempBind.getType().toString()))
				return true;
		}
		return false;
	}

	private BindItemClickListener listener;

	public void setOnBindClickListener(BindItemClickListener listener) {
		this.listener = listener;
	}

	public interface BindItemClickListener {

		public void onClick(Device device);
	}
}
