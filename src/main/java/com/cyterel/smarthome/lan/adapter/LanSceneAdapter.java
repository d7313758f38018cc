/*
 * A RecyclerView adapter that shows each LanScene's name in an item_lan_scene row and reports row
 * taps by position to an optional listener. The scene list is held by reference, and the listener
 * is read at tap time, so it can be set after the adapter is attached.
 */
package com.cyterel.smarthome.lan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.lan.entity.LanScene;

import java.util.List;

public class LanSceneAdapter extends RecyclerView.Adapter<LanSceneAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<LanScene> sceneList;

    public LanSceneAdapter(Context context, List<LanScene> sceneList) {
        this.context = context;
        this.sceneList = sceneList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_lan_scene, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click reports the position captured at bind time, not the holder's current adapter
        // position, so the row must be rebound if the list is reordered.
        final int tempPosition = position;
        LanScene scene = sceneList.get(position);
        holder.tv_scene_name.setText(scene.getSce_name());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener was set, taps are silently ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(tempPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sceneList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_scene_name;

        public ViewHolder(View view) {
            super(view);
            tv_scene_name = (TextView) view.findViewById(R.id.tv_scene_name);
        }
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Receives the tapped row's position, which indexes the sceneList passed to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
