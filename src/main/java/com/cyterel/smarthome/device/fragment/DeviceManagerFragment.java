/*
 * Lists devices for management, grouped by room. A tap opens an edit screen, and a long press
 * offers to hide or show the device. getShowRoomList fills the inherited childData and groupData
 * from the application's full device and room lists, leaving out types containing "AF_" or "AQ_".
 * Hiding or showing runs UpdateDeviceTask: it shows a progress dialog, sends a level update
 * request and a request to send the gateway's device list to the server. Then, on the main thread,
 * it sets the local level and redraws the adapter.
 */
package com.cyterel.smarthome.device.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.activity.EditDeviceActivity;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 设备管理
 *
 */
public class DeviceManagerFragment extends BaseDeviceManagerFragment {

	@Override
	protected void setListener() {
		deviceManagerAdapter
				.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {

					@Override
					public void onClick(Device dev) {
						// The extras identify the device by its kind. A type containing "HW_"
						// sends type 2 and the id as "code"; a type exactly "HW" sends type 0 and
						// "id"; any other type sends type 0 and "mac". mode 1 and the port are
						// always sent.
						Intent intent = new Intent(context,
								EditDeviceActivity.class);
						int type = 0;
						if (dev.getType().contains("HW_")) {
							type = 2;
							intent.putExtra("code", dev.getDev_id());
						} else {
							Log.i("new log", "该设备是ZB设备");
							if (dev.getType().equals("HW")) {
								intent.putExtra("id", dev.getDev_id());
							} else {
								intent.putExtra("mac", dev.getDev_mac());
							}
						}
						intent.putExtra("mode", 1);
						intent.putExtra("port", dev.getDev_port());
						intent.putExtra("type", type);
						context.startActivity(intent);
					}

					@Override
					public void onLongClick(final Device dev) {
						// The negative button shows the device and the positive one hides it; each
						// click starts its own task.
						new StaDialog.Builder(context)
								.setTitle(R.string.hide_tips)
								.setNegativeButton(R.string.show,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												new UpdateDeviceTask(dev, false).execute();
											}
										})
								.setPositiveButton(R.string.hide,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												new UpdateDeviceTask(dev, true).execute();
											}
										}).create().show();
					}
				});
	}

	@Override
	public void getShowRoomList() {
		allRoomList = MyApplication.getInstance().getRoomList();
		deviceList = MyApplication.getInstance().getAllDeviceList();
		childData.clear();
		groupData.clear();

		// Devices whose type contains "AF_" or "AQ_" are skipped; the rest are grouped by room id.
		for (int j = 0; j < deviceList.size(); j++) {
			Device item = deviceList.get(j);
			if (item.getType().contains("AF_")
					|| item.getType().contains("AQ_")) {
				continue;
			}

			if (!childData.containsKey(item.getRoom_id())) {
				List<Device> lst = new ArrayList<>();
				lst.add(item);
				childData.put(item.getRoom_id(), lst);
			} else {
				childData.get(item.getRoom_id()).add(item);
			}
		}

		// Rooms without a listed device are dropped, and the rest are sorted by Room's natural
		// ordering. Devices inside a room keep the device list's order.
		for (int i = 0; i < allRoomList.size(); i++) {
			Room item = allRoomList.get(i);
			if (!childData.containsKey(item.getRoom_id())) {
				continue;
			}
			groupData.add(item);
		}
		Collections.sort(groupData);
	}

	private class UpdateDeviceTask extends AsyncTask<String, Integer, Boolean> {

		private Device device;
		private ProgressDialog pDialog;
		private boolean isHide = false;

		/**
		 * Runs on the thread that creates it, here a dialog click, and shows the progress dialog
		 * before execute is called. The dialog cannot be dismissed by touching outside it.
		 */
		public UpdateDeviceTask(Device device, boolean isHide) {
			this.device = device;
			this.isHide = isHide;
			pDialog = new ProgressDialog(context);
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.setTitle(R.string.uploading);
			pDialog.setMessage(getString(R.string.uploading_tips));
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Fills the URL template with the device id, then level -1 to hide or 8 to show.
			String url = HttpInterfaces.api_upd_dev_level.replace("[dev_id]",
					device.getDev_id());
			if (isHide)
				url = url.replace("[level]", "-1");
			else
				url = url.replace("[level]", "8");
			String result = null;
			boolean levelUpdated = false;
			try {
				// levelUpdated turns true only when this request completes without an IOException;
				// the response body is only logged.
				result = OkHttpUtils.get().url(url).build().execute().body().string();
				levelUpdated = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("new log", "hide result == " + result);
			// The second request runs whatever the first returned, and its failure does not change
			// the task's result.
			url = HttpInterfaces.api_send_dev_list_to_svr.replace("[gw_mac]", MyApplication
					.getInstance().getGw_mac());
			try {
				result = OkHttpUtils.get().url(url).build().execute().body().string();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("new log", "send_to_svr result == " + result);
			// True only when the level update request completed, so the local level follows the
			// server.
			return levelUpdated;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The local level changes only when the level request completed; the list is redrawn
			// and the dialog closed either way.
			if (result) {
				if (isHide) {
					device.setLevel("-1");
				} else {
					device.setLevel("8");
				}
			}
			deviceManagerAdapter.notifyDataSetChanged();
			pDialog.dismiss();
		}
	}

}
