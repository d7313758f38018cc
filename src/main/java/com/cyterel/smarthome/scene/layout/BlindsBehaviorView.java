/*
 * Shows a bottom-sheet editor for one curtain scene action and reports the chosen action by
 * broadcast. The action lives in the field sta, which holds either one of four step commands
 * ("GD+", "GD-", "JD+", "JD-") or two hex digits of a height percentage followed by "**". The
 * constructor inflates the sheet, restores the incoming value as a highlighted button or a shifted
 * curtain image, and then wires the listeners. After that, button clicks and seek bar releases
 * overwrite sta, and the last one wins. The confirm button broadcasts sta and closes the sheet,
 * while setAngle and getAngle are standalone percentage-to-band mappings.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.widget.VerticalSeekBar;

/**
 * 窗帘场景编辑
 */
public class BlindsBehaviorView extends BottomView {
    private String preSta;
    private Context context;
    private View view;
    private ImageView blinds, iv_angle;
    private TextView tv_thumb, btn_cancle, btn_ensure, tv_angle_tips;
    private RelativeLayout rl_angle;
    private VerticalSeekBar vsb;
    /**
     * Current action code, read by the confirm handler at click time; every height or angle button
     * and every seek bar release replaces it.
     */
    private String sta;
    private TextView btn_height_add, btn_height_sub, btn_angle_add, btn_angle_sub;
    private LinearLayout ll_scene;
    /**
     * Natural pixel height of the curtain image, used to turn a 0–100 percentage into an upward
     * pixel offset for the image and the thumb label.
     */
    private int blindsHeight;

    /**
     * The incoming sta is either a step command, a hex height code, or null/empty for "no action
     * yet"; it decides the initial highlight or offset before listeners are attached.
     */
    public BlindsBehaviorView(Context cx, String sta) {
        super(cx, R.style.BottomViewTheme_Defalut, R.layout.layout_blinds);
        context = cx;
        setAnimation(R.style.BottomToTopAnim);
        showBottomView(true);
        view = getView();
        vsb = (VerticalSeekBar) view.findViewById(R.id.vsb);
        tv_thumb = (TextView) view.findViewById(R.id.blinds_thumb);
        blinds = (ImageView) view.findViewById(R.id.blinds);
        btn_cancle = (TextView) view.findViewById(R.id.btn_cancel);
        btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
        iv_angle = (ImageView) view.findViewById(R.id.iv_angle);
        rl_angle = (RelativeLayout) view.findViewById(R.id.rl_angle);
        tv_angle_tips = (TextView) view.findViewById(R.id.tv_angle_tips);

        btn_height_add = (TextView) view.findViewById(R.id.btn_height_add);
        btn_height_sub = (TextView) view.findViewById(R.id.btn_height_sub);
        btn_angle_add = (TextView) view.findViewById(R.id.btn_angle_add);
        btn_angle_sub = (TextView) view.findViewById(R.id.btn_angle_sub);
        ll_scene = (LinearLayout) view.findViewById(R.id.ll_scene);

        tv_angle_tips.setVisibility(View.GONE);
        ll_scene.setVisibility(View.VISIBLE);
        rl_angle.setVisibility(View.GONE);
        // Measuring with UNSPECIFIED specs gives the image's natural size before any layout pass,
        // when getHeight would still be 0.
        blinds.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        blindsHeight = blinds.getMeasuredHeight();
        if (sta == null || sta.equals("")) {
            // Null or empty input is normalised to height 0; because the offset is already 0 here,
            // no translation is applied, and this default is what gets stored below.
            sta = "00**";
        } else {
            // A step command is restored by showing its button as pressed (pressed background,
            // white text) and the other three as default (default background, dark text), the same
            // scheme the click handler uses.
            if (sta.equals("GD+")) {
                btn_height_add.setBackgroundResource(R.drawable.btn_bg_pressed);
                btn_height_add.setTextColor(Color.parseColor("#ffffff"));
                btn_height_sub.setBackgroundResource(R.drawable.btn_bg_default);
                btn_height_sub.setTextColor(Color.parseColor("#333333"));
                btn_angle_add.setBackgroundResource(R.drawable.btn_bg_default);
                btn_angle_add.setTextColor(Color.parseColor("#333333"));
                btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_default);
                btn_angle_sub.setTextColor(Color.parseColor("#333333"));
            } else if (sta.equals("GD-")) {
                btn_height_add.setBackgroundResource(R.drawable.btn_bg_default);
                btn_height_add.setTextColor(Color.parseColor("#333333"));
                btn_height_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
                btn_height_sub.setTextColor(Color.parseColor("#ffffff"));
                btn_angle_add.setBackgroundResource(R.drawable.btn_bg_default);
                btn_angle_add.setTextColor(Color.parseColor("#333333"));
                btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_default);
                btn_angle_sub.setTextColor(Color.parseColor("#333333"));
            } else if (sta.equals("JD+")) {
                btn_height_add.setBackgroundResource(R.drawable.btn_bg_default);
                btn_height_add.setTextColor(Color.parseColor("#333333"));
                btn_height_sub.setBackgroundResource(R.drawable.btn_bg_default);
                btn_height_sub.setTextColor(Color.parseColor("#333333"));
                btn_angle_add.setBackgroundResource(R.drawable.btn_bg_pressed);
                btn_angle_add.setTextColor(Color.parseColor("#ffffff"));
                btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_default);
                btn_angle_sub.setTextColor(Color.parseColor("#333333"));
            } else if (sta.equals("JD-")) {
                btn_height_add.setBackgroundResource(R.drawable.btn_bg_default);
                btn_height_add.setTextColor(Color.parseColor("#333333"));
                btn_height_sub.setBackgroundResource(R.drawable.btn_bg_default);
                btn_height_sub.setTextColor(Color.parseColor("#333333"));
                btn_angle_add.setBackgroundResource(R.drawable.btn_bg_default);
                btn_angle_add.setTextColor(Color.parseColor("#333333"));
                btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
                btn_angle_sub.setTextColor(Color.parseColor("#ffffff"));
            } else {
                // 前两位是十六进制的高度百分比
                String value = sta.substring(0, 2);
                // The first two characters are read as hex, so "32**" gives 50; an input shorter
                // than two characters or with non-hex digits throws instead of falling back to a
                // default.
                int progress = Integer.parseInt(value, 16);
                tv_thumb.setText(progress + "");
                // Both views move up by the same amount, for example blindsHeight 200 and progress
                // 50 give -100 pixels; integer division truncates toward zero in both forms, so
                // they stay aligned.
                tv_thumb.setTranslationY(-(blindsHeight * progress / 100));
                blinds.setTranslationY(blindsHeight * -progress / 100);
            }
        }
        btn_ensure.setOnClickListener(listener);
        btn_cancle.setOnClickListener(listener);
        btn_height_add.setOnClickListener(listener);
        btn_height_sub.setOnClickListener(listener);
        btn_angle_add.setOnClickListener(listener);
        btn_angle_sub.setOnClickListener(listener);
        vsb.setOnSeekBarChangeListener(seekBarListener);
        // The possibly normalised parameter is stored last; the listeners read the field only when
        // an event fires, so they see this value.
        this.sta = sta;
    }

    /**
     * Maps a value to one of seven icon and label bands: below 10 gives 0%, 10–29 gives 20%, 30–44
     * gives 40%, 45–54 gives 50%, 55–69 gives 60%, 70–89 gives 80%, and 90 or more (including
     * anything above 100) gives 100%, so 50 shows the 50% icon.
     */
    public void setAngle(int sta){
        if (sta < 10) {
            iv_angle.setBackgroundResource(R.drawable.blinds_0);
            tv_angle_tips.setText("0%");
        } else if (sta >= 10 && sta < 30) {
            iv_angle.setBackgroundResource(R.drawable.blinds_20);
            tv_angle_tips.setText("20%");
        } else if (sta >= 30 && sta < 45) {
            iv_angle.setBackgroundResource(R.drawable.blinds_40);
            tv_angle_tips.setText("40%");
        } else if (sta >= 45 && sta < 55) {
            iv_angle.setBackgroundResource(R.drawable.blinds_50);
            tv_angle_tips.setText("50%");
        } else if (sta >= 55 && sta < 70) {
            iv_angle.setBackgroundResource(R.drawable.blinds_60);
            tv_angle_tips.setText("60%");
        } else if (sta >= 70 && sta < 90) {
            iv_angle.setBackgroundResource(R.drawable.blinds_80);
            tv_angle_tips.setText("80%");
        } else {
            iv_angle.setBackgroundResource(R.drawable.blinds_100);
            tv_angle_tips.setText("100%");
        }
    }
    /**
     * Snaps a value to a band percentage without touching any view. With isDoor set, each band is
     * one step higher than otherwise, so 50 gives 60 for a door and 40 otherwise, and 20 gives 40
     * for a door but 0 otherwise.
     */
    public int getAngle(int sta, boolean isDoor){
        int progress = 0;
        if(isDoor){
            if (sta < 10) {
                progress = 20;
            } else if (sta >= 10 && sta < 30) {
                progress = 40;
            } else if (sta >= 30 && sta < 45) {
                progress = 50;
            } else if (sta >= 45 && sta < 55) {
                progress = 60;
            } else if (sta >= 55 && sta < 70) {
                progress = 80;
            } else {
                progress= 100;
            }
        }else{
            // Without isDoor, both bands below 30 give 0 and the top result is 80.
            if (sta < 10) {
                progress = 0;
            } else if (sta >= 10 && sta < 30) {
                progress = 0;
            } else if (sta >= 30 && sta < 45) {
                progress = 20;
            } else if (sta >= 45 && sta < 55) {
                progress = 40;
            } else if (sta >= 55 && sta < 70) {
                progress = 50;
            } else if (sta >= 70 && sta < 90) {
                progress = 60;
            } else {
                progress= 80;
            }
        }
        return progress;
    }

    /**
     * Shared handler for all six buttons, dispatched by view id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    // Cancel closes the sheet without broadcasting, so any change to sta is
                    // dropped.
                    dismissBottomView();
                    break;
                case R.id.btn_ensure:
                    // Confirm sends whatever sta holds at that moment, a step command or a hex
                    // height code, under the "sta" extra, then closes the sheet.
                    Intent intent = new Intent(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);
                    intent.putExtra("sta", sta);
                    BroadcastUtils.sendBroadcast(intent);
                    dismissBottomView();
                    break;
                case R.id.btn_height_add:
                    // Each step button replaces any height code with its command and moves the
                    // pressed styling onto itself, so only the last choice is sent.
                    sta = "GD+";
                    btn_height_add.setBackgroundResource(R.drawable.btn_bg_pressed);
                    btn_height_add.setTextColor(Color.parseColor("#ffffff"));
                    btn_height_sub.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_height_sub.setTextColor(Color.parseColor("#333333"));
                    btn_angle_add.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_angle_add.setTextColor(Color.parseColor("#333333"));
                    btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_angle_sub.setTextColor(Color.parseColor("#333333"));
                    break;
                case R.id.btn_height_sub:
                    sta = "GD-";
                    btn_height_add.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_height_add.setTextColor(Color.parseColor("#333333"));
                    btn_height_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
                    btn_height_sub.setTextColor(Color.parseColor("#ffffff"));
                    btn_angle_add.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_angle_add.setTextColor(Color.parseColor("#333333"));
                    btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_angle_sub.setTextColor(Color.parseColor("#333333"));
                    break;
                case R.id.btn_angle_add:
                    sta = "JD+";
                    btn_height_add.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_height_add.setTextColor(Color.parseColor("#333333"));
                    btn_height_sub.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_height_sub.setTextColor(Color.parseColor("#333333"));
                    btn_angle_add.setBackgroundResource(R.drawable.btn_bg_pressed);
                    btn_angle_add.setTextColor(Color.parseColor("#ffffff"));
                    btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_angle_sub.setTextColor(Color.parseColor("#333333"));
                    break;
                case R.id.btn_angle_sub:
                    sta = "JD-";
                    btn_height_add.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_height_add.setTextColor(Color.parseColor("#333333"));
                    btn_height_sub.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_height_sub.setTextColor(Color.parseColor("#333333"));
                    btn_angle_add.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_angle_add.setTextColor(Color.parseColor("#333333"));
                    btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
                    btn_angle_sub.setTextColor(Color.parseColor("#ffffff"));
                    break;
            }
        }

    };

    /**
     * Dragging only moves the preview; sta changes only when the finger lifts.
     */
    private VerticalSeekBar.OnSeekBarChangeListener seekBarListener = new VerticalSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(VerticalSeekBar seekBar) {
            // The progress becomes lowercase hex padded to two digits, so 10 gives "0a**" and 100
            // gives "64**", the same form the constructor parses.
            String tmp_pro = Integer.toHexString(seekBar.getProgress());
            if (tmp_pro.length() == 1) {
                tmp_pro = "0" + tmp_pro;
            }
            sta = tmp_pro + "**";
            // A height value replaces any step command, so every button goes back to its default
            // styling.
            btn_height_add.setBackgroundResource(R.drawable.btn_bg_default);
            btn_height_add.setTextColor(Color.parseColor("#333333"));
            btn_height_sub.setBackgroundResource(R.drawable.btn_bg_default);
            btn_height_sub.setTextColor(Color.parseColor("#333333"));
            btn_angle_add.setBackgroundResource(R.drawable.btn_bg_default);
            btn_angle_add.setTextColor(Color.parseColor("#333333"));
            btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_default);
            btn_angle_sub.setTextColor(Color.parseColor("#333333"));
        }

        @Override
        public void onStartTrackingTouch(VerticalSeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
            tv_thumb.setText(progress + "");
            tv_thumb.setTranslationY(-(blindsHeight * progress / 100));
            blinds.setTranslationY(blindsHeight * -progress / 100);
        }
    };
}
