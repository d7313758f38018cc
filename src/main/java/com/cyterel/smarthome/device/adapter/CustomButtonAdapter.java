/*
 * Lists key codes as buttons and styles each one by whether it is the selected key and whether it
 * has been learned. In learn mode one more cell after the keys acts as an add button.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.HWKeyCode;

import java.util.List;

public class CustomButtonAdapter extends BaseAdapter {
    private List<HWKeyCode> datas;
    private String selectKey = "";
    private Context context;
    /**
     * With 3 keys and learnMode true, getCount returns 4 and position 3 draws the add cell.
     */
    private boolean learnMode = false;  //是否为学习模式，为true时末尾显示添加按钮

    public CustomButtonAdapter(Context context, List<HWKeyCode> datas, boolean learnMode) {
        this.context = context;
        this.datas = datas;
        this.learnMode = learnMode;

    }

    @Override
    public int getCount() {
        if (learnMode) {
            return datas.size() + 1;
        } else {
            return datas.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not an HWKeyCode; the add cell at the end has no key to return.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_custom_button, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Must come before datas.get, which would throw for the add cell's index.
        if (learnMode && position == datas.size()) {
            holder.tv_button.setText(R.string.add_button);
            holder.tv_button.setBackgroundResource(R.drawable.learn_btn_bg_3);
            holder.tv_button.setTextColor(Color.parseColor("#333333"));
            return convertView;
        }

        HWKeyCode keyCode = datas.get(position);
        holder.tv_button.setText(keyCode.getKey_name());
        // Three styles: the selected key gets learn_btn_bg_2 with white text, while any other key
        // gets bg_3 if learned and bg_1 if not. getKey must not be null here.
        if (!keyCode.getKey().equals(selectKey)) {
            if (keyCode.isLearn()) {
                holder.tv_button.setBackgroundResource(R.drawable.learn_btn_bg_3);
                holder.tv_button.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.tv_button.setBackgroundResource(R.drawable.learn_btn_bg_1);
                holder.tv_button.setTextColor(Color.parseColor("#565656"));
            }
        } else {
            holder.tv_button.setBackgroundResource(R.drawable.learn_btn_bg_2);
            holder.tv_button.setTextColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    public class ViewHolder {
        private TextView tv_button;

        public ViewHolder(View view) {
            tv_button = (TextView) view.findViewById(R.id.tv_button);
            view.setTag(this);
        }
    }

    /**
     * Does not redraw; the caller has to call notifyDataSetChanged for the new selection to show.
     */
    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
    }
}
