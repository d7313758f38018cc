/*
 * Holds the icon and name views of one grid cell; they are looked up once when the cell is
 * created, so binding code can set them without searching the view again.
 */
package com.cyterel.smarthome.device.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

/**
 * Holder of a button cell (icon and name) of the device control grids
 * (item_fau_button / item_fau_environmental). Same shape as XFButtonHolder and FAUButtonHolder.
 */
public class ButtonHolder extends RecyclerView.ViewHolder {

    ImageView ivIcon;
    TextView tvName;

    public ButtonHolder(View itemView) {
        super(itemView);
        ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
    }
}
