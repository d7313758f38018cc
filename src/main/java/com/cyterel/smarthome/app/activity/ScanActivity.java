/*
 * Scans a QR code and uses the text it returns either to register a gateway or to accept a shared
 * authorization, then opens the main screen. A scan result that contains the gateway address runs
 * ScanGWTask, which fetches the gateway's details on a background thread; an unused gateway gets a
 * naming dialog, whose confirm button renames it and inserts an authorization for the current
 * unionid. Any other scan result goes to the share-authorization endpoint, whose answer is handled
 * by uploadCallback. Both success paths store the gateway MAC in the MyApplication singleton
 * before starting MainActivity and finishing this screen.
 */
package com.cyterel.smarthome.app.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.hugo.android.scanner.CaptureActivity;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.MD5Utils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthomemvp.task.account.login.LoginActivity;
import com.cyterel.smarthomemvp.task.main.MainActivity;
import com.cyterel.smarthomemvp.task.switchserver.chose.ChoseServerActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ScanActivity extends BaseActivity{

	private TextView iv_scan_home;
	private TextView tv_back_to_login;
	private TextView tv_chose_server;
	private EditDialog editDialog;
	private ProgressDialog pDialog;
	/**
	 * Read from the launching intent's "headimgurl" extra and passed on unchanged to MainActivity.
	 */
	private String iconUrl;
	/**
	 * Taken from the application singleton once, in onCreate, and then substituted into request
	 * URLs and the MD5 password input.
	 */
	public String unionid;
	private SharedPreferencesUtils spu_data;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
		spu_data = new SharedPreferencesUtils(this, "cyterelData");
		Intent intent = getIntent();
		unionid = MyApplication.getInstance().getUnionid();
		iconUrl = intent.getStringExtra("headimgurl");
		iv_scan_home = (TextView)findViewById(R.id.iv_scan_home);
		tv_back_to_login = (TextView)findViewById(R.id.tv_back_to_login);
		tv_chose_server = (TextView)findViewById(R.id.tv_chose_server);
		iv_scan_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScanActivity.this, CaptureActivity.class);//QR扫描
				// Request code 0 is the only one onActivityResult acts on.
				startActivityForResult(intent, 0);
			}
		});

		tv_back_to_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ScanActivity.this.context,LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		tv_chose_server.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent =new Intent(ScanActivity.this.context, ChoseServerActivity.class);
				intent.putExtra("type",0);
				startActivity(intent);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(resultCode, resultCode, data);
		// A cancelled scan or any other request code does nothing.
		if(requestCode == 0 && resultCode == RESULT_OK) {
			String code=data.getStringExtra("result");
			if(code.contains("http://www.qrhost.example/qrcode/gw.php")) {
				// The code is everything after the first '='; for example "...gw.php?code=AB12"
				// gives "AB12". With no '=', indexOf returns -1, so the whole string is used.
				String vcode = code.substring(code.indexOf("=")+1);
				//如果是网关扫描二维码
				new ScanGWTask(vcode).execute();
			} else {
				String vcode = code.substring(code.indexOf("=")+1);
				// Placeholders are filled by plain text replacement, so vcode and unionid go into
				// the URL exactly as scanned or stored.
				String api_set_qrcode_auth_tmp = HttpInterfaces.api_set_qrcode_auth.replace("[vcode]", vcode);
				Log.i("abc","vcode == " + vcode);
				Log.i("abc","url == " + api_set_qrcode_auth_tmp.replace("[unionid]", unionid));
				pDialog = new ProgressDialog(this);
				pDialog.setTitle(R.string.loading);
				pDialog.setMessage(getString(R.string.loading_tips));
				pDialog.setCanceledOnTouchOutside(false);

				// The request is asynchronous, and its reply arrives in uploadCallback.
				OkHttpUtils
						.get()
						.url(api_set_qrcode_auth_tmp.replace("[unionid]",unionid))
						.build()
						.execute(uploadCallback);
			}
		}

	}

	/**
	 * Builds the dialog and stores it in editDialog without showing it, so the caller must call
	 * show afterwards. The input starts prefilled with the room address the server returned.
	 */
	private void initNameDialog(final String roomAddress, final String vcode, final String gw_mac) {
		final EditText et = new EditText(this);
		et.setBackgroundResource(R.drawable.input_frame);
		et.setPadding(10, 0, 10, 0);//四周留点空隙
		et.setTextSize(16);
		et.setText(roomAddress);
		et.setHint(R.string.input_house_name);
		EditDialog.Builder builder = new EditDialog.Builder(this);
		builder.setTitle(R.string.house_name)
				.setEditText(et)
				.setNegativeButton(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						editDialog.dismiss();
					}
				})
				.setPositiveButton(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						final String textTemp = et.getText().toString();
						// An empty name shows a toast and leaves the dialog open for another try.
						if (textTemp != null && !textTemp.equals("")) {
							// Both requests run on a new thread because the first one uses the
							// blocking execute call.
							new Thread(new Runnable() {
								@Override
								public void run() {
									// Renames the gateway first and ignores the response body; the
									// authorization insert runs only if this call throws no
									// IOException.
									String api_upd_gw_name_tmp = HttpInterfaces.api_upd_gw_name.replace("[vcode]", vcode).replace("[gw_name]", textTemp);
									try {
										OkHttpUtils
												.get()
												.url(api_upd_gw_name_tmp)
												.build()
												.execute()
												.body()
												.string();

										// The password is the MD5 of gw_mac, unionid and the fixed
										// suffix joined in that order.
										String pwd = MD5Utils.getMD5(gw_mac + unionid + "YOUR_AUTH_SALT");
										String api_ins_auth_tmp = HttpInterfaces.api_ins_auth.replace("[gw_mac]", gw_mac).replace("[unionid]", unionid).replace("[pwd]", pwd);
										OkHttpUtils
												.get()
												.url(api_ins_auth_tmp)
												.build()
												.execute(new StringCallback() {
													@Override
													public void onError(Call call, Exception e, int id) {

													}

													@Override
													public void onResponse(String response, int id) {
														Log.i("NewGWLog", "response == " + response);
														// The MAC is stored before navigating, so
														// MainActivity sees the new gateway.
														MyApplication.getInstance().setGw_mac(gw_mac);
														runOnUiThread(new Runnable() {
															@Override
															public void run() {
																Intent intent = new Intent(ScanActivity.this, MainActivity.class);
																intent.putExtra("unionid", unionid);
																intent.putExtra("headimgurl", iconUrl);
																startActivity(intent);
																finish();
															}
														});
													}
												});
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}).start();

							// Closes at once, on the UI thread, while the requests are still
							// running in the background.
							editDialog.dismiss();
						} else {
							toast(R.string.you_have_not_entered_any_content);
						}
					}
				});
		editDialog = builder.create();
	}

	/**
	 * Success is judged only by a non-empty "gw_mac" inside the "result" object, not by the HTTP
	 * status.
	 */
	private StringCallback uploadCallback = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {

		}

		@Override
		public void onResponse(String response, int id) {
			Log.i("getAuthLog", "response == " + response);
			String result = JsonUtils.jsonStringToString(response, "result");
			final String new_gw_mac = JsonUtils.jsonStringToString(result, "gw_mac");
			if(new_gw_mac !=null && !new_gw_mac.equals("")) {
				// Navigation is posted to the UI thread because it starts an activity and finishes
				// this one.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MyApplication.getInstance().setGw_mac(new_gw_mac);
						Intent intent = new Intent(ScanActivity.this, MainActivity.class);
						intent.putExtra("unionid", unionid);
						intent.putExtra("headimgurl", iconUrl);
						startActivity(intent);
						finish();
					}
				});
			} else {
				// Without a MAC, the three known codes map to their own messages, and any other
				// code shows the top-level "retmsg" text.
				String code = JsonUtils.jsonStringToString(result, "code");
				if(code.equals("01001")) {
					toast(R.string.share_tips_01001);
				} else if(code.equals("01002")) {
					toast(R.string.share_tips_01002);
				} else if(code.equals("01003")) {
					toast(R.string.share_tips_01003);
				} else {
					String retmsg = JsonUtils.jsonStringToString(response, "retmsg");
					toast(retmsg);
				}
			}
		}
	};

	//扫描设备去查找详细信息
	private class ScanGWTask extends AsyncTask<String, Integer, Integer> {

		/**
		 * The code taken from the scanned gateway QR string and substituted into the "[code]"
		 * placeholder.
		 */
		private String vcode;
		private ProgressDialog pDialog;
		private String mac;
		private String room_address;
		private String auth_num;

		public ScanGWTask(String vcode) {
			this.vcode = vcode;
			// The progress dialog appears as soon as the task is built, which here is on the UI
			// thread, and it is dismissed in onPostExecute.
			pDialog = new ProgressDialog(ScanActivity.this);
			pDialog.setTitle(R.string.loading);
			pDialog.setMessage(getString(R.string.loading_tips));
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}

		@Override
		protected Integer doInBackground(String... arg0) {
			String api_sel_gw_info_by_code_tmp = HttpInterfaces.api_sel_gw_info_by_code.replace("[code]", vcode);
			try {
				String jsonString = OkHttpUtils.get().url(api_sel_gw_info_by_code_tmp).build().execute().body().string();
				Log.i("ScanResultLog", "jsonString == " + jsonString);
				// Only the first row of the "result" list is read. An empty list or a missing key
				// throws, and the catch turns that into a null result.
				List<Map<String, Object>> jsonListToListMap = JsonUtils.jsonStringToList(jsonString, new String[] { "mac", "room_address", "auth_num" }, "result");
				mac = jsonListToListMap.get(0).get("mac").toString();
				room_address = jsonListToListMap.get(0).get("room_address").toString();
				auth_num = jsonListToListMap.get(0).get("auth_num").toString();
				if (auth_num == null) {
					return null;
				}
				// The task returns 1 when the gateway already has authorizations and 2 when it has
				// none. For example, auth_num "0" gives 2 and opens the naming dialog, while a
				// non-numeric value throws and returns null.
				if (Integer.valueOf(auth_num) > 0) {
					return 1;
				} else {
					return 2;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			if (result == null) {
				toast(getString(R.string.gateway_msg_error));
			} else {
				switch (result) {
					case 1:
						// The message is built by joining two strings around the room address from
						// the server.
						toast(getString(R.string.this_gw) + room_address + getString(R.string.has_been_use));
						break;
					case 2:
						// The dialog must be built here before show, because editDialog is only
						// assigned inside initNameDialog.
						initNameDialog(room_address, vcode, mac);
						editDialog.show();
						break;
				}
			}
			// Runs on every path, including errors, so the spinner never stays on screen.
			pDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
