/*
 * Backs a scene list whose rows are DragDelItem views built from a row layout and a slide layout,
 * with edit and delete buttons reached through a ViewHolder. A tap on edit closes the slide menu
 * and passes the row's Scene to the SceneEditClickListener. A tap on delete closes the menu and
 * shows a StaDialog, and only its positive button calls onDelete. With no listener set, edit only
 * closes the menu and the dialog's positive button does nothing.
 */
package com.cyterel.smarthome.scene.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.widget.SquareLayout;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.app.widget.draglistview.DragDelItem;
import com.cyterel.smarthome.scene.entity.Scene;

import java.util.List;

public class SceneListAdapter extends BaseAdapter {

    private Context context;
    private List<Scene> list;
    /**
     * Set through setSceneEditClickListener and read when a button is tapped, not when the row is
     * bound, so a listener set later still receives taps on rows already shown.
     */
    private SceneEditClickListener clickListener;

    public SceneListAdapter(Context context, List<Scene> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final DragDelItem dragItem;
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_scene, null);
            // The DragDelItem is built from both inflated views and becomes the row itself, so the
            // ViewHolder below looks up its ids on it.
            View view2 = View.inflate(context.getApplicationContext(), R.layout.layout_item_slide, null);
            dragItem = new DragDelItem(view, view2);
            convertView = dragItem;
            holder = new ViewHolder(convertView);
        } else {
            // Every row this adapter creates is a DragDelItem, which is why a recycled convertView
            // can be cast back to one.
            dragItem = (DragDelItem) convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == list.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        holder.tv_scene_name.setText(list.get(position).getMc());

        // Click listeners are replaced on every bind because they capture position and dragItem.
        // Without this, a recycled row would act for the scene it showed before.
        holder.sl_item_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragItem.smoothCloseMenu();
                if (clickListener != null){
                    clickListener.onEdit(list.get(position));
                }
            }
        });
        holder.sl_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dragItem.smoothCloseMenu();
                StaDialog.Builder builder = new StaDialog.Builder(context);
                builder.setTitle(R.string.delete_scene_tips);
                builder.setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (clickListener != null){
                            // list.get(position) runs when the positive button is pressed, so it
                            // reads whatever scene sits at that index at that moment.
                            clickListener.onDelete(list.get(position));
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        TextView tv_scene_name;
        SquareLayout sl_item_edit, sl_item_delete;
        ImageView line;

        public ViewHolder(View view) {
            tv_scene_name = (TextView) view.findViewById(R.id.tv_scene_name);
            sl_item_edit = (SquareLayout) view.findViewById(R.id.sl_item_edit);
            sl_item_delete = (SquareLayout) view.findViewById(R.id.sl_item_delete);
            line = (ImageView) view.findViewById(R.id.line);
            view.setTag(this);
        }
    }

    public void setSceneEditClickListener(SceneEditClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Callbacks for the two slide buttons. onDelete arrives only after the user confirms the
     * dialog.
     */
    public interface SceneEditClickListener{
        void onEdit(Scene scene);
        void onDelete(Scene scene);
    }
}
