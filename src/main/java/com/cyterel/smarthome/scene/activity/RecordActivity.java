/*
 * Shows a history of records fetched from a server, grouped by day in an expandable list. onCreate
 * reads the record type and an optional mac from the intent, turns the type into a message-type
 * string, fills it and the gateway mac into a URL template, and sends a GET request. The response
 * is parsed into Record objects, filtered by mac when one is given, and sorted. makeShowDatas then
 * splits them into timeList and recordMap, which the adapter reads. The adapter is attached only
 * after that split, so its methods run against filled collections. A progress dialog covers the
 * request and is dismissed on either success or error.
 */
package com.cyterel.smarthome.scene.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.scene.entity.Record;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 *首次显示所有日期对应的记录
 */
public class RecordActivity extends BaseActivity {

	private ImageView btn_back;
	private int type;
	/**
	 * Day keys in the order they first appear in the sorted records; each is also a key of
	 * recordMap.
	 */
	private List<String> timeList;
	/**
	 * Maps each day in timeList to a non-empty list of that day's records, kept in sorted order.
	 */
	private Map<String,List<Record>> recordMap;

	private String devType;//设备type,在无线门锁中使用
	private ProgressDialog pDialog;

	/**
	 * Values accepted in the "type" extra; any other value leaves the request type at "scene".
	 */
	public static final int RECORD_TYPE_SCENE = 0x00;
	public static final int RECORD_TYPE_CRON =0x01;
	public static final int RECORD_TYPE_SECURITY = 0x02;
	public static final int RECORD_TYPE_LOCK = 0x03;

	private String mac;
	private ExpandableListView lv_record;

	/**
	 * Groups are the days in timeList and children are that day's records; it reads both
	 * collections, so it must only be set once makeShowDatas has filled them.
	 */
	private BaseExpandableListAdapter adapter=new BaseExpandableListAdapter() {

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return recordMap.get(timeList.get(groupPosition));
		}
		
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
		
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,ViewGroup parent) {
			RecodeHolder holder=null;
			// A new row is inflated only when there is no recycled view; the holder constructor
			// stores itself as the view's tag, so getTag returns it on reuse.
			if(convertView==null){
				convertView=LayoutInflater.from(RecordActivity.this).inflate(R.layout.item_list_record, null);
				holder=new RecodeHolder(convertView);
			}else{
				holder=(RecodeHolder)convertView.getTag();
			}
			Record record=recordMap.get(timeList.get(groupPosition)).get(childPosition);

			String time = record.getCt();
			// makeShowDatas takes characters 0 to 9 of ct as the day, so the row shows the text
			// from index 11 on; character 10 is skipped, and a ct shorter than 11 characters makes
			// substring throw.
			holder.tv_record_time.setText(time.substring(11,time.length()));
			holder.tv_record_msg.setText(record.getMsg_text());
			return convertView;
		}
		
		@Override
		public int getChildrenCount(int groupPosition) {
			return recordMap.get(timeList.get(groupPosition)).size();
		}
		
		@Override
		public Object getGroup(int groupPosition) {
			return timeList.get(groupPosition);
		}
		
		@Override
		public int getGroupCount() {
			return timeList.size();
		}
		
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			DayHolder holder=null;
			if(convertView==null){
				convertView=LayoutInflater.from(RecordActivity.this).inflate(R.layout.item_record_day, null);
				holder=new DayHolder(convertView);
			}else{
				holder=(DayHolder)convertView.getTag();
			}
			String day=timeList.get(groupPosition);

			holder.tv_record_day.setText(day);
			// The arrow icon tracks the expansion state the list passes in on every redraw.
			if(isExpanded){
				holder.iv_circle_arrow.setImageResource(R.drawable.circle_arrow_down);
			}else{
				holder.iv_circle_arrow.setImageResource(R.drawable.circle_arrow_right);
			}
			return convertView;
		}
		
		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, which stay valid because the data is rebuilt only before
			// the adapter is set.
			return true;
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		btn_back=(ImageView) findViewById(R.id.btn_back);
		lv_record=(ExpandableListView) findViewById(R.id.lv_record);
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent=getIntent();
		type=intent.getIntExtra("type", 0);
		mac=intent.getStringExtra("mac");

		//初始化 请求的type
		if(type==RECORD_TYPE_LOCK){
			// For locks the request type is the device type taken straight from the intent, not a
			// fixed string.
			devType=intent.getStringExtra("device_type");		
		}
		String typeString="scene";
		switch (type){
			case RECORD_TYPE_SCENE:
				typeString = "scene";
				break;
			case RECORD_TYPE_CRON:
				typeString = "cron";
				break;
			case RECORD_TYPE_SECURITY:
				typeString = "msg";
				break;
			case RECORD_TYPE_LOCK:
				typeString =devType;
				break;
		}

		//准备dialog提示框
		pDialog = new ProgressDialog(this);
		pDialog.setTitle(R.string.loading);
		pDialog.setMessage(getString(R.string.loading_tips));
		pDialog.setCanceledOnTouchOutside(false);
		// Shown before the request starts and dismissed in both onError and onResponse.
		pDialog.show();

		//拼接接口 ，请求数据
		String url=HttpInterfaces.api_sel_msg_list;
		// Substitutes the placeholders in the URL template with the message type and the
		// application's gateway mac.
		url=url.replace("[msg_type]",typeString);
		url=url.replace("[gw_mac]",MyApplication.getInstance().getGw_mac());
		Log.i("new log","url == " + url);
		OkHttpUtils.get().url(url).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				pDialog.dismiss();
			}

			@Override
			public void onResponse(String result, int id) {
				@SuppressWarnings("unchecked")
				List<Map<String, Object>> list=JsonUtils.jsonStringToList(result, ConstantUtils.ENTITY_KEYWORD.RECORD_LIST_KEYWORD, "result");

				List<Record> recodeList=new ArrayList<>();
				// With a non-empty mac, only entries whose dev_mac equals it are kept; otherwise
				// every entry is kept.
				if(mac!=null&&!mac.equals("")){
					for(int i=0;i<list.size();i++){
						if(list.get(i).get("dev_mac").equals(mac)){
							recodeList.add(new Record(list.get(i)));
						}
					}
				}else{
					for(int i=0;i<list.size();i++){
						recodeList.add(new Record(list.get(i)));
					}
				}

				// Uses Record's natural ordering, and the day groups follow this order because
				// days are appended as they are first met.
				Collections.sort(recodeList);

				Log.i("new log","list.size() == " + recodeList.size());

				//recordList中的数据   重新设置到timeList和recordMap 中
				makeShowDatas(recodeList);

				// The adapter is only attached here, after the grouping, so an error response
				// leaves the list empty.
				lv_record.setAdapter(adapter);
				pDialog.dismiss();
			}
		});
	}


	//将 下拉出现的列表间的  数据重新设置
	//  根据请求到的所有数据，来设置那些日子的记录加入到列表中
	/**
	 * 将整个请求数据，按照时间的不同，
	 *
	 * 重新设置出来每个天数的显示和内容
	 *
	 * @param recordList  请求到的数据列表
	 * */
	private void makeShowDatas(List<Record> recordList) {
		//开辟过程中的空间
		timeList=new ArrayList<>();
		// Fresh collections replace any earlier ones on each call.
		recordMap=new HashMap<>();

		//整体循环请求到的数据，推出列表间的数据关系
		for(int i=0;i<recordList.size();i++){
			Record record=recordList.get(i);
			//取时间字符串的前10位作为日期
			String day=record.getCt().substring(0,10);

			//列表中还没有该项数据，则添加新的数组出来
			if(!timeList.contains(day)){
				// For example, records on days A, A, B give timeList [A, B] and recordMap A to two
				// records, B to one.
				timeList.add(day);
				List<Record> recordSet=new ArrayList<>();
				recordSet.add(record);
				recordMap.put(day,recordSet);
			}
			//列表中有该项数据(就是同一天)，则将其添加到recordMap数据列表中
			else{
				recordMap.get(day).add(record);
			}
		}
	}
	
	/**
	 * Caches a record row's views; storing itself as the row's tag is what lets getChildView reuse
	 * it.
	 */
	class RecodeHolder{
		TextView tv_record_time;
		TextView tv_record_msg;
		public RecodeHolder(View item){
			tv_record_time=(TextView) item.findViewById(R.id.tv_record_time);
			tv_record_msg=(TextView) item.findViewById(R.id.tv_record_msg);
			item.setTag(this);
		}
	}
	
	/**
	 * Caches a day header's views, registered on the row's tag in the same way for getGroupView.
	 */
	private class DayHolder{
		private TextView tv_record_day;
		private ImageView iv_circle_arrow;
		public DayHolder(View item){
			tv_record_day=(TextView) item.findViewById(R.id.tv_record_day);
			iv_circle_arrow=(ImageView) item.findViewById(R.id.iv_circle_arrow);
			item.setTag(this);
		}
	}

}
