/*
 * Shows a bottom sheet with two hour pickers and turns the chosen hour span into a time-condition
 * JSON string, which it hands to the registered listener. The constructor inflates the sheet,
 * shows it at once and wires both buttons to one shared click listener. It then fills the pickers,
 * whose selection callbacks write the shared begin and end fields. The confirm handler reads those
 * fields, checks the span, fills the template and closes the sheet. Both fields start at "00", so
 * confirming without moving either picker is rejected.
 */
package com.cyterel.smarthome.scene.layout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.PickerView3;

import java.util.ArrayList;

public class TimeConditionLayout {
    private Context context;
    private BottomView bottomView;
    private View view;
    private TextView btn_ensure;
    private TextView btn_cancle;
    private PickerView3 pv_begin_picker;
    private PickerView3 pv_end_picker;
    private String begin;
    private String end;
    /**
     * Template whose [sta] and [note] placeholders the confirm handler replaces by plain string
     * substitution; every other field stays exactly as written here.
     */
    private String con= "{\"type\":\"time\",\"mac\":\"\",\"port\":\"\",\"sta\":\"[sta]\",\"dev_mc\":\"\",\"note\":\"[note]\",\"pic\":\"\",\"dev_type\":\"\"}";
    private String sta;
    private String note;
    private AddTimeListener addTimeListener;
    public TimeConditionLayout(Context context){
        this.context=context;
        bottomView = new BottomView(context,
                R.style.BottomViewTheme_Defalut,
                R.layout.layout_time_condition);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        view =bottomView.getView();
        btn_ensure=view.findViewById(R.id.btn_ensure);

        btn_cancle=view.findViewById(R.id.btn_cancel);
        btn_ensure.setOnClickListener(listener);
        btn_cancle.setOnClickListener(listener);
        pv_begin_picker=view.findViewById(R.id.pv_begin_picker);
        pv_end_picker=view.findViewById(R.id.pv_end_picker);
        // These defaults match index 0, which initTimePicker selects below, so both fields hold a
        // parsable value before any picker callback has run.
        begin="00";
        end="00";
        initTimePicker(0,0);
    }
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_ensure:
                    // The end hour must be strictly later than the begin hour; for example, begin
                    // "08" with end "08" shows the toast and returns, leaving the sheet open.
                    if(Integer.valueOf(begin)>=Integer.valueOf(end)){
                        Toast.makeText(context,R.string.time_unreasonable,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(Integer.valueOf(begin)==Integer.valueOf(end)){
                        sta=Integer.valueOf(begin)+"-"+Integer.valueOf(end);
                        note=Integer.valueOf(begin)+":00 -- "+(Integer.valueOf(begin)+1)+":00";
                    }else{
                        // Integer.valueOf drops the zero padding, so begin "08" and end "17" give
                        // sta "8-17" and note "8:00 -- 17:00".
                        sta=Integer.valueOf(begin)+"-"+Integer.valueOf(end);
                        note=Integer.valueOf(begin)+":00 -- "+Integer.valueOf(end)+":00";
                    }
                    String data=con.replace("[sta]",sta);
                    data=data.replace("[note]",note);
                    // With no listener set the built string is discarded, but the sheet still
                    // closes.
                    if(addTimeListener!=null){
                        addTimeListener.addTime(data);
                    }
                    bottomView.dismissBottomView();
                    break;
                case R.id.btn_cancel:
                    bottomView.dismissBottomView();
                    break;
            }
        }
    };
    //初始化小时选择器
    private void initTimePicker(int month,int day){
        ArrayList<String> beginHour =new ArrayList<>();
        ArrayList<String> endHour =new ArrayList<>();
        for (int i = 0; i <24; i++) {
            if(i<10){
                beginHour.add("0"+i);
            }else {
                beginHour.add(""+i);
            }
        }
        for (int i = 0; i <25; i++) {
            if(i<10){
                endHour.add("0"+i);
            }else {
                endHour.add(""+i);
            }
        }
        pv_begin_picker.setData(beginHour);
        // Each selection overwrites the shared field that the confirm handler reads.
        pv_begin_picker.setOnSelectListener(new PickerView3.onSelectListener() {
            @Override
            public void onSelect(String text) {
                begin=text;
            }
        });
        pv_begin_picker.setSelected(month);
        pv_end_picker.setData(endHour);
        pv_end_picker.setOnSelectListener(new PickerView3.onSelectListener() {
            @Override
            public void onSelect(String text) {
                end=text;
            }
        });
        pv_end_picker.setSelected(day);
    }
    /**
     * The listener has to be set before the user confirms, or the result is lost.
     */
    public void setAddTimeListener(AddTimeListener addTimeListener){
        this.addTimeListener = addTimeListener;
    }
    public interface AddTimeListener{
        public void addTime(String data);
    }
}
