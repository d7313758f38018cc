/*
 * Edit screen for a "DS" timer. It reads an existing timer's id, name, cron string, scene and push
 * flag from the launching Intent, or starts from the current date and time when no cron is given.
 * The hour and minute pickers, the name dialog, the push switch, the scene list screen and the
 * weekday sheet each write into fields. Pressing OK joins week, date, hour and minute into a cron
 * string and starts the shared save chain from EditCronActivity.
 */
package com.cyterel.smarthome.timer.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.cyterel.smarthome.timer.layout.BottomWeekView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class EditCronDSActivity extends EditCronActivity {
    private TextView tv_cron_date;
    private RelativeLayout rl_cron_date;
    /**
     * Holds the month and day fields joined by a comma, e.g. "03,15", or "*,*" once weekdays are
     * chosen.
     */
    public String date;
    /**
     * Holds "*" when the timer runs on a date rather than on weekdays. setWeek and setDate each
     * reset the other field.
     */
    private String week;
    private String hour;
    private String min;
    private PickerView3 pv_hour_picker, pv_min_picker;
    private EditDialog editDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_cron_ds);

        // type must be set before any save, because the shared chain puts it into the URL.
        type = "DS";
        pv_hour_picker = (PickerView3) findViewById(R.id.pv_hour_picker);
        pv_min_picker = (PickerView3) findViewById(R.id.pv_min_picker);
        rl_cron_name = (RelativeLayout) findViewById(R.id.rl_cron_name);
        rl_cron_scene = (RelativeLayout) findViewById(R.id.rl_cron_scene);
        rl_cron_date = (RelativeLayout) findViewById(R.id.rl_cron_date);
        rl_cron_remind = (RelativeLayout) findViewById(R.id.rl_cron_remind);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_ok = (ImageView) findViewById(R.id.btn_ok);
        tv_cron_name = (TextView) findViewById(R.id.tv_cron_name);
        tv_cron_scene = (TextView) findViewById(R.id.tv_cron_scene);
        tv_cron_date = (TextView) findViewById(R.id.tv_cron_date);
        iv_cron_remind = (ImageView) findViewById(R.id.iv_cron_remind);

        // initData must run after the views are found, because it writes the scene name into
        // tv_cron_scene.
        initData();

        btn_ok.setOnClickListener(listener);
        btn_back.setOnClickListener(listener);
        rl_cron_name.setOnClickListener(listener);
        rl_cron_scene.setOnClickListener(listener);
        rl_cron_date.setOnClickListener(listener);
        rl_cron_remind.setOnClickListener(listener);

        if (cron_name != null && !cron_name.equals("")) {
            tv_cron_name.setText(cron_name);
        }

        // Any value other than null, empty or "0" counts as push on.
        if (is_push != null && !is_push.equals("") && !is_push.equals("0")) {
            iv_cron_remind.setBackgroundResource(R.drawable.switch_open);
        } else {
            iv_cron_remind.setBackgroundResource(R.drawable.switch_close);
        }
        // hour and min are two-digit strings at this point, so "08" gives 8. Picker entry i holds
        // the padded text of i, so entry 8 is "08".
        initTimePicker(Integer.valueOf(hour), Integer.valueOf(min));

        // The dialog is shown only when OK is pressed. While it is showing, it also blocks a
        // second save.
        pDialog = new ProgressDialog(EditCronDSActivity.this);
        pDialog.setTitle(R.string.uploading);
        pDialog.setMessage(getString(R.string.uploading_tips));
        pDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        Intent intent = getIntent();
        cron_id = intent.getStringExtra("id");
        cron_name = intent.getStringExtra("mc");
        cron = intent.getStringExtra("cron");
        scene_id = intent.getStringExtra("sce_id");
        is_push = intent.getStringExtra("is_push");
        scene_name = intent.getStringExtra("sce_mc");

        // The scene label is filled from the app's scene list when the id is known. If no scene
        // matches, the label is left unchanged.
        if (scene_id != null && !scene_id.equals("")) {
            Scene scene = findScene(scene_id);
            if (scene != null) {
                tv_cron_scene.setText(scene.getMc());
            }
        }
        // A null name becomes an empty string, so later checks and the name dialog always get a
        // string. The save chain still rejects it as missing.
        if (cron_name == null) {
            cron_name = "";
        }
        // Push defaults to off, stored as "0", because the save URL needs a value.
        if (is_push == null || is_push.equals("")) {
            is_push = "0";
        }
        Log.i("abc", "cron == " + cron);
        // cron format: week,month,day,hour,min
        if (cron != null) {
            // For example, "*,03,15,08,30" gives week "*", date "03,15", hour "08" and min "30".
            List<String> cronList = getCronList(cron);
            week = cronList.get(0);
            date = cronList.get(1) + "," + cronList.get(2);
            hour = cronList.get(3);
            min = cronList.get(4);
        } else {
            // java.sql.Date is a java.util.Date, so the formatter accepts it. At 15 March 08:30
            // the pattern gives "03150830", which yields hour "08", min "30", date "03,15" and
            // week "*".
            String now = new SimpleDateFormat("MMddHHmm").
                    format(new Date(System.currentTimeMillis()));
            hour = now.substring(4, 6);
            min = now.substring(6, 8);
            week = "*";
            date = now.substring(0, 2) + "," + now.substring(2, 4);
        }
    }

    private void initTimePicker(int hour, int min) {//给列表控件添加内容
        List<String> mHourList = new ArrayList<String>();
        List<String> mMinList = new ArrayList<String>();

        for (int i = 0; i < 24; i++) {
            // Zero padding keeps values at two digits, e.g. 5 becomes "05", the same form the cron
            // string uses.
            mHourList.add((i < 10 ? "0" : "") + i);
        }
        for (int i = 0; i < 60; i++) {
            mMinList.add((i < 10 ? "0" : "") + i);
        }
        pv_hour_picker.setData(mHourList);//设置PickerView的数据
        pv_hour_picker.setOnSelectListener(new PickerView3.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // The chosen text is stored directly, so after a selection hour is a padded string
                // such as "07".
                EditCronDSActivity.this.hour = text;
            }
        });
        pv_hour_picker.setSelected(hour);//设置默认选中的位置

        pv_min_picker.setData(mMinList);
        pv_min_picker.setOnSelectListener(new PickerView3.onSelectListener() {

            @Override
            public void onSelect(String text) {
                EditCronDSActivity.this.min = text;
            }
        });
        pv_min_picker.setSelected(min);
    }

    private void initNameDialog() {
        final EditText et = new EditText(this);
        et.setBackgroundResource(R.drawable.input_frame);
        et.setPadding(10, 0, 10, 0);
        et.setTextSize(16f);
        et.setText(cron_name);
        et.setHint(R.string.input_cron_name_hint);
        EditDialog.Builder builder = new EditDialog.Builder(this);
        builder.setTitle(R.string.edit_name)
                .setEditText(et).setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                editDialog.dismiss();
            }
        }).setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String mc = et.getText().toString();
                if (mc != null && !mc.equals("")) {
                    EditCronDSActivity.this.cron_name = mc;
                    tv_cron_name.setText(mc);
                    editDialog.dismiss();
                } else {
                    toast(R.string.you_have_not_entered_any_content);
                }
            }
        });
        editDialog = builder.create();
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;

                case R.id.btn_ok:
                    // A showing dialog means a save is still running, so a second tap is ignored.
                    if (pDialog.isShowing()) {
                        break;
                    }
                    pDialog.show();
                    // The cron is rebuilt from the current fields just before saving. For example,
                    // week "1", date "*,*", hour "07" and min "05" give "1,*,*,07,05".
                    cron = week + "," + date + "," + hour + "," + min;
                    // Each subscribe runs the chain again. After a failed insert cron_id has been
                    // cleared, so a retry inserts again.
                    saveSceneObservable.subscribe(saveSceneObserver);
                    break;

                case R.id.rl_cron_name:
                    // The dialog is rebuilt on each open, so its text starts from the current
                    // name.
                    initNameDialog();
                    editDialog.show();
                    break;

                case R.id.rl_cron_remind:
                    // The toggle always writes "0" or "1", whatever value came in the Intent.
                    if (is_push != null && !is_push.equals("") && !is_push.equals("0")) {
                        iv_cron_remind.setBackgroundResource(R.drawable.switch_close);
                        is_push = "0";
                    } else {
                        iv_cron_remind.setBackgroundResource(R.drawable.switch_open);
                        is_push = "1";
                    }
                    break;

                case R.id.rl_cron_scene:
                    Intent intent = new Intent(EditCronDSActivity.this, SceneListActivity.class);
                    intent.putExtra("sce_id", scene_id);
                    intent.putExtra("sce_mc", scene_name);
                    intent.putExtra("isChose", true);
                    // Request code 1 marks the scene pick. onActivityResult takes the result only
                    // when the returned code is also 1.
                    startActivityForResult(intent, 1);
                    break;

                case R.id.rl_cron_date:
                    // The weekday sheet receives the current week and date. A chosen week comes
                    // back through setWeek.
                    BottomWeekView bottomWeekView = new BottomWeekView(context, week, date);
                    bottomWeekView.setWeekListener(new BottomWeekView.SetWeekListener() {
                        @Override
                        public void setWeek(String week) {
                            EditCronDSActivity.this.setWeek(week);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1 is accepted. Activity.RESULT_OK is -1, so a standard OK from the
        // scene list would be ignored.
        if (requestCode == 1 && resultCode == 1) {
            scene_id = data.getStringExtra("sce_id");
            scene_name = data.getStringExtra("sce_mc");
            tv_cron_scene.setText(scene_name);
        }
        // Request code 2 sets a date and resets the week to "*", the same as setDate.
        if (requestCode == 2 && resultCode == 1) {
            date = data.getStringExtra("date");
            week = "*";
        }
    }

    /**
     * Choosing weekdays resets the date to "*,*", so the cron carries either weekdays or a date.
     * With hour "08" and min "30" the saved cron becomes the week followed by ",*,*,08,30".
     */
    public void setWeek(String week) {
        this.week = week;
        date = "*,*";
    }

    /**
     * This is the reverse of setWeek: setting a date resets week to "*".
     */
    public void setDate(String date) {
        this.date = date;
        week = "*";
    }

    // Splits a cron string into its five comma-separated fields
    public List<String> getCronList(String cron) {
        List<String> cl = new ArrayList<String>();
        int start = 0;
        // Each of the first four fields ends at the next comma, and the fifth takes the rest of
        // the string. The input needs at least four commas, because with fewer indexOf returns -1
        // and substring throws.
        for (int i = 0; i < 5; i++) {
            int end;
            if (i != 4) {
                end = cron.indexOf(",", start);
            } else {
                end = cron.length();
            }
            String str = cron.substring(start, end);
            cl.add(str);
            // start moves past the comma just found, so the next field begins right after it.
            start = end + 1;
        }
        return cl;
    }
}
