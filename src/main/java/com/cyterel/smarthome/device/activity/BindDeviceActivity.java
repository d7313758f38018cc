/*
 * Lists the gateway's binds and, inside each, its member devices, and lets the user hide or show
 * members, edit or delete a bind, or add one. Each onResume runs LoadListTask, which fetches the
 * bind list for gw_mac and then one member list per bind in the background. It fills bindLists and
 * mxLists before onPostExecute builds BindAdapter. BindAdapter matches each row's bind id against
 * mxLists and nests an MXAdapter for that bind's members. Hide toggles and deletes set isChange;
 * onBackPressed then asks the server to push bind data to the gateway and to refresh the device
 * list before it finishes.
 */
package com.cyterel.smarthome.device.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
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
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.entity.Bind;
import com.cyterel.smarthome.device.entity.BindMX;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindDeviceActivity extends BaseActivity {
    private ImageView btn_back, btn_add;
    private ListView lv_bind_list;
    private String gw_mac;
    private BindAdapter bindAdapter;
    private List<Bind> bindLists;
    /**
     * One map per bind: "id" holds the bind id and "list" holds its members as a sorted
     * List<BindMX>. It is built in LoadListTask and read in BindAdapter.getView.
     */
    private List<Map<String, Object>> mxLists;
    /**
     * Used for the upload dialog in onBackPressed; LoadListTask shows a dialog of its own.
     */
    private ProgressDialog pDialog;
    /**
     * Set by any hide toggle or delete; when true, leaving the screen first runs the gateway and
     * server sync.
     */
    private boolean isChange = false;//绑定列表是否改变

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_add = (ImageView) findViewById(R.id.btn_add);
        lv_bind_list = (ListView) findViewById(R.id.lv_bind_list);
        gw_mac = MyApplication.getInstance().getGw_mac();
        btn_back.setOnClickListener(listener);
        btn_add.setOnClickListener(listener);
        pDialog = new ProgressDialog(context);
    }

    /**
     * Views of one item_list_bind_mx row; iv_switch is looked up as a TextView and serves as the
     * hide/show button. The holder stores itself as the view's tag, so a recycled row gets it
     * back.
     */
    private class ViewHolder {
        ImageView iv_icon, line;
        TextView tv_name, tv_connect, iv_switch;

        public ViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_connect = (TextView) view.findViewById(R.id.tv_connect);
            iv_switch = (TextView) view.findViewById(R.id.iv_switch);
            line = (ImageView) view.findViewById(R.id.line);
            view.setTag(this);
        }
    }

    /**
     * Adapter for the members of one bind, drawn inside that bind's nested ListView.
     */
    private class MXAdapter extends BaseAdapter {
        private List<BindMX> datas;

        public MXAdapter(List<BindMX> datas) {
            this.datas = datas;
        }

        @Override public int getCount() {
            return datas.size();
        }

        @Override public Object getItem(int position) {
            return datas.get(position);
        }

        @Override public long getItemId(int i) {
            return i;
        }

        @Override public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // Inflating only when no recycled view is passed in, and reusing the tagged holder
            // otherwise, keeps findViewById to once per row view.
            if (view == null) {
                view = LayoutInflater.from(BindDeviceActivity.this)
                        .inflate(R.layout.item_list_bind_mx, null);
                holder = new ViewHolder(view);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final BindMX mx = datas.get(position);
            // The divider is hidden on the last row only. It must be set back to VISIBLE as well,
            // because a recycled view may come from a former last row.
            if (position == datas.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            DeviceControlUtils
                    .setSceneDeviceIcon(mx.getPic(), mx.getPic(), holder.iv_icon, 1, context);
            holder.tv_name.setText(mx.getDev_mc());
            holder.tv_connect.setText(mx.getRoom_mc());
            // disp "-1" means hidden: the row is dimmed to half alpha and the button shows
            // has_hide. Any other value counts as shown.
            if (mx.getDisp().equals("-1")) {
                //隐藏
                holder.iv_switch.setBackgroundResource(R.drawable.hide_buttom_bg_on);
                holder.iv_switch.setText(R.string.has_hide);
                //设置该设备处于隐藏状态
                holder.iv_icon.setAlpha(0.5f);
                holder.tv_name.setAlpha(0.5f);
                holder.tv_connect.setAlpha(0.5f);
            } else {
                //显示
                holder.iv_switch.setBackgroundResource(R.drawable.hide_buttom_bg_off);
                holder.iv_switch.setText(R.string.hide);
                //设置该设备处于显示状态
                holder.iv_icon.setAlpha(1f);
                holder.tv_name.setAlpha(1f);
                holder.tv_connect.setAlpha(1f);
            }
            // A new listener is set on each getView, so it captures the current position, mx and
            // holder of this row.
            holder.iv_switch.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Log.i("abc", "mx.getDisp() == " + mx.getDisp());
                    isChange = true;
                    // The URL template gets the member's mxid and xh here and its [disp] value in
                    // the branch below.
                    String url = HttpInterfaces.api_upd_bind_mx_disp
                            .replace("[mxid]", datas.get(position).getMxid())
                            .replace("[xh]", datas.get(position).getXh());
                    // Example: disp "-1" becomes "8" and the URL carries 8; any other disp becomes
                    // "-1". The local mx and the row change before the request is sent, so the
                    // screen updates whatever the server answers.
                    if (mx.getDisp().equals("-1")) {
                        //当前状态为隐藏
                        //设置该设备处于显示状态
                        mx.setDisp("8");
                        url = url.replace("[disp]", "8");
                        holder.iv_switch.setBackgroundResource(R.drawable.hide_buttom_bg_off);
                        holder.iv_switch.setText(R.string.hide);
                        holder.iv_icon.setAlpha(1f);
                        holder.tv_name.setAlpha(1f);
                        holder.tv_connect.setAlpha(1f);
                    } else {
                        //当前状态为显示
                        //设置该设备处于隐藏状态
                        mx.setDisp("-1");
                        url = url.replace("[disp]", "-1");
                        holder.iv_switch.setBackgroundResource(R.drawable.hide_buttom_bg_on);
                        holder.iv_switch.setText(R.string.has_hide);
                        holder.iv_icon.setAlpha(0.5f);
                        holder.tv_name.setAlpha(0.5f);
                        holder.tv_connect.setAlpha(0.5f);
                    }
                    final String requestUrl = url;
                    // The synchronous execute runs on a plain thread to keep it off the UI thread;
                    // its response is not read, and an IOException is only printed.
                    new Thread(new Runnable() {
                        @Override public void run() {
                            try {
                                OkHttpUtils.get().url(requestUrl).build().execute();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            });
            return view;
        }
    }

    /**
     * Views of one item_list_bind row: the bind title, its nested member list, and the edit and
     * delete actions.
     */
    private class BindHolder {
        private TextView tv_bind_name;
        private ListView lv_device_list;
        private TextView tv_edit, tv_delete;

        public BindHolder(View view) {
            tv_bind_name = (TextView) view.findViewById(R.id.tv_bind_name);
            tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            lv_device_list = (ListView) view.findViewById(R.id.lv_device_list);
            view.setTag(this);
        }
    }

    private class BindAdapter extends BaseAdapter {
        private List<Bind> datas;
        /**
         * Member list of the last matched bind; it is reassigned only when a match is found in
         * mxLists.
         */
        private List<BindMX> mxDatas;

        public BindAdapter(List<Bind> datas) {
            this.datas = datas;
        }

        @Override public int getCount() {
            return datas.size();
        }

        @Override public Object getItem(int i) {
            return datas.get(i);
        }

        @Override public long getItemId(int i) {
            return i;
        }

        @Override public View getView(final int position, View view, ViewGroup viewGroup) {
            BindHolder holder;
            if (view == null) {
                view = LayoutInflater.from(BindDeviceActivity.this)
                        .inflate(R.layout.item_list_bind, null);
                holder = new BindHolder(view);
            } else {
                holder = (BindHolder) view.getTag();
            }
            // Every bind row shows the same binding_device title rather than the bind's own name.
            holder.tv_bind_name.setText(R.string.binding_device);
            String id = "";
            Log.i("BindingLog", "mxLists.size == " + mxLists.size());
            // Linear scan of mxLists for the entry whose "id" equals this bind's id; with
            // duplicates, the last match wins for both mxDatas and id.
            for (int i = 0; i < mxLists.size(); i++) {
                Log.i("BindingLog", "id == " + mxLists.get(i).get("id").toString());
                Log.i("BindingLog",
                        "datas.get(position).getBind_id() == " + datas.get(position).getBind_id());
                if (datas.get(position).getBind_id().equals(mxLists.get(i).get("id").toString())) {
                    mxDatas = ((List<BindMX>) mxLists.get(i).get("list"));
                    id = mxLists.get(i).get("id").toString();
                }
            }
            // If mxDatas was never set, an empty list keeps the nested adapter from being given
            // null.
            if (mxDatas == null) {
                Log.i("abc", "mxDatas == null");
                mxDatas = new ArrayList<BindMX>();
            }
            // A fresh MXAdapter is built on each getView, so the nested list shows the current
            // mxDatas.
            MXAdapter adapter = new MXAdapter(mxDatas);
            holder.lv_device_list.setAdapter(adapter);
            // Copied to a final local so the click listeners below can capture the id matched
            // above.
            final String mxId = id;
            holder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Intent intent = new Intent(BindDeviceActivity.this, ChoseBindDeviceActivity.class);
                    // The edit button passes mode 1 with this bind's id; the add button passes
                    // mode 0 and no id.
                    intent.putExtra("mode", 1);
                    intent.putExtra("id", mxId);
                    startActivity(intent);
                }
            });
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // Deletion happens only after the user confirms in a StaDialog whose title
                    // names the bind.
                    StaDialog.Builder builder = new StaDialog.Builder(BindDeviceActivity.this);
                    builder.setTitle(
                            getString(R.string.is_delete) + datas.get(position).getMc())
                            .setPositiveButton(R.string.ensure,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Marking a change makes onBackPressed send bind data
                                            // to the gateway and the device list to the server
                                            // again.
                                            isChange = true;
                                            // On a worker thread, three GETs run in order: delete
                                            // the bind for mxId and gw_mac, ask the server to send
                                            // bind data to the gateway, then send the device list
                                            // to the server. An IOException in any of them skips
                                            // the rest and is only printed.
                                            new Thread(new Runnable() {
                                                @Override public void run() {
                                                    try {
                                                        String url
                                                                = HttpInterfaces
                                                                .api_del_bind
                                                                .replace("[id]",
                                                                        mxId)
                                                                .replace("[gw_mac]", gw_mac);
                                                        OkHttpUtils
                                                                .get()
                                                                .url(url)
                                                                .build()
                                                                .execute();
                                                        String url_send_info = HttpInterfaces
                                                                .api_send_data_to_gw
                                                                .replace("[gw_mac]", gw_mac)
                                                                .replace("[type]", "bind");
                                                        String url_send_dev_list
                                                                = HttpInterfaces
                                                                .api_send_dev_list_to_svr
                                                                .replace("[gw_mac]", gw_mac);
                                                        OkHttpUtils
                                                                .get()
                                                                .url(url_send_info)
                                                                .build()
                                                                .execute();
                                                        OkHttpUtils
                                                                .get()
                                                                .url(url_send_dev_list)
                                                                .build()
                                                                .execute();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }).start();
                                            // The row is removed from datas at once, without
                                            // waiting for the delete request.
                                            datas.remove(position);
                                            // Redrawing rebuilds the rows, so the rows after the
                                            // removed one get listeners that capture their new,
                                            // shifted positions.
                                            notifyDataSetChanged();
                                        }
                                    }).setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                // Cancel does nothing more than close the dialog.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                }
            });
            return view;
        }
    }

    /**
     * Shared handler for the two header buttons, chosen by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    onBackPressed();
                    break;
                case R.id.btn_add:
                    Intent intent = new Intent(BindDeviceActivity.this, ChoseBindDeviceActivity.class);
                    intent.putExtra("mode", 0);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * The list reloads on every resume, not only at creation, so it refreshes each time this
     * screen comes back to the foreground, such as after the chooser closes.
     */
    @Override protected void onResume() {
        super.onResume();
        //加载列表
        String url = HttpInterfaces.api_sel_bind_list.replace("[gw_mac]", gw_mac);
        new LoadListTask().execute(url);
    }

    /**
     * Fetches binds and their members off the UI thread and writes the activity fields bindLists
     * and mxLists. BindAdapter reads them only after onPostExecute sets the adapter.
     */
    private class LoadListTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog pDialog;

        /**
         * The loading dialog is shown as soon as the task is built, before execute, and is
         * dismissed in onPostExecute.
         */
        public LoadListTask() {
            pDialog = new ProgressDialog(BindDeviceActivity.this);
            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(BindDeviceActivity.this.getString(R.string.loading_bind));
            pDialog.setCanceledOnTouchOutside(true);
            pDialog.show();
        }

        @Override protected Object doInBackground(String... strings) {
            String jsonData = null;
            try {
                jsonData = OkHttpUtils.get()
                        .url(strings[0])
                        .build()
                        .execute()
                        .body()
                        .string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Parses the reply's "result" list with BIND_LIST_KEYWORD; each map becomes one Bind.
            List<Map<String, Object>> data = JsonUtils.jsonStringToList(jsonData,
                    ConstantUtils.ENTITY_KEYWORD.BIND_LIST_KEYWORD, "result");
            bindLists = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                bindLists.add(new Bind(data.get(i)));
            }
            mxLists = new ArrayList<>();
            // One extra request per bind, run one after another on this thread: N binds cost N + 1
            // requests in all.
            for (int i = 0; i < bindLists.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                Bind bind = bindLists.get(i);
                map.put("id", bind.getBind_id());
                String url_mxes = HttpInterfaces.api_sel_bind_mx
                        .replace("[mxid]", bind.getBind_id());
                // Reset so that a failed member request does not parse the previous bind's reply.
                jsonData = null;
                try {
                    jsonData = OkHttpUtils.get()
                            .url(url_mxes)
                            .build()
                            .execute()
                            .body()
                            .string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                List<Map<String, Object>> mx_maps
                        = JsonUtils.jsonStringToList(jsonData,
                        ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD, "result");
                List<BindMX> mxes = new ArrayList<>();
                for (int j = 0; j < mx_maps.size(); j++) {
                    BindMX mx = new BindMX(mx_maps.get(j));
                    mxes.add(mx);
                }
                // Members are sorted by BindMX's natural ordering before storing, so MXAdapter
                // shows them in that order.
                Collections.sort(mxes);
                map.put("list", mxes);
                mxLists.add(map);
            }
            // The result is bindLists itself, which was just given a new list and so is not null.
            return bindLists;
        }

        @Override protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            if (obj == null) {
                return;
            }
            // The adapter wraps bindLists directly, so a row removed in BindAdapter is removed
            // from bindLists too.
            bindAdapter = new BindAdapter(bindLists);
            lv_bind_list.setAdapter(bindAdapter);
            pDialog.dismiss();
        }
    }

    @Override public void onBackPressed() {
        // With changes, the two sync GETs (bind data to the gateway, device list to the server)
        // run on a worker thread while the upload dialog shows. The dismiss and finish are posted
        // to the UI thread only after both return.
        if(isChange){
            pDialog.setTitle(R.string.uploading);
            pDialog.setMessage(getString(R.string.uploading_tips));
            pDialog.setCanceledOnTouchOutside(true);
            pDialog.show();
            new Thread(new Runnable() {
                @Override public void run() {
                    try {
                        String url_send_info = HttpInterfaces.api_send_data_to_gw
                                .replace("[gw_mac]", gw_mac)
                                .replace("[type]", "bind");
                        String url_send_dev_list = HttpInterfaces.api_send_dev_list_to_svr
                                .replace("[gw_mac]", gw_mac);
                        OkHttpUtils.get()
                                .url(url_send_info)
                                .build()
                                .execute();
                        OkHttpUtils.get()
                                .url(url_send_dev_list)
                                .build()
                                .execute();
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                pDialog.dismiss();
                                finish();
                            }
                        });
                    } catch (IOException e) {
                        // If either request throws, the exception is only printed, and the dismiss
                        // and finish posted above are not reached.
                        e.printStackTrace();
                    }
                }
            }).start();
        }else {
            // With no changes, the screen closes at once.
            finish();
        }
        super.onBackPressed();
    }
}
