/*
 * Shows three fixed alarm sound choices in a list and marks the one that matches the current mode
 * value with a check image. The caller gives the current mode in the constructor or through
 * setAlarmSound, which redraws every row. A tap sends the row position, not the mode value, to the
 * registered listener, so the caller must map rows back to modes.
 */
package com.cyterel.smarthome.ezviz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public class AlarmSoundAdapter extends RecyclerView.Adapter<AlarmSoundAdapter.AlarmSoundViewHolder> {

    /**
     * Current sound mode, compared with 1, 0 and 2 for rows 0, 1 and 2; any other value leaves
     * every row unchecked.
     */
    private int alarmSound = 0;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public AlarmSoundAdapter(Context context, int alarmSound) {
        this.context = context;
        this.alarmSound = alarmSound;
    }

    @Override
    public AlarmSoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while letting
        // RecyclerView attach the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_ezviz_alarm_sound, parent, false);
        AlarmSoundViewHolder holder = new AlarmSoundViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(AlarmSoundViewHolder holder, final int position) {

        // List order differs from the sound mode values: row 0 is mode 1, row 1 is mode 0
        switch (position) {

            case 0:
                holder.tvName.setText(R.string.ezviz_device_defence_alarmsoundmode_1);
                holder.tvTips.setText(R.string.ezviz_device_defence_alarmsoundmode_1_tips);

                // Each case tests a different value, so at most one row shows the check; GONE also
                // frees the image's space on the other rows.
                if (alarmSound == 1) {
                    holder.ivSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelect.setVisibility(View.GONE);
                }

                break;
            case 1:

                holder.tvName.setText(R.string.ezviz_device_defence_alarmsoundmode_0);
                holder.tvTips.setText(R.string.ezviz_device_defence_alarmsoundmode_0_tips);

                if (alarmSound == 0) {
                    holder.ivSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelect.setVisibility(View.GONE);
                }

                break;

            case 2:
                holder.tvName.setText(R.string.ezviz_device_defence_alarmsoundmode_2);
                holder.tvTips.setText(R.string.ezviz_device_defence_alarmsoundmode_2_tips);

                if (alarmSound == 2) {
                    holder.ivSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.ivSelect.setVisibility(View.GONE);
                }

                break;
        }

        // The listener is set again on each bind with that row's position, so tapping the second
        // row reports 1, which stands for mode 0.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets rows be tapped before any listener is registered.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setAlarmSound(int alarmSound) {
        this.alarmSound = alarmSound;

        // Rebinding all three rows hides the old check and shows the new one.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Must stay equal to the number of cases in onBindViewHolder.
        return 3;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the three child views once per inflated row, so binding reuses them.
     */
    class AlarmSoundViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivSelect;
        public TextView tvName;
        public TextView tvTips;

        public AlarmSoundViewHolder(View itemView) {
            super(itemView);

            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTips = (TextView) itemView.findViewById(R.id.tv_tips);
        }
    }

}
