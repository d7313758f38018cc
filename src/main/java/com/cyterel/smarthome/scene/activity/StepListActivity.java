/*
 * Edits the ordered step list of a scene: it receives the steps and the already-deleted steps in
 * the "data" bundle, lets the user append or insert device, message, music and exit steps, and
 * returns both lists with result code 1 when confirmed. Device and music steps are built by other
 * activities, whose results come back through onActivityResult and then addStep; message and exit
 * steps are built here from the cmd template. Each step carries an operation marker (add, ins,
 * upd) that records how it changed. An insert mode, opened by showInsertAnimation, swaps the
 * append buttons for insert buttons that all reuse the stored insert_xh index.
 */
package com.cyterel.smarthome.scene.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.music.activity.ChoseMusicBoxActivity;
import com.cyterel.smarthome.scene.adapter.StepListAdapter;
import com.cyterel.smarthome.scene.entity.Step;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 步骤列表
 * 
 */
public class StepListActivity extends BaseActivity {
	private ImageView btn_back, btn_ok, iv_bg;
	private ListView lv_step_list;
	private TextView tips;
	private LinearLayout ll_device, ll_msg, ll_music, ll_exit;
	private LinearLayout ll_step_type;// 步骤类型
	private LinearLayout ll_device_ins, ll_msg_ins, ll_music_ins, ll_exit_ins;
	private LinearLayout ll_ins_type;// 插入类型

	/**
	 * Template for steps with no device. [type] and [note] are replaced by plain string
	 * substitution; a message has its backslashes, quotes and line breaks escaped for JSON first.
	 */
	private String cmd = "{\"mac\":\"\",\"port\":\"\",\"sta\":\"\",\"type\":\"[type]\",\"dev_mc\":\"\",\"note\":\"[note]\", \"pic\":\"\"}";
	/**
	 * Steps in display order; the adapter holds this same list object, so changes made here appear
	 * after notifyDataSetChanged.
	 */
	private List<Step> stepList;
	/**
	 * Deleted steps, handed to the adapter and returned with the result so the caller receives
	 * them.
	 */
	private List<Step> delStepList;
	private StepListAdapter adapter;
	private String sce_id;
	private Context context;
	private EditDialog editDialog;
	private boolean insertMode = false;// 是否是插入模式
	/**
	 * List index chosen for insertion; set by showInsertAnimation and read only by the insert
	 * buttons while insertMode is true.
	 */
	private int insert_xh;// 需要插入步骤的序号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_step_list);
		context = this;
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		lv_step_list = (ListView) findViewById(R.id.lv_step_list);
		tips = (TextView) findViewById(R.id.tips);
		iv_bg=(ImageView) findViewById(R.id.iv_bg);
		ll_device = (LinearLayout) findViewById(R.id.ll_device);
		ll_msg = (LinearLayout) findViewById(R.id.ll_msg);
		ll_music = (LinearLayout) findViewById(R.id.ll_music);
		ll_exit = (LinearLayout) findViewById(R.id.ll_exit);
		ll_step_type = (LinearLayout) findViewById(R.id.ll_step_type);
		ll_device_ins = (LinearLayout) findViewById(R.id.ll_device_ins);
		ll_msg_ins = (LinearLayout) findViewById(R.id.ll_msg_ins);
		ll_music_ins = (LinearLayout) findViewById(R.id.ll_music_ins);
		ll_exit_ins = (LinearLayout) findViewById(R.id.ll_exit_ins);
		ll_ins_type = (LinearLayout) findViewById(R.id.ll_ins_type);

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();

		// Half the display height, made negative so it points upward; a 1920-pixel display gives
		// -960. The insert bar is shifted by the same distance that showInsertAnimation slides the
		// step-type bar.
		float y = -height / 2;

		Log.i("new log", "y == " + (ll_ins_type.getY() + y));

		ll_ins_type.setY(ll_ins_type.getY() + y);
		
		btn_back.setOnClickListener(listener);
		btn_ok.setOnClickListener(listener);
		iv_bg.setOnClickListener(listener);

		ll_device.setOnClickListener(listener);
		ll_msg.setOnClickListener(listener);
		ll_music.setOnClickListener(listener);
		ll_exit.setOnClickListener(listener);

		ll_device_ins.setOnClickListener(listener);
		ll_msg_ins.setOnClickListener(listener);
		ll_music_ins.setOnClickListener(listener);
		ll_exit_ins.setOnClickListener(listener);

		// The step lists may be absent from the bundle; null lists become empty lists below so
		// later size and add calls work.
		Bundle bundle = getIntent().getBundleExtra("data");

		stepList = (List<Step>) bundle.getSerializable("steps");
		delStepList = (List<Step>) bundle.getSerializable("delStepList");

		sce_id = bundle.getString("sce_id");

		if (stepList == null) {
			stepList = new ArrayList<Step>();
		}
		
		if(delStepList==null){
			delStepList=new ArrayList<Step>();
		}

		// The tips view is the empty-list hint, shown only when there are no steps.
		if (stepList.size() == 0) {
			tips.setVisibility(View.VISIBLE);
		} else {
			tips.setVisibility(View.GONE);
		}

		adapter = new StepListAdapter(context, stepList, delStepList);
		// Delay edits made in a row reach setSleep with that row's list index.
		adapter.setSleepChangeListener(new StepListAdapter.SleepChangeListener() {

			@Override
			public void onChange(String sleep, int position) {
				setSleep(sleep, position);
			}
		});
		lv_step_list.setAdapter(adapter);

	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				// Leaves without setting a result, so no step lists are sent back.
				finish();
				break;
			case R.id.iv_bg:
				
				Log.i("new log", "click iv_bg");
				// Tapping the dimmed background cancels insert mode.
				if(insertMode){
					hideInsertAnimation();
				}
				
				break;
			case R.id.btn_ok:
				Intent intent = new Intent();

				Bundle bundle = new Bundle();

				bundle.putSerializable("steps", (Serializable) stepList);
				bundle.putSerializable("delStepList",
						(Serializable) delStepList);

				intent.putExtra("data", bundle);

				// Returns both lists under the same keys they arrived with.
				setResult(1, intent);

				finish();
				break;
			case R.id.ll_device: {
				// Append buttons do nothing while the insert choices are showing.
				if (insertMode) {
					return;
				}

				// Appending targets the current size as the index, so with 3 steps the new step
				// goes to index 3.
				int xh = stepList.size();

				int operation = Step.add;

				Intent intent_device = new Intent(context,
						SetDeviceBehaviorActivity.class);
				intent_device.putExtra("xh", "" + xh);
				intent_device.putExtra("operation", operation);
				// The device screen's result returns with request code 2 and is handled in
				// onActivityResult.
				startActivityForResult(intent_device, 2);
			}
				break;
			case R.id.ll_msg: {
				Log.i("new log", "click iv_bg");
				if (insertMode) {
					return;
				}

				int xh = stepList.size();

				int operation = Step.add;

				// The dialog is rebuilt on each click so that its OK callback captures this index
				// and operation.
				initMSGDialog(xh, operation);

				editDialog.show();
			}
				break;
			case R.id.ll_music: {
				if (insertMode) {
					return;
				}
				
				int xh = stepList.size();

				int operation = Step.add;

				Intent intent_music = new Intent(context,
						ChoseMusicBoxActivity.class);
				intent_music.putExtra("xh", "" + xh);
				intent_music.putExtra("operation", operation);
				intent_music.putExtra("isScene", true);
				// The music screen's result returns with request code 4.
				startActivityForResult(intent_music, 4);
			}
				break;
			case R.id.ll_exit: {
				if (insertMode) {
					return;
				}
				
				int xh = stepList.size();

				int operation = Step.add;

				// Exit steps need no other screen; the template gets type EXIT and the localized
				// stop-scene text as its note.
				String exitCmd = cmd.replace("[type]", "EXIT").replace(
						"[note]", getString(R.string.stop_scene));
				addStep(exitCmd, xh, operation);
			}
				break;
			case R.id.ll_device_ins:
				if (insertMode) {
					// Insert mode is closed first; insert_xh still holds the index chosen when it
					// was opened.
					hideInsertAnimation();

					int xh = insert_xh;
					int operation = Step.ins;

					Intent intent_device = new Intent(context,
							SetDeviceBehaviorActivity.class);
					intent_device.putExtra("xh", "" + xh);
					intent_device.putExtra("operation", operation);
					startActivityForResult(intent_device, 2);
				}
				break;
			case R.id.ll_msg_ins:
				Log.i("new log", "click iv_bg");
				if (insertMode) {
					hideInsertAnimation();
					int xh = insert_xh;

					int operation = Step.ins;

					initMSGDialog(xh, operation);

					editDialog.show();
				}

				break;
			case R.id.ll_music_ins:
				if (insertMode) {
					hideInsertAnimation();

					int xh = insert_xh;
					int operation = Step.ins;

					Intent intent_music = new Intent(context,
							ChoseMusicBoxActivity.class);
					intent_music.putExtra("xh", "" + xh);
					intent_music.putExtra("operation", operation);
					intent_music.putExtra("isScene", true);
					startActivityForResult(intent_music, 4);
				}
				break;
			case R.id.ll_exit_ins:
				if (insertMode) {
					hideInsertAnimation();
					int xh = insert_xh;
					int operation = Step.ins;
					String exitCmd = cmd.replace("[type]", "EXIT").replace(
							"[note]", getString(R.string.stop_scene));
					addStep(exitCmd, xh, operation);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 延时发生改变
	 * 
	 * @param sleep
	 * @param position
	 */
	public void setSleep(String sleep, int position) {
		Step step = stepList.get(position);
		step.setSleep(sleep);

		// Only a step whose operation is 0 is switched to Step.upd; a step already marked with a
		// nonzero operation keeps that marker.
		if (step.getOperation() == 0) {
			step.setOperation(Step.upd);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);

		// Request codes 1 and 5 are handled the same way: an empty xh appends a step numbered one
		// past the list size; otherwise xh is read as a 1-based position, so xh "2" edits
		// stepList.get(1).
		if (arg0 == 1 && arg1 == 1) {

			String xh = arg2.getStringExtra("xh");
			// This local cmd shadows the template field for the rest of the method.
			String cmd = arg2.getStringExtra("cmd");
			if (xh == null || xh.equals("")) {
				stepList.add(new Step(sce_id, (stepList.size() + 1) + "", cmd,
						"", "", Step.add));
			} else {
				Step step = stepList.get(Integer.valueOf(xh) - 1);
				step.setCmd(cmd);
				if (step.getOperation() == 0) {
					step.setOperation(Step.upd);
				}
			}
		}

		if (arg0 == 2 && arg1 == 1) {
			// Here xh is a 0-based list index passed straight to addStep; a result without xh adds
			// nothing.
			String xh = arg2.getStringExtra("xh");
			Log.i("abc", "xh == " + xh);

			String cmd = arg2.getStringExtra("cmd");

			int operation = arg2.getIntExtra("operation", Step.add);

			if (xh != null && !xh.equals("")) {
				addStep(cmd, Integer.valueOf(xh), operation);
			}
		}

		if (arg0 == 3 && arg1 == 1) {
			String condition = arg2.getStringExtra("condition");
			Log.i("abc", "condition == " + condition);

			// The condition result names a 0-based position and defaults to the first step.
			int xh = arg2.getIntExtra("position", 0);

			Step step = stepList.get(xh);

			step.setCondition(condition);

			if (step.getOperation() == 0) {
				step.setOperation(Step.upd);
			}
		}

		Log.i("new log", "arg0 == " + arg0 + "arg1 == " + arg1);
		if (arg0 == 4 && arg1 == 1) {
			String xh = arg2.getStringExtra("xh");
			int operation = arg2.getIntExtra("operation", Step.add);

			String cmd = arg2.getStringExtra("cmd");

			Log.i("new log", "operation == " + operation + "xh == " + xh);

			// Only add and insert results create a step; any other operation value leaves the list
			// unchanged.
			if (operation == Step.add || operation == Step.ins) {
				addStep(cmd, Integer.valueOf(xh), operation);
			}
		}

		if (arg0 == 5 && arg1 == 1) {

			String xh = arg2.getStringExtra("xh");
			String cmd = arg2.getStringExtra("cmd");
			Log.i("new log", "cmd == " + cmd);
			Log.i("new log", "xh == " + xh);
			if (xh == null || xh.equals("")) {
				stepList.add(new Step(sce_id, (stepList.size() + 1) + "", cmd,
						"", "", Step.add));
			} else {
				Step step = stepList.get(Integer.valueOf(xh) - 1);
				step.setCmd(cmd);
				if (step.getOperation() == 0) {
					step.setOperation(Step.upd);
				}
			}
		}

		// Every handled or unhandled result ends with a list refresh.
		if (adapter == null) {
			adapter = new StepListAdapter(context, stepList, delStepList);

			lv_step_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	public void addStep(String cmd, int position, int operation) {

		Log.i("new log", "cmd == " + cmd);
		if (stepList == null) {
			stepList = new ArrayList<Step>();
		}

		if (tips.getVisibility() == View.VISIBLE) {
			tips.setVisibility(View.GONE);
		}

		// In append mode position is the target list index, normally the current size.
		if (operation == Step.add) {// 追加
			if (stepList.size() == 0) {
				// The first step of an empty list gets xh "0".
				stepList.add(position, new Step(sce_id, 0 + "", cmd, "", "",
						operation));
			} else {
				// A new step's xh is one more than the previous step's xh: with steps numbered
				// "0", "1", "2" and position 3, the new step gets "3".
				stepList
						.add(position,
								new Step(sce_id, (Integer.valueOf(stepList.get(
										position - 1).getXh()) + 1) + "", cmd,
										"", "", operation));
			}
		} else {
			// Insert mode requires position to be an existing index, because the step already
			// there is read.
			Log.i("MySceneLog",
					"XH == " + stepList.get(position).getXh());
			// The new step takes the xh of the step it displaces: inserting at index 1 where that
			// step has xh "1" gives the new step "1", and the old step moves to index 2 still
			// carrying "1", so both share that number in this list.
			stepList.add(position,
					new Step(sce_id, stepList.get(position).getXh(), cmd, "",
							"", operation));
		}

		Log.i("new log", "add step !!! stepList.size() == " + stepList.size());
		if (adapter == null) {
			adapter = new StepListAdapter(context, stepList, delStepList);

			lv_step_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		// 追加模式，下翻到最后一项
		if (operation == Step.add) {
			// Scrolls to the newest row only for appends; an inserted step stays where the user
			// chose.
			lv_step_list.setSelection(stepList.size() - 1);
		}

	}

	/**
	 * 显示插入选项
	 */
	public void showInsertAnimation(int xh) {
		// The background is shown first so that it catches the tap that cancels insert mode.
		iv_bg.setVisibility(View.VISIBLE);
		insertMode = true;
		this.insert_xh = xh;// 插入的序号

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();

		// Slides the step-type bar up by half the display height over 500 ms; fillAfter keeps it
		// drawn in its moved place, and the insert choices are made visible only when the slide
		// ends.
		Animation animation = new TranslateAnimation(0, 0, 0, -height / 2);
		animation.setDuration(500);
		animation.setFillAfter(true);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				ll_ins_type.setVisibility(View.VISIBLE);
			}
		});

		ll_step_type.startAnimation(animation);
	}

	/**
	 * 隐藏插入选项
	 */
	public void hideInsertAnimation() {
		// The insert choices disappear at once, while the step-type bar slides back from -height/2
		// to its layout position.
		iv_bg.setVisibility(View.GONE);
		ll_ins_type.setVisibility(View.GONE);
		insertMode = false;

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int height = display.getHeight();

		Animation animation = new TranslateAnimation(0, 0, -height / 2, 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		ll_step_type.startAnimation(animation);
	}

	/**
	 * 初始化编辑框
	 */
	private void initMSGDialog(final int position,
			final int operation) {
		// A new EditText for each dialog, so no earlier text carries over.
		final EditText et = new EditText(context);
		et.setBackgroundResource(R.drawable.input_frame);
		et.setPadding(10, 0, 10, 0);
		et.setTextSize(16);
		EditDialog.Builder builder = new EditDialog.Builder(context);
		
		builder.setTitle(R.string.push_msg)
				.setEditText(et)
				.setNegativeButton(new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						editDialog.dismiss();
					}
				})
				.setPositiveButton(new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String msg = et.getText().toString();

						// Empty input shows a toast and returns without dismissing the dialog or
						// adding a step.
						if (msg == null || msg.equals("")) {
							toast(R.string.you_have_not_entered_any_content);
							return;
						}

						// Backslashes are escaped first so that the backslashes added for quotes
						// and line breaks are not doubled; the input He said "hi" becomes He said
						// \"hi\" inside the note.
						String msgCmd = cmd.replace("[type]", "MSG").replace(
								"[note]", msg.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n"));
						addStep(msgCmd, position,
								operation);
						editDialog.dismiss();
					}
				});
		
		editDialog = builder.create();
	}
}
