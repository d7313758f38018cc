/*
 * Shows a bottom sheet for picking a scene behavior, either as a level on a horizontal slider
 * where each step is 25 percent or as a relative "+" or "-" command from two buttons. It wraps its
 * own BottomView instance rather than extending it, and it shows and dismisses the sheet through
 * that field. The constructor decodes the incoming state, and the slider and button listeners
 * rewrite the shared sta field. Confirming broadcasts sta with the SET_BEHAVIOR action and closes
 * the sheet, while cancel closes it without sending.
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

public class KTCLBehaviorView {
    private Context context;

    /**
     * Owns the sheet; each show and dismiss goes through this instance.
     */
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
     * Holds "+", "-" or a hex level. It is set to "00" when no state is given and is sent as is on
     * confirm.
     */
    private String sta;

    public KTCLBehaviorView(Context context, String sta) {
        this.context = context;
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
        // Hides the ll_scene section of the shared layout, which LightBehaviorView shows instead.
        ll_scene.setVisibility(View.GONE);

        btn_ensure.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);
        btn_add.setOnClickListener(clickListener);
        btn_sub.setOnClickListener(clickListener);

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

                // Non-hex text other than "+" or "-" makes parseInt throw NumberFormatException.
                // For example, "4b" is 75, shown as 75% on step 75/25 = 3, while 60 shows 60% but
                // sits on step 2 after integer division.
                int temp = Integer.parseInt(sta, 16);
                // The text is set by hand because the slider listener is attached only after this
                // block.
                tv_progress.setText(temp + "%");
                seekBar.setProgress(temp / 25);

            }
        } else {
            // Null or empty input becomes "00", so confirming never sends null.
            sta = "00";
        }
        this.sta = sta;

        // Attached last, so setProgress above cannot run the listener and replace the decoded
        // text.
        seekBar.setOnSeekBarChangeListener(seekbarListener);

    }

    private SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            int temp = seekBar.getProgress();
            // Turns the step into hex: step 2 gives 50, "32", and step 1 gives 25, "19". Step 0
            // gives "0", which is padded to "00".
            sta = Integer.toHexString(temp * 25);
            if (sta.length() == 1) {
                sta = "0" + sta;
            }
            // Dragging replaces any "+" or "-" choice, so both buttons go back to the unselected
            // look.
            btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
            btn_sub.setTextColor(Color.parseColor("#333333"));
            btn_add.setBackgroundResource(R.drawable.btn_bg_default);
            btn_add.setTextColor(Color.parseColor("#333333"));
            Log.i(TAG, "device.setSta() == "+sta);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            // Shows the step as a percent while dragging; sta changes only when the touch ends.
            tv_progress.setText((25 * progress) + "%");

        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_ensure:
                    // Sends the current sta to SET_BEHAVIOR receivers, then closes the sheet.
                    Intent intent = new Intent(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);

                    intent.putExtra("sta", sta);

                    BroadcastUtils.sendBroadcast(intent);
                    bottomView.dismissBottomView();
                    break;
                case R.id.btn_cancel:
                    bottomView.dismissBottomView();
                    break;
                case R.id.btn_add:

                    // Overwrites any slider level with the relative "+" and highlights only this
                    // button.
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
