/*
 * Runs a screen that teaches a device new button codes and keeps keyMap, which maps a button
 * view's tag to its saved key name, as the record of which buttons already have a code. On start
 * it registers remoteLearnReceiver and loads the saved keys over HTTP in LoadDataTask. initLayout
 * then paints each button as default or set. Tapping a preset button stores learn_id and
 * learn_key_name, marks the button as learning, sets waitting and sends the learn command over the
 * socket; custom buttons first get a name from the dialog built by initNameDialog. When a
 * learn-code broadcast arrives while waitting, the receiver sends the code to the insert or update
 * endpoint on a worker thread, then records the key in keyMap on the UI thread and clears
 * waitting.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  遥控器学习页面
 */
public class RemoteLearnActivity extends BaseActivity {

    /**
     * Each learn path (preset tap, custom relearn, newly named custom button) sends this same
     * command through SocketOperations.setDevSta, after the [dev_mac] placeholder is replaced with
     * dev_mac.
     */
    private static final String LEARN_MODEL = "011af10102[dev_mac]0323010400020100";
    private String dev_id; // 设备的DI
    private String dev_mac; // 设备的MAC
    private String dev_port; // 设备的端口号
    private String dev_mc; // 设备的自定义名称
    private String dev_type; // 设备的类型
    /**
     * When lid equals "00000000", every URL built here puts dev_id into the [lid] placeholder; any
     * other lid goes in unchanged.
     */
    private String lid; // 设备的lid

    /**
     * A tag present here makes isSetted true for that button. That one check chooses its icon
     * state, whether a custom tap opens the edit panel or the name dialog, and whether a learned
     * code goes to the update or the insert endpoint. LoadDataTask fills it on a background
     * thread; later changes happen on the UI thread.
     */
    private Map<String, String> keyMap; // 数据库已设置按键集合

    private ImageView btn_back;
    private ImageView btn_ok;

    private EditDialog editDialog; // 输入按键名称对话框

    private TextView name; // 单品名称
    private ImageView learn_switch; // 电源
    private ImageView learn_home; // HOME
    private ImageView learn_menu; // Menu
    private ImageView learn_back; // Return
    private ImageView learn_vol_add; // Vol+
    private ImageView learn_vol_sub; // Vol-
    private ImageView learn_up; // 上
    private ImageView learn_down; // 下
    private ImageView learn_left;// 左
    private ImageView learn_right; // 右
    private ImageView learn_ok; // 确定
    private TextView learn_btn_1; // 自定义1
    private TextView learn_btn_2; // 自定义2
    private TextView learn_btn_3; // 自定义3
    private TextView learn_btn_4; // 自定义4
    private TextView learn_btn_5; // 自定义5
    private TextView learn_num_1; // num 1
    private TextView learn_num_2; // num 2
    private TextView learn_num_3; // num 3
    private TextView learn_num_4; // num 4
    private TextView learn_num_5; // num 5
    private TextView learn_num_6; // num 6
    private TextView learn_num_7; // num 7
    private TextView learn_num_8; // num 8
    private TextView learn_num_9; // num 9
    private TextView learn_num_0; // num 0
    private TextView learn_num_channel; // num -/--
    private TextView learn_num_vedio; // vedio
    private TextView learn_btn_num; // 数字键盘按钮

    private RelativeLayout rl_num_keyboard; // 数字键盘

    private LinearLayout ll_edit_custom; // 编辑按键框
    private RelativeLayout rl_edit_custom; // 编辑按键布局
    private LinearLayout btn_edit_custom, btn_learn_custon, btn_delete_custom; // 编辑已设置按键的学习、删除等功能
    private RelativeLayout rl_learn_tips; // 按键学习提示界面
    private RelativeLayout rl_cancle_learn_tips; // 按键正在学习提示界面
    private RelativeLayout rl_num_keyboard_bg;
    private TextView btn_cancle_learn; // 取消学习按钮
    /**
     * Every learnable button that initLayout repaints from keyMap; learn_btn_num is not in it, so
     * initLayout never repaints it.
     */
    private List<View> buttom_list;
    /**
     * Id of the button being learned, renamed or deleted. The dialogs, the delete and cancel
     * handlers and the receiver all look the view up again with findViewById(learn_id), so it must
     * be set before any of them run.
     */
    private int learn_id;
    private String learn_key;
    /**
     * Name sent in [key_name] with a learned code: getKeyName supplies it for preset buttons, and
     * the name dialog or keyMap supplies it for custom buttons.
     */
    private String learn_key_name;
    /**
     * True from the moment a learn command is sent until the upload ends, a "0000" code arrives or
     * the user cancels. While it is true, taps on other learnable buttons only show a toast. While
     * it is false, the receiver ignores learn codes.
     */
    private boolean waitting = false;


    /**
     * One handler for every button and overlay, dispatched by view id. Overlay cases that only
     * break still make those views clickable, so they take the tap and nothing else happens.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back: // 返回
                    finish();
                    break;
                case R.id.btn_ok: // 审核
                    new StaDialog.Builder(RemoteLearnActivity.this)
                            .setTitle(R.string.to_examine_tips)
                            .setPositiveButton(R.string.ensure,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // This only sends the request; the confirmation comes
                                            // back later as a SET_HW_YXBZ broadcast, which the
                                            // receiver answers with a toast.
                                            SocketOperations.setYXBZ(lid);
                                        }
                                    })
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                        }
                                    }).create().show();
                    break;
                case R.id.btn_learn_custom: // 自定义按钮 - 再次学习

                    // Relearn of a custom button that is already set: learn_id and learn_key_name
                    // were filled when it was tapped, and its tag is still in keyMap, so the new
                    // code goes to the update endpoint.
                    rl_edit_custom.setVisibility(View.GONE);
                    waitting = true;
                    rl_cancle_learn_tips.setVisibility(View.VISIBLE);
                    View learnView = findViewById(learn_id);
                    setIcon(learnView, 2);
                    SocketOperations.setDevSta(LEARN_MODEL.replace("[dev_mac]",
                            dev_mac));
                    break;
                case R.id.btn_edit_custom: // 自定义按钮 - 编辑名称

                    rl_edit_custom.setVisibility(View.GONE);
                    // Rename mode (learn false), prefilled with the current name; confirming only
                    // changes the name on the server and sends no learn command.
                    initNameDialog(learn_key_name, false);
                    editDialog.show();

                    break;
                case R.id.btn_delete_custom: // 自定义按钮 - 删除

                    rl_edit_custom.setVisibility(View.GONE);
                    new StaDialog.Builder(RemoteLearnActivity.this)
                            .setTitle(R.string.delete_button_tips)
                            .setPositiveButton(R.string.ensure,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            // This v is the custom button being edited, found
                                            // again by learn_id; its tag becomes the [key] of the
                                            // delete URL.
                                            final View v = findViewById(learn_id);
                                            final String url_temp = HttpInterfaces.api_del_user_code
                                                    .replace("[type]",
                                                            dev_type)
                                                    .replace("[lid]", lid.equals("00000000") ? dev_id : lid)
                                                    .replace(
                                                            "[key]",
                                                            v.getTag()
                                                                    .toString());
                                            // The HTTP call is blocking, so it runs on its own
                                            // thread, and every view or keyMap change goes back
                                            // through runOnUiThread.
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    String bodyStr = null;
                                                    try {
                                                        String url = url_temp;
                                                        bodyStr = OkHttpUtils
                                                                .get().url(url)
                                                                .build()
                                                                .execute()
                                                                .body()
                                                                .string();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                    // Only a result of exactly "success" removes the
                                                    // key; any other value, or no result at all, shows
                                                    // the delete-failed toast and leaves keyMap as it
                                                    // was.
                                                    String result = JsonUtils.jsonStringToString(bodyStr, "result");
                                                    if (result != null
                                                            && result
                                                            .equals("success")) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Removing the tag first makes isSetted false, so
                                                                // initLayout repaints this button in state 1, and
                                                                // setIcon relabels it with the generic custom name
                                                                // because keyMap no longer has its name.
                                                                keyMap.remove(v
                                                                        .getTag());
                                                                initLayout();
                                                            }
                                                        });
                                                    } else {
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
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                        }
                                    }).create().show();
                    break;

                case R.id.btn_cancle_learn: // 取消学习
                    // Cancel only resets local state and the icon; nothing is sent to the device.
                    // A code that arrives afterward is dropped because waitting is now false.
                    rl_cancle_learn_tips.setVisibility(View.GONE);
                    waitting = false;
                    View tempView = (View) findViewById(learn_id);
                    // Restores the look the button had before learning: state 3 if keyMap still
                    // holds its tag, otherwise state 1.
                    if(isSetted(tempView)){
                        setIcon(tempView, 3);
                    } else {
                        setIcon(tempView, 1);
                    }
                    break;
                case R.id.learn_switch: // 电源等
                case R.id.learn_home:
                case R.id.learn_menu:
                case R.id.learn_back:
                case R.id.learn_vol_add:
                case R.id.learn_vol_sub:
                case R.id.learn_up:
                case R.id.learn_down:
                case R.id.learn_left:
                case R.id.learn_right:
                case R.id.learn_ok:
                case R.id.learn_num_1:
                case R.id.learn_num_2:
                case R.id.learn_num_3:
                case R.id.learn_num_4:
                case R.id.learn_num_5:
                case R.id.learn_num_6:
                case R.id.learn_num_7:
                case R.id.learn_num_8:
                case R.id.learn_num_9:
                case R.id.learn_num_0:
                case R.id.learn_num_channel:
                case R.id.learn_num_vedio:

                    // Only one learn may be pending at a time; a second tap during learning leaves
                    // learn_id pointing at the first button.
                    if (waitting) {
                        toast(R.string.have_button_learning);
                        return;
                    }
                    rl_cancle_learn_tips.setVisibility(View.VISIBLE);
                    waitting = true;
                    // learn_id and learn_key_name must be in place before the command goes out,
                    // because the receiver reads both when the code arrives.
                    learn_id = v.getId();
                    learn_key = (String) v.getTag();
                    learn_key_name = getKeyName(v);
                    // State 2 is the learning look; it stays until the receiver or a cancel sets
                    // state 1 or 3 again.
                    setIcon(v, 2);
                     SocketOperations.setDevSta(LEARN_MODEL.replace("[dev_mac]",dev_mac));
                    break;
                case R.id.learn_btn_1: // 自定义1
                case R.id.learn_btn_2: // 自定义2
                case R.id.learn_btn_3: // 自定义3
                case R.id.learn_btn_4: // 自定义4
                case R.id.learn_btn_5: // 自定义5

                    // Same single-learn guard as for preset buttons; it stops the edit panel or
                    // name dialog from replacing learn_id mid-learn.
                    if (waitting) {
                        toast(R.string.have_button_learning);
                        return;
                    }
                    learn_id = v.getId();
                    learn_key = (String) v.getTag();
                    // A set custom button opens the rename/relearn/delete panel with its saved
                    // name in learn_key_name. An unset one asks for a name first, and learning
                    // starts only after that name is confirmed.
                    if (isSetted(v)) {
                        learn_key_name = getKeyName(v);
                        rl_edit_custom.setVisibility(View.VISIBLE);
                    } else {
                        initNameDialog("", true);
                        editDialog.show();
                    }

                    break;
                case R.id.learn_btn_num:
                    // Shows the numeric keypad overlay; tapping the overlay itself, or pressing
                    // Back, hides it again.
                    rl_num_keyboard.setVisibility(View.VISIBLE);

                    break;
                case R.id.rl_num_keyboard: // 单击数字键盘
                    rl_num_keyboard.setVisibility(View.GONE);

                    break;
                // Empty case: a tap here changes nothing.
                case R.id.rl_num_keyboard_bg:

                    break;
                case R.id.rl_learn_tips: // 学习提示页面
                    // A tap anywhere on the tips overlay hides it.
                    rl_learn_tips.setVisibility(View.GONE);
                    break;
                case R.id.rl_edit_custom: // 编辑按键布局
                    // A tap on the panel's surrounding layout hides the edit panel; taps on
                    // ll_edit_custom inside it fall to the empty case below.
                    rl_edit_custom.setVisibility(View.GONE);
                    break;
                case R.id.ll_edit_custom: // 编辑按键框
                case R.id.rl_cancle_learn_tips: // 按键正在学习提示界面
                case R.id.ll_cancle_learn_tips:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before myFindViewById, and both must come before setListener and the
        // name text, since those use the fields it assigns.
        setContentView(R.layout.activity_remote_learn);
        Intent intent = getIntent();
        dev_mac = intent.getStringExtra("dev_mac");
        dev_port = intent.getStringExtra("dev_port");
        dev_id = intent.getStringExtra("dev_id");
        dev_mc = intent.getStringExtra("dev_mc");
        dev_type = intent.getStringExtra("dev_type");
        lid = intent.getStringExtra("lid");

        // Starts empty so isSetted is false for every button until LoadDataTask fills it.
        keyMap = new HashMap<String, String>();

        myFindViewById();

        setListener();

        name.setText(dev_mc);


        // Registered before any learn command can be sent, so no learn-code broadcast is missed;
        // onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantUtils.ACTION_NAME.HW_LEARN_CODE);

        filter.addAction(ConstantUtils.ACTION_NAME.SET_HW_YXBZ);

        BroadcastUtils.registerReceiver(remoteLearnReceiver, filter);

        // For example, with lid "00000000" the [lid] placeholder gets dev_id; with any other lid
        // it gets lid itself. The same rule is repeated in every other URL this class builds.
        String url = HttpInterfaces.api_sel_user_code.replace("[type]",
                dev_type);
        if (lid.equals("00000000")) {
            url = url.replace("[lid]", dev_id);
        } else {
            url = url.replace("[lid]", lid);
        }
        // Loads saved keys off the UI thread; the buttons are repainted only after the load
        // returns.
        new LoadDataTask().execute(url);
    }

    private BroadcastReceiver remoteLearnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Handles two actions: learn-code results, and the confirmation of the review request
            // sent from btn_ok.
            String action = intent.getAction();

            if (action.equals(ConstantUtils.ACTION_NAME.HW_LEARN_CODE)) {
                String msg = intent.getStringExtra("msg");
                // Only retcode "0" goes further; any other retcode is dropped without feedback,
                // and waitting stays as it was.
                if (JsonUtils.jsonStringToString(msg, "retcode").equals("0")) {
                    if (waitting) {
                        // The data field is itself a JSON string; its m is compared with dev_mac
                        // and its s is the learned code.
                        final String service = JsonUtils.jsonStringToString(msg, "data");
                        final String m = JsonUtils.jsonStringToString(service,
                                "m");
                        final String s = JsonUtils.jsonStringToString(service,
                                "s");
                        // An s of "0000" counts as no code: learning ends and the button goes back
                        // to its state 3 or state 1 look, just as with cancel.
                        if(s.equals("0000")){
                            toast(getString(R.string.falied_to_get_code) + msg);
                            waitting = false;
                            rl_cancle_learn_tips.setVisibility(View.GONE);
                            View tempView = (View) findViewById(learn_id);
                            if(isSetted(tempView)){
                                setIcon(tempView, 3);
                            } else {
                                setIcon(tempView, 1);
                            }
                            return;
                        }
                        // A code whose m is another device's MAC is ignored with waitting still
                        // true, so the learn stays pending until a matching code, a "0000" code or
                        // a cancel.
                        if (m.equals(dev_mac)) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String bodyStr = null;
                                    // Worked case: tapping learn_up with its tag not yet in keyMap
                                    // gives state 1 and api_ins_user_code; relearning a custom
                                    // button already in keyMap gives state 3 and
                                    // api_upd_user_code.
                                    View v = findViewById(learn_id);
                                    int state = 1;
                                    if (isSetted(v)) {
                                        state = 3;
                                    }
                                    String url = state == 3 ? HttpInterfaces.api_upd_user_code
                                            : HttpInterfaces.api_ins_user_code;
                                    // The learned code s fills [code] and learn_key_name fills
                                    // [key_name], alongside the usual [type], [lid] and [key].
                                    url = url
                                            .replace("[type]",
                                                    dev_type)
                                            .replace("[lid]", lid.equals("00000000") ? dev_id : lid)
                                            .replace("[key]",
                                                    v.getTag().toString())
                                            .replace("[code]", s)
                                            .replace("[key_name]",
                                                    learn_key_name);
                                    try {
                                        bodyStr = OkHttpUtils.get().url(url)
                                                .build().execute().body()
                                                .string();
                                        String result = JsonUtils.jsonStringToString(
                                                bodyStr, "result");
                                        if (result != null
                                                && result.equals("success")) {
                                            // keyMap changes only after the server reports
                                            // success, so isSetted and the icons match what the
                                            // server holds.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    View v = findViewById(learn_id);
                                                    keyMap.put(v.getTag().toString(), learn_key_name);
                                                    setIcon(v, 3);
                                                }
                                            });
                                        } else {

                                            // On a failed save the button goes back to its state
                                            // before learning, worked out again from keyMap.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    toast(R.string.learn_falied);
                                                    View v = findViewById(learn_id);
                                                    int state = 1;
                                                    if (isSetted(v)) {
                                                        state = 3;
                                                    }
                                                    setIcon(v, state);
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
                                    // an IOException, so waitting is cleared once the request
                                    // ends.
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
                    } else {
                        // A learn code that arrives when nothing is being learned, such as after a
                        // cancel, is only logged.
                        Log.i("abc", " not waitting !!!");
                    }
                }
            } else if (action.equals(ConstantUtils.ACTION_NAME.SET_HW_YXBZ)) {
                toast("提交审核成功");
            }
        };
    };

    /**
     * 匹配布局文件中的控件
     */
    private void myFindViewById() {
        // Every field assigned here is used by setListener, initLayout and setIcon, so this must
        // run before them.
        name = (TextView) findViewById(R.id.name);
        learn_switch = (ImageView) findViewById(R.id.learn_switch);
        learn_home = (ImageView) findViewById(R.id.learn_home);
        learn_menu = (ImageView) findViewById(R.id.learn_menu);
        learn_back = (ImageView) findViewById(R.id.learn_back);
        learn_vol_add = (ImageView) findViewById(R.id.learn_vol_add);
        learn_vol_sub = (ImageView) findViewById(R.id.learn_vol_sub);

        learn_up = (ImageView) findViewById(R.id.learn_up);
        learn_down = (ImageView) findViewById(R.id.learn_down);
        learn_left = (ImageView) findViewById(R.id.learn_left);
        learn_right = (ImageView) findViewById(R.id.learn_right);
        learn_ok = (ImageView) findViewById(R.id.learn_ok);

        learn_btn_1 = (TextView) findViewById(R.id.learn_btn_1);
        learn_btn_2 = (TextView) findViewById(R.id.learn_btn_2);
        learn_btn_3 = (TextView) findViewById(R.id.learn_btn_3);
        learn_btn_4 = (TextView) findViewById(R.id.learn_btn_4);
        learn_btn_5 = (TextView) findViewById(R.id.learn_btn_5);

        learn_num_1 = (TextView) findViewById(R.id.learn_num_1);
        learn_num_2 = (TextView) findViewById(R.id.learn_num_2);
        learn_num_3 = (TextView) findViewById(R.id.learn_num_3);
        learn_num_4 = (TextView) findViewById(R.id.learn_num_4);
        learn_num_5 = (TextView) findViewById(R.id.learn_num_5);
        learn_num_6 = (TextView) findViewById(R.id.learn_num_6);
        learn_num_7 = (TextView) findViewById(R.id.learn_num_7);
        learn_num_8 = (TextView) findViewById(R.id.learn_num_8);
        learn_num_9 = (TextView) findViewById(R.id.learn_num_9);
        learn_num_0 = (TextView) findViewById(R.id.learn_num_0);
        learn_num_channel = (TextView) findViewById(R.id.learn_num_channel);
        learn_num_vedio = (TextView) findViewById(R.id.learn_num_vedio);

        // The five custom buttons are in the list, so initLayout also relabels them through
        // setIcon.
        buttom_list = new ArrayList<View>();
        buttom_list.add(learn_switch);
        buttom_list.add(learn_home);
        buttom_list.add(learn_menu);
        buttom_list.add(learn_back);
        buttom_list.add(learn_up);
        buttom_list.add(learn_down);
        buttom_list.add(learn_left);
        buttom_list.add(learn_right);
        buttom_list.add(learn_ok);
        buttom_list.add(learn_vol_add);
        buttom_list.add(learn_vol_sub);
        buttom_list.add(learn_btn_1);
        buttom_list.add(learn_btn_2);
        buttom_list.add(learn_btn_3);
        buttom_list.add(learn_btn_4);
        buttom_list.add(learn_btn_5);
        buttom_list.add(learn_num_0);
        buttom_list.add(learn_num_1);
        buttom_list.add(learn_num_2);
        buttom_list.add(learn_num_3);
        buttom_list.add(learn_num_4);
        buttom_list.add(learn_num_5);
        buttom_list.add(learn_num_6);
        buttom_list.add(learn_num_7);
        buttom_list.add(learn_num_8);
        buttom_list.add(learn_num_9);
        buttom_list.add(learn_num_channel);
        buttom_list.add(learn_num_vedio);

        // The keypad toggle button is looked up but kept out of buttom_list.
        learn_btn_num = (TextView) findViewById(R.id.learn_btn_num);
        rl_num_keyboard = (RelativeLayout) findViewById(R.id.rl_num_keyboard);

        rl_learn_tips = (RelativeLayout) findViewById(R.id.rl_learn_tips);
        // Overlay panels; their visibility is what the click handler and onKeyDown toggle.
        rl_edit_custom = (RelativeLayout) findViewById(R.id.rl_edit_custom);
        ll_edit_custom = (LinearLayout) findViewById(R.id.ll_edit_custom);
        btn_edit_custom = (LinearLayout) findViewById(R.id.btn_edit_custom);
        btn_learn_custon = (LinearLayout) findViewById(R.id.btn_learn_custom);
        btn_delete_custom = (LinearLayout) findViewById(R.id.btn_delete_custom);

        btn_cancle_learn = (TextView) findViewById(R.id.btn_cancle_learn);

        rl_num_keyboard_bg = (RelativeLayout) findViewById(R.id.rl_num_keyboard_bg);

        rl_cancle_learn_tips = (RelativeLayout) findViewById(R.id.rl_cancle_learn_tips);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_ok = (ImageView) findViewById(R.id.btn_ok);
    }

    /**
     * 设置各控件监听
     */
    private void setListener() {
        // Every learnable button, the two title-bar buttons and each overlay share the one
        // listener, whose switch on view id decides what happens.
        learn_switch.setOnClickListener(listener);
        learn_home.setOnClickListener(listener);
        learn_menu.setOnClickListener(listener);
        learn_back.setOnClickListener(listener);
        learn_vol_add.setOnClickListener(listener);
        learn_vol_sub.setOnClickListener(listener);
        learn_up.setOnClickListener(listener);
        learn_down.setOnClickListener(listener);
        learn_left.setOnClickListener(listener);
        learn_right.setOnClickListener(listener);
        learn_ok.setOnClickListener(listener);
        learn_btn_1.setOnClickListener(listener);
        learn_btn_2.setOnClickListener(listener);
        learn_btn_3.setOnClickListener(listener);
        learn_btn_4.setOnClickListener(listener);
        learn_btn_5.setOnClickListener(listener);
        learn_num_1.setOnClickListener(listener);
        learn_num_2.setOnClickListener(listener);
        learn_num_3.setOnClickListener(listener);
        learn_num_4.setOnClickListener(listener);
        learn_num_5.setOnClickListener(listener);
        learn_num_6.setOnClickListener(listener);
        learn_num_7.setOnClickListener(listener);
        learn_num_8.setOnClickListener(listener);
        learn_num_9.setOnClickListener(listener);
        learn_num_0.setOnClickListener(listener);
        learn_num_channel.setOnClickListener(listener);
        learn_num_vedio.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener);

        learn_btn_num.setOnClickListener(listener);
        rl_num_keyboard.setOnClickListener(listener);

        rl_learn_tips.setOnClickListener(listener);
        rl_edit_custom.setOnClickListener(listener);
        ll_edit_custom.setOnClickListener(listener);
        btn_edit_custom.setOnClickListener(listener);
        btn_learn_custon.setOnClickListener(listener);
        btn_delete_custom.setOnClickListener(listener);

        btn_cancle_learn.setOnClickListener(listener);

        rl_num_keyboard_bg.setOnClickListener(listener);
        rl_cancle_learn_tips.setOnClickListener(listener);
    }

    /**
     * 初始化布局文件中按钮的图标
     *
     */
    private void initLayout() {
        // Repaints every button in buttom_list from keyMap, state 3 if its tag is saved and state
        // 1 otherwise; it runs after the initial load and after a delete.
        View v;
        for (int i = 0; i < buttom_list.size(); i++) {
            v = buttom_list.get(i);
            if (isSetted(v)) {
                setIcon(v, 3);
                // Set buttons get the shared listener again; unset ones keep the one from
                // setListener.
                v.setOnClickListener(listener);
            } else {
                setIcon(v, 1);
            }
        }
    }

    /**
     * @param v
     *            View
     * @param state
     *            1:默认:2:学习中:3:已设置:
     */
    public void setIcon(View v, int state) {

        // findViewById returns null when learn_id matches no view; that case is skipped here.
        if (v == null) {
            return;
        }
        int res = 0;

        // The drawable name is built from button kind and state: learn_up with state 2 gives
        // "learn_up_2". Numeric buttons share the learn_num_bg_ family and custom buttons the
        // learn_btn_bg_ family, and both kinds also get a text color for the state.
        String drawableName = "";
        switch (v.getId()) {
            case R.id.learn_switch: // 电源
                drawableName = "learn_switch_" + state;
                break;
            case R.id.learn_home: // Home
                drawableName = "learn_home_" + state;
                break;
            case R.id.learn_menu: // Menu
                drawableName = "learn_menu_" + state;
                break;
            case R.id.learn_back: // Back
                drawableName = "learn_back_" + state;
                break;
            case R.id.learn_vol_add: // Vol+
                drawableName = "learn_vol_add_" + state;
                break;
            case R.id.learn_vol_sub: // Vol-
                drawableName = "learn_vol_sub_" + state;
                break;
            case R.id.learn_up: // 上
                drawableName = "learn_up_" + state;
                break;
            case R.id.learn_down: // 下
                drawableName = "learn_down_" + state;
                break;
            case R.id.learn_left: // 左
                drawableName = "learn_left_" + state;
                break;
            case R.id.learn_right: // 右
                drawableName = "learn_right_" + state;
                break;
            case R.id.learn_ok: // 确定
                drawableName = "learn_ok_" + state;
                break;
            case R.id.learn_num_1: // num 1
            case R.id.learn_num_2: // num 2
            case R.id.learn_num_3: // num 3
            case R.id.learn_num_4: // num 4
            case R.id.learn_num_5: // num 5
            case R.id.learn_num_6: // num 6
            case R.id.learn_num_7: // num 7
            case R.id.learn_num_8: // num 8
            case R.id.learn_num_9: // num 9
            case R.id.learn_num_0: // num 0
            case R.id.learn_num_channel: // num -/--
            case R.id.learn_num_vedio: // vedio
                setTestColor(((TextView) v), state);
                drawableName = "learn_num_bg_" + state;
                break;
            case R.id.learn_btn_1: // 自定义1
            case R.id.learn_btn_2: // 自定义2
            case R.id.learn_btn_3: // 自定义3
            case R.id.learn_btn_4: // 自定义4
            case R.id.learn_btn_5: // 自定义5
            case R.id.learn_btn_num:
                setTestColor(((TextView) v), state);
                drawableName = "learn_btn_bg_" + state;
                break;
        }

        // The name is resolved at runtime, so a state or button with no drawable of that name
        // gives 0; an id not listed in the switch leaves drawableName empty.
        res = getResources().getIdentifier(drawableName, "drawable",
                getPackageName());
        Log.i("new log", "res == " + res + "name == " + drawableName);

        // With res 0 the view is left with no background.
        v.setBackgroundResource(res);

        // Custom buttons get their text reset on every repaint, so a rename or delete shows as
        // soon as keyMap changes and setIcon runs.
        if (v.getId() == learn_btn_1.getId() || v.getId() == learn_btn_2.getId()
                || v.getId() == learn_btn_3.getId()
                || v.getId() == learn_btn_4.getId()
                || v.getId() == learn_btn_5.getId()) {
            ((TextView) v).setText(getKeyName(v));
        }

    }

    /**
     * 设置按钮字体颜色
     */
    private void setTestColor(TextView v, int type) {
        // Uses the same 1/2/3 states as setIcon and maps them to three fixed text colors; any
        // other value leaves the color unchanged.
        switch (type) {
            case 1:
                v.setTextColor(Color.parseColor("#565656"));
                break;
            case 2:
                v.setTextColor(Color.parseColor("#ffffff"));
                break;
            case 3:
                v.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }

    private boolean isSetted(View v) {
        // Membership is by view tag, so two views sharing a tag would always share the same set
        // state.
        if (keyMap.containsKey(v.getTag())) {
            return true;
        }
        return false;
    }

    private String getKeyName(View v) {
        // Preset and numeric buttons return fixed labels; custom buttons return their saved name,
        // or the generic custom label if unsaved; any other id returns the empty name.
        String name = "";
        switch (v.getId()) {
            case R.id.learn_switch: // 电源
                return getString(R.string.button_switch);
            case R.id.learn_home: // Home
                return getString(R.string.button_home);
            case R.id.learn_menu: // Menu
                return getString(R.string.button_menu);
            case R.id.learn_back: // Back
                return getString(R.string.button_back);
            case R.id.learn_vol_add: // Vol+
                return getString(R.string.button_vol_add);
            case R.id.learn_vol_sub: // Vol-
                return getString(R.string.button_vol_sub);
            case R.id.learn_up: // 上
                return getString(R.string.button_up);
            case R.id.learn_down: // 下
                return getString(R.string.button_down);
            case R.id.learn_left: // 左
                return getString(R.string.button_left);
            case R.id.learn_right: // 右
                return getString(R.string.button_right);
            case R.id.learn_ok: // 确定
                return "OK";
            case R.id.learn_btn_1: // 自定义1
            case R.id.learn_btn_2: // 自定义2
            case R.id.learn_btn_3: // 自定义3
            case R.id.learn_btn_4: // 自定义4
            case R.id.learn_btn_5: // 自定义5
                String temp = keyMap.get(v.getTag());
                if (temp != null) {
                    return temp;
                } else {
                    return getString(R.string.button_custom);
                }
            case R.id.learn_num_1: // num 1
                return "1";
            case R.id.learn_num_2: // num 2
                return "2";
            case R.id.learn_num_3: // num 3
                return "3";
            case R.id.learn_num_4: // num 4
                return "4";
            case R.id.learn_num_5: // num 5
                return "5";
            case R.id.learn_num_6: // num 6
                return "6";
            case R.id.learn_num_7: // num 7
                return "7";
            case R.id.learn_num_8: // num 8
                return "8";
            case R.id.learn_num_9: // num 9
                return "9";
            case R.id.learn_num_0: // num 0
                return "0";
            case R.id.learn_num_channel: // num -/--
                return "-/--";
            case R.id.learn_num_vedio: // vedio
                return getString(R.string.button_vedio);
        }
        return name;
    }

    // 输入按键名称对话框
    private void initNameDialog(String title, boolean learn) {
        // A new EditText and EditDialog are built on every call and stored in editDialog, which
        // callers show right after. learn true starts a learn once a name is given; learn false
        // renames the saved key.
        EditText editText = new EditText(this);
        editText.setBackgroundResource(R.drawable.input_frame);
        editText.setPadding(10, 0, 10, 0);
        editText.setTextSize(16);
        editText.setText(title);
        editText.setHint(R.string.input_keyname_tips);

        EditDialog.Builder builder = new EditDialog.Builder(this);
        builder.setTitle(R.string.input_keyname)
                .setEditText(editText)
                // add button listener
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editDialog.dismiss();
                    }
                })
                .setPositiveButton(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                final String text = editText.getText().toString();
                                // An empty entry shows a toast and returns before
                                // editDialog.dismiss() is reached.
                                if (text == null || text.equals("")) {
                                    toast(R.string.you_have_not_entered_any_content);
                                    return;
                                } else {
                                    // Set before the learn command is sent, so the receiver
                                    // uploads the code under this name.
                                    learn_key_name = text;
                                    if (learn) {
                                        waitting = true;
                                        rl_cancle_learn_tips.setVisibility(View.VISIBLE);

                                        // learn_id was set by the custom-button tap that opened
                                        // this dialog.
                                        View v = findViewById(learn_id);
                                        setIcon(v, 2);

                                        SocketOperations.setDevSta(LEARN_MODEL
                                                .replace("[dev_mac]", dev_mac));
                                    } else {
                                        // Rename path: only the key name changes on the server,
                                        // and no learn command is sent.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String bodyStr = null;
                                                final View v = findViewById(learn_id);
                                                String url = HttpInterfaces.api_upd_key_name
                                                        .replace("[type]",
                                                                dev_type)
                                                        .replace("[lid]", lid.equals("00000000") ? dev_id : lid)
                                                        .replace(
                                                                "[key]",
                                                                v.getTag()
                                                                        .toString())
                                                        .replace("[key_name]",
                                                                text);
                                                try {
                                                    bodyStr = OkHttpUtils
                                                            .get().url(url)
                                                            .build()
                                                            .execute()
                                                            .body()
                                                            .string();
                                                    String result = JsonUtils.jsonStringToString(
                                                            bodyStr, "result");
                                                    if (result != null
                                                            && result.equals("success")) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                View v = findViewById(learn_id);
                                                                // The new name goes into keyMap only on success;
                                                                // setIcon then shows it as the button text.
                                                                keyMap.put(v.getTag().toString(), text);
                                                                setIcon(v, 3);
                                                            }
                                                        });
                                                    } else {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // On failure the button is redrawn from keyMap, so
                                                                // it keeps its old name and state.
                                                                View v = findViewById(learn_id);
                                                                int state = 1;
                                                                if (isSetted(v)) {
                                                                    state = 3;
                                                                }
                                                                setIcon(v, state);
                                                            }
                                                        });
                                                    }
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }

                                    // The dialog closes at once, before a rename request has
                                    // finished.
                                    editDialog.dismiss();
                                }

                            }
                        });
        // Stored in the field so the button handlers above can dismiss it.
        editDialog = builder.create();

    }

    /*************************************************************************/
    /**
     * keydown事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes at most one overlay per press, checking the numeric keypad, then the learn
        // tips, then the edit panel; only when none is open does it fall through to the default
        // Back handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (rl_num_keyboard.getVisibility() == View.VISIBLE) { // 隐藏数字键盘
                    rl_num_keyboard.setVisibility(View.GONE);
                    return true;
                }
                if (rl_learn_tips.getVisibility() == View.VISIBLE) { // 隐藏学习提示
                    rl_learn_tips.setVisibility(View.GONE);
                    return true;
                }
                if (rl_edit_custom.getVisibility() == View.VISIBLE) { // 隐藏自定义按钮编辑界面
                    rl_edit_custom.setVisibility(View.GONE);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 销毁activity的时候注销广播接收器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate.
        if (remoteLearnReceiver != null) {
            BroadcastUtils.unregisterReceiver(remoteLearnReceiver);
        }
    }

    /**
     * 获取布局文件中已设置按键
     */
    private class LoadDataTask extends AsyncTask<String, Integer, Object> {

        /**
         * Progress dialog shown for the whole load; it blocks touches outside it until the load
         * ends.
         */
        private ProgressDialog pDialog = null;

        public LoadDataTask() {
            pDialog = new ProgressDialog(RemoteLearnActivity.this);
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
                String url = params[0];
                // The request runs in doInBackground, so it is off the UI thread.
                String bodyStr = OkHttpUtils.get().url(url).build().execute()
                        .body().string();

                // Each item in the "result" list is read for its key and key_name fields; the key
                // becomes the tag used by isSetted.
                String[] field = {"key", "key_name"};
                List<Map<String, Object>> result = JsonUtils.jsonStringToList(
                        bodyStr, field, "result");

                for (int i = 0; i < result.size(); i++) {
                    Map<String, Object> item = result.get(i);
                    // Writes straight into the shared keyMap; for example, an item with key_name
                    // "TV" puts "TV" under its key, and that custom button later shows "TV" as its
                    // text.
                    keyMap.put(item.get("key").toString(), item.get("key_name")
                            .toString());
                }
                return keyMap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A null return tells onPostExecute the load failed.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // On failure initLayout is skipped and the buttons keep the look from the layout; the
            // progress dialog is dismissed either way.
            if (result != null) {
                initLayout();
            }
            pDialog.dismiss();
        }

    }
}
