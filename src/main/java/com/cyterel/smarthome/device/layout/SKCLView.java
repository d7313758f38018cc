/*
 * Bottom sheet that shows and sets a device status given as a two-digit hex percentage in steps of
 * 25. It draws the status as two images sliding in opposite directions and as two mirrored seek
 * bars (left = 4 − right). The constructor measures the background image to get the slide
 * distance, applies the current status, and registers a receiver for pushed status. Dragging
 * either bar moves the images and label live. Releasing a bar sets the other bar to the mirrored
 * step and sends the new hex value through DeviceControlUtils.setByStatus. Ensure closes the
 * sheet, cancel resends preSta, and dismissBottomView unregisters the receiver.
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

public class SKCLView extends BottomView {
    private SeekBar sb_left, sb_right;
    private ImageView iv_left, iv_right, bg;
    private TextView btn_ensure, btn_cancle, tv_thumb;
    /**
     * Slide distance in pixels at 100; a value v moves each image by v*blindsWidth/100.
     */
    private int blindsWidth;

    private Device device;
    private Context context;
    private View view;
    private MyBroadcastReceiver bcReceiver;

    /**
     * Status at opening, resent by the cancel button.
     */
    private String preSta;

    public SKCLView(Context context, Device mdevice) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_skcl);
        this.context = context;
        device = mdevice;
        setAnimation(R.style.BottomToTopAnim);
        showBottomView(true);

        view = getView();
        findViewById(view);

        // Measuring with UNSPECIFIED specs gives bg its natural size now, before any layout pass
        // has set its real size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bg.measure(w, h);
        // Half of bg's measured height is used as the full slide distance.
        blindsWidth = bg.getMeasuredHeight()/2;

        btn_ensure.setOnClickListener(listener);
        btn_cancle.setOnClickListener(listener);
        sb_left.setOnSeekBarChangeListener(seekBarListener);
        sb_right.setOnSeekBarChangeListener(seekBarListener);
        // These starting positions are replaced below once the status is known.
        sb_left.setProgress(4);
        sb_right.setProgress(0);

        /*收到后台下发的broadcast后，刷新状态*/
        bcReceiver = new MyBroadcastReceiver();
        IntentFilter bcFilter = new IntentFilter();
        bcFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        BroadcastUtils.registerReceiver(bcReceiver, bcFilter);

        // A null or empty status becomes "00" on the device object itself, so preSta and the
        // parsing below always have a value.
        if (mdevice.getSta() == null || mdevice.getSta().length() == 0) {
            device.setSta("00");

            preSta = device.getSta();
        } else {
            preSta = device.getSta();
        }
        // Converts the hex status to a step, e.g. "32" = 50 gives step 2 and a slide of
        // 50*blindsWidth/100. With "3c" = 60, integer division also gives step 2. A non-hex status
        // throws here, because no catch surrounds this code.
        int progress = Integer.parseInt(device.getSta(), 16)/25;
        // The label shows the exact decimal value, not the rounded step.
        tv_thumb.setText(""+Integer.parseInt(device.getSta(), 16));
        iv_right.setTranslationX(progress* 25 * blindsWidth / 100);
        iv_left.setTranslationX(-progress* 25 * blindsWidth / 100);

        // setProgress can fire onProgressChanged for each bar. That handler redraws the images and
        // label from the bar's step.
        sb_left.setProgress(4-progress);
        sb_right.setProgress(progress);
    }


    /**
     * Binds all views from the inflated sheet. It must run before any listener or measurement in
     * the constructor.
     */
    private void findViewById(View view) {
        sb_left = view.findViewById(R.id.sb_left);
        sb_right = view.findViewById(R.id.sb_right);
        iv_left = view.findViewById(R.id.iv_left);
        iv_right = view.findViewById(R.id.iv_right);
        tv_thumb = view.findViewById(R.id.tv_thumb);
        btn_ensure = view.findViewById(R.id.btn_ensure);
        btn_cancle = view.findViewById(R.id.btn_cancel);
        bg = view.findViewById(R.id.bg);
    }

    @Override
    public void dismissBottomView() {
        super.dismissBottomView();
        if (bcReceiver != null) {
            BroadcastUtils.unregisterReceiver(bcReceiver);
        }
    }

    public class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String dev_id = intent.getStringExtra("dev_id");
            String mSta = intent.getStringExtra("sta");

            if (device.getDev_id().equals(dev_id)) {
                try {
                    // Same conversion as in the constructor. A null or non-hex push makes parseInt
                    // throw, which is caught and printed so the view keeps its last state.
                    int progress = Integer.parseInt(mSta, 16)/25;
                    tv_thumb.setText(""+Integer.parseInt(mSta, 16));
                    iv_right.setTranslationX(progress* 25 * blindsWidth / 100);
                    iv_left.setTranslationX(-progress* 25 * blindsWidth / 100);
                    sb_left.setProgress(4 - progress);
                    sb_right.setProgress(progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_ensure:
                    dismissBottomView();
                    break;
                case R.id.btn_cancel:
                    DeviceControlUtils.setByStatus(device, preSta);
                    dismissBottomView();
                    break;
                default:
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_left:/*左侧*/
                    Log.i("new log", "left " + progress);
                    // The left bar counts in reverse, so left step p means 100 − 25p, e.g. p=1
                    // gives 75.
                    iv_left.setTranslationX(-(100 - progress * 25) * blindsWidth / 100);
                    iv_right.setTranslationX((100 - progress * 25) * blindsWidth / 100);
                    tv_thumb.setText("" + (100 - progress * 25));
                    break;
                case R.id.sb_right:
                    Log.i("new log", "right " + progress);
                    // The right bar counts forward, so right step p means 25p, e.g. p=2 gives 50.
                    iv_right.setTranslationX(progress * 25 * blindsWidth / 100);
                    iv_left.setTranslationX(-progress * 25 * blindsWidth / 100);
                    tv_thumb.setText("" + progress * 25);
                    break;
                default:
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.sb_left:/*左侧*/
                    // The mirrored bar is set first. Its own onProgressChanged then draws the same
                    // position, since right step 4−p also means 100 − 25p.
                    sb_right.setProgress(4 - seekBar.getProgress());
                    // Left step 0 gives 100 = "64", step 3 gives 25 = "19", and step 4 gives 0 =
                    // "0", which is padded to "00".
                    String progress = Integer.toHexString(100 - seekBar.getProgress() * 25);
                    if (progress.length() == 1) {
                        progress = "0" + progress;
                    }
                    DeviceControlUtils.setByStatus(device, progress);
                    break;
                case R.id.sb_right:
                    sb_left.setProgress(4 - seekBar.getProgress());
                    // Right step 2 gives 50 = "32", and step 4 gives 100 = "64".
                    progress = Integer.toHexString(seekBar.getProgress() * 25);
                    if (progress.length() == 1) {
                        progress = "0" + progress;
                    }
                    DeviceControlUtils.setByStatus(device, progress);
                    break;
                default:
            }
        }
    };
}
