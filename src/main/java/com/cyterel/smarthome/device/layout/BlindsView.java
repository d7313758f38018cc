/*
 * Shows a bottom-sheet control for a vertical blind: a vertical seek bar sets the slat position,
 * and flings over the angle area step the slat angle. The current state lives in the
 * four-hex-character sta string. Releasing the seek bar rewrites its position half, a fling
 * rewrites its angle half, and each change is sent to the device at once through
 * DeviceControlUtils. A status-push receiver registered in the constructor keeps sta and the views
 * in step with the device, and dismissBottomView unregisters it.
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
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.widget.VerticalSeekBar;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class BlindsView extends BottomView {
	private TextView tv_thumb;
	private TextView btn_cancle;
	private TextView btn_ensure;
	private ImageView blinds;
	private ImageView iv_angle;
	private RelativeLayout rl_angle;
	private TextView tv_angle_tips;
	private VerticalSeekBar vsb;
	private View view;
	/**
	 * Natural image height in pixels, used to scale a 0-100 position into an upward translation.
	 */
	private int blindsHeight;
	private GestureDetector mGestureDetector;
	private Device device;
	/**
	 * State captured when the sheet opened; the cancel button resends it to undo changes.
	 */
	private String preSta;
	// first two hex chars: position, last two: angle
	private String sta;
	private Context context;
	private MyBroadcastReceiver bcReceiver;

	public BlindsView(Context context, Device tempDevice) {
		super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_blinds);
		this.context = context;
		this.device = tempDevice;
		setAnimation(R.style.BottomToTopAnim);
		showBottomView(true);
		view = getView();
		vsb = (VerticalSeekBar) view.findViewById(R.id.vsb);
		tv_thumb = (TextView) view.findViewById(R.id.blinds_thumb);
		blinds = (ImageView) view.findViewById(R.id.blinds);
		btn_cancle = (TextView) view.findViewById(R.id.btn_cancel);
		btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
		iv_angle = (ImageView) view.findViewById(R.id.iv_angle);
		rl_angle = (RelativeLayout) view.findViewById(R.id.rl_angle);
		tv_angle_tips = (TextView) view.findViewById(R.id.tv_angle_tips);
		tv_angle_tips.setVisibility(View.GONE);
		// The image is measured without constraints, so blindsHeight holds its natural height
		// without waiting for a layout pass.
		blinds.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		blindsHeight = blinds.getMeasuredHeight();
		btn_ensure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Confirm only closes the sheet, because every change was already sent to the
				// device as it happened.
				dismissBottomView();
			}
		});

		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				DeviceControlUtils.setByStatus(device, preSta);
				dismissBottomView();
			}

		});
		vsb.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(VerticalSeekBar seekBar) {
				Log.i("new log", "onStopTrackingTouch");
				try {
					// Progress becomes two lowercase hex digits, e.g. 5 becomes "05" and 100
					// becomes "64". That value replaces the position half and the current angle
					// half is kept. A sta shorter than four characters throws here, and the
					// exception is only logged.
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
			public void onStartTrackingTouch(VerticalSeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(VerticalSeekBar seekBar,
					int progress, boolean fromUser) {
				tv_thumb.setText(progress + "");
				// Integer math: with blindsHeight 300 and progress 50, the image moves 150 pixels
				// up. Multiplying before dividing keeps the precision.
				tv_thumb.setTranslationY(0 - (blindsHeight * progress / 100));
				blinds.setTranslationY(0 - (blindsHeight * progress / 100));
			}

		});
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

		// A missing or empty status is stored on the device as "0000". A two-character status
		// carries only the position, so "64" is appended as the angle; it parses to 100, which
		// setAngle shows as 100%.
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
		// Example: "3250" gives position 0x32 = 50 and angle 0x50 = 80.
		int position = Integer.parseInt(preSta.substring(0, 2), 16);
		int angle = Integer.parseInt(preSta.substring(2, 4), 16);

		tv_thumb.setText(position + "");
		tv_thumb.setTranslationY(0 - (blindsHeight * position / 100));
		blinds.setTranslationY(0 - (blindsHeight * position / 100));
		vsb.setProgress(position);
		setAngle(angle);
		Log.i("BYLog", "preSta == " + preSta);
	}

	/**
	 * Maps an angle onto seven preset images and tip texts. The band edges 10, 30, 45, 55, 70 and
	 * 90 separate the values 0, 20, 40, 50, 60, 80 and 100 that getAngle returns, so each level
	 * lands in its own band.
	 */
	public void setAngle(int angle) {
		if (angle < 10) {
			iv_angle.setBackgroundResource(R.drawable.blinds_0);
			tv_angle_tips.setText("0%");
		} else if (angle >= 10 && angle < 30) {
			iv_angle.setBackgroundResource(R.drawable.blinds_20);
			tv_angle_tips.setText("20%");
		} else if (angle >= 30 && angle < 45) {
			iv_angle.setBackgroundResource(R.drawable.blinds_40);
			tv_angle_tips.setText("40%");
		} else if (angle >= 45 && angle < 55) {
			iv_angle.setBackgroundResource(R.drawable.blinds_50);
			tv_angle_tips.setText("50%");
		} else if (angle >= 55 && angle < 70) {
			iv_angle.setBackgroundResource(R.drawable.blinds_60);
			tv_angle_tips.setText("60%");
		} else if (angle >= 70 && angle < 90) {
			iv_angle.setBackgroundResource(R.drawable.blinds_80);
			tv_angle_tips.setText("80%");
		} else {
			iv_angle.setBackgroundResource(R.drawable.blinds_100);
			tv_angle_tips.setText("100%");
		}
	}

	/**
	 * Moves one preset level up or down from the band the angle falls in, e.g. 40 gives 50 with
	 * add and 20 without. When adding, the result stays at 100 at the top; when lowering, anything
	 * under 30 gives 0.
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
		// Both buttons close through this method, which balances the receiver registration made in
		// the constructor.
		super.dismissBottomView();
		BroadcastUtils.unregisterReceiver(bcReceiver);
	}

	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// If sta cannot be parsed, the angle stays 0, and that value is still shown and sent.
			int angle = 0;
			try {
				int tempAngle = Integer.parseInt(sta.substring(2, 4), 16);
				// A fling that ends higher on screen than it started (smaller y) raises the angle;
				// any other fling lowers it.
				if(e1.getY()>e2.getY()){
					angle = getAngle(tempAngle, true);
				} else{
					angle = getAngle(tempAngle, false);
				}
			} catch (Exception e) {
			}
			Log.i("new log", "angle == " + angle);
			setAngle(angle);
			// Padded like the position, e.g. 80 becomes "50", then joined after the unchanged
			// position half.
			String angleValue = Integer.toHexString(angle);
			if (angleValue.length() == 1) {
				angleValue = "0" + angleValue;
			}
			sta = sta.substring(0, 2) + angleValue;
			DeviceControlUtils.setByStatus(device, sta);
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String devId = arg1.getStringExtra("dev_id");
			String tempSta = arg1.getStringExtra("sta");
			Log.i("BYLog", "sta == "+tempSta);
			// Pushes that are not exactly four characters long, or that belong to another device,
			// are ignored. A matching push replaces sta, so later gestures build on the pushed
			// state.
			if (tempSta.length() != 4) {
				return;
			}
			if (device.getDev_id().equals(devId)) {
				sta = tempSta;
				int position = Integer.parseInt(tempSta.substring(0, 2), 16);
				int angle = Integer.parseInt(tempSta.substring(2, 4), 16);
				tv_thumb.setText(position + "");
				tv_thumb.setTranslationY(0 - (blindsHeight * position / 100));
				blinds.setTranslationY(0 - (blindsHeight * position / 100));
				vsb.setProgress(position);
				setAngle(angle);
			}

		}

	}
}
