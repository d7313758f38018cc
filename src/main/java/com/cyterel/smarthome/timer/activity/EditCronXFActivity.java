/*
 * Edits an interval timer of type "XF" whose cron string holds a begin hour, an end hour and a
 * minute field. initData reads the timer from the launching Intent and splits the cron into the
 * begin, end and min fields, which then position three wheel pickers. Picker selections write back
 * into those fields, and the OK button joins them into a new cron before subscribing the inherited
 * saveSceneObserver to saveSceneObservable. Other rows rename the timer through a dialog, pick a
 * scene through SceneListActivity and flip is_push between "1" and "0".
 */
package com.cyterel.smarthome.timer.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.app.widget.PickerView3;
import com.cyterel.smarthome.scene.activity.SceneListActivity;
import com.cyterel.smarthome.scene.entity.Scene;

import java.util.ArrayList;
import java.util.List;

public class EditCronXFActivity extends EditCronActivity {

    /**
     * Begin hour, end hour and minute pickers; each list position equals the number it shows.
     */
    private PickerView3 pv_begin_picker;
    private PickerView3 pv_end_picker;
    private PickerView3 pv_min_picker;

    private EditDialog editDialog;


    /**
     * Zero-padded two-digit strings, first parsed from the Intent's cron and then replaced by each
     * picker selection.
     */
    private String begin;
    private String end;
    private String min;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cron_xf);
        type = "XF";
        pv_begin_picker = (PickerView3) findViewById(R.id.pv_begin_picker);
        pv_end_picker = (PickerView3) findViewById(R.id.pv_end_picker);
        pv_min_picker = (PickerView3) findViewById(R.id.pv_min_picker);

        btn_ok = (ImageView) findViewById(R.id.btn_ok);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rl_cron_name = (RelativeLayout) findViewById(R.id.rl_cron_name);
        rl_cron_scene = (RelativeLayout) findViewById(R.id.rl_cron_scene);
        rl_cron_remind = (RelativeLayout) findViewById(R.id.rl_cron_remind);

        tv_cron_name = (TextView) findViewById(R.id.tv_cron_name);
        tv_cron_scene = (TextView) findViewById(R.id.tv_cron_scene);

        iv_cron_remind = (ImageView) findViewById(R.id.iv_cron_remind);

        // Must run after tv_cron_scene is looked up, because initData writes the found scene's
        // name into it.
        initData();
        btn_ok.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);
        rl_cron_name.setOnClickListener(listener);
        rl_cron_scene.setOnClickListener(listener);
        rl_cron_remind.setOnClickListener(listener);

        pDialog = new ProgressDialog(EditCronXFActivity.this);
        pDialog.setTitle(R.string.uploading);
        pDialog.setMessage(getString(R.string.uploading_tips));
        pDialog.setCanceledOnTouchOutside(false);

        if (cron_name != null && !cron_name.equals(""))
            tv_cron_name.setText(cron_name);
        // Safe to dereference: initData replaces a null or empty is_push with "0".
        if (is_push.equals("1")) {
            iv_cron_remind.setBackgroundResource(R.drawable.switch_open);
        } else {
            iv_cron_remind.setBackgroundResource(R.drawable.switch_close);
        }

        // The two-digit strings parse to the picker indexes they sit at, e.g. cron "08-20:30"
        // gives 8, 20 and 30, which select "08", "20" and "30".
        initTimePicker(Integer.valueOf(begin), Integer.valueOf(end), Integer.valueOf(min));

    }


    /**
     * Fills the hour lists with "00" to "24" (25 entries) and the minute list with "00" to "59".
     * Zero-padding keeps every entry two characters, so the cron rebuilt on OK keeps the
     * fixed-width layout initData parses.
     */
    private void initTimePicker(int beginIndex, int endIndex, int minIndex) {
        List<String> list_begin = new ArrayList<>();
        List<String> list_end = new ArrayList<>();
        List<String> list_min = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            list_begin.add(i < 10 ? ("0" + i) : ("" + i));
        }
        for (int i = 0; i < 25; i++) {
            list_end.add(i < 10 ? ("0" + i) : ("" + i));
        }
        for (int i = 0; i < 60; i++) {
            list_min.add(i < 10 ? ("0" + i) : ("" + i));
        }

        pv_begin_picker.setData(list_begin);
        pv_begin_picker.setOnSelectListener(new PickerView3.onSelectListener() {
            @Override
            public void onSelect(String text) {
                begin = text;
            }
        });
        pv_begin_picker.setSelected(beginIndex);

        pv_end_picker.setData(list_end);
        pv_end_picker.setOnSelectListener(new PickerView3.onSelectListener() {
            @Override
            public void onSelect(String text) {
                end = text;
            }
        });

        pv_end_picker.setSelected(endIndex);

        pv_min_picker.setData(list_min);
        pv_min_picker.setOnSelectListener(new PickerView3.onSelectListener() {
            @Override
            public void onSelect(String text) {
                min = text;
            }
        });

        pv_min_picker.setSelected(minIndex);

    }

    /**
     * Builds a new EditText and dialog on each call, so the field always starts with the current
     * cron_name.
     */
    private void initNameDialog() {
        final EditText et = new EditText(this);
        et.setBackgroundResource(R.drawable.input_frame);
        et.setPadding(10, 0, 10, 0);
        et.setTextSize(16);
        et.setText(cron_name);
        et.setHint(R.string.input_cron_name_hint);
        EditDialog.Builder builder = new EditDialog.Builder(this);
        builder.setTitle(R.string.edit_name).setEditText(et)
                .setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editDialog.dismiss();
                    }
                })
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = et.getText().toString();
                        // An empty name is rejected with a toast and neither stored nor dismissed,
                        // so cron_name never becomes empty through this dialog.
                        if (name == null || name.equals("")) {
                            toast(R.string.you_have_not_entered_any_content);
                        } else {
                            cron_name = name;
                            tv_cron_name.setText(name);
                            editDialog.dismiss();
                        }
                    }
                });
        editDialog = builder.create();

    }

    /**
     * Copies the timer's fields from the Intent extras and fills defaults, so onCreate can
     * dereference cron_name and is_push without null checks.
     */
    private void initData() {
        Intent intent = getIntent();
        cron_id = intent.getStringExtra("id");
        cron_name = intent.getStringExtra("mc");
        cron = intent.getStringExtra("cron");
        scene_id = intent.getStringExtra("sce_id");
        is_push = intent.getStringExtra("is_push");
        scene_name = intent.getStringExtra("sce_mc");

        if (scene_id != null && !scene_id.equals("")) {
            // The label is set only when findScene finds a match; otherwise tv_cron_scene keeps
            // its layout text.
            Scene scene = findScene(scene_id);
            if (scene != null) tv_cron_scene.setText(scene.getMc());
        }

        if (cron_name == null) cron_name = "";
        if (is_push == null || is_push.equals("")) is_push = "0";
        // cron 格式: 开始小时-结束小时:间隔分钟, 如 08-20:30
        if (cron != null) {
            // Needs a cron of at least eight characters, otherwise substring throws
            // StringIndexOutOfBoundsException.
            begin = cron.substring(0, 2);
            end = cron.substring(3, 5);
            min = cron.substring(6, 8);
        } else {
            // A new timer starts at 00-00:00, which the OK check rejects until the end hour is
            // moved past the begin hour.
            begin = "00";
            end = "00";
            min = "00";
        }
    }


    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ok:
                    // Compares the numbers, not the strings, and rejects equal or reversed hours,
                    // e.g. 20 to 08 is refused, so a range cannot cross midnight.
                    if (Integer.valueOf(begin) >= Integer.valueOf(end)) {
                        toast(R.string.time_unreasonable);
                        return;
                    }

                    // Ignores repeated taps while an upload is already in progress.
                    if (pDialog.isShowing()) {
                        break;
                    }
                    pDialog.show();
                    // Rebuilds the same fixed-width layout initData parses, e.g. begin "08", end
                    // "20", min "30" gives "08-20:30".
                    cron = begin + "-" + end + ":" + min;
                    saveSceneObservable.subscribe(saveSceneObserver);
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.rl_cron_name:
                    initNameDialog();
                    editDialog.show();
                    break;
                case R.id.rl_cron_scene:
                    Intent intent = new Intent(EditCronXFActivity.this, SceneListActivity.class);
                    intent.putExtra("sce_id", scene_id);
                    intent.putExtra("sce_mc", scene_name);
                    intent.putExtra("isChose", true);
                    // Request code 1 is matched again in onActivityResult.
                    startActivityForResult(intent, 1);
                    break;

                case R.id.rl_cron_remind:
                    // Null, empty and "0" all count as off, so the first tap always turns the
                    // reminder on.
                    if (is_push == null || is_push.equals("") || is_push.equals("0")) {
                        iv_cron_remind.setBackgroundResource(R.drawable.switch_open);
                        is_push = "1";
                    } else {
                        iv_cron_remind.setBackgroundResource(R.drawable.switch_close);
                        is_push = "0";
                    }

                    break;

            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Expects SceneListActivity to return result code 1 with a non-null Intent carrying
        // "sce_id" and "sce_mc".
        if (requestCode == 1 && resultCode == 1) {
            scene_id = data.getStringExtra("sce_id");
            scene_name = data.getStringExtra("sce_mc");
            tv_cron_scene.setText(scene_name);
        }

    }


}
