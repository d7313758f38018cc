/*
 * Bottom sheet for setting brightness as a 0–100 percent slider, converted to and from the last
 * byte of an eight-digit hex device status. The constructor fixes the slider range, validates or
 * resets the status, saves its brightness byte for Cancel, and shows the current level before
 * attaching the listener and registering a status-push receiver. Dragging updates the label, and
 * releasing sends "000000" followed by the new byte. Pushes set the slider, with the label
 * following through the listener. Dismissing the sheet unregisters the receiver.
 */
package com.cyterel.smarthome.device.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.text.DecimalFormat;

/**
 * 亮度调节，状态为8位十六进制，最后两位为亮度(00-ff)
 */
public class LightView extends BottomView {
    private final String TAG="cyj's logLightView";
    private Context context;
    private Device device;
    private View view;
    private TextView tv_progress;
    private SeekBar seekBar;
    private TextView btn_ensure;
    private TextView btn_cancel;
    private MyBroadcastReceiver bcReceiver;
    /**
     * Holds only the two-hex-digit brightness byte from opening, not the whole status; Cancel
     * prefixes it with "000000".
     */
    private String preSta;

    public LightView(Context context,Device device) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_light);
        this.context = context;
        this.device=device;


        setAnimation( R.style.BottomToTopAnim);
        showBottomView(true);
        view = getView();


        tv_progress = (TextView) view.findViewById(R.id.tv_progress_light);
        seekBar = (SeekBar) view.findViewById(R.id.sb_light);
        btn_ensure= (TextView) view.findViewById(R.id.btn_ensure);
        btn_cancel= (TextView) view.findViewById(R.id.btn_cancel);

        btn_ensure.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);




        // Sets the slider range to whole percents, which the conversions below rely on.
        seekBar.setMax(100);
        // Only a status of exactly eight characters is kept; any other status is replaced on the
        // device with "00000000".
        if(device.getSta()!=null&&device.getSta().length()==8){
            preSta=device.getSta().substring(device.getSta().length()-2, device.getSta().length());
        }else{
            device.setSta("00000000");
            preSta=device.getSta().substring(device.getSta().length()-2, device.getSta().length());
        }

        DecimalFormat decimalFormat=new DecimalFormat("0");
        // DecimalFormat "0" rounds the percent to an integer string. For example, "80" (128) gives
        // 50.196, which becomes 50, and "ff" gives 100.
        int progress = Integer.valueOf(decimalFormat.format(Integer.parseInt(device.getSta().substring(6, 8), 16) * 100 / 255d));
        tv_progress.setText(progress+"%");
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(seekbarListener);

        bcReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        BroadcastUtils.registerReceiver(bcReceiver,filter);




    }

    private SeekBar.OnSeekBarChangeListener seekbarListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            tv_progress.setText(i+"%");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Percent back to byte, truncated: 50 gives 127.5, which becomes 127 and "7f". Reading
            // "7f" back gives 49.8, shown as 50. Progress 5 gives 12, which is padded to "0c".
            String strSta = Integer.toHexString((int) (seekBar.getProgress()*255/100.0));
            String sta = strSta;
            if (strSta.length() == 1) {
                sta= "0"+strSta;
            }
            Log.i(TAG,"device.setSta() == "+sta);

            // Sends the full eight-digit status with the upper six digits zero.
            DeviceControlUtils.setByStatus(device,"000000"+sta);
        }
    };

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.btn_ensure:
                    dismissBottomView();
                    break;
                case R.id.btn_cancel:
                    DeviceControlUtils.setByStatus(device,"000000"+preSta);
                    dismissBottomView();
                    break;
            }
        }
    };
    @Override
    public void dismissBottomView() {
        super.dismissBottomView();
        if (bcReceiver != null) {
            BroadcastUtils.unregisterReceiver(bcReceiver);
        }

    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String dev_id = intent.getStringExtra("dev_id");
            String sta = intent.getStringExtra("sta");

            if (device.getDev_id().equals( dev_id)) {
                // A missing or wrongly sized status moves the slider to 0.
                int progress=0;
                if (sta!=null&&sta.length()==8){
                    DecimalFormat decimalFormat=new DecimalFormat("0");
                    progress = Integer.valueOf(decimalFormat.format(Integer.parseInt(sta.substring(6, 8), 16) * 100/ 255d));
                }
                // The label follows through onProgressChanged. setProgress does not call
                // onStopTrackingTouch, so a push is not echoed back to the device.
                seekBar.setProgress(progress);
            }
        }
    }
}
