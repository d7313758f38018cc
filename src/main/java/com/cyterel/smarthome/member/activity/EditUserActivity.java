/*
 * Shows one member's name and level from the intent extras and lets the administrator change them.
 * onCreate reads the extras into fields, and the click handler both reads and updates them.
 * Picking a level in LevelSelectView sends either a hand-over or a level change through
 * SocketOperations, then updates the fields and the label at once, without waiting for the
 * gateway. The banned-device row opens BanningDeviceActivity for this member. getLevelName turns
 * the level and yxrq pair into the label that both places show.
 */
package com.cyterel.smarthome.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.member.layout.LevelSelectView;
import com.cyterel.smarthomemvp.task.banningDevice.BanningDeviceActivity;

/**
 * Lets the administrator change one member: the permission level (LevelSelectView) and the
 * devices the member may not use (BanningDeviceActivity). Extras: host_id (the administrator's
 * auth_id), auth_id, mc, level and yxrq of the member. Making the member the permanent
 * administrator hands the administrator role over (after LevelSelectView's warning); every other
 * level is set with app_set_auth. The gateway answers with a push that makes UserManageActivity
 * reload its list.
 */
public class EditUserActivity extends BaseActivity implements View.OnClickListener {

	/** expiry value of a permanent level, as in UserManageActivity */
	private final String yongjiu = "202001010101";

	private ImageView btn_back;
	private TextView tv_user_name, tv_user_level;
	private View rl_user_level, rl_banning_device;

	private String hostId;
	private String authId;
	private String name;
	private String level;
	private String yxrq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user);
		Intent intent = getIntent();
		hostId = intent.getStringExtra("host_id");
		authId = intent.getStringExtra("auth_id");
		name = intent.getStringExtra("mc");
		level = intent.getStringExtra("level");
		yxrq = intent.getStringExtra("yxrq");
		// A missing yxrq becomes "0", which never equals the permanent value, so a level 0 member
		// without it is shown as temporary administrator.
		if (yxrq == null) {
			yxrq = "0";
		}

		btn_back = (ImageView) findViewById(R.id.btn_back);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_user_level = (TextView) findViewById(R.id.tv_user_level);
		rl_user_level = findViewById(R.id.rl_user_level);
		rl_banning_device = findViewById(R.id.rl_banning_device);

		tv_user_name.setText(name);
		tv_user_level.setText(getLevelName(level, yxrq));

		btn_back.setOnClickListener(this);
		rl_user_level.setOnClickListener(this);
		rl_banning_device.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.rl_user_level:
				// Both socket calls need both ids, so without them the level picker is never
				// created.
				if (TextUtils.isEmpty(hostId) || TextUtils.isEmpty(authId)) {
					toast(R.string.can_not_edit_user);
					return;
				}
				LevelSelectView levelSelectView = new LevelSelectView(context, getLevelName(level, yxrq));
				levelSelectView.setLevelSelectListener(new LevelSelectView.LevelSelectListener() {
					@Override
					public void onLevelSelect(String curLevel, String newYxrq) {
						// Only level 0 together with the permanent expiry counts as a hand-over.
						// Level 0 with any other expiry, like every other level, goes through
						// setUserLevel, and newYxrq is not sent there.
						if ("0".equals(curLevel) && yongjiu.equals(newYxrq)) {
							SocketOperations.changeAdmin(hostId, authId);
						} else {
							SocketOperations.setUserLevel(hostId, authId, curLevel);
						}
						// The fields change along with the label, so opening the picker again
						// starts from the level just chosen.
						level = curLevel;
						yxrq = newYxrq;
						tv_user_level.setText(getLevelName(level, yxrq));
					}
				});
				break;
			case R.id.rl_banning_device:
				Intent intent = new Intent(context, BanningDeviceActivity.class);
				// The banning screen takes the member's auth_id under the key user_id.
				intent.putExtra("user_id", authId);
				startActivity(intent);
				break;
		}
	}

	/**
	 * The shown name of a level: 0 permanent = administrator, 0 otherwise = temporary
	 * administrator, 1 = member, 8 = guest; anything else is shown as it is.
	 */
	private String getLevelName(String level, String yxrq) {
		// A null level gives an empty label, whatever yxrq is.
		if (level == null) {
			return "";
		}
		switch (level) {
			case "0":
				return yongjiu.equals(yxrq) ? getString(R.string.administrator) : getString(R.string.temporary_administrator);
			case "1":
				return getString(R.string.member);
			case "8":
				return getString(R.string.user_experience);
			default:
				return level;
		}
	}
}
