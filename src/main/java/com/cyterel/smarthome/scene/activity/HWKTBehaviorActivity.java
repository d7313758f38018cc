/*
 * Lets the user build an air-conditioner state for a scene and hands it back to the caller as an
 * encoded string. The whole state lives in the 14-character field sta. initData seeds it from the
 * launching intent or from a default. Each seek-arc release or click rewrites two-character slices
 * of sta, calls initLayout to repaint the views from those slices, and then calls control to fill
 * the model template into set_sta. Pressing OK returns set_sta as the "sta" extra with result code
 * 1. Most handlers parse lid as a decimal integer to choose the command byte they write.
 */
package com.cyterel.smarthome.scene.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.triggertrap.seekarc.SeekArc;

public class HWKTBehaviorActivity extends BaseActivity {
    /**
     * Template filled in by control(). Its placeholders take a four-digit type, an eight-digit
     * device id, a four-hex-digit lid and the 14-character sta, so a 14-character sta yields a
     * 38-character string.
     */
    private String model = "0011[kt_type][dev_id]3001[lid][dev_sta]";
    private TextView tv_name, tv_temperature, tv_swing_sta, tv_volum_sta;
    private ImageView iv_back, btn_ok, iv_swing_icon, iv_volum_icon;
    /**
     * sta is seven two-character fields: 0..2 temperature in hex, 2..4 air-volume step, 4..6 swing
     * position, 6..8 swing flag, 8..10 power, 10..12 a command byte chosen from lid, and 12..14
     * mode 1-5. A power value of 00 greys the views out and makes edits show kt_no_start instead.
     * set_sta starts as the caller's scene string and is overwritten by each control() call.
     */
    private String dev_id, lid, dev_mc, sta, set_sta;
    private Context context;
    private RelativeLayout rl_close;
    private LinearLayout ll_zd_mode, ll_cold_mode, ll_hot_mode, ll_wet_mode, ll_air_volum, ll_swing_mode;
    /**
     * Degrees shown on screen, equal to the seek arc progress plus 19.
     */
    private int temperature;
    private SeekArc sb_temp;
    private String TAG = "demo's log KTBehaviorActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData has to run first, because it finds the views that initLayout writes to and it
        // is the method that gives sta a value.
        context = this;
        setContentView(R.layout.activity_hw_kt);
        initData();
        initLayout(sta);
    }

    /**
     * Binds views and click handlers, reads the intent extras, derives the starting sta, and
     * installs the seek arc listener that edits the temperature field.
     */
    public void initData() {
        tv_name = (TextView) findViewById(R.id.name);
        iv_back = (ImageView) findViewById(R.id.btn_back);
        btn_ok = (ImageView) findViewById(R.id.btn_ok);
        tv_temperature = (TextView) findViewById(R.id.temperature);
        rl_close = (RelativeLayout) findViewById(R.id.close);
        ll_cold_mode = (LinearLayout) findViewById(R.id.cold_mode);
        ll_hot_mode = (LinearLayout) findViewById(R.id.hot_mode);
        ll_wet_mode = (LinearLayout) findViewById(R.id.wet_mode);

        ll_air_volum = (LinearLayout) findViewById(R.id.air_volume_set);
        ll_zd_mode = (LinearLayout) findViewById(R.id.zd_mode);
        ll_swing_mode = (LinearLayout) findViewById(R.id.swing_mode);

        iv_swing_icon = (ImageView) findViewById(R.id.swing_icon);
        iv_volum_icon = (ImageView) findViewById(R.id.volume_icon);
        tv_swing_sta = (TextView) findViewById(R.id.swing_sta);
        tv_volum_sta = (TextView) findViewById(R.id.volume_sta);

        sb_temp = (SeekArc) findViewById(R.id.sb_temp);

        iv_back.setOnClickListener(clickListener);
        btn_ok.setOnClickListener(clickListener);
        rl_close.setOnClickListener(clickListener);
        ll_cold_mode.setOnClickListener(clickListener);
        ll_hot_mode.setOnClickListener(clickListener);
        ll_wet_mode.setOnClickListener(clickListener);
        ll_air_volum.setOnClickListener(clickListener);
        ll_swing_mode.setOnClickListener(clickListener);
        ll_zd_mode.setOnClickListener(clickListener);
        Intent intent = getIntent();
        lid = intent.getStringExtra("lid");// 控制器id，和单品一个逻辑关系
        set_sta = intent.getStringExtra("sta");// 场景时的状态，页面刚加载时要用
        dev_mc = intent.getStringExtra("dev_mc");// 中控名称
        dev_id = intent.getStringExtra("dev_id");// 单品代码

        // Only a scene string of exactly 72 characters is used, and its last 14 characters become
        // sta. Any other length, or a missing extra, falls back to the default state.
        if (set_sta != null && set_sta.length() == 72) {
            sta = set_sta.substring(set_sta.length() - 14, set_sta.length());
        } else {

            // Default state: 0x1a = 26 degrees, air volume 01, swing position 02, swing flag 00,
            // power 01, command byte 01, mode 01.
            sta = "1a010200010101";
        }

        // A swing position of 00 forces the swing flag to 01. For example, "1a010000010101"
        // becomes "1a010001010101", which initSwingModeView shows as the zd_mode text instead of a
        // position.
        if (sta.substring(4, 6).equals("00") && !sta.substring(6, 8).equals("01")) {
            sta = sta.substring(0, 6) + "01" + sta.substring(8, 14);
        } else if (!sta.substring(4, 6).equals("00") && sta.substring(6, 8).equals("00")) {
            sta = sta.substring(0, 6) + "00" + sta.substring(8, 14);
        }
        Log.i("abc", "sta == " + sta);
        if (sta == null || sta.equals("")) {
            sta = "19010201000101";
        }

        // The first two characters are hex, so "1a" gives 26. The remaining fields are later read
        // with Integer.valueOf, which is decimal.
        temperature = (int) Integer.parseInt(sta.substring(0, 2), 16);

        sb_temp.setOnSeekArcChangeListener(new SeekArc.OnSeekArcChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekArc seekBar) {
                // When power is off this only warns. The drag itself still goes ahead, and
                // onStopTrackingTouch still writes the new temperature.
                if (Integer.valueOf(sta.substring(8, 10)) == 0) {
                    toast(R.string.kt_no_start);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekArc seekBar) {
                // Progress maps to degrees by adding 19. For example, progress 7 gives 26, which
                // is written back as hex "1a" in sta's first two characters.
                temperature = seekBar.getProgress() + 19;
                tv_temperature.setText(temperature + "℃");
                String wendu = Integer.toHexString(temperature);
                // Left-pads a one-digit hex value so the temperature field stays two characters
                // wide and the other fields keep their offsets.
                if (wendu.length() == 1) {
                    wendu = "0" + wendu;
                }
                sta = wendu + sta.substring(2, 14);
                // lid must be a decimal integer string here. Above 10000 the command byte becomes
                // 01; otherwise it becomes 06.
                if (Integer.valueOf(lid) > 10000) {
                    sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
                } else {
                    sta = sta.substring(0, 10) + "06" + sta.substring(12, 14);
                }
                // Repaints before encoding, so the screen and set_sta both reflect the same
                // updated sta.
                initLayout(sta);

                control();
            }

            @Override
            public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {
                // Updates only the label while dragging. sta is changed only when the touch ends.
                if (fromUser) {
                    temperature = progress + 19;
                    tv_temperature.setText(temperature + "℃");

                }

            }

        });

    }

    /**
     * Repaints the whole screen from a 14-character state. It shows the name and the temperature,
     * then picks colours and drawables from the power field and the mode field, and passes the
     * air-volume and swing fields on to the two helper methods along with the mode.
     */
    public void initLayout(String s_sta) {
        if (dev_mc != null) {
            tv_name.setText(dev_mc);
        } else {
            tv_name.setText(R.string.kt_test);
        }

        // The temperature is parsed outside the try block. A non-hex first pair therefore throws
        // out of initLayout instead of falling into the grey fallback below.
        tv_temperature.setText(Integer.parseInt(s_sta.substring(0, 2), 16) + "℃");
        // Inverse of the seek listener's +19. For example, 26 degrees puts the arc at progress 7.
        sb_temp.setProgress(Integer.parseInt(s_sta.substring(0, 2), 16) - 19);

        try {

            // A power field of 00 overrides the mode: every mode icon is shown off, and both
            // helpers get mode 0 for their off drawables.
            if (Integer.valueOf(s_sta.substring(8, 10)) == 0) {
                sb_temp.setArcColor(Color.parseColor("#b2b2b2"));
                sb_temp.setProgressColor(Color.parseColor("#999999"));
                tv_temperature.setTextColor(Color.parseColor("#a5a5a5"));
                ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
                ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
                ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
                ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
                rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_off);

                initAirVolumView(Integer.valueOf(s_sta.substring(2, 4)), 0);
                initSwingModeView(Integer.valueOf(s_sta.substring(6, 8)), Integer.valueOf(s_sta.substring(4, 6)), 0);
            } else {
                // Mode values outside 1..5 match no case. In that case the colours and icons from
                // the previous repaint stay as they were.
                switch ((int) Integer.valueOf(s_sta.substring(12, 14))) {
                    case 1:
                        sb_temp.setArcColor(Color.parseColor("#00c9cb"));
                        sb_temp.setProgressColor(Color.parseColor("#009fd3"));
                        tv_temperature.setTextColor(Color.parseColor("#00b6cf"));
                        ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
                        ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
                        ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);

                        ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_on);
                        rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_zd);
                        initAirVolumView(Integer.valueOf(s_sta.substring(2, 4)), 1);
                        initSwingModeView(Integer.valueOf(s_sta.substring(6, 8)), Integer.valueOf(s_sta.substring(4, 6)), 1);
                        break;
                    case 2:

                        sb_temp.setArcColor(Color.parseColor("#00d2ff"));
                        sb_temp.setProgressColor(Color.parseColor("#00a8ff"));
                        tv_temperature.setTextColor(Color.parseColor("#08adfe"));

                        ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_on);
                        ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
                        ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);

                        ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
                        rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_cold);
                        initAirVolumView(Integer.valueOf(s_sta.substring(2, 4)), 2);
                        initSwingModeView(Integer.valueOf(s_sta.substring(6, 8)), Integer.valueOf(s_sta.substring(4, 6)), 2);
                        break;
                    case 3:

                        sb_temp.setArcColor(Color.parseColor("#12eaba"));
                        sb_temp.setProgressColor(Color.parseColor("#00c6ba"));
                        tv_temperature.setTextColor(Color.parseColor("#09d8ba"));
                        ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
                        ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
                        ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_on);

                        ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
                        rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_wet);
                        initAirVolumView(Integer.valueOf(s_sta.substring(2, 4)), 3);
                        initSwingModeView(Integer.valueOf(s_sta.substring(6, 8)), Integer.valueOf(s_sta.substring(4, 6)), 3);
                        break;
                    // Mode 4 reuses mode 2's colours and drawables. Only the mode number passed to
                    // the helpers differs.
                    case 4:
                        sb_temp.setArcColor(Color.parseColor("#00d2ff"));
                        sb_temp.setProgressColor(Color.parseColor("#00a8ff"));
                        tv_temperature.setTextColor(Color.parseColor("#08adfe"));
                        ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_on);
                        ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
                        ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);

                        ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
                        rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_cold);
                        initAirVolumView(Integer.valueOf(s_sta.substring(2, 4)), 4);
                        initSwingModeView(Integer.valueOf(s_sta.substring(6, 8)), Integer.valueOf(s_sta.substring(4, 6)), 4);
                        break;
                    case 5:
                        sb_temp.setArcColor(Color.parseColor("#ffd24c"));
                        sb_temp.setProgressColor(Color.parseColor("#f2a218"));
                        tv_temperature.setTextColor(Color.parseColor("#f9bb33"));
                        ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
                        ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_on);
                        ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);

                        rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_hot);
                        ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
                        initAirVolumView(Integer.valueOf(s_sta.substring(2, 4)), 5);
                        initSwingModeView(Integer.valueOf(s_sta.substring(6, 8)), Integer.valueOf(s_sta.substring(4, 6)), 5);
                        break;
                }
            }
        } catch (Exception e) {
            // Reached when one of the decimal parses hits a non-digit field. The screen then falls
            // back to the power-off look with air volume 1 and swing flag 1, and sta itself is
            // left unchanged.
            e.printStackTrace();
            sb_temp.setArcColor(Color.parseColor("#b2b2b2"));
            sb_temp.setProgressColor(Color.parseColor("#999999"));
            tv_temperature.setTextColor(Color.parseColor("#a5a5a5"));
            ll_cold_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zl_off);
            ll_hot_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zr_off);
            ll_wet_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_deh_off);
            ll_zd_mode.getChildAt(0).setBackgroundResource(R.drawable.wkq_zd_off);
            rl_close.getChildAt(0).setBackgroundResource(R.drawable.wkq_kg_off);
            initAirVolumView(1, 0);
            initSwingModeView(1, 0, 0);
        }
    }


    /**
     * Sets the air-volume icon and label. airVolumMode picks the drawable: 0 off, 1 zd, 2 and 4
     * cold, 3 wet, 5 hot. airVolumStatus picks the text: 1 is the zd_mode string and 2-4 are
     * X1-X3. A status outside 1..4 leaves the label text as it was, and a mode outside 0..5
     * changes nothing.
     */
    private void initAirVolumView(int airVolumStatus, int airVolumMode) {

        switch (airVolumMode) {
            case 0:
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_off_1);
                switch (airVolumStatus) {
                    case 1:
                        tv_volum_sta.setText(R.string.zd_mode);
                        break;
                    case 2:
                        tv_volum_sta.setText("X1");
                        break;
                    case 3:
                        tv_volum_sta.setText("X2");
                        break;
                    case 4:
                        tv_volum_sta.setText("X3");
                        break;
                }
                break;
            case 1:
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_zd_1);
                switch (airVolumStatus) {
                    case 1:
                        tv_volum_sta.setText(R.string.zd_mode);
                        break;
                    case 2:
                        tv_volum_sta.setText("X1");
                        break;
                    case 3:
                        tv_volum_sta.setText("X2");
                        break;
                    case 4:
                        tv_volum_sta.setText("X3");
                        break;

                }
                break;
            case 2:
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_cold_1);
                switch (airVolumStatus) {
                    case 1:
                        tv_volum_sta.setText(R.string.zd_mode);
                        break;
                    case 2:
                        tv_volum_sta.setText("X1");
                        break;
                    case 3:
                        tv_volum_sta.setText("X2");
                        break;
                    case 4:
                        tv_volum_sta.setText("X3");
                        break;

                }
                break;
            case 3:
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_wet_1);
                switch (airVolumStatus) {
                    case 1:
                        tv_volum_sta.setText(R.string.zd_mode);
                        break;
                    case 2:
                        tv_volum_sta.setText("X1");
                        break;
                    case 3:
                        tv_volum_sta.setText("X2");
                        break;
                    case 4:
                        tv_volum_sta.setText("X3");
                        break;

                }
                break;
            // Mode 4 shares mode 2's cold drawable, matching initLayout's case 4.
            case 4:
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_cold_1);
                switch (airVolumStatus) {
                    case 1:
                        tv_volum_sta.setText(R.string.zd_mode);
                        break;
                    case 2:
                        tv_volum_sta.setText("X1");
                        break;
                    case 3:
                        tv_volum_sta.setText("X2");
                        break;
                    case 4:
                        tv_volum_sta.setText("X3");
                        break;

                }
                break;
            case 5:
                iv_volum_icon.setBackgroundResource(R.drawable.wkq_fl_hot_1);
                switch (airVolumStatus) {
                    case 1:
                        tv_volum_sta.setText(R.string.zd_mode);
                        break;
                    case 2:
                        tv_volum_sta.setText("X1");
                        break;
                    case 3:
                        tv_volum_sta.setText("X2");
                        break;
                    case 4:
                        tv_volum_sta.setText("X3");
                        break;

                }
                break;
        }

    }

    /**
     * Same icon mapping as initAirVolumView, but for the swing views. A swing flag of 1 shows the
     * zd_mode text regardless of position. Otherwise position 1, 2 or 3 shows top, middle or
     * bottom, and any other position leaves the text untouched.
     */
    private void initSwingModeView(int swingStatus, int swingPosition, int swingMode) {
        switch (swingMode) {
            case 0:
                iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_off);
                if (swingStatus == 1) {
                    tv_swing_sta.setText(R.string.zd_mode);
                } else {
                    switch (swingPosition) {
                        case 1:
                            tv_swing_sta.setText(R.string.top);
                            break;
                        case 2:
                            tv_swing_sta.setText(R.string.middle);
                            break;
                        case 3:
                            tv_swing_sta.setText(R.string.bottom);
                            break;
                    }
                }

                break;
            case 1:
                iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_zd);
                if (swingStatus == 1) {
                    tv_swing_sta.setText(R.string.zd_mode);
                } else {
                    switch (swingPosition) {
                        case 1:
                            tv_swing_sta.setText(R.string.top);
                            break;
                        case 2:
                            tv_swing_sta.setText(R.string.middle);
                            break;
                        case 3:
                            tv_swing_sta.setText(R.string.bottom);
                            break;
                    }
                }

                break;
            case 2:
                iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_cold);
                if (swingStatus == 1) {
                    tv_swing_sta.setText(R.string.zd_mode);
                } else {
                    switch (swingPosition) {
                        case 1:
                            tv_swing_sta.setText(R.string.top);
                            break;
                        case 2:
                            tv_swing_sta.setText(R.string.middle);
                            break;
                        case 3:
                            tv_swing_sta.setText(R.string.bottom);
                            break;
                    }
                }

                break;
            case 3:
                iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_wet);
                if (swingStatus == 1) {
                    tv_swing_sta.setText(R.string.zd_mode);
                } else {
                    switch (swingPosition) {
                        case 1:
                            tv_swing_sta.setText(R.string.top);
                            break;
                        case 2:
                            tv_swing_sta.setText(R.string.middle);
                            break;
                        case 3:
                            tv_swing_sta.setText(R.string.bottom);
                            break;
                    }
                }

                break;
            case 4:
                iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_cold);
                if (swingStatus == 1) {
                    tv_swing_sta.setText(R.string.zd_mode);
                } else {
                    switch (swingPosition) {
                        case 1:
                            tv_swing_sta.setText(R.string.top);
                            break;
                        case 2:
                            tv_swing_sta.setText(R.string.middle);
                            break;
                        case 3:
                            tv_swing_sta.setText(R.string.bottom);
                            break;
                    }
                }

                break;
            case 5:
                iv_swing_icon.setBackgroundResource(R.drawable.wkq_sf_hot);
                if (swingStatus == 1) {
                    tv_swing_sta.setText(R.string.zd_mode);
                } else {
                    switch (swingPosition) {
                        case 1:
                            tv_swing_sta.setText(R.string.top);
                            break;
                        case 2:
                            tv_swing_sta.setText(R.string.middle);
                            break;
                        case 3:
                            tv_swing_sta.setText(R.string.bottom);
                            break;
                    }
                }

                break;
        }

    }

    /**
     * Handles every clickable view. Each state-changing branch follows the same pattern: it edits
     * slices of sta, then calls initLayout(sta), then calls control(). All branches except back,
     * OK and the power toggle first refuse with a toast when the power field is 00.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.btn_back:
                    // Leaves without setResult, so the caller receives no new state.
                    finish();
                    break;

                case R.id.btn_ok:
                    // If no scene string came in and nothing was edited, set_sta is still empty.
                    // control() then builds it from the current sta, so OK always returns an
                    // encoded command, even for the default state.
                    if (set_sta == null || set_sta.equals("") || set_sta.equals("null")) {
                        control();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("sta", set_sta);
                    Log.i("new log", "sta == " + set_sta);
                    setResult(1, intent);
                    finish();
                    break;
                case R.id.close:

                    // Toggles the power field between 00 and 01. Its decimal parse throws on
                    // non-digit input, and the click handler does not catch it.
                    if (Integer.valueOf(sta.substring(8, 10)) == 0) {
                        sta = sta.substring(0, 8) + "01" + sta.substring(10, 14);
                    } else {
                        sta = sta.substring(0, 8) + "00" + sta.substring(10, 14);
                    }
                    // The power toggle writes command byte 01 whatever lid is.
                    sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
                    initLayout(sta);
                    control();
                    break;
                case R.id.cold_mode:
                    if (Integer.valueOf(sta.substring(8, 10)) == 0) {
                        toast(R.string.kt_no_start);
                    } else {
                        // The last four characters become the command byte plus mode 02: "0102"
                        // when lid is above 10000, otherwise "0202". The hot, wet and zd branches
                        // do the same with modes 05, 03 and 01.
                        if (Integer.valueOf(lid) > 10000) {
                            sta = sta.substring(0, 10) + "0102";
                        } else {
                            sta = sta.substring(0, 10) + "0202";
                        }
                        initLayout(sta);
                        control();

                    }
                    break;
                case R.id.hot_mode:
                    if (Integer.valueOf(sta.substring(8, 10)) == 0) {
                        toast(R.string.kt_no_start);
                    } else {
                        if (Integer.valueOf(lid) > 10000) {
                            sta = sta.substring(0, 10) + "0105";
                        } else {
                            sta = sta.substring(0, 10) + "0205";
                        }

                        initLayout(sta);
                        control();
                    }
                    break;
                case R.id.wet_mode:
                    if (Integer.valueOf(sta.substring(8, 10)) == 0) {
                        toast(R.string.kt_no_start);
                    } else {
                        if (Integer.valueOf(lid) > 10000) {
                            sta = sta.substring(0, 10) + "0103";
                        } else {
                            sta = sta.substring(0, 10) + "0203";
                        }

                        initLayout(sta);
                        control();
                    }
                    break;
                case R.id.air_volume_set:
                    // 风量点击
                    if (Integer.valueOf(sta.substring(8, 10)) == 0) {
                        toast(R.string.kt_no_start);
                    } else {
                        // Steps the air volume 1→2→3→4→1, and any other value restarts at 1. For
                        // example, "1a03..." becomes "1a04...".
                        switch (Integer.valueOf(sta.substring(2, 4))) {
                            case 1:
                                sta = sta.substring(0, 2) + "02" + sta.substring(4, 14);
                                break;
                            case 2:
                                sta = sta.substring(0, 2) + "03" + sta.substring(4, 14);
                                break;
                            case 3:
                                sta = sta.substring(0, 2) + "04" + sta.substring(4, 14);
                                break;
                            case 4:
                                sta = sta.substring(0, 2) + "01" + sta.substring(4, 14);
                                break;
                            default:
                                sta = sta.substring(0, 2) + "01" + sta.substring(4, 14);
                                break;

                        }
                        // Command byte for an air-volume change: 01 when lid is above 10000,
                        // otherwise 02.
                        if (Integer.valueOf(lid) > 10000) {
                            sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
                        } else {
                            sta = sta.substring(0, 10) + "02" + sta.substring(12, 14);
                        }
                        initLayout(sta);
                        control();
                    }
                    break;
                case R.id.zd_mode:
                    if (Integer.valueOf(sta.substring(8, 10)) == 0) {
                        toast(R.string.kt_no_start);
                    } else {
                        if (Integer.valueOf(lid) > 10000) {
                            sta = sta.substring(0, 10) + "0101";
                        } else {
                            sta = sta.substring(0, 10) + "0201";
                        }
                        initLayout(sta);
                        control();
                    }


                    break;
                case R.id.swing_mode:
                    if (Integer.valueOf(sta.substring(8, 10)) == 0) {
                        toast(R.string.kt_no_start);
                    } else {
                        // With the swing flag at 1, the next state is position 01 with the flag
                        // cleared. The command byte becomes 01 when lid is above 10000, otherwise
                        // 04.
                        if (Integer.valueOf(sta.substring(6, 8)) == 1) {
                            sta = sta.substring(0, 4) + "0100" + sta.substring(8, 14);

                            if (Integer.valueOf(lid) > 10000) {
                                sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
                            } else {
                                sta = sta.substring(0, 10) + "04" + sta.substring(12, 14);
                            }

                        } else {
                            // Cycles the swing position 1→2→3. Position 3 moves to "0301", which
                            // sets the flag back to 1, so the next click goes to position 1
                            // through the branch above. Only that last step uses command byte 05
                            // instead of 04 for lower lids.
                            switch (Integer.valueOf(sta.substring(4, 6))) {
                                case 1:
                                    sta = sta.substring(0, 4) + "0200" + sta.substring(8, 14);
                                    if (Integer.valueOf(lid) > 10000) {
                                        sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
                                    } else {
                                        sta = sta.substring(0, 10) + "04" + sta.substring(12, 14);
                                    }
                                    break;
                                case 2:
                                    sta = sta.substring(0, 4) + "0300" + sta.substring(8, 14);
                                    if (Integer.valueOf(lid) > 10000) {
                                        sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
                                    } else {
                                        sta = sta.substring(0, 10) + "04" + sta.substring(12, 14);
                                    }
                                    break;
                                case 3:
                                    sta = sta.substring(0, 4) + "0301" + sta.substring(8, 14);
                                    if (Integer.valueOf(lid) > 10000) {
                                        sta = sta.substring(0, 10) + "01" + sta.substring(12, 14);
                                    } else {
                                        sta = sta.substring(0, 10) + "05" + sta.substring(12, 14);
                                    }
                                    break;
                                // Any other position leaves sta unchanged, but the screen is still
                                // repainted and set_sta is still rebuilt below.
                                default:
                                    break;
                            }

                        }
                        initLayout(sta);
                        control();
                    }
                    break;

                default:
                    break;

            }
        }
    };

    /**
     * Encodes the current sta into set_sta by filling the model template. For example, with dev_id
     * "123", lid "5" and the default sta, it produces "0011000100000123" + "3001" + "0005" +
     * "1a010200010101".
     */
    public void control() {

        String kt_type = "0001";
        // Left-pads dev_id to eight characters and keeps the last eight, so longer ids lose their
        // leading characters. A null dev_id becomes "0000null" through string concatenation.
        String id = "00000000" + dev_id;
        String d_id = id.substring(id.length() - 8, id.length());
        String sub_id = new String();
        // If lid does not parse, the exception is swallowed: sub_id stays empty and kt_type stays
        // "0001", so the encoded string comes out four characters shorter.
        try {
            int lid_int = (int) Integer.valueOf(lid);
            // lid is written as lowercase hex, padded or cut to four digits. For example, 20000
            // becomes "4e20", and values above 0xffff keep only their low four digits.
            sub_id = "0000" + Integer.toHexString(lid_int);
            sub_id = sub_id.substring(sub_id.length() - 4, sub_id.length());

            // The same lid > 10000 threshold that the click handlers use for the command byte also
            // switches the type code to "0003".
            if (lid_int > 10000) {
                kt_type = "0003";
            }
        } catch (Exception e) {

        }
        // Placeholders are replaced in order, and [dev_sta] is replaced last. This keeps the
        // earlier replace calls away from the state text, which is inserted only after them.
        String str = model.replace("[kt_type]", kt_type).replace("[dev_id]", d_id).replace("[lid]", sub_id);
        Log.i("abc", "sta == " + sta);
        str = str.replace("[dev_sta]", sta);
        Log.i("abc", "str == " + str);

        // Overwrites whatever scene string was passed in. From here on, OK returns this encoded
        // command.
        set_sta = str;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
