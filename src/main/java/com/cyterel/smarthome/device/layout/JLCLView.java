/*
 * Bottom sheet for a vertically rolling blind whose position moves in quarter steps and is sent to
 * the device as a two-digit hex percentage. The constructor inflates the layout, sets and measures
 * the blind image, wires the buttons and vertical slider, registers a status-push receiver, and
 * then places the slider, label and image from the device's current status. Moving the slider only
 * shifts the view, and the status is sent when tracking stops. Cancel resends the status saved on
 * open, and both buttons close the sheet and unregister the receiver.
 */
package com.cyterel.smarthome.device.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.widget.VerticalSeekBar;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class JLCLView extends BottomView {
    /**
     * Status at opening, or "00" if the device had none; Cancel sends it back to undo drags.
     */
    private String preSta;
    private ImageView blinds;
    private View view;
    private VerticalSeekBar vsb;
    private Device device;
    private MyBroadcastReceiver bcReceiver;
    private Context context;
    private TextView tv_thumb, btn_cancle, btn_ensure;
    /**
     * Natural height of the blind image in pixels; all vertical shifts are percentages of it.
     */
    private int blindsHeight;

    public JLCLView(final Context context, final Device device) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_jlcl);
        this.context=context;
        this.device=device;


        setAnimation(R.style.BottomToTopAnim);
        showBottomView(true);
        view = getView();


        vsb = (VerticalSeekBar) view.findViewById(R.id.vsb);
        tv_thumb = (TextView) view.findViewById(R.id.blinds_thumb);
        blinds = (ImageView) view.findViewById(R.id.blinds);
        btn_cancle= (TextView) view.findViewById(R.id.btn_cancel);
        btn_ensure= (TextView) view.findViewById(R.id.btn_ensure);

        // The background is set before measuring so that the measured height reflects the jlcl
        // drawable.
        blinds.setBackgroundResource(R.drawable.jlcl);
        blinds.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        blindsHeight = blinds.getMeasuredHeight();

        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissBottomView();
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceControlUtils.setByStatus(device,preSta);
                dismissBottomView();
            }
        });
        vsb.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar VerticalSeekBar, int progress, boolean fromUser) {
                Log.i("new log", progress + "%");
                tv_thumb.setText(progress*25 + "");
                // Negative Y moves upward: progress 1 is 25%, so a 400 px image shifts to -100 px.
                // Integer division happens after the multiplications.
                tv_thumb.setTranslationY(-progress * 25 * blindsHeight / 100 );
                blinds.setTranslationY(-progress * 25 * blindsHeight / 100 );
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar VerticalSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar VerticalSeekBar) {
                Log.i("new log","onStopTrackingTouch");

                try {
                    // The parameter named VerticalSeekBar is the bar instance here, not the class.
                    // Its progress times 25 is sent as hex, e.g. 3 gives 75 and "4b", and a single
                    // digit is zero-padded.
                    String strSta = Integer.toHexString((VerticalSeekBar.getProgress()*25));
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
        BroadcastUtils.registerReceiver(bcReceiver, filter);

        // A missing or empty status is written back to the device as "00" so the parse below
        // succeeds.
        if (device.getSta() != null && device.getSta().length() != 0) {
            preSta = device.getSta();
        } else {
            device.setSta("00");
            preSta = device.getSta();
        }
        // Snaps the hex percentage down to a step, e.g. "3c" (60) gives step 2 and a 50% shift,
        // while the label shows 60.
        int sta = Integer.parseInt(device.getSta(),16);
        int ratio=sta/25;
        tv_thumb.setText(sta+"");
        tv_thumb.setTranslationY(-ratio*25*blindsHeight/100);
        blinds.setTranslationY(-ratio*25*blindsHeight/100);
        vsb.setProgress(ratio);

    }

    @Override
    public void dismissBottomView() {
        super.dismissBottomView();
        BroadcastUtils.unregisterReceiver(bcReceiver);
    }
    /**
     * Applies pushed status for this device only, using the constructor's mapping. Parse errors
     * are logged and ignored. Setting progress programmatically does not trigger
     * onStopTrackingTouch, so nothing is sent back.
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
                    tv_thumb.setTranslationY(-progress*25*blindsHeight/100);
                    blinds.setTranslationY(-progress*25*blindsHeight/100);
                    vsb.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
