/*
 * Bottom sheet that lets the user pick a behavior code in sta and broadcast it. The code is "+" or
 * "-" from a pair of toggle buttons, or a hex percent from a slider that moves in steps of 25. The
 * constructor restores the previous code, then attaches the listeners. Ensure sends the current
 * code and closes the sheet.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.entity.Device;

public class DKCLBehaviorView extends BottomView {
    private SeekBar sb_blinds = null;
    private TextView tv_thumb = null;
    private ImageView blinds = null;
    private TextView btn_cancle = null;
    private TextView btn_ensure = null;
    private int blindsWidth;
    private View view = null;
    /**
     * Holds "+", "-", or the slider percent in hex padded to two digits, with "00" as the default.
     */
    private String sta;
    private Context context;
    private Device device = null;
    private String preSta = null;

    private TextView btn_add = null;
    private TextView btn_sub = null;
    private LinearLayout ll_scene = null;

    /**
     * The two toggles set sta and repaint, so only the tapped one shows the pressed look. Ensure
     * sends whatever sta holds at that moment.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismissBottomView();
                    break;
                case R.id.btn_ensure:

                    Intent intent = new Intent(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);
                    intent.putExtra("sta", sta);
                    BroadcastUtils.sendBroadcast(intent);
                    dismissBottomView();
                    break;
                case R.id.btn_add:
                    sta = "+";
                    btn_add.setBackgroundResource(R.drawable.btn_bg_pressed);
                    btn_add.setTextColor(Color.parseColor("#ffffff"));
                    btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_sub.setTextColor(Color.parseColor("#333333"));
                    break;
                case R.id.btn_sub:
                    sta = "-";
                    btn_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
                    btn_sub.setTextColor(Color.parseColor("#ffffff"));
                    btn_add.setBackgroundResource(R.drawable.btn_bg_default);
                    btn_add.setTextColor(Color.parseColor("#333333"));
                    break;
                default:
                    break;
            }
        }
    };

    public DKCLBehaviorView(Context context, String sta) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_dkcl);
        this.context = context;
        this.setAnimation(R.style.BottomToTopAnim);
        this.showBottomView(true);

        view = getView();
        sb_blinds = (SeekBar) view.findViewById(R.id.sb_blinds);
        tv_thumb = (TextView) view.findViewById(R.id.blinds_thumb);
        blinds = (ImageView) view.findViewById(R.id.blinds);
        btn_cancle = (TextView) view.findViewById(R.id.btn_cancel);
        btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
        btn_add = (TextView) view.findViewById(R.id.btn_add);
        btn_sub = (TextView) view.findViewById(R.id.btn_sub);

        ll_scene = (LinearLayout) view.findViewById(R.id.ll_scene);
        // The scene row stays hidden in this sheet.
        ll_scene.setVisibility(View.GONE);


        blinds.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        blindsWidth = blinds.getMeasuredWidth();
        if (sta != null && !sta.equals("")) {
            if (sta.equals("+")) {
                btn_add.setBackgroundResource(R.drawable.btn_bg_pressed);
                btn_add.setTextColor(Color.parseColor("#ffffff"));
                btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
                btn_sub.setTextColor(Color.parseColor("#333333"));
            } else if (sta.equals("-")) {
                btn_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
                btn_sub.setTextColor(Color.parseColor("#ffffff"));
                btn_add.setBackgroundResource(R.drawable.btn_bg_default);
                btn_add.setTextColor(Color.parseColor("#333333"));
            } else {
                // A hex percent snaps down to a slider step of 25. "4b" (75) gives step 3, while
                // "3c" (60) gives step 2, so the label reads 60 and sits at 60% while the image
                // sits at the 50% step.
                int percent = Integer.parseInt(sta, 16);
                tv_thumb.setText("" + percent);
                int progress = percent / 25;
                // No listener is attached yet, so setProgress triggers no callback. That is why
                // the label and image are placed by hand here and the listener is wired only after
                // this block.
                sb_blinds.setProgress(progress);
                tv_thumb.setTranslationX(percent * blindsWidth / 100);
                blinds.setTranslationX(progress * 25 * blindsWidth / 100);
            }
        } else {
            // An empty or null input becomes zero percent.
            sta = "00";
        }
        this.sta = sta;
        sb_blinds.setOnSeekBarChangeListener(seekbarListener);
        btn_ensure.setOnClickListener(clickListener);
        btn_cancle.setOnClickListener(clickListener);
        btn_add.setOnClickListener(clickListener);
        btn_sub.setOnClickListener(clickListener);
    }

    private SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            int progress = seekBar.getProgress();
            // Stores step * 25 as hex padded to two digits: step 0 gives "00", step 2 gives "32"
            // and step 4 gives "64". Both toggles return to the default look.
            sta = Integer.toHexString(progress * 25);
            if (sta.length() == 1) {
                sta = "0" + sta;
            }
            btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
            btn_sub.setTextColor(Color.parseColor("#333333"));
            btn_add.setBackgroundResource(R.drawable.btn_bg_default);
            btn_add.setTextColor(Color.parseColor("#333333"));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label and both positions use step * 25, so the label shows a percent rather than
            // the raw step.
            tv_thumb.setText("" + progress * 25);
            tv_thumb.setTranslationX(blindsWidth * progress * 25 / 100);
            blinds.setTranslationX(progress * 25 * blindsWidth / 100);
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
