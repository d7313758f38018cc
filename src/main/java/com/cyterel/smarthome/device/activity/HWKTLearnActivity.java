/*
 * Drives an infrared air-conditioner learning screen. The user walks through mode, air-volume,
 * swing and temperature grids, and each chosen combination becomes a 14-character key made of hex
 * temperature, air-volume code, swing code, the fixed "0101" and the mode code. Start-learn sends
 * a command through SocketOperations and sets waitting; the broadcast receiver then takes the
 * returned code, stores it on the server under that key through an insert or update URL, and on
 * success adds the key to keyList and advances the cascade. onResume reloads the saved keys with
 * LoadDataTask, and the check methods count keyList entries by substring to decide which grid
 * items are fully learned. At each level the selectMode, selectAirVol, selectSwing and selectTemp
 * chain picks the first item that still has unlearned combinations, or the first item when none
 * remain.
 */
package com.cyterel.smarthome.device.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.adapter.HWKTLearn2Adapter;
import com.cyterel.smarthome.device.adapter.HWKTLearnAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HWKTLearnActivity extends BaseActivity {
	private ImageView btn_back, btn_ok;
	private TextView name,tv_learning, tv_start_learn, tv_learning_sta,
			btn_cancle_learn;
	private RelativeLayout btn_start_learn, rl_cancle_learn_tips;

	private GridView gv_mode, gv_air_vol, gv_swing, gv_temp;

	/**
	 * Learn command template. The start-learn handler replaces [dev_mac] with the device MAC and
	 * [dev_type] with 8300 or 8100, then passes the result to SocketOperations.setDevSta.
	 */
	private final String LEARN_MODEL = "011af10102[dev_mac]032301040002[dev_type]";

	/**
	 * True from a start-learn tap until a result, a failure or a cancel. Learn-code broadcasts
	 * that arrive while this is false are only logged.
	 */
	private boolean waitting = false;

	private String dev_mac, dev_port, dev_id, dev_mc, dev_type, lid;

	/**
	 * Saved learning keys for this device. The check methods count entries in this list, so its
	 * contents decide which grid items show as complete.
	 */
	private List<String> keyList;

	private Context context;

	/**
	 * Index order matters here. selectMode and onPostExecute map positions 1-4 to mode codes 02,
	 * 05, 03 and 01, and position 0 is the switch entry, which has no mode.
	 */
	private final int[] modes = new int[] { R.string.button_switch,
			R.string.cold_mode, R.string.hot_mode, R.string.wet_mode,
			R.string.auto };
	/**
	 * Position i maps to air-volume code "0"+(i+1), so the codes run from 01 to 04.
	 */
	private final int[] airVols = new int[] { R.string.auto,
			R.string.kt_wind_1, R.string.kt_wind_2, R.string.kt_wind_3 };
	/**
	 * selectAirVol and selectSwing map positions 0-3 to swing codes 0001, 0100, 0200 and 0300.
	 */
	private final int[] swings = new int[] { R.string.auto,
			R.string.top, R.string.middle, R.string.bottom };
	/**
	 * Position i is temperature 19+i. Keys hold it as hex: 19 becomes 13 and 30 becomes 1e, so
	 * every value fills exactly two characters.
	 */
	private final String[] temperatures = new String[] { "19"
			, "20", "21", "22", "23", "24", "25", "26", "27", "28",
			"29", "30" };

	private  HWKTLearnAdapter modeAdapter, airVolAdapter, swingAdapter;
	private HWKTLearn2Adapter tempAdapter;
	/**
	 * An empty string means nothing has been chosen yet and blocks start-learn. Null is what the
	 * switch entry sets.
	 */
	private String selectMode = "", selectAirVol = "", selectSwing = "",
			selectTemp = "";

	/**
	 * Key captured when start-learn is tapped. The receiver stores the learned code under it, so
	 * changing the grids while waiting does not change which key is saved.
	 */
	private String learningSta = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hw_kt_learn);
		context = this;
		keyList = new ArrayList<String>();

		Intent intent = getIntent();
		dev_mac = intent.getStringExtra("dev_mac");
		dev_port = intent.getStringExtra("dev_port");
		dev_id = intent.getStringExtra("dev_id");
		dev_mc = intent.getStringExtra("dev_mc");
		dev_type = "HW_KT";
		lid = intent.getStringExtra("lid");

		keyList = new ArrayList<String>();

		// Must run first, because setListener and initLayout use the views it assigns.
		findViewById();
		setListener();
		initLayout();

		// Listens for learn results and for the submit reply. The receiver is unregistered in
		// onDestroy.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConstantUtils.ACTION_NAME.HW_LEARN_CODE);
		intentFilter.addAction(ConstantUtils.ACTION_NAME.SET_HW_YXBZ);
		BroadcastUtils.registerReceiver(myBroadcastReceiver, intentFilter);

	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_start_learn:
				Log.i("new log", "start learn");
				// Only the initial empty string blocks learning. Once the switch entry has set
				// selectMode to null, learning goes ahead with the switch key that getLearningSta
				// returns.
				if ("".equals(selectMode)) {
					toast(R.string.chose_mode_frist);
					break;
				}

				waitting = true;
				tv_start_learn.setBackgroundResource(R.drawable.btn_kt_learn_def);
				rl_cancle_learn_tips.setVisibility(View.VISIBLE);
				tv_learning.setText(R.string.learning);
				
				// Fixes the key at tap time, so the later result is stored under the combination
				// shown when learning started.
				learningSta = getLearningSta();
				String leanMode = LEARN_MODEL.replace("[dev_mac]", dev_mac);
				// A lid above 10000 selects 8300, otherwise 8100. For lid "00000000" the value is
				// 0, which gives 8100. A non-numeric lid throws NumberFormatException here.
				int _lid = Integer.valueOf(lid)>10000?8300:8100;
				leanMode = leanMode.replace("[dev_type]", String.valueOf(_lid));
				SocketOperations.setDevSta(leanMode);
				break;
			case R.id.btn_cancle_learn:
				rl_cancle_learn_tips.setVisibility(View.GONE);
				tv_learning.setText(R.string.waitting_learn);
				tv_start_learn
						.setBackgroundResource(R.drawable.btn_kt_learn_sel);
				waitting = false;
				break;
			case R.id.btn_ok:
				// Asks for confirmation before calling SocketOperations.setYXBZ(lid). The receiver
				// shows a toast when a SET_HW_YXBZ broadcast arrives.
				new StaDialog.Builder(context)
						.setTitle(R.string.to_examine_tips)
						.setPositiveButton(R.string.ensure,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										SocketOperations.setYXBZ(lid);
									}
								})
						.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).create().show();
				break;
			default:
				break;
			}
		}
	};

	private void setListener() {
		rl_cancle_learn_tips.setOnClickListener(listener);
		btn_cancle_learn.setOnClickListener(listener);
		btn_back.setOnClickListener(listener);
		btn_start_learn.setOnClickListener(listener);
		btn_ok.setOnClickListener(listener);
		// Mode can always be chosen. The other three grids refuse clicks with a toast until a mode
		// is set, and this check also catches the null that the switch entry leaves.
		gv_mode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectMode(position);
			}
		});

		gv_air_vol.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (selectMode == null || selectMode.length() == 0) {
					toast(R.string.chose_mode_frist);
				} else {
					// Passes the adapter's isComplete result as resetSw. When it is true, the
					// swing and temperature chain restarts at position 0 with every item marked.
					selectAirVol(position, airVolAdapter.isComplete(position), false);
				}
			}
		});

		gv_swing.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (selectMode == null || selectMode.length() == 0) {
					toast(R.string.chose_mode_frist);
				} else {
					selectSwing(position,
							swingAdapter.isComplete(position), false);
				}
			}
		});

		gv_temp.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (selectMode == null || selectMode.length() == 0) {
					toast(R.string.chose_mode_frist);
				} else {
					// Passes config as false, so the temperature grid highlights the clicked item
					// itself.
					selectTemp(position, false);
				}

			}
		});
	}

	private void initLayout() {
		name.setText(dev_mc);

		Integer.valueOf(lid);
		modeAdapter = new  HWKTLearnAdapter(modes, context, true);
		airVolAdapter = new  HWKTLearnAdapter(airVols, context, false);
		swingAdapter = new  HWKTLearnAdapter(swings, context, false);
		tempAdapter = new HWKTLearn2Adapter(temperatures, context, false);
		gv_mode.setAdapter(modeAdapter);
		gv_air_vol.setAdapter(airVolAdapter);
		gv_swing.setAdapter(swingAdapter);
		gv_temp.setAdapter(tempAdapter);
	}

	private void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		name = (TextView) findViewById(R.id.name);
		tv_learning = (TextView) findViewById(R.id.tv_learning);
		tv_start_learn = (TextView) findViewById(R.id.tv_start_learn);
		btn_start_learn = (RelativeLayout) findViewById(R.id.btn_start_learn);
		tv_learning_sta = (TextView) findViewById(R.id.tv_learning_sta);
		rl_cancle_learn_tips = (RelativeLayout) findViewById(R.id.rl_cancle_learn_tips);
		btn_cancle_learn = (TextView) findViewById(R.id.btn_cancle_learn);

		gv_mode = (GridView) findViewById(R.id.gv_mode);
		gv_air_vol = (GridView) findViewById(R.id.gv_air_vol);
		gv_swing = (GridView) findViewById(R.id.gv_swing);
		gv_temp = (GridView) findViewById(R.id.gv_temp);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 获取已经保存的key
		String api = HttpInterfaces.api_sel_user_code.replace("[type]", dev_type);
		// A lid of "00000000" means the keys are looked up by dev_id instead. The receiver applies
		// the same rule when it saves a key.
		if(lid.equals("00000000")){
			api = api.replace("[lid]", dev_id);
		}else{
			api = api.replace("[lid]", lid);
		}
		// Runs on every resume and replaces keyList with the server's keys when the request
		// succeeds.
		new LoadDataTask().execute(api);
	}

	/**
	 * Picks a mode and cascades down. Position 0 clears every selection for the switch entry. The
	 * other positions set the mode code and choose the first air volume whose 48 combinations are
	 * not all in keyList.
	 */
	private void selectMode(int position) {
		String mode = "";
		List<Integer> re_List = new ArrayList<Integer>();

		if (position == 0) {
			selectMode = null;
			selectAirVol = null;
			selectSwing = null;
			selectTemp = null;
			modeAdapter.updataSelect(position);
			airVolAdapter.updataSelect(null, -1);
			swingAdapter.updataSelect(null, -1);
			tempAdapter.updataSelect(null, -1);
			tv_learning_sta.setText(makeStaTest());
		} else {
			if (position == 1) {
				mode = "02";
			} else if (position == 2) {
				mode = "05";
			} else if (position == 3) {
				mode = "03";
			} else if (position == 4) {
				mode = "01";
			}

			selectMode = mode;
			modeAdapter.updataSelect(position);

			int nextPos = -1;
			// re_List collects the fully learned air volumes for the adapter. Only the first
			// incomplete one is selected, and config is true because updataSelect(re_List,
			// nextPos) below sets the highlight.
			for (int i = 0; i < airVols.length; i++) {
				if (!checkAirVol(mode, "0" + (i + 1))) {
					if (nextPos == -1) {
						nextPos = i;
						selectAirVol(nextPos, false, true);
					}
				} else {
					re_List.add(i);
				}
			}
			// Every air volume is done, so restart at position 0 with resetSw set to true; swings
			// and temperatures then start over as well.
			if (nextPos == -1) {
				Log.i("learn", "全部风量学完");
				nextPos = 0;
				selectAirVol(nextPos, true, true);
			}
			airVolAdapter.updataSelect(re_List, nextPos);
		}

	}

	/**
	 * @param resetSw
	 *            true:复位风向的学习进度
	 * @param config
	 *            true:不刷新风量的选中项
	 */
	private void selectAirVol(int position, boolean resetSw, boolean config) {
		if (!config) {
			airVolAdapter.updataSelect(position);
		}
		// Set before the swing cascade, since checkSwing and the status text read this field. For
		// example, position 2 gives "03".
		selectAirVol = "0" + (position + 1);
		List<Integer> r_list = new ArrayList<Integer>();
		int nextPos = -1;
		// With resetSw, select swing 0, reset the temperatures too, and mark every swing as
		// complete.
		if (resetSw) {
			nextPos = 0;
			selectSwing(nextPos, true, true);
			for (int i = 0; i < swings.length; i++) {
				r_list.add(i);
			}
			swingAdapter.updataSelect(r_list, nextPos);
		} else {
			String sw = "";
			for (int i = 0; i < swings.length; i++) {
				if (i == 0) {
					sw = "0001";
				} else if (i == 1) {
					sw = "0100";
				} else if (i == 2) {
					sw = "0200";
				} else if (i == 3) {
					sw = "0300";
				}

				// A swing is complete when all 12 temperatures for this mode, air volume and swing
				// are in keyList.
				if (!checkSwing(selectMode, selectAirVol, sw)) {
					if (nextPos == -1) {
						nextPos = i;
						selectSwing(nextPos, false, true);
					}
				} else {
					r_list.add(i);
				}
			}

			if (nextPos == -1) {
				Log.i("learn", "全部风向学完");
				nextPos = 0;
				selectSwing(nextPos, true, true);
			}
			Log.i("learn", "completeList.size() == " + r_list.size());
			swingAdapter.updataSelect(r_list, nextPos);
		}

	}

	/**
	 * @param resetSw
	 *            true:复位温度的学习进度
	 * @param config
	 *            true:不刷新风向的选中项
	 */
	private void selectSwing(int position, boolean resetSw, boolean config) {
		if (!config) {
			swingAdapter.updataSelect(position);
		}
		String sw = "";
		if (position == 0) {
			sw = "0001";
		} else if (position == 1) {
			sw = "0100";
		} else if (position == 2) {
			sw = "0200";
		} else if (position == 3) {
			sw = "0300";
		}
		// Stored before selectTemp runs, so checkTemp and makeStaTest see the new swing.
		selectSwing = sw;
		List<Integer> r_list = new ArrayList<Integer>();
		int nextPos = -1;
		if (resetSw) {
			nextPos = 0;
			selectTemp(nextPos, true);
			for (int i = 0; i < temperatures.length; i++) {
				r_list.add(i);
			}
			tempAdapter.updataSelect(r_list, nextPos);
		} else {
			for (int i = 0; i < temperatures.length; i++) {
				// Keys hold temperature as hex: i = 0 gives 19, so "13", and i = 11 gives 30, so
				// "1e".
				String temp = Integer.toHexString(19 + i);
				if (!checkTemp(selectMode, selectAirVol, selectSwing, temp)) {
					if (nextPos == -1) {
						nextPos = i;
						// Uses config true, so the highlight comes from updataSelect(r_list,
						// nextPos) after the loop.
						selectTemp(nextPos, true);
					}
				} else {
					r_list.add(i);
				}
			}
			if (nextPos == -1) {
				Log.i("learn", "全部温度学完");
				nextPos = 0;
				selectTemp(nextPos, true);
			}
			tempAdapter.updataSelect(r_list, nextPos);
		}

	}

	private void selectTemp(int position, boolean config) {
		if (!config) {
			tempAdapter.updataSelect(position);
		}

		// Stored as a decimal string, which getLearningSta converts to hex. For example, position
		// 7 gives "26", which becomes "1a".
		selectTemp = (19 + position) + "";
		tv_learning_sta.setText(makeStaTest());
	}

	/**
	 * 模式学习是否已完成
	 * 
	 * @param mode
	 *            模式编码
	 */
	private boolean checkMode(String mode) {
		// Counts keys whose characters 12-13 equal the mode. The mode is complete only when the
		// count is exactly 4×4×12 = 192, and because matching is by equality, each duplicate entry
		// counts again.
		int completeNum = 0;
		for (int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);

			try {
				// A key shorter than 14 characters throws here; it is logged and skipped rather
				// than counted.
				String check = key.substring(12, 14);
				if (check.equals(mode)) {
					completeNum++;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("learn test", "key ==" + key);
			}
		}
		if (completeNum == airVols.length * swings.length * temperatures.length) {
			return true;
		}
		return false;
	}

	private boolean checkAirVol(String mode, String airVol) {
		// Complete when 4 swings × 12 temperatures = 48 keys match both the mode (characters
		// 12-13) and the air volume (characters 2-3).
		int completeNum = 0;
		for (int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);
			try {
				String check0 = key.substring(12, 14);
				String check1 = key.substring(2, 4);
				if (check0.equals(mode) && check1.equals(airVol)) {
					completeNum++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (completeNum == swings.length * temperatures.length) {
			return true;
		}
		return false;
	}

	private boolean checkSwing(String mode, String airVol, String swing) {
		// Complete when all 12 temperatures are present. Mode, air volume and the swing in
		// characters 4-7 must all match.
		int completeNum = 0;
		for (int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);

			try {
				String check0 = key.substring(12, 14);
				String check1 = key.substring(2, 4);
				String check2 = key.substring(4, 8);
				if (check0.equals(mode) && check1.equals(airVol)
						&& check2.equals(swing)) {
					completeNum++;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (completeNum == temperatures.length) {
			return true;
		}
		return false;
	}

	private boolean checkTemp(String mode, String airVol, String swing,
			String temp) {
		// Requires an exact match on all four fields and returns at the first hit, unlike the
		// counting checks.
		for (int i = 0; i < keyList.size(); i++) {
			String key = keyList.get(i);

			try {
				String check0 = key.substring(12, 14);
				String check1 = key.substring(2, 4);
				String check2 = key.substring(4, 8);
				String check3 = key.substring(0, 2);

				if (check0.equals(mode) && check1.equals(airVol)
						&& check2.equals(swing) && check3.equals(temp)) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Builds the status line shown under the grids. It reads selectAirVol, selectSwing and
	 * selectTemp, so the select cascade sets those fields before calling it.
	 */
	private String makeStaTest() {
		if (selectMode == null) {
			// A null mode is the switch entry, which has no other fields.
			return "开关;";
		}

		String staTest = "";
		if (selectMode.equals("01")) {
			staTest = getString(R.string.sta_zd) + ";";
		} else if (selectMode.equals("02")) {
			staTest = getString(R.string.sta_zl) + ";";
		} else if (selectMode.equals("03")) {
			staTest = getString(R.string.sta_cs) + ";";
		} else if (selectMode.equals("05")) {
			staTest = getString(R.string.sta_zr) + ";";
		}

		if (selectAirVol.equals("01")) {
			staTest = staTest + " " + getString(R.string.air_vol_zd);
		} else if (selectAirVol.equals("02")) {
			staTest = staTest + " " + getString(R.string.air_vol_1);
		} else if (selectAirVol.equals("03")) {
			staTest = staTest + " " + getString(R.string.air_vol_2);
		} else if (selectAirVol.equals("04")) {
			staTest = staTest + " " + getString(R.string.air_vol_3);
		}

		if (selectSwing.equals("0001")) {
			staTest = staTest + " " + getString(R.string.swing_zd);
		} else if (selectSwing.equals("0100")) {
			staTest = staTest + " " + getString(R.string.swing_up);
		} else if (selectSwing.equals("0200")) {
			staTest = staTest + " " + getString(R.string.swing_mid);
		} else if (selectSwing.equals("0300")) {
			staTest = staTest + " " + getString(R.string.swing_bot);
		}
		staTest = staTest + " " + getString(R.string.temperature) + ":"
				+ selectTemp + ";";

		return staTest;
	}

	/**
	 * Key layout: hex temperature (0-1), air volume (2-3), swing (4-7), fixed "0101" (8-11) and
	 * mode (12-13), matching the substrings the check methods read. For example, cold mode, air
	 * volume 01, swing 0001 and 19 degrees give "13"+"01"+"0001"+"0101"+"02" = "13010001010102".
	 */
	public String getLearningSta() {
		if (selectMode == null) {
			// Switch-entry key. onPostExecute marks position 0 complete when keyList holds it.
			return "00000000000000";
		}

		String temp = Integer.toHexString(Integer.valueOf(selectTemp));
		String learnSta = temp + selectAirVol + selectSwing + "0101"
				+ selectMode;
		Log.i("HWTest", "LearningSta == " + learnSta);
		return learnSta;
	}

	public void moveToNext() {
		// Re-runs the mode cascade on the adapter's current learning position. The new key is
		// already in keyList, so checkTemp now reports it as learned and the next gap is selected;
		// for example, 19 degrees moves on to 20.
		selectMode(modeAdapter.getLearning());
	}

	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Acts only when retcode is "0", waitting is true, s is not "0000" and m equals
			// dev_mac. A different m leaves waitting true, so the screen keeps waiting.
			if (action.equals(ConstantUtils.ACTION_NAME.HW_LEARN_CODE)) {// 学习编码
				String msg = intent.getStringExtra("msg");
				String retcode = JsonUtils.jsonStringToString(msg, "retcode");
				Log.i("LearnTest", "msg == " + msg);
				Log.i("LearnTest", "retcode == " + retcode);
				if (retcode.equals("0")) { // 返回了学习编码
					if (waitting) {// 正在等待学习数据
						String data = JsonUtils.jsonStringToString(msg, "data");
						final String m = JsonUtils.jsonStringToString(data, "m");
						final String s = JsonUtils.jsonStringToString(data, "s");

						if (!s.equals("0000")) {
							Log.i("abc", "s == " + s);
							Log.i("abc", "dev_mac == " + dev_mac + " m == "
									+ m);
							if (m.equals(dev_mac)) {
								// The HTTP call runs off the UI thread, and the view and keyList
								// changes in this block are posted back with runOnUiThread.
								new Thread(new Runnable() {

									@Override
									public void run() {
										String type = dev_type;
										// 把学习到的key和s发送到服务器
										String api;
										// A key already in keyList goes to the update URL; a new
										// key goes to the insert URL.
										if (keyList.contains(learningSta)) {
											api = HttpInterfaces.api_upd_kt_user_code
													.replace("[type]",
															type);
										} else {
											api = HttpInterfaces.api_ins_kt_user_code
													.replace("[type]", dev_type);
										}

										// Same lid rule as onResume: "00000000" is replaced by
										// dev_id.
										api = api.replace("[lid]", lid.equals("00000000") ? dev_id : lid)
												.replace("[key]", learningSta)
												.replace("[code]", s);
										Log.i("new log", "url == " + api);
										try {
											String json = OkHttpUtils
													.get().url(api).build()
													.execute().body()
													.string();
											String result = JsonUtils
													.jsonStringToString(json,
															"result");
											// Only a result of "success" counts. Any other result,
											// and an IOException, both show learn_falied.
											if (result != null
													&& result
															.equals("success")) {
												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														// The guard stops a relearned key from being added
														// twice.
														if (!keyList
																.contains(learningSta)) {
															keyList.add(learningSta);
														}
														// 准备学习下一个模式
														moveToNext();
													}
												});
											} else {
												runOnUiThread(new Runnable() {

													@Override
													public void run() {
														toast(R.string.learn_falied);
													}
												});
											}
										} catch (IOException e) {
											e.printStackTrace();
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													toast(R.string.learn_falied);
												}
											});
										}
										// 刷新学习结果
										runOnUiThread(new Runnable() {

											// Runs after both the success and failure branches,
											// returning the screen to the ready state.
											@Override
											public void run() {
												waitting = false;
												rl_cancle_learn_tips
														.setVisibility(View.GONE);
												tv_learning
														.setText(R.string.waitting_learn);
												tv_start_learn
														.setBackgroundResource(R.drawable.btn_kt_learn_sel);
											}
										});
									}
								}).start();
							}
						} else { // s == 0000，学习失败
							toast(getString(R.string.falied_to_get_code)
									+ msg);
							// An s of "0000" carries no code, so the wait ends as it would on a
							// cancel.
							waitting = false;
							rl_cancle_learn_tips.setVisibility(View.GONE);
							tv_start_learn
									.setBackgroundResource(R.drawable.btn_kt_learn_sel);
							tv_learning.setText(R.string.waitting_learn);
						}
					} else {
						Log.i("abc", " not waitting !!!");
					}
				} else {// 其他返回码，学习失败
					toast(getString(R.string.falied_to_get_code)
							+ msg);
					// Any other retcode ends the wait and resets the controls even when no
					// learning was started.
					waitting = false;
					rl_cancle_learn_tips.setVisibility(View.GONE);
					tv_learning.setText(R.string.waitting_learn);
					tv_start_learn
							.setBackgroundResource(R.drawable.btn_kt_learn_sel);

				}
			} else if (action.equals(ConstantUtils.ACTION_NAME.SET_HW_YXBZ)) {
				toast(R.string.submit_audit_success);
			}
		}
	};

	/**
	 * A new task is created on each resume. Its constructor builds the progress dialog that
	 * onPreExecute shows and onPostExecute dismisses.
	 */
	private class LoadDataTask extends AsyncTask<String, Integer, Object> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected Object doInBackground(String... api) {

			try {
				// Returns null on IOException, which leaves keyList as it was.
				String json = OkHttpUtils.get().url(api[0]).build()
						.execute().body().string();

				String re = "result";
				String[] keys = { "key", "key_name" };
				List<Map<String, Object>> dataList = JsonUtils
						.jsonStringToList(json, keys, re);
				Map<String, Object> map = null;
				List<String> loaded = new ArrayList<String>();
				for (int i = 0; i < dataList.size(); i++) {
					map = dataList.get(i);
					// Keys are collected here and replace keyList on the UI thread in
					// onPostExecute.
					loaded.add(map.get("key").toString());
				}
				return loaded;
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if (result != null) {
				keyList.clear();
				// keyList is replaced on the UI thread after the whole list has been parsed.
				keyList.addAll((List<String>) result);
			}

			List<Integer> completeList = new ArrayList<Integer>();
			for (int i = 0; i < modes.length; i++) {
				String mode = "";
				if (i == 0) {
					// Resets every selection to null, so after a load the screen stays in the
					// switch state until a mode is tapped.
					selectMode = null;
					selectAirVol = null;
					selectSwing = null;
					selectTemp = null;
					if (keyList.contains("00000000000000")) {
						completeList.add(0);
					}
					mode = "02";
				} else if (i == 1) {
					mode = "02";
				} else if (i == 2) {
					mode = "05";
				} else if (i == 3) {
					mode = "03";
				} else if (i == 4) {
					mode = "01";
				}
				if (checkMode(mode)) {
					completeList.add(i);
				}
			}
			// Passing -1 leaves no mode highlighted; only the complete marks are set.
			modeAdapter.updataSelect(completeList, -1);
			pDialog.dismiss();
		}

		public LoadDataTask() {
			pDialog = new ProgressDialog(context);
			pDialog.setTitle(R.string.loading);
			pDialog.setMessage(getString(R.string.loading_tips));
			pDialog.setCanceledOnTouchOutside(false);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		if (myBroadcastReceiver != null) {
			BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
		}
	}

}
