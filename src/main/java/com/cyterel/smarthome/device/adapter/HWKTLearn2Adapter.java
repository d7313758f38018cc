/*
 * Backs a list of text labels, tracking which positions are complete and which one is being
 * learned. getView paints each label blue if its position is in completeList and gray otherwise,
 * and shows the border image only on the position equal to learnId. The updataSelect overloads
 * change those two values and redraw; isMode, fixed in the constructor, picks which row layout is
 * inflated.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class HWKTLearn2Adapter extends BaseAdapter {

    private boolean isMode;
    /**
     * -1 matches no position, so no border is shown until a learnId is set.
     */
    private int learnId = -1;
    private Context context;
    private String[] data;
    /**
     * Positions held as boxed Integers; contains compares by value, so a position added twice
     * looks the same as one added once.
     */
    private List<Integer> completeList;

    public HWKTLearn2Adapter(String[] data, Context context, boolean isMode) {
        this.data = data;
        this.context = context;
        this.isMode = isMode;
        completeList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // isMode never changes after construction, so a recycled view always has the layout this
        // adapter inflates.
        if (convertView == null) {
            if (isMode) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hw_kt_learn_mode, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_hw_kt_learn, null);
            }

            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The null check covers a null list passed to updataSelect(List, int).
        if (completeList != null && completeList.contains(position)) {
            holder.tv_text.setBackgroundColor(context.getResources().getColor(R.color.learn_blue));
        } else {
            holder.tv_text.setBackgroundColor(context.getResources().getColor(R.color.learn_gray));
        }
        if (position == learnId) {
            holder.iv_border.setVisibility(View.VISIBLE);
        } else {
            holder.iv_border.setVisibility(View.GONE);
        }
        holder.tv_text.setText(data[position]);
        convertView.setBackgroundResource(R.drawable.learning_border);
        return convertView;
    }

    /**
     * Keeps the given list object itself, so later calls to updataSelect(int, int) add to the
     * caller's list.
     */
    public void updataSelect(List<Integer> completeList, int learnId) {
        this.completeList = completeList;
        this.learnId = learnId;
        notifyDataSetChanged();
    }

    /**
     * Marks one more position complete and moves the border; updataSelect(2, 3) paints row 2 blue
     * and frames row 3.
     */
    public void updataSelect(int position, int learnId) {
        this.completeList.add(position);
        this.learnId = learnId;
        notifyDataSetChanged();
    }

    public boolean isComplete(int position) {
        if (completeList.contains(position)) {
            return true;
        }
        return false;
    }

    public void updataSelect(int learnId) {
        this.learnId = learnId;
        notifyDataSetChanged();
    }

    public int getLearning() {
        return learnId;
    }

    private class ViewHolder {
        public TextView tv_text;
        public ImageView iv_border;

        public ViewHolder(View view) {
            tv_text = (TextView) view.findViewById(R.id.tv_text);
            iv_border = (ImageView) view.findViewById(R.id.iv_border);
            // Stored as the tag so getView can fetch it again for recycled views.
            view.setTag(this);
        }
    }
}
