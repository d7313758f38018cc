/*
 * Shows the member list for the current unionid and lets permitted users open an edit screen for a
 * member. onResume and each UPDATE_USER_LEVEL broadcast send the same GET request.
 * userListCallback then rebuilds userDatas in place; the adapter shares that list, so the callback
 * re-sorts it and refreshes the view. The callback also sets cur_user to the entry whose auth_id
 * matches the app's, and the click listener needs cur_user to decide access. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.cyterel.smarthome.member.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.member.adapter.UserListAdapter;
import com.cyterel.smarthome.member.entity.User;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class UserManageActivity extends BaseActivity {

	private ImageView btn_back;
	private ListView lv_user_list;
	private ProgressDialog pDialog;

	/**
	 * The adapter holds this same list object, so it is cleared and refilled rather than replaced;
	 * assigning a new list would leave the adapter showing the old one.
	 */
	private List<User> userDatas;
	private UserListAdapter adapter;
	/**
	 * Entry for the signed-in account; it stays null until a list response contains a matching
	 * auth_id, and until then every click is refused.
	 */
	private User cur_user;
	private String hostId;

	private MyBroadcastReceiver bcReceiver; // 刷新用户列表广播接收者
	/**
	 * Yxrq value that, together with level "0", grants editing rights here; the adapter labels it
	 * with R.string.forever.
	 */
	private final String yongjiu = "202001010101";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_manager);
		btn_back = findViewById(R.id.btn_back);
		lv_user_list = findViewById(R.id.lv_user_list);

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Registered here and removed in onDestroy, so level-change refreshes arrive only while
		// this activity exists.
		bcReceiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConstantUtils.ACTION_NAME.UPDATE_USER_LEVEL);
		BroadcastUtils.registerReceiver(bcReceiver, filter);

		userDatas = new ArrayList<>();
		adapter = new UserListAdapter(context, userDatas);
		lv_user_list.setAdapter(adapter);
		lv_user_list.setOnItemClickListener(itenClickListener);

		pDialog = new ProgressDialog(context);
		pDialog.setTitle(R.string.loading);
		pDialog.setMessage(getString(R.string.loading_tips));
		pDialog.setCanceledOnTouchOutside(false);
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Fills the [unionid] placeholder with the current account's unionid; because this runs on
		// every resume, returning from EditUserActivity reloads the list.
		String api_sel_user_list = HttpInterfaces.api_sel_user_list;
		api_sel_user_list = api_sel_user_list.replace("[unionid]", MyApplication
				.getInstance().getUnionid());
		// Dismissed by userListCallback in both onError and onResponse.
		pDialog.show();
		OkHttpUtils
				.get()
				.url(api_sel_user_list)
				.build()
				.execute(userListCallback);

	}

	private AdapterView.OnItemClickListener itenClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			User user = userDatas.get(position);
			// No entry has matched the app's auth_id yet, for example before the first response
			// arrives, so nobody can be edited.
			if(cur_user==null){
				toast(R.string.can_not_edit_user);
				return;
			}
			// Editing is allowed when the signed-in user has level "0" and yxrq equal to yongjiu,
			// or when the current unionid equals one fixed value; a level "0" user with any other
			// yxrq gets the refusal toast.
			if((cur_user.getLevel().equals("0")&& cur_user.getYxrq().equals(yongjiu))|| MyApplication
							.getInstance().getUnionid()
							.equals("b7899941da567bae99f5a662049e8542")){
				Intent intent = new Intent(UserManageActivity.this,EditUserActivity.class);
				Log.i("abc", "user.getLevel() == "+user.getLevel());
				// host_id carries the editor's own auth_id, and the remaining extras describe the
				// clicked member.
				intent.putExtra("host_id", cur_user.getAuth_id());
				intent.putExtra("auth_id", user.getAuth_id());
				intent.putExtra("mc", user.getUser_name());
				intent.putExtra("level", user.getLevel());
				intent.putExtra("yxrq", user.getYxrq());
				startActivity(intent);
			}else{
				toast(R.string.can_not_edit_user);
			}

		}
	};

	private StringCallback userListCallback = new StringCallback() {

		@Override
		public void onError(Call call, Exception e, int id) {
			pDialog.dismiss();
		}

		@Override
		public void onResponse(String response1, int id) {
			String response = response1;
			Log.i("MemberTest", "response == " + response);
			// Reads the "result" array into maps keyed by USER_LIST_KEYWORD, the same keys that
			// the User(Map) constructor reads by index.
			List<Map<String, Object>> userMaps = JsonUtils.jsonStringToList(
					response, ConstantUtils.ENTITY_KEYWORD.USER_LIST_KEYWORD, "result");
			// Cleared in place so the adapter's shared reference sees the new contents.
			userDatas.clear();
			for (int i = 0; i < userMaps.size(); i++) {
				Map<String, Object> map = userMaps.get(i);
				User user = new User(map);
				userDatas.add(user);
				try {
					// A non-numeric level makes Integer.valueOf throw; the catch logs the error,
					// and the user has already been added to the list.
					int level = Integer.valueOf(user.getLevel());
					if(level==0&&user.getYxrq().equals(yongjiu)){
						Log.i("abc", "host_id == " + hostId);
						hostId = user.getAuth_id();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Marks the signed-in account's entry, which the click listener checks before
				// allowing an edit.
				if (user.getAuth_id().equals(
						MyApplication.getInstance().getAuth_id())) {
					cur_user = user;
				}
				// Orders rows by User.compareTo: level first, then yxrq descending, then
				// user_name.
				Collections.sort(userDatas);
				adapter.notifyDataSetChanged();
			}
			pDialog.dismiss();
		}

	};

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Repeats the onResume request without showing pDialog; the shared callback rebuilds
			// the list the same way.
			String api_sel_user_list = HttpInterfaces.api_sel_user_list;
			api_sel_user_list = api_sel_user_list.replace("[unionid]",
					MyApplication.getInstance().getUnionid());
			OkHttpUtils.get().url(api_sel_user_list).build()
					.execute(userListCallback);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bcReceiver != null) {
			BroadcastUtils.unregisterReceiver(bcReceiver);//注销广播
		}
	}

}
