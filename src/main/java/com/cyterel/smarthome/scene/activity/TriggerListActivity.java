/*
 * Edits a scene's list of trigger conditions, each a device mac, port and state. A JSON array
 * passed in as "tg_dev" is parsed into Trigger objects and shown in a ListView. Each row looks up
 * the matching device in the application's device list for its icon, name and state label, and a
 * swipe menu deletes the row. The add button opens SetTriggerActivity, and a result there replaces
 * the whole list. The back button and the hardware back key both return the current list,
 * serialized back to JSON, as "tg_dev" with result code 1.
 */
package com.cyterel.smarthome.scene.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.SquareLayout;
import com.cyterel.smarthome.app.widget.draglistview.DragDelItem;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.scene.entity.Trigger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 触发条件列表
 */
public class TriggerListActivity extends BaseActivity {
    private ListView lv_trigger_list;
    private ImageView btn_back, btn_add;
    private List<Device> allDeviceList;
    private List<Trigger> triggerList;
    private String tg_dev;
    private String exist_tg;  // 存在的所有触发条件jsonString
    private TriggerListAdapter adapter;
    /**
     * Template filled by makecon, with values inserted verbatim: mac AB12, port 1, sta 01 gives
     * {"mac":"AB12","port":"1","sta":"01"}.
     */
    private String tg_dev_mode = "{\"mac\":\"[mac]\",\"port\":\"[port]\",\"sta\":\"[sta]\"}";

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_add:
                    // to 选择触发type
                    Intent intent = new Intent(TriggerListActivity.this, SetTriggerActivity.class);
                    // Sends the current in-memory list rather than the received tg_dev, so rows
                    // deleted on this screen are already gone in the next screen.
                    intent.putExtra("tg_dev", getTriggerResult(triggerList));
                    intent.putExtra("exist_tg", exist_tg);
                    // Request code 4 is the only one onActivityResult reacts to.
                    startActivityForResult(intent, 4);
                    break;

                case R.id.btn_back:
                    Intent i = new Intent();
                    i.putExtra("tg_dev", getTriggerResult(triggerList));
                    setResult(1, i);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trigger_list);
        allDeviceList = MyApplication.getInstance().getAllDeviceList();
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        lv_trigger_list = (ListView) findViewById(R.id.lv_trigger_list);
        Intent intent = getIntent();
        tg_dev = intent.getStringExtra("tg_dev");
        exist_tg = intent.getStringExtra("exist_tg");
        Log.i("MySceneLog", "list exist_tg == " + exist_tg);
        // A missing or empty value, or the text "null", becomes "[]", so SetTriggerActivity always
        // receives JSON array text.
        if (exist_tg == null || exist_tg.equals("") || exist_tg.equals("null")) {
            exist_tg = "[]";
        }
        Log.i("MySceneLog", "tg_dev == " + tg_dev);
        triggerList = new ArrayList<Trigger>();
        if (tg_dev != null && !tg_dev.equals("")) {
            // Each returned map must hold non-null mac, port and sta values, because toString is
            // called on all three below.
            List<Map<String, Object>> list = JsonUtils.jsonStringToList(tg_dev, new String[]{"mac", "port", "sta"}, null);
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                Trigger trigger = new Trigger(map.get("mac").toString(), map.get("port").toString(),
                        map.get("sta").toString());
                triggerList.add(trigger);
            }
        }
        btn_back.setOnClickListener(listener);
        btn_add.setOnClickListener(listener);
        // The adapter holds this same triggerList instance, so later clear and remove calls on
        // triggerList show up after notifyDataSetChanged.
        adapter = new TriggerListAdapter(TriggerListActivity.this, triggerList);
        lv_trigger_list.setAdapter(adapter);
    }

    /**
     * Joins makecon output with commas between items only. An empty list gives "[]", and two
     * triggers give "[{...},{...}]".
     */
    public String getTriggerResult(List<Trigger> list) {
        String result = "[";
        for (int i = 0; i < list.size(); i++) {
            result += makecon(list.get(i));
            if (i != (list.size() - 1))
                result += ",";
        }
        result += "]";
        return result;
    }

    public String makecon(Trigger model) {
        String res = tg_dev_mode.replace("[mac]", model.getMac())
                .replace("[port]", model.getPort()).replace("[sta]", model.getSta());
        return res;
    }

    public class TriggerListAdapter extends BaseAdapter {
        private Context context;
        private List<Trigger> list;

        public TriggerListAdapter(Context context, List<Trigger> list) {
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

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int positionTemp, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final DragDelItem converViewTemp;
            if (convertView == null) {

                // A new row wraps the inflated item view and the delete menu view in a
                // DragDelItem. The ViewHolder is built on that wrapper and tagged onto it, so a
                // recycled convertView is always the DragDelItem, which the else branch casts
                // back.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_trigger, null);
                View menuView = View.inflate(context.getApplicationContext(), R.layout.layout_item_delete, null);
                DragDelItem scanLayout = new DragDelItem(convertView, menuView);
                holder = new ViewHolder(scanLayout);
                converViewTemp = scanLayout;
                convertView = scanLayout;
            } else {
                holder = (ViewHolder) convertView.getTag();
                converViewTemp = (DragDelItem) convertView;
            }
            final Trigger model = (Trigger) list.get(positionTemp);
            // 最后一个不显示line
            if (positionTemp == list.size() - 1)
                holder.line.setVisibility(View.GONE);
            else
                holder.line.setVisibility(View.VISIBLE);
            // Linear search for the first device whose mac and port both equal the trigger's. If
            // no device matches, nothing here sets this row's icon, name or status.
            for (int i = 0; i < allDeviceList.size(); i++) {
                Device device = allDeviceList.get(i);
                if (device.getDev_mac().equals(model.getMac())
                        && device.getDev_port().equals(model.getPort())) {
                    Log.i("MySceneLog", device.toString());
                    DeviceControlUtils.setSceneDeviceIcon(device.getPic(), device.getType(), holder.iv_icon, 1, context);
                    holder.tv_name.setText(device.getDev_mc());
                    // Type checks run in order, so a type containing "LOCK" always shows
                    // open_lock, whatever its sta. The other branches map sta "00" to a close or
                    // absent label, "01" to an open or present label, and any other value to the
                    // "all" label of that type.
                    if (device.getType().contains("LOCK")) {
                        holder.tv_sta.setText(R.string.open_lock);
                    } else if (device.getType().contains("AF_") || device.getType().contains("AQ_")) {
                        if (model.getSta().equals("00")) {
                            holder.tv_sta.setText(R.string.close_work);
                        } else if (model.getSta().equals("01")) {
                            holder.tv_sta.setText(R.string.open_work);
                        } else {
                            holder.tv_sta.setText(R.string.all_work);
                        }
                    } else if (device.getType().contains("ZT_RTGY")) {
                        if (model.getSta().equals("00")) {
                            holder.tv_sta.setText(R.string.no_one_in_trigger);
                        } else if (model.getSta().equals("01")) {
                            holder.tv_sta.setText(R.string.someone_in_trigger);
                        } else {
                            holder.tv_sta.setText(R.string.all_trigger);
                        }

                    } else {
                        if (model.getSta().equals("00")) {
                            holder.tv_sta.setText(R.string.close_trigger);
                        } else if (model.getSta().equals("01")) {
                            holder.tv_sta.setText(R.string.open_trigger);
                        } else {
                            holder.tv_sta.setText(R.string.all_trigger_on_off);
                        }
                    }
                    break;
                }
            }

            // The handler captures the position this row was bound with. It closes the swipe menu,
            // removes that index from the shared list and refreshes, which rebinds the remaining
            // rows with their new positions and new handlers.
            holder.sl_item_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    converViewTemp.smoothCloseMenu();
                    triggerList.remove(positionTemp);
                    adapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches a row's child views and stores itself as the view's tag, so getView skips repeated
     * findViewById calls on recycled rows.
     */
    private class ViewHolder {
        private ImageView iv_icon;
        private TextView tv_name;
        private TextView tv_sta;
        private SquareLayout sl_item_delete;
        private ImageView line;

        public ViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            // The status text view has the id tv_status.
            tv_sta = (TextView) view.findViewById(R.id.tv_status);
            sl_item_delete = (SquareLayout) view.findViewById(R.id.sl_item_delete);
            line = (ImageView) view.findViewById(R.id.line);
            view.setTag(this);
        }

    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 4 with result code 1 changes anything. Any other result leaves the list as
        // it was.
        if (requestCode == 4) {
            if (resultCode == 1) {
                tg_dev = data.getStringExtra("tg_dev");
                // 更新ui
                triggerList.clear();
                if (tg_dev != null && !tg_dev.equals("")) {
                    List<Map<String, Object>> list = JsonUtils.jsonStringToList(tg_dev, new String[]{"mac", "port", "sta"}, null);
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, Object> map = list.get(i);
                        Trigger trigger = new Trigger(map.get("mac").toString(), map.get("port").toString(),
                                map.get("sta").toString());
                        triggerList.add(trigger);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The hardware back key returns the same result as btn_back before the default key handling
     * runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent();
            i.putExtra("tg_dev", getTriggerResult(triggerList));
            setResult(1, i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
