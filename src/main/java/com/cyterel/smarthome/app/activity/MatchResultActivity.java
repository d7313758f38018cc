/*
 * Lists the candidate remote models returned for a brand and code passed in by intent, then lets
 * the user try one. onCreate substitutes the code and brand into the api_sel_one_key_list template
 * and fetches it asynchronously behind a progress dialog. The response's result entries become
 * Result objects, shown as "model N:percent". Tapping a row opens HWKTControlActivity with that
 * row's lid plus the device and brand extras. If that screen returns result code 1, this screen
 * forwards the same data with code 1 and finishes.
 */
package com.cyterel.smarthome.app.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.device.activity.HWKTControlActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MatchResultActivity extends BaseActivity {
	private ImageView btn_back;
	private ListView lv_result_list;

	private String brand;
	private String code;

	private String dev_mac;
	private String dev_port;

	private ProgressDialog pDialog;
	/**
	 * Filled once in onResponse. The adapter and the item click listener read this same list, so
	 * list positions match row positions.
	 */
	private List<Result> results;

	private MyAdapter adapter;

	/**
	 * Item id is simply the position, and the rows come from item_string_list.
	 */
	private class MyAdapter extends BaseAdapter{
		List<Result> data;

		public MyAdapter(List<Result> data) {
			this.data = data;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A freshly inflated view gets a new holder, which stores itself as the view's tag. A
			// recycled view reuses the holder from its tag.
			if(convertView == null){
				convertView = LayoutInflater.from(MatchResultActivity.this).inflate(R.layout.item_string_list,null);
				viewHolder = new ViewHolder(convertView);
			}else
				viewHolder = (ViewHolder) convertView.getTag();

			// VISIBLE is set explicitly because a recycled view may still carry GONE from an
			// earlier last row.
			if(position == data.size()-1)
				viewHolder.line.setVisibility(View.GONE);
			else
				viewHolder.line.setVisibility(View.VISIBLE);

			Result result = data.get(position);

			// Example: position 0 with percent "85" gives the model string followed by "1:85".
			// percent is shown exactly as the server sent it.
			viewHolder.tv_string.setText(getString(R.string.model)+(position+1)+":"+result.getPercent());

			return convertView;
		}
	}

	class ViewHolder{
		TextView tv_string;
		ImageView line;

		public ViewHolder(View view) {
			tv_string = (TextView) view.findViewById(R.id.tv_string);
			line = (ImageView) view.findViewById(R.id.line);
			view.setTag(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match_result);

		btn_back = (ImageView) findViewById(R.id.btn_back);
		lv_result_list = (ListView) findViewById(R.id.lv_result_list);

		Intent intent = getIntent();
		dev_mac = intent.getStringExtra("dev_mac");
		dev_port = intent.getStringExtra("dev_port");
		brand = intent.getStringExtra("brand");//品牌编码
		// String.replace throws NullPointerException on a null replacement, so the "s" and "brand"
		// extras must both be present.
		code = intent.getStringExtra("s");
		results = new ArrayList<>();

		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String action = HttpInterfaces.api_sel_one_key_list;
		action = action.replace("[code]", code);
		action = action.replace("[brand]", brand);

		pDialog = new ProgressDialog(MatchResultActivity.this);
		pDialog.setTitle(R.string.loading);
		pDialog.setMessage(getString(R.string.loading_tips));
		pDialog.setCanceledOnTouchOutside(false);
		// Outside touches do not close the dialog. Both the error and the response callbacks
		// dismiss it.
		pDialog.show();

		OkHttpUtils.get().url(action).build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				pDialog.dismiss();
			}

			@Override
			public void onResponse(String response, int id) {
				List<Map<String,Object>> result;
				// The call asks for the xh, lid and percent keys of the entries under "result".
				result = JsonUtils.jsonStringToList(response,new String[]{"xh","lid","percent"},"result");
				for (int i = 0; i < result.size(); i++) {
					// Rows keep the server's order. Result is Comparable, but the list is never
					// sorted here.
					Result r = new Result(result.get(i));
					results.add(r);
				}
				adapter = new MyAdapter(results);
				lv_result_list.setAdapter(adapter);
				lv_result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(MatchResultActivity.this, HWKTControlActivity.class);
						intent.putExtra("lid", results.get(position).getLid());
						intent.putExtra("dev_mac",dev_mac);
						intent.putExtra("dev_port",dev_port);
						intent.putExtra("mode", 0);
						intent.putExtra("brand",brand);
						// Request code 2 is the only one onActivityResult acts on.
						startActivityForResult(intent,2);
					}
				});
				pDialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2){
			// Any other result code leaves this screen open so another model can be tried.
			if(resultCode == 1){
				setResult(1,data);
				finish();
			}
		}
	}

	/**
	 * Holds the three raw strings. compareTo orders by xh as text, so "10" sorts before "9".
	 */
	private class Result implements Comparable<Result>{
		private String xh;
		private String lid;
		private String percent;

		public Result(Map<String,Object> map) {
			// A missing or null value for any key makes toString throw NullPointerException, which
			// stops the loop in onResponse.
			this.xh = map.get("xh").toString();
			this.lid = map.get("lid").toString();
			this.percent = map.get("percent").toString();
		}

		@Override
		public int compareTo(Result another) {
			return xh.compareTo(another.xh);
		}

		public String getXh() {
			return xh;
		}

		public void setXh(String xh) {
			this.xh = xh;
		}

		public String getLid() {
			return lid;
		}

		public void setLid(String lid) {
			this.lid = lid;
		}

		public String getPercent() {
			return percent;
		}

		public void setPercent(String percent) {
			this.percent = percent;
		}
	}
}
