/*
 * Shows the home devices as a list of groups, each holding a grid of device tiles. The mode from
 * the arguments decides whether groups are rooms or a normalized type key. In control modes a tap
 * toggles a device and redraws its one tile at once, then a per-device three-second timer resets
 * the icon to the reported state. In add modes a tap puts the device on the quick list of at most
 * nine. The group lists and childDatas are filled here and read by the adapter; while the page is
 * hidden, update calls only set flags, and setUserVisibleHint replays them through refresh when
 * the page is shown.
 */
package com.cyterel.smarthome.device.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.adapter.BaseDeviceGridAdapter;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.adapter.RoomDeviceListAdapter;
import com.cyterel.smarthome.device.adapter.TypeDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.DeviceType;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备控制
 */
public class DeviceControlFragment extends Fragment {

	/**
	 * The mode picks room grouping (0 and 3) or type grouping (1 and 4), and whether a tap
	 * controls the device (0, 1) or adds it to the quick list (3, 4).
	 */
	public static final int MODE_CONTROL_ROOM = 0,
			MODE_CONTROL_TYPE = 1, MODE_CONTROL_QUICK = 2,
			MODE_ADD_ROOM = 3, MODE_ADD_TYPE = 4;

	/* 分组List */
	private List<Room> roomGroupList;
	/* 分组List */
	private List<String> typeGroupList;
	/* 子类Map */
	private Map<String, List<Device>> childDatas;
	/**
	 * The outer list; updateView reaches visible group rows through it by position.
	 */
	private ListView lv_device_list;
	/**
	 * Created once in onCreate over the same list and map objects that initData clears and
	 * refills, so a rebuild plus notifyDataSetChanged refreshes the display without a new adapter.
	 */
	private BaseDeviceListAdapter mAdapter;
	private Context context;

	private int mode = MODE_CONTROL_ROOM;

	/**
	 * isVisible follows setUserVisibleHint; newList records a skipped rebuild and staChange a
	 * skipped redraw, and refresh replays both.
	 */
	private boolean isVisible = false, newList = false, staChange = false;
	/**
	 * Message.what carries the numeric device id, so each device has at most one pending timeout.
	 * When it fires, the device's waiting count is cleared, its icon state is reset to the
	 * reported state and its tile is redrawn. Any exception, such as an id missing from the device
	 * map, is printed and swallowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Log.i("ViewTest", "3秒没有反馈，刷新页面！");

				// The id is turned back into the device map's string key, e.g. what 12 looks up
				// "12".
				Device deviceNow = MyApplication.getInstance().getDeviceMapById()
						.get(msg.what + "");
				deviceNow.emptyWattingCount();
				deviceNow.setIcon_sta(deviceNow.getSta());
				updateView(deviceNow);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		mode = getArguments().getInt("mode");
		typeGroupList = new ArrayList<>();
		roomGroupList = new ArrayList<>();
		childDatas = new HashMap<>();
		// Runs after mode is read, since the grouping it builds depends on it.
		initData();
		// Room modes get a room adapter; every other mode gets a type adapter.
		if (mode == MODE_CONTROL_ROOM || mode == MODE_ADD_ROOM) {
			mAdapter = new RoomDeviceListAdapter(context, roomGroupList, childDatas, mode);
		} else {
			mAdapter = new TypeDeviceListAdapter(context, typeGroupList, childDatas, mode);
		}
		mAdapter.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {

			@Override
			public void onLongClick(Device dev) {
				DeviceControlUtils.openSettingView(dev, context);
			}

			@Override
			public void onClick(Device dev) {
				// Add mode refuses devices already on the quick list and caps the list at nine.
				// E.g. with eight entries the device becomes the ninth, is sent through setUserKey
				// and the hosting activity closes; with nine entries a toast is shown instead.
				if (mode == MODE_ADD_ROOM || mode == MODE_ADD_TYPE) {
					if (!MyApplication.getInstance().getQucikMap().containsKey(dev.getDev_id())) {
						List<Device> devices = MyApplication.getInstance().getQuickList();
						if (devices.size() < 9) {
							devices.add(dev);
							SocketOperations.setUserKey(devices);
							getActivity().finish();
						} else {
							Toast.makeText(context, R.string.nine_most, Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(context, R.string.already_exist, Toast.LENGTH_SHORT).show();
					}
				} else {
					// Control mode flips the icon state before any reply arrives, so the tile
					// changes at once, and then sends the command.
					dev.changeIcon_sta();
					DeviceControlUtils.openOrClose(dev);
					updateView(dev);
					// Dev ids must be numeric strings here, or Integer.valueOf throws
					// NumberFormatException.
					int devId = Integer.valueOf(dev.getDev_id());
					// Dropping the pending timer first restarts the three-second window on
					// repeated taps, e.g. taps at 0 s and 2 s reset the icon no earlier than 5 s.
					mHandler.removeMessages(devId);
					Message message = new Message();
					message.what = devId;
					mHandler.sendMessageDelayed(message, 3000);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_device_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_device_list = (ListView) view.findViewById(R.id.lv_device_list);
		lv_device_list.setAdapter(mAdapter);
	}

	/**
	 * Rebuilds only the grouping the mode uses; each builder clears its group list and childDatas
	 * before refilling them.
	 */
	private void initData() {
		switch (mode) {
			case MODE_CONTROL_ROOM:
			case MODE_ADD_ROOM:
				initRoomAdapter();

				break;
			case MODE_CONTROL_TYPE:
			case MODE_ADD_TYPE:
				initTypeAdapter();
				break;
		}
	}

	private void initRoomAdapter() {
		childDatas.clear();
		// The loops run over copies of the application's device list, quick map and room list
		// taken at this point.
		List<Device> list = new ArrayList<>();
		list.addAll(MyApplication.getInstance().getDeviceList());
		Map<String, Device> qucikMap = new HashMap<>();
		qucikMap.putAll(MyApplication.getInstance().getQucikMap());
		roomGroupList.clear();
		List<Room> roomList = new ArrayList<>();
		roomList.addAll(MyApplication.getInstance().getRoomList());

		for (int i = 0; i < list.size(); i++) {
			Device item = list.get(i);
			// In add-room mode, devices already on the quick list are left out; otherwise every
			// device is grouped by its room id.
			if (mode != MODE_ADD_ROOM || !qucikMap.containsKey(item.getDev_id())) {
				if (!childDatas.containsKey(item.getRoom_id())) {
					List<Device> lst = new ArrayList<>();
					lst.add(item);
					childDatas.put(item.getRoom_id(), lst);
				} else {
					childDatas.get(item.getRoom_id()).add(item);
				}
			}
		}

		// Only rooms that received at least one device become groups, kept in room-list order.
		// Devices whose room id matches no room stay in childDatas but get no group. Each room's
		// devices are sorted by Device's natural ordering.
		for (int i = 0; i < roomList.size(); i++) {
			Room item = roomList.get(i);
			if (childDatas.containsKey(item.getRoom_id())) {
				roomGroupList.add(item);
				/* 排序 */
				Collections.sort(childDatas.get(item.getRoom_id()));
			}
		}
		Collections.sort(roomList);
	}

	private void initTypeAdapter() {
		childDatas.clear();
		List<Device> list = new ArrayList<>();
		list.addAll(MyApplication.getInstance().getDeviceList());
		Map<String, Device> qucikMap = new HashMap<>();
		qucikMap.putAll(MyApplication.getInstance().getQucikMap());
		typeGroupList.clear();
		List<DeviceType> devTypeList = new ArrayList<>();
		devTypeList.addAll(MyApplication.getInstance().getTypeList());

		for (int i = 0; i < list.size(); i++) {
			Device item = list.get(i);
			if (mode != MODE_ADD_TYPE || !qucikMap.containsKey(item.getDev_id())) {
				// Normalizes the group key: a type containing "HW_" maps to "HW_", else one
				// containing "CJQ_" or "ZT_" maps to "CJQ_", else the full type is the key. E.g.
				// "ZT_x" joins the "CJQ_" group. updateView repeats this rule and must stay in
				// step with it.
				String type = "HW_";
				if (!item.getType().contains("HW_")) {
					if (item.getType().contains("CJQ_") || item.getType().contains("ZT_")) {
						type = "CJQ_";
					} else {
						type = item.getType();
					}
				}
				if (!childDatas.containsKey(type)) {
					List<Device> lst = new ArrayList<>();
					lst.add(item);
					childDatas.put(type, lst);
					// A key is added to typeGroupList only with its first device, so each key
					// appears once.
					typeGroupList.add(type);
				} else {
					childDatas.get(type).add(item);
				}
			}
		}

		for (int i = 0; i < typeGroupList.size(); i++) {
			String item = typeGroupList.get(i);
			if (childDatas.containsKey(item)) {
				/* 排序 */
				Collections.sort(childDatas.get(item));
			}
		}
		// Groups end in String natural order, e.g. "CJQ_" before "HW_".
		Collections.sort(typeGroupList);
	}


	/**
	 * The mode travels in the arguments bundle, which the framework keeps when it recreates the
	 * fragment, so onCreate can read it again.
	 */
	public static final DeviceControlFragment newInstance(int mode) {
		DeviceControlFragment df = new DeviceControlFragment();
		Bundle bundle = new Bundle(1);
		bundle.putInt("mode", mode);
		df.setArguments(bundle);
		return df;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * While hidden, only newList is set; the rebuild then happens in refresh once the page is
	 * shown.
	 */
	public void updateList() {
		if (!isVisible) {
			newList = true;
			return;
		}
		Log.i("FreshLog", "notifyDataSetChanged");
		newList = false;
		initData();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Redraws the list without regrouping; while hidden it sets staChange instead.
	 */
	public void notifyDataSetChanged() {
		if (!isVisible) {
			staChange = true;
			return;
		}
		Log.i("FreshLog", "notifyDataSetChanged");
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Redraws one tile instead of the whole list. It takes group index i as ListView position i,
	 * and the tags of group rows and grid tiles as the adapters' view holders.
	 */
	public void updateView(Device dev) {
		if (!isVisible) {
			staChange = true;
			return;
		}
		switch (mode) {
			case MODE_CONTROL_ROOM:
				for (int i = 0; i < roomGroupList.size(); i++) {
					Room item = roomGroupList.get(i);
					if (item.getRoom_id().equals(dev.getRoom_id())) {
						/* 定位分组 */
						int firstItemPosition = lv_device_list.getFirstVisiblePosition();
						View groupView = lv_device_list.getChildAt(i - firstItemPosition);
						if (groupView == null) {
							continue;
						}
						BaseDeviceListAdapter.GroupViewHolder gv = (BaseDeviceListAdapter.GroupViewHolder) groupView.getTag();
						List<Device> deviceList = childDatas.get(roomGroupList.get(i).getRoom_id());
						int j;
						for (j = 0; j < deviceList.size(); j++) {
							// Non-"HW_" devices are matched by mac and port, "HW_" devices by
							// dev_id; the grid tile is then found with the same visible-position
							// offset.
							if ((deviceList.get(j).getDev_mac().equals(dev.getDev_mac())
									&& deviceList.get(j).getDev_port().equals(dev.getDev_port())
									&& !dev.getType().contains("HW_"))
									|| (dev.getType().contains("HW_") && deviceList.get(j).getDev_id()
									.equals(dev.getDev_id()))) {
								int firstItemPosition1 = gv.gv_item_list
										.getFirstVisiblePosition();
								View itemView = gv.gv_item_list
										.getChildAt(j - firstItemPosition1);
								if (itemView == null) {
									continue;
								}
								BaseDeviceGridAdapter.GridViewHolder deviceViewHolder = (BaseDeviceGridAdapter.GridViewHolder) itemView
										.getTag();
								DeviceControlUtils.setDeviceIcon(dev,
										deviceViewHolder.iv_icon,
										deviceViewHolder.iv_data,
										deviceViewHolder.tv_data, context);
								return;
							}
						}
					}
				}
				break;
			case MODE_CONTROL_TYPE:
				// Same key rule as initTypeAdapter, so the device finds the group it was placed
				// in.
				String typeKey = dev.getType().contains("HW_") ? "HW_"
						: (dev.getType().contains("CJQ_") || dev.getType().contains("ZT_")) ? "CJQ_" : dev.getType();
				for (int i = 0; i < typeGroupList.size(); i++) {
					String item = typeGroupList.get(i);
					if (item.equals(typeKey)) {

						int firstItemPosition = lv_device_list.getFirstVisiblePosition();
						View groupView = lv_device_list.getChildAt(i - firstItemPosition);
						if (groupView == null) {
							continue;
						}
						BaseDeviceListAdapter.GroupViewHolder gv = (BaseDeviceListAdapter.GroupViewHolder) groupView.getTag();
						List<Device> deviceList = childDatas.get(item);
						int j;
						for (j = 0; j < deviceList.size(); j++) {
							if ((deviceList.get(j).getDev_mac().equals(dev.getDev_mac())
									&& deviceList.get(j).getDev_port().equals(dev.getDev_port())
									&& !dev.getType().contains("HW_"))
										|| (dev.getType().contains("HW_") && deviceList.get(j).getDev_id()
												.equals(dev.getDev_id()))) {
								int firstItemPosition1 = gv.gv_item_list
										.getFirstVisiblePosition();
								View itemView = gv.gv_item_list
										.getChildAt(j - firstItemPosition1);
								if (itemView == null) {
									continue;
								}
								BaseDeviceGridAdapter.GridViewHolder deviceViewHolder = (BaseDeviceGridAdapter.GridViewHolder) itemView
										.getTag();
								DeviceControlUtils.setDeviceIcon(dev,
										deviceViewHolder.iv_icon,
										deviceViewHolder.iv_data,
										deviceViewHolder.tv_data, context);
								return;
							}
						}
					}
				}
				break;
		}
		// Reached only when no visible tile was redrawn; it cancels the device's pending timeout.
		mHandler.removeMessages(Integer.valueOf(dev.getDev_id()));
	}

	/**
	 * A pending rebuild wins because updateList also notifies the adapter; otherwise a pending
	 * redraw is applied. The null check covers a visibility change that arrives before onCreate
	 * has built mAdapter.
	 */
	public void refresh() {
		if(newList){
			updateList();
		} else if(staChange){
			if(mAdapter != null){
				mAdapter.notifyDataSetChanged();
				staChange = false;
			}
		}
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visibility comes from the pager's user-visible hint, not from being attached, so hidden
		// pages defer work until the hint turns true.
		if(getUserVisibleHint()){
			isVisible = true;
			refresh();
			Log.i("FragmentLog", "可见");
		} else {
			isVisible = false;
			Log.i("FragmentLog", "不可见");
		}
	}

}
