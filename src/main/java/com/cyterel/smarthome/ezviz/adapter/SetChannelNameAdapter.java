/*
 * RecyclerView adapter that shows each camera channel of one EZDeviceInfo as a numbered row with
 * the camera's name. Tapping a row passes that channel's EZCameraInfo to the registered listener.
 * The row count comes from getCameraNum, while each row reads getCameraInfoList at its position,
 * so the two must agree. updateInfo replaces the device and redraws every row.
 */
package com.cyterel.smarthome.ezviz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

public class SetChannelNameAdapter extends RecyclerView.Adapter<SetChannelNameAdapter.ChannelNameViewHolder> {
    private Context context;
    private EZDeviceInfo mEZDeviceInfo;
    private OnChannelClickListener onChannelClickListener;

    public SetChannelNameAdapter(Context context, EZDeviceInfo EZDeviceInfo) {
        this.context = context;
        this.mEZDeviceInfo = EZDeviceInfo;
    }

    @Override
    public ChannelNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ezviz_channel_name, parent, false);
        return new ChannelNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelNameViewHolder holder, int position) {
        // Channel numbers are shown 1-based and zero-padded to two digits
        if (position + 1 < 10) {
            holder.tvNum.setText("0" + (position + 1));
        } else {
            holder.tvNum.setText(String.valueOf(position + 1));
        }
        // Declared final so the anonymous click listener below captures this row's camera.
        final EZCameraInfo info = mEZDeviceInfo.getCameraInfoList().get(position);
        holder.tvChannelName.setText(info.getCameraName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // works; with none set, a tap does nothing.
                if (onChannelClickListener != null) {
                    onChannelClickListener.onClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must hold at least getCameraNum entries, or get in onBindViewHolder throws
        // IndexOutOfBoundsException.
        return mEZDeviceInfo.getCameraNum();
    }

    class ChannelNameViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNum;
        public TextView tvChannelName;

        public ChannelNameViewHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvChannelName = (TextView) itemView.findViewById(R.id.tv_channel_name);
        }
    }

    public interface OnChannelClickListener {
        void onClick(EZCameraInfo info);
    }

    public void setOnChannelClickListener(OnChannelClickListener onChannelClickListener) {
        this.onChannelClickListener = onChannelClickListener;
    }

    /**
     * Logs every channel name of the new device, then stores it; notifyDataSetChanged rebinds all
     * rows.
     */
    public void updateInfo(EZDeviceInfo mEZDeviceInfo) {
        for (int i = 0; i < mEZDeviceInfo.getCameraNum(); i++) {
            Log.i("ChannelLog", "name == " + mEZDeviceInfo.getCameraInfoList().get(i).getCameraName());
        }
        this.mEZDeviceInfo = mEZDeviceInfo;
        notifyDataSetChanged();
    }
}
