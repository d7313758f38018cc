/*
 * Shows a bottom sheet for picking a scene behavior as a percentage on a 0 to 100 slider, or as a
 * relative "+" or "-" command from two buttons, with the ll_scene section left visible. State
 * strings carry levels as hex on a 0 to 255 scale, so the constructor scales them down to percent
 * and releasing the slider scales them back up. It wraps its own BottomView, and the listeners
 * rewrite the shared sta field. Confirming broadcasts sta with the SET_BEHAVIOR action before
 * closing the sheet.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;

public class LightBehaviorView {
    private Context context;

    private BottomView bottomView;

    private TextView tv_progress;
    private SeekBar seekBar;

    private TextView btn_ensure;
    private TextView btn_cancel;
    private TextView btn_add;
    private TextView btn_sub;

    private LinearLayout ll_scene;

    private View view;
    private final String TAG = "cyj's logLightView";
    /**
     * Holds "+", "-" or a hex level; levels written by the slider stay within 00 to ff. It is sent
     * unchanged on confirm.
     */
    private String sta;

    public LightBehaviorView(Context context, String sta) {

        this.context = context;
        // Stored early, before the empty case below replaces it with "00"; decoding still reads
        // the local parameter.
        this.sta = sta;

        bottomView = new BottomView(this.context, R.style.BottomViewTheme_Defalut, R.layout.layout_light);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);

        view = bottomView.getView();

        tv_progress = (TextView) view.findViewById(R.id.tv_progress_light);
        seekBar = (SeekBar) view.findViewById(R.id.sb_light);

        btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        btn_add = (TextView) view.findViewById(R.id.btn_add);
        btn_sub = (TextView) view.findViewById(R.id.btn_sub);

        ll_scene = (LinearLayout) view.findViewById(R.id.ll_scene);
        ll_scene.setVisibility(View.VISIBLE);
        btn_ensure.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);
        btn_add.setOnClickListener(clickListener);
        btn_sub.setOnClickListener(clickListener);

        // A max of 100 makes each slider step equal one percent.
        seekBar.setMax(100);

        if (sta != null && !sta.equals("")) {
            if (sta.equals("+")) {// 当状态为+时btn_add以选择状态显示，btn_sub显示默认非选择状态
                btn_add.setBackgroundResource(R.drawable.btn_bg_pressed);
                btn_add.setTextColor(Color.parseColor("#ffffff"));
                btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
                btn_sub.setTextColor(Color.parseColor("#333333"));
            } else if (sta.equals("-")) {// 当状态为—时btn_sub以选择状态显示，btn_add显示默认非选择状态
                btn_sub.setBackgroundResource(R.drawable.btn_bg_pressed);
                btn_sub.setTextColor(Color.parseColor("#ffffff"));
                btn_add.setBackgroundResource(R.drawable.btn_bg_default);
                btn_add.setTextColor(Color.parseColor("#333333"));
            } else {// 当设备状态为16进制的数值时，将其转化为10进制进度显示

                // Scales 0..255 down to percent with integer division: "80" is 128, and 12800/255
                // gives 50. Invalid hex throws NumberFormatException.
                int temp = 100 * Integer.parseInt(sta, 16) / 255;
                tv_progress.setText(temp + "%");
                // The listener is not attached yet, so the label is set here by hand.
                seekBar.setProgress(temp);

            }
        } else {
            this.sta = "00";
        }

        seekBar.setOnSeekBarChangeListener(seekbarListener);

    }

    private SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            int temp = seekBar.getProgress();
            // Scales back up with truncation: 50 gives 127, "7f", and 100 gives 255, "ff". A value
            // of 1 gives 2, which is padded to "02".
            sta = Integer.toHexString(temp * 255 / 100);
            if (sta.length() == 1) {
                sta = "0" + sta;
            }

            // A slider pick clears the selected look of any "+" or "-" button.
            btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
            btn_sub.setTextColor(Color.parseColor("#333333"));
            btn_add.setBackgroundResource(R.drawable.btn_bg_default);
            btn_add.setTextColor(Color.parseColor("#333333"));
            Log.i(TAG, "device.setSta() == " + sta);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // The label follows the drag, and sta is rewritten only on release.
            tv_progress.setText(progress + "%");

        }

    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ensure:
                    // Broadcasts the current sta, then closes the sheet. Cancel closes it without
                    // sending.
                    Intent intent = new Intent(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);

                    intent.putExtra("sta", sta);

                    BroadcastUtils.sendBroadcast(intent);
                    bottomView.dismissBottomView();
                    break;
                case R.id.btn_cancel:
                    bottomView.dismissBottomView();

                    break;
                case R.id.btn_add:

                    // A relative command replaces any level held in sta, and only this button is
                    // shown as selected.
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
}
