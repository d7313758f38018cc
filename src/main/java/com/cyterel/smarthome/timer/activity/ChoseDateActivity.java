/*
 * Lets the user pick months and days of the month from two grids and returns them as one
 * "months,days" string. initList parses the incoming "date" extra through getList into selection
 * flags on two shared lists of Day items, which both adapters render. Taps flip those flags.
 * getMaxDay recomputes how many days are shown from the selected months, and DayAdapter hides and
 * clears the days beyond that limit as it draws them. On confirm, makeDate folds each list back
 * into ranges such as "1-3;5", with a full range written as "*". The result comes back with code 1
 * and the string, or with code 0 and no data on back.
 */
package com.cyterel.smarthome.timer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.BaseActivity;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.timer.adapter.MonthAdapter;
import com.cyterel.smarthome.timer.entity.Day;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChoseDateActivity extends BaseActivity {

    private ImageView btn_back;
    private RecyclerView rcv_month;
    private GridView gv_day_list;
    private ImageView btn_ok;
    private String date;
    private TextView tv_select_all;
    private TextView tv_day_select_all;
    private MonthAdapter monthAdapter;
    private DayAdapter dayAdapter;
    private List<Day> months,days;
    /**
     * Count of day cells shown in the grid; getMaxDay recomputes it whenever the month selection
     * changes, and it is 31 when no month is selected.
     */
    private int maxDay = 31;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_date);
        // Expected as "months,days" such as "1-3;5,10" or "*,*"; initList dereferences it without
        // a null check.
        date = this.getIntent().getStringExtra("date");
        btn_back = findViewById(R.id.btn_back);
        btn_ok = findViewById(R.id.btn_ok);
        rcv_month = findViewById(R.id.rcv_month);
        tv_select_all = findViewById(R.id.tv_select_all);
        tv_day_select_all = findViewById(R.id.tv_day_select_all);
        gv_day_list = findViewById(R.id.gv_day_list);
        btn_back.setOnClickListener(listener);
        btn_ok.setOnClickListener(listener);
        tv_select_all.setOnClickListener(listener);
        tv_day_select_all.setOnClickListener(listener);
        initList();

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为横向排列
        rcv_month.setLayoutManager(layoutManager);
        monthAdapter = new MonthAdapter(context, months);

        dayAdapter=new DayAdapter(days);
        rcv_month.setAdapter(monthAdapter);
        gv_day_list.setAdapter(dayAdapter);
        monthAdapter.setOnItemClickListener(new MonthAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // getMaxDay runs before the redraws so that the day grid applies the new limit
                // while drawing.
                if(months.get(position).isSelect()){
                    months.get(position).setSelect(false);
                }else {
                    months.get(position).setSelect(true);
                }
                getMaxDay();
                monthAdapter.notifyDataSetChanged();
                dayAdapter.notifyDataSetChanged();
                // Only the first 12 entries are checked, which is the whole month list.
                if (checkAll(months,12)){
                    tv_select_all.setText(R.string.cancel);
                }else {
                    tv_select_all.setText(R.string.select_all);
                }
            }
        });

        gv_day_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (days.get(position).isSelect()){
                    days.get(position).setSelect(false);
                }else {
                    days.get(position).setSelect(true);
                }
                dayAdapter.notifyDataSetChanged();
                // Only the first maxDay days are checked, so with just February selected (maxDay
                // 28 or 29) the hidden days 30 and 31 do not block the label from switching.
                if (checkAll(days,maxDay)){
                    tv_day_select_all.setText(R.string.cancel);
                }else {
                    tv_day_select_all.setText(R.string.select_all);
                }
            }
        });
    }
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_back:
                    ChoseDateActivity.this.setResult(0);
                    ChoseDateActivity.this.finish();
                    break;
                case R.id.btn_ok:

                    String month,day;
                    // makeDate gives "1-12" only when every month is selected, and that case
                    // collapses to "*". For example, months 1, 2, 3 and 5 with all days give
                    // "1-3;5,*".
                    if(makeDate(months).equals("1-12")){
                        month="*";
                    }else {
                        month=makeDate(months);
                    }
                    if(makeDate(days).equals("1-31")){
                        day="*";
                    }else {
                        day=makeDate(days);
                    }
                    String date_str = month + ","+day;
                    Log.i("abc","date == "+date_str);
                    Intent intent = new Intent();
                    intent.putExtra("date",date_str);
                    ChoseDateActivity.this.setResult(1,intent);
                    ChoseDateActivity.this.finish();
                    break;
                case R.id.tv_day_select_all:
                    // The label text doubles as the toggle state. Select-all marks only indexes
                    // below maxDay, so hidden days stay off.
                    if(tv_day_select_all.getText().equals(getString(R.string.select_all))){
                        for (int i = 0; i < days.size(); i++) {
                            if (i < maxDay)
                                days.get(i).setSelect(true);
                        }
                        tv_day_select_all.setText(R.string.cancel);
                    }else{
                        // Deselect clears all 31 days, including hidden ones.
                        for (int i = 0; i < days.size(); i++) {
                            days.get(i).setSelect(false);
                        }
                        tv_day_select_all.setText(R.string.select_all);
                    }
                    dayAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_select_all:
                    if(tv_select_all.getText().equals(getString(R.string.select_all))){
                        for (int i = 0; i < months.size(); i++) {
                            months.get(i).setSelect(true);
                        }
                        tv_select_all.setText(getString(R.string.cancel));
                    }else{
                        for (int i = 0; i < months.size(); i++) {
                            months.get(i).setSelect(false);
                        }
                        tv_select_all.setText(R.string.select_all);
                    }
                    // Month flags changed in bulk, so the visible day limit is recomputed before
                    // the redraw.
                    getMaxDay();
                    monthAdapter.notifyDataSetChanged();
                    dayAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    /**
     * Builds 12 month items named "1" to "12" and 31 day items named "1" to "31", all unselected.
     * "*,*" leaves them that way, while "*" on only one side selects that whole list. Other parts
     * are expanded by getList and used as value minus 1 indexes, so they must lie in 1 to 12 or 1
     * to 31. For example, "1-3;5,10" selects months 1, 2, 3 and 5 and day 10.
     */
    public void initList(){
        Log.i("abc","date == "+date);
        months = new ArrayList<>();
        for (int i = 1; i <=12 ; i++) {
            months.add(new Day(i+""));
        }
        days = new ArrayList<>();
        for (int i = 1; i <=31 ; i++) {
            days.add(new Day(i+""));
        }
        if(!date.equals("*,*")){
            String qian = date.substring(0,date.indexOf(","));
            if (qian.equals("*")){
                for (int i = 0; i < 12; i++) {
                    months.get(i).setSelect(true);
                }
            }else {
                qian=date.substring(0,date.indexOf(","));
                List<Integer> months1 = getList(qian);
                for (int i = 0; i <months1.size() ; i++) {
                    months.get(months1.get(i)-1).setSelect(true);
                }
            }
            String hou = date.substring(date.indexOf(",")+1,date.length());
            if (hou.equals("*")){
                for (int i = 0; i < 31; i++) {
                    days.get(i).setSelect(true);
                }
            }else {
                hou=date.substring(date.indexOf(",")+1,date.length());
                List<Integer> days1 = getList(hou);
                for (int i = 0; i <days1.size() ; i++) {
                    days.get(days1.get(i)-1).setSelect(true);
                }
            }
        }
        getMaxDay();
    }

    /**
     * Walks the list in order and collapses consecutive selected values into runs. first is the
     * run start, last its end and count its length, and a value extends the run only when it
     * equals first plus count. For selections 1, 2, 3 and 5: the run grows to 1 to 3, then 5
     * breaks it and appends ";1-3", and after the loop ";5" is appended. Stripping the leading ";"
     * gives "1-3;5". An empty list or no selection returns "*".
     */
    public String makeDate(List<Day> dates){
        if(dates.size()==0)
            return "*";
        String a="";
        int first = -1;
        int last = -1;
        int count = 1;
        int i = 0;
        for(i = 0;i<dates.size();i++){
            if(dates.get(i).isSelect()){
                int val = Integer.valueOf(dates.get(i).getName());
                if(first==-1){
                    first=val;
                    last=first;
                }else if(val-first==count){
                    last=val;
                    count++;
                }else{
                    if(count==1){
                        a+=";"+first;
                    }else{
                        a+=";"+first+"-"+last;
                    }
                    first=val;
                    last=first;
                    count=1;
                }
            }
        }
        // first is still -1 only when no item was selected.
        if(first==-1 && last==-1){
            return "*";
        }else{
            if(first==last){
                a+=";"+first;
            }else{
                a+=";"+first+"-"+last;
            }
        }
        Log.i("abc","date == "+a);
        if (a ==null || a.equals(""))
            return "*";
        return a.substring(1,a.length());
    }

    /**
     * Splits the text on ";" and expands each piece: "a-b" adds a through b inclusive, and a plain
     * number adds itself. A piece beginning with "-" starts its range at 0. The text after the
     * last ";" is handled after the loop. For example, "1-3;5" gives [1, 2, 3, 5]. A non-numeric
     * piece makes Integer.valueOf throw NumberFormatException.
     */
    public List<Integer> getList(String date){
        Log.i("abc",date);
        List<Integer> result = new ArrayList<>();
        while (date.contains(";")){
            String tem = date.substring(0,date.indexOf(";"));
            date = date.substring(date.indexOf(";")+1,date.length());
            if(tem.contains("-")){
                int first = 0;
                if (tem.indexOf("-")!=0){
                    first= Integer.valueOf(tem.substring(0,tem.indexOf("-")));
                }
                int last = Integer.valueOf(tem.substring(tem.indexOf("-")+1,tem.length()));
                for (int i = first; i <=last ; i++) {
                    result.add(i);
                }
            }else {
                result.add(Integer.valueOf(tem));
            }
        }
        if(date.contains("-")){
            int first = 0;
            if(date.indexOf("-")!=0){
                first= Integer.valueOf(date.substring(0,date.indexOf("-")));
            }
            int last = Integer.valueOf(date.substring(date.indexOf("-")+1,date.length()));
            for (int i = first; i <=last ; i++) {
                result.add(i);
            }
        }else {
            result.add(Integer.valueOf(date));
        }
        return result;
    }
    /**
     * maxDay becomes the longest length among the selected months, indexed from 0. Index 1
     * (February) counts 29 days when the current year divides by 4 and 28 otherwise. Indexes 3, 5,
     * 8 and 10 (April, June, September, November) count 30, and the rest count 31. For example,
     * February plus April gives 30, and no selection leaves 0, which is then reset to 31.
     */
    public void getMaxDay(){
        if (months == null || months.size() == 0) {
            maxDay = 31;
        } else {
            maxDay = 0;
            for (int i = 0; i < months.size(); i++) {
                if (months.get(i).isSelect()) {
                    if(i == 1) {
                        // The year comes from the device clock, formatted with the default locale
                        // and time zone.
                        int beijingYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
                        if (beijingYear % 4 == 0){
                            if(29 > maxDay){
                                maxDay = 29;
                            }
                        }else {
                            if(28 > maxDay){
                                maxDay = 28;
                            }
                        }
                    }else if(i == 3 || i == 5 || i == 8 || i == 10 ){
                        if (30 > maxDay) {
                            maxDay = 30;
                        }
                    } else {
                        if(31 > maxDay){
                            maxDay = 31;
                        }
                    }
                }
            }
        }
        if (maxDay==0){
            maxDay = 31;
        }
        Log.i("new log","max day == "+maxDay);
    }
    /*
    * 判断是否全部选中
    * */
    public boolean checkAll(List<Day> list,int i){
        for (int j = 0; j < i; j++) {
            if(!list.get(j).isSelect()){
                return false;
            }
        }
        return true;
    }

    /**
     * Grid adapter over the same list object the activity edits, so flag changes appear after
     * notifyDataSetChanged.
     */
    private class DayAdapter extends BaseAdapter{
        private List<Day> list;

        public DayAdapter(List<Day> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder ;
            if (convertView == null){
                convertView = LayoutInflater.from(ChoseDateActivity.this).inflate(R.layout.item_day_list,null);
                holder = new ViewHolder(convertView);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_day.setText(list.get(position).getName());
            if(list.get(position).isSelect()){
                holder.iv_day_bg.setVisibility(View.VISIBLE);
                holder.tv_day.setTextColor(Color.parseColor("#ffffff"));
            }else{
                holder.iv_day_bg.setVisibility(View.INVISIBLE);
                holder.tv_day.setTextColor(Color.parseColor("#333333"));
            }
            // Positions beyond maxDay are deselected here, as they are drawn, and hidden with
            // GONE. For example, with only April selected, day 31 disappears and its flag is
            // cleared, so makeDate no longer includes it.
            if (maxDay<position+1){
                list.get(position).setSelect(false);
                holder.tv_day.setVisibility(View.GONE);
                holder.iv_day_bg.setVisibility(View.GONE);
            }else {
                holder.tv_day.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

    }
    /**
     * Caches the two child views of a day cell. The constructor stores the holder as the view's
     * tag, so recycled views skip findViewById.
     */
    private class ViewHolder{
        public TextView tv_day;
        public ImageView iv_day_bg;

        public ViewHolder(View view) {
            tv_day = (TextView) view.findViewById(R.id.tv_day);
            iv_day_bg= (ImageView) view.findViewById(R.id.iv_day_bg);
            view.setTag(this);
        }

    }
}
