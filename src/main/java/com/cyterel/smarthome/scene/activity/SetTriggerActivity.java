/*
 * Lets the user choose which devices trigger a scene and what state each must reach, then hands
 * the choice back as JSON. The "tg_dev" extra seeds selectList, the current selection, and the
 * "exist_tg" extra seeds existList, which holds triggers that selections are checked against. The
 * adapter shares selectList, so every change made here shows after notifyDataSetChanged. Tapping a
 * device opens a state dialog, and its answer goes through updataList, which drops the entry,
 * rejects a clashing state or stores the new state. OK serializes both lists back to the caller.
 */
package com.cyterel.smarthome.scene.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.device.adapter.BaseDeviceListAdapter;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.entity.Room;
import com.cyterel.smarthome.scene.adapter.SetTriggerAdapter;
import com.cyterel.smarthome.scene.entity.Trigger;
import com.cyterel.smarthome.scene.layout.MultStaDialog;
import com.cyterel.smarthome.scene.layout.SetLockTriggerDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetTriggerActivity extends BaseActivity {
	private ImageView btn_back, btn_ok;
	private SetTriggerAdapter mAdapter;
	private ListView lv_device_list;
	private Map<String, List<Device>> childDatas;
	private List<Room> roomGroupList;
	private List<Trigger> selectList, existList;

	private static final String SAVED_STATE_EXPANDABLE_ITEM_MANAGER = "RecyclerViewExpandableItemManager";
	/**
	 * Template for one trigger object, filled in by makecon; values are inserted as they are, with
	 * no escaping, e.g. mac "A1", port "2", sta "on" gives {"mac":"A1","port":"2","sta":"on"}.
	 */
	private String tg_dev_mode = "{\"mac\":\"[mac]\",\"port\":\"[port]\",\"sta\":\"[sta]\"}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chose_device);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		lv_device_list = (ListView) findViewById(R.id.lv_device_list);
		selectList = new ArrayList<Trigger>();
		existList = new ArrayList<Trigger>();
		btn_ok.setOnClickListener(listener);
		btn_back.setOnClickListener(listener);	
			
		Intent intent = getIntent();
		String tr = intent.getStringExtra("tg_dev");
		String et = intent.getStringExtra("exist_tg");
		Log.i("abc", "tg_dev == " + tr);
		Log.i("MySceneLog", "set exist_tg == " + et);
		//显示已经选中的设备列表和状态
		if(tr != null && !tr.equals("")){
		    // Each parsed entry is expected to carry mac, port and sta, since all three are read
		    // with toString.
		    List<Map<String, Object>> mList = JsonUtils.jsonStringToList(tr, new String[]{"mac", "port", "sta"}, null);
		    for(int i = 0; i < mList.size(); i ++){
		        Map<String, Object> map = mList.get(i);
		        selectList.add(new Trigger(map.get("mac").toString(), map.get("port").toString(), map.get("sta").toString()));
		    }
		}
		//显示已经存在的设备列表和状态
		if(et != null && !et.equals("")){
	        List<Map<String, Object>> mList = JsonUtils.jsonStringToList(et, new String[]{"mac", "port", "sta"}, null);
	        for(int i = 0; i < mList.size(); i ++){
	            Map<String, Object> map = mList.get(i);
	            existList.add(new Trigger(map.get("mac").toString(), map.get("port").toString(), map.get("sta").toString()));
	        }
		}
		// initData must run before setAdapter because it is what creates mAdapter.
		initData();
		lv_device_list.setAdapter(mAdapter);
		mAdapter.setMyItemClickListener(new BaseDeviceListAdapter.MyItemClickListener() {

			@Override
			public void onLongClick(Device d) {

			}

			@Override
			public void onClick(final Device device) {
				// At most six triggers: a device not yet selected is refused once six entries
				// exist, while an already selected device can still be edited.
				if(isSelect(device) == null && selectList.size() == 6){	//开关状态不做限制
					toast(R.string.six_trigger_most);
					return;
				}
				// A device matches an entry by mac and port together; the dialog is opened with
				// that entry's current state and its index i.
				for(int i = 0; i < selectList.size(); i ++){
					Trigger t = selectList.get(i);
					if(device.getDev_mac().equals(t.getMac()) && device.getDev_port().equals(t.getPort())){
						//n个状态
						if(!device.getType().contains("LOCK")){
							MultStaDialog dialog = new MultStaDialog(SetTriggerActivity.this.context,
									selectList.get(i).getSta(), i, device.getType());
							
							dialog.setMultStaOKListener(new MultStaDialog.MultStaOKListener() {
								
								@Override
								public void onOk(String sta, int position) {
									updataList(sta, position);
								}
							});
							dialog.show();
						}else{
							SetLockTriggerDialog dialog = new SetLockTriggerDialog(SetTriggerActivity.this, selectList.get(i).getSta(), i, existList, device);
							dialog.setLockTriggerListener(new SetLockTriggerDialog.LockTriggerListener() {

								@Override
								public void onSet(String sta, int position) {
									updataList(sta, position);
								}
								
							});
							dialog.show();
						}
						return;
					}
				}
				// A new device is appended with an empty state before its dialog opens, so the
				// dialog gets the last index; if the dialog returns no state, updataList removes
				// the entry again.
				Trigger t = new Trigger(device.getDev_mac(), device.getDev_port(),"");
				Log.i("MySceneLog", t.toString());
				selectList.add(t);
				//n个状态
				if(!device.getType().contains("LOCK")){
					MultStaDialog dialog = new MultStaDialog(SetTriggerActivity.this.context,
							selectList.get(selectList.size() - 1).getSta(), selectList.size() - 1, device.getType());
					
					dialog.setMultStaOKListener(new MultStaDialog.MultStaOKListener() {
						
						@Override
						public void onOk(String sta, int position) {
							updataList(sta, position);
						}
					});
					dialog.show();
				}else{
					SetLockTriggerDialog dialog = new SetLockTriggerDialog(SetTriggerActivity.this, selectList.get(selectList.size() - 1).getSta(), selectList.size() - 1, existList, device);
					dialog.setLockTriggerListener(new SetLockTriggerDialog.LockTriggerListener() {

						@Override
						public void onSet(String sta, int position) {
							updataList(sta, position);
						}
						
					});
					dialog.show();
				}
			}
		});

	}

	private void initData() {
		//初始化所有设备列表
		childDatas = new HashMap<String, List<Device>>();
		List<Device> mList = MyApplication.getInstance().getAllDeviceList();
		roomGroupList = new ArrayList<Room>();
		List<Room> rList = MyApplication.getInstance().getRoomList();
		for (int i = 0; i < mList.size(); i++) {
			Device d = mList.get(i);
			// Devices of these types are left out, so they never appear as trigger candidates.
			if(d.getType().contains("HW_") || d.getType().equals("RF") ||
					d.getType().equals("HW") || d.getType().equals("MUSIC")||
					d.getType().equals("ROBOT") || d.getType().equals("CGW")||
					d.getType().contains("CJQ_") || d.getType().equals("ZT_NH")||
					d.getType().equals("USER_FAU1"))		//机器设备没有触发，过滤
				continue;
			// Groups the remaining devices by room_id, creating the list the first time a room is
			// seen.
			if (!childDatas.containsKey(d.getRoom_id())) {
				List<Device> devices = new ArrayList<Device>();
				devices.add(d);
				childDatas.put(d.getRoom_id(), devices);
			} else {
				childDatas.get(d.getRoom_id()).add(d);
			}
		}
		//从房间中筛选出有设备的房间加入要显示的房间列表
		for (int i = 0; i < rList.size(); i++) {
			Room room = rList.get(i);
			if (childDatas.containsKey(room.getRoom_id())) {
				roomGroupList.add(room);
				Collections.sort(childDatas.get(room.getRoom_id()));
			}
		}
		Collections.sort(rList);
		mAdapter = new SetTriggerAdapter(context, roomGroupList, childDatas, selectList);

	}
	
	/**
	 * Looks for a clash between the selected entry at position, taking the new state sta, and any
	 * exist entry with the same mac and port. It is a clash when the states are equal, when sta is
	 * "all" and the existing state is non-empty, or when the existing state is "all". E.g.
	 * existing "on" with new "all" clashes, while existing "on" with new "off" does not.
	 */
	public boolean isExistTrigger(int position, String sta){
		Log.i("MySceneLog", "existList == " + existList.size());
		Trigger t = selectList.get(position);
		for(int i = 0; i < existList.size(); i ++){
			Trigger e = existList.get(i);
			if(e.getMac().equals(t.getMac()) && e.getPort().equals(t.getPort())){	
				Log.i("MySceneLog", "existT sta == " + e.getSta() + "t.sta == " + sta);
				if(e.getSta().equals(sta))
					return true;
				else {
					if(sta.equals("all")){//要替换的状态是单一状态all，看列表中该设备是否是其中的一个状态
						if(e.getSta() != null && !e.getSta().equals(""))
							return true;
						else
							continue;
					}else{		//列表中的状态是单一状态，需要替换的是多状态
						if(e.getSta().equals("all"))
							return true;
						else
							continue;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Joins the triggers into a JSON array; an empty list yields "[]" and two triggers yield
	 * "[{...},{...}]".
	 */
	public String getTriggerResult(List<Trigger> tl){
		String devices = "[";
		for(int i = 0; i < tl.size(); i ++){
			Trigger s = tl.get(i);
			devices = devices + makecon(s);
			if(i != tl.size() - 1)
				devices = devices + ",";
		}
		devices = devices + "]";
		Log.i("MySceneLog", devices);
		return devices;
	}
	public String makecon(Trigger t){
		String s = tg_dev_mode.replace("[mac]", t.getMac()).replace("[port]", t.getPort()).replace("[sta]", t.getSta());
		return s;
	}

	/**
	 * 判断这个设备是否被选中
	 */
	public String isSelect(Device d){
		// Returns the state of the matching entry, or null if none matches; an entry that was just
		// added has state "", not null.
		for(int i = 0; i < selectList.size(); i ++){
			Trigger s = selectList.get(i);
			if(d.getDev_mac().equals(s.getMac()) && d.getDev_port().equals(s.getPort()))
				return s.getSta();
		}
		return null;
	}
	//根据 dialog 或 popwindow 设置 selectList
	public void updataList(String sta, int position){
		Log.i("MySceneLog", "sta == " + sta + "position == " + position);
		// A null, empty or literal "null" state means the selection was cleared, so the entry is
		// removed.
		if(sta == null || sta.equals("null") || sta.equals("")){
			selectList.remove(position);
		}else {
			// An unchanged state needs no check and no refresh.
			if(sta.equals(selectList.get(position).getSta()))
				return;
			boolean b = isExistTrigger(position, sta);
			if(b)
			{//存在
				// The dialog does not block, so the lines below run at once rather than after the
				// button is pressed.
				new AlertDialog.Builder(SetTriggerActivity.this)
				.setMessage(R.string.trigger_already_exist)
				.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
			
					}
			
				})
				.create().show();
				// An entry that never had a state (just added in onClick) is dropped; an entry
				// that already had one keeps its previous state.
				if(selectList.get(position).getSta().equals(""))//不存在且没有点击过，则显示的状态是空
					selectList.remove(position);
			}else {//不存在,点击就选中
				selectList.get(position).setSta(sta);
			}
			
		}
		// Refresh the list so the adapter, which holds selectList itself, shows the change.
		mAdapter.notifyDataSetChanged();
	}
	
	private ListClickListener listener = new ListClickListener();
    private class ListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
        	int id = v.getId();
			
			// Back finishes without setting a result.
			if (id == R.id.btn_back) {
				SetTriggerActivity.this.finish();

			} else if (id == R.id.btn_ok) {
				Intent i = new Intent();
				// Both lists go back to the caller; nothing in this activity changes existList, so
				// it is returned as it was received.
				i.putExtra("tg_dev", getTriggerResult(selectList));
				i.putExtra("exist_tg", getTriggerResult(existList));
				SetTriggerActivity.this.setResult(1, i);
				SetTriggerActivity.this.finish();

			}
        }
    }
}
