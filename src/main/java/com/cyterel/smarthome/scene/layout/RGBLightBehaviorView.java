/*
 * Shows a bottom sheet for choosing an RGB light's color and brightness, and sends the result as
 * an eight-hex-digit state by broadcast. The constructor builds and shows the sheet at once, wires
 * the swatches and buttons, and seeds the slider and color picker from the given state. The
 * picker, the six swatches and the slider each rebuild the shared sta field from a six-digit color
 * part plus the two-digit brightness in light. Cancel only closes the sheet. Confirm broadcasts
 * sta and then closes it.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.widget.HSVPicker;

public class RGBLightBehaviorView {
    private final String TAG = "alex's logRGBLightView";
    private Context context;
    private BottomView bottomView;
    private View view;
    private SeekBar seekBar;
    private HSVPicker colorPicker;
    private ImageView iv_color1;
    private ImageView iv_color2;
    private ImageView iv_color3;
    private ImageView iv_color4;
    private ImageView iv_color5;
    private ImageView iv_color6;
    private TextView btn_ensure;
    private TextView btn_cancel;
    /**
     * Current result: six hex digits of color followed by two of brightness.
     */
    private String sta;
    /**
     * Brightness as two hex digits, kept apart so that color changes can append it. It stays "00"
     * until a valid initial state or a slider release sets it.
     */
    private String light = "00";

    /**
     * Building the object is enough to display the sheet, since it is shown here before the views
     * are looked up.
     */
    public RGBLightBehaviorView(Context context, String sta) {
        this.context = context;
        bottomView = new BottomView(this.context, R.style.BottomViewTheme_Defalut, R.layout.layout_rgb_light);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        view = bottomView.getView();
        seekBar = view.findViewById(R.id.sb_light);
        colorPicker = view.findViewById(R.id.color_picker);
        iv_color1 = view.findViewById(R.id.color1);
        iv_color2 = view.findViewById(R.id.color2);
        iv_color3 = view.findViewById(R.id.color3);
        iv_color4 = view.findViewById(R.id.color4);
        iv_color5 = view.findViewById(R.id.color5);
        iv_color6 = view.findViewById(R.id.color6);
        btn_ensure = view.findViewById(R.id.btn_ensure);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        iv_color1.setOnClickListener(clickListener);
        iv_color2.setOnClickListener(clickListener);
        iv_color3.setOnClickListener(clickListener);
        iv_color4.setOnClickListener(clickListener);
        iv_color5.setOnClickListener(clickListener);
        iv_color6.setOnClickListener(clickListener);
        btn_ensure.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);

        // Only an eight-character state is accepted, and its digits must be hex, or parseInt here
        // or parseColor below throws. Brightness is scaled from 0–255 to the 0–100 slider: "80" is
        // 128, and 128*100/255 = 50.19, truncated to 50.
        if (sta != null && !sta.equals("") && sta.length()==8) {
            this.sta = sta;
            light = sta.substring(6,8);
            int li = Integer.parseInt(light,16);
            double asd=(double)(li*100.);
            int m=(int)(asd/(double) 255);
            seekBar.setProgress(m);
        } else {
            this.sta = "00000000";
            // The parameter is reset as well, because the picker call below reads the parameter
            // rather than the field, so an invalid input seeds the picker from "000000".
            sta = "00000000";
        }
        colorPicker.findRGB(Color.parseColor("#" + sta.substring(0,6)));
        seekBar.setOnSeekBarChangeListener(seekbarListener);
        colorPicker.setSelectListener(new HSVPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color,int a, int b, boolean isMoveEnd) {
                // Each channel is padded to two hex digits so the color part stays six characters,
                // e.g. a red of 10 gives "0a". The current brightness is appended unchanged.
                String co = change(Color.red(color)) + change(Color.green(color)) + change(Color.blue(color));
                Log.i(TAG, "color == " + co);
                RGBLightBehaviorView.this.sta = co + light;
            }

        });

    }
    /**
     * Integer.toHexString gives one digit for 0–15, so a leading zero is added; channel values of
     * 0–255 always end up as two digits.
     */
    public String change(int color){
        String co = Integer.toHexString(color);
        if (co.length()<2){
            co = "0"+co;
        }
        return co;
    }
    private SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {
        //手指触摸上去时执行方法
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        //移动seekbar上面的图标时执行的方法
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }
        //手指离开时执行的方法
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Scales 0–100 back to 0–255 with integer division, so 50 gives 127 ("7f") rather than
            // the 128 it may have started from. Only the last two digits of sta change, and the
            // color part is kept.
            int progress = seekBar.getProgress();
            int i = (int) (progress*255/100);
            light = Integer.toHexString(i);
            if (light.length()==1)
                light = "0"+light;
            Log.i("new log","sta == " + sta);
            sta = sta.substring(0,6) + light;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    bottomView.dismissBottomView();
                    break;
                case R.id.btn_ensure:
                    Log.i("new log","sta == " + sta);
                    // The view hands nothing back to its creator. The result leaves only through
                    // the SET_BEHAVIOR broadcast with the "sta" extra, and the sheet stays open
                    // when nothing is sent.
                    if (sta==null || sta.equals("") || sta.equals("null")){
                        Toast.makeText(context,R.string.no_operation,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent color = new Intent(ConstantUtils.ACTION_NAME.SET_BEHAVIOR);
                    color.putExtra("sta", sta);
                    BroadcastUtils.sendBroadcast(color);
                    bottomView.dismissBottomView();
                    break;
                case R.id.color1:
                case R.id.color2:
                case R.id.color3:
                case R.id.color4:
                case R.id.color5:
                case R.id.color6:
                    // Each swatch carries its color in its tag. Characters 1 to 6 are taken as the
                    // color part, skipping the first, and the current brightness is appended.
                    sta = v.getTag().toString().substring(1,7)+light;
                    break;
            }
        }
    };
}
