/*
 * Shows a bottom sheet with a picker of 19 delay choices, from 0 seconds to 15 minutes, and
 * reports the chosen delay as a string of seconds. The constructor opens the sheet and turns the
 * incoming seconds string into a picker index with getDelay. Each picker selection turns its label
 * back into seconds with getSleep and keeps the result in sleep. Ensure hands sleep to the
 * OnSleepChangeListener, which must be set with setOnSleepChangeListener for ensure to do
 * anything.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.PickerView3;

import java.util.ArrayList;
import java.util.List;

public class SetDelayLayout {

	private Context context;
	private PickerView3 pv_delay_picker;
	private TextView btn_ensure;
	private TextView btn_cancle;
	private OnSleepChangeListener sleepChangeListener;
	/**
	 * Delay in seconds as text, such as "0", "0.5" or "120"; it keeps the initial value until the
	 * picker reports a selection.
	 */
	private String sleep;
	private BottomView bottomView;
	private View view;

	public SetDelayLayout(Context context,String string){
		this.context = context;
		bottomView = new BottomView(this.context, R.style.BottomViewTheme_BLACK, R.layout.layout_set_delay);

		bottomView.setAnimation(R.style.BottomToTopAnim);
		bottomView.showBottomView(true);
		view = bottomView.getView();

		pv_delay_picker = (PickerView3) view.findViewById(R.id.pv_delay_picker);
		btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
		btn_cancle = (TextView) view.findViewById(R.id.btn_cancel);
		
		// Null, empty or blank input means no delay, "0".
		if (string != null && !string.trim().equals("")) {
			Log.i("new log", "sleep == " + string);
			sleep = string;
		}else{
			sleep = "0";
		}
		
		initTimePicker(sleep);

		btn_ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, ensure neither reports nor dismisses, and only cancel closes
				// the sheet.
				if (sleepChangeListener != null) {
					sleepChangeListener.onChange(sleep);
					bottomView.dismissBottomView();
				}
			}
		});
		
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bottomView.dismissBottomView();
			}
		});

	}
	
	public void setOnSleepChangeListener(OnSleepChangeListener sListener){
		this.sleepChangeListener = sListener;
	}
	
	private void initTimePicker(String string){


		// Order matters: getDelay returns indexes into this list, so adding or moving an entry
		// must be matched there. getSleep removes the space before each unit.
		List<String> data = new ArrayList<String>();
		data.add(" 0 " +  context.getString(R.string.second));
		data.add("0.5 " + context.getString(R.string.second));
		data.add(" 1  " + context.getString(R.string.second));
		data.add(" 2  " + context.getString(R.string.second));
		data.add(" 3  " + context.getString(R.string.second));
		data.add(" 4  " + context.getString(R.string.second));
		data.add(" 5  " + context.getString(R.string.second));
		data.add("10  " + context.getString(R.string.second));
		data.add("20  " + context.getString(R.string.second));
		data.add("30  " + context.getString(R.string.second));
		data.add("40  " + context.getString(R.string.second));
		data.add("50  " + context.getString(R.string.second));
		data.add(" 1  " + context.getString(R.string.minutes));
		data.add(" 2  " + context.getString(R.string.minutes));
		data.add(" 3  " + context.getString(R.string.minutes));
		data.add(" 4  " + context.getString(R.string.minutes));
		data.add(" 5  " + context.getString(R.string.minutes));
		data.add("10  " + context.getString(R.string.minutes));
		data.add("15  " + context.getString(R.string.minutes));

		pv_delay_picker.setData(data);

		pv_delay_picker.setOnSelectListener(new PickerView3.onSelectListener() {

			@Override
			public void onSelect(String text) {
				sleep = getSleep(text);
			}

		});

		pv_delay_picker.setSelected(getDelay(string));
	}
	
	private int getDelay(String string){
		
		// Half a second is the only non-integer choice, and it is checked before parsing because
		// Integer.valueOf rejects it.
		if (string.equals("0.5")) {
			return 1;
		}
		
		int n;
		try {
			n  = Integer.valueOf(string);
		} catch (Exception e) {
			// Any other non-integer text also lands on index 1, the 0.5-second entry.
			return 1;
		}

		// Maps seconds to a list index; for example, "120" is index 13, the 2-minute entry.
		// Integers with no entry, such as 7, fall through to index 0.
		switch (n) {
		case 0:
			return 0;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;
		case 4:
			return 5;
		case 5:
			return 6;
		case 10:
			return 7;
		case 20:
			return 8;
		case 30:
			return 9;
		case 40:
			return 10;
		case 50:
			return 11;
		case 60:
			return 12;
		case 120:
			return 13;
		case 180:
			return 14;
		case 240:
			return 15;
		case 300:
			return 16;
		case 600:
			return 17;
		case 900:
			return 18;
		}
		
		return 0;
	}
	
	private String getSleep(String string){
		String s;
		// Seconds are tested first. The character just before the unit, a space in every label, is
		// cut off and the rest loses its spaces: "0.5 " + unit gives "0.5", and "10  " + unit
		// gives "10".
		if (string.contains(context.getString(R.string.second))) {
			s = string.substring(0, string.indexOf(context.getString(R.string.second))-1).replaceAll(" ", "");
		}else if (string.contains(context.getString(R.string.minutes))) {
			// Minutes become seconds: " 2  " + unit gives 2 * 60, that is "120". Integer.valueOf
			// throws if the number part is not an integer.
			s = Integer.valueOf((string.substring(0, string.indexOf(context.getString(R.string.minutes))-1)).replaceAll(" ", "")) * 60 + "";
		}else{
			Log.i("abc", "result == " + 0);
			// Text with neither unit falls back to "0.5".
			s = "0.5";
		}
		return s;
	}
	
	public interface OnSleepChangeListener{
		public void onChange(String string);
	}
}
