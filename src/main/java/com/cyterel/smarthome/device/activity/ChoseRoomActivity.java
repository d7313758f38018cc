/*
 * Lets the user pick a room from the room list held by MyApplication and returns that room's id
 * and name to the caller as result code 1. The current room is marked with a dot. The add button
 * opens a name dialog, and a non-empty name is sent as an HTTP GET. On success, a refreshed room
 * list is requested over the socket. When the UPDATE_ROOM_LIST broadcast arrives, the list is
 * redrawn and the progress dialog closes. The receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.cyterel.smarthome.device.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.device.entity.Room;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ChoseRoomActivity extends BaseActivity {

	private ImageView btn_back, btn_add;
	private ListView lv_room_list;
	
	private EditDialog editDialog;
	
	private List<Room> roomLists;
	private RoomAdapter adapter;
	
	/**
	 * curId is compared against each row's room id in getView to place the dot. curName is filled
	 * either from the row that matches curId while drawing or from the clicked row.
	 */
	private String curId, curName;
	
	private ProgressDialog pDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_room);
		btn_back = (ImageView)findViewById(R.id.btn_back);
		btn_add = (ImageView)findViewById(R.id.btn_add);
		lv_room_list = (ListView)findViewById(R.id.lv_room_list);
		curId = getIntent().getStringExtra("room_id");
		// A missing or empty "room_id" extra falls back to the fixed id "13". So a row with that
		// id is drawn as selected.
		if(curId == null || curId.equals("")){
			curId = "13";
		}
		initNameDialog();
		btn_back.setOnClickListener(listener);
		btn_add.setOnClickListener(listener);
		// The adapter keeps this exact list reference. Later broadcasts only redraw it and never
		// fetch the list again.
		roomLists = MyApplication.getInstance().getRoomList();
		adapter = new RoomAdapter(roomLists);
		lv_room_list.setAdapter(adapter);
		lv_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				curId = roomLists.get(position).getRoom_id();
				curName = roomLists.get(position).getMc();
				Intent intent = new Intent();
				intent.putExtra("room_id", curId);
				intent.putExtra("room_mc", curName);
				// The caller receives result code 1 with extras "room_id" and "room_mc". finish()
				// then returns control to it.
				setResult(1, intent);
				finish();
			}
		});
		// Built once and reused. It is shown when an add request starts and closed either by
		// onError or by the list-update broadcast.
		pDialog = new ProgressDialog(this);
		pDialog.setTitle(R.string.loading);
		pDialog.setMessage(getString(R.string.loading_tips));
		pDialog.setCanceledOnTouchOutside(false);
		IntentFilter filter = new IntentFilter(ConstantUtils.ACTION_NAME.UPDATE_ROOM_LIST);
		BroadcastUtils.registerReceiver(roomReceiver, filter);
	}
	
	private BroadcastReceiver roomReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();
			// Guarded because the broadcast can arrive when no add request is pending and the
			// dialog was never shown.
			if(pDialog.isShowing()){
				pDialog.dismiss();
			}
		}
	};

	/**
	 * The dialog and its EditText are created once. The same instance is reshown on every press of
	 * the add button.
	 */
	private void initNameDialog() {
		final EditText et = new EditText(this);
		et.setBackgroundResource(R.drawable.input_frame);
		et.setPadding(10, 0, 10, 0);
		et.setTextSize(16);
		et.setHint(R.string.input_room_name);
		EditDialog.Builder builder = new EditDialog.Builder(this);
		builder.setTitle(R.string.edit_name).setEditText(et)
				.setNegativeButton(new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						editDialog.dismiss();
					}
				})
				.setPositiveButton(new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String input = et.getText().toString();
						// For empty input, only a toast is shown and the dialog stays open,
						// because dismiss is called only in the else branch.
						if (input == null || input.equals("")) {
							toast(R.string.you_have_not_entered_any_content);
						} else {
							pDialog.show();
							// The gateway mac and the typed name replace the [gw_mac] and [mc]
							// placeholders in the URL template.
							String request_url = HttpInterfaces.api_ins_room.replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
									.replace("[mc]", input);
							OkHttpUtils.get().url(request_url).build().execute(new StringCallback() {

								// On failure the progress dialog is closed and the error is shown.
								@Override
								public void onError(Call arg0, Exception arg1,
										int arg2) {
									if(pDialog.isShowing()){
										pDialog.dismiss();
									}
									Toast.makeText(ChoseRoomActivity.this, String.valueOf(arg1), Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onResponse(String arg0, int arg1) {
									// The progress dialog is not closed here. It stays up until
									// the room list update broadcast reaches roomReceiver.
									SocketOperations.getRoomList("0");
								}
							});
							// Runs as soon as the request is queued, so the edit dialog closes
							// before any response arrives.
							editDialog.dismiss();
						}
	
					}
				});
		editDialog = builder.create();
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				Log.i("new log", "press back");
				ChoseRoomActivity.this.finish();
				break;
			case R.id.btn_add:
				editDialog.show();
				break;
			}
		}
	};
	
	/**
	 * Looks up the row's views once and stores itself as the view's tag, so recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder{
		TextView tv_room_name;
		ImageView iv_select_dot;
		ImageView line;
		ImageView line1;
		public ViewHolder(View view){
			tv_room_name = (TextView) view.findViewById(R.id.tv_item_name);
			iv_select_dot = (ImageView) view.findViewById(R.id.iv_select_dot);
			line = (ImageView) view.findViewById(R.id.line);
			line1 = (ImageView) view.findViewById(R.id.line1);
			
			view.setTag(this);
		}
	}
	
	private class RoomAdapter extends BaseAdapter{
		
		private List<Room> roomLists;
		
		public RoomAdapter(List<Room> roomLists){
			this.roomLists = roomLists;
		}

		@Override
		public int getCount() {
			return roomLists.size();
		}

		@Override
		public Object getItem(int position) {
			return roomLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(ChoseRoomActivity.this).inflate(R.layout.item_with_dot, null);
				holder = new ViewHolder(convertView);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			holder.tv_room_name.setText(roomLists.get(position).getMc());
			// Drawing also updates curName for the row whose id equals curId. The dot is set to
			// GONE on other rows because recycled views may still show it.
			if(roomLists.get(position).getRoom_id().equals(curId)){
				curName = roomLists.get(position).getMc();
				holder.iv_select_dot.setVisibility(View.VISIBLE);
			}else{
				holder.iv_select_dot.setVisibility(View.GONE);
			}
			// The last row shows line1 instead of line. With 3 rooms, position 2 gets line1 and
			// positions 0–1 get line. Both branches set both views because a recycled row keeps
			// its old visibility.
			if(position == roomLists.size() - 1){
				holder.line1.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.GONE);
			}else{
				holder.line.setVisibility(View.VISIBLE);
				holder.line1.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		BroadcastUtils.unregisterReceiver(roomReceiver);
	}

}
