/*
 * Shows a bottom sheet for choosing a curtain behaviour: a "+" or "-" button, or an opening level
 * set with two mirrored sliders that slide two pane images apart. The chosen value is kept in sta
 * as "+", "-" or a two-digit hex percentage. The ensure button broadcasts sta as the "sta" extra
 * of a SET_BEHAVIOR intent and then dismisses the sheet. The constructor draws the incoming value
 * once; after that, the click and slider listeners rewrite sta and the pane positions.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.entity.Device;

/**
 * 开合窗帘弹出层
 */
public class SKCLBehaviorView extends BottomView {

	private LinearLayout ll_scene;
	private TextView btn_ensure;
	private TextView btn_cancle;
	private SeekBar sb_left;
	private SeekBar sb_right;
	private ImageView iv_left;
	private ImageView iv_right;
	private ImageView bg;
	private TextView btn_add;
	private TextView btn_sub;
	private Device device;
	/**
	 * Current selection: "+", "-", or an opening in lowercase hex, which the sliders set between
	 * "00" and "64"; this is what ensure broadcasts.
	 */
	private String sta;
	private Context context;
	private View view;
	/**
	 * Distance in pixels that each pane moves at an opening of 100; it is half the measured height
	 * of bg.
	 */
	private int blindsWidth;
	/**
	 * Shows the opening as a decimal number.
	 */
	private TextView tv_thumb;

	public SKCLBehaviorView(final Context context, String sta) {
		super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_skcl);
		this.context = context;
		setAnimation(R.style.BottomToTopAnim);
		showBottomView(true);
		view = getView();
		findViewById(view);
		
		// Measuring with UNSPECIFIED specs gives bg its natural size before layout, so blindsWidth
		// is known before any pane is positioned.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        bg.measure(w, h);  
        // The measured height, not the width, is the base; for example, a height of 400 gives
        // blindsWidth 200.
        int width = bg.getMeasuredHeight(); 
        
        blindsWidth = width/2;
        
		
		btn_add = (TextView) view.findViewById(R.id.btn_add);
		btn_sub = (TextView) view.findViewById(R.id.btn_sub);
		ll_scene = (LinearLayout) view.findViewById(R.id.ll_scene);
		ll_scene.setVisibility(View.GONE);
		
		btn_ensure.setOnClickListener(listener);
		btn_cancle.setOnClickListener(listener);
		btn_add.setOnClickListener(listener);
		btn_sub.setOnClickListener(listener);
		
		
		sb_left.setOnSeekBarChangeListener(seekBarListener);
		sb_right.setOnSeekBarChangeListener(seekBarListener);
		
		// Null or empty sta is treated as a closed curtain, "00". Any other text that is not "+"
		// or "-" must be hex, or parseInt throws NumberFormatException.
		if (sta != null && !sta.equals("") ) {
			if (sta.equals("+")) {
				btn_add.setBackgroundResource(R.drawable.btn_bg_pressed);
				btn_add.setTextColor(Color.parseColor("#ffffff"));
				btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
				btn_sub.setTextColor(Color.parseColor("#333333"));
			}else if (sta.equals("-")) {
				btn_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
				btn_sub.setTextColor(Color.parseColor("#ffffff"));
				btn_add.setBackgroundResource(R.drawable.btn_bg_default);
				btn_add.setTextColor(Color.parseColor("#333333"));
			}else{
				int n = Integer.parseInt(sta, 16);
				// The opening rounds down to a slider step, as the sliders move the panes. For
				// example, n = 0x4b = 75 gives step 3, then 3 * 25 * blindsWidth / 100.
				iv_left.setTranslationX(-( (n / 25)) * 25 * blindsWidth /100);
				iv_right.setTranslationX((n / 25) * 25 * blindsWidth /100);
				// The label shows the unrounded value: "50" is 80 and reads 80, while the panes
				// sit at 75.
				tv_thumb.setText(n + "");
				
			}
		}else{
			sta = "00";
			int n = Integer.parseInt("00", 16);
			iv_left.setTranslationX(-( (n / 25)) * blindsWidth /100);
			iv_right.setTranslationX((n / 25) * blindsWidth /100);
			tv_thumb.setText(n + "");
		}
		
		// Stored only after the empty case has become "00", so pressing ensure with no change
		// broadcasts "00" rather than null or an empty string.
		this.sta = sta;
	}
	
	private void findViewById(View v){
		sb_left = (SeekBar) v.findViewById(R.id.sb_left);
		sb_right = (SeekBar) v.findViewById(R.id.sb_right);
		iv_left = (ImageView) v.findViewById(R.id.iv_left);
		iv_right = (ImageView) v.findViewById(R.id.iv_right);
		
		tv_thumb = (TextView) v.findViewById(R.id.tv_thumb);
		
		btn_ensure = (TextView) v.findViewById(R.id.btn_ensure);
		btn_cancle = (TextView) v.findViewById(R.id.btn_cancel);
		
		bg = (ImageView) v.findViewById(R.id.bg);
	}
	
	/**
	 * The highlight styling repeats the constructor's, so after each tap the pressed look matches
	 * sta; cancel only dismisses.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_add:
				sta = "+";
				btn_add.setBackgroundResource(R.drawable.btn_bg_pressed);
				btn_add.setTextColor(Color.parseColor("#ffffff"));
				btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
				btn_sub.setTextColor(Color.parseColor("#333333"));
				break;
			case R.id.btn_cancel:
				dismissBottomView();
				break;
			case R.id.btn_ensure:
				// The broadcast carries only sta, and a receiver for SET_BEHAVIOR reads it from
				// the "sta" extra.
				Intent i = new Intent(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);
				i.putExtra("sta", sta);
				BroadcastUtils.sendBroadcast(i);
				
				dismissBottomView();
				break;
			case R.id.btn_sub:
				sta = "-";
				btn_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
				btn_sub.setTextColor(Color.parseColor("#ffffff"));
				btn_add.setBackgroundResource(R.drawable.btn_bg_default);
				btn_add.setTextColor(Color.parseColor("#333333"));
				break;
			default:
				break;
			}
		}
	};
	
	private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
			// The value is committed only when the finger lifts; onProgressChanged below only
			// moves the images and the label while the thumb moves.
			int p = 0;
			switch (seekBar.getId()) {
			case R.id.sb_left:
				p = seekBar.getProgress();
				// Left progress p counts closing steps, so the opening is 100 - 25p. For example,
				// p = 1 gives 75, hex "4b"; p = 4 gives 0, hex "0", which is padded to "00" below.
				sta = Integer.toHexString(100-p*25);
				if (sta.length() == 1) sta = "0" + sta;
				// A slider value replaces "+" or "-", so both buttons go back to the default look.
				btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
				btn_sub.setTextColor(Color.parseColor("#333333"));
				btn_add.setBackgroundResource(R.drawable.btn_bg_default);
				btn_add.setTextColor(Color.parseColor("#333333"));
				
				// Puts the right bar at the mirror position 4 - p, so both bars describe the same
				// opening; the code treats progress as 0 to 4 steps.
				sb_right.setProgress(4-p);
				
				break;
			case R.id.sb_right:
				// Right progress counts opening steps, so it is turned into the left-bar step
				// before the shared formula. For example, right progress 3 gives p = 1 and sta
				// "4b".
				p = 4-seekBar.getProgress();
				sta = Integer.toHexString(100-p*25);
				if (sta.length() == 1) sta = "0" + sta;
				btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
				btn_sub.setTextColor(Color.parseColor("#333333"));
				btn_add.setBackgroundResource(R.drawable.btn_bg_default);
				btn_add.setTextColor(Color.parseColor("#333333"));
				
				sb_left.setProgress(p);
				
				break;
			default:
				break;
			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
			switch (seekBar.getId()) {
			case R.id.sb_left:
				Log.i("new log", "left " + progress);
				
				// All integer math: progress 1 with blindsWidth 200 gives n = 75, the left pane at
				// -150 px and the right at 150 px. The panes move apart as the opening grows.
				int n = (100-progress*25);
				
				iv_left.setTranslationX(-(n)*blindsWidth/100);
				iv_right.setTranslationX((n)*blindsWidth/100);
				tv_thumb.setText(n + "");
				break;
			case R.id.sb_right:
				Log.i("new log", "right " + progress);
				
				// Right progress is already the opening step, so 25 per step is used directly;
				// this matches the left-bar formula under the mirrored progress.
				iv_right.setTranslationX(progress*25*blindsWidth/100);
				iv_left.setTranslationX(-progress*25*blindsWidth/100);
				tv_thumb.setText(progress*25 + "");
				
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void dismissBottomView() {
		super.dismissBottomView();
	}
}
