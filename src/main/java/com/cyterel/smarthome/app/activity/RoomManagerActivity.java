/*
 * Lists the gateway's rooms (all except the one with id "13") and lets the user add, rename,
 * delete and reorder them, sending each change to HTTP endpoints built by replacing placeholders
 * in templates from HttpInterfaces. One shared list, roomLists, backs a RoomAdapter on a drag-sort
 * list, so adapter edits, duplicate-name checks and background tasks all read and change the same
 * rows. A long press turns on edit mode, which shows the drag and remove handles. Tapping the
 * background, tapping a row or pressing key code 4 leaves edit mode and sends the new order. After
 * each successful change, SocketOperations.getRoomList("0") is called, and a broadcast of
 * UPDATE_ROOM_LIST rebuilds the shown list.
 */
package com.cyterel.smarthome.app.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SharedPreferencesUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.device.entity.Room;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间管理界面
 */
public class RoomManagerActivity extends BaseActivity{
	
	private ImageView btn_back,btn_add;
	private DragSortListView lv_room_list;
	private LinearLayout ll_bg;
	
	/**
	 * roomLists is the list the adapter shows and edits. allRoomList is the application's room
	 * list, read once in onCreate, and initList and the broadcast receiver rebuild roomLists from
	 * it.
	 */
	private List<Room> roomLists,allRoomList;
	private RoomAdapter adapter;
	/**
	 * While true, every row shows its remove and drag handles. Any list refresh reads this flag,
	 * so each change to it is followed by notifyDataSetChanged.
	 */
	private boolean editMode = false;
	/**
	 * Holds the latest name accepted by either dialog. AddRoomTask and UpdataRoom read it when
	 * they run, not when they are created.
	 */
	private String newName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_manager);
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_add = (ImageView) findViewById(R.id.btn_add);
		lv_room_list = (DragSortListView) findViewById(R.id.lv_room_list);
		ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
		
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("cyj's log","click");
				finish();
			}
		});
		
		btn_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 弹框
				initNameDialog();
				// initNameDialog builds a new dialog with an empty input on every click and
				// assigns editDialog2, so it must run before show.
				editDialog2.show();
			}
		});
		ll_bg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaving edit mode here sends the current order to the server, then redraws the
				// rows without handles.
				if(editMode){
					//更新xh
					updataRoomXh();
					editMode = false;
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		spu = new SharedPreferencesUtils(RoomManagerActivity.this, "cyterelVer");
		
		// initList needs both lists set before it runs, and the adapter is given roomLists itself,
		// so later changes to that list show up after a refresh.
		allRoomList = MyApplication.getInstance().getRoomList();
		roomLists = new ArrayList<Room>();
		initList();
		adapter = new RoomAdapter(RoomManagerActivity.this, roomLists);
		lv_room_list.setAdapter(adapter);
		
		lv_room_list.setDropListener(onDrop);
		lv_room_list.setRemoveListener(onRemove);
		lv_room_list.setDragEnabled(true);
		
		lv_room_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(!editMode){
					editMode = true;
					adapter.notifyDataSetChanged();
				}
				return true;
			}
		});
		lv_room_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				if(!editMode){
					// The room with id "13" cannot be renamed. In edit mode, any row tap instead
					// saves the order and leaves edit mode.
					if(roomLists.get(position).getRoom_id().equals("13")){
						toast(R.string.this_room_can_not_edit);
					}else{
						//弹框
						final EditText et = new EditText(RoomManagerActivity.this);
						et.setBackgroundResource(R.drawable.input_frame);
						et.setPadding(10, 0, 10, 0);
						et.setTextSize(16f);
						et.setText(roomLists.get(position).getMc());
						et.setHint(R.string.input_room_name_tips);
						editDialog = new EditDialog.Builder(RoomManagerActivity.this)
								.setTitle(R.string.edit_name)
								.setEditText(et)
								.setNegativeButton(new android.content.DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										editDialog.dismiss();
									}})
								.setPositiveButton(new android.content.DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
										String str = et.getText().toString();
										if(str!=null&&!str.equals("")){
											// Names are compared exactly against roomLists, so a
											// name that differs only in letter case is accepted.
											if(check(str)){
												toast(R.string.room_name_double);
											}else{
												editDialog.dismiss();
												newName = str;
												// 更新房间名称地址
												String updataUrl = HttpInterfaces.api_upd_room.replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
														.replace("[mc]", newName).replace("[id]", roomLists.get(position).getRoom_id());
												new UpdataRoom(position).execute(updataUrl);
											}
										}else{
											toast(R.string.you_have_not_entered_any_content);
										}
									}}).create();
						editDialog.show();
					}
				}else{
					updataRoomXh();
					editMode = false;
					adapter.notifyDataSetChanged();
				}
			}
		});
		
		
		IntentFilter myFilter = new IntentFilter(ConstantUtils.ACTION_NAME.UPDATE_ROOM_LIST);
		// Registered here and unregistered in onDestroy, so the list follows room updates for the
		// activity's whole life.
		BroadcastUtils.registerReceiver(roomReceiver, myFilter);
	}
	
	private BroadcastReceiver roomReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			//更新列表
			initList();
			adapter.notifyDataSetChanged();
		}
	};
	
	
	// 初始化房间列表
	public void initList(){
		// The same list object is cleared and refilled rather than replaced, because the adapter
		// holds a reference to it.
		roomLists.clear();
		for(int i=0;i<allRoomList.size();i++){
			Room room = allRoomList.get(i);
			// 过滤不需要的
			if(!room.getRoom_id().equals("13")){
				roomLists.add(room);
			}
		}
	}
	
	
	private EditDialog editDialog ,editDialog2;
	private SharedPreferencesUtils spu;

	/**
	 * The positive button checks for an empty or duplicate name, then starts AddRoomTask with the
	 * insert URL and closes the dialog. Invalid input keeps the dialog open with a toast.
	 */
	private void initNameDialog(){
		final EditText et = new EditText(RoomManagerActivity.this);
		et.setBackgroundResource(R.drawable.input_frame);
		et.setPadding(10, 0, 10, 0);
		et.setTextSize(16f);
		et.setHint(R.string.input_room_name_tips);
		 
		EditDialog.Builder ed = new EditDialog.Builder(RoomManagerActivity.this);
		ed.setTitle(R.string.edit_name).setEditText(et).setNegativeButton(new android.content.DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editDialog2.dismiss();
			}})
		.setPositiveButton(new android.content.DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String str = et.getText().toString();
				if(str!=null&&!str.equals("")){
					if(check(str)){
						toast(R.string.room_name_double);
					}else{
						newName = str;
						String url = HttpInterfaces.api_ins_room.replace("[gw_mac]", MyApplication.getInstance().getGw_mac())
								.replace("[mc]", str);
						new AddRoomTask().execute(url);
						editDialog2.dismiss();
					}
				}else{
					toast(R.string.you_have_not_entered_any_content);
				}
			}});
		editDialog2 = ed.create();
	}
	
	
	// 重名检查
	public boolean check(String roomName){
		// Example: with rooms "Kitchen" and "Bedroom", "Kitchen" returns true and "kitchen"
		// returns false.
		for(int i=0;i<roomLists.size();i++){
			Room room = roomLists.get(i);
			if(room.getMc().equals(roomName)){
				return true;
			}
		}
		return false;
	}
	

	
	/**
	 * 列表拖动中被调用
	 */
	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {

			@Override
			public void drop(int from, int to) {
				// Example: rows [A,B,C], drop(2,0) removes C to get [A,B], then inserts it at 0 to
				// get [C,A,B]. The new order stays local until updataRoomXh sends it.
				if (from != to) {
					Room item = (Room) adapter.getItem(from);
					adapter.remove(from);
					adapter.insert(item, to);
				}
			}
	};
	
	/**
	 * 删除房间时被调用
	 */
	private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener(){
			@Override
			public void remove(final int which){
				// For the protected room, only a refresh is done, so the row stays in the list.
				// Any other row is deleted on the server before it leaves the list.
				if(roomLists.get(which).getRoom_id().equals("13")){
					toast(R.string.this_room_can_not_edit);
					adapter.notifyDataSetChanged();
				}else{
					new DeleteRoom(which).execute();
				}
			}
	};
	
	// 删除房间的具体操作
	private class DeleteRoom extends AsyncTask<String, Integer, Integer>{
		private int position;
		private ProgressDialog pDialog;
		 
		public DeleteRoom(int position){
			this.position = position;
			// The progress dialog is shown in the constructor and dismissed in onPostExecute, so
			// the task must be created on the UI thread.
			pDialog = new ProgressDialog(RoomManagerActivity.this);
			pDialog.setTitle(R.string.uploading);
			pDialog.setMessage(getString(R.string.updateing_room));
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
		@Override 
		protected Integer doInBackground(String... params) {
			// 查询房间里有没有设备
			String url = HttpInterfaces.api_sel_room_dev_list.replace("[room_id]", roomLists.get(position).getRoom_id());
			Log.i("abc" ,"url == "+url);
			String json = null;
			try {
				json = OkHttpUtils.get().url(url).build().execute().body().string();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			
			Log.i("abc", "jsonString == "+json);
			List list =  JsonUtils.jsonStringToList(json, new String[]{"dev_mc"}, "result");
			Log.i("abc",list.size()+"list.size()");
			// Return codes: 2 means the room still has devices and nothing is deleted, 0 means the
			// server answered retcode "0", and 1 covers any other answer.
			if(list.size()>0){
				// 返回有设备列表提醒
				return 2;
			}
			String urlStr = HttpInterfaces.api_sel_del_room.replace("[id]", roomLists.get(position).getRoom_id()).replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
			String result = null;
			try {
				result = OkHttpUtils.get().url(urlStr).build().execute().body().string();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(JsonUtils.jsonStringToString(result, "retcode").equals("0")){
				return 0;
			}else{
				return 1;
			}
		}
		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(result==0){
				toast(R.string.delete_room_seccuss);
				// adapter.remove changes roomLists directly, so check() and later positions see
				// the removal at once.
				adapter.remove(position);
				SocketOperations.getRoomList("0"); 
			}else if(result == 1){
				toast(R.string.delete_room_failed);
			}else if(result == 2){
				toast(R.string.delete_room_tips);
			}
			// The list is refreshed whatever the result, so a row that failed to delete is drawn
			// again from the adapter's data.
			adapter.notifyDataSetChanged();
			pDialog.dismiss();
		}
	}
	
	
	// 自定义适配器
	public class RoomAdapter extends BaseAdapter{
		private Context context;
		private List<Room> list;
		
		/**
		 * The given list is kept, not copied, so remove and insert change the caller's list.
		 */
		public RoomAdapter(Context context,List<Room> list){
			super();
			this.context = context;
			this.list = list;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}
		
		public void remove(int which){
			// 删除房间
			list.remove(which);
			notifyDataSetChanged();
		}
		public void insert(Room item, int to) {
			list.add(to, item);
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they change whenever rows move.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder vh;
			// A new row view is inflated only when no recycled view is passed. The ViewHolder is
			// stored as the view's tag and found again through it.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.item_list_room, null);
				vh = new ViewHolder(convertView);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			// The divider line is hidden on the last row only.
			if(position == list.size()-1){
				vh.line.setVisibility(View.GONE);
			}else{
				vh.line.setVisibility(View.VISIBLE);
			}
			vh.tv_room_name.setText(list.get(position).getMc());
			if(editMode){
				//可编辑
				vh.iv_remove.setVisibility(View.VISIBLE);
				vh.iv_drag_handle.setVisibility(View.VISIBLE);
			}else{
				vh.iv_remove.setVisibility(View.GONE);
				vh.iv_drag_handle.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		class ViewHolder{
			TextView tv_room_name;
			ImageView iv_remove,iv_drag_handle,line;

			public ViewHolder(View view){
				tv_room_name = (TextView) view.findViewById(R.id.tv_scene_name);
				iv_remove = (ImageView) view.findViewById(R.id.click_remove);
				iv_drag_handle = (ImageView) view.findViewById(R.id.drag_handle);
				line = (ImageView) view.findViewById(R.id.line);
				view.setTag(this);
			}
		}
	}
	
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // When key code 4 arrives in edit mode, the order is saved and edit mode ends. Returning
        // true stops the default handling.
        if(keyCode == 4&&editMode){
        	// 刷新xh
        	updataRoomXh();
        	editMode = false;
        	adapter.notifyDataSetChanged();
        	return true;
        }
        return super.onKeyDown(keyCode, event);  
    }
	
	
	// 更新房间顺序
	public String getUpdataUrl(){
		int count = 0;
		// Builds a JSON-like object of room id to list index. Example: ids [5,7,9] give
		// {"5":"0","7":"1","9":"2"}. With ["13","5","7"], count is 1, so the entry at index 1
		// opens without a comma: {"5":"1","7":"2"}. The "13" room is skipped, but indexes keep
		// their list values.
		String newData = "{";
		// 确定第一个房间
		String firstElmentId = adapter.getCount() > 0 ? ((Room) adapter.getItem(0)).getRoom_id() : "";
		if(firstElmentId.equals("13")){
			count = 1;
		}
		for(int i=0;i<adapter.getCount();i++){
			Room room = (Room)adapter.getItem(i);
			if(room.getRoom_id().equals("13")){
				
			}else{
				if(i==count){
					newData+="\""+room.getRoom_id()+"\"";
					newData+=":\""+i+"\"";
				}else{
					newData+=",\""+room.getRoom_id()+"\"";
					newData+=":\""+i+"\"";
				}
			}
		}
		newData+="}";
		String urlStr = HttpInterfaces.api_upd_room_xh+newData;
		return urlStr;
	}
	
	public void updataRoomXh(){
		// Runs on a plain thread. Request failures are only logged, and the later steps still run.
		new Thread(new Runnable(){
			@Override
			public void run() {
				String url = getUpdataUrl();
				try {
					Log.i("RoomLog", "url == "+url);
					String result = OkHttpUtils.get().url(url).build().execute().body().string();
					Log.i("RoomLog", "result == "+result);
				} catch (IOException e) {
					Log.i("RoomLog", e.toString());
					e.printStackTrace();
				}
				// 将信息同步到服务器
				String serverUrl = HttpInterfaces.api_send_dev_list_to_svr.replace("[gw_mac]", MyApplication.getInstance().getGw_mac());
				try {
					OkHttpUtils.get().url(serverUrl).build().execute();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// 更新普通房间列表
				SocketOperations.getRoomList("0");
			}
		}).start();
	}
	
	
	// 添加一个房间
	private class AddRoomTask extends AsyncTask<String, Integer, Void>{
		
		private ProgressDialog pDialog;
		private Room newRoom;
		 
		public AddRoomTask(){
			pDialog = new ProgressDialog(RoomManagerActivity.this);
			pDialog.setTitle(R.string.uploading);
			pDialog.setMessage(getString(R.string.updateing_room));
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
		
		@Override 
		protected Void doInBackground(String... params) {
			String result = null;
			try {
				result = OkHttpUtils.get().url(params[0]).build().execute().body().string();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// On success the new room is built with the id the server returned; it is appended
			// and the view is refreshed in onPostExecute.
			if(JsonUtils.jsonStringToString(result, "retcode").equals("0")){
				String roomId = JsonUtils.jsonStringToString(result, "result");
				// newRoom stays null unless retcode is "0", and onPostExecute adds a row only in
				// that case.
				newRoom = new Room(roomId, newName, "", "99");
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(newRoom != null){
				// Only roomLists gets the new room. allRoomList is refreshed later through the
				// socket fetch and the broadcast.
				roomLists.add(newRoom);
				// 更新房间列表
				SocketOperations.getRoomList("0");
			}
			adapter.notifyDataSetChanged();
			pDialog.dismiss();
		}
	}
	
	
	private class UpdataRoom extends AsyncTask<String, Integer, String>{
		private int position;
		private ProgressDialog pDialog;
		 
		public UpdataRoom(int position){
			this.position = position;
			pDialog = new ProgressDialog(RoomManagerActivity.this);
			pDialog.setTitle(R.string.uploading);
			pDialog.setMessage(getString(R.string.updateing_room));
			pDialog.setCanceledOnTouchOutside(false);
			pDialog.show();
		}
		
		@Override 
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = OkHttpUtils.get().url(params[0]).build().execute().body().string();
			} catch (IOException e) {
				e.printStackTrace();
			}
			Log.i("new log", "result == "+result);
			return JsonUtils.jsonStringToString(result, "retcode");
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only retcode "0" renames the row locally, using newName as it is when the task
			// finishes.
			if(result.equals("0")){
				roomLists.get(position).setMc(newName);
				adapter.notifyDataSetChanged();
				toast(R.string.update_room_seccuss);
				Log.i("netty","更新房间成功");
				SocketOperations.getRoomList("0"); 
			}else{
				toast(R.string.update_failed);
			}
			pDialog.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtils.unregisterReceiver(roomReceiver);
	}
	
	@Override
	public void onBackPressed() {
		// Here, edit mode ends without sending the order. Only outside edit mode does the activity
		// close.
		if(editMode){
			editMode = false;
			adapter.notifyDataSetChanged();
		}else{
			super.onBackPressed();
		}
	}
	
}
