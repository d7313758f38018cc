/*
 * Drives a fixed grid of four RecyclerView buttons whose icons, labels and colours depend on a
 * status string. The string is cut into two-character fields in staArray: field 1 equal to "01"
 * means on, and field 2 equal to "01" selects the auto label over manual. updateSta swaps in a new
 * string and rebinds every button. Clicks go to an IOnButtonClickListener, except that while off
 * only the switch button passes through and the others show a toast.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cyterel.smarthome.R;

public class RFHButtonAdapter extends RecyclerView.Adapter<ButtonHolder> {
    private Context context;

    private LayoutInflater inflater;
    private IOnButtonClickListener listener;

    private String curSta;
    private String[] staArray;
    private int curTemp = 0;//当前温度
    private int insizeTemp = 0;//室内温度
    private int outsizeTemp = 0;//室外温度

    private Handler freshLayoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Inserting a space after every two characters and splitting gives the fields, for
            // example "850101" becomes "85 01 01 " and then ["85","01","01"]; split drops the
            // trailing empty entry, and an odd length leaves a one-character last field.
            staArray = curSta.replaceAll("(.{2})", "$1 ").split(" ");
            notifyDataSetChanged();
        }
    };

    public RFHButtonAdapter(Context context, String sta) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        curSta = sta;
        // sta must yield at least three fields (six characters), because onBindViewHolder reads
        // staArray[1] and staArray[2].
        staArray = sta.replaceAll("(.{2})", "$1 ").split(" ");
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fau_button,
                parent, false);

        return new ButtonHolder(view);
    }

    /**
     * 0: 开关, 1: 自动/手动, 2: 加, 3: 减
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(ButtonHolder holder, final int position) {
        // Computed once per bind and captured by the click listener, so a click acts on the state
        // shown when the button was last bound.
        final boolean isOn = staArray[1].equals("01");
        switch (position) {
            case 0:
                if (isOn) {
                    holder.ivIcon.setImageResource(R.drawable.rfh_switch_on);
                    holder.tvName.setText(R.string.open);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.rfh_switch_off);
                    holder.tvName.setText(R.string.close);
                }
                break;
            case 1:
                // Field 2 only picks auto versus manual; the on/off variant of each icon still
                // follows isOn.
                if (staArray[2].equals("01")) {
                    if (isOn) {
                        holder.ivIcon.setImageResource(R.drawable.rfh_auto_on);
                    } else {
                        holder.ivIcon.setImageResource(R.drawable.rfh_auto_off);
                    }
                    holder.tvName.setText(R.string.auto);
                } else {
                    if (isOn) {
                        holder.ivIcon.setImageResource(R.drawable.rfh_manual_on);
                    } else {
                        holder.ivIcon.setImageResource(R.drawable.rfh_manual_off);
                    }
                    holder.tvName.setText(R.string.manual);
                }
                break;
            case 2:
                if (isOn) {
                    holder.ivIcon.setImageResource(R.drawable.rfh_add_on);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.rfh_add_off);
                }
                holder.tvName.setText(R.string.rfh_add);
                break;
            case 3:
                if (isOn) {
                    holder.ivIcon.setImageResource(R.drawable.rfh_sub_on);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.rfh_sub_off);
                }
                holder.tvName.setText(R.string.rfh_sub);
                break;
        }
        if (isOn) {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_on));
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_off));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch button at position 0 always reaches the listener so the system can be
                // turned on; the other three are blocked with a toast while off.
                if (!isOn && position != 0) {
                    Toast.makeText(context, R.string.please_open_the_fresh_air_system_first, Toast.LENGTH_SHORT).show();
                } else {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            }
        });
    }

    public void updateSta(String curSta) {
        // Cancels any pending refresh message with what 1 so it cannot later re-apply the state
        // being replaced.
        freshLayoutHandler.removeMessages(1);
        this.curSta = curSta;
        staArray = curSta.replaceAll("(.{2})", "$1 ").split(" ");
        notifyDataSetChanged();
    }

    public void setOnButtonClickListener(IOnButtonClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // The grid always has four buttons, matching the four cases bound above.
        return 4;
    }

    public interface IOnButtonClickListener {
        /**
         * Receives the tapped button's position, 0 to 3.
         */
        void onClick(int position);
    }
}
