/*
 * Builds a bottom sheet with open, close and stop buttons for a curtain device, and sends a fixed
 * status code to the device on each press. The sheet is a BottomView held in a field rather than
 * extended. The button icons come from drawables named after the device picture, or are loaded
 * remotely when either drawable is missing.
 */
package com.cyterel.smarthome.device.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

public class CurtainView2 {
    private  final  String TAG="xyz's logCurtainView";
    private Context context;
    private BottomView bottomView;
    private View view;
    private Device device;
    private LinearLayout open,close,stop;
    public CurtainView2(Context context, Device mdevice){
        this.context=context;
        this.device=mdevice;
        bottomView=new BottomView(this.context, R.style.BottomViewTheme_Defalut, R.layout.layout_curtain2);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        view=bottomView.getView();
        open=((LinearLayout)view.findViewById(R.id.open));
        close=((LinearLayout)view.findViewById(R.id.close));
        stop=((LinearLayout)view.findViewById(R.id.stop));
        // Names are lowercased before lookup because Android resource names are lowercase.
        // getIdentifier returns 0 for a name with no drawable, which is what the check below
        // tests.
        String imgSelName=device.getPic()+ "_SEL";
        String imgOnName = device.getPic() + "_ON";
        int imgSelResId = MyApplication.getInstance().getResources().getIdentifier(imgSelName.toLowerCase(), "drawable", MyApplication.getInstance().getPackageName());
        int imgOnResId = MyApplication.getInstance().getResources().getIdentifier(imgOnName.toLowerCase(), "drawable", MyApplication.getInstance().getPackageName());
        // no local drawables for this picture: load the images remotely
        if (imgSelResId == 0 || imgOnResId == 0) {
            String selUrl = "http://img.example/jsimg/android/phone/"+imgSelName.toLowerCase()+".png";
            // Glide shows the bundled horizontal-curtain image while loading and if the load
            // fails. Each icon is the first child of its button layout.
            Glide.with(context).load(selUrl).placeholder(R.drawable.cl_hor_on).error(R.drawable.cl_hor_on).into(((ImageView)open.getChildAt(0)));
            String onUrl = "http://img.example/jsimg/android/phone/"+imgSelName.toLowerCase()+".png";
            Glide.with(context).load(onUrl).placeholder(R.drawable.cl_hor_off).error(R.drawable.cl_hor_off).into(((ImageView)close.getChildAt(0)));
        }
        else {
            ((ImageView)open.getChildAt(0)).setImageResource(imgOnResId);
            ((ImageView)close.getChildAt(0)).setImageResource(imgSelResId);
        }
        // Open, close and stop share one listener that dispatches on the view id.
        open.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
        stop.setOnClickListener(clickListener);

    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Open sends "00", stop "01" and close "02". The sheet stays open after a press, so
            // several commands can be sent in a row.
            switch (v.getId()){
            case R.id.open:
                DeviceControlUtils.setByStatus(device, "00");
                break;
                case R.id.close:
                    DeviceControlUtils.setByStatus(device, "02");
                 break;
                case R.id.stop:
                    DeviceControlUtils.setByStatus(device, "01");
                break;
            }
        }
    };
}
