/*
 * Shows three read-only readings taken from a status string split into two-character pairs: a
 * level label from pair 21, and two numbers each built from two pairs read together as one
 * hexadecimal value. updateSta re-splits a new string and redraws; nothing here sends data back.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;

public class FAUEnvironmentalAdapter extends RecyclerView.Adapter<ButtonHolder> {

    private String[] staArray;
    private LayoutInflater inflater;

    public FAUEnvironmentalAdapter(Context context, String status) {
        this.inflater = LayoutInflater.from(context);
        staArray = status.replaceAll("(.{2})", "$1 ").split(" ");
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fau_environmental, parent, false);
        return new ButtonHolder(view);
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        switch (position) {
            case 0:
                holder.ivIcon.setImageResource(R.drawable.fau_pm25);
                // Only 00, 01 and 02 have labels; any other value leaves the text as it was.
                switch (staArray[21]) {
                    case "00":
                        holder.tvName.setText(R.string.fau_air_level_0);
                        break;
                    case "01":
                        holder.tvName.setText(R.string.fau_air_level_1);
                        break;
                    case "02":
                        holder.tvName.setText(R.string.fau_air_level_2);
                        break;
                }
                break;
            case 1:
                holder.ivIcon.setImageResource(R.drawable.fau_ppm);
                // Pairs 17 and 18 join into four hex digits, high pair first: "01" and "F4" give
                // 0x01F4, shown as 500.
                holder.tvName.setText(Integer.valueOf(staArray[17] + staArray[18], 16)
                        + "");
                break;
            case 2:
                holder.ivIcon.setImageResource(R.drawable.fau_co2);
                // Same rule with pairs 19 and 20 as high and low parts.
                holder.tvName.setText(Integer.valueOf(staArray[19] + staArray[20], 16)
                        + "");
                break;
        }
    }

    public void updateSta(String curSta) {
        staArray = curSta.replaceAll("(.{2})", "$1 ").split(" ");
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Always three rows, in the order of the switch in onBindViewHolder.
        return 3;
    }
}
