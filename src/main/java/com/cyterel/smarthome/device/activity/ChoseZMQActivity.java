/*
 * Shows a grid of devices chosen by the "type" extra. Type 0 shows a built-in main gateway entry
 * followed by the gateway list, while types 1 and 2 show two other device lists from
 * MyApplication. A tap with type 0 opens IntelligentScanActivity for that mac. Any other type
 * opens EditDeviceActivity with mode, mac, type and, for mode 2, code. A background thread queries
 * each device's signal, and for type 0 a receiver parses the replies into each Device and redraws
 * the grid's signal icons.
 */
package com.cyterel.smarthome.device.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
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
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.ArrayList;
import java.util.List;

public class ChoseZMQActivity extends BaseActivity {
	
	private ImageView btn_back;
	private TextView tv_title;
	private GridView gv_zmq_list;
	
	private List<Device> datas;
	private MyAdapter adapter;
	
	private int type;
	private int mode;
	/**
	 * Only forwarded to EditDeviceActivity when mode is 2.
	 */
	private String code; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid);
		btn_back = (ImageView)findViewById(R.id.btn_back);
		tv_title = (TextView)findViewById(R.id.tv_title);
		gv_zmq_list = (GridView)findViewById(R.id.gv_device);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		mode = intent.getIntExtra("mode", 0);
		code = intent.getStringExtra("code");
		if(type == 0){
			tv_title.setText(getString(R.string.chose_gateway));
			datas = new ArrayList<Device>();
			// Synthetic entry with an empty mac at index 0. Its signal of 100 draws the
			// full-strength icon, and the loops below start at 1 to skip it.
			Device mainGateWay = new Device("", "", "CGW", "", "", "", "", "", "", getString(R.string.main_gateway), "", "", "CGW");
			mainGateWay.setSignal(100);
			datas.add(mainGateWay);
			datas.addAll(MyApplication.getInstance().getCgwList());
		}else if(type == 1){
			datas = MyApplication.getInstance().getRfzmqList();
		}else if(type == 2){
			datas = MyApplication.getInstance().getHwzmqList();
		}
		adapter = new MyAdapter(datas);
		gv_zmq_list.setAdapter(adapter);
		gv_zmq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions index datas directly, matching getItemId returning the position.
				Device device = datas.get(position);
				if(type == 0){
					Intent intent = new Intent(ChoseZMQActivity.this, IntelligentScanActivity.class);
					intent.putExtra("mac", device.getDev_mac());
					startActivity(intent);
				}else{
					Intent intent = new Intent(ChoseZMQActivity.this, EditDeviceActivity.class);
					intent.putExtra("mode", mode);
					intent.putExtra("zmq", device.getDev_mac());
					intent.putExtra("type", type);
					if(mode == 2){
						intent.putExtra("code", code);
					}
					startActivity(intent);
				}
				// This screen closes after starting the next one, so going back from there skips
				// it.
				finish();
			}
		});
		btn_back.setOnClickListener(listener);
		// Sends one signal query per entry from index 1 onward, for every type, with 200 ms
		// between sends. With 5 entries, indexes 1–4 are queried over about 800 ms. Replies are
		// only handled when type is 0.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				for(int i = 1; i < datas.size(); i ++){
					// The device mac replaces [mac] in the fixed template below.
					SocketOperations.setDevSta(GET_SIGNAL_MODEL.replace("[mac]", datas.get(i).getDev_mac()));
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		// The receiver exists only for type 0, and onDestroy checks the same condition before
		// unregistering.
		if(type == 0){
			signalReceiver = new SignalReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_SIGNAL);
			BroadcastUtils.registerReceiver(signalReceiver,filter); 
		}
	}
	
	private SignalReceiver signalReceiver;
	private static final String GET_SIGNAL_MODEL = "011af10102[mac]032f0104000100";
	
	private class SignalReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Extra "m" carries the device mac and "s" the signal payload.
			String mac = intent.getStringExtra("m");
			String signal = intent.getStringExtra("s");
			for(int i = 1; i < datas.size(); i ++){
				Device device = datas.get(i);
				if(device.getDev_mac().equals(mac)){
					int level = 0;
					// A 4-character hex payload holds a maximum in the first two characters and a
					// level in the last two, and the level is capped at the maximum. For "5064",
					// max = 80 and level = 100, so 80 is stored. Other lengths or null store 0,
					// and non-hex characters make parseInt throw.
					if (signal != null && signal.length() == 4) {
						int max = Integer.parseInt(signal.substring(0, 2), 16);
						level = Integer.parseInt(signal.substring(2, 4), 16);
						if(max < level){
							level = max;
						}
					}
					device.setSignal(level);
					// Redraws after each matching device. The loop continues, so every entry with
					// that mac is updated.
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(type == 0 && signalReceiver != null){
			BroadcastUtils.unregisterReceiver(signalReceiver);
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			}
		}
	};
	
	private class ViewHolder{
		public ImageView iv_device;
		public TextView tv_device;
		public TextView tv_room;
		public ImageView iv_signal;
		public ViewHolder(View view){
			iv_device = (ImageView) view.findViewById(R.id.iv_icon);
			tv_device = (TextView) view.findViewById(R.id.tv_name);
			tv_room = (TextView) view.findViewById(R.id.tv_room);
			iv_signal = (ImageView) view.findViewById(R.id.iv_signal);
			view.setTag(this);
		}
	}
	
	private class MyAdapter extends BaseAdapter{

		private List<Device> datas;
		
		public MyAdapter(List<Device> datas){
			this.datas = datas;
		}
		
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(ChoseZMQActivity.this).inflate(R.layout.item_device, null);
				holder = new ViewHolder(convertView);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			Device device = datas.get(position);
			DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_device, 2, ChoseZMQActivity.this.context);
			holder.tv_device.setText(device.getDev_mc());
			if(type == 0){
				// Set visible first because a recycled view may have been made INVISIBLE.
				// Thresholds: -1 hides the icon but keeps its space, below 60 uses signal1, 60–79
				// signal2, 80–99 signal3, and 100 or more signal4. A level of 80 therefore shows
				// signal3.
				holder.iv_signal.setVisibility(View.VISIBLE);
				int signal = device.getSignal();
				Log.i("new log", "signal == " + signal);
				if(signal == -1){
					holder.iv_signal.setVisibility(View.INVISIBLE);
				}else if(signal < 60){
					holder.iv_signal.setImageResource(R.drawable.signal1);
				}else if(signal < 80){
					holder.iv_signal.setImageResource(R.drawable.signal2);
				}else if(signal < 100){
					holder.iv_signal.setImageResource(R.drawable.signal3);
				}else{
					holder.iv_signal.setImageResource(R.drawable.signal4);
				}
			}else{
				// GONE removes the icon's space for types without signal replies.
				holder.iv_signal.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

}
