/*
 * Bottom sheet that adjusts a device in 25-percent steps using the shared light layout and sends
 * the level as a two-digit hex percentage. The constructor binds the views, saves the current
 * status for Cancel, shows the level, and only then attaches the slider listener and registers the
 * status-push receiver. Dragging updates the percent label, and releasing sends the status. Pushes
 * move the slider, and the listener keeps the label in sync. Cancel resends the saved status, and
 * both buttons dismiss the sheet, which unregisters the receiver.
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

public class KTCLView extends BottomView {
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
     * Status at opening, or "00" if it was empty; Cancel resends it.
     */
    private String preSta;

    public KTCLView(Context context,Device device) {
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

        // Field initializers run before the constructor body, so both listener fields already
        // exist here.
        btn_ensure.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);


        if(device.getSta()!=null&&device.getSta().length()!=0){
            preSta=device.getSta();
        }else{
            device.setSta("00");
            preSta=device.getSta();
        }
        // The status is a hex percentage: "3c" shows "60%" and puts the slider at step 2 (60/25,
        // rounded down).
        int progress= Integer.parseInt(device.getSta(),16);

        tv_progress.setText(progress+"%");
        seekBar.setProgress(progress/25);
        // Attached after the initial setProgress, so the label set above is not overwritten by the
        // stepped value during setup.
        seekBar.setOnSeekBarChangeListener(seekbarListener);

        bcReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        BroadcastUtils.registerReceiver(bcReceiver,filter);




    }

    private SeekBar.OnSeekBarChangeListener seekbarListener=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            tv_progress.setText(i*25+"%");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress 3 becomes 75, which is sent as "4b". Progress 0 becomes "0", which is
            // padded to "00".
            String strSta = Integer.toHexString(seekBar.getProgress()*25);
            String sta = strSta;
            if (strSta.length() == 1) {
                sta= "0"+strSta;
            }
            Log.i(TAG,"device.setSta() == "+sta);

            DeviceControlUtils.setByStatus(device,sta);
        }
    };

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A single listener serves both buttons and distinguishes them by view id.
            switch (view.getId()){
                case R.id.btn_ensure:
                    dismissBottomView();
                    break;
                case R.id.btn_cancel:
                    DeviceControlUtils.setByStatus(device,preSta);
                    dismissBottomView();
                    break;
            }
        }
    };
    @Override
    public void dismissBottomView() {
        super.dismissBottomView();
        BroadcastUtils.unregisterReceiver(bcReceiver);
    }

    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String dev_id = intent.getStringExtra("dev_id");
            String sta = intent.getStringExtra("sta");

            if (device.getDev_id().equals( dev_id)) {
                try {
                    // Only the slider is set here. onProgressChanged then rewrites the label as
                    // step times 25, so a push of "3c" shows "50%".
                    int progress= Integer.parseInt(sta,16)/25;
                    seekBar.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
