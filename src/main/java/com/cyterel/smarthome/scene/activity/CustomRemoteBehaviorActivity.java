/*
 * Lets the user choose one learned button of a remote device and returns it as a scene action.
 * onResume loads the device's learned keys from a server through LoadDataTask. The switch key is
 * split out onto its own button, and the other keys fill a sorted grid. Selecting in the grid or
 * on the switch button sets the shared curButton. Saving turns it into a fixed-width "sta" string
 * via getModel and a display note, then returns both with result code 1.
 */
package com.cyterel.smarthome.scene.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.adapter.CustomButtonAdapter;
import com.cyterel.smarthome.device.entity.HWKeyCode;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomRemoteBehaviorActivity extends BaseActivity {

    private List<HWKeyCode> hwKeyCodeList;
    private GridView gv_button;
    private ImageView btn_ok, btn_back;
    private RelativeLayout btn_switch;
    /**
     * curButton is the current selection from either the grid or the switch button. switchCode is
     * the fixed entry behind the switch button.
     */
    private HWKeyCode curButton, switchCode;

    private String dev_mc, dev_type;
    private String dev_id, lid;
    private CustomButtonAdapter buttonAdapter;
    private TextView name;
    private final String SWITCH_KEY = "hw_on_off_key";

    /**
     * Template filled by getModel. Its placeholders are replaced by the state, the padded device
     * id, lid and the padded key.
     */
    private String sta_model = "0014[sta][dev_id][lid][hw_key]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_custom);

        name = (TextView) this.findViewById(R.id.name);
        gv_button = (GridView) this.findViewById(R.id.gv_button);
        btn_ok = (ImageView) this.findViewById(R.id.btn_learn);
        btn_ok.setImageResource(R.drawable.save_icon);
        btn_back = (ImageView) this.findViewById(R.id.btn_back);
        btn_switch = (RelativeLayout) this.findViewById(R.id.btn_switch);

        Intent intent = getIntent();
        dev_id = intent.getStringExtra("dev_id");
        dev_mc = intent.getStringExtra("dev_mc");
        lid = intent.getStringExtra("lid");
        dev_type = intent.getStringExtra("dev_type");

        // A lid of "-1" is stored as eight zeros. onResume then queries by dev_id, and getModel
        // embeds the zeros.
        if (lid.equals("-1")) {
            lid = "00000000";
        }

        // It starts as not learned. doInBackground marks it learned when the server list contains
        // SWITCH_KEY, which changes how the switch button is drawn.
        switchCode = new HWKeyCode("hw_on_off_key", "开关", false);

        name.setText(dev_mc);

        hwKeyCodeList = new ArrayList<HWKeyCode>();
        buttonAdapter = new CustomButtonAdapter(context, hwKeyCodeList, false);
        gv_button.setAdapter(buttonAdapter);

        gv_button.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When the previous selection was the switch, its button is restyled back to the
                // learned or unlearned look before the grid selection takes over.
                if (curButton != null) {
                    if (curButton.getKey().equals(SWITCH_KEY)) {
                        if (switchCode.isLearn()) {
                            ((TextView) btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.hw_custom_switch);
                            ((TextView) btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                        } else {
                            ((TextView) btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.learn_btn_bg_1);
                            ((TextView) btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#565656"));
                        }
                    }
                }
                HWKeyCode code = hwKeyCodeList.get(position);
                // The adapter highlights whichever key it is given, so the grid and the switch
                // button share one highlight state.
                buttonAdapter.setSelectKey(code.getKey());
                buttonAdapter.notifyDataSetChanged();
                curButton = code;
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a dialog asks the user. "Yes" finishes without calling
                // setResult, so the caller gets no result.
                if (curButton == null) {
                    new StaDialog.Builder(context)
                            .setTitle(R.string.you_have_not_select_any_button)
                            .setPositiveButton(R.string.yes,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {
                                            CustomRemoteBehaviorActivity.this
                                                    .finish();
                                        }
                                    })
                            .setNegativeButton(R.string.no,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface arg0, int arg1) {
                                        }
                                    }).create().show();
                } else {
                    // The state is fixed at "0000". Only the selected key varies the returned sta.
                    String sta = getModel("0000", curButton.getKey());
                    String note = "[" + curButton.getKey_name() + "] " +  CustomRemoteBehaviorActivity.this.getString(R.string.button);
                    Intent intent = new Intent();
                    intent.putExtra("sta", sta);
                    intent.putExtra("note", note);
                    CustomRemoteBehaviorActivity.this.setResult(1, intent);
                    CustomRemoteBehaviorActivity.this.finish();
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomRemoteBehaviorActivity.this.finish();
            }
        });

        // Pressing the switch button selects switchCode whether or not it has been learned, and
        // moves the adapter's highlight off the grid.
        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curButton = switchCode;
                ((TextView) btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.learn_btn_bg_2);
                ((TextView) btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                buttonAdapter.setSelectKey(switchCode.getKey());
                buttonAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running in onResume means the key list is reloaded each time the screen returns to the
        // foreground. The [lid] slot takes dev_id when lid is the all-zero value and takes lid
        // otherwise.
        String url = HttpInterfaces.api_sel_user_code.replace("[type]", dev_type);
        if (lid.equals("00000000")) {
            url = url.replace("[lid]", dev_id);
        } else {
            url = url.replace("[lid]", lid);
        }
        Log.i("new log", "url == " + url);
        new LoadDataTask().execute(url);
    }

    public String getModel(String sta, String key) {
        String model = sta_model;
        model = model.replace("[sta]", sta);
        model = model.replace("[lid]", lid);
        // The id is left-padded with zeros and cut to its last eight characters, so "123" becomes
        // "00000123". A longer id keeps only its last eight.
        String devid = "00000000" + dev_id;
        devid = devid.substring(devid.length() - 8, devid.length());
        model = model.replace("[dev_id]", devid);
        // The key is padded with '*' and cut to exactly twenty characters. For example,
        // "hw_on_off_key" (13 characters) becomes "hw_on_off_key*******".
        key = key + "********************";
        key = key.substring(0, 20);
        model = model.replace("[hw_key]", key);
        return model;
    }

    /**
     * Shows a non-cancellable progress dialog while the key list downloads, and dismisses it in
     * onPostExecute whether or not loading succeeded.
     */
    private class LoadDataTask extends AsyncTask<String, Integer, Object> {
        private ProgressDialog pDialog;

        public LoadDataTask() {
            pDialog = new ProgressDialog(context);
            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(CustomRemoteBehaviorActivity.this.getString(R.string.loading_tips));
            pDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            List<HWKeyCode> loaded = new ArrayList<HWKeyCode>();
            try {
                String responsJson = OkHttpUtils.get().url(params[0]).build()
                        .execute().body().string();
                Log.i("new log", "json == " + responsJson);

                // Each entry under "result" must supply "key" and "key_name", since both are read
                // with toString below.
                List<Map<String, Object>> data = JsonUtils.jsonStringToList(
                        responsJson, new String[]{"key", "key_name"}, "result");

                // The keys are collected into a local list. The shared list is replaced and the
                // adapter notified only in onPostExecute.
                for (int i = 0; i < data.size(); i++) {
                    Map<String, Object> map = data.get(i);
                    HWKeyCode hwKeyCode = new HWKeyCode(map.get("key").toString(), map
                            .get("key_name").toString(), true);
                    if (hwKeyCode.getKey().equals(SWITCH_KEY)) {
                        switchCode.setLearn(true);
                        // doInBackground runs off the UI thread, so the switch button's restyle is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.hw_custom_switch);
                                ((TextView) btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                            }
                        });
                    } else {
                        loaded.add(hwKeyCode);
                    }
                }
                // The grid order comes from HWKeyCode's own natural ordering.
                Collections.sort(loaded);
            } catch (IOException e) {

                // An IOException is only logged. The list keeps its keys, and onPostExecute still
                // dismisses the dialog.
                e.printStackTrace();
                return null;
            }
            return loaded;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A null result from a failed request leaves hwKeyCodeList unchanged. A successful
            // load replaces its contents entirely, so reloading in onResume does not duplicate
            // keys.
            if (result != null) {
                hwKeyCodeList.clear();
                hwKeyCodeList.addAll((List<HWKeyCode>) result);
            }
            buttonAdapter.notifyDataSetChanged();

            pDialog.dismiss();
        }
    }

}
