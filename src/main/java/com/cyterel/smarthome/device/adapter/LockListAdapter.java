/*
 * Fills a list with one row per lock Device, showing its name, an icon and a status text chosen
 * from the device's sta code, plus a record button. Rows are recycled through a ViewHolder kept as
 * the row's tag, so whatever getView sets on a row stays on it when that row is reused for another
 * position. Taps on the icon go to the IOnOpenLockListener set through setOpenLockListener. Taps
 * on the record button open RecordActivity directly, and the button is hidden while the
 * application reports LAN mode.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.scene.activity.RecordActivity;

import java.util.List;

public class LockListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount and getView read the caller's current list each
     * time the list view asks.
     */
    private List<Device> datas;
    private Context context;
    /**
     * Stays null until setOpenLockListener is called; icon taps are silently ignored until then.
     */
    private IOnOpenLockListener openLockListener;

    public LockListAdapter(Context context, List<Device> datas) {
        this.context = context;
        this.datas = datas;

        // Logs the size at construction; a null list throws NullPointerException here already.
        Log.i("LOCK", "datas.size() == " + datas.size());
    }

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
        // The id is just the position, so ids are not stable when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // New rows are inflated without a parent; the ViewHolder constructor stores itself as the
        // view's tag, which is what the else branch reads back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_list_lock, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Device lock = datas.get(position);
        String sta = lock.getSta();
        Log.i("LockTest", "sta == " + sta);
        // A null sta makes this String switch throw NullPointerException, and any code not listed
        // falls to default with the unknown-state text. Several codes share a result; for example
        // "850100" and "050304" both show the remote-open text.
        switch (sta) {
            case "850100":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_off);
                holder.tv_sta.setText(R.string.lock_sta_open_remote);
                break;
            case "850101":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_back_lock);
                holder.tv_sta.setText(R.string.lock_sta_back_lock);
                break;
            case "050301":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_off);
                holder.tv_sta.setText(R.string.lock_sta_open_fingerprint);
                break;
            case "050302":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_off);
                holder.tv_sta.setText(R.string.lock_sta_open_password);
                break;
            case "050305":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_off);
                holder.tv_sta.setText(R.string.lock_sta_close);
                break;
            case "050303":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_off);
                holder.tv_sta.setText(R.string.lock_sta_open_card);
                break;
            case "050304":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_off);
                holder.tv_sta.setText(R.string.lock_sta_open_remote);
                break;
            case "050306":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_lock);
                holder.tv_sta.setText(R.string.lock_sta_lock);
                break;
            case "050307":
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_back_lock);
                holder.tv_sta.setText(R.string.lock_sta_back_lock);
                break;
            case "050308":// 破坏报警
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_on);
                holder.tv_sta.setText(R.string.lock_sta_braek);
                break;
            case "050309":// 电量低
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_on);
                holder.tv_sta.setText(R.string.battery_is_low);
                break;
            default:
                holder.iv_icon.setBackgroundResource(R.drawable.lock_ms_off);
                holder.tv_sta.setText(R.string.unknown_state);
                break;
        }
        holder.tv_name.setText(lock.getDev_mc());

        // A new listener is attached on every bind and captures this position's lock, so a
        // recycled row always acts on the device it currently shows.
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {/**
         * 开锁按钮点击事件
         *
         * @param v
         */
            @Override
            public void onClick(View v) {
                if (openLockListener != null) {
                    openLockListener.onLock(lock);
                }
            }
        });

        // A hw_code of exactly 32 characters gives image alpha 70, and anything else, including
        // null, gives 100, on the 0–255 scale setImageAlpha uses.
        if (lock.getHw_code() != null && lock.getHw_code().length() == 32) {
            holder.iv_icon.setImageAlpha(70);
        } else {
            holder.iv_icon.setImageAlpha(100);
        }
        if (MyApplication.getInstance().isLan()) {
            holder.iv_record.setVisibility(View.GONE);
        } else {
            holder.iv_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RecordActivity receives type 3 together with the lock's mac and device type
                    // as extras.
                    Intent i = new Intent(context, RecordActivity.class);
                    i.putExtra("type", 3);
                    i.putExtra("mac", lock.getDev_mac());
                    i.putExtra("device_type", lock.getType());
                    context.startActivity(i);
                }
            });
        }
        return convertView;
    }

    public void setOpenLockListener(IOnOpenLockListener openLockListener) {
        this.openLockListener = openLockListener;
    }

    /**
     * Caches the four child lookups so findViewById runs only once per inflated row.
     */
    private class ViewHolder {

        private ImageView iv_icon;
        private ImageView iv_record;
        private TextView tv_name;
        private TextView tv_sta;

        public ViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_sta = (TextView) view.findViewById(R.id.tv_sta);
            iv_record = (ImageView) view.findViewById(R.id.iv_record);
            view.setTag(this);
        }
    }

    /**
     * Receives the Device whose icon was tapped.
     */
    public interface IOnOpenLockListener {
        void onLock(Device device);
    }
}
