/*
 * Lists timers as rows, pairing each content view with a slide-out menu in a DragDelItem so a row
 * can be dragged open to show edit and delete buttons. getView formats each cron by type. For "DS"
 * timers getCronList splits the string into five comma fields, and showTime builds the date phrase
 * using getList to expand ";" lists and "-" ranges. Other timers are read at fixed positions as
 * begin hour, end hour and minutes. Switch, edit and delete taps pass a permission check on
 * MyApplication and are then forwarded to the TimerClickListener, which must be set before any row
 * is tapped.
 */
package com.cyterel.smarthome.timer.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.SquareLayout;
import com.cyterel.smarthome.app.widget.draglistview.DragDelItem;
import com.cyterel.smarthome.timer.entity.Cron;

import java.util.ArrayList;
import java.util.List;

public class CronListAdapter extends BaseAdapter {
    /**
     * Receives the row actions; it is not null-checked, so setTimerClickListener has to be called
     * first.
     */
    private TimerClickListener clickListener;
    private Context context;
    private List<Cron> list;

    public CronListAdapter(Context context, List<Cron> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ViewHolder holder;
        if (converView == null) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_list_cron, null);
            // 侧滑菜单视图, 与内容视图一起组成可拖动删除的条目
            View reuseView = View.inflate(context.getApplicationContext(), R.layout.layout_item_slide, null);
            // The DragDelItem is the recycled view; ViewHolder searches it for both the content
            // and the menu views and stores itself as its tag.
            DragDelItem drag = new DragDelItem(v, reuseView);
            holder = new ViewHolder(drag);
            converView = drag;
        } else holder = (ViewHolder) converView.getTag();

        final Cron cron = list.get(position);

        final DragDelItem converViewTemp = (DragDelItem) converView;


        holder.tv_cron_name.setText(cron.getMc());
        // The last row hides its divider line.
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }


        String cronTime;
        if (cron.getType().equals("DS")) {
            // Fields 3 and 4 are the hour and minute, e.g. "1;3,*,*,07,30" shows "07:30" after the
            // date phrase from showTime.
            List<String> cronList = getCronList(cron.getCron());
            String time = cronList.get(3) + ":" + cronList.get(4);
            holder.tv_start_time.setText(time);
            cronTime = showTime(cronList) + time + " " + context.getString(R.string.start);
            holder.tv_cron_time.setText(cronTime);
        } else {
            // Other types use fixed offsets: "08-20:30" shows a start of "08:00" and the range
            // 08:00 - 20:00 with 30 minutes.
            String cronXF = cron.getCron().substring(0, 2);
            holder.tv_start_time.setText(cronXF + ":00");
            // A failure inside this try is only printed, and tv_cron_time is not set for this row.
            try {
                holder.tv_cron_time.setText(cron.getCron().substring(0, 2) + ":00 - "
                        + cron.getCron().substring(3, 5) + ":00 " + context.getString(R.string.every) +
                        " " + cron.getCron().substring(6, 8) + " " + context.getString(R.string.min_work));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only yxbz "1" shows the switch as on; any other value shows off.
        if (cron.getYxbz().equals("1")) {
            holder.iv_cron_switch.setBackgroundResource(R.drawable.switch_open);
        } else {
            holder.iv_cron_switch.setBackgroundResource(R.drawable.switch_close);
        }
        holder.iv_cron_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is allowed only for user level 0 or when the unionid equals the given
                // constant; anyone else gets the not-administrator toast.
                if (MyApplication.getInstance().getUserLevel() != 0 && !MyApplication.getInstance().getUnionid().equals("DEMO_UNIONID_PLACEHOLDER")) {
                    Toast.makeText(context, R.string.not_administrator, Toast.LENGTH_SHORT).show();
                    return;
                }

                clickListener.onSwitch(cron);
            }
        });
        holder.sl_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the permission check, so the row slides shut even when
                // the action is refused.
                converViewTemp.smoothCloseMenu();
                if (MyApplication.getInstance().getUserLevel() != 0 && !MyApplication.getInstance().getUnionid().equals("DEMO_UNIONID_PLACEHOLDER")) {
                    Toast.makeText(context, R.string.not_administrator, Toast.LENGTH_SHORT).show();
                    return;
                }

                clickListener.onEdit(cron);
            }
        });
        holder.sl_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                converViewTemp.smoothCloseMenu();
                if (MyApplication.getInstance().getUserLevel() != 0 && !MyApplication.getInstance().getUnionid().equals("DEMO_UNIONID_PLACEHOLDER")) {
                    Toast.makeText(context, R.string.not_administrator, Toast.LENGTH_SHORT).show();
                    return;
                }

                clickListener.onDelete(cron);
            }
        });
        return converView;
    }

    /**
     * Returns exactly five fields: the first four end at the next comma and the fifth runs to the
     * end, e.g. "*,*,15,08,05" gives ["*","*","15","08","05"]. Fewer than four commas makes
     * indexOf return -1, so substring throws, and any extra commas stay inside the fifth field.
     */
    public List<String> getCronList(String cron) {
        Log.i("abc", "cron == " + cron);
        List<String> list = new ArrayList<>();
        int start = 0, end;
        for (int i = 0; i < 5; i++) {
            end = (i != 4) ? cron.indexOf(",", start) : cron.length();
            list.add(cron.substring(start, end));
            start = end + 1;
        }
        return list;
    }

    /**
     * @param value 0-3;5;7
     * @return [0, 1, 2, 3, 5, 7]
     */
    public List<Integer> getList(String value) {
        List<Integer> valueList = new ArrayList<>();
        while (value.contains(";")) {
            String temp = value.substring(0, value.indexOf(";"));
            value = value.substring(value.indexOf(";") + 1, value.length());
            int start, end;
            if (temp.contains("-")) {
                start = (temp.indexOf("-") == 0) ? 0 : Integer.valueOf(temp.substring(0, temp.indexOf("-")));
                end = Integer.valueOf(temp.substring(temp.indexOf("-") + 1, temp.length()));
                for (int i = start; i <= end; i++)
                    valueList.add(i);
            } else {
                valueList.add(Integer.valueOf(temp));
            }
        }

        // The segment after the last ";" (or the whole value when there is none) is handled
        // outside the loop.
        int s, e;
        if (value.contains("-")) {
            s = (value.indexOf("-") == 0) ? 0 : Integer.valueOf(value.substring(0, value.indexOf("-")));
            e = Integer.valueOf(value.substring(value.indexOf("-") + 1, value.length()));
            for (int i = s; i <= e; i++)
                valueList.add(i);
        } else
            valueList.add(Integer.valueOf(value));

        return valueList;
    }


    /**
     * A weekday field other than "*" decides the phrase alone, and the month and day fields are
     * then ignored. Only when it is "*" are month and day used: both "*" give every day, otherwise
     * a month part and then a day part are appended in turn.
     */
    public String showTime(List<String> cronList) {
        String showTime = context.getString(R.string.on) + " ";
        if (!cronList.get(0).equals("*")) {
            List<Integer> weekList = getList(cronList.get(0));
            for (int i = 0; i < weekList.size(); i++) {
                // Weekday 0 is Sunday through 6 Saturday; other numbers add no name but still get
                // a separator.
                switch (weekList.get(i)) {
                    case 0:
                        showTime = showTime + context.getString(R.string.sunday);
                        break;
                    case 1:
                        showTime = showTime + context.getString(R.string.monday);
                        break;
                    case 2:
                        showTime = showTime + context.getString(R.string.tuesday);

                        break;
                    case 3:
                        showTime = showTime + context.getString(R.string.wednesday);
                        break;
                    case 4:
                        showTime = showTime + context.getString(R.string.thursday);
                        break;
                    case 5:
                        showTime = showTime + context.getString(R.string.friday);
                        break;
                    case 6:
                        showTime = showTime + context.getString(R.string.saturday);
                        break;
                }
                if (i != weekList.size() - 1) showTime = showTime + ",";
                else showTime = showTime + " ";
            }
            showTime = showTime + context.getString(R.string.de);
        } else {
            if (cronList.get(1).equals("*") && cronList.get(2).equals("*")) {
                showTime = showTime + context.getString(R.string.every_day) + " ";
            } else {
                if (cronList.get(1).equals("*")) {
                    showTime = showTime + context.getString(R.string.every_month) + " ";
                } else {
                    List<Integer> monthList = getList(cronList.get(1));
                    for (int i = 0; i < monthList.size(); i++) {
                        // Each month is written as number, month word and a space, e.g. months 3;6
                        // give "3<month> ,6<month> " followed by the "de" string.
                        showTime = showTime + monthList.get(i) + context.getString(R.string.month) + " ";
                        if (i != monthList.size() - 1) showTime = showTime + ",";
                    }
                    showTime = showTime + context.getString(R.string.de);
                }
                if (cronList.get(2).equals("*")) {
                    showTime = showTime + context.getString(R.string.every_day) + " ";
                } else {
                    List<Integer> dayList = getList(cronList.get(2));
                    for (int i = 0; i < dayList.size(); i++) {
                        showTime = showTime + dayList.get(i) + context.getString(R.string.day);
                        if (i != dayList.size() - 1) showTime = showTime + ",";
                    }
                }
            }
        }

        return showTime;
    }

    public void setTimerClickListener(TimerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface TimerClickListener {
        void onDelete(Cron cron);

        void onEdit(Cron cron);

        void onSwitch(Cron cron);
    }


    private class ViewHolder {
        TextView tv_start_time;
        TextView tv_cron_name;
        TextView tv_cron_time;
        ImageView iv_cron_switch;
        SquareLayout sl_item_edit;
        SquareLayout sl_item_delete;
        ImageView line;

        /**
         * Sets itself as the view's tag, which getView relies on when it reuses a row.
         */
        public ViewHolder(View view) {
            tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
            tv_cron_name = (TextView) view.findViewById(R.id.tv_cron_name);
            tv_cron_time = (TextView) view.findViewById(R.id.tv_cron_time);
            iv_cron_switch = (ImageView) view.findViewById(R.id.iv_cron_switch);
            sl_item_edit = (SquareLayout) view.findViewById(R.id.sl_item_edit);
            sl_item_delete = (SquareLayout) view.findViewById(R.id.sl_item_delete);
            line = (ImageView) view.findViewById(R.id.line);
            view.setTag(this);
        }
    }
}
