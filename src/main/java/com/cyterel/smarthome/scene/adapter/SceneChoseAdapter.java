/*
 * Binds a list of scenes to rows that each show the scene name, a divider and a dot marking the
 * one scene whose id equals cur_id. cur_id is read on every getView, so setSelect only stores the
 * new id. Rows show the new mark once the list view redraws them, for example after
 * notifyDataSetChanged.
 */
package com.cyterel.smarthome.scene.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.scene.entity.Scene;

import java.util.List;

public class SceneChoseAdapter extends BaseAdapter {

    private Context context;
    private List<Scene> scenes;
    /**
     * Id of the marked scene. It is passed to equals, so a null value matches no scene.
     */
    private String cur_id;

    public SceneChoseAdapter(Context context, List<Scene> scenes, String cur_id) {
        this.context = context;
        this.scenes = scenes;
        this.cur_id = cur_id;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, set in the ViewHolder
        // constructor, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_with_dot, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last row hides its divider. Every other row sets it visible again because a recycled
        // view may come from the last position.
        if (position == scenes.size() - 1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.tv_scene_name.setText(scenes.get(position).getMc());

        if (scenes.get(position).getSce_id().equals(cur_id)){
            holder.iv_select_dot.setVisibility(View.VISIBLE);
        }else {
            holder.iv_select_dot.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelect(String cur_id){
        this.cur_id = cur_id;
    }

    private class ViewHolder {
        TextView tv_scene_name;
        ImageView iv_select_dot;
        ImageView line;

        public ViewHolder(View view) {
            tv_scene_name = (TextView) view.findViewById(R.id.tv_item_name);
            iv_select_dot = (ImageView) view.findViewById(R.id.iv_select_dot);
            line = (ImageView) view.findViewById(R.id.line);
            view.setTag(this);
        }
    }
}
