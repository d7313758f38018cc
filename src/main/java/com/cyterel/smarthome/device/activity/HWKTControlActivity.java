/*
 * Drives an air-conditioner control screen whose whole state lives in the 14-character string sta,
 * made of seven two-character fields: hex temperature, fan level, swing position, sweep flag,
 * power, an action code and the operating mode. initData binds the views, reads the device details
 * from the launching Intent, repairs sta and registers a receiver, and onCreate then draws the
 * screen with initLayout. Each click or seek-arc release rewrites fields of sta, redraws through
 * initLayout and sends a frame built by control through SocketOperations.setDevSta. Pushed states
 * for the same dev_id replace sta and redraw, while onResume loads a key list over HTTP that
 * control checks before sending. In MODE_TEST the OK button returns lid, brand and model to the
 * caller; otherwise it opens HWKTLearnActivity.
 */
package com.cyterel.smarthome.device.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.triggertrap.seekarc.SeekArc;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HWKTControlActivity extends BaseActivity{

	public static final int MODE_TEST = 0;//测试
	public static final int MODE_CONT = 1;//控制
	
	private TextView tv_name;
	private ImageView iv_back;
	private ImageView btn_ok;
	private TextView tv_temperature;
	private RelativeLayout rl_close;
	private LinearLayout ll_cold_mode;
	private LinearLayout ll_hot_mode;
	private LinearLayout ll_wet_mode;
	private LinearLayout ll_air_volum;
	private LinearLayout ll_zd_mode;
	private LinearLayout ll_swing_mode;
	private ImageView iv_swing_icon;
	private ImageView iv_volum_icon;
	private TextView tv_swing_sta;
	private TextView tv_volum_sta;
	private SeekArc sb_temp;
	private RelativeLayout rl_test_tips;
	/**
	 * Current set point in °C, kept in 19..30 when the seek arc is released; initData seeds it
	 * from the hex field of sta.
	 */
	private int	temperature;
	private String dev_mac;
	private String dev_port;
	private String lid;
	/**
	 * Frame template for control: each [name] placeholder is replaced there, with [dev_sta] taking
	 * the full 14-character sta and [port] filled last with dev_port as two hex digits.
	 */
	private String model = "011af10102[dev_mac]0320[port]040011[kt_type][dev_id]3001[lid][dev_sta]";
	private String dev_mc;
	private Context context;
	/**
	 * Intent extra "mode", defaulting to 0 so a missing extra means MODE_TEST; initAirVolumView
	 * and initSwingModeView have a parameter of the same name that shadows this field.
	 */
	private int mode;
	/**
	 * After initData it always holds 14 characters: [0,2) temperature in hex, [2,4) fan level 1-4,
	 * [4,6) swing position 1-3 or 00 while sweeping, [6,8) sweep flag, [8,10) power 00/01, [10,12)
	 * a code set by the last action, [12,14) mode 1 auto, 2/4 cold, 3 wet, 5 hot. Every field but
	 * the first is parsed with Integer.valueOf, so as decimal.
	 */
	private String sta;
	private String dev_id;
	private String TAG = "cyj's log KTBehaviorActivity";
	/**
	 * Filled by LoadDataTask on a background thread and read by control; it is never cleared, so
	 * each resume can append the same keys again without changing the contains check.
	 */
	private List<String> keyList = new ArrayList<String>();
	private String brand;
	private String brand_model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hw_kt);
		context = this;
		initData();
		initLayout(sta);
		if(mode == MODE_TEST){
			rl_test_tips.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloading on every resume runs after initData has set lid and dev_id; the [lid] slot
		// takes dev_id when lid is "00000000", otherwise lid itself.
		String url_get_code = HttpInterfaces.api_sel_user_code.replace("[type]", "HW_KT");
		if(lid.equals("00000000")){
			url_get_code = url_get_code.replace("[lid]", dev_id);
		}else{
			url_get_code = url_get_code.replace("[lid]", lid);
		}
		
		LoadDataTask loadData = new LoadDataTask();
		loadData.execute(url_get_code);
	}
	
	/**
	 * Must run before initLayout: it binds every view to the shared click listener, reads the
	 * Intent extras and repairs sta to 14 characters. It also registers the receiver and, outside
	 * test mode, requests the value the GET_HW_YXBZ branch uses.
	 */
	public void initData(){
		tv_name = (TextView)findViewById(R.id.name);
		iv_back = (ImageView)findViewById(R.id.btn_back);
		btn_ok = (ImageView)findViewById(R.id.btn_ok);
		tv_temperature = (TextView)findViewById(R.id.temperature);
		rl_close = (RelativeLayout)findViewById(R.id.close);
		ll_cold_mode = (LinearLayout)findViewById(R.id.cold_mode);
		ll_hot_mode = (LinearLayout)findViewById(R.id.hot_mode);
		ll_wet_mode = (LinearLayout)findViewById(R.id.wet_mode);
		ll_air_volum = (LinearLayout)findViewById(R.id.air_volume_set);
		ll_zd_mode = (LinearLayout)findViewById(R.id.zd_mode);
		ll_swing_mode = (LinearLayout)findViewById(R.id.swing_mode);
		iv_swing_icon = (ImageView)findViewById(R.id.swing_icon);
		iv_volum_icon = (ImageView)findViewById(R.id.volume_icon);
		tv_swing_sta = (TextView)findViewById(R.id.swing_sta);
		tv_volum_sta = (TextView)findViewById(R.id.volume_sta);
		sb_temp = (SeekArc)findViewById(R.id.sb_temp);
		rl_test_tips = (RelativeLayout)findViewById(R.id.rl_test_tips);
		iv_back.setOnClickListener(clickListener);
		btn_ok.setOnClickListener(clickListener);
		rl_close.setOnClickListener(clickListener);
		ll_cold_mode.setOnClickListener(clickListener);
		ll_hot_mode.setOnClickListener(clickListener);
		ll_wet_mode.setOnClickListener(clickListener);
		ll_air_volum.setOnClickListener(clickListener);
		ll_swing_mode.setOnClickListener(clickListener);
		ll_zd_mode.setOnClickListener(clickListener);
		rl_test_tips.setOnClickListener(clickListener);
		
		Intent intent = getIntent();
		lid = intent.getStringExtra("lid");
		sta = intent.getStringExtra("sta");
		
		Log.i("new log", "lid == "+lid);
		
		dev_mac = intent.getStringExtra("dev_mac");
		dev_port = intent.getStringExtra("dev_port");
		dev_mc = intent.getStringExtra("dev_mc");
		mode = intent.getIntExtra("mode", 0);
		dev_id = intent.getStringExtra("dev_id");
		
		brand_model = intent.getStringExtra("model");
		
		// Only the test flow shows OK from the start; in control mode it stays hidden until the
		// GET_HW_YXBZ broadcast decides.
		if(mode != MODE_TEST){
			btn_ok.setVisibility(View.GONE);
		}else{
			btn_ok.setVisibility(View.VISIBLE);
		}
		// Dragging only updates the label; the state is written into sta and sent once, when the
		// touch ends.
		sb_temp.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekArc seekArc) {
				// Progress 0 maps to 19 °C, so progress 7 gives 26; the clamp keeps anything
				// outside 19..30 out of the hex field.
				temperature = seekArc.getProgress() + 19;
				if(temperature < 19){
					temperature = 19;
				}else if(temperature > 30){
					temperature = 30;
				}
				tv_temperature.setText(temperature+"℃");
				// 26 becomes "1a"; every value in 19..30 already has two hex digits (13 to 1e), so
				// the zero padding does not trigger for them.
				String temp = Integer.toHexString(temperature);
				
				if(temp.length() == 1){
					temp = "0" + temp;
				}
				// Replaces only the temperature field and keeps the other twelve characters.
				sta = temp + sta.substring(2, 14);
				
				// For lid above 10000 the action code is always 01; otherwise 06 marks a
				// temperature change. The click handlers repeat this split with their own codes.
				if(Integer.valueOf(lid) > 10000){
					sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
				}else{
					sta = sta.substring(0, 10) + "06" + sta.substring(12, 14);
				}
				
				// Redraws from the new sta first, then control sends a frame built from the same
				// value.
				initLayout(sta);
				control();
			}

			@Override
			public void onStartTrackingTouch(SeekArc seekArc) {
				
			}

			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
					boolean fromUser) {
				Log.i("HWKTTest", "seekArc.getProgress() == "+seekArc.getProgress());
				// Only touch-driven changes update temperature and the label here; nothing is sent
				// until onStopTrackingTouch.
				if(fromUser){
					temperature = progress + 19;
					Log.i("HWKTTest", "new temperature == "+temperature);
					tv_temperature.setText(temperature+"℃");
				}
			}
		});
		
		// A missing dev_id becomes "0000"; control pads it to eight characters and the receiver
		// compares pushed ids against it, so it has to be non-null from here on.
		if(dev_id == null || dev_id.equals("")){
			dev_id = "0000";
		}
		if(mode == MODE_TEST){
			brand = intent.getStringExtra("brand");
		}
		// Any sta that is absent or not exactly 14 characters falls back to 1a010200010101: 26 °C,
		// fan 01, position 02, no sweep, power on, code 01, auto mode. Every later substring(...,
		// 14) relies on this length.
		if(sta == null || sta.equals("") || sta.length() != 14){
			sta = "1a010200010101";
		}
		
		// Keeps position and sweep flag consistent: position 00 forces the flag to 01
		// (1a010000010101 becomes 1a010001010101), and a nonzero position clears flag 01
		// (1a010201010101 becomes 1a010200010101).
		if(sta.substring(4, 6).equals("00") && !sta.substring(6, 8).equals("01")){
			sta = sta.substring(0, 6) + "01" + sta.substring(8, 14);
		}else if(!sta.substring(4, 6).equals("00") && sta.substring(6, 8).equals("01")){
			sta = sta.substring(0, 6) + "00" + sta.substring(8, 14);
		}
		
		Log.i("new log", "sta == "+sta);
		// Seeds temperature from the hex field, so "1a" gives 26.
		temperature = Integer.parseInt(sta.substring(0, 2), 16);
		
		// This registration is undone in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
		filter.addAction(ConstantUtils.ACTION_NAME.GET_HW_YXBZ);
		BroadcastUtils.registerReceiver(myBroadcastReceiver, filter);
		// Any mode other than MODE_TEST (0) asks for the GET_HW_YXBZ data that decides whether OK
		// is shown.
		if(mode != 0){
			SocketOperations.getYXBZ(lid);
		}
	}
	
	/**
	 * Redraws the whole screen from the given state without changing any field; the argument must
	 * have 14 characters. Power 00 greys everything out but still shows fan and swing; with power
	 * on, the mode field picks the colour theme and the highlighted mode button, and an unknown
	 * mode leaves those views as they were.
	 */
	public void initLayout(String sta){
		Log.i("new log", "initLayout sta == "+sta);
		if(dev_mc != null){
			tv_name.setText(dev_mc);
		}else{
			tv_name.setText(R.string.kt_test);
		}
		// The temperature field is hex, so "1a" shows 26℃ and sets arc progress to 26 - 19 = 7.
		tv_temperature.setText(Integer.parseInt(sta.substring(0, 2), 16)+"℃");
		Log.i("HWKTTest", "sta == "+Integer.parseInt(sta.substring(0, 2), 16)+"℃");
		Log.i("HWKTTest", "temp == "+Integer.parseInt(sta.substring(0, 2), 16)+"℃");
		sb_temp.setProgress(Integer.parseInt(sta.substring(0, 2), 16)-19);
		
		if(Integer.valueOf(sta.substring(8, 10)) == 0){
			sb_temp.setArcColor(Color.parseColor("#b2b2b2"));
			sb_temp.setProgressColor(Color.parseColor("#999999"));
			tv_temperature.setTextColor(Color.parseColor("#a5a5a5"));
			ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
			ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
			ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
			ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
			rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_off);
			// The try keeps an unparsable fan or swing field from stopping the off-state redraw;
			// the powered branch below has no such guard.
			try {
				initAirVolumView(Integer.valueOf(sta.substring(2, 4)), 0);
				initSwingModeView(Integer.valueOf(sta.substring(6, 8)), Integer.valueOf(sta.substring(4, 6)), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			// Modes 2 and 4 draw the same cold theme, and only mode 5 uses the hot icons.
			switch (Integer.valueOf(sta.substring(12, 14))) {
			case 1:
				sb_temp.setArcColor(Color.parseColor("#00c9cb"));
				sb_temp.setProgressColor(Color.parseColor("#009fd3"));
				tv_temperature.setTextColor(Color.parseColor("#00b6cf"));
				ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
				ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
				ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
				ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_on);
				rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_zd);
				initAirVolumView(Integer.valueOf(sta.substring(2, 4)), 1);
				initSwingModeView(Integer.valueOf(sta.substring(6, 8)), Integer.valueOf(sta.substring(4, 6)), 1);
				break;
			case 2:
				sb_temp.setArcColor(Color.parseColor("#00d2ff"));
				sb_temp.setProgressColor(Color.parseColor("#00a8ff"));
				tv_temperature.setTextColor(Color.parseColor("#08adfe"));
				ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_on);
				ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
				ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
				ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
				rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_cold);
				initAirVolumView(Integer.valueOf(sta.substring(2, 4)), 2);
				initSwingModeView(Integer.valueOf(sta.substring(6, 8)), Integer.valueOf(sta.substring(4, 6)), 2);
				break;
			case 3:
				sb_temp.setArcColor(Color.parseColor("#12eaba"));
				sb_temp.setProgressColor(Color.parseColor("#00c6ba"));
				tv_temperature.setTextColor(Color.parseColor("#09d8ba"));
				ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
				ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
				ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_on);
				ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
				rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_wet);
				initAirVolumView(Integer.valueOf(sta.substring(2, 4)), 3);
				initSwingModeView(Integer.valueOf(sta.substring(6, 8)), Integer.valueOf(sta.substring(4, 6)), 3);
				break;
			case 4:
				sb_temp.setArcColor(Color.parseColor("#00d2ff"));
				sb_temp.setProgressColor(Color.parseColor("#00a8ff"));
				tv_temperature.setTextColor(Color.parseColor("#08adfe"));
				ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_on);
				ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
				ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
				ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
				rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_cold);
				initAirVolumView(Integer.valueOf(sta.substring(2, 4)), 4);
				initSwingModeView(Integer.valueOf(sta.substring(6, 8)), Integer.valueOf(sta.substring(4, 6)), 4);
				break;
			case 5:
				sb_temp.setArcColor(Color.parseColor("#ffd24c"));
				sb_temp.setProgressColor(Color.parseColor("#f2a218"));
				tv_temperature.setTextColor(Color.parseColor("#f9bb33"));
				ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
				ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_on);
				ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
				rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_hot);
				ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
				initAirVolumView(Integer.valueOf(sta.substring(2, 4)), 5);
				initSwingModeView(Integer.valueOf(sta.substring(6, 8)), Integer.valueOf(sta.substring(4, 6)), 5);
				break;
			default:
				break;
			}
		}
		
	}
	
	// mode: 0 off, 1 auto, 2/4 cold, 3 wet, 5 hot
	private void initAirVolumView(int volumeLevel, int mode){
		// The mode picks the fan icon; volumeLevel 1 shows the zd_mode text and 2, 3, 4 show X1,
		// X2, X3. Any other level leaves the previous text, and a mode outside 0-5 changes
		// nothing.
		switch (mode) {
		case 1:
			iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_zd_1);
			switch (volumeLevel) {
			case 1:
				tv_volum_sta.setText(R.string.zd_mode);
				break;
			case 2:
				tv_volum_sta.setText("X1");
				break;
			case 3:
				tv_volum_sta.setText("X2");
				break;
			case 4:
				tv_volum_sta.setText("X3");
				break;
			}
			break;
		case 2:
		case 4:
			iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_cold_1);
			switch (volumeLevel) {
			case 1:
				tv_volum_sta.setText(R.string.zd_mode);
				break;
			case 2:
				tv_volum_sta.setText("X1");
				break;
			case 3:
				tv_volum_sta.setText("X2");
				break;
			case 4:
				tv_volum_sta.setText("X3");
				break;
			}
			break;
		case 5:
			iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_hot_1);
			switch (volumeLevel) {
			case 1:
				tv_volum_sta.setText(R.string.zd_mode);
				break;
			case 2:
				tv_volum_sta.setText("X1");
				break;
			case 3:
				tv_volum_sta.setText("X2");
				break;
			case 4:
				tv_volum_sta.setText("X3");
				break;
			}
			break;
		case 3:
			iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_wet_1);
			switch (volumeLevel) {
			case 1:
				tv_volum_sta.setText(R.string.zd_mode);
				break;
			case 2:
				tv_volum_sta.setText("X1");
				break;
			case 3:
				tv_volum_sta.setText("X2");
				break;
			case 4:
				tv_volum_sta.setText("X3");
				break;
			}
			break;
		case 0:
			iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_off_1);
			switch (volumeLevel) {
			case 1:
				tv_volum_sta.setText(R.string.zd_mode);
				break;
			case 2:
				tv_volum_sta.setText("X1");
				break;
			case 3:
				tv_volum_sta.setText("X2");
				break;
			case 4:
				tv_volum_sta.setText("X3");
				break;
			}
			break;
		}
	}
	
	/**
	 * Picks the swing icon by mode; a sweep flag of 1 shows the zd_mode text, otherwise speed,
	 * which callers take from the position field, maps 1, 2, 3 to top, middle, bottom. Unmatched
	 * values leave the previous icon or text in place.
	 */
	private void initSwingModeView(int sweep, int speed, int mode){
		switch (mode) {
		case 1:
			iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_zd);
			if(sweep == 1){
				tv_swing_sta.setText(R.string.zd_mode);
			}else{
				switch (speed) {
				case 1:
					tv_swing_sta.setText(R.string.top);
					break;
				case 2:
					tv_swing_sta.setText(R.string.middle);
					break;
				case 3:
					tv_swing_sta.setText(R.string.bottom);
					break;
				}
			}
			break;
		case 2:
		case 4:
			iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_cold);
			if(sweep == 1){
				tv_swing_sta.setText(R.string.zd_mode);
			}else{
				switch (speed) {
				case 1:
					tv_swing_sta.setText(R.string.top);
					break;
				case 2:
					tv_swing_sta.setText(R.string.middle);
					break;
				case 3:
					tv_swing_sta.setText(R.string.bottom);
					break;
				}
			}
			break;
		case 5:
			iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_hot);
			if(sweep == 1){
				tv_swing_sta.setText(R.string.zd_mode);
			}else{
				switch (speed) {
				case 1:
					tv_swing_sta.setText(R.string.top);
					break;
				case 2:
					tv_swing_sta.setText(R.string.middle);
					break;
				case 3:
					tv_swing_sta.setText(R.string.bottom);
					break;
				}
			}
			break;
		case 3:
			iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_wet);
			if(sweep == 1){
				tv_swing_sta.setText(R.string.zd_mode);
			}else{
				switch (speed) {
				case 1:
					tv_swing_sta.setText(R.string.top);
					break;
				case 2:
					tv_swing_sta.setText(R.string.middle);
					break;
				case 3:
					tv_swing_sta.setText(R.string.bottom);
					break;
				}
			}
			break;
		case 0:
			iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_off);
			if(sweep == 1){
				tv_swing_sta.setText(R.string.zd_mode);
			}else{
				switch (speed) {
				case 1:
					tv_swing_sta.setText(R.string.top);
					break;
				case 2:
					tv_swing_sta.setText(R.string.middle);
					break;
				case 3:
					tv_swing_sta.setText(R.string.bottom);
					break;
				}
			}
			break;
		}
	}
	
	/**
	 * State-changing branches keep one order: rewrite fields of sta, redraw with initLayout, then
	 * send with control. All of them except power refuse to act while the power field is 00,
	 * showing kt_no_start and sending nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			Log.i("new log", "sta == "+sta);
			switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;

			// In test mode OK returns result code 1 with lid, brand and model; in control mode it
			// opens HWKTLearnActivity with the device details.
			case R.id.btn_ok:
				if(mode == MODE_TEST){
					Intent intent = new Intent();
					intent.putExtra("lid", lid);
					intent.putExtra("brand", brand);
					intent.putExtra("model", brand_model);
					setResult(1, intent);
					finish();
					
				}else{
					Intent intent = new Intent(HWKTControlActivity.this, HWKTLearnActivity.class);
					intent.putExtra("dev_mac", dev_mac);
					intent.putExtra("dev_port", dev_port);
					intent.putExtra("dev_id", dev_id);
					intent.putExtra("dev_mc", dev_mc);
					intent.putExtra("lid", lid);
					startActivity(intent);
				}
				break;
			// Toggles power between 00 and 01 and always writes action code 01, whatever lid is;
			// 1a010200010101 becomes 1a010200000101.
			case R.id.close:
				// 0关闭 1打开
				if(Integer.valueOf(sta.substring(8, 10)) == 0){
					sta = sta.substring(0, 8) + "01" + sta.substring(10, 14);
				}else{
					sta = sta.substring(0, 8) + "00" + sta.substring(10, 14);
				}
				
				sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
				initLayout(sta);
				control();
				break;
				
			case R.id.cold_mode:
				if(Integer.valueOf(sta.substring(8, 10)) == 0){
					toast(R.string.kt_no_start);
					return;
				}
				// Mode buttons overwrite both the action code and the mode: cold writes 0102 when
				// lid is above 10000 and 0202 otherwise, so 1a010200010101 becomes 1a010200010202
				// for lid 12.
				if(Integer.valueOf(lid) > 10000){
					sta = sta.substring(0, 10) + "0102";
				}else{
					sta = sta.substring(0, 10) + "0202";
				}
				initLayout(sta);
				control();
				break;
			case R.id.hot_mode:
				if(Integer.valueOf(sta.substring(8, 10)) == 0){
					toast(R.string.kt_no_start);
					return;
				}
				if(Integer.valueOf(lid) > 10000){
					sta = sta.substring(0, 10) + "0105";
				}else{
					sta = sta.substring(0, 10) + "0205";
				}
				initLayout(sta);
				control();
				break;
			case R.id.wet_mode:
				if(Integer.valueOf(sta.substring(8, 10)) == 0){
					toast(R.string.kt_no_start);
					return;
				}
				if(Integer.valueOf(lid) > 10000){
					sta = sta.substring(0, 10) + "0103";
				}else{
					sta = sta.substring(0, 10) + "0203";
				}
				initLayout(sta);
				control();
				
				break;
			case R.id.air_volume_set:
				if(Integer.valueOf(sta.substring(8, 10)) == 0){
					toast(R.string.kt_no_start);
					return;
				}
				// Fan level cycles 1, 2, 3, 4 and back to 1; any other value restarts at 1.
				switch (Integer.valueOf(sta.substring(2, 4))) {
				case 1:
					sta = sta.substring(0, 2) + "02" + sta.substring(4, 14);
					break;
				case 2:
					sta = sta.substring(0, 2) + "03" + sta.substring(4, 14);
					break;
				case 3:
					sta = sta.substring(0, 2) + "04" + sta.substring(4, 14);
					break;
				case 4:
					sta = sta.substring(0, 2) + "01" + sta.substring(4, 14);
					break;
				default:
					sta = sta.substring(0, 2) + "01" + sta.substring(4, 14);
					break;
				}
				
				// Action code 03 marks a fan change when lid is 10000 or less.
				if(Integer.valueOf(lid) > 10000){
					sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
				}else{
					sta = sta.substring(0, 10) + "03" + sta.substring(12, 14);
				}
				initLayout(sta);
				control();
				break;
			case R.id.zd_mode:
				if(Integer.valueOf(sta.substring(8, 10)) == 0){
					toast(R.string.kt_no_start);
					return;
				}
				if(Integer.valueOf(lid) > 10000){
					sta = sta.substring(0, 10) + "0101";
				}else{
					sta = sta.substring(0, 10) + "0201";
				}
				initLayout(sta);
				control();
				break;
			case R.id.swing_mode:
				if(Integer.valueOf(sta.substring(8, 10)) == 0){
					toast(R.string.kt_no_start);
					return;
				}
				
				// Swing cycles sweep, top, middle, bottom and back to sweep: from sweep it writes
				// position 01 with flag 00, positions 1 and 2 step forward, and position 3 returns
				// to 00 with flag 01. The code is 04 for position moves and 05 for the return to
				// sweep, or 01 for lid above 10000.
				if(Integer.valueOf(sta.substring(6, 8)) == 1){
					sta = sta.substring(0, 4) + "0100" + sta.substring(8, 14);
					if(Integer.valueOf(lid) > 10000){
						sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
					}else{
						sta = sta.substring(0, 10) + "04" + sta.substring(12, 14);
					}
				}else{
					// A position outside 1-3 without sweep leaves sta unchanged, yet the redraw
					// and send below still run.
					switch (Integer.valueOf(sta.substring(4, 6))) {
					case 1:
						sta = sta.substring(0, 4) + "0200" + sta.substring(8, 14);
						if(Integer.valueOf(lid) > 10000){
							sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
						}else{
							sta = sta.substring(0, 10) + "04" + sta.substring(12, 14);
						}
						break;
					case 2:
						sta = sta.substring(0, 4) + "0300" + sta.substring(8, 14);
						if(Integer.valueOf(lid) > 10000){
							sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
						}else{
							sta = sta.substring(0, 10) + "04" + sta.substring(12, 14);
						}
						break;
					case 3:
						sta = sta.substring(0, 4) + "0001" + sta.substring(8, 14);
						if(Integer.valueOf(lid) > 10000){
							sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
						}else{
							sta = sta.substring(0, 10) + "05" + sta.substring(12, 14);
						}
						break;
					default:
						break;
					}
				}
				
				initLayout(sta);
				control();
				break;
			// Hides the tip that onCreate shows in test mode; nothing is sent.
			case R.id.rl_test_tips:
				rl_test_tips.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			
			
		}
	};
	
	/**
	 * Fills model from the current fields and hands the frame to SocketOperations.setDevSta.
	 * dev_id keeps its last eight characters after zero padding, so 0000 gives 00000000 and 12345
	 * gives 00012345; lid becomes four hex digits, so 12 gives 000c and 10001 gives 2711, which
	 * also switches kt_type to 0003.
	 */
	public void control(){
		String kt_type = "0001";
		String newlid = "";
		String _dev_id = "";
		_dev_id = "00000000" + dev_id;
		_dev_id = _dev_id.substring(_dev_id.length() - 8, _dev_id.length());
		try {
			// If lid is not a decimal number the catch leaves newlid empty and kt_type at 0001.
			int newLid = Integer.valueOf(lid);
			newlid = "0000" + Integer.toHexString(newLid);
			newlid = newlid.substring(newlid.length() - 4, newlid.length());
			if(newLid > 10000){
				kt_type = "0003";
			}
		} catch (Exception e) {
		}
		
		String urlString = model.replace("[dev_mac]", dev_mac).replace("[kt_type]", kt_type).replace("[dev_id]", _dev_id).replace("[lid]", newlid).replace("[dev_sta]", sta);
		// dev_port is decimal text turned into two hex digits, so 3 gives 03 and 16 gives 10; only
		// the last two digits are kept, so values above 255 lose their high part.
		String port = "00" + Integer.toHexString(Integer.valueOf(dev_port));
		port = port.substring(port.length() - 2);
		urlString = urlString.replace("[port]", port);
		Log.i("HWTest", "sta == "+sta);
		Log.i("HWTest", "url == "+urlString);
		
		// When lid is above 10000, power is on and sta is not among the loaded keys, the
		// code_not_learn toast appears, but the frame is still sent on the next line.
		if(Integer.valueOf(lid) > 10000 && !keyList.contains(sta) && !sta.substring(8, 10).equals("00")){
			Toast.makeText(context, R.string.code_not_learn, Toast.LENGTH_SHORT).show();
		}
		SocketOperations.setDevSta(urlString);
	}
	
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context receiverContext, Intent intent) {
			String action = intent.getAction();
			// A pushed state applies only to a matching dev_id and only when it has 14 characters;
			// it replaces sta before redrawing so later clicks build on it.
			if(action.equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)){
				String ret_dev_id = intent.getStringExtra("dev_id");
				String ret_sta = intent.getStringExtra("sta");
				if(dev_id.equals(ret_dev_id)){
					if(ret_sta == null || ret_sta.length() != 14){
						return;
					}
					sta = ret_sta;
					initLayout(ret_sta);
				}
			}else if(action.equals(ConstantUtils.ACTION_NAME.GET_HW_YXBZ)){
				String data = intent.getStringExtra("data");
				// OK is hidden when data is "2" or lid is below 10000; otherwise it is shown with
				// the edit icon, and a click then opens HWKTLearnActivity.
				if(data.equals("2") || Integer.valueOf(lid) < 10000){
					btn_ok.setVisibility(View.GONE);
				}else{
					btn_ok.setVisibility(View.VISIBLE);
					btn_ok.setImageResource(R.drawable.edit_icon);
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is set when the activity is built, so this unregisters the receiver that
		// initData registered.
		if(myBroadcastReceiver != null){
			BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
		}
	}
	
	/**
	 * Fetches the key list from the URL built in onResume while a dialog covers the screen; it
	 * returns nothing, and its result reaches control only through keyList.
	 */
	private class LoadDataTask extends AsyncTask<String, Integer, Object>{
		private ProgressDialog pDialog;
		
		public LoadDataTask() {
			super();
			// Built in the constructor, which runs on the main thread in onResume, so onPreExecute
			// only has to show it.
			pDialog = new ProgressDialog(context);
			pDialog.setTitle(R.string.loading);
			pDialog.setMessage(getString(R.string.loading_tips));
			pDialog.setCanceledOnTouchOutside(false);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog.show();
		}

		@Override
		protected Object doInBackground(String... params) {
			
			try {
				// The blocking OkHttp call is made in doInBackground, off the main thread; only
				// IOException is caught here.
				String result = OkHttpUtils.get().url(params[0]).build().execute().body().string();
				String[] from = new String[]{"key", "key_name"};
				String partten = "result";
				// Parses the list under "result" with the key and key_name fields; only each
				// entry's key is added to keyList.
				List<Map<String, Object>> dataList = JsonUtils.jsonStringToList(result, from, partten);
				Log.i("HWTest", "list.size() == "+dataList.size());
				for (int i = 0; i < dataList.size(); i++) {
					Map<String, Object> map = dataList.get(i);
					keyList.add(map.get("key").toString());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Dismissed once the fetch ends, including after a caught IOException.
			pDialog.dismiss();
		}
		
	}
}
