/*
 * Lets the user build the list of trigger conditions for one scene and hands it back to the
 * calling screen. The incoming "condition" JSON is parsed into the shared conditions list, which
 * the swipe-to-delete list shows, the six-item and one-time limits check, and getConditionResult
 * serializes back to JSON. Device conditions come from SetDeviceConditionActivity, which is given
 * the current list and returns the whole new list under "con". Time conditions are appended one at
 * a time through the TimeConditionLayout callback. The OK button returns the serialized list and
 * the caller's position with result code 1.
 */
package com.cyterel.smarthome.scene.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.SquareLayout;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.app.widget.draglistview.DragDelItem;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.scene.adapter.StepListAdapter;
import com.cyterel.smarthome.scene.entity.Condition;
import com.cyterel.smarthome.scene.layout.TimeConditionLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConditionActivity extends BaseActivity {

	private ImageView btn_back, btn_ok;
	private RelativeLayout rl_condition, rl_time_condition;
	private ListView lv_condition;
	private TextView tips;
	/**
	 * The single in-memory list that the adapter, both limit checks, the delete dialog and the
	 * serializer all work on. Deletes and time additions change only this list, not
	 * conditionResult.
	 */
	private List<Condition> conditions;
	/**
	 * The last full JSON string received, either from the launching intent or from
	 * SetDeviceConditionActivity. The list is rebuilt from it only at those two points.
	 */
	private String conditionResult;
	
	/**
	 * JSON template for one condition, filled in by makecon. Values are JSON-escaped before being
	 * replaced in.
	 */
	private final String con = "{\"type\":\"[type]\","
			+ "\"mac\":\"[mac]\","
			+ "\"port\":\"[port]\","
			+ "\"sta\":\"[sta]\","
			+ "\"dev_mc\":\"[dev_mc]\","
			+ "\"note\":\"[note]\","
			+ "\"pic\":\"[pic]\","
			+ "\"dev_type\":\"[dev_type]\"}";
	
	/**
	 * Index supplied by the caller, defaulting to 0. It is returned unchanged with the result so
	 * the caller can tell which of its items was edited.
	 */
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condition);
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_ok = (ImageView) findViewById(R.id.btn_ok);
		rl_condition = (RelativeLayout) findViewById(R.id.rl_dev_condition);
		rl_time_condition = (RelativeLayout) findViewById(R.id.rl_time_condition);
		lv_condition = (ListView) findViewById(R.id.lv_condition);
		tips = (TextView) findViewById(R.id.tips);
		btn_back.setOnClickListener(listener);
		btn_ok.setOnClickListener(listener);
		rl_condition.setOnClickListener(listener);
		rl_time_condition.setOnClickListener(listener);
		conditions = new ArrayList<>();
		
		Intent intent = getIntent();
		conditionResult = intent.getStringExtra("condition");
		position = intent.getIntExtra("position", 0);
		// A null or empty extra skips parsing, so the list starts empty and the tips view keeps
		// whatever visibility the layout gives it.
		if (conditionResult != null && !conditionResult.equals("")) {
			initList(conditionResult);
		}
		lv_condition.setAdapter(conditionAdapter);
	}

	/**
	 * Replaces the list contents rather than appending, because onActivityResult calls this again
	 * with a full list that already includes the old conditions. The empty-list tip is shown or
	 * hidden to match the parsed count.
	 */
	private void initList(String conditionResult2) {
		List<Map<String, Object>> dataset = JsonUtils.jsonStringToList(conditionResult2,
				ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD, null);
		conditions.clear();
		for (int i = 0; i < dataset.size(); i++) {
			conditions.add(new Condition(dataset.get(i)));
		}
		if (conditions.size() == 0) {
			tips.setVisibility(View.VISIBLE);
		} else {
			tips.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.btn_back:
				ConditionActivity.this.finish();
				break;
			case R.id.btn_ok:
				intent = new Intent();
				intent.putExtra("position", position);
				intent.putExtra("condition", getConditionResult());
				Log.i("abc","condition == "+getConditionResult());
				// Result code 1 is what the caller checks for. The serialized list is rebuilt from
				// the current conditions, so deletes and added times are included.
				ConditionActivity.this.setResult(1, intent);
				ConditionActivity.this.finish();
				break;
			case R.id.rl_dev_condition:
				// The limit of six counts time and device conditions together. The same check
				// guards the time button below.
				if (conditions.size() >= 6) {
					toast(R.string.six_condition_most);
					return;
				}
				
				intent = new Intent(ConditionActivity.this,
						SetDeviceConditionActivity.class);
				// The current list goes along so the next screen can extend it. Its reply replaces
				// the whole list in onActivityResult instead of being appended.
				intent.putExtra("condition", getConditionResult());
				startActivityForResult(intent, 1);
				break;
			case R.id.rl_time_condition:
				if (conditions.size() >= 6) {
					toast(R.string.six_condition_most);
					return;
				}
				
				// At most one condition of type "time" may exist, counted by getTimeSize.
				if (getTimeSize() >= 1) {
					toast(R.string.only_one_time_condition);
					return;
				}
				TimeConditionLayout timeLayout = new TimeConditionLayout(context);
				// The callback delivers the JSON of a single time condition, which
				// addTimeConditions parses and appends.
				timeLayout.setAddTimeListener(new TimeConditionLayout.AddTimeListener() {
					
					@Override
					public void addTime(String con) {
						addTimeConditions(con);
					}
				});
				break;
			default:
				break;
			}
		}

	};

	private class DevHolder {
		public ImageView iv_dev_icon;
		public TextView tv_dev_name, tv_dev_behavior;
		public SquareLayout sl_item_delete;

		public DevHolder(View v) {
			iv_dev_icon = (ImageView) v.findViewById(R.id.iv_dev_icon);
			tv_dev_name = (TextView) v.findViewById(R.id.tv_dev_name);
			tv_dev_behavior = (TextView) v.findViewById(R.id.tv_dev_behavior);
			sl_item_delete = (SquareLayout) v.findViewById(R.id.sl_item_delete);
			v.setTag(this);
		}
	}

	private BaseAdapter conditionAdapter = new BaseAdapter() {
		View menuView = null;

		@Override
		public View getView(final int positionTemp, View convertView, ViewGroup parent) {
			DevHolder holder;
			// A new row wraps the item layout and the delete menu in a DragDelItem. The holder is
			// tagged on that wrapper, so a recycled convertView gives it back through getTag.
			if (convertView == null) {
				View itemView = LayoutInflater.from(
						ConditionActivity.this).inflate(
						R.layout.item_dev_condition, null);
				menuView = View.inflate(getApplicationContext(),
						R.layout.layout_item_delete, null);
				convertView = new DragDelItem(itemView, menuView);
				holder = new DevHolder(convertView);
			} else {
				holder = (DevHolder) convertView.getTag();
			}
			final DragDelItem converViewTemp = (DragDelItem)convertView;

			Condition condition = conditions.get(positionTemp);

			// Time conditions show a fixed icon and their note with no behavior line. Every other
			// type shows the device icon, its name and a behavior text chosen from sta.
			if (condition.getType().equals("time")) {
				holder.iv_dev_icon.setImageResource(R.drawable.time_icon);
				holder.tv_dev_name.setText(StepListAdapter.decodeUnicode(condition.getNote()));
				holder.tv_dev_behavior.setVisibility(View.GONE);
			} else {
				
				DeviceControlUtils.setSceneDeviceIcon(condition.getPic(), condition.getDev_type(), holder.iv_dev_icon, 
						1, context);
				
				holder.tv_dev_name.setText(StepListAdapter.decodeUnicode(condition.getDev_mc()));
				holder.tv_dev_behavior.setVisibility(View.VISIBLE);
				// Device types containing "LOCK" match four specific sta strings to door messages.
				// All other devices match only "00" and "01".
				if (condition.getDev_type().contains("LOCK")) {
					if (condition.getSta().equals("850100")) {
						holder.tv_dev_behavior.setText(R.string.work_when_door_open);
					} else if (condition.getSta().equals("850305")) {
						holder.tv_dev_behavior.setText(R.string.work_when_door_close);
					} else if (condition.getSta().equals("850306")) {
						holder.tv_dev_behavior.setText(R.string.work_when_door_lock);
					} else if (condition.getSta().equals("850307")) {
						holder.tv_dev_behavior.setText(R.string.work_when_door_back_lock);
					}
				} else {
					if (condition.getSta().equals("00")) {
						holder.tv_dev_behavior.setText(R.string.work_when_device_close);
					} else if (condition.getSta().equals("01")) {
						holder.tv_dev_behavior.setText(R.string.work_when_device_open);
					}
				}
			}
			final int positionTemp2 = positionTemp;
			// The delete button is rebound on every getView call, so the index it removes is
			// always the one this row was last drawn for.
			holder.sl_item_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					converViewTemp.smoothCloseMenu();
					new StaDialog.Builder(ConditionActivity.this)
							.setTitle(R.string.is_delete_condition)
							.setPositiveButton(R.string.ensure,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
											conditions.remove(positionTemp2);
											// Notifying the adapter redraws the list after the
											// removal. The tips view is not touched here.
											conditionAdapter.notifyDataSetChanged();
										}
									})
							.setNegativeButton(R.string.cancel,
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {
										}
									}).create().show();
				}
			});

			return convertView;
		}

		@Override
		public Object getItem(int positionTemp) {
			return conditions.get(positionTemp);
		}

		@Override
		public int getCount() {
			return conditions.size();
		}

		@Override
		public long getItemId(int positionTemp) {
			return positionTemp;
		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply to the request code 1 sent for device conditions, and only with result code
		// 1, is accepted. A cancelled screen leaves the list as it was.
		if (requestCode == 1 && resultCode == 1) {
			String con = data.getStringExtra("con");
			conditionResult = data.getStringExtra("con");
			// The reply holds the complete list, so re-parsing it replaces every condition,
			// including any deletes or time additions made here before the call.
			initList(conditionResult);
			conditionAdapter.notifyDataSetChanged();
		}
	}
	
	public void addTimeConditions(String timeData) {

		// Parses one JSON object, not an array, then appends it and hides the empty-list tip.
		Map<String, Object> timeCondition = JsonUtils.jsonStringToMap(timeData,
				ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD, null);
		conditions.add(new Condition(timeCondition));
		conditionAdapter.notifyDataSetChanged();
		if (tips.getVisibility() == View.VISIBLE) {
			tips.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each condition is rendered by makecon and followed by a comma, and the trailing comma is cut
	 * off when the list is non-empty. Two conditions give "[{…},{…}]" and an empty list gives
	 * "[]".
	 */
	public String getConditionResult() {
		String result = "[";
		for (int i = 0; i < conditions.size(); i++) {
			result += makecon(conditions.get(i));
			result += ",";
		}
		if (conditions.size() > 0) {
			result = result.substring(0, result.length() - 1);
		}
		result += "]";
		return result;
	}
	
	public String makecon(Condition condition) {
		// Each placeholder is replaced in turn on the growing string, and every value is escaped
		// first so quotes inside names keep the JSON valid.
		String icontext = con;
		icontext = icontext.replace("[type]", esc(condition.getType()));
		icontext = icontext.replace("[mac]", esc(condition.getMac()));
		icontext = icontext.replace("[port]", esc(condition.getPort()));
		icontext = icontext.replace("[sta]", esc(condition.getSta())); 
		icontext = icontext.replace("[dev_mc]", esc(condition.getDev_mc()));
		icontext = icontext.replace("[pic]", esc(condition.getPic()));
		icontext = icontext.replace("[note]", esc(condition.getNote()));	
		icontext = icontext.replace("[dev_type]", esc(condition.getDev_type()));
		return icontext;
	}

	/**
	 * Backslashes are doubled before quotes are escaped. In the reverse order, the backslash added
	 * in front of a quote would itself be doubled. For example, a"b becomes a\"b.
	 */
	private static String esc(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	// Every 'u' starts a four-digit hex escape; 't', 'r', 'n' and 'f' become control characters.
	public static String decodeUnicode(String theString) {
		char aChar;
		int len = theString.length();
		StringBuffer outBuffer = new StringBuffer(len);
		for (int x = 0; x < len;) {
			aChar = theString.charAt(x++);
			if (aChar == 'u') {
				// Read the xxxx
				int value = 0;
				for (int i = 0; i < 4; i++) {
					aChar = theString.charAt(x++);
					switch (aChar) {
					case '0':
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						// Each hex digit shifts the running value left by four bits. For "u0041"
						// the value goes 0, 0, 4, 65, and the character 'A' is appended.
						value = (value << 4) + aChar - '0';
						break;
					case 'a':
					case 'b':
					case 'c':
					case 'd':
					case 'e':
					case 'f':
						value = (value << 4) + 10 + aChar - 'a';
						break;
					case 'A':
					case 'B':
					case 'C':
					case 'D':
					case 'E':
					case 'F':
						value = (value << 4) + 10 + aChar - 'A';
						break;
					default:
						// A non-hex character in the four positions after a 'u' aborts the whole
						// decode. Fewer than four remaining characters make charAt throw instead.
						throw new IllegalArgumentException(
								"Malformed   \\uxxxx   encoding.");
					}
				}
				outBuffer.append((char) value);
			} else {
				if (aChar == 't')
					aChar = '\t';
				else if (aChar == 'r')
					aChar = '\r';
				else if (aChar == 'n')
					aChar = '\n';
				else if (aChar == 'f')
					aChar = '\f';
				outBuffer.append(aChar);
			}
		}
		return outBuffer.toString();
	}

	/**
	 * Counts conditions whose type is exactly "time". The time button refuses to add another when
	 * this is 1 or more.
	 */
	public int getTimeSize() {
		int size = 0;
		for (int i = 0; i < conditions.size(); i++) {
			if (conditions.get(i).getType().equals("time")) {
				size++;
			}
		}
		return size;
	}
}
