/*
 * Lets the user teach a device infrared codes for a custom remote, then rename, relearn or delete
 * its keys. onCreate reads the device fields from the Intent and binds a grid to hwKeyCodeList. It
 * registers remoteLearnReceiver and starts LoadDataTask, which fills the list from the server.
 * Choosing a key or the separate switch button stores it in learnButton, sets waitting and sends
 * LEARN_MODEL to the device. The receiver then takes the device's reply and saves the learned code
 * with a server request on a background thread. learnButton, waitting and hwKeyCodeList are shared
 * by the click handlers, the name dialog, the receiver and the worker threads, and every list
 * change is made on the UI thread.
 */
package com.cyterel.smarthome.device.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.HttpInterfaces;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.adapter.CustomButtonAdapter;
import com.cyterel.smarthome.device.entity.HWKeyCode;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CustomRemoteLearnActivity extends BaseActivity {

    /**
     * Key of the fixed power switch. It is kept out of hwKeyCodeList and shown through btn_switch
     * instead, and the receiver and LoadDataTask compare keys against it to choose which view to
     * restyle.
     */
    private final String SWITCH_KEY = "hw_on_off_key";

    private ImageView btn_back,btn_ok;
    private GridView gv_button;
    private RelativeLayout btn_switch,rl_edit_custom,rl_cancle_learn_tips;
    private LinearLayout ll_edit_custom,btn_edit_custom,btn_learn_custon,btn_delete_custom;
    private TextView btn_cancel_learn;
    private TextView name;

    private CustomButtonAdapter buttonAdapter;

    private String dev_id;
    private String dev_mac;
    private String dev_port;
    private String dev_mc;
    private String dev_type;
    /**
     * Values passed in the Intent extras. Every server URL uses lid as its [lid] part, except when
     * lid is the string "00000000", in which case dev_id is used.
     */
    private String lid;

    /**
     * Rebuilt by initNameDialog before each show, so it always holds the name and mode of the
     * latest request.
     */
    private EditDialog editDialog;

    /**
     * The same list instance is handed to the adapter, so adding, removing or swapping items and
     * then calling notifyDataSetChanged is enough to refresh the grid.
     */
    private List<HWKeyCode> hwKeyCodeList;
    /**
     * learnButton is the key that the overlay, the rename dialog or a pending learn acts on. It is
     * set on selection and reset to null after a cancel, a failed capture or a delete.
     */
    private HWKeyCode switchCode,learnButton;

    /**
     * True only between sending the learn command and getting a result or cancelling. The receiver
     * drops code replies while it is false.
     */
    private boolean waitting = false;
    // Command sent to the device to start learning an IR code; [dev_mac] is replaced with the device MAC
    private static final String LEARN_MODEL = "011af1010" +
            "2[dev_mac]" +
            "0323010400020100";



    /**
     * Builds the views, reads the device fields from the Intent, wires every listener, registers
     * the receiver and only then starts loading the saved keys.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_custom);

        name = (TextView)findViewById(R.id.name);
        btn_back = (ImageView)findViewById(R.id.btn_back);
        btn_ok = (ImageView)findViewById(R.id.btn_learn);
        btn_ok.setImageResource(R.drawable.save_icon);
        gv_button = (GridView)findViewById(R.id.gv_button);
        btn_switch = (RelativeLayout)findViewById(R.id.btn_switch);
        rl_edit_custom = (RelativeLayout)findViewById(R.id.rl_edit_custom);
        ll_edit_custom = (LinearLayout)findViewById(R.id.ll_edit_custom);
        btn_edit_custom = (LinearLayout)findViewById(R.id.btn_edit_custom);
        btn_learn_custon = (LinearLayout)findViewById(R.id.btn_learn_custom);
        btn_delete_custom = (LinearLayout)findViewById(R.id.btn_delete_custom);
        rl_cancle_learn_tips = (RelativeLayout)findViewById(R.id.rl_cancle_learn_tips);
        btn_cancel_learn = (TextView)findViewById(R.id.btn_cancle_learn);

        Intent intent = getIntent();
        dev_mac = intent.getStringExtra("dev_mac");
        dev_port = intent.getStringExtra("dev_port");
        dev_id = intent.getStringExtra("dev_id");
        dev_mc = intent.getStringExtra("dev_mc");
        dev_type = intent.getStringExtra("dev_type");
        lid = intent.getStringExtra("lid");

        // The switch starts as not learned. LoadDataTask flips it to learned when the server
        // returns SWITCH_KEY, which changes how the switch button is drawn.
        switchCode = new HWKeyCode(SWITCH_KEY,"开关",false);

        name.setText(dev_mc);
        hwKeyCodeList = new ArrayList<>();
        // The adapter starts on an empty list, and LoadDataTask fills the same list in
        // onPostExecute.
        buttonAdapter = new CustomButtonAdapter(context,hwKeyCodeList,true);
        gv_button.setAdapter(buttonAdapter);


        btn_back.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener);
        rl_edit_custom.setOnClickListener(listener);
        ll_edit_custom.setOnClickListener(listener);
        btn_edit_custom.setOnClickListener(listener);
        btn_learn_custon.setOnClickListener(listener);
        btn_delete_custom.setOnClickListener(listener);
        rl_cancle_learn_tips.setOnClickListener(listener);
        btn_cancel_learn.setOnClickListener(listener);
        
        gv_button.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // One cell past the last key works as the add cell. For example, with three keys,
                // positions 0–2 select a key and position 3 opens the name dialog in learn mode.
                if (position == hwKeyCodeList.size()){
                    initNameDialog("", true);
                    editDialog.show();
                }else{
                    // The chosen key is stored before the overlay is shown, so its edit, learn and
                    // delete buttons all act on this key.
                    learnButton = hwKeyCodeList.get(position);
                    rl_edit_custom.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Learning the switch follows the same steps as learning a grid key. The
                // difference is that the switch's own TextView is highlighted, and the reply is
                // later matched to it through SWITCH_KEY.
                learnButton = switchCode;
                ((TextView)btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.learn_btn_bg_2);
                ((TextView)btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#ffffff"));
                waitting = true;
                rl_cancle_learn_tips.setVisibility(View.VISIBLE);
                buttonAdapter.setSelectKey(learnButton.getKey());
                buttonAdapter.notifyDataSetChanged();
                // The device MAC is put into the command template. The captured code arrives later
                // as a HW_LEARN_CODE broadcast.
                SocketOperations.setDevSta(LEARN_MODEL.replace("[dev_mac]",dev_mac));
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConstantUtils.ACTION_NAME.HW_LEARN_CODE);
        intentFilter.addAction(ConstantUtils.ACTION_NAME.SET_HW_YXBZ);
        // Registered through BroadcastUtils; onDestroy unregisters it.
        BroadcastUtils.registerReceiver(remoteLearnReceiver, intentFilter);


        // The load URL takes the device type and either dev_id or lid. The delete, save and rename
        // requests below use the same "00000000" rule.
        String url = HttpInterfaces.api_sel_user_code.replace("[type]",dev_type);
        if (lid.equals("00000000")){
            url = url.replace("[lid]",dev_id);
        }else{
            url = url.replace("[lid]",lid);
        }
        // Runs the key load in the background. LoadDataTask shows a progress dialog until it
        // finishes.
        new LoadDataTask().execute(url);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops getting broadcasts once
        // the activity is gone.
        BroadcastUtils.unregisterReceiver(remoteLearnReceiver);
    }

    /**
     * One listener serves the back button, the save icon, the key overlay and the learning tips,
     * and it branches on the id of the clicked view.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_back:
                    finish();
                    break;
                // The save icon asks for confirmation and then sends setYXBZ with lid. The reply
                // comes back as a SET_HW_YXBZ broadcast, which the receiver answers with a toast.
                case R.id.btn_learn:
                    new StaDialog.Builder(context)
                            .setTitle(R.string.to_examine_tips)
                            .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SocketOperations.setYXBZ(lid);

                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            })
                            .create()
                            .show();
                    break;
                // Tapping the overlay outside its buttons closes it and leaves learnButton as it
                // is.
                case R.id.rl_edit_custom:
                    rl_edit_custom.setVisibility(View.GONE);
                    break;
                // The dialog opens with the current key name and learn set to false, so its
                // confirm button renames the key instead of adding one.
                case R.id.btn_edit_custom:
                    rl_edit_custom.setVisibility(View.GONE);
                    initNameDialog(learnButton.getKey_name(), false);
                    editDialog.show();
                    break;
                // Same steps as learning the switch, but for the grid key chosen earlier. The
                // adapter highlights it through setSelectKey while the device waits for a signal.
                case R.id.btn_learn_custom:
                    rl_edit_custom.setVisibility(View.GONE);
                    waitting = true;
                    rl_cancle_learn_tips.setVisibility(View.VISIBLE);
                    buttonAdapter.setSelectKey(learnButton.getKey());
                    buttonAdapter.notifyDataSetChanged();
                    SocketOperations.setDevSta(LEARN_MODEL.replace("[dev_mac]",dev_mac));
                    break;
                case R.id.btn_delete_custom:
                    rl_edit_custom.setVisibility(View.GONE);
                    new StaDialog.Builder(context)
                            .setTitle(R.string.delete_button_tips)
                            .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The key is taken when the delete is confirmed, so learnButton
                                    // must still be the key chosen from the grid.
                                    final HWKeyCode key = learnButton;
                                    // The URL is built on the UI thread before the worker starts,
                                    // from the key held in the local variable.
                                    final String url_temp = HttpInterfaces.api_del_user_code.replace("[type]",dev_type)
                                            .replace("[lid]",lid.equals("00000000") ? dev_id : lid)
                                            .replace("[key]",key.getKey());
                                    // The blocking request runs on a plain thread, and every list
                                    // or view change is posted back with runOnUiThread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String json = null;
                                            try {
                                                json = OkHttpUtils.get()
                                                        .url(url_temp)
                                                        .build()
                                                        .execute()
                                                        .body()
                                                        .string();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                            // Only a result of "success" removes the key. Any
                                            // other value, or a null after the IOException above,
                                            // shows the failure toast and leaves the list
                                            // unchanged.
                                            String result = JsonUtils.jsonStringToString(json,"result");
                                            if (result != null && result.equals("success")){
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The key is removed from the shared list on the UI
                                                        // thread. learnButton is cleared only if it still
                                                        // points to the deleted key, so a key chosen after
                                                        // this one stays selected.
                                                        hwKeyCodeList.remove(key);
                                                        buttonAdapter.notifyDataSetChanged();
                                                        if (learnButton == key){
                                                            learnButton = null;
                                                        }
                                                    }
                                                });
                                            }else{
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        toast(getString(R.string.falied_to_delete_code));
                                                    }
                                                });
                                            }
                                        }
                                    }).start();


                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create()
                            .show();
                    break;
                // Cancelling only resets local state and sends nothing to the device. Because
                // waitting is false afterwards, a later code reply is logged and ignored.
                case R.id.btn_cancle_learn:
                    rl_cancle_learn_tips.setVisibility(View.GONE);
                    waitting = false;
                    learnButton = null;
                    buttonAdapter.setSelectKey("");
                    buttonAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Handles two actions. HW_LEARN_CODE carries a captured IR code as JSON in the "msg" extra,
     * and SET_HW_YXBZ confirms the audit request sent by the save icon.
     */
    private BroadcastReceiver remoteLearnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConstantUtils.ACTION_NAME.HW_LEARN_CODE)){
                String msg = intent.getStringExtra("msg");
                // Replies whose retcode is not "0" fall through without any change, so the
                // learning tips stay visible.
                String retcode = JsonUtils.jsonStringToString(msg,"retcode");
                if (retcode.equals("0")){
                    if (waitting){
                        String data = JsonUtils.jsonStringToString(msg,"data");
                        // m is the MAC of the reporting device and s is the captured code. Both
                        // are read from the nested "data" object.
                        final String m = JsonUtils.jsonStringToString(data, "m");
                        final String s = JsonUtils.jsonStringToString(data, "s");

                        // The code treats an s of "0000" as a failed capture. It ends waiting,
                        // restores the switch to its learned or unlearned look, or clears the grid
                        // highlight, and drops the selection.
                        if (s.equals("0000")) {
                            toast(getString(R.string.falied_to_get_code) + msg);
                            waitting = false;
                            rl_cancle_learn_tips.setVisibility(View.GONE);
                            if (learnButton.getKey().equals(SWITCH_KEY)){
                                if (switchCode.isLearn()){
                                    ((TextView)btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.hw_custom_switch);
                                    ((TextView)btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                                }else{
                                    ((TextView)btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.learn_btn_bg_1);
                                    ((TextView)btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#565656"));
                                }
                            }else{
                                buttonAdapter.setSelectKey("");
                                buttonAdapter.notifyDataSetChanged();
                            }
                            learnButton = null;
                        }else if (m.equals(dev_mac)){
                            // The key is captured now, so a later change to learnButton cannot
                            // send this code to a different key.
                            final HWKeyCode key = learnButton;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String url1 = HttpInterfaces.api_ins_user_code;
                                    // A key that was never learned is inserted, and a learned one
                                    // is updated. For example, a key just added through the dialog
                                    // has learn=false and uses api_ins_user_code, while a key
                                    // loaded from the server has learn=true and uses
                                    // api_upd_user_code.
                                    if (key.isLearn()){
                                        url1 = HttpInterfaces.api_upd_user_code;
                                    }
                                    // Fills in every placeholder of the chosen template: device
                                    // type, lid or dev_id, key id, captured code and display name.
                                    url1 = url1.replace("[type]", dev_type).replace("[lid]",lid.equals("00000000") ? dev_id : lid).replace("[key]",key.getKey()).replace("[code]",s).replace("[key_name]",key.getKey_name());
                                    try {
                                        String json = OkHttpUtils.get()
                                                .url(url1)
                                                .build()
                                                .execute()
                                                .body()
                                                .string();
                                        String result = JsonUtils.jsonStringToString(json,"result");
                                        if (result != null && result.equals("success")){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The key captured when the reply arrived is the one
                                                    // marked as learned, whatever is selected now.
                                                    key.setLearn(true);
                                                    // The switch gets its learned look, and a grid key
                                                    // just loses its highlight. The grid redraws from
                                                    // the key's now-true learn flag.
                                                    if (key.getKey().equals(SWITCH_KEY)){
                                                        ((TextView)btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.hw_custom_switch);
                                                        ((TextView)btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                                                    }else{
                                                        buttonAdapter.setSelectKey("");
                                                        buttonAdapter.notifyDataSetChanged();
                                                    }

                                                }
                                            });
                                        }else{
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast(R.string.learn_falied);
                                                    // On a save failure the switch goes back to the look
                                                    // that matches its saved state, because the captured
                                                    // code was never stored.
                                                    if (key.getKey().equals(SWITCH_KEY)){
                                                        if (switchCode.isLearn()){
                                                            ((TextView)btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.hw_custom_switch);
                                                            ((TextView)btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                                                        }else{
                                                            ((TextView)btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.learn_btn_bg_1);
                                                            ((TextView)btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#565656"));
                                                        }
                                                    }else{
                                                        buttonAdapter.setSelectKey("");
                                                        buttonAdapter.notifyDataSetChanged();
                                                    }
                                                    // learnButton is cleared only if the user has not
                                                    // chosen another key while the request ran.
                                                    if (learnButton == key){
                                                        learnButton = null;
                                                    }
                                                }
                                            });
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                toast(R.string.learn_falied);
                                            }
                                        });
                                    }
                                    // This runs after the success branch, the failure branch and
                                    // an IOException, so the waiting overlay always closes once
                                    // the request ends.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            waitting = false;
                                            rl_cancle_learn_tips.setVisibility(View.GONE);
                                        }
                                    });

                                }
                            }).start();
                        }
                    }else{
                        // Code replies that come in while nothing is being learned are only
                        // logged.
                        Log.i("abc"," not waitting !!!");
                    }
                }
            }else if (action.equals(ConstantUtils.ACTION_NAME.SET_HW_YXBZ)) {
                // Reached after the device confirms the setYXBZ request sent from the save icon's
                // dialog.
                toast(R.string.submit_audit_success);
            }





        }
    };


    /**
     * Creates a fresh EditText and EditDialog each call. With learn true, confirming adds a new
     * key and starts learning it. With learn false, it renames learnButton on the server and then
     * locally.
     */
    private void initNameDialog(String hint, final boolean learn){
        final EditText editText = new EditText(this);
        editText.setBackgroundResource(R.drawable.input_frame);
        editText.setPadding(10,0,10,0);
        editText.setTextSize(16);
        editText.setText(hint);
        editText.setHint(R.string.input_keyname_tips);
        EditDialog.Builder builder = new EditDialog.Builder(context);
        builder.setTitle(R.string.input_keyname)
                .setEditText(editText)
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editDialog.dismiss();
                    }
                }).setPositiveButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final String text = editText.getText().toString();
                    // Blank input only shows a toast. dismiss is called only on the non-empty
                    // path.
                    if (text != null && !text.equals("")){
                        if (learn){
                            // New custom keys are numbered after the last key's index ("hw_cus_<n>_key")
                            int key_index = 1;
                            // Takes the number after the last key's third "_"-separated part and
                            // adds one. For example, "hw_cus_4_key" splits into hw, cus, 4, key,
                            // which gives "hw_cus_5_key". This depends on the list being sorted
                            // and on its last key following that pattern. An empty list starts at
                            // 1.
                            if (hwKeyCodeList.size() > 0)
                                key_index = Integer.valueOf(hwKeyCodeList.get(hwKeyCodeList.size()-1).getKey().split("_")[2]) + 1;
                            final HWKeyCode temp = new HWKeyCode("hw_cus_"+key_index+"_key", text, false);
                            // The new key exists only locally and is not learned. It reaches the
                            // server when a learned code is saved through the insert URL.
                            hwKeyCodeList.add(temp);
                            learnButton = temp;

                            buttonAdapter.setSelectKey(learnButton.getKey());
                            buttonAdapter.notifyDataSetChanged();

                            waitting = true;
                            rl_cancle_learn_tips.setVisibility(View.VISIBLE);
                            SocketOperations.setDevSta(LEARN_MODEL.replace("[dev_mac]",dev_mac));
                        }else{
                            // The key is captured before the thread starts. The new name is
                            // applied locally only after the server answers "success", and no
                            // message is shown otherwise.
                            final HWKeyCode key = learnButton;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String url = HttpInterfaces.api_upd_key_name.replace("[type]",dev_type)
                                            .replace("[lid]",lid.equals("00000000") ? dev_id : lid)
                                            .replace("[key]",key.getKey())
                                            .replace("[key_name]",text);
                                    try {
                                        String json = OkHttpUtils.get()
                                                .url(url)
                                                .build()
                                                .execute()
                                                .body()
                                                .string();
                                        String result = JsonUtils.jsonStringToString(json,"result");
                                        if (result != null && result.equals("success")){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    key.setKey_name(text);
                                                    buttonAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                        }
                        // Closes the dialog right after the add or the rename request starts,
                        // without waiting for the server.
                        editDialog.dismiss();
                    }else{
                        toast(R.string.you_have_not_entered_any_content);
                    }

                }
            });
        editDialog = builder.create();
    }


    /**
     * Loads the saved keys. It shows a progress dialog, fetches and parses the key list on a
     * worker thread, sorts it and swaps it into hwKeyCodeList on the UI thread.
     */
    private class LoadDataTask extends AsyncTask<String,Integer, Object>{
        private ProgressDialog pDialog;
        public LoadDataTask(){
            pDialog = new ProgressDialog(context);
            pDialog.setTitle(R.string.loading);
            pDialog.setMessage(getString(R.string.loading_tips));
            pDialog.setCanceledOnTouchOutside(false);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            try {
                String json = OkHttpUtils.get()
                        .url(params[0])
                        .build()
                        .execute()
                        .body()
                        .string();
                Log.i("new log", "json == " + json);
                // Reads the "key" and "key_name" fields of each entry in the "result" array.
                List<Map<String, Object>> mapList = JsonUtils.jsonStringToList(json, new String[]{"key", "key_name"}, "result");
                // A new list is built on this worker thread; the adapter's list is swapped in
                // onPostExecute.
                List<HWKeyCode> newList = new ArrayList<>();
                for (int i = 0;i < mapList.size(); i++){
                    Map<String, Object> map = mapList.get(i);
                    // Every key the server returns already has a stored code, so it is created as
                    // learned. That later makes relearning choose the update URL.
                    final HWKeyCode keyCode = new HWKeyCode(map.get("key").toString(), map.get("key_name").toString(), true);
                    // The switch entry is not added to the grid. It marks switchCode as learned
                    // and restyles the switch button, with the view change posted to the UI thread
                    // from this worker.
                    if (keyCode.getKey().equals(SWITCH_KEY)){
                        switchCode.setLearn(true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView)btn_switch.getChildAt(0)).setBackgroundResource(R.drawable.hw_custom_switch);
                                ((TextView)btn_switch.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                            }
                        });
                    }else{
                        newList.add(keyCode);
                    }
                }
                // Sorting puts the list in HWKeyCode's own order. initNameDialog uses the last
                // element of that order to number the next custom key.
                Collections.sort(newList);
                return newList;



            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null result after an IOException tells onPostExecute to keep the current list.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // On null the old keys stay in place, but the grid is still refreshed and the progress
            // dialog closed, so a failed load never leaves the dialog showing.
            if (o != null) {
                hwKeyCodeList.clear();
                hwKeyCodeList.addAll((List<HWKeyCode>) o);
            }
            buttonAdapter.notifyDataSetChanged();
            pDialog.dismiss();
        }
    }

}
