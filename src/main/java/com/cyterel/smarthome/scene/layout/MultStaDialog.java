/*
 * Lets the user tick "open", "close" or both as trigger states for one entry and returns the
 * result as a short state string. The four-argument constructor stores the incoming state, a
 * position and a device type. onCreate sets the labels from the type, ticks boxes from the state,
 * and then locks out one box for some types. The open and close flags hold the selection while the
 * dialog is showing. Confirm turns them back into "01", "00", "all" or null and passes that with
 * the unchanged position to the listener.
 */
package com.cyterel.smarthome.scene.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public class MultStaDialog extends AlertDialog  {
    private Context context;
    private TextView tv_open;
    private TextView tv_close;
    private RelativeLayout rl_open;
    private RelativeLayout rl_close;
    private ImageView iv_open;
    private ImageView iv_close;
    private TextView btn_confirm;
    private TextView btn_cancel;
    /**
     * Incoming and outgoing selection: "01" means open only, "00" close only and "all" both.
     * Confirm overwrites it from the two flags.
     */
    private String sta;
    /**
     * Never read by the dialog. It is handed back through onOk so the caller can tell which entry
     * the result belongs to.
     */
    private int position;
    /**
     * open and close mirror the two boxes. Only the select, unselect and off helpers change them,
     * and confirm reads them to build sta.
     */
    private boolean open;
    private boolean close;
    private String type;
    private TextView tv_dialog_title;


    public MultStaDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Only this constructor sets sta, position and type, all of which onCreate reads. type must
     * not be null, since contains and equals are called on it.
     */
    public MultStaDialog(Context context,String sta,int position,String type) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.sta = sta;
        this.position = position;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mul_sta);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        tv_open = findViewById(R.id.tv_open);
        tv_close = findViewById(R.id.tv_close);
        rl_open = findViewById(R.id.rl_open);
        rl_close = findViewById(R.id.rl_close);
        iv_open = findViewById(R.id.iv_open_box);
        iv_close = findViewById(R.id.iv_close_box);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        // Any type containing "AF" or "AQ" gets the open/close work labels. Otherwise "ZT_RTGY"
        // gets the someone/no-one labels, and every other type gets the open/close trigger labels.
        if (type.contains("AF")||type.contains("AQ")){
            tv_dialog_title.setText(R.string.rf_sta_chose);
            tv_open.setText(R.string.open_work);
            tv_close.setText(R.string.close_work);
        } else {
            if (type.equals("ZT_RTGY")){
                tv_dialog_title.setText(R.string.device_sta_chose);
                tv_open.setText(R.string.someone_in_trigger);
                tv_close.setText(R.string.no_one_in_trigger);
            } else {
                tv_dialog_title.setText(R.string.device_sta_chose);
                tv_open.setText(R.string.open_trigger);
                tv_close.setText(R.string.close_trigger);
            }
        }
        // Any state other than "01", "00" or "all", including null from an earlier confirm, clears
        // both boxes.
        if ("01".equals(sta)) {

            openSelect();

        } else if ("00".equals(sta)) {
            closeSelect();
        } else if ("all".equals(sta)) {
            openSelect();
            closeSelect();
        } else {
            openUnSelect();
            closeUnSelect();
        }
        // Runs after the initial ticking so it overrides it. For a type containing "AQ_" the close
        // box is forced off even when sta was "00" or "all", so with sta "all" an untouched
        // confirm returns "01". Types containing "AF_YK_" or "AF_ZB_YK_" get the same treatment
        // for the open box.
        if (type.contains("AQ_")){
            closeOff();
        } else if (type.contains("AF_YK_") || type.contains("AF_ZB_YK_")) {
            openOff();
        }
        btn_confirm.setOnClickListener(listener);
        btn_cancel.setOnClickListener(listener);
        // The row locked out above gets no click listener, so its flag stays false for the life of
        // the dialog.
        if (!type.contains("AQ_"))
            rl_close.setOnClickListener(listener);
        if (!type.contains("AF_YK_") && !type.contains("AF_ZB_YK_"))
            rl_open.setOnClickListener(listener);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.btn_confirm:
                    // Example: open ticked and close not gives "01"; both ticked gives "all";
                    // neither ticked gives null.
                    if (open && close)
                        sta = "all";
                    else if (open && !close)
                        sta = "01";
                    else if (close && !open)
                        sta = "00";
                    else sta = null;
                    // Without a listener the choice is dropped, but the dialog still dismisses.
                    if (multStaOKListener != null)
                        multStaOKListener.onOk(sta,position);
                    dismiss();
                    break;
                case R.id.rl_open:
                    if (open)
                        openUnSelect();
                    else openSelect();
                    break;
                case R.id.rl_close:
                    if (close)
                        closeUnSelect();
                    else closeSelect();
                    break;
            }
        }
    };


    /**
     * Any key, not only back, dismisses the dialog before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        dismiss();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Selecting changes only the box image and the flag, while the unselect helpers also reset the
     * label color.
     */
    public void openSelect() {
        iv_open.setBackgroundResource(R.drawable.chose_box_sel);
        open = true;
    }

    public void openUnSelect() {
        tv_open.setTextColor(Color.parseColor("#4c4c4c"));
        iv_open.setBackgroundResource(R.drawable.chose_box_def);
        open = false;
    }

    public void closeSelect() {
        iv_close.setBackgroundResource(R.drawable.chose_box_sel);
        close = true;
    }

    /**
     * Besides clearing the box and flag, it shades the row background and resets the label color
     * for a row that gets no click listener.
     */
    public void closeOff(){
        rl_close.setBackgroundColor(Color.parseColor("#b3b3b3"));
        tv_close.setTextColor(Color.parseColor("#4c4c4c"));
        iv_close.setBackgroundResource(R.drawable.chose_box_def);
        close = false;
    }

    public void openOff(){
        rl_open.setBackgroundColor(Color.parseColor("#b3b3b3"));
        tv_open.setTextColor(Color.parseColor("#4c4c4c"));
        iv_open.setBackgroundResource(R.drawable.chose_box_def);
        open = false;
    }

    public void closeUnSelect() {
        tv_close.setTextColor(Color.parseColor("#4c4c4c"));
        iv_close.setBackgroundResource(R.drawable.chose_box_def);
        close = false;
    }

    public interface MultStaOKListener {
        void onOk(String sta, int position);
    }

    private MultStaOKListener multStaOKListener;

    public void setMultStaOKListener(MultStaOKListener multStaOKListener) {
        this.multStaOKListener = multStaOKListener;
    }
}
