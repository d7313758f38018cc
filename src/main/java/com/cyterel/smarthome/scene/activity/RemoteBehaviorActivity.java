/*
 * Lets the user pick one key of a learned infrared remote and returns it to the caller as a
 * command string. onCreate builds a query URL from the intent extras and starts LoadDataTask,
 * which fills keyMap with the remote's learned keys and then repaints every key through
 * initLayout. The shared click listener tracks the selected key in cur_id and repaints it with
 * setIcon. It also stores the command built by getModel in set_sta and a label in note. The save
 * button hands sta and note back with result code 1.
 */
package com.cyterel.smarthome.scene.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红外学习遥控（委托行为）
 *
 */
public class RemoteBehaviorActivity extends BaseActivity {

	private ImageView learn_switch;
	private ImageView learn_home;
	private ImageView learn_menu;
	private ImageView learn_back;

	private ImageView learn_vol_add;
	private ImageView learn_vol_sub;
	private ImageView learn_up;
	private ImageView learn_down;
	private ImageView learn_left;
	private ImageView learn_right;
	private ImageView learn_ok;

	private TextView learn_btn_1;
	private TextView learn_btn_2;
	private TextView learn_btn_3;
	private TextView learn_btn_4;
	private TextView learn_btn_5;

	private TextView learn_num_1;
	private TextView learn_num_2;
	private TextView learn_num_3;
	private TextView learn_num_4;
	private TextView learn_num_5;
	private TextView learn_num_6;
	private TextView learn_num_7;
	private TextView learn_num_8;
	private TextView learn_num_9;
	private TextView learn_num_0;
	private TextView learn_num_channel;
	private TextView learn_num_vedio;
	
	// main
	private ImageView btn_back;
	private TextView name;
	private ImageView btn_ok;
	/**
	 * Every key view whose background and text colour are switched between normal, selected and
	 * learned states; initLayout walks it after loading.
	 */
	private List<View> buttom_list;

	// 父传子数据
	private String dev_id;
	private String dev_mc;
	private String lid;
	private String dev_type;

	// 里面装的是遥控器上有的按钮的key及其学习名称
	private Map<String, String> keyMap;

	/**
	 * Command for the currently selected key; stays null until a key is tapped, which the save
	 * button uses to detect "nothing chosen".
	 */
	private String set_sta;

	/**
	 * Resource id of the selected key view, 0 while nothing has been selected yet.
	 */
	private int cur_id = 0;

	private RelativeLayout rl_num_keyboard;
	private RelativeLayout rl_num_keyboard_bg;
	private TextView learn_btn_num;

    /**
     * Command template; getModel substitutes each bracketed placeholder in turn.
     */
    private String sta_model = "0014[sta][dev_id][lid][hw_key]";
	/**
	 * Human-readable label of the chosen key, returned next to sta.
	 */
	private String note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_learn);
		Intent intent = getIntent();
		dev_id = intent.getStringExtra("dev_id");
		dev_mc = intent.getStringExtra("dev_mc");
		lid = intent.getStringExtra("lid");
		dev_type = intent.getStringExtra("dev_type");
		keyMap = new HashMap<String, String>();

		myFindViewById();
		setListener();

		name.setText(dev_mc); // 遥控器名称
		btn_ok.setImageResource(R.drawable.save_icon); // ok显示为勾
		// The lookup URL gets [type] from dev_type and [lid] from either lid or dev_id, depending
		// on the check below.
		String task_url = HttpInterfaces.api_sel_user_code.replace("[type]",
				dev_type);
		// lid 为 00000000 时按 dev_id 查询
		if (lid.equals("00000000")) {
			task_url = task_url.replace("[lid]", dev_id);
		} else {
			task_url = task_url.replace("[lid]", lid);
		}
		// 获取遥控器按钮功能 存入 keyMap
		LoadDataTask dataTask = new LoadDataTask();
		// Runs asynchronously; keys are shown in their initial layout state until onPostExecute
		// repaints them.
		dataTask.execute(task_url);
	}

	private void myFindViewById() {
		name = (TextView) findViewById(R.id.name);
		learn_switch = (ImageView) findViewById(R.id.learn_switch);
		learn_home = (ImageView) findViewById(R.id.learn_home);
		learn_menu = (ImageView) findViewById(R.id.learn_menu);
		learn_back = (ImageView) findViewById(R.id.learn_back);

		learn_vol_add = (ImageView) findViewById(R.id.learn_vol_add);
		learn_vol_sub = (ImageView) findViewById(R.id.learn_vol_sub);
		learn_up = (ImageView) findViewById(R.id.learn_up);
		learn_down = (ImageView) findViewById(R.id.learn_down);
		learn_left = (ImageView) findViewById(R.id.learn_left);
		learn_right = (ImageView) findViewById(R.id.learn_right);
		learn_ok = (ImageView) findViewById(R.id.learn_ok);

		learn_btn_1 = (TextView) findViewById(R.id.learn_btn_1);
		learn_btn_2 = (TextView) findViewById(R.id.learn_btn_2);
		learn_btn_3 = (TextView) findViewById(R.id.learn_btn_3);
		learn_btn_4 = (TextView) findViewById(R.id.learn_btn_4);
		learn_btn_5 = (TextView) findViewById(R.id.learn_btn_5);

		learn_num_1 = (TextView) findViewById(R.id.learn_num_1);
		learn_num_2 = (TextView) findViewById(R.id.learn_num_2);
		learn_num_3 = (TextView) findViewById(R.id.learn_num_3);
		learn_num_4 = (TextView) findViewById(R.id.learn_num_4);
		learn_num_5 = (TextView) findViewById(R.id.learn_num_5);
		learn_num_6 = (TextView) findViewById(R.id.learn_num_6);
		learn_num_7 = (TextView) findViewById(R.id.learn_num_7);
		learn_num_8 = (TextView) findViewById(R.id.learn_num_8);
		learn_num_9 = (TextView) findViewById(R.id.learn_num_9);
		learn_num_0 = (TextView) findViewById(R.id.learn_num_0);

		learn_num_channel = (TextView) findViewById(R.id.learn_num_channel);
		learn_num_vedio = (TextView) findViewById(R.id.learn_num_vedio);

		// 需要改变图标的按钮集合
		buttom_list = new ArrayList<View>();
		buttom_list.add(learn_switch);
		buttom_list.add(learn_home);
		buttom_list.add(learn_menu);
		buttom_list.add(learn_back);
		buttom_list.add(learn_up);
		buttom_list.add(learn_down);
		buttom_list.add(learn_left);
		buttom_list.add(learn_right);
		buttom_list.add(learn_ok);
		buttom_list.add(learn_vol_add);
		buttom_list.add(learn_vol_sub);
		buttom_list.add(learn_btn_1);
		buttom_list.add(learn_btn_2);
		buttom_list.add(learn_btn_3);
		buttom_list.add(learn_btn_4);
		buttom_list.add(learn_btn_5);
		buttom_list.add(learn_num_0);
		buttom_list.add(learn_num_1);
		buttom_list.add(learn_num_2);
		buttom_list.add(learn_num_3);
		buttom_list.add(learn_num_4);
		buttom_list.add(learn_num_5);
		buttom_list.add(learn_num_6);
		buttom_list.add(learn_num_7);
		buttom_list.add(learn_num_8);
		buttom_list.add(learn_num_9);
		buttom_list.add(learn_num_channel);
		buttom_list.add(learn_num_vedio);

		// 下方小键盘
		learn_btn_num = (TextView) findViewById(R.id.learn_btn_num);
		rl_num_keyboard = (RelativeLayout) findViewById(R.id.rl_num_keyboard);
		rl_num_keyboard_bg = (RelativeLayout) findViewById(R.id.rl_num_keyboard_bg);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
	}

	private void setListener() {
		learn_switch.setOnClickListener(listener);
		learn_home.setOnClickListener(listener);
		learn_menu.setOnClickListener(listener);
		learn_back.setOnClickListener(listener);
		learn_vol_add.setOnClickListener(listener);
		learn_vol_sub.setOnClickListener(listener);
		learn_up.setOnClickListener(listener);
		learn_down.setOnClickListener(listener);
		learn_left.setOnClickListener(listener);
		learn_right.setOnClickListener(listener);
		learn_ok.setOnClickListener(listener);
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

		btn_back.setOnClickListener(listener);
		btn_ok.setOnClickListener(listener);
		learn_btn_num.setOnClickListener(listener);
		rl_num_keyboard.setOnClickListener(listener);
		// The background container has no case in the click switch, so a click on it does nothing.
		rl_num_keyboard_bg.setOnClickListener(listener);
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			case R.id.btn_ok:
				// 未选择按钮时，提示是否退出
				if (set_sta == null) {
					StaDialog.Builder builder = new StaDialog.Builder(
							RemoteBehaviorActivity.this);
					builder.setTitle(R.string.you_have_not_select_any_button)
							.setPositiveButton(R.string.yes,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									})
							.setNegativeButton(R.string.no,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).create().show();
				} else {
					Intent intent = new Intent();
					intent.putExtra("sta", set_sta);
					intent.putExtra("note", note);
					// Result code 1 with extras "sta" and "note" is what the caller receives on
					// save; finishing through btn_back sets no result.
					setResult(1, intent);
					finish();
				}
				break;

			case R.id.learn_btn_num:
				rl_num_keyboard.setVisibility(View.VISIBLE);
				break;

			case R.id.rl_num_keyboard:
				rl_num_keyboard.setVisibility(View.GONE);
				break;

			case R.id.learn_switch:
			case R.id.learn_home:
			case R.id.learn_menu:
			case R.id.learn_back:
			case R.id.learn_vol_add:
			case R.id.learn_vol_sub:
			case R.id.learn_up:
			case R.id.learn_down:
			case R.id.learn_left:
			case R.id.learn_right:
			case R.id.learn_ok:
			case R.id.learn_btn_1:
			case R.id.learn_btn_2:
			case R.id.learn_btn_3:
			case R.id.learn_btn_4:
			case R.id.learn_btn_5:
			// 数字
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
				// Selection is exclusive: the previous key is first restored to learned (3) or
				// normal (1), then the tapped key gets state 2.
				if (cur_id == 0) { // 没有上一个按钮被点击过
					cur_id = v.getId();
					setIcon(v, 2); // 选中的图标
				} else { // 有上一个被点击
					View view = findViewById(cur_id);// 上一个view
					if (isSetted(view)) {
						setIcon(view, 3);
					} else {
						setIcon(view, 1);
					}
					cur_id = v.getId();
					setIcon(v, 2);
				}

				// The view tag is the key used in keyMap. getModel builds a command even for an
				// unlearned key, after showing a toast.
				set_sta = getModel("0000", v.getTag().toString());
				if (set_sta == null) {
					if (isSetted(v)) {
						setIcon(v, 3);
					} else {
						setIcon(v, 1);
					}
				}
				// For example tapping learn_num_5 gives "[5] " followed by the localized button
				// word.
				note = "[" + getKeyName(v) + "] " + getString(R.string.button);
				break;
			}
		}
	};

	// 遥控器所有按钮变正常
	private void initLayout() {
		for (int i = 0; i < buttom_list.size(); i++) {
			View b = buttom_list.get(i);
			if (isSetted(b)) {
				setIcon(b, 3);
				b.setOnClickListener(listener);
			} else {
				setIcon(b, 1);
			}
		}
	}

	/**
	 * 根据view的id改变图标
	 * 
	 * @param view
	 * @param state
	 *            1：正常 2：选中 3：学习
	 */
	public void setIcon(View view, int state) {
		if (view == null) {
			return;
		}
		String res_name = "";
		switch (view.getId()) {
		case R.id.learn_switch:
			res_name = "learn_switch_" + state;
			break;
		case R.id.learn_home:
			res_name = "learn_home_" + state;
			break;
		case R.id.learn_menu:
			res_name = "learn_menu_" + state;
			break;
		case R.id.learn_back:
			res_name = "learn_back_" + state;
			break;
		case R.id.learn_vol_add:
			res_name = "learn_vol_add_" + state;
			break;
		case R.id.learn_vol_sub:
			res_name = "learn_vol_sub_" + state;
			break;
		case R.id.learn_up:
			res_name = "learn_up_" + state;
			break;
		case R.id.learn_down:
			res_name = "learn_down_" + state;
			break;
		case R.id.learn_left:
			res_name = "learn_left_" + state;
			break;
		case R.id.learn_right:
			res_name = "learn_right_" + state;
			break;
		case R.id.learn_ok:
			res_name = "learn_ok_" + state;
			break;
		case R.id.learn_btn_1:
		case R.id.learn_btn_2:
		case R.id.learn_btn_3:
		case R.id.learn_btn_4:
		case R.id.learn_btn_5:
		case R.id.learn_btn_num:
			res_name = "learn_btn_bg_" + state;
			// Text keys share one background family and also need their text colour changed to
			// stay readable on it.
			setTestColor((TextView) view, state);
			break;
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
			res_name = "learn_num_bg_" + state;
			setTestColor((TextView) view, state);
			break;
		default:
			break;
		}

		// getIdentifier returns 0 when no drawable of that name exists, and
		// setBackgroundResource(0) then removes the background.
		int res = getResources().getIdentifier(res_name, "drawable",
				this.getPackageName());
		Log.i("new log", "res == " + res + "name == " + res_name);
		view.setBackgroundResource(res);

		// 设置文字
		if (view.getId() == learn_btn_1.getId()
				|| view.getId() == learn_btn_2.getId()
				|| view.getId() == learn_btn_3.getId()
				|| view.getId() == learn_btn_4.getId()
				|| view.getId() == learn_btn_5.getId()) {
			((TextView) view).setText(getKeyName(view));
		}
	}

	/***
	 * 设置文字颜色
	 * 
	 * @param textView
	 * @param state
	 */
	private void setTestColor(TextView textView, int state) {

		switch (state) {
		case 1:
			textView.setTextColor(Color.parseColor("#565656"));
			break;
		case 2:
			textView.setTextColor(Color.parseColor("#ffffff"));
			break;

		case 3:
			textView.setTextColor(Color.parseColor("#333333"));
			break;
		default:
			break;
		}
	}

	// 已经学习过的功能键赋值
	private boolean isSetted(View view) {
		if (keyMap.containsKey(view.getTag())) { // Tag=key Text=key_name
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same membership test as above, but for a raw key string taken from a tag.
	 */
	private boolean isSetted(String view) {
		if (keyMap.containsKey(view)) { // Tag=key Text=key_name
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fixed keys get fixed or localized labels, and the custom buttons use the learned name from
	 * keyMap. Ids not listed here give an empty string.
	 */
	private String getKeyName(View v) {
		switch (v.getId()) {
		case R.id.learn_switch:
			return getString(R.string.button_switch);
		case R.id.learn_home:
			return getString(R.string.button_home);
		case R.id.learn_menu:
			return getString(R.string.button_menu);
		case R.id.learn_back:
			return getString(R.string.button_back);
		case R.id.learn_vol_add:
			return getString(R.string.button_vol_add);
		case R.id.learn_vol_sub:
			return getString(R.string.button_vol_sub);
		case R.id.learn_up:
			return getString(R.string.button_up);
		case R.id.learn_down:
			return getString(R.string.button_down);
		case R.id.learn_left:
			return getString(R.string.button_left);
		case R.id.learn_right:
			return getString(R.string.button_right);
		case R.id.learn_ok:
			return "OK";
		case R.id.learn_btn_1:
		case R.id.learn_btn_2:
		case R.id.learn_btn_3:
		case R.id.learn_btn_4:
		case R.id.learn_btn_5:
			String s = keyMap.get(v.getTag());
			if (s != null) {
				return s;
			} else {
				return getString(R.string.button_custom);
			}
		case R.id.learn_num_1:
			return "1";
		case R.id.learn_num_2:
			return "2";
		case R.id.learn_num_3:
			return "3";
		case R.id.learn_num_4:
			return "4";
		case R.id.learn_num_5:
			return "5";
		case R.id.learn_num_6:
			return "6";
		case R.id.learn_num_7:
			return "7";
		case R.id.learn_num_8:
			return "8";
		case R.id.learn_num_9:
			return "9";
		case R.id.learn_num_0:
			return "0";
		case R.id.learn_num_channel:
			return "-/--";
		case R.id.learn_num_vedio:
			return getString(R.string.button_vedio);
		default:
			return "";
		}
	}

	/**
	 * Fetches the remote's learned keys while a modal progress dialog is shown, then repaints the
	 * keys on the UI thread.
	 */
	private class LoadDataTask extends AsyncTask<String, Integer, Object> {
		private ProgressDialog pDialog = new ProgressDialog(
				RemoteBehaviorActivity.this);

		public LoadDataTask() {
			pDialog.setTitle(R.string.loading);
			pDialog.setMessage(getString(R.string.loading_tips));
			// Touches outside the dialog do not cancel it; it only goes away in onPostExecute.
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
				String result = OkHttpUtils.get().url(params[0]).build()
						.execute().body().string();

				// Reads the "result" array of the response and keeps only the "key" and "key_name"
				// fields of each element.
				List<Map<String, Object>> keyList = JsonUtils
						.jsonStringToList(result, new String[] { "key",
								"key_name" }, "result");
				for (int i = 0; i < keyList.size(); i++) {
					Map<String, Object> item = keyList.get(i);
					// keyMap is filled on the background thread; the UI reads it only after
					// onPostExecute runs. A repeated key overwrites the earlier name.
					keyMap.put(item.get("key").toString(), item.get("key_name")
							.toString());
				}
				return keyMap;
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Reached after an IOException, so onPostExecute skips the repaint.
			return null;
		}

		@Override
		protected void onPostExecute(Object object) {
			super.onPostExecute(object);
			if (object != null) {
				initLayout(); // 遥控器按钮变正常
			}
			// The dialog is dismissed whether or not loading succeeded.
			pDialog.dismiss();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the number keypad is open, Back only closes the keypad instead of leaving the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK // 拦截返回键
				&& rl_num_keyboard.getVisibility() == View.VISIBLE) {
			rl_num_keyboard.setVisibility(View.GONE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds the command as the template prefix, then sta, the last eight characters of dev_id
	 * left-padded with '0', lid unchanged, and hw_key right-padded with '*' and cut to 20
	 * characters. Longer dev_id values keep only their last 8 characters, and longer keys keep
	 * only their first 20. For example sta "0000", dev_id "123" and hw_key "k1" give "00140000" +
	 * "00000123" + lid + "k1" followed by 18 '*'.
	 */
	public String getModel(String sta, String hw_key) {
		boolean ret = isSetted(hw_key);
		if (!ret) {
			try {
				// Only warns the user; the command is still built and returned for an unlearned
				// key.
				toast(R.string.button_not_learn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String r = sta_model.replace("[sta]", sta);
		r = r.replace("[lid]", lid);
		// Prefixing eight zeros guarantees at least eight characters, so the substring below never
		// starts at a negative index.
		String tmp = "00000000" + dev_id;
		r = r.replace("[dev_id]", tmp.substring(tmp.length() - 8, tmp.length()));
		r = r.replace("[hw_key]", (hw_key + "********************")
				.subSequence(0, 20));
		return r;
	}
}
