/*
 * Lets the user set an air-conditioner-style device's power, mode, fan level and temperature, then
 * hands the new status back to the calling screen. The status travels as semicolon-separated
 * four-character segments: a two-character tag (04 power, 05 mode, 06 temperature, 07 fan)
 * followed by a two-character value. initData reads the incoming "sta" extra through initSta,
 * fills in defaults and loads the views. The click listener and the arc listener edit the shared
 * segment fields, and updataIcon repaints from them. On OK, getResult joins the fields back into a
 * status string for setResult.
 */
package com.cyterel.smarthome.scene.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.triggertrap.seekarc.SeekArc;

public class WKQBehaviorActivity extends BaseActivity {
	private SeekArc sb_temp;
	private Context context;
	private LinearLayout ll_cold_mode;
	private LinearLayout ll_hot_mode;
	private LinearLayout ll_wet_mode;
	private LinearLayout ll_air_volum;
	private LinearLayout ll_zd;
	private LinearLayout ll_swing_mode;
	private RelativeLayout rl_close;
	private ImageView iv_back, btn_ok;
	private ImageView iv_swing_icon, iv_volum_icon;
	private TextView tv_temperature, tv_name, tv_swing_sta, tv_volum_sta;
	/**
	 * Each sta_ field holds one whole segment with its tag, such as "0501" for mode, and is sent
	 * back unchanged by getResult.
	 */
	private String dev_mc; //设备名称
	private String sta_open; //开关状态
	private String sta_mode; //运行模式
	private String sta_temperature; //温度状态
	private String sta_volum; //风量状态
	/**
	 * Always the arc's progress plus 16, so progress 10 stands for 26.
	 */
	private int temperature; //温度
	/**
	 * Ranges 0 to 3 when set from the screen; 0 is shown with the zd_mode string and stored as
	 * "0500".
	 */
	private int level; // 风量等级

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wkq);
		context = this;
		// initData must run first, because initLayout reads the views and dev_mc that it sets.
		initData();
		initLayout();
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("unused")
	public void initData() {
		tv_name = (TextView) findViewById(R.id.name);
		iv_back = (ImageView) findViewById(R.id.btn_back);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		tv_temperature = (TextView) findViewById(R.id.temperature);
		rl_close = (RelativeLayout) findViewById(R.id.close);
		ll_cold_mode = (LinearLayout) findViewById(R.id.cold_mode);
		ll_hot_mode = (LinearLayout) findViewById(R.id.hot_mode);
		ll_wet_mode = (LinearLayout) findViewById(R.id.wet_mode);
		ll_air_volum = (LinearLayout) findViewById(R.id.air_volume_set);
		ll_zd = (LinearLayout) findViewById(R.id.zd_mode);
		ll_swing_mode = (LinearLayout) findViewById(R.id.swing_mode);
		iv_swing_icon = (ImageView) findViewById(R.id.swing_icon);
		tv_swing_sta = (TextView) findViewById(R.id.swing_sta);
		iv_volum_icon = (ImageView) findViewById(R.id.volume_icon);
		tv_volum_sta = (TextView) findViewById(R.id.volume_sta);
		sb_temp = (SeekArc) findViewById(R.id.sb_temp);

		iv_back.setOnClickListener(clickListener);
		btn_ok.setOnClickListener(clickListener);
		rl_close.setOnClickListener(clickListener);
		ll_cold_mode.setOnClickListener(clickListener);
		ll_hot_mode.setOnClickListener(clickListener);
		ll_wet_mode.setOnClickListener(clickListener);
		ll_air_volum.setOnClickListener(clickListener);
		ll_zd.setOnClickListener(clickListener);
		ll_swing_mode.setOnClickListener(clickListener);

		sb_temp.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {
			
			public void onStopTrackingTouch(SeekArc seekArc) {
				// Only a finished drag rewrites the temperature segment. For example, progress 9
				// gives 25 and the segment "0625".
				temperature = seekArc.getProgress()+16;
				tv_temperature.setText(temperature + "℃");
				sta_temperature = "06"+temperature;
			}
			
			public void onStartTrackingTouch(SeekArc seekArc) {
				
			}
			
			@Override
			public void onProgressChanged(SeekArc seekArc, int progress,
					boolean fromUser) {
				// Updates only the label while dragging; sta_temperature is left unchanged until
				// the touch ends.
				temperature = progress+16;
				tv_temperature.setText(temperature + "℃");
			}
		});
		
		Intent intent = getIntent();
		// Expected as segments such as "04ff;0501;0702;0626". Each segment must have at least two
		// characters, and four if it is tagged 05, or initSta's substring calls throw.
		String sta = intent.getStringExtra("sta");
		dev_mc = intent.getStringExtra("dev_mc");
		if (sta != null && !sta.equals("")) {
			initSta(sta);
		}
		// 开关状态: a mode segment in the status means the unit is on.
		if (sta_mode != null && !sta_mode.equals("")) {
			// This overrides a parsed power segment, so "0400;0501" opens as on.
			sta_open = "04ff";
		}
		// With no power segment the unit counts as on. Each segment the status lacks gets its
		// default, whatever the power, so a reply never carries a null segment.
		if (sta_open == null || sta_open.equals("")) {
			sta_open = "04ff";
			Log.i("abc", "sta_open == " + sta_open);
		}
		if (sta_mode == null || sta_mode.equals("")) {
			sta_mode = "0501";
			Log.i("abc", "sta_mode == " + sta_mode);
		}
		if (sta_volum == null || sta_volum.equals("")) {
			sta_volum = "0500";
			Log.i("abc", "sta_volun == " + sta_volum);
		}
		if (sta_temperature == null || sta_temperature.equals("")) {
			sta_temperature = "0626";
			Log.i("abc", "sta_temperature == " + sta_temperature);
		}

		if (sta_temperature != null && !sta_temperature.equals("")) {
			// The value part is read as decimal: "0626" gives 26.
			temperature = Integer
					.valueOf(sta_temperature.substring(2, 4));
		} else {
			temperature = 26;
		}
		tv_temperature.setText(temperature + "℃");
		// Maps the temperature back onto the arc, so 26 becomes progress 10.
		sb_temp.setProgress(temperature-16);
		if (sta_volum != null && !sta_volum.equals("") && !sta_volum.equals("0500")) {
			// For example, "0702" gives level 2. The default "0500" is caught above and gives
			// level 0.
			level = Integer.valueOf(sta_volum.substring(2, 4));
		} else {
			level = 0;
		}
	}

	/**
	 * 更新界面状态图片
	 */
	public void initLayout() {
		tv_name.setText(dev_mc);
		iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_off);
		// updataIcon needs the fields that initData set, so it is called only after them.
		updataIcon();
	}

	@SuppressWarnings("ucd")
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back: // 返回键
				finish();
				break;
			case R.id.btn_ok: // 确定键
				Log.i("abc", "result == " + getResult());
				Intent intent = new Intent();
				intent.putExtra("sta", getResult());
				// The caller receives result code 1 with the status in the "sta" extra. Back
				// finishes without setting a result.
				setResult(1, intent);
				finish();
				break;
			case R.id.close: // 关闭
				// Toggles power: a missing value or a value part of "00" turns it on ("04ff");
				// anything else turns it off ("0400").
				if (sta_open == null || sta_open.equals("")
						|| sta_open.substring(2, 4).equals("00")) { // 关
					sta_open = "04ff";
				} else {
					sta_open = "0400";
				}
				updataIcon();
				break;
			case R.id.cold_mode: // 制冷模式
				// Choosing any mode also switches power on, so the mode, fan and temperature
				// segments are included in getResult.
				sta_mode = "0501";
				sta_open = "04ff";
				updataIcon();
				break;
			case R.id.hot_mode: // 制热模式
				sta_mode = "0504";
				sta_open = "04ff";
				updataIcon();
				break;
			case R.id.wet_mode: // 除湿模式
				sta_mode = "0502";
				sta_open = "04ff";
				updataIcon();
				break;
			case R.id.air_volume_set: // 风量设置
				// Cycles 0, 1, 2, 3, 0. A parsed level above 3, such as 9 from "0709", goes
				// straight back to 0.
				if (level < 3) {
					level++;
				} else {
					level = 0;
				}
				if (level == 0) {
					sta_volum = "0500";
				} else {
					// Level 2 becomes "0702". Level 0 is written as "0500" instead.
					sta_volum = "070" + level;
				}
				updataIcon();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 更新状态图标
	 */
	@SuppressWarnings("ucd")
	public void updataIcon() {
		// Grey off look when there is no mode or power is off. All three mode icons show as off
		// and the fan icon uses the off drawable.
		if (sta_mode == null || sta_mode.equals("") || sta_open.equals("0400")) { // 关
			sb_temp.setArcColor(Color.parseColor("#b2b2b2"));
			sb_temp.setProgressColor(Color.parseColor("#999999"));
			tv_temperature.setTextColor(Color.parseColor("#a5a5a5"));
			iv_volum_icon
					.setBackgroundResource(R.drawable.wkq_fl_off_1);
			if (level == 1) {
				tv_volum_sta.setText("X1");
			} else if (level == 2) {
				tv_volum_sta.setText("X2");
			} else if (level == 3) {
				tv_volum_sta.setText("X3");
			} else if (level == 0) {
				tv_volum_sta.setText(R.string.zd_mode);
			}

			ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
			ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
			ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);

			// 是否关闭状态
			if (sta_open == null || sta_open.equals("")
					|| sta_open.substring(2, 4).equals("00")) { // 关
				// In this branch power can still be on when only the mode is missing, and that
				// case shows the cold power icon.
				rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_off);
			} else {// 开
				rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_cold);
			}
		} else {
			// The two value digits are parsed as decimal and then matched against hex constants.
			// This works because 1, 2 and 4 are the same number in both bases, so "0504" selects
			// the hot case.
			int mode = Integer.valueOf(sta_mode.substring(2, 4));
			switch (mode) {
			case 0x01:
				sb_temp.setArcColor(Color.parseColor("#00d2ff"));
				sb_temp.setProgressColor(Color.parseColor("#00a8ff"));
				tv_temperature.setTextColor(Color.parseColor("#08adfe"));
				iv_volum_icon
						.setBackgroundResource(R.drawable.wkq_fl_cold_1);
				if (level == 1) {
					tv_volum_sta.setText("X1");
				} else if (level == 2) {
					tv_volum_sta.setText("X2");
				} else if (level == 3) {
					tv_volum_sta.setText("X3");
				} else if (level == 0) {
					tv_volum_sta.setText(R.string.zd_mode);
				}

				ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_on);
				ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
				ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);

				// 是否关闭状态
				if (sta_open == null || sta_open.equals("")
						|| sta_open.substring(2, 4).equals("00")) { // 关
					rl_close.getChildAt(0)
							.setBackgroundResource(R.drawable.wkq_kg_off);
				} else {// 开
					rl_close.getChildAt(0).setBackgroundResource(
							R.drawable.wkq_kg_cold);
				}
				break;
			case 0x04:
				sb_temp.setArcColor(Color.parseColor("#ffd24c"));
				sb_temp.setProgressColor(Color.parseColor("#f2a218"));
				tv_temperature.setTextColor(Color.parseColor("#f9bb33"));
				iv_volum_icon
						.setBackgroundResource(R.drawable.wkq_fl_hot_1);
				if (level == 1) {
					tv_volum_sta.setText("X1");
				} else if (level == 2) {
					tv_volum_sta.setText("X2");
				} else if (level == 3) {
					tv_volum_sta.setText("X3");
				} else if (level == 0) {
					tv_volum_sta.setText(R.string.zd_mode);
				}

				ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
				ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_on);
				ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);

				// 是否关闭状态
				if (sta_open == null || sta_open.equals("")
						|| sta_open.substring(2, 4).equals("00")) { // 关
					rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_off);
				} else {// 开
					rl_close.getChildAt(0)
							.setBackgroundResource(R.drawable.wkq_kg_hot);
				}
				break;
			case 0x02:
				sb_temp.setArcColor(Color.parseColor("#12eaba"));
				sb_temp.setProgressColor(Color.parseColor("#00c6ba"));
				tv_temperature.setTextColor(Color.parseColor("#09d8ba"));
				iv_volum_icon
						.setBackgroundResource(R.drawable.wkq_fl_wet_1);
				if (level == 1) {
					tv_volum_sta.setText("X1");
				} else if (level == 2) {
					tv_volum_sta.setText("X2");
				} else if (level == 3) {
					tv_volum_sta.setText("X3");
				} else if (level == 0) {
					tv_volum_sta.setText(R.string.zd_mode);
				}

				ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
				ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
				ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_on);

				// 是否关闭状态
				if (sta_open == null || sta_open.equals("")
						|| sta_open.substring(2, 4).equals("00")) { // 关
					rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_off);
				} else {// 开
					rl_close.getChildAt(0).setBackgroundResource(
							R.drawable.wkq_kg_wet);
				}
				break;
			// Any other mode value leaves all colours and icons as they were last drawn.
			default:
				break;
			}
		}
	}

	/**
	 * 更新风量图标
	 */
	@SuppressWarnings("ucd")
	public void setAirVolumeIcon() {
		// Needs sta_mode to hold at least four characters; only the fan-level label is set, and
		// only for modes 1, 4 and 2.
		int mode = Integer.valueOf(sta_mode.substring(2, 4));
		switch (mode) {
		case 0x01:
			if (level == 1) {
				tv_volum_sta.setText("X1");
			} else if (level == 2) {
				tv_volum_sta.setText("X2");
			} else if (level == 3) {
				tv_volum_sta.setText("X3");
			} else if (level == 0) {
				tv_volum_sta.setText(R.string.zd_mode);
			}
			break;
		case 0x04:
			if (level == 1) {
				tv_volum_sta.setText("X1");
			} else if (level == 2) {
				tv_volum_sta.setText("X2");
			} else if (level == 3) {
				tv_volum_sta.setText("X3");
			} else if (level == 0) {
				tv_volum_sta.setText(R.string.zd_mode);
			}
			break;
		case 0x02:
			if (level == 1) {
				tv_volum_sta.setText("X1");
			} else if (level == 2) {
				tv_volum_sta.setText("X2");
			} else if (level == 3) {
				tv_volum_sta.setText("X3");
			} else if (level == 0) {
				tv_volum_sta.setText(R.string.zd_mode);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 解析收到的状态
	 */
	public void initSta(String sta) {
		Log.i("abc", "sta == " + sta);
		String str = "";
		// Cuts off one segment at a time before each ';'. The text after the last ';' is left in
		// sta and handled after the loop.
		while (sta.contains(";")) {
			str = sta.substring(0, sta.indexOf(";"));
			Log.i("abc", "str == " + str);
			sta = sta.substring(sta.indexOf(";") + 1, sta.length());
			Log.i("abc", "sta == " + sta);
			// Sorts a segment by its tag; a later segment with the same tag overwrites an earlier
			// one, and segments with unknown tags are dropped.
			if (str.subSequence(0, 2).equals("04")) {
				sta_open = str;
			} else if (str.subSequence(0, 2).equals("05")) {
				if (str.subSequence(2, 4).equals("00")) { // 运行模式为关，风量等级归零
					// sta_mode is left untouched here, so if no other 05 segment arrives, initData
					// does not force power on and falls back to mode "0501".
					level = 0;
				} else {
					sta_mode = str;
				}
			} else if (str.subSequence(0, 2).equals("06")) {
				sta_temperature = str;
			} else if (str.subSequence(0, 2).equals("07")) {
				sta_volum = str;
			}
		}
		// Same sorting as in the loop, applied to the final segment, which has no ';' after it.
		// With no ';' at all, this is the only segment handled.
		if (sta.subSequence(0, 2).equals("04")) {
			sta_open = sta;
		} else if (sta.subSequence(0, 2).equals("05")) {
			if (sta.subSequence(2, 4).equals("00")) { // 运行模式为关，风量等级归零
				level = 0;
			} else {
				sta_mode = sta;
			}
		} else if (sta.subSequence(0, 2).equals("06")) {
			sta_temperature = sta;
		} else if (sta.subSequence(0, 2).equals("07")) {
			sta_volum = sta;
		}
	}

	/**
	 * @return 返回界面的结果
	 */
	@SuppressWarnings("ucd")
	public String getResult() {
		String result = "";
		// When on, gives "04ff;0501;0702;0626"; any other power value sends only that segment,
		// such as "0400". Relies on initData having set every field first.
		if (sta_open != null) {
			result = sta_open + ";";
			if (sta_open.equals("04ff")) {
				result += sta_mode + ";";
				result += sta_volum + ";";
				result += sta_temperature + ";";
			}
		}
		// Drops the trailing ';' that every appended segment adds.
		return result.substring(0, result.length() - 1);
	}
}
