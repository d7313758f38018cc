/*
 * Shows a list of Day items in a RecyclerView and marks each selected day with a visible
 * background image and white text. Unselected days hide the image with INVISIBLE, which keeps its
 * space, and use dark text. onBindViewHolder only reads isSelect, so changing a Day shows only
 * after its position is bound again. Taps report the bound position to an optional
 * OnItemClickListener and change no selection here.
 */
package com.cyterel.smarthome.timer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.timer.entity.Day;

import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private List<Day> days;

    public MonthAdapter(Context context, List<Day> days) {
        this.mInflater = LayoutInflater.from(context);
        this.days = days;
        Log.i("MonthTest", "days.size() == " + days.size());
    }

    @Override
    public MonthAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.item_month_list, parent, false);
        return new MonthAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MonthAdapter.ViewHolder holder, final int position) {
        holder.tv_day.setText(days.get(position).getName());
        final Day day = days.get(position);
        Log.i("MonthTest", "Month == " + day.toString());
        if (day.isSelect()) {
            holder.iv_day_bg.setVisibility(View.VISIBLE);
            holder.tv_day.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.iv_day_bg.setVisibility(View.INVISIBLE);
            holder.tv_day.setTextColor(Color.parseColor("#333333"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setOnItemClickListener is called is ignored, not an error.
                if (itemClickListener != null) itemClickListener.onClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return days.size();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private OnItemClickListener itemClickListener;


    /**
     * Receives the adapter position of the tapped day; it can be used to index the list passed to
     * the constructor.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_day;
        public ImageView iv_day_bg;


        public ViewHolder(View view) {
            super(view);
            tv_day = (TextView) view.findViewById(R.id.tv_day);
            iv_day_bg = (ImageView) view.findViewById(R.id.iv_day_bg);
        }
    }

}
