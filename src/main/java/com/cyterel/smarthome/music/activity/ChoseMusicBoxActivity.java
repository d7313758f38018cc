/*
 * Lets the user choose a music box from the application's list, in one of two modes set by the
 * "isScene" extra. Outside scene mode, tapping a box saves its mac in preferences and returns it
 * with result code 1. In scene mode, the tap forwards the box plus the received xh, operation and
 * cmd to MusicBehaviorActivity, and a result code 1 from there is passed back to this activity's
 * caller. Tapping the box whose mac equals the incoming "mac" extra does nothing in either mode.
 */
package com.cyterel.smarthome.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.scene.activity.MusicBehaviorActivity;

import java.util.List;

public class ChoseMusicBoxActivity extends BaseActivity {

	private ImageView btn_back;
	private TextView name;
	/**
	 * Mac of the box already in use, taken from the launching intent; matching boxes are ignored
	 * on tap and, outside scene mode, drawn with the on icon.
	 */
	private String cur_mac;

	private List<Device> musicBoxList;
	private MusicBoxAdapter adapter;
	private GridView gv_scene;

	private boolean isScene = false;

	private String xh;
	private int operation;
	private String cmd;
	private SharedPreferencesUtils spu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		musicBoxList = MyApplication.getInstance().getMusicBoxList();
		Intent intent = getIntent();
		cur_mac = intent.getStringExtra("mac");
		isScene = intent.getBooleanExtra("isScene", false);
		// These extras are read only in scene mode, where they are forwarded unchanged to
		// MusicBehaviorActivity.
		if (isScene) {
			xh = intent.getStringExtra("xh");
			operation = intent.getIntExtra("operation", 0);
			cmd = intent.getStringExtra("cmd");
		}
		// The chosen mac is written to this preferences store under "music_mac" when not in scene
		// mode.
		spu = new SharedPreferencesUtils(this, "cyterelVer");
		gv_scene = (GridView) findViewById(R.id.gv_device);
		adapter = new MusicBoxAdapter(musicBoxList);
		gv_scene.setAdapter(adapter);
		gv_scene.setOnItemClickListener(itemClickListener);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		name = (TextView) findViewById(R.id.tv_title);
		name.setText(R.string.chose_music_box);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}


		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relays only a scene-mode result with request code 1 and result code 1, handing
		// MusicBehaviorActivity's data to the caller and closing; any other result leaves this
		// screen open.
		if (isScene && requestCode == 1 && resultCode == 1) {
			setResult(1, data);
			finish();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Device device = musicBoxList.get(position);
			if (device.getDev_mac().equals(cur_mac))
				return;
			if (!isScene) {
				spu.putString("music_mac", device.getDev_mac());
				Intent intent = new Intent();
				intent.putExtra("mac", device.getDev_mac());
				setResult(1, intent);
				finish();
			} else {
				Intent intent = new Intent(ChoseMusicBoxActivity.this, MusicBehaviorActivity.class);
				intent.putExtra("mac", device.getDev_mac());
				intent.putExtra("mc", device.getDev_mc());
				intent.putExtra("xh", xh);
				intent.putExtra("operation", operation);
				intent.putExtra("cmd", cmd);
				// Request code 1 is the one onActivityResult checks before relaying the result.
				startActivityForResult(intent, 1);
			}
		}
	};

	private class MusicBoxAdapter extends BaseAdapter {

		private List<Device> dates;

		/**
		 * Receives the same list reference as musicBoxList, and getView reads from both.
		 */
		MusicBoxAdapter(List<Device> dates) {
			this.dates = dates;
		}

		@Override
		public int getCount() {
			return dates.size();
		}

		@Override
		public Object getItem(int position) {
			return dates.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(ChoseMusicBoxActivity.this).inflate(R.layout.item_device, null);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
				viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Device device = musicBoxList.get(position);
			// In scene mode every box gets the on icon; otherwise only the box whose mac matches
			// cur_mac does.
			if (isScene) {
				viewHolder.imageView.setBackgroundResource(R.drawable.music_on);
			} else if (device.getDev_mac().equals(cur_mac)) {
				viewHolder.imageView.setBackgroundResource(R.drawable.music_on);
			} else {
				viewHolder.imageView.setBackgroundResource(R.drawable.music_off);
			}
			viewHolder.textView.setText(dates.get(position).getDev_mc());
			return convertView;
		}
	}

	private class ViewHolder {
		public TextView textView;
		public ImageView imageView;
	}

}
