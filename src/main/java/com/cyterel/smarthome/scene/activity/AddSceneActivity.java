/*
 * Creates or edits a scene. onCreate reads the scene fields from the launching intent, fills in
 * defaults and, for an existing scene, loads its steps. Clicks then change the name, keyword and
 * switches, or open other screens for triggers and steps, whose results come back through
 * onActivityResult. Saving subscribes saveSceneObserver to saveSceneObservable, which on a
 * background thread gets an id if needed, writes the scene row, sends step deletions, updates,
 * adds and inserts, then notifies the gateway, with the result handled on the main thread. The
 * static isChange flag, set by most edits and cleared in onDestroy, decides whether leaving asks
 * for confirmation.
 */
package com.cyterel.smarthome.scene.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.scene.entity.Step;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AddSceneActivity extends BaseActivity {

	// 按钮
	private ImageView btn_back, btn_ok, iv_switch_yxbz, iv_switch_is_push;

	// 标题
	private TextView tv_title, tv_scene_name, tv_scene_trigger, tv_scene_step;

	// 功能栏
	private RelativeLayout rl_scene_name, rl_scene_trigger, rl_scene_keyword, rl_scene_step;

	/**
	 * Both dialogs are rebuilt on every click by initNameDialog and initKeywordDialog, so each
	 * opens showing the current value.
	 */
	private EditDialog editDialog, keywordDialog;
	/**
	 * Never null after onCreate, because a missing extra becomes an empty string and the save step
	 * URL-encodes it.
	 */
	private String keyword;

	/**
	 * sce_id comes from the "pid" extra and is set to an empty string in onCreate when absent,
	 * which makes saving fetch a new id. tg_dev is a JSON array string, "[]" when there are no
	 * triggers. yxbz and is_push hold "1" or "0" and are flipped by the two switches.
	 */
	private String sce_id, sce_mc, tg_dev, exist_tg, yxbz, is_push;
	/**
	 * Replaced wholesale by the list StepListActivity returns; each Step's operation decides which
	 * save request it produces.
	 */
	private List<Step> stepList;

	// mx字段的删除列表
	private List<Step> delStepList;

	// 保存前确认
	public static boolean isChange = false;

	/**
	 * Shown while steps load and while saving; the observer dismisses it when a result or
	 * completion arrives.
	 */
	private ProgressDialog pDialog;

	// 按钮的点击事件
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// 保存按钮
			case R.id.btn_ok:
				// Only a non-empty name starts a save; the observable checks again and errors with
				// the same message.
				if (sce_mc != null && !sce_mc.equals("")) {
					pDialog.show();
					// The observable is cold, so each subscription reruns the whole chain with the
					// field values current at that moment, and the same observer instance is
					// reused for every save.
					saveSceneObservable.subscribe(saveSceneObserver);
				} else {
					toast(R.string.input_scene_name);
				}
				break;
			// 返回按钮
			case R.id.btn_back:
				Log.i("MySceneLog", "isChange == " + isChange);
				if (isChange) {
					new StaDialog.Builder(AddSceneActivity.this)
							.setTitle(R.string.exit_without_saving)
							.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									AddSceneActivity.this.finish();
								}
							})
							.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
								}
							})
							.create().show();
				} else {
					finish();
				}
				break;
			// 场景名称栏
			case R.id.rl_scene_name:
				initNameDialog();
				editDialog.show();
				break;
			// 触发设备
			case R.id.rl_scene_trigger:
				// Marked as changed as soon as the trigger screen opens, even if the user comes
				// back without picking anything.
				isChange = true;
				// "[]" means no triggers, which opens the setting screen directly; otherwise the
				// list screen opens. Both use request code 4, which onActivityResult matches.
				if (tg_dev.equals("[]")) {
					Intent intent = new Intent(AddSceneActivity.this, SetTriggerActivity.class);
					Log.i("abc", "abc tg_dev == " + tg_dev);
					intent.putExtra("tg_dev", tg_dev);
					intent.putExtra("exist_tg", exist_tg);
					startActivityForResult(intent, 4);
				} else {
					Intent intent = new Intent(AddSceneActivity.this, TriggerListActivity.class);
					Log.i("abc", "abc tg_dev == " + tg_dev);
					intent.putExtra("tg_dev", tg_dev);
					Log.i("MySceneLog", "exist_tg == " + exist_tg);
					intent.putExtra("exist_tg", exist_tg);
					startActivityForResult(intent, 4);
				}
				break;
			// 关键词
			case R.id.rl_scene_keyword:
				initKeywordDialog();
				keywordDialog.show();
				break;
			// 联动步骤
			case R.id.rl_scene_step:
				Intent intent = new Intent(AddSceneActivity.this, StepListActivity.class);
				Bundle b = new Bundle();
				// Request code 1 brings back both lists in onActivityResult, where they replace
				// the current ones.
				b.putSerializable("steps", (Serializable) stepList);
				b.putSerializable("delStepList", (Serializable) delStepList);
				b.putString("sce_id", sce_id);
				intent.putExtra("data", b);
				startActivityForResult(intent, 1);
				break;
			// 运行标志
			case R.id.iv_switch_yxbz:
				isChange = true;
				// Any value other than "1" counts as off, so clicking it switches to "1".
				if (yxbz.equals("1")) {
					yxbz = "0";
					iv_switch_yxbz.setBackgroundResource(R.drawable.switch_close);
				} else {
					yxbz = "1";
					iv_switch_yxbz.setBackgroundResource(R.drawable.switch_open);
				}
				break;
			// 是否推送
			case R.id.iv_switch_push:
				isChange = true;
				if (is_push.equals("1")) {
					is_push = "0";
					iv_switch_is_push.setBackgroundResource(R.drawable.switch_close);
				} else {
					is_push = "1";
					iv_switch_is_push.setBackgroundResource(R.drawable.switch_open);
				}
				break;
			default:
				break;
			}
		}
	};

	// 批量保存步骤
	private Observable<Integer> saveSceneObservable = Observable.create(new ObservableOnSubscribe<Integer>() {
		@Override
		public void subscribe(ObservableEmitter<Integer> e) throws Exception {
			String url;

			// Runs on the new thread chosen by subscribeOn and reads the activity fields at
			// subscription time.
			if (sce_mc == null || sce_mc.equals("")) {
				e.onError(new Throwable(getString(R.string.input_scene_name)));
				return;
			}

			// An empty id means a new scene: the max-id endpoint supplies the id from its "result"
			// field, and emitting 1 routes the next step to the insert URL. Once a non-null id is
			// stored, a later save from the same screen emits 2 instead.
			if (sce_id == null || sce_id.equals("")) {
				// 获得最大id号
				url = HttpInterfaces.api_get_scene_max_id;
				Response response = OkHttpUtils.get().url(url).build().execute();
				String str = response.body().string();
				sce_id = JsonUtils.jsonStringToString(str, "result");
				if (sce_id == null) {
					e.onError(new Throwable(getString(R.string.get_id_failed)));
				}
				e.onNext(1);
			} else {
				// An existing scene emits 2, which the next step turns into the update URL.
				e.onNext(2);  // 跳过添加主表，直接到修改
			}
		}
	}).map(new Function<Integer, Boolean>() {
		@Override
		public Boolean apply(Integer type) throws Exception {
			String url;
			// Type 1 inserts the scene row under the gateway MAC from MyApplication; any other
			// value updates it. Both URLs share the placeholders filled below.
			if (type == 1) {
				// 新增主表
				url = HttpInterfaces.api_ins_scene.replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
			} else {
				// 修改主表
				url = HttpInterfaces.api_upd_scene;
			}

			// The name and keyword are encoded before they go into the URL; the "[]" defaults set
			// in onCreate keep tg_dev and the step conditions from being empty here.
			url = url.replace("[id]", sce_id)
					.replace("[mc]", URLEncoder.encode(sce_mc, "UTF-8").replace("+", "%20"))
					.replace("[tg_dev]", tg_dev)
					.replace("[yxbz]", yxbz)
					.replace("[is_push]", is_push)
					.replace("[keyword]", URLEncoder.encode(keyword, "UTF-8").replace("+", "%20"));
			Log.i("MySceneLog", "scene url == " + url);
			Response response = OkHttpUtils.get().url(url).build().execute();
			String body = response.body().string();
			// Success is a "retcode" of "0" in the response JSON; anything else yields false, and
			// the next step then returns -1.
			return JsonUtils.jsonStringToString(body, "retcode").equals("0");
		}
	}).map(new Function<Boolean, Integer>() {
		@Override
		public Integer apply(Boolean success) throws Exception {
			String url;

			if (success) {

				// Deletions run first, one request per removed step keyed by scene id and xh;
				// their responses are not read.
				for (int i = 0; i < delStepList.size(); i++) {
					url = HttpInterfaces.api_del_scene_mx.replace("[pid]", sce_id)
							.replace("[xh]", delStepList.get(i).getXh());
					Log.i("MySceneLog", "mx del url == " + url);
					OkHttpUtils.get().url(url).build().execute();
				}

				// Only steps marked Step.upd are sent in this pass; a null or empty condition is
				// sent as "[]".
				for (int i = 0; i < stepList.size(); i++) {
					Step step = stepList.get(i);
					if (step.getOperation() == Step.upd) {
						// 修改mx
						url = HttpInterfaces.api_upd_scene_mx.replace("[pid]", sce_id)
								.replace("[xh]", step.getXh())
								.replace("[cmd]", step.getCmd())
								.replace("[condition]",
										"" + ((step.getCondition() != null && !step.getCondition().equals("")) ? step.getCondition() : "[]"))
								.replace("[sleep]", "" + step.getSleep());

						Log.i("MySceneLog", "mx upd url == " + url);
						OkHttpUtils.get().url(url).build().execute();
					}
				}

				// A second pass sends Step.add steps as inserts, after every update has been
				// issued.
				for (int i = 0; i < stepList.size(); i++) {
					Step step = stepList.get(i);
					if (step.getOperation() == Step.add) {
						// 新增mx
						url = HttpInterfaces.api_ins_scene_mx.replace("[pid]", sce_id)
								.replace("[xh]", step.getXh())
								.replace("[cmd]", step.getCmd())
								.replace("[condition]",
										""+((step.getCondition() != null && !step.getCondition().equals("")) ? step.getCondition() : "[]"))
								.replace("[sleep]", ""+step.getSleep());

						Log.i("MySceneLog", "mx ins url == " + url);
						OkHttpUtils.get().url(url).build().execute();
					}
				}

				// Step.ins steps are walked from the end of the list back to the start, and each
				// first calls the move endpoint for its xh and then inserts the row at that xh.
				// For ins steps at list indexes 2 and 5, the pair for index 5 is sent before the
				// pair for index 2.
				for (int i = stepList.size() - 1; i >= 0; i--) {
					Step step = stepList.get(i);
					if (step.getOperation() == Step.ins) {

						url = HttpInterfaces.api_upd_scene_mx_mv_xh.replace("[pid]", sce_id)
								.replace("[xh]", step.getXh());
						Log.i("MySceneLog", "mx move url == " + url);
						OkHttpUtils.get().url(url).build().execute();

						// 插入mx
						url = HttpInterfaces.api_ins_scene_mx.replace("[pid]", sce_id)
								.replace("[xh]", step.getXh())
								.replace("[cmd]", step.getCmd())
								.replace("[condition]",
										""+((step.getCondition() != null && !step.getCondition().equals("")) ? step.getCondition() : "[]"))
								.replace("[sleep]", ""+step.getSleep());

						Log.i("MySceneLog", "mx ins url == " + url);
						OkHttpUtils.get().url(url).build().execute();
					}
				}

				// 发送数据到网关
				url = HttpInterfaces.api_send_data_to_gw.replace("[gw_mac]",
						MyApplication.getInstance().getGw_mac()).replace("[type]", "scene");
				// After every step write the gateway is asked to take the scene data, and 0 is
				// returned as the success code.
				OkHttpUtils.get().url(url).build().execute();

				return 0;
			} else {
				// -1 reaches the observer's onNext, which reports a failed save.
				return -1;
			}
		}
	}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

	/**
	 * Runs on the main thread. The failed flag keeps onComplete from closing the screen after
	 * onNext has reported a non-zero code.
	 */
	private Observer<Integer> saveSceneObserver = new Observer<Integer>() {
		private boolean failed;

		@Override
		public void onSubscribe(Disposable d) {
			// Reset on every subscription because the same observer serves each save.
			failed = false;
		}

		@Override
		public void onNext(Integer integer) {
		    if (pDialog != null && pDialog.isShowing()) {
		        pDialog.dismiss();
            }
			// 0 means the scene write succeeded and all later requests were sent; any other code
			// shows a toast and keeps the screen open.
			if (integer != 0) {
				failed = true;
				toast("Save failed");
				return;
			}
			finish();
		}

		@Override
		public void onError(Throwable e) {
			// Errors from the chain, such as the missing-name check or a request that throws, only
			// show their message.
			toast(e.getMessage());
		}

		@Override
		public void onComplete() {
		    if (pDialog != null && pDialog.isShowing()) {
		        pDialog.dismiss();
            }
			// Finishes only when onNext did not flag a failure.
			if (!failed) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_scene);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		tv_title = (TextView) findViewById(R.id.tv_title);

		rl_scene_name = (RelativeLayout) findViewById(R.id.rl_scene_name);
		rl_scene_trigger = (RelativeLayout) findViewById(R.id.rl_scene_trigger);
		rl_scene_keyword = (RelativeLayout) findViewById(R.id.rl_scene_keyword);
		rl_scene_step = (RelativeLayout) findViewById(R.id.rl_scene_step);

		tv_scene_name = (TextView) findViewById(R.id.tv_scene_name);
		tv_scene_step = (TextView) findViewById(R.id.tv_scene_step);

		iv_switch_yxbz = (ImageView) findViewById(R.id.iv_switch_yxbz);
		iv_switch_is_push = (ImageView) findViewById(R.id.iv_switch_push);

		tv_scene_trigger = (TextView) findViewById(R.id.tv_scene_trigger);

		btn_ok.setOnClickListener(listener);
		btn_back.setOnClickListener(listener);
		rl_scene_name.setOnClickListener(listener);
		rl_scene_trigger.setOnClickListener(listener);
		rl_scene_keyword.setOnClickListener(listener);
		rl_scene_step.setOnClickListener(listener);
		iv_switch_yxbz.setOnClickListener(listener);
		iv_switch_is_push.setOnClickListener(listener);

		// Empty lists keep the save loops and the step count valid before any steps are loaded or
		// returned.
		stepList = new ArrayList<Step>();
		delStepList = new ArrayList<Step>();

		Intent intent = getIntent();

		// Extras that are absent when creating a scene are null here and get defaults below.
		sce_id = intent.getStringExtra("pid");
		sce_mc = intent.getStringExtra("sce_mc");
		tg_dev = intent.getStringExtra("tg_dev");
		yxbz = intent.getStringExtra("yxbz");
		is_push = intent.getStringExtra("is_push");
		exist_tg = intent.getStringExtra("exist_tg");
		keyword = intent.getStringExtra("keyword");

		pDialog = new ProgressDialog(this);
		pDialog.setTitle(R.string.uploading);
		pDialog.setMessage(getString(R.string.uploading_tips));
		pDialog.setCanceledOnTouchOutside(false);

		// A null keyword becomes empty so it can be URL-encoded when saving. exist_tg also
		// defaults to "[]" when the extra holds the text "null".
		if (keyword == null) {
			keyword = "";
		}

		if (exist_tg == null || exist_tg.equals("") || exist_tg.equals("null")) {
			exist_tg = "[]";
		}

		Log.i("abc", "sce_mc == " + sce_mc);

		if (sce_mc != null && !sce_mc.equals("")) {
			tv_scene_name.setText(sce_mc);
		}

		// Defaults for a new scene: no triggers, yxbz "1" and is_push "0".
		if (tg_dev == null || tg_dev.equals("")) {
			tg_dev = "[]";
		}
		if (yxbz == null || yxbz.equals("")) {
			yxbz = "1";
		}
		if (is_push == null || is_push.equals("")) {
			is_push = "0";
		}
		if (yxbz.equals("1")) {
			iv_switch_yxbz.setBackgroundResource(R.drawable.switch_open);
		} else {
			iv_switch_yxbz.setBackgroundResource(R.drawable.switch_close);
		}
		if (is_push.equals("1")) {
			iv_switch_is_push.setBackgroundResource(R.drawable.switch_open);
		} else {
			iv_switch_is_push.setBackgroundResource(R.drawable.switch_close);
		}

		if (tg_dev != null && !tg_dev.equals("")) {
			// Counts triggers by parsing the JSON array into maps of mac, port and sta, so "[]"
			// shows 0 followed by the R.string.a label.
			List<?> list_setted_list = JsonUtils.jsonStringToList(tg_dev, new String[] { "mac", "port", "sta" }, null);
			tv_scene_trigger.setText(list_setted_list.size() + getString(R.string.a));
		}

		// A pid extra means editing. The scene's steps are fetched asynchronously, rebuilt as Step
		// objects, sorted by Step's natural ordering and counted on the step label. On error only
		// the dialog closes, so the list stays empty.
		if (sce_id != null) {
			tv_title.setText(getResources().getString(R.string.edit_scene));
			String url = HttpInterfaces.api_sel_scene_mx.replace("[pid]", sce_id);
			pDialog.show();
			OkHttpUtils.get().url(url).build().execute(new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					pDialog.dismiss();
				}

				@Override
				public void onResponse(String response, int id) {
					List<Map<String, Object>> list = JsonUtils.jsonStringToList(
							response, ConstantUtils.ENTITY_KEYWORD.STEP_LIST_KEYWORD, "result");
					stepList.clear();
					for (int i = 0; i < list.size(); i++) {
						Step step = new Step(list.get(i));
						stepList.add(step);
					}
					Collections.sort(stepList);
					tv_scene_step.setText(stepList.size() + getString(R.string.step));
					pDialog.dismiss();
				}
			});
		} else {
			tv_title.setText(getResources().getString(R.string.add_scene));
			// An empty id tells saveSceneObservable to fetch a new one.
			sce_id = "";
		}
	}

	// 初始化修改名称菜单
	private void initNameDialog() {
		// A fresh EditText each time, prefilled from the label, which holds the current name after
		// each confirm.
		final EditText et = new EditText(this);
		et.setBackgroundResource(R.drawable.input_frame);
		et.setPadding(10, 0, 10, 0);
		et.setTextSize(16);
		et.setText(tv_scene_name.getText());
		et.setHint(R.string.input_scene_name_hint);
		EditDialog.Builder builder = new EditDialog.Builder(AddSceneActivity.this);
		builder.setTitle(R.string.edit_name).setEditText(et).setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editDialog.dismiss();
			}
		}).setPositiveButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String newName = et.getText().toString();
				// Empty input is refused with a toast and the dialog stays open; a new name also
				// marks the scene changed.
				if (newName != null && !newName.equals("")) {
					isChange = true;
					sce_mc = newName;
					tv_scene_name.setText(newName);
					editDialog.dismiss();
				} else {
					toast(R.string.you_have_not_entered_any_content);
				}
			}
		});
		editDialog = builder.create();
	}

	// 初始化关键词菜单
	private void initKeywordDialog() {
		final EditText et = new EditText(this);
		et.setBackgroundResource(R.drawable.input_frame);
		et.setPadding(10, 0, 10, 0);
		et.setTextSize(16);
		et.setText(keyword);
		et.setHint(R.string.input_keyword);
		EditDialog.Builder builder = new EditDialog.Builder(AddSceneActivity.this);
		builder.setTitle(R.string.add_keyword).setEditText(et).setNegativeButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				keywordDialog.dismiss();
			}
		}).setPositiveButton(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unlike the name, an empty keyword is accepted and clears the stored keyword.
				String newName = et.getText().toString();
				isChange = true;
				keyword = newName;
				keywordDialog.dismiss();
			}
		});
		keywordDialog = builder.create();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Request 4 returns triggers and request 1 returns steps. Both need result code 1, so any
		// other result keeps the current values.
		if (requestCode == 4 && resultCode == 1) {

			// 获得触发设备
			tg_dev = intent.getStringExtra("tg_dev");
			// The trigger count is recomputed the same way as in onCreate.
			List<Map<String, Object>> list_setted_trigger = JsonUtils.jsonStringToList(
					tg_dev, new String[] { "mac", "port", "sta" }, null);
			tv_scene_trigger.setText(list_setted_trigger.size() + getString(R.string.a));
			return;

		} else if (requestCode == 1 && resultCode == 1) {

			// 获得步骤
			Bundle data = intent.getBundleExtra("data");
			@SuppressWarnings("unchecked")
			List<Step> steps = (List<Step>) data.get("steps");
			// Both lists are replaced by the returned ones, so the next save sends their
			// operations and deletions.
			stepList = steps;
			delStepList = (List<Step>) data.get("delStepList");
			tv_scene_step.setText(steps.size() + getString(R.string.step));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same confirmation as the on-screen back button; the key is consumed either way.
			if (isChange) {
				new StaDialog.Builder(AddSceneActivity.this).setTitle(R.string.exit_without_saving)
						.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								AddSceneActivity.this.finish();
							}
						}).setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).create().show();
			} else {
				finish();
			}
			return true;
		}
		// Other keys go on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// isChange is static, so clearing it here keeps the next opened instance from asking for
		// confirmation before any edit.
		isChange = false;
	}
}
