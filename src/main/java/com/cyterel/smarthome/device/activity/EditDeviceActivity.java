/*
 * Adds, edits or loads a smart-home device entry, picking its path from the "mode" and "type"
 * intent extras. initData reads the extras and registers a broadcast receiver, then initLayout
 * either starts LoadDeviceTask right away or asks the gateway over SocketOperations to accept a
 * new device and waits for broadcasts. LoadDeviceTask can turn a device mac into a code, fetches
 * the devices for that code, keeps those on the current gateway and shows an editing fragment
 * sized to their count. The ok button runs UpdateDeviceTask to push each device's settings. Delete
 * sends socket commands, and the activity closes when the DELETE_DEV_SUCCESS broadcast arrives;
 * code, editDevices, curType and isWaitting are shared by the listener, tasks and receiver.
 */
package com.cyterel.smarthome.device.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.EditDevice;
import com.cyterel.smarthome.device.fragment.EditingDeviceFragmentBase;
import com.cyterel.smarthome.device.fragment.EditingDeviceFragmentFour;
import com.cyterel.smarthome.device.fragment.EditingDeviceFragmentOne;
import com.cyterel.smarthome.device.fragment.EditingDeviceFragmentThree;
import com.cyterel.smarthome.device.fragment.EditingDeviceFragmentTwo;
import com.cyterel.smarthome.device.utils.SecurityPicEnum;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditDeviceActivity extends BaseActivity {

	/**
	 * MODE_ADD is the default when the intent has no "mode" extra, and MODE_QRCODE only loads
	 * devices by the "code" extra.
	 */
	public static final int MODE_ADD = 0;
	public static final int MODE_EDIT = 1;
	public static final int MODE_QRCODE = 2;
	/**
	 * TYPE_ZB is the default when the intent has no "type" extra; adding RF or HW devices goes
	 * through the gateway mac passed as "zmq".
	 */
	public static final int TYPE_ZB = 0;
	public static final int TYPE_RF = 1;
	public static final int TYPE_HW = 2;


	private ImageView btn_ok,btn_delete,btn_back;
	private FrameLayout fl_edit_device;
	private TextView tv_title;
	private RelativeLayout rl_waiting_device;
	private FragmentManager fragmentManager;
	private EditingDeviceFragmentBase fragment;

	private MyBroadcastReceiver bcReceiver;

	private int mode;
	private int type;
	private String mac;
	private String curPort;
	/**
	 * Starts empty and is set only after an RF device is loaded in add mode; the back checks
	 * compare its picture enum with the one for "UNKONW".
	 */
	private String curType = "";
	/**
	 * code keys both the device-list query and deletion; it comes from the intent, from the mac
	 * lookup in LoadDeviceTask, or from the "data" extra of the gateway broadcast for HW.
	 */
	private String id,code,zmq_mac;
	private ArrayList<EditDevice> editDevices;
	private List<Device> deviceList;

	/**
	 * True while an RF add waits for a device to report in; ok and delete do nothing while it is
	 * set, and it gates both PUSH_DEV_STA handling and the timeout dialog.
	 */
	private boolean isWaitting = false;
	/**
	 * Set to false around the HW deletion loop; DELETE_DEV_SUCCESS broadcasts handled while it is
	 * false are ignored.
	 */
	private boolean deleteOver = true;

	/**
	 * Message 1 is the add timeout, posted when the gateway accepts add mode for a non-HW type;
	 * the dialog appears only if still waiting, and confirming it closes the activity.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 超时提示
				if (isWaitting) {
					new AlertDialog.Builder(EditDeviceActivity.this).setMessage(getString(R.string.device_timeout))
							.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).create().show();
				}
				break;

			}
		}
	};

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back://左上角返回
				// When adding RF or HW, the gateway is taken out of add mode before leaving; a
				// loaded RF device whose curType maps to the same enum as "UNKONW" keeps the
				// screen open with a toast instead.
				if (mode == MODE_ADD&&(type == TYPE_RF ||type == TYPE_HW) ){//如果是添加，返回键时再关闭
					//安防设备如果不选择安防类型，返回键无效
					if((type == TYPE_RF)&&(editDevices != null)){
						EditDevice editDevice = editDevices.get(0);
						if (SecurityPicEnum.getDevicePicEnum(curType)==SecurityPicEnum.getDevicePicEnum("UNKONW")) {
							toast(R.string.chose_security_type);
							break;
						}
					}
					SocketOperations.setGwDisableAdd();
				}
				// back() calls finish(), so in edit mode finish runs twice; both calls end the
				// same activity.
				if (mode == MODE_EDIT) {
					back();
				}
				finish();
				break;
			case R.id.btn_ok:

				// Nothing has loaded yet or the RF add is still waiting, so there is nothing to
				// save.
				if (isWaitting || editDevices == null || editDevices.size()==0) {
					break;
				}
				// An HW add needs a brand; once set, the device is first sent to the gateway over
				// the socket and then also uploaded by UpdateDeviceTask through the else branch
				// below.
				if (type == TYPE_HW && mode == MODE_ADD)
				{
					EditDevice device = editDevices.get(0);
					if (device.getHw_brand() == null || device.getHw_brand().equals(""))
					{
						toast(R.string.chose_kt_brand);
						break;
					}
					else		//添家家庭中控设备
					{
						SocketOperations.addHWDev(zmq_mac, device.getDev_type(),device.getDev_name(), code, device.getHw_code(),
								device.getRoom_id(), device.getPic(), device.getHw_brand());
					}
				}
				//安防设备如果不选择安防类型，则不允许上传
				if (type == TYPE_RF)
				{
					// Only the first device is checked; an RF device whose type is still "AF" gets
					// the toast and no upload.
					EditDevice editDevice = editDevices.get(0);
					if (editDevice.getDev_type().equals("AF"))
					{
						toast(R.string.chose_security_type);
					}
					else		//上传到服务器
						new UpdateDeviceTask().execute();
				}
				else		//上传到服务器
					new UpdateDeviceTask().execute();
				break;
			case R.id.btn_delete:

				if (isWaitting || editDevices == null || editDevices.size()==0) {
					break;
				}
				// HW devices get their own warning text, since deleting one also removes every
				// device that shares its mac.
				String title = "";
				if(editDevices.get(0).getDev_type().equals("HW")){
					title = getString(R.string.delete_zmq_tips);
				}else{
					title = getString(R.string.delete_device_tips);
				}
				new StaDialog.Builder(EditDeviceActivity.this)
						.setTitle(title)
						.setPositiveButton(R.string.ensure,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										if (isWaitting) {
											return;
										}
										// For HW, every device in the app-wide list whose mac
										// equals the first edited device's mac is deleted, then
										// the code itself. For example, two devices on that mac
										// produce three delDev calls.
										if (editDevices.get(0).getDev_type().equals("HW")) {
											if (code != null) {
												deleteOver = false;
												deviceList = MyApplication.getInstance().getAllDeviceList();
												for (int i = 0; i < deviceList.size(); i++) {
													if (deviceList.get(i).getDev_mac().equals(editDevices.get(0).getDev_mac())) {
														SocketOperations.delDev(deviceList.get(i).getDev_id());
													}
												}
												SocketOperations.delDev(code);
												deleteOver = true;

											}
										}else {
											// Other types delete only by code; a null code sends
											// nothing and the screen stays open.
											if (code != null) {
												SocketOperations.delDev(code);
											}
										}
									}
								})
						.setNegativeButton(R.string.cancle,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
									}
								}).create().show();
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_device);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		btn_delete = (ImageView) findViewById(R.id.btn_delete);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		fl_edit_device = (FrameLayout) findViewById(R.id.fl_edit_device);
		tv_title = (TextView) findViewById(R.id.tv_title);
		rl_waiting_device = (RelativeLayout) findViewById(R.id.rl_waiting_device);
		
		// initData must run first, because initLayout branches on the mode, type, mac and id it
		// reads.
		initData();
		initLayout();

	}

	private void initData() {

		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", MODE_ADD);
		type = intent.getIntExtra("type", TYPE_ZB);
		if (mode == MODE_ADD) {
			if (type == TYPE_RF || type == TYPE_HW) {
				zmq_mac = intent.getStringExtra("zmq");
				Log.i("DeviceLog", "zmq_mac == " + zmq_mac);
			}
			else {
				mac = intent.getStringExtra("mac");
				curPort = intent.getStringExtra("port");
			}
			// Of the add types, only RF starts in the waiting state; ZB loads at once and HW waits
			// for GW_ENABLE_TO_ADD instead.
			if (type == TYPE_HW || type == TYPE_ZB) {
				isWaitting = false;
			} else {
				isWaitting = true;
			}
		} else if (mode == MODE_EDIT) {
			isWaitting = false;
			// An "id" extra is used as the code directly; otherwise "code" and "mac" are read, and
			// that mac is what a ZB edit uses to look the code up.
			id = intent.getStringExtra("id");
			if (id != null) {
				code = id;
			} else {
				code = intent.getStringExtra("code");
				mac = intent.getStringExtra("mac");
			}
			curPort = intent.getStringExtra("port");
		} else if (mode == MODE_QRCODE) {
			code = intent.getStringExtra("code");
		}
		Log.i("abc", "mode == " + mode);
		Log.i("abc", "code == " + code);

		// Registered here and unregistered in onDestroy.
		bcReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
		filter.addAction(ConstantUtils.ACTION_NAME.DELETE_DEV_SUCCESS);
		filter.addAction(ConstantUtils.ACTION_NAME.GW_ENABLE_TO_ADD);
		BroadcastUtils.registerReceiver(bcReceiver, filter);
		Log.i("abc", "mode == " + mode + "type == " + type + "isWaitting == " + isWaitting);
	}

	private void initLayout() {

		btn_back.setOnClickListener(listener);
		btn_ok.setOnClickListener(listener);
		btn_delete.setOnClickListener(listener);

		if (mode == MODE_ADD) {

			tv_title.setText(R.string.add_devices);
			if (type == TYPE_ZB) {
				// A ZB add needs the current gateway mac to build the code lookup URL; without it
				// the activity closes at once.
				if (MyApplication.getInstance().getGw_mac() == null) {
					finish();
					return;
				}
				String url = HttpInterfaces.api_sel_dev_add_code.replace("[gw_mac]", MyApplication.getInstance().getGw_mac()).replace("[dev_mac]", mac);
				Log.i("new log", "url == " + url);
				new LoadDeviceTask().execute(url);
			}else if(type == TYPE_RF){
				// Shows the waiting panel while the gateway enters add mode; its reply arrives as
				// the GW_ENABLE_TO_ADD broadcast.
				rl_waiting_device.setVisibility(View.VISIBLE);
				Log.i("DeviceLog", "zmq_mac add == " + zmq_mac);
				SocketOperations.setGwEnableAdd(TYPE_RF, zmq_mac);
			}else if(type == TYPE_HW){
				rl_waiting_device.setVisibility(View.VISIBLE);
				SocketOperations.setGwEnableAdd(TYPE_HW, zmq_mac);
			}
		} else if (mode == MODE_EDIT) {

			tv_title.setText(R.string.edit_device);
			rl_waiting_device.setVisibility(View.GONE);
			// A ZB edit with an id loads directly by code; without one, it passes the lookup URL
			// so the code is resolved from the mac first.
			if (type == TYPE_ZB) {
				if (id != null) {
					new LoadDeviceTask().execute();
				} else {
					String url = HttpInterfaces.api_sel_dev_add_code.replace("[gw_mac]", MyApplication.getInstance().getGw_mac()).replace("[dev_mac]", mac);
					new LoadDeviceTask().execute(url);
				}
			}else{
				new LoadDeviceTask().execute();
			}
		} else if (mode == MODE_QRCODE) {
			new LoadDeviceTask().execute();
		}
	}

	/**
	 * With a URL parameter it first resolves the code from a device mac; without one it relies on
	 * the code already set. It returns the parsed device maps, or null to do nothing.
	 */
	private class LoadDeviceTask extends AsyncTask<String, Integer, Object> {

		@Override
		protected Object doInBackground(String... params) {
			
			Log.i("DeviceTest", "MODE == " + mode);
			//如果为添加模式，需要先获取code
			if (params.length != 0) {

				// The "code" field of the first result overwrites the shared code. Any exception
				// is only logged, so the null check below then sees whatever code already held.
				try {
					String urlStr = params[0];
					Log.i("DeviceTest", "params[0] == null");
					String jsonString;
					jsonString = OkHttpUtils.get().url(urlStr).build().execute().body().string();
					Log.i("DeviceTest", "result == " + jsonString);
					List<Map<String, Object>> list = JsonUtils.jsonStringToList(jsonString, new String[]{"code"}, "result");
					Map<String, Object> map = list.get(0);
					code = map.get("code").toString();
					if (code == null) {
						return null;
					}
				} catch (Exception e) {
					Log.i("DeviceTest",e.toString());
					e.printStackTrace();
				}
			}
			if (code == null) {
				return null;
			}
			
			try {
				// An IOException here returns null, which onPostExecute treats as nothing to show.
				String url = HttpInterfaces.api_sel_dev_list_by_code.replace("[code]", code);
				String jsonString = OkHttpUtils.get().url(url).build().execute().body().string();
				Log.i("abcde", "jsonString == " + jsonString);
				return JsonUtils.jsonStringToList(jsonString, ConstantUtils.ENTITY_KEYWORD.EDIT_DEVICE_LIST_KEYWORD, "result");
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

		}

		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result == null) {
				return;
			}
			
			List<Map<String, Object>> rList = (List<Map<String, Object>>) result;

			// Only devices whose gateway mac equals the app's current gateway are kept; if none
			// match, the activity closes.
			editDevices = new ArrayList<EditDevice>();
			for (int i = 0; i < rList.size(); i++) {
				Map<String, Object> map = rList.get(i);
				EditDevice device = new EditDevice(map);
				String gw_mac = device.getGw_mac();
				if(gw_mac.equals(MyApplication.getInstance().getGw_mac()))
				{
					editDevices.add(device);
				}
			}
			if (editDevices.size() == 0) {

				finish();
				return;
			}
			// Stored so that the back button and back key can refuse to leave while the security
			// type is unknown.
			if (mode == MODE_ADD && type == TYPE_RF) {

				curType = editDevices.get(0).getDev_type();
			}

			rl_waiting_device.setVisibility(View.GONE);
			fl_edit_device.setVisibility(View.VISIBLE);
			fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			Log.i("abcde", "editDevices.size() == " + editDevices.size());
			// The fragment class follows the device count; for example, three devices on one code
			// give EditingDeviceFragmentThree.
			switch (editDevices.size()) {
			case 1:
				Log.i("abcde", "EditingDeviceFragmentOne");
				fragment = EditingDeviceFragmentOne.newInstance(editDevices, curPort, type);
				break;
			case 2:
				Log.i("abcde", "EditingDeviceFragmentTwo");
				fragment = EditingDeviceFragmentTwo.newInstance(editDevices, curPort, type);
				break;
			case 3:
				Log.i("abcde", "EditingDeviceFragmentThree");
				fragment = EditingDeviceFragmentThree.newInstance(editDevices, curPort, type);
				break;
			case 4:
				Log.i("abcde", "EditingDeviceFragmentFour");
				fragment = EditingDeviceFragmentFour.newInstance(editDevices, curPort, type);
				break;
			}
			try {
				transaction.replace(R.id.fl_edit_device, fragment);
				// The task can finish after the activity state has been saved, and this commit
				// variant allows that instead of throwing.
				transaction.commitAllowingStateLoss();
			}catch (Exception e){
				e.printStackTrace();
			}



		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bcReceiver != null) {
			BroadcastUtils.unregisterReceiver(bcReceiver);
		}
		// Removes a pending timeout so its dialog does not appear after the activity is gone.
		handler.removeMessages(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("abc", "onActivityResult(int arg0, int arg1, Intent arg2)");
		// Request 1 returns a chosen room and request 2 returns an HW brand, model and "lid"; both
		// are handed to the current fragment, and only a result code of 1 is used.
		if(requestCode == 1&&resultCode == 1){
			if (fragment != null) {
				String roomId = data.getStringExtra("room_id");
				String roomMc = data.getStringExtra("room_mc");
				fragment.setSettingRoom(roomId, roomMc);
			}
		}else if(requestCode == 2&&resultCode == 1){
			Log.i("abc", "arg0 == 2 && arg1 == 1");
			try {
				if (fragment != null) {

					String brand = data.getStringExtra("brand");
					String model = data.getStringExtra("model");
					String ln = data.getStringExtra("lid");
					fragment.setSettingHwBrand(brand, model, ln);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/***
	 * 返回上一级界面
	 */
	private void back(){
		finish();
	}

	/**
	 * The progress dialog is shown in the constructor, on the thread that creates the task, before
	 * execute runs.
	 */
	private class UpdateDeviceTask extends AsyncTask<Void, Integer, Void> {

		private ProgressDialog pDialog;
		/** set when a request could not reach the server */
		private boolean failed;
		public UpdateDeviceTask() {
			pDialog = new ProgressDialog(EditDeviceActivity.this);
			pDialog.setTitle(R.string.uploading_tips);
			pDialog.setMessage(getString(R.string.uploading_tips));
			pDialog.setCanceledOnTouchOutside(false);
			try
			{
				pDialog.show();
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Each device gets an update request and then a full list upload to the server. A failed
			// request is logged and marks the task as failed, and the loop continues.
			for (int i = 0; i < editDevices.size(); i++) {

				EditDevice device = editDevices.get(i);
				// The URL template depends on type; any other type value leaves it empty before
				// the shared placeholders are filled.
				String url = "";
				if (type == TYPE_ZB) {
					url = HttpInterfaces.api_upd_dev_list;
				} else if (type == TYPE_RF) {
					url = HttpInterfaces.api_upd_dev_list_RF.replace("[type]", device.getDev_type());
				}else if(type == TYPE_HW){
					url = HttpInterfaces.api_upd_dev_list_HW.replace("[type]",device.getDev_type()).replace("[hw_brand]",device.getHw_brand()).replace("[hw_code]",device.getHw_code());
				}
				// Fills the placeholders that all three templates share from the device's current
				// fields.
				url = url.replace("[dev_id]", device.getDev_id()).replace("[dev_mc]", device.getDev_name()).replace("[pic]", device.getPic()).replace("[room_id]", device.getRoom_id());
				Log.i("DeviceTest", "url == " + url);
				try {
					String jsonString = OkHttpUtils.get().url(url).build().execute().body().string();
					Log.i("DeviceTest", "result == " + jsonString);
				} catch (IOException e) {
					failed = true;
					e.printStackTrace();
				}
				// The gateway's device list is uploaded once per device, so saving two ZB devices
				// makes four requests.
				String uploadUrl = HttpInterfaces.api_send_dev_list_to_svr.replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
				try {
					Log.i("DeviceTest", "uploadUrl == " + uploadUrl);
					String result = OkHttpUtils.get().url(uploadUrl).build().execute().body().string();
					Log.i("DeviceTest", "result == " + result);
				} catch (IOException e) {
					failed = true;
					e.printStackTrace();
				}
				// For security devices (types containing "AF" or "AQ"), a third request pushes
				// device data to the gateway.
				if(device.getDev_type().contains("AF")||device.getDev_type().contains("AQ")){//如果是安防设备，重新同步一次网关上的设备列表
					String send_to_svr=HttpInterfaces.api_send_data_to_gw.replace("[gw_mac]", MyApplication.getInstance().getGw_mac()).replace("[type]","device");
					Log.i("DeviceTest", "send_to_svr == " + send_to_svr);
					try {
						String result = OkHttpUtils.get().url(send_to_svr).build().execute().body().string();
						Log.i("DeviceTest", "result == " + result);
					} catch (IOException e) {
						failed = true;
						e.printStackTrace();
					}
				}


			}

			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A failed request only adds a toast; the activity closes either way.
			pDialog.dismiss();
			if (failed) {
				toast(R.string.upload_fail);
			}
			
			if(mode == MODE_EDIT){
				back();
			}

			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the back button. Returning true consumes the key and keeps the screen open;
		// otherwise the activity finishes and the key goes on to the superclass.
		if (mode == MODE_ADD && (type == TYPE_RF || type == TYPE_HW)) {//如果是添加，返回键时再关闭
			//安防设备如果不选择安防类型，返回键无效
			if((type == TYPE_RF)&&(editDevices != null)){
				Log.i("new log","curType == "+curType);
				if (SecurityPicEnum.getDevicePicEnum(curType)==SecurityPicEnum.getDevicePicEnum("UNKONW")) {
					toast(R.string.chose_security_type);
					return true;
				}
			}
			SocketOperations.setGwDisableAdd();
		}
		if (mode == MODE_EDIT) {
			back();
		}
		finish();
	    return super.onKeyDown(keyCode, event);
	} 

	
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String actionName = intent.getAction();
			// Only handled while waiting: ZB reports are ignored, and RF needs a 6-character mac
			// and a status other than "00". An accepted report stops the timeout, stores its port
			// and loads the device through the mac lookup.
			if (actionName.equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)) {
				if (isWaitting) {
					String sta = intent.getStringExtra("sta");
					String mac = intent.getStringExtra("mac");
					String port = intent.getStringExtra("port");
					if (type == TYPE_ZB) {
						return;
					} else if (type == TYPE_RF) {
						if (mac.length() != 6 || sta.equals("00"))
							return;
						handler.removeMessages(1);
						isWaitting = false;
					}
					curPort = port;
					String url = HttpInterfaces.api_sel_dev_add_code.replace("[gw_mac]", MyApplication.getInstance().getGw_mac()).replace("[dev_mac]", mac);
					new LoadDeviceTask().execute(url);
				}
			}else if(actionName.equals(ConstantUtils.ACTION_NAME.GW_ENABLE_TO_ADD)){
				String returnString = intent.getStringExtra("retcode");
				// A non-zero retcode shows the gateway's retmsg, and confirming it closes the
				// activity.
				if (Integer.valueOf(returnString) != 0) {
					returnString = intent.getStringExtra("retmsg");
					new AlertDialog.Builder(EditDeviceActivity.this).setMessage(returnString)
							.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).create().show();
				} else {
					// For HW no device reports in, so the code comes from the broadcast's "data"
					// and a single placeholder device is built and shown at once.
					if (type == TYPE_HW) {//家庭中控的，要自动生成一个设备参数
						code =  intent.getStringExtra("data");
						Log.i("xyz's log ","code =="+code);
						editDevices = new ArrayList<EditDevice>();
						String name = context.getString(R.string.hw_device);
						EditDevice editDevice = new EditDevice(name,"HW_KT",zmq_mac,"HW_KT_HAN","13","","");
						editDevices.add(editDevice);
						rl_waiting_device.setVisibility(View.GONE);
						fl_edit_device.setVisibility(View.VISIBLE);
						fragmentManager = getSupportFragmentManager();
						FragmentTransaction	transaction = fragmentManager.beginTransaction();
						fragment = EditingDeviceFragmentOne.newInstance(editDevices, curPort, type);
						transaction.replace(R.id.fl_edit_device,fragment);
						transaction.commitAllowingStateLoss();
					}else {//超时提示
						// 1000 * 60 * 5 ms is five minutes before message 1 fires the timeout
						// dialog.
						handler.sendEmptyMessageDelayed(1, 1000 * 60 * 5);
					}

				}
			} else if (actionName.equals(ConstantUtils.ACTION_NAME.DELETE_DEV_SUCCESS)) {//删除设备
				// Skips broadcasts handled during the HW deletion loop, so the toast and finish
				// come only after it completes.
				if(!deleteOver){
					return;
				}
				toast(R.string.delete_success);
				// Runs off the main thread so the server's copy of the gateway list catches up
				// with the deletion; its result is ignored.
				Runnable uploadListRunnable = new Runnable() {
					@Override
					public void run() {
						String uploadUrl = HttpInterfaces.api_send_dev_list_to_svr.replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
						try {
							OkHttpUtils.get().url(uploadUrl).build().execute();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				};
				new Thread(uploadListRunnable).start();
				if(mode == MODE_EDIT){
					back();
				}
				// A ZB add hands the deleted device's mac back to the caller with result code 2.
				if (mode == MODE_ADD && type == TYPE_ZB) {
					Intent intent2 = new Intent();
					intent2.putExtra("mac", mac);
					EditDeviceActivity.this.setResult(2, intent2);
				}
				finish();
			}
		}
	}
}
