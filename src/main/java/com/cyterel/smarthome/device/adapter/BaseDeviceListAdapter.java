/*
 * Shows device groups as rows, each with a header and a nested GridView that an arrow collapses or
 * expands. getView inflates or reuses an item_dev_group row, sets the arrow from the holder's
 * expanded flag, hides the all-on and all-off buttons in modes 3 and 4, and wires a header click
 * that toggles the grid. It then calls the abstract getView(int, GroupViewHolder), where
 * subclasses fill the row from childDatas and may pass device taps to itemClickListener.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.Device;

import java.util.List;
import java.util.Map;

/**
 * Device的文件夹的Adapter的基类
 */
public abstract class BaseDeviceListAdapter extends BaseAdapter {
    /**
     * Device lists keyed by a group's id; subclasses assign this, context and mode themselves, as
     * this class has no constructor that takes them.
     */
    protected Map<String, List<Device>> childDatas;
    protected Context context;
    /**
     * 页面模式
     */
    protected int mode;
    /**
     * Stays null until setMyItemClickListener is called, so code that uses it has to check for
     * null.
     */
    protected MyItemClickListener itemClickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dev_group, parent, false);
            holder = new GroupViewHolder(convertView);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // expanded starts true and lives on the holder, so a reused row shows the arrow state left
        // by the group it last displayed.
        if (holder.expanded) {
            holder.iv_circle_arrow.setImageResource(R.drawable.circle_arrow_down);
        } else {
            holder.iv_circle_arrow.setImageResource(R.drawable.circle_arrow_right);
        }
        if (mode == 4 || mode == 3) {
            holder.iv_all_close.setVisibility(View.GONE);
            holder.iv_all_open.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind; it captures this row's holder, so one
        // click flips the flag, the grid visibility and the arrow together.
        holder.rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!holder.expanded) {
                    holder.gv_item_list.setVisibility(View.VISIBLE);
                    holder.expanded = true;
                    holder.iv_circle_arrow.setImageResource(R.drawable.circle_arrow_down);
                } else {
                    holder.iv_circle_arrow.setImageResource(R.drawable.circle_arrow_right);
                    holder.gv_item_list.setVisibility(View.GONE);
                    holder.expanded = false;
                }
            }
        });
        // Runs after the shared setup, so subclasses can override the visibility set above.
        getView(position, holder);
        return convertView;
    }

    public void setMyItemClickListener(MyItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public abstract void getView(int position, GroupViewHolder holder);

    public static class GroupViewHolder {
        /**
         * 分组名称
         */
        public TextView tv_name;
        /**
         * 箭头
         */
        public ImageView iv_circle_arrow;
        /**
         * 全关按钮
         */
        public TextView iv_all_close;
        /**
         * 全开按钮
         */
        public TextView iv_all_open;
        /**
         * 点击区域
         */
        public RelativeLayout rl_name;
        /**
         * 子项目列表
         */
        public GridView gv_item_list;
        /**
         * 子列表的adapter
         */
        public BaseDeviceGridAdapter gridAdapter;
        /**
         * 是否被展开
         */
        public boolean expanded = true;

        public GroupViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            iv_circle_arrow = (ImageView) view.findViewById(R.id.iv_circle_arrow);
            iv_all_close = (TextView) view.findViewById(R.id.iv_all_close);
            iv_all_open = (TextView) view.findViewById(R.id.iv_all_open);
            rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
            gv_item_list = (GridView) view.findViewById(R.id.gv_item_list);
            view.setTag(this);
        }

        /**
         * gridAdapter must have been assigned first, as this holder's constructor does not set it.
         */
        public void updateGridAdapter() {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Callback for a tap or a long press on a device inside a group's grid.
     */
    public interface MyItemClickListener {
        void onClick(Device device);
        void onLongClick(Device device);
    }
}
