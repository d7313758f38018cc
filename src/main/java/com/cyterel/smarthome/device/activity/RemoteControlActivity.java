/*
 * Shows a remote-control screen for one device whose identity (mac, port, id, lid, status) arrives
 * in the launching intent, and turns key presses into command strings passed to
 * SocketOperations.setDevSta. On each resume LoadDataTask fetches the device's learned keys over
 * HTTP into keyMap, and initLayout then restyles every key in button_list as learned or not. A
 * click or gesture passes a key tag to control, which refuses keys missing from keyMap and
 * otherwise fills the def_model template through getModel. While the activity lives, a broadcast
 * receiver toggles the learn button and updates sta, which decides the toggle code the power key
 * sends. The choice between button and gesture mode is kept in shared preferences.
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
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteControlActivity extends BaseActivity {
	
	/**
	 * Key views whose tag strings are the key names looked up in keyMap and written into commands.
	 */
	private ImageView learn_switch,learn_home,learn_menu,learn_back,
		learn_vol_add,learn_vol_sub;
	private ImageView btn_learn;
	private ImageView btn_back;
	private ImageView btn_vol_add,btn_vol_sub;
	
	private RelativeLayout rl_control_button,rl_control_frame;
	private RelativeLayout btn_switch_mode;
	private ImageView iv_mode;
	private TextView tv_mode;
	
	private ImageView btn_up,btn_down,btn_left,btn_right,btn_ok;
	
	/**
	 * Device identity copied from the launching intent in initData; getModel, onResume and the
	 * receiver read these, so they must be set before any of them runs.
	 */
	private String dev_mac;
	private String dev_port;
	private String dev_id;
	private String dev_type;
	private String dev_mc;
	private String lid;
	/**
	 * Current device status, kept to "00" or "01" by initData and replaced by any 2-character
	 * value from a PUSH_DEV_STA broadcast; only "01" changes what learn_switch sends.
	 */
	private String sta;
	
	private TextView learn_btn_1,learn_btn_2,learn_btn_3,learn_btn_4,learn_btn_5;
	private TextView learn_num_0,learn_num_1,learn_num_2,learn_num_3,learn_num_4,
		learn_num_5,learn_num_6,learn_num_7,learn_num_8,learn_num_9;
	private TextView learn_num_channel,learn_num_vedio;
	private TextView learn_btn_num,name;
	private RelativeLayout rl_num_keyboard,rl_num_keyboard_bg;
	private RelativeLayout rl_vol_control;
	
	/**
	 * Command template; getModel replaces each bracketed placeholder with a fixed-width value, so
	 * the placeholder names must match the ones used there exactly.
	 */
	private String def_model = "011af10102[dev_mac]0320[dev_port]040014[sta][dev_id][lid][hw_key]";
	/**
	 * Template used by getModel; initData falls back to def_model when it is still null.
	 */
	private String model;
	/**
	 * Keys restyled by initLayout, in the order added in myFindViewById; learn_btn_num is not in
	 * it, so it keeps its layout look.
	 */
	private List<View> button_list;
	/**
	 * Maps a learned key's tag to its display name, filled by LoadDataTask; membership in it is
	 * what isSetted and control check before sending.
	 */
	private Map<String,String> keyMap;
	
	private SharedPreferencesUtils spu_data;
	
	private GestureDetector mGestureDetector;
	/**
	 * Values stored under hw_control_mode: button mode shows rl_control_button, gesture mode shows
	 * rl_control_frame.
	 */
	private static final int MODE_BUTTON = 0;
	private static final int MODE_GESTURE = 1;
	private int mode = MODE_BUTTON;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_control);
		
		initData();
	}

	private void initData(){
		spu_data = new SharedPreferencesUtils(RemoteControlActivity.this,"cyterelData");
		
		keyMap = new HashMap<String,String>();
		Intent intent = getIntent();
		dev_mac = intent.getStringExtra("dev_mac");
		dev_port = intent.getStringExtra("dev_port");
		dev_id = intent.getStringExtra("dev_id");
		dev_type = intent.getStringExtra("dev_type");
		dev_mc = intent.getStringExtra("dev_mc");
		lid = intent.getStringExtra("lid");
		sta = intent.getStringExtra("sta");
		
		Log.i("new log", "type == "+dev_type);
		
		// A lid of "-1" is rewritten to "00000000"; onResume then requests keys by dev_id instead
		// and hides the learn button, and the receiver parses it as 0. The intent must carry lid,
		// since equals is called on it.
		if(lid.equals("-1")){
			lid = "00000000";
		}
		
		// Any status other than "01", including null, is stored as "00", so the learn_switch
		// handler only ever sees those two values.
		if(sta == null){
			sta = "00";
		}else{
			if(!sta.equals("01")){
				sta = "00";
			}
		}
		
		if(model == null){
			model = def_model;
		}
		
		// Views must be found before listeners are attached and before name and the mode views
		// below are used.
		myFindViewById();
		setListener();
		
		name.setText(dev_mc);
		
		// Restores the last mode saved by the mode button, defaulting to button mode on first run.
		mode = spu_data.getInt("hw_control_mode", MODE_BUTTON);
		if(mode == MODE_BUTTON){
			rl_control_button.setVisibility(View.VISIBLE);
			rl_control_frame.setVisibility(View.GONE);
			tv_mode.setText(R.string.hw_control_mode_button);
			iv_mode.setImageResource(R.drawable.hw_control_button);
		}else{
			rl_control_button.setVisibility(View.GONE);
			rl_control_frame.setVisibility(View.VISIBLE);
			tv_mode.setText(R.string.hw_control_mode_gesture);
			iv_mode.setImageResource(R.drawable.hw_control_gesture);
		}
		
		// Registered here and unregistered in onDestroy; the receiver updates btn_learn and sta.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
		filter.addAction(ConstantUtils.ACTION_NAME.GET_HW_YXBZ);
		BroadcastUtils.registerReceiver(myBroadcastReceiver, filter);
		
		// Requests data for lid through SocketOperations; btn_learn visibility is set from
		// GET_HW_YXBZ broadcasts in the receiver.
		SocketOperations.getYXBZ(lid);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the same receiver instance that initData registered.
		BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
	}
	
	private void myFindViewById() {
		name = (TextView)findViewById(R.id.name);
		learn_switch = (ImageView)findViewById(R.id.learn_switch);
		learn_home = (ImageView)findViewById(R.id.learn_home);
		learn_menu = (ImageView)findViewById(R.id.learn_menu);
		learn_back = (ImageView)findViewById(R.id.learn_back);
		learn_vol_add = (ImageView)findViewById(R.id.learn_vol_add);
		learn_vol_sub = (ImageView)findViewById(R.id.learn_vol_sub);
		learn_btn_num = (TextView)findViewById(R.id.learn_btn_num);
		learn_btn_1 = (TextView)findViewById(R.id.learn_btn_1);
		learn_btn_2 = (TextView)findViewById(R.id.learn_btn_2);
		learn_btn_3 = (TextView)findViewById(R.id.learn_btn_3);
		learn_btn_4 = (TextView)findViewById(R.id.learn_btn_4);
		learn_btn_5 = (TextView)findViewById(R.id.learn_btn_5);
		learn_num_1 = (TextView)findViewById(R.id.learn_num_1);
		learn_num_2 = (TextView)findViewById(R.id.learn_num_2);
		learn_num_3 = (TextView)findViewById(R.id.learn_num_3);
		learn_num_4 = (TextView)findViewById(R.id.learn_num_4);
		learn_num_5 = (TextView)findViewById(R.id.learn_num_5);
		learn_num_6 = (TextView)findViewById(R.id.learn_num_6);
		learn_num_7 = (TextView)findViewById(R.id.learn_num_7);
		learn_num_8 = (TextView)findViewById(R.id.learn_num_8);
		learn_num_9 = (TextView)findViewById(R.id.learn_num_9);
		learn_num_0 = (TextView)findViewById(R.id.learn_num_0);
		learn_num_channel = (TextView)findViewById(R.id.learn_num_channel);
		learn_num_vedio = (TextView)findViewById(R.id.learn_num_vedio);
		btn_learn = (ImageView)findViewById(R.id.btn_learn);
		btn_back = (ImageView)findViewById(R.id.btn_back);
		rl_num_keyboard = (RelativeLayout)findViewById(R.id.rl_num_keyboard);
		rl_num_keyboard_bg = (RelativeLayout)findViewById(R.id.rl_num_keyboard_bg);
		rl_vol_control = (RelativeLayout)findViewById(R.id.rl_vol_control);
		
		rl_control_frame = (RelativeLayout)findViewById(R.id.rl_control_frame);
		rl_control_button = (RelativeLayout)findViewById(R.id.rl_control_button);
		
		btn_vol_add = (ImageView)findViewById(R.id.btn_vol_add);
		btn_vol_sub = (ImageView)findViewById(R.id.btn_vol_sub);
		
		btn_ok = (ImageView)findViewById(R.id.btn_ok);
		btn_up = (ImageView)findViewById(R.id.btn_up);
		btn_down = (ImageView)findViewById(R.id.btn_down);
		btn_left = (ImageView)findViewById(R.id.btn_left);
		btn_right = (ImageView)findViewById(R.id.btn_right);
		
		btn_switch_mode = (RelativeLayout)findViewById(R.id.btn_switch_mode);
		iv_mode = (ImageView)findViewById(R.id.iv_mode);
		tv_mode = (TextView)findViewById(R.id.tv_mode);
		
		button_list = new ArrayList<View>();
		button_list.add(learn_switch);
		button_list.add(learn_home);
		button_list.add(learn_menu);
		button_list.add(learn_back);
		button_list.add(learn_vol_add);
		button_list.add(learn_vol_sub);
		button_list.add(learn_btn_1);
		button_list.add(learn_btn_2);
		button_list.add(learn_btn_3);
		button_list.add(learn_btn_4);
		button_list.add(learn_btn_5);
		button_list.add(learn_num_0);
		button_list.add(learn_num_1);
		button_list.add(learn_num_2);
		button_list.add(learn_num_3);
		button_list.add(learn_num_4);
		button_list.add(learn_num_5);
		button_list.add(learn_num_6);
		button_list.add(learn_num_7);
		button_list.add(learn_num_8);
		button_list.add(learn_num_9);
		button_list.add(learn_num_channel);
		button_list.add(learn_num_vedio);
		button_list.add(btn_vol_add);
		button_list.add(btn_vol_sub);
		button_list.add(btn_left);
		button_list.add(btn_right);
		button_list.add(btn_up);
		button_list.add(btn_down);
		button_list.add(btn_ok);
	}
	
	private void setListener(){
		// All key views, both panels and learn_btn_num share one listener that dispatches on view
		// id.
		learn_switch.setOnClickListener(listener);
		learn_home.setOnClickListener(listener);
		learn_menu.setOnClickListener(listener);
		learn_back.setOnClickListener(listener);
		learn_vol_add.setOnClickListener(listener);
		learn_vol_sub.setOnClickListener(listener);
		learn_btn_num.setOnClickListener(listener);
		learn_btn_1.setOnClickListener(listener);
		learn_btn_2.setOnClickListener(listener);
		learn_btn_3.setOnClickListener(listener);
		learn_btn_4.setOnClickListener(listener);
		learn_btn_5.setOnClickListener(listener);
		learn_num_1.setOnClickListener(listener);
		learn_num_2.setOnClickListener(listener);
		learn_num_3.setOnClickListener(listener);
		learn_num_4.setOnClickListener(listener);
		learn_num_5.setOnClickListener(listener);
		learn_num_6.setOnClickListener(listener);
		learn_num_7.setOnClickListener(listener);
		learn_num_8.setOnClickListener(listener);
		learn_num_9.setOnClickListener(listener);
		learn_num_0.setOnClickListener(listener);
		learn_num_channel.setOnClickListener(listener);
		learn_num_vedio.setOnClickListener(listener);
		rl_num_keyboard_bg.setOnClickListener(listener);
		rl_num_keyboard.setOnClickListener(listener);
		rl_vol_control.setOnClickListener(listener);
		
		btn_up.setOnClickListener(listener);
		btn_down.setOnClickListener(listener);
		btn_left.setOnClickListener(listener);
		btn_right.setOnClickListener(listener);
		btn_ok.setOnClickListener(listener);
		btn_vol_add.setOnClickListener(listener);
		btn_vol_sub.setOnClickListener(listener);
		
		// Passes the device identity to RemoteLearnActivity; sta is not passed.
		btn_learn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RemoteControlActivity.this, RemoteLearnActivity.class);
				intent.putExtra("dev_mac", dev_mac);
				intent.putExtra("dev_port", dev_port);
				intent.putExtra("dev_id", dev_id);
				intent.putExtra("dev_mc", dev_mc);
				intent.putExtra("lid", lid);
				intent.putExtra("dev_type", dev_type);
				startActivity(intent);
			}
			
		});
		
		btn_back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
		
		// Toggles between the two control panels and saves the new mode so initData restores it
		// next time.
		btn_switch_mode.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(mode != MODE_BUTTON){
					rl_control_button.setVisibility(View.VISIBLE);
					rl_control_frame.setVisibility(View.GONE);
					tv_mode.setText(R.string.hw_control_mode_button);
					iv_mode.setImageResource(R.drawable.hw_control_button);
					mode = MODE_BUTTON;
				}else{
					rl_control_button.setVisibility(View.GONE);
					rl_control_frame.setVisibility(View.VISIBLE);
					tv_mode.setText(R.string.hw_control_mode_gesture);
					iv_mode.setImageResource(R.drawable.hw_control_gesture);
					mode = MODE_GESTURE;
				}
				spu_data.putInt("hw_control_mode", mode);
			}
			
		});
		
		// Every touch on the gesture frame goes to the detector; returning true keeps the rest of
		// each gesture's events coming, so flings and long presses can be recognised.
		mGestureDetector = new GestureDetector(this, new MyOnGestureListener());  
		rl_control_frame.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
            	mGestureDetector.onTouchEvent(event);
				return true;
			}
        });
	}
	
	/**
	 * Dispatches clicks by view id: volume, arrow, OK and learned keys send a command through
	 * control using the view's tag as key, while panel views only change visibility.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(final View v) {
        	// Returns without any action for this view id.
        	if(v.getId() == R.id.rl_num_keyboard_bg){
        		return;
        	}else if(v.getId() == R.id.learn_vol_add || v.getId() == R.id.btn_vol_add){
        		// The "0000" passed here is replaced in getModel by "02ff" unless the tag is
        		// "hw_on_off_key".
        		control("0000",v.getTag().toString());
        		return;
        	}else if(v.getId() == R.id.learn_vol_sub || v.getId() == R.id.btn_vol_sub){
        		control("0000",v.getTag().toString());
        		return;
        	}
        	
        	// Tapping the keyboard panel itself closes it; the later switches match nothing for
        	// this id.
        	if(v.getId() == R.id.rl_num_keyboard){
        		rl_num_keyboard.setVisibility(View.GONE);
        	}
        	
        	if(v.getId() == R.id.rl_vol_control){
        		rl_vol_control.setVisibility(View.GONE);
        	}
        	
        	// Opens the number pad; no command is sent for this view.
        	if(v.getId() == R.id.learn_btn_num){
        		rl_num_keyboard.setVisibility(View.VISIBLE);
        	}
        	
        	switch (v.getId()) {
			case R.id.btn_ok:
				control("02ff",v.getTag().toString());
				return;
			case R.id.btn_up:
				control("02ff",v.getTag().toString());
				return;
			case R.id.btn_down:
				control("02ff",v.getTag().toString());
				return;
			case R.id.btn_left:
				control("02ff",v.getTag().toString());
				return;
			case R.id.btn_right:
				control("02ff",v.getTag().toString());
				return;
			default:
				break;
			}
        	
        	switch (v.getId()) {
			case R.id.learn_back:
			case R.id.learn_btn_1:
			case R.id.learn_btn_2:
			case R.id.learn_btn_3:
			case R.id.learn_btn_4:
			case R.id.learn_btn_5:
			case R.id.learn_menu:
			case R.id.learn_home:
			case R.id.learn_num_0:
			case R.id.learn_num_1:
			case R.id.learn_num_2:
			case R.id.learn_num_3:
			case R.id.learn_num_4:
			case R.id.learn_num_5:
			case R.id.learn_num_6:
			case R.id.learn_num_7:
			case R.id.learn_num_8:
			case R.id.learn_num_9:
			case R.id.learn_num_channel:
			case R.id.learn_num_vedio:
				control("02ff",v.getTag().toString());
				return;
			default:
				break;
			}
        	
        	switch (v.getId()) {
			case R.id.learn_switch:
				// Picks the toggle opposite to the last known state: sta "01" sends "00ff",
				// anything else "01ff". getModel keeps "01ff" only when the tag is
				// "hw_on_off_key"; e.g. with sta "00" and that tag, [sta] becomes "01ff", while
				// any other tag yields "02ff".
				if(sta.equals("01")){
					control("00ff",v.getTag().toString());
				}else{
					control("01ff",v.getTag().toString());
				}
				return;
			default:
				break;
			}
        }
    };
    
    /**
     * Called after keys load: learned keys get the _3 look and the shared listener again,
     * unlearned keys get the _1 look but keep the listener from setListener, so pressing them
     * reaches control and shows the not-learned toast.
     */
    private void initLayout(){
    	for(int i = 0;i < button_list.size();i++){
    		View view = button_list.get(i);
    		// Every view in button_list needs a non-null tag, or toString throws here.
    		if(isSetted(view.getTag().toString())){
    			setIcon(view,true);
    			view.setOnClickListener(listener);
    		}else{
    			setIcon(view,false);
    		}
    	}
    }
    
    /**
     * Chooses a drawable name from the view id and the learned flag, then resolves it by name at
     * run time; the text-key cases also set the text color.
     */
    public void setIcon(View v,boolean useable){
    	if(v == null) return;
    	// Stays empty for ids not listed, and getIdentifier then returns 0, which
    	// setBackgroundResource treats as removing the background.
    	String res = "";
    	if(useable){
    		switch (v.getId()) {
			case R.id.learn_switch:
				res = "learn_switch_3";
				break;
			case R.id.learn_home:
				res = "learn_home_3";
				break;
			case R.id.learn_menu:
				res = "learn_menu_3";
				break;
			case R.id.learn_back:
				res = "learn_back_3";
				break;
			case R.id.learn_vol_add:
				res = "learn_vol_add_3";
				break;
			case R.id.learn_vol_sub:
				res = "learn_vol_sub_3";
				break;
			case R.id.learn_btn_1:
			case R.id.learn_btn_2:
			case R.id.learn_btn_3:
			case R.id.learn_btn_4:
			case R.id.learn_btn_5:
			case R.id.learn_btn_num:
				setTestColor((TextView)v, 3);
				res = "learn_btn_bg_3";
				break;
			case R.id.learn_num_1:
			case R.id.learn_num_2:
			case R.id.learn_num_3:
			case R.id.learn_num_4:
			case R.id.learn_num_5:
			case R.id.learn_num_6:
			case R.id.learn_num_7:
			case R.id.learn_num_8:
			case R.id.learn_num_9:
			case R.id.learn_num_0:
			case R.id.learn_num_channel:
			case R.id.learn_num_vedio:
				setTestColor((TextView)v, 3);
				res = "learn_num_bg_3";
				break;
			case R.id.btn_vol_add:
				res = "learn_vol_add_3";
				break;
			case R.id.btn_vol_sub:
				res = "learn_vol_sub_3";
				break;
			case R.id.learn_up:
			case R.id.btn_up:
				res = "learn_up_3";
				break;
			case R.id.learn_down:
			case R.id.btn_down:
				res = "learn_down_3";
				break;
			case R.id.learn_left:
			case R.id.btn_left:
				res = "learn_left_3";
				break;
			case R.id.learn_right:
			case R.id.btn_right:
				res = "learn_right_3";
				break;
			case R.id.learn_ok:
			case R.id.btn_ok:
				res = "learn_ok_3";
				break;
			default:
				break;
			}
    	}else{
    		switch (v.getId()) {
			case R.id.learn_switch:
				res = "learn_switch_1";
				break;
			case R.id.learn_home:
				res = "learn_home_1";
				break;
			case R.id.learn_menu:
				res = "learn_menu_1";
				break;
			case R.id.learn_back:
				res = "learn_back_1";
				break;
			case R.id.learn_vol_add:
				res = "learn_vol_add_1";
				break;
			case R.id.learn_vol_sub:
				res = "learn_vol_sub_1";
				break;
				
			case R.id.learn_btn_1:
			case R.id.learn_btn_2:
			case R.id.learn_btn_3:
			case R.id.learn_btn_4:
			case R.id.learn_btn_5:
			case R.id.learn_btn_num:
				res = "learn_btn_bg_1";
				setTestColor((TextView)v, 1);
				break;
			case R.id.learn_num_1:
			case R.id.learn_num_2:
			case R.id.learn_num_3:
			case R.id.learn_num_4:
			case R.id.learn_num_5:
			case R.id.learn_num_6:
			case R.id.learn_num_7:
			case R.id.learn_num_8:
			case R.id.learn_num_9:
			case R.id.learn_num_0:
			case R.id.learn_num_channel:
			case R.id.learn_num_vedio:
				res = "learn_num_bg_1";
				setTestColor((TextView)v, 1);
				break;
			case R.id.btn_vol_add:
				res = "learn_vol_add_1";
				break;
			case R.id.btn_vol_sub:
				res = "learn_vol_sub_1";
				break;
			case R.id.learn_up:
			case R.id.btn_up:
				res = "learn_up_1";
				break;
			case R.id.learn_down:
			case R.id.btn_down:
				res = "learn_down_1";
				break;
			case R.id.learn_left:
			case R.id.btn_left:
				res = "learn_left_1";
				break;
			case R.id.learn_right:
			case R.id.btn_right:
				res = "learn_right_1";
				break;
			case R.id.learn_ok:
			case R.id.btn_ok:
				res = "learn_ok_1";
				break;

			default:
				break;
			}
    	}
    	Log.i("ResLog", "res == "+res);
    	// Resolved by name, so a drawable missing from resources gives 0 at run time instead of a
    	// build error.
    	int rc = getResources().getIdentifier(res, "drawable", getPackageName()); 
    	v.setBackgroundResource(rc);
    	
    	// The five custom keys show the learned name from keyMap, or the generic custom label when
    	// keyMap has no entry for the tag.
    	if(v.getId() == learn_btn_1.getId()
    			||v.getId() == learn_btn_2.getId()
    			||v.getId() == learn_btn_3.getId()
    			||v.getId() == learn_btn_4.getId()
    			||v.getId() == learn_btn_5.getId()){
    		TextView tv = (TextView)v;
    		tv.setText(getKeyName(v));
    	}
    }
    
    /**
     * Index 1 is used for unlearned keys and 3 for learned ones; any index not listed leaves the
     * color unchanged.
     */
    private void setTestColor(TextView tv,int index){
    	switch (index) {
		case 1:
			tv.setTextColor(Color.parseColor("#565656"));
			break;
		case 2:
			tv.setTextColor(Color.parseColor("#ffffff"));
			break;
		case 3:
			tv.setTextColor(Color.parseColor("#333333"));
			break;
		default:
			break;
		}
    }
    
    /**
     * Returns a label for a key id; only learn_btn_1 to learn_btn_5 read keyMap, the rest use
     * fixed strings, and ids not listed give an empty string.
     */
    private String getKeyName(View v){
    	String keyName = "";
    	switch (v.getId()) {
		case R.id.learn_back:
			keyName = getString(R.string.button_back);
			break;
		case R.id.learn_btn_1:
		case R.id.learn_btn_2:
		case R.id.learn_btn_3:
		case R.id.learn_btn_4:
		case R.id.learn_btn_5:
			// The view tag itself is the map key, so it must equal the key string the server
			// returned.
			String name = keyMap.get(v.getTag());
			if(name!=null){
				keyName = name;
			}else{
				keyName = getString(R.string.button_custom);
			}
			break;
		case R.id.learn_down:
			keyName = getString(R.string.button_down);
			break;
		case R.id.learn_home:
			keyName = getString(R.string.button_home);
			break;
		case R.id.learn_left:
			keyName = getString(R.string.button_left);
			break;
		case R.id.learn_menu:
			keyName = getString(R.string.button_menu);
			break;
		case R.id.learn_num_0:
			keyName = "0";
			break;
		case R.id.learn_num_1:
			keyName = "1";
			break;
		case R.id.learn_num_2:
			keyName = "2";
			break;
		case R.id.learn_num_3:
			keyName = "3";
			break;
		case R.id.learn_num_4:
			keyName = "4";
			break;
		case R.id.learn_num_5:
			keyName = "5";
			break;
		case R.id.learn_num_6:
			keyName = "6";
			break;
		case R.id.learn_num_7:
			keyName = "7";
			break;
		case R.id.learn_num_8:
			keyName = "8";
			break;
		case R.id.learn_num_9:
			keyName = "9";
			break;
		case R.id.learn_num_channel:
			keyName = "-/--";
			break;
		case R.id.learn_num_vedio:
			keyName = getString(R.string.button_vedio);
			break;
		case R.id.learn_ok:
			keyName = "OK";
			break;
		case R.id.learn_right:
			keyName = getString(R.string.button_right);
			break;
		case R.id.learn_switch:
			keyName = getString(R.string.button_switch);
			break;
		case R.id.learn_up:
			keyName = getString(R.string.button_up);
			break;
		case R.id.learn_vol_add:
			keyName = getString(R.string.button_vol_add);
			break;
		case R.id.learn_vol_sub:
			keyName = getString(R.string.button_vol_sub);
			break;

		default:
			break;
		}
    	return keyName;
    }
    
    /**
     * A key counts as learned once LoadDataTask has put its tag into keyMap; the name value is not
     * checked.
     */
    private boolean isSetted(String key){
		if(keyMap.containsKey(key)){
			return true;
		}
		return false;
	}
    
    /**
     * Gesture-mode handler: a tap sends the OK key, a long press opens the volume panel, and a
     * fling sends an arrow key.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener{
    	@Override
    	public boolean onSingleTapUp(MotionEvent e) {
    		// Sent with the fixed tag "hw_ok_key", so it only goes out if the server listed that
    		// key.
    		control("0000","hw_ok_key");
    		return super.onSingleTapUp(e);
    	}

    	@Override
    	public void onLongPress(MotionEvent e) {
    		rl_vol_control.setVisibility(View.VISIBLE);
    		super.onLongPress(e);
    	}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// The larger displacement decides the axis. E.g. from (300,100) to (100,150): disX 200
			// beats disY 50, and x decreased, so hw_left_key is sent.
			float disX = Math.abs(e1.getX() - e2.getX());
			float disY = Math.abs(e1.getY()- e2.getY());
			if (disX > disY) {//屏幕的横向滑动
				if (e1.getX() > e2.getX()) {
					toast(R.string.button_left);
					control("0000","hw_left_key");
				} else {
					toast(R.string.button_right);
					control("0000","hw_right_key");
				}
			} else {//屏幕的纵向滑动
				if (e1.getY() > e2.getY()) {
					toast(R.string.button_up);
					control("0000","hw_top_key");
				} else {
					toast(R.string.button_down);
					control("0000","hw_bottom_key");
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
    }
	
    /**
     * Builds the command string from the template in "model". The incoming sta is always replaced:
     * "02ff" for any key but "hw_on_off_key", and for that key "01ff" when the handler asked for
     * "01ff", otherwise "00ff".
     */
    public String getModel(String sta,String key){
    	Log.i("new log", "sta == "+sta);
    	if(!key.equals("hw_on_off_key")){
			sta = "02ff";
		}else{
			if(sta.equals("01ff")){
				sta = "01ff";
			}else{
				sta = "00ff";
			}
		}
    	if(!isSetted(key)){
    		try {
				toast(R.string.button_not_learn);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	// dev_port is decimal and is written as two hex digits; dev_mac, dev_port and dev_id must
    	// be non-null here or this throws.
    	String port = "00" + Integer.toHexString(Integer.valueOf(dev_port));
    	// dev_port is padded and cut to two hex digits: "10" gives hex "a", padded "00a", so
    	// [dev_port] becomes "0a"; values above 255 keep only their last two hex digits, e.g. 300
    	// gives "12c" and then "2c".
    	String str = model.replace("[dev_mac]", dev_mac)
    			.replace("[dev_port]", port.substring(port.length() - 2))
    			.replace("[sta]", sta);
    	// lid is left-padded with zeros and cut to its last 8 characters: "123" becomes
    	// "00000000123" then "00000123"; a longer lid keeps only its last 8.
    	String str_lid = "00000000"+lid;
    	str_lid = str_lid.substring(str_lid.length()-8);
    	str = str.replace("[lid]", str_lid);
    	// The key is padded with '*' and cut to exactly 20 characters: "hw_ok_key" (9 characters)
    	// gains 11 asterisks, and a key over 20 characters loses its tail.
    	key+="********************";
    	key = (String) key.subSequence(0, 20);
    	str = str.replace("[hw_key]", key);
    	// dev_id is padded like lid to 8 characters, e.g. "42" becomes "00000042".
    	String str_id = "00000000"+dev_id;
    	str = str.replace("[dev_id]", str_id.substring(str_id.length()-8, str_id.length()));
    	Log.i("new log", "str == "+str);
    	return str;
    }
    
    /**
     * Sends one command for key: keys missing from keyMap only show a toast, so nothing is sent
     * until LoadDataTask has filled keyMap.
     */
    public void control(String sta,String key){
    	Log.i("new log", "key == "+key);
    	if(!isSetted(key)){
    		try {
				toast(R.string.button_not_learn);
			} catch (Exception e) {
				e.printStackTrace();
			}
    		return;
    	}
		String model = getModel(sta,key);
		SocketOperations.setDevSta(model);
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back first closes the number pad, then the volume panel, and only when neither is
    	// visible falls through to the default handling.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		if(rl_num_keyboard.getVisibility() == View.VISIBLE){
    			rl_num_keyboard.setVisibility(View.GONE);
    			return true;
    		}else if(rl_vol_control.getVisibility() == View.VISIBLE){
    			rl_vol_control.setVisibility(View.GONE);
    			return true;
    		}
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning from RemoteLearnActivity reloads learned keys; keyMap
		// is never cleared, so keys from earlier loads stay in it.
		String type = HttpInterfaces.api_sel_user_code.replace("[type]", dev_type);
		String url;
		// With lid "00000000" the key list is requested by dev_id and the learn button is hidden.
		if(lid.equals("00000000")){
			url = type.replace("[lid]", dev_id);
			btn_learn.setVisibility(View.GONE);
		}else{
			url = type.replace("[lid]", lid);
		}
		Log.i("new log", "url == "+url);
		new LoadDataTask().execute(url);
	}
	
	/**
	 * Fetches the key list on a background thread while showing a dialog that outside touches
	 * don't close, then restyles keys on the UI thread.
	 */
	private class LoadDataTask extends AsyncTask<String, Integer, Object> {
		ProgressDialog pDialog;
		
		public LoadDataTask(){
			pDialog = new ProgressDialog(RemoteControlActivity.this);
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
				//将字符串转为List<Map<String,Object>>格式
    			String json_control = OkHttpUtils.get().url(params[0]).build().execute().body().string();
    			Log.i("new log", "json == "+json_control);
    			// Each result entry adds its key and key_name to keyMap, replacing any earlier
    			// name for the same key.
    			List<Map<String,Object>> list = JsonUtils.jsonStringToList(json_control, 
    					new String[]{"key","key_name"}, "result");
    			for(int i = 0;i < list.size();i++){
    				Map<String,Object> temp_map = list.get(i);
    				keyMap.put(temp_map.get("key").toString(), temp_map.get("key_name").toString());
    			}
			}catch (IOException e) {
				e.printStackTrace();
			}
			return keyMap;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(result!=null){
				initLayout();
			}
			pDialog.dismiss();
		}
		
	}
	
	/**
	 * Handles the two actions registered in initData, comparing the action string to decide which
	 * branch runs.
	 */
	private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals(ConstantUtils.ACTION_NAME.GET_HW_YXBZ)){
				String data = intent.getStringExtra("data");
				// lid is parsed as a decimal number, so "00000000" gives 0 and hides the button;
				// the button shows only when data is not "2" and lid is at least 10000.
				if(data.equals("2") || Integer.valueOf(lid)<10000){
					btn_learn.setVisibility(View.GONE);
				}else{
					btn_learn.setVisibility(View.VISIBLE);
					btn_learn.setImageResource(R.drawable.edit_icon);
				}
			}else if(action.equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)){
					// The updated sta is read by the learn_switch branch of the listener to choose
					// which toggle code to send.
					String str_id = intent.getStringExtra("dev_id");
					String str_sta = intent.getStringExtra("sta");
					if(dev_id.equals(str_id)){
						// Only a 2-character status for this dev_id replaces sta. Any other
						// length is ignored.
						if(str_sta!=null && str_sta.length() == 2)
						sta = str_sta;
				}
			}
		}
		
	}; 
	
}
