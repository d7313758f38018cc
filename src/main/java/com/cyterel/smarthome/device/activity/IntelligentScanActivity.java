/*
 * Asks the gateway, or one given device, to accept new devices. It shows a ten-second countdown
 * and lists newly reported device groups in a grid. onCreate and the retry button send the same
 * open command and start the Handler countdown. Broadcasts drive the rest: gateway confirmation
 * sets gw_enable and isWaitting, PUSH_DEV_ADD adds groups with unseen MACs, and PUSH_DEV_STA,
 * while waiting, opens EditDeviceActivity for the reported device. isWaitting is cleared in
 * onPause and set again in onResume once gw_enable is true. onDestroy sends the matching close
 * command.
 */
package com.cyterel.smarthome.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.DeviceGroup;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 智能扫描页面
 */
public class IntelligentScanActivity extends BaseActivity {

	private ImageView btn_back;
	private GridView gv_device_group;
	private MyBroadcastReceiver bcReceiver;
	private List<DeviceGroup> deviceGroups;
	private ImageView iv_scan_animate;
	private LinearLayout ll_tips;
	private TextView tv_tips1;
	private TextView tv_tips2;
	private TextView btn_retry;
	/**
	 * The "[mac]" placeholder is replaced with the mac extra before sending.
	 */
	private final String OPEN_MODEL = "011af10102[mac]03130004000100";
	private final String CLOSE_MODEL = "011af10102[mac]03130004000100";
	/**
	 * Set by gateway confirmation or by onResume after it; cleared by onPause and by the first
	 * handled PUSH_DEV_STA, so one status push opens at most one editor.
	 */
	private boolean isWaitting;
	private String mac;
	/**
	 * Only ever set to true here, by either gateway broadcast; it lets onResume set isWaitting
	 * again.
	 */
	private boolean gw_enable;
	/**
	 * Seconds left in the countdown; each start sets it to 10.
	 */
	private int count;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message takes one second off. Starting from 10, the tip shows 10, then 9 down
			// to 1 at one-second intervals; the tenth message brings count to 0, which shows the
			// failure text and retry button and posts nothing more.
			count--;
			if (count == 0) {
				tv_tips1.setText(R.string.open_net_fail1);
				tv_tips2.setText(R.string.open_net_fail2);
				btn_retry.setVisibility(View.VISIBLE);
			} else {
				tv_tips2.setText(String.format(getString(R.string.open_net_tips2), count));
				// The message reposts itself; the chain ends at zero or when removeMessages(1)
				// runs on a gateway broadcast or in onDestroy.
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_scan);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		gv_device_group = (GridView) findViewById(R.id.gv_device_group);
		iv_scan_animate = (ImageView) findViewById(R.id.iv_scan_animate);
		ll_tips = (LinearLayout) findViewById(R.id.ll_tips);
		tv_tips1 = (TextView) findViewById(R.id.tv_tips1);
		tv_tips2 = (TextView) findViewById(R.id.tv_tips2);
		btn_retry = (TextView) findViewById(R.id.btn_retry);

		deviceGroups = new ArrayList<DeviceGroup>();

		gv_device_group.setAdapter(myAdapter);

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry repeats the startup sequence of onCreate, resetting count first so the tip
				// starts again from 10.
				count = 10;
				// With no mac extra (null or empty) the gateway itself is asked to accept
				// additions; otherwise the open command goes to that device.
				if (mac == null || mac.equals(""))
					SocketOperations.setGwEnableAdd(0, "");
				else {
					String open = OPEN_MODEL.replace("[mac]", mac);
					SocketOperations.setDevSta(open);
				}
				btn_retry.setVisibility(View.INVISIBLE);
				ll_tips.setVisibility(View.VISIBLE);
				tv_tips1.setText(R.string.open_net_tips1);
				tv_tips2.setText(String.format(getString(R.string.open_net_tips2), count));
				handler.sendEmptyMessageDelayed(1, 1000);
			}
		});

		mac = this.getIntent().getStringExtra("mac");

		gv_device_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DeviceGroup group = deviceGroups.get(position);
				// These three group types are not edited here; the user gets a toast instead.
				if (group.getType().equals("HW_ZYKT")
						|| group.getType().equals("LDKG")
						|| group.getType().equals("ZNKK")) {
					Toast.makeText(IntelligentScanActivity.this, "该类设备请在设备管理中进行设置", Toast.LENGTH_SHORT).show();
				} else {
					// Marking the group as edited hides its new-device dot when the grid next
					// redraws, which onResume triggers.
					group.setEdit(true);

					Intent intent = new Intent(IntelligentScanActivity.this, EditDeviceActivity.class);

					Log.i("DeviceTest", "mac == " + mac);
					intent.putExtra("mac", group.getMac());
					intent.putExtra("mode", 0);
					intent.putExtra("type", 0);
					intent.putExtra("port", "01");
					// Request code 2: a result of 2 with a mac extra removes that group in
					// onActivityResult.
					startActivityForResult(intent, 2);
				}
			}
		});

		// 开启入网广播监听
		bcReceiver = new MyBroadcastReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
		mFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_ADD);
		mFilter.addAction(ConstantUtils.ACTION_NAME.GW_ENABLE_TO_ADD);
		mFilter.addAction(ConstantUtils.ACTION_NAME.GW_ENABLE_ADD_RETURN);

		// 注册监听广播
		BroadcastUtils.registerReceiver(bcReceiver, mFilter);

		Animation scanAnim = AnimationUtils.loadAnimation(context, R.anim.scan_rotate_animate);
		iv_scan_animate.startAnimation(scanAnim);

		count = 10;
		if (mac == null || mac.equals(""))
			SocketOperations.setGwEnableAdd(0, "");
		else {
			String open = OPEN_MODEL.replace("[mac]", mac);
			SocketOperations.setDevSta(open);
		}
		btn_retry.setVisibility(View.INVISIBLE);
		ll_tips.setVisibility(View.VISIBLE);
		tv_tips1.setText(R.string.open_net_tips1);
		tv_tips2.setText(String.format(getString(R.string.open_net_tips2), count));
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isWaitting = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// notifyDataSetChanged also redraws dots hidden by setEdit while the editor was open.
		if (gw_enable)
			isWaitting = true;
		myAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		try {
			if (bcReceiver != null)
				BroadcastUtils.unregisterReceiver(bcReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The close command mirrors the open choice: gateway-wide without a mac, device-addressed
		// with one.
		if (mac == null || mac.equals(""))
			SocketOperations.setGwDisableAdd();
		else {
			String close = CLOSE_MODEL.replace("[mac]", mac);
			SocketOperations.setDevSta(close);
		}
		super.onDestroy();
		// Drops any pending countdown message so the Handler stops updating views after the
		// activity is gone.
		handler.removeMessages(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// isExist keeps MACs unique in the list, so at most one group matches the returned mac.
		if (requestCode == 2 && resultCode == 2) {
			String dialog_mac = data.getStringExtra("mac");
			Log.i("new log", "delete mac == " + dialog_mac);
			for (int i = 0; i < deviceGroups.size(); i++) {
				if (deviceGroups.get(i).getMac().equals(dialog_mac)) {
					deviceGroups.remove(i);
				}
			}
			myAdapter.notifyDataSetChanged();
		}
	}

	private BaseAdapter myAdapter = new BaseAdapter() {

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// The ViewHolder constructor stores itself as the view's tag; recycled views get
				// it back through getTag.
				convertView = LayoutInflater.from(IntelligentScanActivity.this).inflate(R.layout.item_device, null);
				holder = new ViewHolder(convertView);
			} else
				holder = (ViewHolder) convertView.getTag();

			DeviceGroup group = deviceGroups.get(pos);
			Log.i("DeviceGroupLog", group.toString());
			String type = group.getType();
			// For KG groups num picks the icon: 1 to 4 map to device_group_1 to device_group_4
			// (for example "3" gives device_group_3), and any other number falls back to
			// device_group_1. A non-numeric num throws from Integer.valueOf.
			if (type.equals("KG")) {
				Log.i("DeviceGroupLog", "KG num == " + Integer.valueOf(group.getNum()));
				int num = Integer.valueOf(group.getNum());
				switch (num) {
				case 1:
					holder.iv_icon.setBackgroundResource(R.drawable.device_group_1);
					break;
				case 2:
					holder.iv_icon.setBackgroundResource(R.drawable.device_group_2);
					break;
				case 3:
					holder.iv_icon.setBackgroundResource(R.drawable.device_group_3);
					break;
				case 4:
					holder.iv_icon.setBackgroundResource(R.drawable.device_group_4);
					break;
				default:
					holder.iv_icon.setBackgroundResource(R.drawable.device_group_1);
					break;
				}
			} else {
				Log.i("DeviceGroupLog", "other type == " + group.getType() + " pic == " + group.getPic());
				// Other types take their icon from DeviceControlUtils, based on pic and type.
				DeviceControlUtils.setSceneDeviceIcon(group.getPic(), group.getType(), holder.iv_icon, 1,
						IntelligentScanActivity.this);
			}
			// The dot shows the device_new image until the group is marked as edited.
			if (group.isEdit())
				holder.iv_dot.setVisibility(View.GONE);
			else
				holder.iv_dot.setVisibility(View.VISIBLE);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return deviceGroups.get(position);
		}

		@Override
		public int getCount() {
			return deviceGroups.size();
		}
	};

	/***
	 * 判断设备组的主键是否存在
	 * 
	 * @param group
	 * @return 列表中已有相同 mac 的设备组时为 true
	 */
	private boolean isExist(DeviceGroup group) {
		// Groups are matched by MAC only; type, num and pic are ignored.
		for (int i = 0; i < deviceGroups.size(); i++)
			if (deviceGroups.get(i).getMac().equals(group.getMac()))
				return true;
		return false;
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)) {
				Log.i("DeviceTest", "isWaitting == " + isWaitting);
				if (isWaitting) {
					String mac = intent.getStringExtra("mac");
					String port = intent.getStringExtra("port");
					Log.i("DeviceTest", "mac == " + mac);
					Log.i("DeviceTest", "port == " + port);
					// Pushes with a 6-character mac are ignored and leave isWaitting set, so a
					// later push can still open the editor.
					if (mac.length() == 6)
						return;

					// Cleared before the lookup, so waiting ends even if the type filter returns
					// early or the lookup throws.
					isWaitting = false;
					try {
						// The device registry maps mac to a map of port to Device. Any exception
						// in the lookup or launch is caught and printed, and no editor opens.
						Map deviceMap = (Map) MyApplication.getInstance().getDeviceMapByMac().get(mac);
						Device newDevice = (Device) deviceMap.get(port);
						if (newDevice != null) {
							// These types do not open the editor; a null device (unknown port)
							// still opens it.
							if (newDevice.getType().equals("LDKG")
									|| newDevice.getType().equals("ZNKK")
									|| newDevice.getType().equals("HW_KT")) {
								return;
							}
						}
						Intent intent1 = new Intent(IntelligentScanActivity.this, EditDeviceActivity.class);
						intent1.putExtra("mac", mac);
						intent1.putExtra("mode", 0);
						intent1.putExtra("type", 0);
						intent1.putExtra("port", port);
						startActivityForResult(intent1, 2);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (action.equals(ConstantUtils.ACTION_NAME.PUSH_DEV_ADD)) {
				String data = intent.getStringExtra("data");
				Log.i("DeviceTest", "data == " + data);
				// Only the keys mac, type, num and pic are taken from the JSON to build the group.
				Map<String, Object> map = JsonUtils.jsonStringToMap(data, new String[] { "mac", "type", "num", "pic" },
						null);
				DeviceGroup group = new DeviceGroup(map);
				Log.i("DeviceTest", "group == " + group.toString());
				// The same 6-character mac filter as for status pushes; such groups never enter
				// the list.
				if (group.getMac().length() == 6)
					return;
				boolean b = isExist(group);
				if (!b) {
					deviceGroups.add(group);
					myAdapter.notifyDataSetChanged();
				}
			} else if (action.equals(ConstantUtils.ACTION_NAME.GW_ENABLE_TO_ADD)) {
				// The retcode extra is parsed as an integer, so a missing or non-numeric value
				// throws. Non-zero shows retmsg with the retry button and stops the countdown;
				// zero sets waiting but leaves the countdown running.
				int retcode = Integer.valueOf(intent.getStringExtra("retcode")).intValue();
				if (retcode != 0) {
					String retmsg = intent.getStringExtra("retmsg");
					ll_tips.setVisibility(View.VISIBLE);
					btn_retry.setVisibility(View.VISIBLE);
					tv_tips1.setText(retmsg);
					tv_tips2.setText(R.string.open_net_fail2);
					handler.removeMessages(1);
				} else {
					gw_enable = true;
					isWaitting = true;
				}
			} else if (action.equals(ConstantUtils.ACTION_NAME.GW_ENABLE_ADD_RETURN)) {
				// This confirmation also hides the tips and stops the countdown, so the failure
				// text no longer appears.
				gw_enable = true;
				isWaitting = true;
				ll_tips.setVisibility(View.GONE);
				handler.removeMessages(1);
			}
		}
	}

	class ViewHolder {
		TextView tv_name;
		ImageView iv_icon;
		ImageView iv_dot;

		public ViewHolder(View convertView) {
			iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);

			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// Grid cells show no name, only the icon and the new-device dot.
			tv_name.setVisibility(View.GONE);

			iv_dot = (ImageView) convertView.findViewById(R.id.iv_data);
			iv_dot.setImageResource(R.drawable.device_new);

			convertView.setTag(this);
		}
	}
}
