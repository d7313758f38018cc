/*
 * Bottom sheet that lets the user build a behavior code in the string sta and broadcast it. Four
 * toggle buttons set sta to one of the fixed codes GD+, GD-, JD+ or JD-. Releasing the slider sets
 * sta to a two-digit hex value followed by "**". A fling over the angle area replaces the last two
 * characters with a hex angle that moves one step at a time. The constructor shows the sheet,
 * finds the widgets, wires the listeners and restores the highlight or slider position from the
 * incoming code. Ensure sends whatever sta holds at that moment and closes the sheet.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.entity.Device;

public class CZBYBehaviorView extends BottomView {
    private SeekBar sb_blinds = null;
    private TextView tv_thumb = null;
    private ImageView blinds = null;
    private TextView btn_cancle = null;
    private TextView btn_ensure = null;
    /**
     * Natural width in pixels of the blinds image, measured once in the constructor; every
     * translation is blindsWidth * value / 100 with integer division, so with a width of 200 and a
     * value of 33 the shift is 66 px.
     */
    private int blindsWidth;
    private View view = null;
    /**
     * Current code: one of the four toggle strings, or a four-character string whose first two
     * characters are the hex slider value and whose last two are either hex angle digits or "**".
     * The constructor never leaves it null.
     */
    private String sta;
    private Context context = null;
    private Device device = null;
    private String preSta = null;

    private ImageView iv_angle = null;//打开百分比的view
    private TextView btn_height_add = null;
    private TextView btn_height_sub = null;
    private TextView btn_angle_add = null;
    private TextView btn_angle_sub = null;
    private GestureDetector mGestureDetector = null;
    private LinearLayout ll_scene = null;
    private RelativeLayout rl_angle = null;

    /**
     * Shared by all six buttons. Each toggle case sets sta to its fixed code and repaints all four
     * toggles, so only the tapped one shows the pressed background with white text and the other
     * three return to the default look with dark text.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_cancel:
                    dismissBottomView();
                    break;
                // Sends the code as it stands now, so the last action wins, whether it was a
                // toggle, a slider release or a fling.
                case R.id.btn_ensure:
                    Intent intent = new Intent(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);
                    intent.putExtra("sta", sta);
                    BroadcastUtils.sendBroadcast(intent);
                    dismissBottomView();
                    break;
                case R.id.btn_height_add:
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
                default:
                    break;
            }
        }
    };

    /**
     * The sta argument restores an earlier choice; null or empty falls back to "00**".
     */
    public CZBYBehaviorView(Context context, String sta) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_czby);
        this.context = context;
        this.setAnimation(R.style.BottomToTopAnim);
        this.showBottomView(true);

        view = getView();
        sb_blinds = (SeekBar) view.findViewById(R.id.sb_blinds);
        tv_thumb = (TextView) view.findViewById(R.id.blinds_thumb);
        blinds = (ImageView) view.findViewById(R.id.blinds);
        btn_cancle = (TextView) view.findViewById(R.id.btn_cancel);
        btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
        iv_angle = (ImageView) view.findViewById(R.id.iv_angle);
        rl_angle = (RelativeLayout) view.findViewById(R.id.rl_angle);
        btn_height_add = (TextView) view.findViewById(R.id.btn_height_add);
        btn_height_sub = (TextView) view.findViewById(R.id.btn_height_sub);
        btn_angle_add = (TextView) view.findViewById(R.id.btn_angle_add);
        btn_angle_sub = (TextView) view.findViewById(R.id.btn_angle_sub);
        ll_scene = (LinearLayout) view.findViewById(R.id.ll_scene);
        // The angle area starts hidden, so the fling handler attached below gets no touches while
        // it stays GONE.
        ll_scene.setVisibility(View.VISIBLE);
        rl_angle.setVisibility(View.GONE);

        btn_ensure.setOnClickListener(listener);
        btn_cancle.setOnClickListener(listener);

        btn_height_add.setOnClickListener(listener);
        btn_height_sub.setOnClickListener(listener);
        btn_angle_add.setOnClickListener(listener);
        btn_angle_sub.setOnClickListener(listener);
        sb_blinds.setOnSeekBarChangeListener(seekBarListener);
        // The image is measured with no size constraints so that a width is available before the
        // sheet has been laid out.
        blinds.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        blindsWidth = blinds.getMeasuredWidth();
        Log.i("new log", "blindsWidth == " + blindsWidth);
        mGestureDetector = new GestureDetector(this.context, new MyOnGestureListener());
        // Returning true keeps the touch stream coming to this view, which lets the gesture
        // detector see the down event it needs to recognize a later fling.
        rl_angle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

        // Only the toggle matching a known code is highlighted; any other non-empty value is
        // treated as a slider code.
        if (sta != null && !sta.equals("")) {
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
                // The first two characters are parsed as hex, so "32**" gives 50 and moves the
                // thumb label and the image by blindsWidth * 50 / 100. A string shorter than two
                // characters or with a non-hex prefix makes this throw.
                int progress = Integer.parseInt(sta.substring(0, 2), 16);
                tv_thumb.setText("" + progress);
                tv_thumb.setTranslationX(blindsWidth * progress / 100);
                blinds.setTranslationX(progress * blindsWidth / 100);
            }
        } else {
            // The default uses the slider format: position zero with no angle.
            sta = "00**";
        }
        // Assigned last, so the field holds either the caller's string unchanged or the default.
        this.sta = sta;
    }

    //向左滑降低角度，向右滑升高角度
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Turns a horizontal fling into a one-step angle change, shows the matching image and
         * writes the new angle into sta.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int angle = 0;
            try {
                // The last two characters hold the current angle in hex. If they are "**" or
                // missing, the parse or the substring throws and the catch sets the angle to 0.
                int value = Integer.parseInt(sta.substring(2, 4), 16);
                // Direction comes only from the x positions of the start and end events; velocity
                // is ignored. From 0x32 (50), a left fling gives 40 and a right fling gives 60.
                if (e1.getX() > e2.getX()) {
                    //向左
                    angle = getAngle(value, false);
                } else {
                    //向右
                    angle = getAngle(value, true);
                }
            } catch (Exception e) {
                angle = 0;
            }
            Log.i("new log", "angle == " + angle);
            setAngle(angle);
            // Pads to two hex digits: 0 becomes "00", 20 becomes "14" and 100 becomes "64".
            String temp = Integer.toHexString(angle);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            // Keeps the first two characters and replaces the rest with the new angle, so "3232"
            // flung right becomes "323c".
            sta = sta.substring(0, 2) + temp;
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    /**
     * Picks one of seven images by band, with edges at 10, 30, 45, 55, 70 and 90, so 60 shows
     * czby_60 and 95 shows czby_100. Only angles below 10 also rewrite sta, putting the padded
     * angle in front of sta's last two characters.
     */
    public void setAngle(int angle) {
        if (angle < 10) {
            iv_angle.setBackgroundResource(R.drawable.czby_0);

            //拼接高度设置指令
            String temp = Integer.toHexString(angle);
            if (temp.length() == 1) {
                temp = "0" + temp;
            }
            sta = temp + sta.substring(2, 4);
        } else if (angle >= 10 && angle < 30) {
            iv_angle.setBackgroundResource(R.drawable.czby_20);
        } else if (angle >= 30 && angle < 45) {
            iv_angle.setBackgroundResource(R.drawable.czby_40);
        } else if (angle >= 45 && angle < 55) {
            iv_angle.setBackgroundResource(R.drawable.czby_50);
        } else if (angle >= 55 && angle < 70) {
            iv_angle.setBackgroundResource(R.drawable.czby_60);
        } else if (angle >= 70 && angle < 90) {
            iv_angle.setBackgroundResource(R.drawable.czby_80);
        } else {
            iv_angle.setBackgroundResource(R.drawable.czby_100);
        }
    }

    //true: 上升;false: 下降
    public int getAngle(int angle, boolean add) {
        Log.i("new log", "getAngle == " + angle + "add == " + add);
        // Steps along the ladder 0, 20, 40, 50, 60, 80, 100. Raising returns the level above the
        // band the angle falls in, and lowering returns the level below. Both ends saturate: 100
        // raised stays 100, and 10 lowered gives 0. Values off the ladder snap to it, so 25 raised
        // gives 40 and 25 lowered gives 0.
        if (add) {
            if (angle < 10) {
                return 20;
            } else if (angle >= 10 && angle < 30) {
                return 40;
            } else if (angle >= 30 && angle < 45) {
                return 50;
            } else if (angle >= 45 && angle < 55) {
                return 60;
            } else if (angle >= 55 && angle < 70) {
                return 80;
            }
            return 100;
        } else {
            if (angle < 10) {
                return 0;
            } else if (angle >= 10 && angle < 30) {
                return 0;
            } else if (angle >= 30 && angle < 45) {
                return 20;
            } else if (angle >= 45 && angle < 55) {
                return 40;
            } else if (angle >= 55 && angle < 70) {
                return 50;
            } else if (angle >= 70 && angle < 90) {
                return 60;
            }
            return 80;
        }
    }

    /**
     * While dragging, only the thumb label and the image move; sta changes only when the touch is
     * released.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tv_thumb.setText("" + progress);
            tv_thumb.setTranslationX(blindsWidth * progress / 100);
            blinds.setTranslationX(progress * blindsWidth / 100);
            return;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Encodes the released progress as two hex digits followed by "**", so 7 gives "07**"
            // and 100 gives "64**". Any angle part is dropped, and all four toggles return to the
            // default look.
            int progress = seekBar.getProgress();
            String sta = Integer.toHexString(progress);
            if (sta.length() == 1) {
                sta = "0" + sta;
            }
            // The local sta shadows the field, hence the qualified assignment.
            CZBYBehaviorView.this.sta = sta + "**";
            btn_height_add.setBackgroundResource(R.drawable.btn_bg_default);
            btn_height_add.setTextColor(Color.parseColor("#333333"));
            btn_height_sub.setBackgroundResource(R.drawable.btn_bg_default);
            btn_height_sub.setTextColor(Color.parseColor("#333333"));
            btn_angle_add.setBackgroundResource(R.drawable.btn_bg_default);
            btn_angle_add.setTextColor(Color.parseColor("#333333"));
            btn_angle_sub.setBackgroundResource(R.drawable.btn_bg_default);
            btn_angle_sub.setTextColor(Color.parseColor("#333333"));
        }
    };

    /**
     * Only delegates; both cancel and ensure close the sheet through here.
     */
    @Override
    public void dismissBottomView() {
        super.dismissBottomView();
    }
}
