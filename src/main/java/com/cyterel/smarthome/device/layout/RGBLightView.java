/*
 * Bottom sheet for a light whose status is an 8-character hex string: six digits of RGB colour
 * followed by two of brightness (00–ff). The constructor shows the sheet, loads the device status
 * into the HSV picker and the seek bar, and registers a receiver for pushed status. A picker
 * touch, a preset swatch or releasing the seek bar each rebuilds sta from the colour and light and
 * sends it at once through DeviceControlUtils.setByStatus, so the device follows the user live.
 * Ensure only closes the sheet, cancel resends the status captured on opening, and
 * dismissBottomView unregisters the receiver.
 */
package com.cyterel.smarthome.device.layout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.BroadcastUtils;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.widget.HSVPicker;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

/**
 * 类作用描述
 * 三基色灯状态界面
 */
public class RGBLightView extends BottomView {

    private HSVPicker colorPicker;
    private SeekBar seekBar;

    private Device device;
    /**
     * Full 8-digit status as last sent or received.
     */
    private String sta;
    /**
     * Status at opening, resent by the cancel button.
     */
    private String preSta;
    /**
     * Brightness as two hex digits, kept apart so that colour changes keep the current brightness.
     */
    private String light;
    private final String TAG = "dev's logRGBLightView";
    private Context context;

    private ImageView iv_color1, iv_color2, iv_color3, iv_color4, iv_color5, iv_color6;
    private TextView btn_ensure, btn_cancel;

    private View view;

    private MyBroadcastReceiver bcReceiver;

    public RGBLightView(Context context, Device mdevice) {
        super(context, R.style.BottomViewTheme_Defalut, R.layout.layout_rgb_light);
        this.context = context;
        device = mdevice;
        setAnimation(R.style.BottomToTopAnim);
        showBottomView(true);

        view = getView();

        seekBar=view.findViewById(R.id.sb_light);
        colorPicker = view.findViewById(R.id.color_picker);
        iv_color1=view.findViewById(R.id.color1);
        iv_color2=view.findViewById(R.id.color2);
        iv_color3=view.findViewById(R.id.color3);
        iv_color4=view.findViewById(R.id.color4);
        iv_color5=view.findViewById(R.id.color5);
        iv_color6=view.findViewById(R.id.color6);
        btn_ensure=view.findViewById(R.id.btn_ensure);
        btn_cancel=view.findViewById(R.id.btn_cancel);

        iv_color1.setOnClickListener(clickListener);
        iv_color2.setOnClickListener(clickListener);
        iv_color3.setOnClickListener(clickListener);
        iv_color4.setOnClickListener(clickListener);
        iv_color5.setOnClickListener(clickListener);
        iv_color6.setOnClickListener(clickListener);
        btn_ensure.setOnClickListener(clickListener);
        btn_cancel.setOnClickListener(clickListener);

        // A missing or malformed status falls back to all zeros: black at brightness 00.
        if (mdevice.getSta() == null || mdevice.getSta().length() != 8 || mdevice.getSta().equals("null")) {
            sta = "00000000";
            preSta = "00000000";
        } else {
            sta = mdevice.getSta();
            preSta = mdevice.getSta();
        }

        // Color.parseColor needs the leading '#', e.g. "ff8000" becomes "#ff8000". It throws
        // IllegalArgumentException for non-hex characters.
        String color= "#"+sta.substring(0, 6);

        Log.i(TAG, "color == "+color);
        colorPicker.findRGB(Color.parseColor(color));

        light = sta.substring(6, 8);
        // Maps 0–255 to a 0–100 scale, e.g. "80" = 128 gives 128*100/255.0 = 50.2, truncated to
        // 50.
        seekBar.setProgress((int) (Integer.parseInt(light, 16) * 100 / 255.0));
        seekBar.setOnSeekBarChangeListener(seekbarListener);
        colorPicker.setSelectListener(new HSVPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int index, int r, int g, boolean fromTouchSelect) {
                // Only selections flagged as coming from touch send a command.
                if (fromTouchSelect){
                    // The int passed as index is split into channels, and each is padded to two
                    // digits, e.g. r=10, g=255, b=0 gives "0aff00".
                    String color = change(Color.red(index)) +change(Color.green(index))+ change(Color.blue(index));
                    Log.i(TAG, "color == "+color);

                    sta = color + light;
                    DeviceControlUtils.setByStatus(device, sta);
                }
            }
        });
        bcReceiver = new MyBroadcastReceiver();
        IntentFilter bcFilter = new IntentFilter();
        bcFilter.addAction(ConstantUtils.ACTION_NAME.PUSH_DEV_STA);
        BroadcastUtils.registerReceiver(bcReceiver, bcFilter);
    }

    /**
     * Progress changes are ignored while dragging, so one drag sends one command, on release.
     */
    private SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Inverse of the load mapping: progress 50 gives 127.5, truncated to 127 = "7f";
            // progress 3 gives 7 = "7", padded below to "07".
            light = Integer.toHexString((int) (seekBar.getProgress()*255/100.0));
            if (light.length() == 1) {
                light = "0" + light;
            }
            // Keeps the six colour digits and replaces only the brightness.
            sta = sta.substring(0, 6) + light;
            DeviceControlUtils.setByStatus(device, sta);
        }
    };



    public class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String dev_id = intent.getStringExtra("dev_id");
            String mSta = intent.getStringExtra("sta");
            // Pushes for other devices are ignored.
            if (device.getDev_id().equals(dev_id)) {
                // A two-character push carries only brightness. It is padded with six zeros so the
                // colour parse below still finds six digits, while sta keeps its earlier value.
                if (mSta.length() == 2) {
                    //只返回亮度值
                    light = mSta;
                    mSta = "000000" + light;
                } else {
                    light = mSta.substring(6, 8);
                    sta = mSta;
                }
                String color= "#"+ mSta.substring(0, 6);

                colorPicker.findRGB(Color.parseColor(color));
                seekBar.setProgress((int) (Integer.parseInt(light, 16) * 100 / 255.0));
            }
        }
    }


    @Override
    public void dismissBottomView() {
        super.dismissBottomView();
        if (bcReceiver != null) {
            BroadcastUtils.unregisterReceiver(bcReceiver);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.color1:
                case R.id.color2:
                case R.id.color3:
                case R.id.color4:
                case R.id.color5:
                case R.id.color6:
                    // Each swatch's tag is read as "#rrggbb…": characters 1–6 give the colour,
                    // e.g. "#00ff00" plus light "80" gives "00ff0080".
                    sta = view.getTag().toString().substring(1, 7) + light;
                    DeviceControlUtils.setByStatus(device, sta);
                    break;

                case R.id.btn_ensure:
                    dismissBottomView();
                    break;
                case R.id.btn_cancel:
                    // Restores the device to the status it had when the sheet opened, then closes
                    // the sheet.
                    DeviceControlUtils.setByStatus(device, preSta);
                    dismissBottomView();
                    break;
                default:
            }
        }
    };

    /**
     * Pads to at least two hex digits. Colour channels from Color.red/green/blue are 0–255, so
     * they always come out as exactly two.
     */
    public String change(int i){
        String result = Integer.toHexString(i);
        if (result.length() < 2) {
            result = "0" + result;
        }
        return result;
    }
}
