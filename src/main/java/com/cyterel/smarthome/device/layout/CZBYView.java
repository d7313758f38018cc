/*
 * Shows a bottom-sheet control for a blind that moves sideways: a SeekBar sets the position, and
 * horizontal flings over the angle area step the slat angle through preset levels. Each edit
 * rewrites one half of the four-hex-character sta string and sends the whole string to the device
 * at once through DeviceControlUtils. A status-push receiver registered in the constructor keeps
 * sta and the views in step with the device. dismissBottomView unregisters it, and cancel resends
 * the state captured when the sheet opened.
 */
package com.cyterel.smarthome.device.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class CZBYView extends BottomView {
	private TextView tv_thumb;
	private TextView btn_cancle;
	private TextView btn_ensure;
	private ImageView blinds;
	private ImageView iv_angle;
	private RelativeLayout rl_angle;
	private SeekBar sb_blinds;
	private View view;
	/**
	 * Natural image width in pixels; positions 0-100 scale it into a rightward translation.
	 */
	private int blindsWidth;
	private GestureDetector mGestureDetector;
	private Device device;
	private String preSta;
	// first two hex chars: position, last two: angle
	private String sta;
	private Context context;
	private MyBroadcastReceiver bcReceiver;

	public CZBYView(Context context, Device tempDevice) {
		super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_czby);
		this.context = context;
		this.device = tempDevice;
		setAnimation(R.style.BottomToTopAnim);
		showBottomView(true);
		view = getView();
		sb_blinds = (SeekBar) view.findViewById(R.id.sb_blinds);
		tv_thumb = (TextView) view.findViewById(R.id.blinds_thumb);
		blinds = (ImageView) view.findViewById(R.id.blinds);
		btn_cancle = (TextView) view.findViewById(R.id.btn_cancel);
		btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
		iv_angle = (ImageView) view.findViewById(R.id.iv_angle);
		rl_angle = (RelativeLayout) view.findViewById(R.id.rl_angle);
		// The listener fields are already assigned here, because Java runs field initialisers
		// before the rest of the constructor body.
		btn_cancle.setOnClickListener(listener);
		btn_ensure.setOnClickListener(listener);
		sb_blinds.setOnSeekBarChangeListener(seekBarListener);
		// Measured without constraints, so blindsWidth holds the image's natural width before any
		// layout pass.
		blinds.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		blindsWidth = blinds.getMeasuredWidth();
		Log.i("new log", "blindsWidth == "+blindsWidth);
		mGestureDetector = new GestureDetector(this.context,
				new MyOnGestureListener());
		rl_angle.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				mGestureDetector.onTouchEvent(arg1);
				return true;
			}
		});
		bcReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
		BroadcastUtils.registerReceiver(bcReceiver, intentFilter);

		// An empty status is written back to the device as "0000". A two-character status gets
		// "64" appended, which parses to angle 100.
		if (device.getSta() != null && device.getSta().length() != 0) {
			preSta = device.getSta();
		} else {
			device.setSta("0000");
			preSta = device.getSta();
		}
		if (preSta.length() == 2) {
			preSta = preSta + "64";
		}
		sta = preSta;
		// Example: "1e5a" gives position 30 and angle 90. The image moves 30% of its width right,
		// and setAngle picks czby_100.
		int position = Integer.parseInt(preSta.substring(0, 2), 16);
		int angle = Integer.parseInt(preSta.substring(2, 4), 16);

		tv_thumb.setText(position + "");
		tv_thumb.setTranslationX(blindsWidth * position / 100);
		blinds.setTranslationX(blindsWidth * position / 100);
		sb_blinds.setProgress(position);
		setAngle(angle);
	}

	/**
	 * Picks one of seven images by band. A value exactly on an edge, such as 30, falls into the
	 * higher band, so each level getAngle returns shows its own image.
	 */
	public void setAngle(int angle) {
		if (angle < 10) {
			iv_angle.setBackgroundResource(R.drawable.czby_0);
		} else if (angle >= 10 && angle < 30) {
			iv_angle.setBackgroundResource(R.drawable.czby_20);
		} else if (angle >= 30 && angle < 45) {
			iv_angle.setBackgroundResource(R.drawable.czby_40);
		} else if (angle >= 45 && angle < 55) {
			iv_angle.setBackgroundResource(R.drawable.czby_50);
		} else if (angle >= 55 && angle < 70) {
			iv_angle.setBackgroundResource(R.drawable.czby_60);
		} else if (angle >= 70 && angle < 90) {
			iv_angle.setBackgroundResource(R.drawable.czby_80);
		} else {
			iv_angle.setBackgroundResource(R.drawable.czby_100);
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Cancel sends the opening state back to undo changes already sent. Confirm just
			// closes, because each change was sent as it happened.
			case R.id.btn_cancel:
				DeviceControlUtils.setByStatus(device, preSta);
				dismissBottomView();
				break;
			case R.id.btn_ensure:
				dismissBottomView();
				break;
			default:
				break;
			}
		}
	};
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				// The released progress becomes two hex digits, e.g. 7 becomes "07" and 100
				// becomes "64". It replaces the position half while the angle half is kept.
				// Failures such as a too-short sta are only logged.
				String preValue = Integer.toHexString(seekBar.getProgress());
				if (preValue.length() == 1) {
					preValue = "0" + preValue;
				}
				sta = preValue + sta.substring(2, 4);
				DeviceControlUtils.setByStatus(device, sta);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			Log.i("new log", progress+"");
			tv_thumb.setText(progress + "");
			// With blindsWidth 400 and progress 25, both views move 100 pixels right.
			tv_thumb.setTranslationX(blindsWidth * progress / 100);
			blinds.setTranslationX(blindsWidth * progress / 100);
		}
	};

	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Stays 0, and is still sent, if sta cannot be parsed.
			int angle = 0;
			try {
				int tempAngle = Integer.parseInt(sta.substring(2, 4), 16);
				// A fling that ends left of where it started lowers the angle one level; any other
				// fling raises it.
				if(e1.getX()>e2.getX()){
					angle = getAngle(tempAngle, false);
				} else{
					angle = getAngle(tempAngle, true);
				}
			} catch (Exception e) {
			}
			Log.i("new log", "angle == " + angle);
			setAngle(angle);
			String angleValue = Integer.toHexString(angle);
			if (angleValue.length() == 1) {
				angleValue = "0" + angleValue;
			}
			sta = sta.substring(0, 2) + angleValue;
			DeviceControlUtils.setByStatus(device, sta);
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	/**
	 * Steps one preset up or down among 0, 20, 40, 50, 60, 80 and 100 from the band the current
	 * angle falls in. For example, 60 rises to 80 or falls to 50. 100 cannot rise, and values
	 * under 30 fall to 0.
	 */
	public int getAngle(int angle, boolean add) {
		Log.i("new log", "getAngle == " + angle+"add == "+add);
		if(add){
			if (angle < 10) {
				return 20;
			} else if (angle >= 10 && angle < 30) {
				return 40;
			} else if (angle >= 30 && angle < 45) {
				return 50;
			} else if (angle >= 45 && angle < 55) {
				return 60;
			} else if (angle >= 55 && angle < 70) {
				return 80;
			} else{
				return 100;
			} 
		}else{
			if (angle < 10) {
				return 0;
			} else if (angle >= 10 && angle < 30) {
				return 0;
			} else if (angle >= 30 && angle < 45) {
				return 20;
			} else if (angle >= 45 && angle < 55) {
				return 40;
			} else if (angle >= 55 && angle < 70) {
				return 50;
			} else if (angle >= 70 && angle < 90) {
				return 60;
			} else{
				return 80;
			} 
		}
	}

	@Override
	public void dismissBottomView() {
		// Both buttons close through here, which balances the receiver registration made in the
		// constructor.
		super.dismissBottomView();
		BroadcastUtils.unregisterReceiver(bcReceiver);
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String devId = arg1.getStringExtra("dev_id");
			String tempSta = arg1.getStringExtra("sta");
			// Only four-character pushes for this device are applied. Replacing sta makes the next
			// drag or fling edit the pushed state instead of the one shown at opening.
			if (tempSta.length() != 4) {
				return;
			}
			if (device.getDev_id().equals(devId)) {
				sta = tempSta;
				int position = Integer.parseInt(tempSta.substring(0, 2), 16);
				int angle = Integer.parseInt(tempSta.substring(2, 4), 16);
				tv_thumb.setText(position + "");
				tv_thumb.setTranslationX(blindsWidth * position / 100);
				blinds.setTranslationX(blindsWidth * position / 100);
				sb_blinds.setProgress(position);
				setAngle(angle);
			}
		}

	}
}
