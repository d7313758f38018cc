/*
 * Feeds a RecyclerView with one row per action number. The constructor turns each number into a
 * three-int record of action, title string and icon drawable. onBindViewHolder shows the title and
 * shows or hides the icon. A tap reports the record's action number to the single listener set
 * through setMoreItemClickListener; the click handler reads that field at tap time, so the
 * listener may be set after binding.
 */
package com.cyterel.smarthome.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the main screen's "more" popup. Each row carries a fixed action number that the click
 * listener receives: 1 share, 2 scan a QR code, 3 add a device, 4 XiaoBai Wi-Fi setup, 5 settings,
 * 6 LAN mode. The number, not the row position, identifies the action, so rows may be left out.
 */
public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> {

    public static final int MORE_SHARE = 1;
    public static final int MORE_SCAN = 2;
    public static final int MORE_ADD_DEVICE = 3;
    public static final int MORE_XIAOBAI_WIFI = 4;
    public static final int MORE_SETTING = 5;
    public static final int MORE_LAN = 6;

    private final LayoutInflater inflater;
    /**
     * Each entry is {action, title string id, icon drawable id}. Only entries with a non-zero
     * title are added, so item[1] is always a real string id, while item[2] may be 0.
     */
    private final List<int[]> items = new ArrayList<>();
    private MoreItemClickListener moreItemClickListener;

    /**
     * Builds the full list of six actions.
     */
    public MoreAdapter(Context context) {
        this(context, new int[]{MORE_SHARE, MORE_SCAN, MORE_ADD_DEVICE, MORE_XIAOBAI_WIFI, MORE_SETTING, MORE_LAN});
    }

    /**
     * Builds the list from the given action numbers, in that order; unknown numbers are skipped.
     */
    public MoreAdapter(Context context, int[] actions) {
        this.inflater = LayoutInflater.from(context);
        // The order of the array is kept, and a duplicate number gives two rows that report the
        // same action. For example {5, 9, 1} yields two rows, settings then share, because 9 has
        // no title.
        for (int action : actions) {
            int title = titleOf(action);
            if (title != 0) {
                items.add(new int[]{action, title, iconOf(action)});
            }
        }
    }

    /**
     * Returns 0 for any number outside 1 to 6, which tells the constructor to skip it.
     */
    private static int titleOf(int action) {
        switch (action) {
            case MORE_SHARE:
                return R.string.mvp_more_share;
            case MORE_SCAN:
                return R.string.mvp_more_scan;
            case MORE_ADD_DEVICE:
                return R.string.add_devices;
            case MORE_XIAOBAI_WIFI:
                return R.string.configure_network;
            case MORE_SETTING:
                return R.string.set;
            case MORE_LAN:
                return R.string.mvp_more_lan;
            default:
                return 0;
        }
    }

    /**
     * Only share, add device and LAN have an icon; the other actions return 0, so their rows get a
     * blank icon slot.
     */
    private static int iconOf(int action) {
        switch (action) {
            case MORE_SHARE:
                return R.drawable.share_pic;
            case MORE_ADD_DEVICE:
                return R.drawable.add_device;
            case MORE_LAN:
                return R.drawable.lan_change_mode;
            default:
                return 0;
        }
    }

    @Override
    public MoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mvp_more, parent, false);
        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreViewHolder holder, int position) {
        final int[] item = items.get(position);
        holder.tvName.setText(item[1]);
        // Both branches set visibility because holders are recycled, and a row without an icon may
        // reuse a view that showed one. INVISIBLE rather than GONE keeps the icon's space, so
        // titles line up with rows that have icons.
        if (item[2] != 0) {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.ivIcon.setImageResource(item[2]);
        } else {
            holder.ivIcon.setVisibility(View.INVISIBLE);
        }
        // A new listener per bind captures this row's item. The listener field is read when
        // tapped, so one set or replaced later still receives the tap; with none set the tap does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreItemClickListener != null) {
                    moreItemClickListener.onClick(item[0]);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setMoreItemClickListener(MoreItemClickListener listener) {
        this.moreItemClickListener = listener;
    }

    static class MoreViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivIcon;
        final TextView tvName;

        MoreViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Receives the action number of the tapped row (see the MORE_ constants).
     */
    public interface MoreItemClickListener {
        void onClick(int which);
    }
}
