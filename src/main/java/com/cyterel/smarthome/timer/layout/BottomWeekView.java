/*
 * Shows a bottom sheet with the seven weekdays, which the user toggles, and converts between that
 * selection and a week string. The week string lists day indexes from 0 (Sunday) to 6, separated
 * by ";", with consecutive runs written as "start-end"; "*" stands for no selection. The
 * constructor shows the sheet, preselects days parsed from the given week, and wires the buttons.
 * Ensure encodes the selection with makeDate and hands it to SetWeekListener, and the date row
 * instead opens ChoseDateActivity for a result.
 */
package com.cyterel.smarthome.timer.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.timer.activity.ChoseDateActivity;
import com.cyterel.smarthome.timer.entity.Day;

import java.util.ArrayList;
import java.util.List;

public class BottomWeekView {

    private Context context;

    private BottomView bottomView;
    private View view;
    private TextView btn_ensure;
    private TextView btn_cancle;

    /**
     * date is only forwarded to ChoseDateActivity under the key "date". week is the encoded
     * selection the sheet starts from.
     */
    private String date;
    private String week;

    private List<Day> datas;
    private ListView lv_week_list;

    private RelativeLayout rl_date;


    //监听
    private SetWeekListener setWeekListener;

    public BottomWeekView(Context context, String week, String date) {
        this.context = context;
        this.week = week;
        this.date = date;
        Log.i("abc", "week == " + week + "data == " + date);

        // The sheet is shown before its content is wired. The adapter already exists here, because
        // field initializers run before the constructor body.
        bottomView = new BottomView(this.context, R.style.BottomViewTheme_Transparent, R.layout.layout_buttom_week_list);
        //设置动画
        bottomView.setAnimation(R.style.BottomToTopAnim);
        //显示
        bottomView.showBottomView(true);
        view = bottomView.getView();

        // Must run before the list gets its adapter, because getCount reads datas.
        initDatas();

        btn_ensure = (TextView) view.findViewById(R.id.btn_ensure);
        btn_cancle = (TextView) view.findViewById(R.id.btn_cancel);

        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != setWeekListener) {
                    // With no listener set, the selection is dropped but the sheet still closes.
                    // setWeekListener can be called after the constructor, because the listener is
                    // read only at click time.
                    setWeekListener.setWeek(makeDate(datas));
                }
                bottomView.dismissBottomView();
            }
        });

        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismissBottomView();
            }
        });

        lv_week_list = (ListView)view.findViewById(R.id.lv_week_list);
        lv_week_list.setAdapter(adapter);

        lv_week_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap flips that day's flag, and the dot is then redrawn from it.
                if(datas.get(position).isSelect()){
                    datas.get(position).setSelect(false);
                }else{
                    datas.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        rl_date = (RelativeLayout)view.findViewById(R.id.rl_date);
        rl_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BottomWeekView.this.context, ChoseDateActivity.class);
                intent.putExtra("date", BottomWeekView.this.date);
                ((Activity) BottomWeekView.this.context).startActivityForResult(intent, 2);
                bottomView.dismissBottomView();
            }
        });
    }


    /**
     * The list order fixes the encoding: index 0 is Sunday and index 6 is Saturday. A parsed index
     * outside 0 to 6 throws IndexOutOfBoundsException.
     */
    public void initDatas(){
        datas = new ArrayList<>();
        datas.add(new Day(context.getString(R.string.sunday)));
        datas.add(new Day(context.getString(R.string.monday)));
        datas.add(new Day(context.getString(R.string.tuesday)));
        datas.add(new Day(context.getString(R.string.wednesday)));
        datas.add(new Day(context.getString(R.string.thursday)));
        datas.add(new Day(context.getString(R.string.friday)));
        datas.add(new Day(context.getString(R.string.saturday)));

        if(!week.equals("*")){
            List<Integer> selectList = getList(week);
            for(int i = 0; i<selectList.size(); i++){
                datas.get(selectList.get(i)).setSelect(true);
            }
        }

    }

    /**
     * Trace for Sunday, Monday, Tuesday and Thursday selected (indexes 0, 1, 2, 4): start=0; i=1
     * gives 1-0==1, so limite=2 and end=1; i=2 gives 2-0==2, so limite=3 and end=2; i=4 gives 4-0
     * != 3, so ";0-2" is appended and start=end=4. After the loop start==end appends ";4", and the
     * result is "0-2;4".
     */
    public String makeDate(List<Day> selectList){

        if(selectList.size() == 0){
            return "*";
        }

        String date = "";

        // start and end bound the current run of selected days, and limite is the distance the
        // next day must have from start to extend that run.
        int start = -1;
        int end = -1;
        int limite = 1;

        for(int i=0; i<selectList.size(); i++){
            if(selectList.get(i).isSelect()){
                if(start == -1){
                    start = i;
                    end = start;
                }else if(i - start == limite){
                    limite ++;
                    end = i;
                }else{
                    if(limite == 1){
                        date += ";" + start;
                    }else{
                        date += ";" + start + "-" + end;
                    }
                    start = i;
                    end = start;
                    limite = 1;
                }
            }
        }
        // No day was selected, so the result matches an empty list.
        if(start == -1 && end == -1){
            return "*";
        }else if(start == end){
            date += ";" + start;
        }else{
            date += ";" + start + "-" + end;
        }

        Log.i("abc", "date == " + date);
        if(date == null || date.equals("")){
            return "*";
        }

        // Drops the leading ";" that every appended part begins with.
        return date.substring(1, date.length());
    }

    /**
     * Inverse of makeDate: "0-2;4" yields [0, 1, 2, 4]. A part with nothing before "-", such as
     * "-3", starts at 0. An empty or non-numeric part, including one left by a trailing ";",
     * throws NumberFormatException.
     */
    public List<Integer> getList(String weeks){
        List<Integer> list = new ArrayList<>();
        while(weeks.contains(";")){
            String item = weeks.substring(0, weeks.indexOf(";"));
            weeks = weeks.substring(weeks.indexOf(";") + 1, weeks.length());
            if(item.contains("-")){
                int start = 0;
                if(item.indexOf("-") != 0){
                    start = Integer.valueOf(item.substring(0, item.indexOf("-")));
                }
                int end = Integer.valueOf(item.substring(item.indexOf("-") + 1, item.length()));
                for (int m=start; m<=end; m++){
                    list.add(m);
                }
            }else{
                list.add(Integer.valueOf(item));
            }
        }
        // The loop ends once no ";" remains, so the last part is parsed here using the same rules.
        if(weeks.contains("-")){
            int start = 0;
            if(weeks.indexOf("-") != 0){
                start = Integer.valueOf(weeks.substring(0, weeks.indexOf("-")));
            }
            int end = Integer.valueOf(weeks.substring(weeks.indexOf("-") + 1, weeks.length()));
            for (int m=start; m<=end; m++){
                list.add(m);
            }
        }else{
            list.add(Integer.valueOf(weeks));
        }
        return list;
    }

    public void setWeekListener(SetWeekListener setWeekListener) {
        this.setWeekListener = setWeekListener;
    }

    public interface SetWeekListener{
        public void setWeek(String week);
    }

    /**
     * Reads datas directly, so rows show the current selection flags after each
     * notifyDataSetChanged.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A new row stores its ViewHolder as the view's tag, and a recycled row gets it back
            // from there.
            if(convertView == null){
                view = LayoutInflater.from(context).inflate(R.layout.item_with_dot, null);
                holder = new ViewHolder(view);
            }else{
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            Day day = datas.get(position);
            holder.tv_day.setText(day.getName());
            holder.tv_day.setTextColor(Color.parseColor("#777777"));
            if(day.isSelect()){
                holder.iv_select_dot.setVisibility(View.VISIBLE);
            }else{
                holder.iv_select_dot.setVisibility(View.GONE);
            }
            // The divider image is hidden on every row.
            holder.line.setVisibility(View.GONE);
            return view;
        }
    };

    /**
     * Caches a row's three views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_day;
        ImageView iv_select_dot;
        ImageView line;

        public ViewHolder(View view) {
            tv_day = (TextView) view.findViewById(R.id.tv_item_name);
            iv_select_dot = (ImageView) view.findViewById(R.id.iv_select_dot);
            line = (ImageView) view.findViewById(R.id.line);
            view.setTag(this);
        }
    }
}
