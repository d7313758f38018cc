/*
 * Drives a six-button control grid for a device whose state arrives as a string of two-character
 * pairs. The string is split into pairs, and each button reads one or two pairs to choose its
 * icon, label and color. A tap edits the pairs in place and sends the rebuilt string to the
 * registered listener. The listener is called at once and again 500 ms later from controlDelay,
 * which then schedules freshLayoutHandler to redraw the grid from curSta two seconds on. updateSta
 * cancels that pending redraw and redraws from the new string instead.
 */
package com.cyterel.smarthome.device.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.R;

public class FAUButtonAdapter extends RecyclerView.Adapter<FAUButtonAdapter.FAUButtonHolder> {

    /**
     * Last full status string given through the constructor or updateSta; freshLayoutHandler
     * re-parses it, which drops any edits a tap made to staArray.
     */
    private String curSta;
    private Context context;
    /**
     * curSta split into two-character pairs, so "000101" becomes {"00","01","01"}. Taps overwrite
     * entries here before any new status arrives. Pair 1 sets isOn, which every button reads; pair
     * 6 picks the auto or manual label; pair 7 holds a level from 00 to 03; pairs 2, 4 and 5 show
     * as on when they equal 01.
     */
    private String[] staArray;
    private LayoutInflater inflater;
    private IOnButtonControlListener listener;
    /**
     * Runs two seconds after a delayed resend and rebuilds staArray from curSta, so if no
     * updateSta came in between, the grid returns to the last status given from outside.
     */
    private Handler freshLayoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Inserting a space after every pair and splitting on spaces yields the pairs; split
            // drops the trailing empty string.
            staArray = curSta.replaceAll("(.{2})", "$1 ").split(" ");
            notifyDataSetChanged();
        }
    };
    /**
     * Handles the 500 ms resend queued by a tap; msg.obj holds the control string that was already
     * sent once.
     */
    private Handler controlDelay = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String control = msg.obj.toString();
            if (!TextUtils.isEmpty(control) && listener != null) {
                listener.onControl(control);
            }

            // The redraw is queued only after the resend, and both taps and updateSta remove it,
            // so it fires only when two seconds pass without either.
            freshLayoutHandler.sendEmptyMessageDelayed(1, 2000);
        }
    };

    public FAUButtonAdapter(Context context, String curSta) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.curSta = curSta;
        staArray = curSta.replaceAll("(.{2})", "$1 ").split(" ");
    }

    @Override
    public FAUButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fau_button, parent, false);
        return new FAUButtonHolder(view);
    }

    @Override
    public void onBindViewHolder(final FAUButtonHolder holder, final int position) {
        // Pair 1 is read for every position, since the other buttons show as off whenever it is
        // not 01. The value is captured here and reused by this holder's click listener.
        final boolean isOn = staArray[1].equals("01");

        switch (position) {
            case 0:
                if (isOn) {
                    holder.ivIcon.setImageResource(R.drawable.fau_switch_on);
                    holder.tvName.setText(R.string.open);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_on));
                } else {
                    holder.ivIcon.setImageResource(R.drawable.fau_switch_off);
                    holder.tvName.setText(R.string.close);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_off));
                }
                break;
            case 1:
                // Pair 6 equal to 01 shows the auto label, anything else the manual label; the
                // icon and text color still follow isOn.
                if (staArray[6].equals("01")) {
                    if (isOn) {
                        holder.ivIcon.setImageResource(R.drawable.fau_auto_on);
                        holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_on));
                    } else {
                        holder.ivIcon.setImageResource(R.drawable.fau_auto_off);
                        holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_off));
                    }
                    holder.tvName.setText(R.string.auto);
                } else {
                    if (isOn) {
                        holder.ivIcon.setImageResource(R.drawable.fau_manual_on);
                        holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_on));
                    } else {
                        holder.ivIcon.setImageResource(R.drawable.fau_manual_off);
                        holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_off));
                    }
                    holder.tvName.setText(R.string.manual);
                }
                break;
            case 2:
                // The wind icon counts as on only when isOn holds and the level is not 00.
                if (isOn && !staArray[7].equals("00")) {
                    holder.ivIcon.setImageResource(R.drawable.fau_wind_on);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_on));
                } else {
                    holder.ivIcon.setImageResource(R.drawable.fau_wind_off);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_off));
                }

                // Values other than 00 to 03 match no case and leave the label as it was.
                switch (staArray[7]) {
                    case "00":
                        holder.tvName.setText(context.getString(R.string.fau_wind) + ":" + context.getString(R.string.fau_wind_0));
                        break;
                    case "01":
                        holder.tvName.setText(context.getString(R.string.fau_wind) + ":" + context.getString(R.string.fau_wind_1));
                        break;
                    case "02":
                        holder.tvName.setText(context.getString(R.string.fau_wind) + ":" + context.getString(R.string.fau_wind_2));
                        break;
                    case "03":
                        holder.tvName.setText(context.getString(R.string.fau_wind) + ":" + context.getString(R.string.fau_wind_3));
                        break;
                }

                break;
            case 3:
                // Positions 3, 4 and 5 follow one pattern: shown as on only when isOn holds and
                // their pair (2, 4 and 5 in turn) is 01.
                if (isOn && staArray[2].equals("01")) {
                    holder.ivIcon.setImageResource(R.drawable.fau_wet_on);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_on));
                } else {
                    holder.ivIcon.setImageResource(R.drawable.fau_wet_off);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_off));
                }
                holder.tvName.setText(R.string.fau_wet);
                break;
            case 4:
                if (isOn && staArray[4].equals("01")) {
                    holder.ivIcon.setImageResource(R.drawable.fau_defrost_on);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_on));
                } else {
                    holder.ivIcon.setImageResource(R.drawable.fau_defrost_off);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_off));
                }
                holder.tvName.setText(R.string.fau_defrost);
                break;
            case 5:
                if (isOn && staArray[5].equals("01")) {
                    holder.ivIcon.setImageResource(R.drawable.fau_anion_on);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_on));
                } else {
                    holder.ivIcon.setImageResource(R.drawable.fau_anion_off);
                    holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.fau_text_off));
                }
                holder.tvName.setText(R.string.fau_anion);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While isOn is false only position 0 reacts; the other buttons show a prompt and
                // send nothing.
                if (!isOn && position != 0) {
                    Toast.makeText(context, R.string.please_open_the_fresh_air_system_first,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // string starts as 01 and the pairs from index 1 on are appended, so the sent
                // value always begins with 01 whatever pair 0 held.
                String control,string = "01";

                // Pair 0 is set to 01 so the local array matches the string built below.
                staArray[0] = "01";
                switch (position) {
                    // Toggles pair 1 from the isOn captured at bind time, so the result is the
                    // opposite of what this row showed when drawn.
                    case 0:
                        if (isOn) {
                            staArray[1] = "00";
                        } else {
                            staArray[1] = "01";
                        }
                        break;
                    case 1:
                        if (staArray[6].equals("01")) {
                            staArray[6] = "00";
                        } else {
                            staArray[6] = "01";
                        }
                        break;
                    case 2:
                        // Steps the level 00 to 01 to 02 to 03 and back to 00; for example "02"
                        // parses to 2 and becomes "03".
                        int windS = Integer.valueOf(staArray[7]);
                        switch (windS) {
                            case 0:
                                staArray[7] = "01";
                                break;
                            case 1:
                                staArray[7] = "02";
                                break;
                            case 2:
                                staArray[7] = "03";
                                break;
                            case 3:
                                staArray[7] = "00";
                                break;
                        }
                        break;
                    case 3:
                        if (staArray[2].equals("01")) {
                            staArray[2] = "00";
                        } else {
                            staArray[2] = "01";
                        }
                        break;
                    case 4:
                        if (staArray[4].equals("01")) {
                            staArray[4] = "00";
                        } else {
                            staArray[4] = "01";
                        }
                        break;
                    case 5:
                        if (staArray[5].equals("01")) {
                            staArray[5] = "00";
                        } else {
                            staArray[5] = "01";
                        }
                        break;
                }
                // Redraws at once from the edited array, before any status from outside confirms
                // the change.
                notifyDataSetChanged();

                // Example: pairs {"00","01","00","00","00","00","01","02"} after a tap on position
                // 2 become {"01",...,"01","03"}, and string is "0101000000000103".
                for (int i = 1; i < staArray.length; i++) {
                    string += staArray[i];
                }
                control = string;
                // The listener gets the string now; controlDelay sends the same string again after
                // 500 ms.
                if (!TextUtils.isEmpty(control) && listener != null) {
                    listener.onControl(control);
                }

                Message msg = new Message();
                msg.what = 1;
                msg.obj = control;
                // Clearing both queues first means a burst of taps leaves only the last tap's
                // resend and cancels any redraw pending from an earlier tap.
                freshLayoutHandler.removeMessages(1);
                controlDelay.removeMessages(1);
                controlDelay.sendMessageDelayed(msg, 500);
            }
        });
    }

    /**
     * Replaces curSta and staArray and redraws at once; the pending delayed redraw is removed
     * since the grid already shows the new state.
     */
    public void updateSta(String curSta) {
        freshLayoutHandler.removeMessages(1);
        this.curSta = curSta;
        staArray = curSta.replaceAll("(.{2})", "$1 ").split(" ");
        notifyDataSetChanged();
    }

    public void setOnButtonControlListener(IOnButtonControlListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the full rebuilt status string; each tap calls it twice, once at once and once
     * after 500 ms.
     */
    public interface IOnButtonControlListener {
        void onControl(String sta);
    }

    @Override
    public int getItemCount() {
        // Six fixed buttons, matched by position in onBindViewHolder and in the click handler.
        return 6;
    }

    public class FAUButtonHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;

        public FAUButtonHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
