/*
 * Shows six fixed control buttons in a RecyclerView. Each button is identified by a string
 * resource id in dates, which is its label, selects its icon and is reported to the optional
 * listener when the button is tapped. The holder binds label and icon by position, and
 * onBindViewHolder attaches a click handler that forwards that id.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyterel.smarthome.R;

public class XFButtonAdapter extends RecyclerView.Adapter<XFButtonAdapter.XFButtonHolder> {

    /**
     * Array order sets button order; adding an id here also needs a matching case in handleDate,
     * or the button keeps whatever icon its recycled view last had.
     */
    private int[] dates = {R.string.user_fau1_mode,R.string.user_fau1_wind,
                           R.string.user_fau1_air,R.string.user_fau1_switch,
                           R.string.user_fau1_add,R.string.user_fau1_sub};

    private LayoutInflater inflater;

    /**
     * Null until setButtonClickListener is called; clicks are ignored until then.
     */
    private IOnButtonClickListener buttonClickListener;

    public XFButtonAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    @Override
    public XFButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View itemView = inflater.inflate(R.layout.item_user_fau1_button,parent,false);
        return new XFButtonHolder(itemView);
    }

    @Override
    public void onBindViewHolder(XFButtonHolder holder, final int position) {
        holder.handleDate(position);
        // A fresh listener is attached on every bind and captures the position; dates never
        // changes, so the captured index stays valid.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the label id; for example, tapping position 4 sends
                // R.string.user_fau1_add.
                if (buttonClickListener != null)
                    buttonClickListener.onClick(dates[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dates.length;
    }

    class XFButtonHolder extends RecyclerView.ViewHolder{

        private ImageView ivIcon;
        private TextView  tvName;

        public XFButtonHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public void handleDate(int position) {
            tvName.setText(dates[position]);
            // Switching on R.string values relies on them being compile-time constants, as they
            // are in an app module.
            switch (dates[position]){
                case R.string.user_fau1_mode:
                    ivIcon.setImageResource(R.drawable.user_fau1_mode);
                    break;
                case R.string.user_fau1_wind:
                    ivIcon.setImageResource(R.drawable.user_fau1_wind);
                    break;
                case R.string.user_fau1_air:
                    ivIcon.setImageResource(R.drawable.user_fau1_air);
                    break;
                case R.string.user_fau1_switch:
                    ivIcon.setImageResource(R.drawable.user_fau1_switch);
                    break;
                case R.string.user_fau1_add:
                    ivIcon.setImageResource(R.drawable.user_fau1_add);
                    break;
                case R.string.user_fau1_sub:
                    ivIcon.setImageResource(R.drawable.user_fau1_sub);
                    break;
            }
        }
    }

    public void setButtonClickListener(IOnButtonClickListener listener){
        this.buttonClickListener = listener;
    }

    public interface IOnButtonClickListener{
        void onClick(int nameResId);
    }
}
