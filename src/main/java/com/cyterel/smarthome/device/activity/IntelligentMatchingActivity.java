/*
 * Sends a device matching command and waits for a learn-code broadcast that carries the result.
 * Tapping the match button starts the diffusion animation, puts the device MAC into the command
 * template, sets the waiting flag and sends the command through SocketOperations. The receiver
 * registered in onCreate reads retcode. If the reply is for this device while waiting, it opens
 * MatchResultActivity with the reported s value. It then returns the screen to idle. A result of 1
 * from that screen is passed back to this activity's caller.
 */
package com.cyterel.smarthome.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.activity.MatchResultActivity;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;

/***
 * 智能匹配页面
 */
public class IntelligentMatchingActivity extends BaseActivity {

	private ImageView btn_back;
	private ImageView btn_matching;

	/**
	 * Command template; only the "[dev_mac]" placeholder is replaced, with the MAC from the
	 * launching intent, at send time.
	 */
	private String app_set_dev_sta;
	private String dev_mac;
	private String dev_port;
	private String brand;
	private ImageView iv_diffusion;
	private AnimationDrawable animationDrawable;
	/**
	 * True from sending the command until the next HW_LEARN_CODE broadcast, so a second tap cannot
	 * resend; successful broadcasts that arrive while idle are only logged.
	 */
	private boolean waitting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_matching);

		app_set_dev_sta = "011af10102[dev_mac]0323010400028100";
		waitting = false;

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_matching = (ImageView) findViewById(R.id.btn_matching);
		iv_diffusion = (ImageView) findViewById(R.id.iv_diffusion);

		btn_back.setOnClickListener(listener);
		btn_matching.setOnClickListener(listener);

		Intent intent = this.getIntent();
		// dev_mac is both put into the command and compared with the reply; dev_port and brand are
		// only forwarded to the result screen.
		dev_mac = intent.getStringExtra("dev_mac");
		dev_port = intent.getStringExtra("dev_port");
		brand = intent.getStringExtra("brand");

		// 注册学习码广播监听
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConstantUtils.ACTION_NAME.HW_LEARN_CODE);
		// Stays registered until onDestroy, so replies are handled even while another activity is
		// on top.
		BroadcastUtils.registerReceiver(myBroadcastReceiver, mFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (myBroadcastReceiver != null)
			BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
	}

	/***
	 * 单击事件监听
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_matching:
				// Taps while waiting do nothing, which keeps at most one command outstanding.
				if (!waitting) {
					btn_matching.setBackgroundResource(R.drawable.match_button_pressed);
					iv_diffusion.setVisibility(View.VISIBLE);
					iv_diffusion.setBackgroundResource(R.drawable.matching);
					// Kept in a field so the receiver can stop the same animation when the reply
					// arrives.
					animationDrawable = (AnimationDrawable) iv_diffusion.getBackground();
					animationDrawable.start();

					String cmd = app_set_dev_sta.replace("[dev_mac]", dev_mac);
					waitting = true;
					SocketOperations.setDevSta(cmd); // 发送指令，结果由广播返回
				}
				break;
			default:
				break;
			}
		}
	};

	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// msg is a JSON string; any retcode other than "0" takes the reset branch below,
			// whether or not a match was running.
			String msg = intent.getStringExtra("msg");
			String retcode = JsonUtils.jsonStringToString(msg, "retcode");
			if (retcode.equals("0")) {
				if (waitting) {
					String data = JsonUtils.jsonStringToString(msg, "data");
					// m and s come from the nested "data" object: m identifies the replying
					// device, s is handed on unchanged.
					String m = JsonUtils.jsonStringToString(data, "m");
					String s = JsonUtils.jsonStringToString(data, "s");
					Log.i("DeviceTest", "s == " + s);
					Log.i("DeviceTest", "dev_mac == " + dev_mac + " m == " + m);
					// A reply from another device opens nothing but still ends waiting and resets
					// the UI below.
					if (m.equals(dev_mac)) {
						Intent intent1 = new Intent(IntelligentMatchingActivity.this, MatchResultActivity.class);
						intent1.putExtra("dev_mac", dev_mac);
						intent1.putExtra("dev_port", dev_port);
						intent1.putExtra("brand", brand);
						intent1.putExtra("s", s);
						// Request code 2 is what onActivityResult checks for.
						startActivityForResult(intent1, 2);
					}
					waitting = false;
					animationDrawable.stop();
					animationDrawable = null;
					
					iv_diffusion.setBackgroundResource(R.drawable.diffusion1);
					iv_diffusion.setVisibility(View.GONE);
					btn_matching.setBackgroundResource(R.drawable.match_button_default);
				} else
					Log.i("abc", " not waitting !!!");
			} else {
				// This reset path may run before any match was started, in which case
				// animationDrawable is null here.
				waitting = false;
				if (animationDrawable != null)
					animationDrawable.stop();
				animationDrawable = null;
				
				iv_diffusion.setBackgroundResource(R.drawable.diffusion1);
				iv_diffusion.setVisibility(View.GONE);
				btn_matching.setBackgroundResource(R.drawable.match_button_default);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from request 2 is forwarded, with the same data, before closing; any
		// other result leaves this screen open for another attempt.
		if (requestCode == 2 && resultCode == 1) {
			setResult(1, data);
			finish();
		}

	}

}
