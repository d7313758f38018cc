/*
 * Edits a group of devices passed in the fragment arguments, one of which is current at a time:
 * its tile is highlighted and the settings rows and the icon grid describe it. onCreate picks the
 * current device by port, and onResume fetches the icon catalogue over HTTP, fills picList and
 * picmap, then calls initSettingData and the subclass's initLayout. Subclasses bind the tiles with
 * initDeviceView and layoutListener, and the rows with finViewById and setListener. Every edit is
 * written straight into the shared EditDevice objects in editDevices. setSettingRoom and
 * setSettingHwBrand apply a room or brand chosen on another screen.
 */
package com.cyterel.smarthome.device.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.activity.ChoseRoomActivity;
import com.cyterel.smarthome.device.dialog.RemoteUnlockSettingDialog;
import com.cyterel.smarthome.device.entity.EditDevice;
import com.cyterel.smarthome.device.entity.Pic;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.device.utils.DeviceTypeEnum;
import com.cyterel.smarthomemvp.task.editdevice.chosebrand.ChoseBrandActivity;
import com.cyterel.smarthomemvp.task.editdevice.temporaryPassword.SetTemporaryPasswordActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Subclasses supply initLayout, which must rebuild the device tiles from editDevices and
 * curDevice. It is called again after the remote unlock password changes.
 */
public abstract class EditingDeviceFragmentBase extends Fragment {

	protected TextView tv_set_device_name;
	protected TextView tv_set_device_room;
	protected TextView tv_set_device_type;
	protected TextView tv_set_device_brand;
	protected GridView gv_device_icons;
	protected ImageView iv_alarm_ring_sta, line_brand;
	protected RelativeLayout rl_set_device_name, rl_set_device_room, rl_set_alarm_ring;
	protected LinearLayout ll_set_device_brand;

	private Context context;
	private ProgressDialog pDialog;

	private TextView tv_remote_unlock_sta;
	private LinearLayout ll_remote_unlock,ll_temporary_password;
	private ImageView line_remote_unlock;

	/**
	 * Tile of the current device. initDeviceView sets it whenever it binds the tile whose port
	 * matches curDevice, and the name dialog and updateView write into it.
	 */
	protected RelativeLayout curDeviceLayout;
	protected ArrayList<EditDevice> editDevices;

	protected EditDevice curDevice;
	protected List<Room> roomList;
	protected List<Pic> picList;
	/**
	 * Maps each picture name to its Pic, rebuilt on every successful catalogue fetch in onResume.
	 * It stays null until the first response arrives.
	 */
	protected Map<String, Pic> picmap;
	protected IconAdapter adapter;
	/**
	 * Picks the icon grid mode. With 0 the current device's own icons are shown and a tap sets
	 * only its picture. With 1 "AF" icons are shown and a tap sets both type and picture. With 2
	 * "HW_" icons are shown and a tap changes the infrared type.
	 */
	protected int type;

	protected EditDialog editDialog;
	/**
	 * When true, tiles use the frame_*_2 background drawables instead of frame_*.
	 */
	protected boolean isFour;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold a non-empty "datas" list, or get(0) below throws.
		Bundle bundle = getArguments();
		editDevices = bundle.getParcelableArrayList("datas");
		type = bundle.getInt("type");
		String curPort = bundle.getString("curPort");
		// Does not stop at the first match, so if several devices share curPort the last one wins.
		// With no match, the first device becomes current.
		for (int i = 0; i < editDevices.size(); i++) {
			if (editDevices.get(i).getDev_port().equals(curPort)) {
				curDevice = editDevices.get(i);
			}
		}
		if (curDevice == null) {
			curDevice = editDevices.get(0);
		}
		roomList = MyApplication.getInstance().getRoomList();
		context = getActivity();
	}

	public void finViewById(View view) {
		tv_set_device_name = (TextView) view.findViewById(R.id.tv_set_device_name);
		tv_set_device_room = (TextView) view.findViewById(R.id.tv_set_device_room);
		rl_set_device_name = (RelativeLayout) view.findViewById(R.id.rl_set_device_room);
		rl_set_device_room = (RelativeLayout) view.findViewById(R.id.rl_set_device_name);
		ll_set_device_brand = (LinearLayout) view.findViewById(R.id.ll_set_device_brand);
		tv_set_device_brand = (TextView) view.findViewById(R.id.tv_set_device_brand);
		tv_set_device_type = (TextView) view.findViewById(R.id.tv_set_device_type);
		gv_device_icons = (GridView) view.findViewById(R.id.gv_device_icons);
		line_brand = (ImageView) view.findViewById(R.id.line_brand);
		rl_set_alarm_ring = (RelativeLayout) view.findViewById(R.id.rl_set_alarm_ring);
		iv_alarm_ring_sta = (ImageView) view.findViewById(R.id.iv_alarm_ring_sta);
		ll_remote_unlock = (LinearLayout) view.findViewById(R.id.ll_remote_unlock);
		tv_remote_unlock_sta = (TextView) view.findViewById(R.id.tv_remote_unlock_sta);
		line_remote_unlock = (ImageView) view.findViewById(R.id.line_remote_unlock);
		ll_temporary_password = (LinearLayout) view.findViewById(R.id.ll_temporary_password);
		// Keeps the grid from taking focus itself.
		gv_device_icons.setFocusable(false);
	}

	/**
	 * Binds one tile and then refreshes the settings rows for curDevice, whichever tile was
	 * passed. The tile must hold a RelativeLayout at child 0 whose first child is the icon, a name
	 * TextView at child 1 and a type TextView at child 2. It reads picmap, so it belongs after the
	 * catalogue has loaded.
	 */
	public void initDeviceView(RelativeLayout child, EditDevice editDevice) {
		Log.i("abc", editDevice.toString());
		// A blank or "null" picture gets a default derived from the type. The defaults are written
		// into the device itself, so they are later saved along with it.
		if (null == editDevice.getPic() || editDevice.getPic().equals("") || editDevice.getPic().equals("null")) {
			switch (DeviceTypeEnum.getDeviceTypeEnum(editDevice.getDev_type())) {
				case KTG:
					editDevice.setPic("KTG_LIG");
					break;
				case RGB:
					editDevice.setPic("RGB_LIG");
					break;
				case HW_KT:
				case HW_ZYKT:
					editDevice.setPic("HW_KT_HAN");
					break;
				case KG:
					editDevice.setPic("KG_LIG");
					break;
				case CZ:
					editDevice.setPic("KG_LIG");
					break;
				case CL:
					editDevice.setPic("CL_HOR");
					break;
				case WKQ:
					editDevice.setPic("WKQ_KT_ZF");
					break;
				case LOCK:
					editDevice.setPic("LOCK_MS");
					break;
				case ZT_RTGY:
				case ZT_MC:
					editDevice.setPic(editDevice.getDev_type());
					break;
				default:
					editDevice.setPic(editDevice.getDev_type());
					break;
			}
			// Any infrared subtype is folded into "HW_KT" after its picture is chosen. For
			// example, "HW_ZYKT" first gets "HW_KT_HAN" and then the type "HW_KT".
			if (editDevice.getDev_type().contains("HW_")) {
				Log.i("abc", "set new type");
				editDevice.setDev_type("HW_KT");
			}
			// replace removes every "ZB_", so a picture "AF_ZB_MC" becomes "AF_MC".
			if (editDevice.getPic().contains("AF_ZB") || editDevice.getPic().contains("AQ_ZB")) {
				editDevice.setPic(editDevice.getPic().replace("ZB_",""));
			}
			// This runs last, so any type containing "LOCK" ends up with the picture "LOCK",
			// overriding "LOCK_MS" set above.
			if (editDevice.getDev_type().contains("LOCK")) {
				editDevice.setPic("LOCK");
			}
		}
		child.setTag(editDevice);
		// Tiles are matched by port, not by object identity. The selected icon mode is 1 for
		// security types and 2 for the rest, while unselected tiles always use mode 0.
		if (editDevice.getDev_port().equals(curDevice.getDev_port())) {
			curDeviceLayout = child;
			if (isFour) {
				child.getChildAt(0).setBackgroundResource(R.drawable.frame_select_2);
			} else {
				child.getChildAt(0).setBackgroundResource(R.drawable.frame_select);
			}
			ImageView iv_bg = (ImageView) ((RelativeLayout) child.getChildAt(0)).getChildAt(0);
			if (editDevice.getDev_type().contains("AF") || editDevice.getDev_type().contains("AQ")) {
				DeviceControlUtils.setSceneDeviceIcon(editDevice.getPic(), editDevice.getDev_type(), iv_bg, 1, context);
			} else {
				DeviceControlUtils.setSceneDeviceIcon(editDevice.getPic(), editDevice.getDev_type(), iv_bg, 2, context);
			}
		} else {
			if (isFour) {
				child.getChildAt(0).setBackgroundResource(R.drawable.frame_normal_2);
			} else {
				child.getChildAt(0).setBackgroundResource(R.drawable.frame_normal);
			}
			ImageView iv_bg = (ImageView) ((RelativeLayout) child.getChildAt(0)).getChildAt(0);
			DeviceControlUtils.setSceneDeviceIcon(editDevice.getPic(), editDevice.getDev_type(), iv_bg, 0, context);
		}
		((TextView) child.getChildAt(1)).setText(editDevice.getDev_name());
		String currentPic = editDevice.getPic();
		if (currentPic.contains("AQ_ZB") || currentPic.contains("AF_ZB")) {
			currentPic = currentPic.replace("ZB_","");
		}
		Log.i("PicLog", "device.getPic() == " + currentPic);
		Pic pic = picmap.get(currentPic);
		((TextView) child.getChildAt(2)).setText(getTypeName(editDevice.getDev_type()));

		Log.i("abc", "curDevice.getDev_type() == " + curDevice.getDev_type());
		// The rows below follow curDevice, not the tile being bound, so binding any tile redraws
		// them the same way.
		if (curDevice.getDev_type().contains("HW_")) {
			ll_set_device_brand.setVisibility(View.VISIBLE);
			line_brand.setVisibility(View.VISIBLE);
			if (curDevice != null && curDevice.getHw_brand() != null) {
				// 设置型号及品牌
				tv_set_device_brand.setText(curDevice.getHw_brand());
			} else {
				tv_set_device_brand.setText("");
			}
		} else {
			line_brand.setVisibility(View.GONE);
			ll_set_device_brand.setVisibility(View.GONE);
		}

		// 如果是安防，就显示报警铃声
		if (curDevice.getDev_type().contains("AF_") || curDevice.getDev_type().contains("AQ_")) {
			rl_set_alarm_ring.setVisibility(View.VISIBLE);
			// A bell type of "default" shows the switch as off, and any other value shows it as
			// on.
			if (curDevice.getBell_type().equals("default")) {
				iv_alarm_ring_sta.setImageResource(R.drawable.switch_close);
			} else {
				iv_alarm_ring_sta.setImageResource(R.drawable.switch_open);
			}
		} else {
			rl_set_alarm_ring.setVisibility(View.GONE);
		}

		// 如果是门锁，就需要加入一个遥控开锁设置
		if (curDevice.getDev_type().contains("LOCK")) {
			ll_remote_unlock.setVisibility(View.VISIBLE);
			line_remote_unlock.setVisibility(View.VISIBLE);

			// Remote unlock shows as open only when the stored code is exactly 30 characters long.
			// A null or other-length code shows it as closed.
			if (curDevice.getHw_code() != null && curDevice.getHw_code().length() == 30) {
				tv_remote_unlock_sta.setText(R.string.open);
			} else {
				tv_remote_unlock_sta.setText(R.string.close);
			}

		} else {
			ll_remote_unlock.setVisibility(View.GONE);
			line_remote_unlock.setVisibility(View.GONE);
		}

		// The temporary password row needs an exact type match, so other LOCK types hide it.
		if (curDevice.getDev_type().equals("LOCK_HOME") || curDevice.getDev_type().equals("LOCK_HOTEL")) {
			ll_temporary_password.setVisibility(View.VISIBLE);
		}else {
			ll_temporary_password.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows the current device's name and room and rebuilds the icon adapter, which filters
	 * picList again for the current device. It needs picList loaded.
	 */
	public void initSettingData() {
		Log.i("abcde", "initSettingData()");
		tv_set_device_name.setText(curDevice.getDev_name());
		// 设置房间
		for (int i = 0; i < roomList.size(); i++) {
			if (curDevice.getRoom_id().equals(roomList.get(i).getRoom_id())) {
				tv_set_device_room.setText(roomList.get(i).getMc());
			}
		}
		if (type == 0) {
			tv_set_device_type.setText(R.string.chose_icon);
		} else {
			tv_set_device_type.setText(R.string.chose_type);
		}

		adapter = new IconAdapter(context);
		gv_device_icons.setAdapter(adapter);

	}

	public void setListener() {
		rl_set_device_name.setOnClickListener(listener);
		rl_set_device_room.setOnClickListener(listener);
		ll_set_device_brand.setOnClickListener(listener);
		rl_set_alarm_ring.setOnClickListener(listener);
		ll_remote_unlock.setOnClickListener(listener);
		ll_temporary_password.setOnClickListener(listener);
	}

	/**
	 * Settings row clicks. Room and brand are started from the host activity with request codes 1
	 * and 2, so their results are delivered to the activity's onActivityResult and not to this
	 * fragment.
	 */
	private OnClickListener listener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_set_device_name:
				initNameDialog();
				editDialog.show();
				break;
			case R.id.rl_set_device_room:
				Intent intent = new Intent(getActivity(),ChoseRoomActivity.class);
				intent.putExtra("room_id", curDevice.getRoom_id());
				getActivity().startActivityForResult(intent, 1);
				break;
			case R.id.rl_set_alarm_ring:
				// Toggles locally between "default" and "warn". Nothing is sent to the device
				// here.
				if (curDevice.getBell_type().equals("default")) {
					iv_alarm_ring_sta.setImageResource(R.drawable.switch_open);
					curDevice.setBell_type("warn");
				} else {
					iv_alarm_ring_sta.setImageResource(R.drawable.switch_close);
					curDevice.setBell_type("default");
				}
				break;
			case R.id.ll_set_device_brand:
				Intent intent1 = new Intent(getActivity(),ChoseBrandActivity.class);
				intent1.putExtra("dev_mac", curDevice.getDev_mac());
				intent1.putExtra("dev_port", curDevice.getDev_port());
				intent1.putExtra("type", curDevice.getDev_type());
				getActivity().startActivityForResult(intent1, 2);

				break;
			case R.id.ll_remote_unlock:
				RemoteUnlockSettingDialog remoteUnlockDialog =RemoteUnlockSettingDialog.newInstance(
						curDevice.getHw_code(), curDevice.getDev_id());
				remoteUnlockDialog.setPasswordChangeListener(new RemoteUnlockSettingDialog.OnPasswordChangeListener() {
					@Override
					public void passwordChange(String password) {
						// The new code is stored and the layout rebuilt, so the unlock row
						// re-reads its length and shows open or closed.
						curDevice.setHw_code(password);
						initLayout();
					}
				});
				remoteUnlockDialog.show(getChildFragmentManager(),"RemoteUnlockSettingDialog");
				break;
			case R.id.ll_temporary_password:
				Intent intent2 = new Intent(context,SetTemporaryPasswordActivity.class);
				intent2.putExtra("dev_mac", curDevice.getDev_mac());
				intent2.putExtra("type", curDevice.getDev_type());
				startActivity(intent2);
				break;
			}
		}
	};

	protected abstract void initLayout();

	/**
	 * 设置房间的值
	 * 
	 * @param roomId
	 * @param roomName
	 */
	public void setSettingRoom(String roomId, String roomName) {
		tv_set_device_room.setText(roomName);
		curDevice.setRoom_id(roomId);
	}

	/**
	 * 设置红外设备的品牌
	 * 
	 * @param brand
	 * @param model
	 * @param code
	 */
	public void setSettingHwBrand(String brand, String model, String code) {
		// With a null model the localized intelligent-matching text stands in. For example, brand
		// "X" and model null give "X / " followed by that text. The combined string is what gets
		// stored as hw_brand.
		String brandString = brand + " / " + (model == null ? getString(R.string.intelligent_matching) : model);
		tv_set_device_brand.setText(brandString);
		curDevice.setHw_brand(brandString);
		curDevice.setHw_code(code);
	}

	/**
	 * Tile click handler. The tile's tag must be the EditDevice set by initDeviceView.
	 */
	protected OnClickListener layoutListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			EditDevice editDevice = (EditDevice) v.getTag();
			if (editDevice == null)
				return;
			// Tapping the current tile again sends an on or off command instead of reselecting it.
			if (editDevice.getDev_port().equals(curDevice.getDev_port())) {
				// 点击同一个设备就开关
				test();
			} else {
				// curDevice is changed before the old tile is redrawn, so the old tile no longer
				// matches and renders as unselected. The new tile's binding then moves
				// curDeviceLayout to it.
				curDevice = editDevice;
				initDeviceView(curDeviceLayout, (EditDevice) curDeviceLayout.getTag());
				initDeviceView((RelativeLayout) v, curDevice);
				initSettingData();
			}

		}
	};

	/**
	 * 设备名称输入对话框
	 */
	private void initNameDialog() {
		// Prefilled with the current name. The dialog caps input at 6 characters.
		final EditText et = new EditText(getActivity());
		et.setBackgroundResource(R.drawable.input_frame);
		et.setPadding(10, 0, 10, 0);
		et.setTextSize(16);
		et.setText(curDevice.getDev_name());
		et.setHint(R.string.input_device_name_tips);

		EditDialog.Builder builder = new EditDialog.Builder(getActivity());
		builder.setTitle(R.string.edit_name).setEditText(et).setMaxInput(6)
			.setNegativeButton(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					editDialog.dismiss();
				}
			}).setPositiveButton(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 当前选中的设备布局，如果为空则直接返回
					if(curDeviceLayout == null){
						return;
					}
					// 输入的设备名称
					String value = et.getText().toString();
					// An empty name shows a toast and leaves the dialog open. A valid name updates
					// the settings row, the device and its tile.
					if (value != null && !value.equals("")) {
						// 修改当前选中设备的名称
						tv_set_device_name.setText(value);
						curDevice.setDev_name(value);
						((TextView) curDeviceLayout.getChildAt(1)).setText(value);
						editDialog.dismiss();
					} else {
						Toast.makeText(getActivity(),R.string.you_have_not_entered_any_content, Toast.LENGTH_SHORT).show();
					}
				}
			});
		editDialog = builder.create();

	}

	/**
	 * Called after an icon tap. It refreshes the grid so the _ON and _OFF highlight moves, then
	 * redraws the current tile and rows.
	 */
	private void updateView(final Pic pic) {
		adapter.notifyDataSetChanged();
		initDeviceView(curDeviceLayout, curDevice);
		if (curDevice.getDev_type().contains("HW_")) {
			ll_set_device_brand.setVisibility(View.VISIBLE);
		} else {
			ll_set_device_brand.setVisibility(View.GONE);
		}
		if (type == 1) {
			String note = pic.getNote();
			// Takes the text between the first and last '-' of the note, so "a-Door-b" gives
			// "Door". The note needs at least two '-' characters, or substring throws.
			String result = note.substring(note.indexOf("-") + 1, note.lastIndexOf("-"));
			tv_set_device_name.setText(result);
			curDevice.setDev_name(result);
			((TextView) curDeviceLayout.getChildAt(1)).setText(result);
		}
	}

	/**
	 * Grid of icons the current device may use, filtered from picList by the first device in
	 * editDevices and by type. Entries are deduplicated by picture name.
	 */
	private class IconAdapter extends BaseAdapter {
		private List<Pic> datas;
		private Context context;
		private String deviceType;

		public IconAdapter(Context context) {
			this.context = context;
			if (type == 0) {
				deviceType = curDevice.getDev_type();
			} else if (type == 1) {
				deviceType = "AF";
			} else if (type == 2) {
				deviceType = "HW_";
			}
			Log.i("PICTest", "deviceType == " + deviceType);
			datas = new ArrayList<>();
			Pic pic;
			for (int i = 0; i < picList.size(); i++) {
				pic = picList.get(i);
				// Filter cases: type exactly "HW" keeps pics typed "HW". An "HW_" type with id
				// "0000" keeps types containing deviceType. "HW_KT" keeps types containing
				// "HW_KT", and any other "HW_" keeps pics matching the first device's picture.
				// "LOCK" keeps pics typed "LOCK", and any other type keeps types containing
				// deviceType.
				if (editDevices.get(0).getDev_type().equals("HW")) {
					if (pic.getType().equals("HW") && !picContains(datas, pic)) {
						datas.add(pic);
					}
				} else if (editDevices.get(0).getDev_type().contains("HW_")) {
					if (editDevices.get(0).getDev_id().equals("0000")) {
						if (pic.getType().contains(deviceType) && !picContains(datas, pic)) {
							datas.add(pic);
						}
					} else {
						if (editDevices.get(0).getDev_type().equals("HW_KT")) {
							if (pic.getType().contains("HW_KT") && !picContains(datas, pic)) {
								datas.add(pic);
							}
						} else {
							if (pic.getPic().equals(editDevices.get(0).getPic()) && !picContains(datas, pic)) {
								datas.add(pic);
							}
						}
					}

				} else if (editDevices.get(0).getDev_type().contains("LOCK")){
					if (pic.getType().equals("LOCK")  && !picContains(datas, pic)) {
						datas.add(pic);
					}
				} else {
					if (pic.getType().contains(deviceType) && !picContains(datas, pic)) {
						Log.i("PICTest", pic.toString());
						datas.add(pic);
					}
				}
			}
			Log.i("abcde", "datas.size() == "+datas.size());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard row recycling. The ViewHolder constructor stores itself as the row's tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_device, null);
				holder = new ViewHolder(convertView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Pic icon = datas.get(position);
			// Blank catalogue pictures get defaults here. The family checks after the switch
			// override it, so an "AF" type becomes "AF_MC" whatever its enum case.
			if (icon.getPic() == null || icon.getPic().equals("")) {
				switch (DeviceTypeEnum.getDeviceTypeEnum(icon.getType())) {
				case KTG:
					icon.setPic("KTG_LIG");
					break;
				case RGB:
					icon.setPic("RGB_LIG");
					break;
				case HW_KT:
				case HW_ZYKT:
					icon.setPic("HW_KT_HAN");
					break;
				case KG:
					icon.setPic("KG_LIG");
					break;
				case CZ:
					icon.setPic("KG_LIG");
					break;
				case CL:
					icon.setPic("CL_HOR");
					break;
				case WKQ:
					icon.setPic("WKQ_KT_ZF");
					break;
				case LOCK:
					icon.setPic("LOCK_MS");
					break;
				default:
					icon.setPic("KG_LIG");
					break;
				}
				if (icon.getType().contains("AF")) {
					icon.setPic("AF_MC");
				}
				if (icon.getType().contains("AQ")) {
					icon.setPic("AQ_YWGY");
				}
				if (icon.getType().contains("HW_")) {
					icon.setPic("HW_KT_HAN");
				}
			}

			// The resource name is the picture with dots removed, suffixed _ON if it is the
			// current device's picture and _OFF otherwise, then lowercased. For example, current
			// "KG_LIG" gives "kg_lig_on".
			String iconUrl = icon.getPic().equals(curDevice.getPic()) ? icon.getPic().replace(".", "") + "_ON"
					: icon.getPic().replace(".", "") + "_OFF";
			iconUrl = iconUrl.toLowerCase();
			int drawableIdentifier = context.getResources().getIdentifier(iconUrl, "drawable",
					context.getPackageName());
			// An identifier of 0 means no bundled drawable has that name, so the same name is
			// loaded as a PNG from the remote image path.
			if (drawableIdentifier ==  0) {
				String url = "http://www.device-images.example/jsimg/android/phone/"+iconUrl+".png";
				Glide.with(context).load(url).into(holder.iv_icon);
			}else {
				holder.iv_icon.setImageResource(drawableIdentifier);
			}
			holder.tv_icon_name.setText(getIconName(icon));
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("abc","icon.pic dsadsadsadsada == "+icon.getPic());
					if (type == 1) {
						curDevice.setDev_type(icon.getPic());
						curDevice.setPic(icon.getPic());
						updateView(icon);
					} else if (type == 2) {
						// Keeps the text after the last comma of the icon type, so "HW,HW_KT"
						// gives "HW_KT". This local shadows the fragment's type field.
						final String type = icon.getType()
								.substring(icon.getType().lastIndexOf(",") + 1);
						// Switching to a different infrared type while a code is stored asks for
						// confirmation first. Confirming clears the code and brand, since they
						// belong to the old type.
						if (!curDevice.getDev_type().equals(type)
								&& !TextUtils.isEmpty(curDevice.getHw_code())) {
							StaDialog.Builder builder = new StaDialog.Builder(context);
							builder.setTitle(R.string.change_type_tips)
							.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									curDevice.setPic(icon.getPic());
									curDevice.setDev_type(type);
									curDevice.setHw_code("");
									curDevice.setHw_brand("");
									updateView(icon);
								}
							}).setNegativeButton(R.string.cancel,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,int which) {}}).create().show();
						} else {

							curDevice.setPic(icon.getPic());
							curDevice.setDev_type(type);
							updateView(icon);
						}
					} else {
						curDevice.setPic(icon.getPic());
						updateView(icon);
					}
				}
			});
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

	}

	/**
	 * Holds the row's icon and name views. The name is always hidden, so rows show icons only.
	 */
	public class ViewHolder {
		ImageView iv_icon;
		TextView tv_icon_name;

		public ViewHolder(View parent) {
			iv_icon = (ImageView) parent.findViewById(R.id.iv_icon);
			tv_icon_name = (TextView) parent.findViewById(R.id.tv_name);
			// 不显示图标名称
			tv_icon_name.setVisibility(View.GONE);
			parent.setTag(this);
		}
	}

	/**
	 * Compares by picture name only, so two Pic entries with the same name but different types
	 * count as duplicates.
	 */
	public boolean picContains(List<Pic> datas, Pic data) {
		for (int j = 0; j < datas.size(); j++) {
			if (datas.get(j).getPic().equals(data.getPic())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tracks the last command sent, not the real device state. The first tap therefore always
	 * sends open.
	 */
	private boolean open = false;

	public void test() {
		open = !open;
		DeviceControlUtils.openOrClose(curDevice, getActivity(), open);
	}

	/**
	 * Folds a device type into a family name, then looks up a string resource with that exact
	 * name. For example, "KTCL_X" becomes "CL" and resolves to R.string.CL if it exists, otherwise
	 * to unknown.
	 */
	public String getTypeName(String type) {
		Log.i("new log", "type == " + type);
		if (type.contains("HW_")) {
			type = "HW_";
		} else if (type.contains("CJQ_") || type.contains("ZT_")) {
			type = "CJQ_";
		} else if (type.contains("KTCL") || type.contains("BYCL")) {
			type = "CL";
		} else if (type.contains("AQ_") || type.contains("AF_")){
			type = "AF";
		} else if (type.contains("LOCK")){
			type = "LOCK";
		}
		// While the activity is finishing, the lookup is skipped and unknown is returned.
		if (!getActivity().isFinishing()) {
			int resid = context.getResources().getIdentifier(type, "string", context.getPackageName());
			if (resid == 0) {
				return getString(R.string.unknown);
			}
			return getString(resid);
		} else {
			return getString(R.string.unknown);
		}
	}

	/**
	 * Same rule as in updateView: the text between the first and last '-' of the note, which must
	 * contain two dashes.
	 */
	public String getIconName(Pic pic) {
		String note = pic.getNote();
		return note.substring(note.indexOf("-") + 1, note.lastIndexOf("-"));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A new progress dialog is created on every resume, and both callbacks dismiss it.
		pDialog = new ProgressDialog(context);
		pDialog.setTitle(R.string.loading);
		pDialog.setMessage(getString(R.string.loading_tips));
		pDialog.setCanceledOnTouchOutside(false);
		// The catalogue is fetched again on every resume, so returning from the room or brand
		// screen rebuilds the adapter and tiles from fresh data.
		OkHttpUtils.get().url(HttpInterfaces.api_sel_dev_pic_all)
				.build().execute(new StringCallback() {

					@Override
					public void onError(Call call, Exception e, int id) {
						// On failure picList and picmap keep their previous values, which are null
						// if no fetch has succeeded yet.
						pDialog.dismiss();
					}

					@Override
					public void onResponse(String response, int id) {
						Log.i("TypeType", "result == " + response);
						List<Map<String, Object>> list = JsonUtils.jsonStringToList(
								response, ConstantUtils.ENTITY_KEYWORD.PIC_LIST_KEYWORD,
								"result");
						// Both collections are replaced, not appended to. For duplicate picture
						// names, picList keeps every entry while picmap keeps the last one.
						picList = new ArrayList<Pic>();
						picmap = new HashMap<String, Pic>();
						for (int i = 0; i < list.size(); i++) {
							Pic pic = new Pic(list.get(i));
							picList.add(pic);
							picmap.put(pic.getPic(), pic);
						}
						// 初始化静态数据
						initSettingData();
						// 初始化界面数据
						initLayout();
						pDialog.dismiss();
					}
				});
	}
}
