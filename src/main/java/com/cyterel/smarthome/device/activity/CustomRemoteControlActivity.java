/*
 * Shows one device's custom remote and sends each key press as a command string through
 * SocketOperations.setDevSta. onCreate reads the device fields from the launching intent and
 * normalizes sta and lid. It then wires the grid, learn, back and switch buttons, registers the
 * receiver and requests the flag for lid. Each onResume runs LoadDataTask to fetch the saved keys
 * over HTTP; the switch key is kept out of the grid and enables the switch button instead. Every
 * press goes through control and getModel, which fill def_model using the current sta, and status
 * pushes can replace sta later.
 */
package com.cyterel.smarthome.device.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.adapter.CustomButtonAdapter;
import com.cyterel.smarthome.device.entity.HWKeyCode;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomRemoteControlActivity extends BaseActivity {

    private List<HWKeyCode> hwKeyCodeList;
    private CustomButtonAdapter buttonAdapter;
    private GridView gv_button;
    private String dev_mc;
    private String dev_id;
    private String dev_mac;
    private String dev_port;
    private String lid;
    private String dev_type;
    private String sta;
    /**
     * Each bracketed placeholder is replaced in getModel; [hw_key] becomes exactly 20 characters,
     * and [dev_port] and [dev_id] are padded or cut to 2 and 8 characters.
     */
    private final String def_model = "011af10102[dev_mac]0320[dev_port]040014[sta][dev_id][lid][hw_key]";
    private String model;

    private TextView name;
    private ImageView btn_learn, btn_back;
    private RelativeLayout btn_switch;

    /**
     * 标记【开关】按钮是否已学习
     */
    private boolean switch_learn;
    /**
     * A key with this value is never shown in the grid; btn_switch sends it instead.
     */
    private final String SWITCH_KEY = "hw_on_off_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_custom);

        name = (TextView) findViewById(R.id.name);
        gv_button = (GridView) findViewById(R.id.gv_button);
        btn_learn = (ImageView) findViewById(R.id.btn_learn);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_switch = (RelativeLayout) findViewById(R.id.btn_switch);

        Intent intent = getIntent();
        dev_mac = intent.getStringExtra("dev_mac");
        dev_port = intent.getStringExtra("dev_port");
        dev_id = intent.getStringExtra("dev_id");
        dev_type = intent.getStringExtra("dev_type");
        dev_mc = intent.getStringExtra("dev_mc");
        lid = intent.getStringExtra("lid");
        sta = intent.getStringExtra("sta");
        // Any status other than "01", including a missing one, starts as "00". Only a 2-character
        // push from the receiver replaces it later.
        if (sta == null) sta = "00";
        else if (!sta.equals("01")) sta = "00";
        // A lid of "-1" becomes "00000000". onResume checks for that value to query by dev_id and
        // hide the learn button, and the receiver then parses it as 0, which is below 10000.
        if (lid.equals("-1")) lid = "00000000";
        // model is still null at this point, so def_model is always the template used.
        if (model == null) model = def_model;

        name.setText(dev_mc);

        hwKeyCodeList = new ArrayList<>();
        // The adapter gets the same list instance that onPostExecute clears and refills, so
        // notifyDataSetChanged is enough to show new keys.
        buttonAdapter = new CustomButtonAdapter(context, hwKeyCodeList, false);
        gv_button.setAdapter(buttonAdapter);
        gv_button.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the grid list, which never contains the switch key.
                String key = hwKeyCodeList.get(position).getKey();
                control(key);
            }
        });

        btn_learn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CustomRemoteLearnActivity.class);
                intent.putExtra("dev_mac", dev_mac);
                intent.putExtra("dev_port", dev_port);
                intent.putExtra("dev_id", dev_id);
                intent.putExtra("dev_mc", dev_mc);
                intent.putExtra("lid", lid);
                intent.putExtra("dev_type", dev_type);
                startActivity(intent);
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switch_learn only becomes true when the loaded key list contains SWITCH_KEY;
                // until then a press only shows a toast.
                if (switch_learn) control(SWITCH_KEY);
                else toast(R.string.button_not_learn);
            }
        });

        //注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        filter.addAction(ConstantUtils.ACTION_NAME.GET_HW_YXBZ);
        // Once registered, the receiver can take the GET_HW_YXBZ reply that getYXBZ may trigger;
        // it stays registered until onDestroy.
        BroadcastUtils.registerReceiver(myBroadcastReceiver, filter);
        SocketOperations.getYXBZ(lid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑广播接收器
        BroadcastUtils.unregisterReceiver(myBroadcastReceiver);
    }

    public void control(String key) {
        // The sta field is read at press time, so the latest accepted status push decides the
        // switch command.
        String str = getModel(sta, key);
        SocketOperations.setDevSta(str);
    }

    /**
     * Builds the command string for one key. The switch key sends "01ff" when sta is "00" and
     * "00ff" otherwise. Every other key sends "02ff".
     */
    public String getModel(String sta, String key) {
        String status = "02ff";
        if (key.equals(SWITCH_KEY)) {
            if (sta.equals("00")) status = "01ff";
            else status = "00ff";
        }

        String str = model.replace("[dev_mac]", dev_mac);
        // dev_port must parse as a decimal int. Example: "10" gives hex "a", then "00a", and the
        // last two characters are "0a". "300" gives "12c", which is cut to "2c".
        String port = "00" + Integer.toHexString(Integer.valueOf(dev_port));
        str = str.replace("[dev_port]", port.substring(port.length() - 2));
        str = str.replace("[sta]", status);
        str = str.replace("[lid]", lid);
        // The key is padded with '*' and cut to 20 characters. A 5-character key gets 15 stars,
        // and a key longer than 20 characters is truncated.
        key = key + "********************";
        str = str.replace("[hw_key]", key.subSequence(0, 20));
        // Example: dev_id "1A" becomes "000000001A", and the last eight characters give
        // "0000001A"; a longer id keeps only its last eight characters.
        String id = "00000000" + dev_id;
        str = str.replace("[dev_id]", id.substring(id.length() - 8, id.length()));
        Log.i("new log", "str == " + str);

        return str;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, including the return from CustomRemoteLearnActivity, so newly
        // learned keys are fetched again.
        String url = HttpInterfaces.api_sel_user_code.replace("[type]", dev_type);
        if (lid.equals("00000000")) {
            url = url.replace("[lid]", dev_id);
            btn_learn.setVisibility(View.GONE);
        } else url = url.replace("[lid]", lid);
        Log.i("new log", "url == " + url);
        new LoadDataTask().execute(url);
    }

    private class LoadDataTask extends AsyncTask<String, Integer, Object> {
        /**
         * The dialog is built in the constructor, shown in onPreExecute and dismissed in
         * onPostExecute, on both success and failure.
         */
        private ProgressDialog pDialog;

        public LoadDataTask() {
            pDialog = new ProgressDialog(context);
            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(getString(R.string.loading_tips));
            pDialog.setCanceledOnTouchOutside(false);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            try {
                // This is a blocking HTTP call, which is allowed here because doInBackground runs
                // off the UI thread.
                String json = OkHttpUtils.get().url(params[0]).build().execute().body().string();
                Log.i("new log", "json == " + json);

                List<Map<String, Object>> codeList = JsonUtils.jsonStringToList(json, new String[]{"key", "key_name"}, "result");
                List<HWKeyCode> newList = new ArrayList<>();
                for (int i = 0; i < codeList.size(); i++) {
                    Map<String, Object> hwdMap = codeList.get(i);
                    HWKeyCode hwKeyCode = new HWKeyCode(hwdMap.get("key").toString(), hwdMap.get("key_name").toString(), true);
                    // The flag is set on the worker thread, but the view change is posted with
                    // runOnUiThread because views may only be touched on the UI thread.
                    if (hwKeyCode.getKey().equals(SWITCH_KEY)) {
                        switch_learn = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.hw_custom_switch);
                                ((TextView) btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                            }
                        });
                    } else newList.add(hwKeyCode);
                }
                // The keys are sorted by HWKeyCode's natural ordering, so grid order does not
                // depend on the server's order.
                Collections.sort(newList);
                return newList;
            } catch (IOException e) {
                e.printStackTrace();
            }

            // null is returned only after an IOException; onPostExecute then keeps the current
            // list and still dismisses the dialog.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // This runs on the UI thread, where the list is rebuilt. The adapter shares that
            // same list instance.
            if (result != null) {
                hwKeyCodeList.clear();
                hwKeyCodeList.addAll((List<HWKeyCode>) result);
            }
            buttonAdapter.notifyDataSetChanged();
            pDialog.dismiss();
        }
    }

    /**
     * 广播接收器
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConstantUtils.ACTION_NAME.GET_HW_YXBZ)) {
                String data = intent.getStringExtra("data");
                // The learn button shows only when data is not "2" and lid parses to 10000 or
                // more. For example, lid "00012345" gives 12345 and shows it, while "00000000"
                // gives 0 and hides it.
                if (!data.equals("2") && Integer.valueOf(lid) >= 10000) {
                    btn_learn.setVisibility(View.VISIBLE);
                    btn_learn.setImageResource(R.drawable.edit_icon);
                } else btn_learn.setVisibility(View.GONE);
            } else if (action.equals(ConstantUtils.ACTION_NAME.PUSH_DEV_STA)) {
                String d_id = intent.getStringExtra("dev_id");
                String s = intent.getStringExtra("sta");
                // Status pushes for other devices, or of any length other than 2, are ignored.
                if (dev_id.equals(d_id) && s != null && s.length() == 2) sta = s;
            }
        }
    };
}
