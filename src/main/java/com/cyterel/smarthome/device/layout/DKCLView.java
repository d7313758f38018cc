/*
 * Bottom sheet for a horizontally sliding blind that moves in quarter steps and sends the chosen
 * position to the device as a two-digit hex status. The constructor inflates the layout, measures
 * the blind image once, wires the buttons and slider, registers a receiver for pushed device
 * status, and then places the slider and image from the device's current status. Dragging only
 * moves the label and image, and the status is sent when the drag stops. Cancel resends the status
 * saved on open, and both buttons close the sheet, which also unregisters the receiver.
 */
package com.cyterel.smarthome.device.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class DKCLView extends BottomView {
    private ImageView blinds;
    private View view;
    private SeekBar sb_blinds;
    private Device device;
    private MyBroadcastReceiver bcReceiver;
    private Context context;
    private TextView tv_thumb, btn_cancle, btn_ensure;
    /**
     * Natural width of the blind image in pixels, measured once in the constructor; every
     * horizontal shift is a percentage of it.
     */
    private int blindsWidth;
    /**
     * Status the device had when the sheet opened, or "00" if it had none; Cancel resends it to
     * undo any drags.
     */
    private String preSta;
    public DKCLView(final Context context, final Device device) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_dkcl);
        this.context=context;
        this.device= device;


        setAnimation(R.style.BottomToTopAnim);
        showBottomView(true);
        view = getView();
        sb_blinds = (SeekBar) view.findViewById(R.id.sb_blinds);
        tv_thumb = (TextView) view.findViewById(R.id.blinds_thumb);
        blinds = (ImageView) view.findViewById(R.id.blinds);
        btn_cancle= (TextView) view.findViewById(R.id.btn_cancel);
        btn_ensure= (TextView) view.findViewById(R.id.btn_ensure);

        // Measuring with UNSPECIFIED specs gives the image's natural size before the sheet's first
        // layout pass.
        blinds.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        blindsWidth = blinds.getMeasuredWidth();

        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissBottomView();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the device to its status at opening before the sheet closes.
                DeviceControlUtils.setByStatus(device,preSta);
                dismissBottomView();
            }
        });
        sb_blinds.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each slider step is 25 percent, so progress 3 gives 75 and shifts the label and
                // image by 75% of blindsWidth (300 px wide gives 225 px).
                int ratio=progress*25;
                tv_thumb.setText(ratio+"");
                tv_thumb.setTranslationX( blindsWidth * ratio/100 );

                blinds.setTranslationX( ratio * blindsWidth/100 );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("new log","onStopTrackingTouch");

                try {
                    // Sends the percentage as hex: progress 2 gives 50 and "32", and progress 4
                    // gives 100 and "64". Progress 0 gives "0", which is padded to "00".
                    String strSta = Integer.toHexString((seekBar.getProgress()*25));
                    String sta = strSta;
                    if (strSta.length() == 1) {
                        sta = "0" + strSta;
                    }
                    DeviceControlUtils.setByStatus(device,sta);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        bcReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        // Stays registered until dismissBottomView, so status pushes for this device keep the
        // sheet in step while it is open.
        BroadcastUtils.registerReceiver(bcReceiver, filter);

        // A null or empty status is replaced on the device object itself, so the hex parse below
        // always has a value.
        if (device.getSta() != null && device.getSta().length() != 0) {
            preSta = device.getSta();
        } else {
            device.setSta("00");
            preSta = device.getSta();
        }
        // The status is a hex percentage, and integer division snaps it down to a slider step. For
        // example, "3c" is 60, which gives step 2, so the image moves 50% while the label first
        // shows 60.
        int sta= Integer.parseInt(device.getSta(),16);
        int pro= sta/25;
        tv_thumb.setText(sta+"");
        tv_thumb.setTranslationX( blindsWidth * pro*25/100 );
        blinds.setTranslationX( pro*25 * blindsWidth/100 );
        sb_blinds.setProgress(pro);

    }

    @Override
    public void dismissBottomView() {
        super.dismissBottomView();
        if (bcReceiver != null) {
            BroadcastUtils.unregisterReceiver(bcReceiver);
        }
    }

    /**
     * Handles PUSH_DEV_STA intents carrying "dev_id" and "sta" extras and ignores pushes for other
     * devices. It uses the same hex-to-step mapping as the constructor. A malformed "sta" is
     * caught and logged, leaving the view unchanged. setProgress does not call
     * onStopTrackingTouch, so a push is never sent back to the device.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String dev_id = intent.getStringExtra("dev_id");
            String sta = intent.getStringExtra("sta");


            if (device.getDev_id().equals(dev_id)) {
                try {
                    int sta10= Integer.parseInt(sta,16);
                    int progress=sta10/25;
                    tv_thumb.setText(sta10+"");
                    tv_thumb.setTranslationX( blindsWidth * progress*25/100 );
                    blinds.setTranslationX( progress*25 * blindsWidth/100 );
                    sb_blinds.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
