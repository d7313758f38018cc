/*
 * Shows security devices in a list with a name, an icon and an on/off switch, and sends switch
 * changes to the device straight away. A switch tap flips the device's icon_sta, redraws that row
 * at once, and builds a command: getModel with mac, port and state for types containing "ZB_", or
 * getRFModel with mac and state otherwise. It sends the command through SocketOperations.setDevSta
 * and raises the device's waiting count. While that count is non-zero, rows draw from icon_sta
 * instead of sta. Two seconds later mHandler calls emptyWattingCount for that row and refreshes
 * the list.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.SocketOperations;
import com.cyterel.smarthome.device.entity.Device;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;

import java.util.List;

public class SecurityAdapter extends BaseAdapter {

    private List<Device> securityList;

    private Context context;

    private SecurityClickListener securityClickListener;

    /**
     * Each message carries the row position in arg1; a position no longer inside the list is
     * ignored, so a list that shrank in the meantime cannot cause an out-of-range get.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 >= securityList.size()) {
                return;
            }
            securityList.get(msg.arg1).emptyWattingCount();
            notifyDataSetChanged();
        }

    };

    public SecurityAdapter(Context context, List<Device> securityList) {
        this.context = context;
        this.securityList = securityList;
    }

    public void setSecurityClickListener(SecurityClickListener securityClickListener) {
        this.securityClickListener = securityClickListener;
    }

    @Override
    public int getCount() {
        // getCount is called often by the list view, so this log line repeats on every layout
        // pass.
        Log.i("SecurityLog", "securityList.size() == " + securityList.size());
        return securityList.size();
    }

    @Override
    public Object getItem(int position) {
        return securityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int positionTemp, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a starting value; it is always replaced from sta or icon_sta before use.
        String sta = "00";
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_security, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Device security;
        // If the list changed and the position is out of range, the row is returned as is rather
        // than failing.
        try {
            security = securityList.get(positionTemp);
        } catch (Exception e) {
            return convertView;
        }
        final ViewHolder holderTemp = holder;

        // The divider is hidden only on the last row.
        if (positionTemp == securityList.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.tv_name.setText(security.getDev_mc());
        holder.tv_connect.setVisibility(View.GONE);

        // A waiting count of 0 means no tap is awaiting confirmation, so the reported sta is
        // shown; otherwise the locally toggled icon_sta is shown.
        if (security.getWaittingCount() == 0) {
            sta = security.getSta();
        } else {
            sta = security.getIcon_sta();
        }

        // An alert from checkAlert wins in every branch with icon level 2. Without one, "00" gives
        // level 0, except "AQ" types, which get level 1; "01" and any other value give level 1
        // with the switch drawn open. For example, an AQ device with sta "00" and no alert shows
        // level 1, and its switch is hidden below.
        if (sta.equals("00")) {// 关闭
            if (DeviceControlUtils.checkAlert(security.getDev_mac(), security.getAlert_time())) {// 报警
                DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holder.iv_icon, 2, context);
            } else {
                if (security.getType().contains("AQ")) {// 空气检测
                    DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holder.iv_icon, 1, context);
                } else {
                    DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holder.iv_icon, 0, context);
                }
            }
            holder.iv_switch.setBackgroundResource(R.drawable.switch_close);
        } else if (sta.equals("01")) {// 开启
            if (DeviceControlUtils.checkAlert(security.getDev_mac(), security.getAlert_time())) {// 报警
                DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holder.iv_icon, 2, context);
            } else {
                DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holder.iv_icon, 1, context);
            }
            holder.iv_switch.setBackgroundResource(R.drawable.switch_open);
        } else {// 没有该状态
            if (DeviceControlUtils.checkAlert(security.getDev_mac(), security.getAlert_time())) {// 报警
                DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holder.iv_icon, 2, context);
            } else {
                DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holder.iv_icon, 1, context);
            }
            holder.iv_switch.setBackgroundResource(R.drawable.switch_open);
        }
        // "AQ" types get no switch at all, so they are never toggled from this list.
        if (security.getType().contains("AQ")) {
            holder.iv_switch.setVisibility(View.GONE);
        } else {
            holder.iv_switch.setVisibility(View.VISIBLE);
        }
        holder.iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the toggle, so it sees the device's previous icon_sta.
                if (securityClickListener != null) {
                    securityClickListener.onClickSwitch(security);
                }
                // Toggles icon_sta: "00" becomes "01", and any other value becomes "00". The row's
                // views are updated directly so the change shows before the list refreshes.
                if (security.getIcon_sta().equals("00")) {
                    security.setIcon_sta("01");
                    if (DeviceControlUtils.checkAlert(security.getDev_mac(), security.getAlert_time())) {
                        DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holderTemp.iv_icon, 2, context);
                    } else {
                        DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holderTemp.iv_icon, 1, context);
                    }
                    holderTemp.iv_switch.setBackgroundResource(R.drawable.switch_open);
                } else {
                    security.setIcon_sta("00");
                    if (DeviceControlUtils.checkAlert(security.getDev_mac(), security.getAlert_time())) {
                        DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holderTemp.iv_icon, 2, context);
                    } else {
                        DeviceControlUtils.setSecurityIcon(security.getType(), security.getPic(), holderTemp.iv_icon, 0, context);
                    }
                    holderTemp.iv_switch.setBackgroundResource(R.drawable.switch_close);
                }
                // Raised after the toggle so the next getView draws from icon_sta rather than the
                // not-yet-updated sta.
                security.addWaittingCount();
                String control;
                if (security.getType().contains("ZB_")) {
                    control = DeviceControlUtils.getModel(security.getDev_mac(), security.getDev_port(), security.getIcon_sta());
                } else {
                    control = DeviceControlUtils.getRFModel(security.getDev_mac(), security.getIcon_sta());
                }
                SocketOperations.setDevSta(control);
                Message message = new Message();
                // what is the device id parsed as an integer, so removeMessages cancels only this
                // device's pending reset. Repeated taps within 2000 ms restart the timer; arg1
                // keeps the position from when the row was bound.
                message.what = Integer.valueOf(security.getDev_id());
                message.arg1 = positionTemp;
                mHandler.removeMessages(message.what);
                mHandler.sendMessageDelayed(message, 2000);
                notifyDataSetChanged();
            }
        });
        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (securityClickListener != null) {
                    securityClickListener.onClickIcon(security);
                }
            }
        });
        return convertView;
    }

    /**
     * Stored as each row's tag by its constructor so recycled rows skip the lookups.
     */
    public class ViewHolder {
        public ImageView iv_icon;
        public TextView tv_name;
        public TextView tv_connect;
        public ImageView iv_switch;
        public ImageView line;

        public ViewHolder(View view) {
            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_connect = (TextView) view.findViewById(R.id.tv_connect);
            iv_switch = (ImageView) view.findViewById(R.id.iv_switch);
            line = (ImageView) view.findViewById(R.id.line);
            view.setTag(this);
        }
    }

    /**
     * onClickSwitch is called on a switch tap before the local toggle and send; onClickIcon is
     * called on an icon tap.
     */
    public interface SecurityClickListener {
        void onClickIcon(Device device);

        void onClickSwitch(Device device);
    }
}
