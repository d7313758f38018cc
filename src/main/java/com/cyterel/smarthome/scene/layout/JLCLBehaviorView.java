/*
 * Shows a bottom sheet for choosing a scene behavior for a device, either as a level picked on a
 * vertical slider in steps of 25 percent or as a relative "+" or "-" command picked with two
 * buttons. The constructor decodes the incoming state string and draws the matching control. The
 * slider and click listeners keep the shared sta field in step with the latest choice. Confirming
 * broadcasts sta under the SET_BEHAVIOR action and then closes the sheet.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.widget.VerticalSeekBar;
import com.cyterel.smarthome.device.entity.Device;

/**
 * Extends BottomView directly, so showing, view lookup and dismissing are inherited methods rather
 * than calls on a wrapped instance.
 */
public class JLCLBehaviorView extends BottomView {
    private VerticalSeekBar vsb;
    private TextView tv_thumb;
    private ImageView blinds;
    private Context context;

    private TextView btn_cancle;
    private TextView btn_ensure;
    private TextView btn_add;
    private TextView btn_sub;

    /**
     * Holds "+", "-" or a hex level. It is never null or empty after construction, and it is the
     * exact value that confirming sends.
     */
    private String sta;

    private View view;
    private LinearLayout ll_scene;

    /**
     * The image's natural height in pixels, used as the distance for a 100 percent shift of the
     * label and image.
     */
    private int blindsHeight;

    private Device device;

    /**
     * Throws NumberFormatException if sta is not empty and is not "+", "-" or valid hex.
     */
    public JLCLBehaviorView(Context context, String sta) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_jlcl);
        this.context = context;
        setAnimation(R.style.BottomToTopAnim);
        showBottomView(true);
        view = getView();
        vsb = (VerticalSeekBar) view.findViewById(R.id.vsb);
        tv_thumb = (TextView) view.findViewById(R.id.blinds_thumb);
        blinds = (ImageView) view.findViewById(R.id.blinds);
        btn_cancle = (TextView) view.findViewById(R.id.btn_cancel);
        btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
        btn_add = (TextView) view.findViewById(R.id.btn_add);
        btn_sub = (TextView) view.findViewById(R.id.btn_sub);
        ll_scene = (LinearLayout) view.findViewById(R.id.ll_scene);
        ll_scene.setVisibility(View.GONE);
        blinds.setBackgroundResource(R.drawable.jlcl);
        // Measuring with UNSPECIFIED specs gives the image's natural height now, before any layout
        // pass has given it a real height.
        blinds.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        blindsHeight = blinds.getMeasuredHeight();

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
            } else {// 当状态为16进制的数值时，将其转化为10进制进度显示

                // For example, "32" parses to 50, which gives slider step 2 and, with a 200 px
                // image, a shift of -50*200/100 = -100 px. Step uses integer division, so 60
                // ("3c") lands on step 2 while the label still reads 60.
                int temp = Integer.parseInt(sta, 16);
                // The label and image are placed by hand here because the slider listener is
                // attached only further down.
                tv_thumb.setText("" + temp);
                vsb.setProgress(temp / 25);
                tv_thumb.setTranslationY(-temp * blindsHeight / 100);
                blinds.setTranslationY(-temp * blindsHeight / 100);
            }

        } else {
            // Null or empty input falls back to "00", so confirming never sends null.
            sta = "00";
        }

        btn_ensure.setOnClickListener(clickListener);
        btn_cancle.setOnClickListener(clickListener);
        btn_add.setOnClickListener(clickListener);
        btn_sub.setOnClickListener(clickListener);
        vsb.setOnSeekBarChangeListener(seekBarListener);

        // Stored after the branch so that the "00" default reaches the field.
        this.sta = sta;

    }

    private VerticalSeekBar.OnSeekBarChangeListener seekBarListener = new VerticalSeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(VerticalSeekBar verticalSeekBar) {
            // Turns the final step into a hex level: step 3 gives 75, "4b", and step 0 gives "0",
            // which is padded below to "00".
            sta = Integer.toHexString(verticalSeekBar.getProgress() * 25);
            if (sta.length() == 1) {
                sta = "0" + sta;
            }
            // A slider pick replaces any "+" or "-" choice, so both buttons return to the
            // unselected look.
            btn_sub.setBackgroundResource(R.drawable.btn_bg_default);
            btn_sub.setTextColor(Color.parseColor("#333333"));
            btn_add.setBackgroundResource(R.drawable.btn_bg_default);
            btn_add.setTextColor(Color.parseColor("#333333"));

        }

        @Override
        public void onStartTrackingTouch(VerticalSeekBar verticalSeekBar) {

        }

        @Override
        public void onProgressChanged(VerticalSeekBar verticalSeekBar, int progress, boolean fromUser) {
            Log.i("new log", progress + "%");
            // 每格进度为25%，按百分比上移数值标签和窗帘图片
            tv_thumb.setText("" + progress * 25);
            // Integer math on the negative product: step 2 with a 200 px image moves the label and
            // image up 100 px.
            tv_thumb.setTranslationY(-progress * 25 * blindsHeight / 100);
            blinds.setTranslationY(-progress * 25 * blindsHeight / 100);
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_cancel:
                    dismissBottomView();
                    break;
                case R.id.btn_ensure:
                    // Hands the current sta to SET_BEHAVIOR receivers and then closes. Cancel
                    // closes without sending anything.
                    Intent intent = new Intent(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);

                    intent.putExtra("sta", sta);

                    BroadcastUtils.sendBroadcast(intent);
                    dismissBottomView();
                    break;
                case R.id.btn_add:

                    // A relative choice overwrites any slider level in sta, and only this button
                    // is shown as selected.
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

    /**
     * Only delegates to BottomView; the click handler calls this to close the sheet.
     */
    @Override
    public void dismissBottomView() {
        super.dismissBottomView();

    }

}
