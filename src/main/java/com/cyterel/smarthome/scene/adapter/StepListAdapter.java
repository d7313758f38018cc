/*
 * Shows a list of scene steps as rows, turning each step's cmd JSON into an icon, a device name, a
 * behaviour text, an optional condition count and an optional delay. getView reads fields from the
 * step's cmd and condition strings and picks a branch by port or type. For device steps, getNote
 * turns the raw sta code into readable text by switching on the device type enum. Row actions
 * change the shared steps and delList lists, set AddSceneActivity.isChange, or start activities
 * for result with request codes 1, 3 and 5, and delay changes are passed out through
 * SleepChangeListener. Only one row at a time shows its action panel, and curPosition tracks which
 * one.
 */
package com.cyterel.smarthome.scene.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.R;
import com.cyterel.smarthome.app.utils.ConstantUtils;
import com.cyterel.smarthome.app.utils.JsonUtils;
import com.cyterel.smarthome.app.widget.EditDialog;
import com.cyterel.smarthome.app.widget.StaDialog;
import com.cyterel.smarthome.device.utils.DeviceControlUtils;
import com.cyterel.smarthome.device.utils.DeviceTypeEnum;
import com.cyterel.smarthome.music.activity.ChoseMusicBoxActivity;
import com.cyterel.smarthome.scene.activity.AddSceneActivity;
import com.cyterel.smarthome.scene.activity.ConditionActivity;
import com.cyterel.smarthome.scene.activity.SetDeviceBehaviorActivity;
import com.cyterel.smarthome.scene.activity.StepListActivity;
import com.cyterel.smarthome.scene.entity.Step;
import com.cyterel.smarthome.scene.layout.SetDelayLayout;

import java.util.List;

public class StepListAdapter extends BaseAdapter {
    /**
     * Template for a message step's cmd; the MSG edit dialog swaps the [type] and [note]
     * placeholders for real values and leaves every other field empty.
     */
    private String cmd = "{\"mac\":\"\",\"port\":\"\",\"sta\":\"\",\"type\":\"[type]\",\"dev_mc\":\"\",\"note\":\"[note]\", \"pic\":\"\"}";
    /**
     * The caller's list, held by reference, so removals and cmd edits made here are seen by the
     * owning activity.
     */
    private List<Step> steps;
    /**
     * Also the caller's list; the delete action appends removed steps here so the caller can tell
     * which existing steps were dropped.
     */
    private List<Step> delList;
    private Context context;
    /**
     * Index of the one row whose action panel is open, or -1 when none is open; getView compares
     * every row against it on each rebind.
     */
    private int curPosition = -1;
    /**
     * Optional receiver for delay edits; when it is unset, a delay chosen in SetDelayLayout is
     * dropped.
     */
    private SleepChangeListener sleepChangeListener;
    private StepListActivity activity;


    public StepListAdapter(Context context, List<Step> steps, List<Step> delList) {
        this.context = context;
        this.steps = steps;
        this.delList = delList;
        // The cast makes the adapter usable only from StepListActivity, and any other context
        // throws ClassCastException here; the click handlers later also cast context to
        // FragmentActivity to start activities.
        activity = ((StepListActivity) context);
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever a step is inserted or removed.
        return position;
    }

    @Override
    public View getView(final int positionTemp, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as a tag, set in the ViewHolder
        // constructor, so findViewById runs once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_step, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ViewHolder viewHolder = holder;
        // The last row shows line2 instead of line, so the connector below the final step is drawn
        // differently from the ones between steps.
        if (positionTemp == steps.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.line2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.line2.setVisibility(View.GONE);
        }

        // Since curPosition holds one index, rebinding after it changes closes the panel on
        // whichever row had it open before.
        if (positionTemp == curPosition) {
            viewHolder.iv_more.setBackgroundResource(R.drawable.step_more_selected);
            viewHolder.rl_more.setVisibility(View.VISIBLE);
        } else {
            viewHolder.rl_more.setVisibility(View.GONE);
            viewHolder.iv_more.setBackgroundResource(R.drawable.step_more_normal);
        }

        final Step step = steps.get(positionTemp);
        String devName = JsonUtils.jsonStringToString(step.getCmd(), "dev_mc");
        viewHolder.tv_dev_name.setText(decodeUnicode(devName));

        final String note = JsonUtils.jsonStringToString(step.getCmd(), "note");
        final String pic = JsonUtils.jsonStringToString(step.getCmd(), "pic");
        final String type = JsonUtils.jsonStringToString(step.getCmd(), "type");
        final String sta = JsonUtils.jsonStringToString(step.getCmd(), "sta");
        final String port = JsonUtils.jsonStringToString(step.getCmd(), "port");
        Log.i("new log", "mac == " + port);

        // The condition JSON is parsed into a list only to count its entries; with three
        // conditions the label reads as the condition string followed by "(3)".
        List list = JsonUtils.jsonStringToList(step.getCondition(),
                ConstantUtils.ENTITY_KEYWORD.CONDITION_LIST_KEYWORD, null);

        if (list.size() == 0) {
            viewHolder.tv_condition.setVisibility(View.GONE);
        } else {
            viewHolder.tv_condition.setVisibility(View.VISIBLE);
            viewHolder.tv_condition.setText(context.getString(R.string.condition)
                    + "(" + list.size() + ")");
        }

        // Branches are checked in order: port MUSIC wins over any type, then MSG and EXIT types,
        // and every other type is treated as a device step that gets its icon and text from sta.
        if (port.equals("MUSIC")) {
            viewHolder.iv_dev_icon.setImageResource(R.drawable.music_icon);
            viewHolder.ll_dev_behavior.setVisibility(View.VISIBLE);
            viewHolder.tv_dev_name.setText(decodeUnicode(JsonUtils.jsonStringToString(step.getCmd(), "dev_mc")));
            // Music rows build their text from type and sta through getMusicBehavior rather than
            // getNote.
            viewHolder.tv_dev_behavior.setText(getMusicBehavior(type, sta, note));
        } else if (type.equals("MSG")) {
            viewHolder.iv_dev_icon.setImageResource(R.drawable.msg_icon);
            viewHolder.ll_dev_behavior.setVisibility(View.VISIBLE);
            viewHolder.tv_dev_name.setText(R.string.push_msg);
            viewHolder.tv_dev_behavior.setText(decodeUnicode(note));
        } else if (type.equals("EXIT")) {
            viewHolder.iv_dev_icon.setImageResource(R.drawable.exit_icon);
            viewHolder.ll_dev_behavior.setVisibility(View.GONE);
            // Exit steps show only their decoded note in the name slot, and the behaviour line is
            // hidden.
            viewHolder.tv_dev_name.setText(decodeUnicode(note));
        } else {
            String devicePic = pic;
            // The icon gets state flag 0 when getNote's trimmed text equals this fixed literal,
            // and flag 1 otherwise.
            if (getNote(sta, type, note).trim().equals("关闭")) {
                DeviceControlUtils.setSceneDeviceIcon(devicePic, type, viewHolder.iv_dev_icon, 0, context);
            } else {
                DeviceControlUtils.setSceneDeviceIcon(devicePic, type, viewHolder.iv_dev_icon, 1, context);
            }
            if (type.equals("RGB")) {
                // For RGB, getNote returns either the close string or the light text followed by a
                // six-digit hex colour, so this check separates the off state from the coloured
                // one.
                if (getNote(sta, type, note).equals(context.getString(R.string.close))) {
                    viewHolder.iv_color.setVisibility(View.GONE);
                    viewHolder.tv_dev_behavior.setText(decodeUnicode(note));
                } else {
                    Log.i("ColorLog", "note == " + getNote(sta, type, note));
                    try {
                        // The last six characters of the RGB text are parsed as a hex colour for
                        // the swatch, and the part before them becomes the label; with a note
                        // ending in FF0000 the swatch is set to #FF0000.
                        viewHolder.iv_color.setBackgroundColor(Color.parseColor("#" + getNote(sta, type, note).
                                substring(getNote(sta, type, note).length() - 6, getNote(sta, type, note).length())));
                        viewHolder.tv_dev_behavior.setText(decodeUnicode(
                                getNote(sta, type, note).substring(0, getNote(sta, type, note).length() - 6)));
                        viewHolder.iv_color.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                viewHolder.ll_dev_behavior.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_dev_behavior.setText(getNote(sta, type, note));
                viewHolder.iv_color.setVisibility(View.GONE);
                viewHolder.ll_dev_behavior.setVisibility(View.VISIBLE);
            }
        }

        // A sleep of null, empty or "0" all mean no delay; any other value is shown as that string
        // followed by the seconds unit, without parsing it as a number.
        if (step.getSleep() == null || step.getSleep().equals("") || step.getSleep().equals("0")) {
            viewHolder.tv_delay.setVisibility(View.GONE);
        } else {
            viewHolder.tv_delay.setVisibility(View.VISIBLE);
            Log.i("new log", "step.getSleep() == " + step.getSleep());
            viewHolder.tv_delay.setText(step.getSleep() + context.getString(R.string.second));
        }

        // This local copy of the step's cmd hides the template field of the same name, which is
        // why the MSG dialog below reaches the template as StepListAdapter.this.cmd.
        final String cmd = step.getCmd();
        // positionTemp is captured when the row is bound, so each handler relies on
        // notifyDataSetChanged rebinding rows after the list changes to keep its index current.
        viewHolder.rl_insert.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSceneActivity.isChange = true;
                // Insertion is handled by the activity; the adapter only passes the row index
                // where the new step should go.
                activity.showInsertAnimation(positionTemp);
                hideMore(viewHolder);
            }
        });
        viewHolder.rl_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AddSceneActivity.isChange = true;
                hideMore(viewHolder);
                // Edit first marks the scene changed and closes the panel, then routes by the same
                // port and type order used for display.
                if (port.equals("MUSIC")) {
                    Intent intent = new Intent(context, ChoseMusicBoxActivity.class);
                    intent.putExtra("cmd", cmd);
                    // xh is sent 1-based, so the first step is sent as "1", while the condition
                    // screen below gets the 0-based position.
                    intent.putExtra("xh", "" + (positionTemp + 1));
                    intent.putExtra("isScene", true);
                    ((FragmentActivity) context).startActivityForResult(intent, 5);
                } else if (type.equals("EXIT")) {
                    // Exit steps have nothing to edit; the change flag has already been set and
                    // the panel closed before this return.
                    return;
                } else if (type.equals("MSG")) {
                    final EditText et = new EditText(context);
                    et.setBackgroundResource(R.drawable.input_frame);
                    et.setPadding(10, 0, 10, 0);
                    et.setTextSize(16);
                    et.setText(decodeUnicode(note));
                    new EditDialog.Builder(context)
                            .setTitle(R.string.push_msg)
                            .setEditText(et)
                            .setMaxInput(10)
                            .setNegativeButton(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String text = et.getText().toString();
                            Log.i("new log", "test lenth == " + text.length() + "text == " + text);
                            // An empty message is refused with a toast and the dialog stays open,
                            // because dismiss is only called in the other branch.
                            if (text == null || text.equals("")) {
                                Toast.makeText(context, R.string.you_have_not_entered_any_content, Toast.LENGTH_SHORT).show();
                            } else {
                                // Builds a fresh cmd from the template. The mac, port, sta, dev_mc
                                // and pic fields are left empty and the typed text goes into note
                                // with quotes, backslashes and line breaks escaped for JSON.
                                String newCmd = StepListAdapter.this.cmd.replace("[type]", "MSG").
                                        replace("[note]", text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n"));
                                Step editedStep = steps.get(positionTemp);
                                editedStep.setCmd(newCmd);
                                // Only a step with operation 0 is marked upd; a step already
                                // marked add or ins keeps that mark, so it is still handled as
                                // new.
                                if (editedStep.getOperation() == 0) {
                                    editedStep.setOperation(Step.upd);
                                }
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }
                    }).create().show();
                } else {
                    Log.i("new log", "cmd == " + cmd);
                    // All device fields are read again from the raw cmd and sent as separate
                    // extras; only note is decoded first, and the result comes back under request
                    // code 1.
                    Intent intent = new Intent(context, SetDeviceBehaviorActivity.class);
                    intent.putExtra("mac", JsonUtils.jsonStringToString(cmd, "mac"));
                    intent.putExtra("port", JsonUtils.jsonStringToString(cmd, "port"));
                    intent.putExtra("sta", JsonUtils.jsonStringToString(cmd, "sta"));
                    intent.putExtra("type", JsonUtils.jsonStringToString(cmd, "type"));
                    intent.putExtra("dev_mc", JsonUtils.jsonStringToString(cmd, "dev_mc"));
                    intent.putExtra("pic", JsonUtils.jsonStringToString(cmd, "pic"));
                    intent.putExtra("note", decodeUnicode(note));
                    Log.i("abc", "xh == " + (positionTemp + 1));
                    intent.putExtra("xh", "" + (positionTemp + 1));
                    ((FragmentActivity) context).startActivityForResult(intent, 1);
                }
            }
        });
        viewHolder.rl_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMore(viewHolder);
                new StaDialog.Builder(context).setTitle(R.string.delete_step)
                        .setPositiveButton(R.string.ensure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AddSceneActivity.isChange = true;
                                // Steps marked add or ins are removed without being recorded in
                                // delList, so delList collects only steps that carried another
                                // operation value.
                                if (step.getOperation() != Step.add && step.getOperation() != Step.ins) {
                                    delList.add(step);
                                }
                                // Removal is by the index captured at bind time; the notify that
                                // follows rebinds every row so the remaining handlers get fresh
                                // indices.
                                steps.remove(positionTemp);
                                notifyDataSetChanged();
                            }
                        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
            }
        });
        viewHolder.rl_condition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMore(viewHolder);
                AddSceneActivity.isChange = true;
                Intent intent = new Intent(context, ConditionActivity.class);
                Log.i("abc", "click == " + steps.get(positionTemp).getCondition());
                // The current condition JSON and the 0-based row index go to ConditionActivity,
                // whose result comes back under request code 3.
                intent.putExtra("condition", steps.get(positionTemp).getCondition());
                intent.putExtra("position", positionTemp);
                ((FragmentActivity) context).startActivityForResult(intent, 3);
            }
        });
        // Tapping the condition label does the same as the panel's condition button.
        viewHolder.tv_condition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMore(viewHolder);
                AddSceneActivity.isChange = true;
                Intent intent = new Intent(context, ConditionActivity.class);
                Log.i("abc", "click == " + steps.get(positionTemp).getCondition());
                intent.putExtra("condition", steps.get(positionTemp).getCondition());
                intent.putExtra("position", positionTemp);
                ((FragmentActivity) context).startActivityForResult(intent, 3);
            }
        });
        viewHolder.rl_delay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMore(viewHolder);
                AddSceneActivity.isChange = true;
                // SetDelayLayout starts from the step's current sleep; the adapter does not store
                // the new value itself but forwards it with the row index to sleepChangeListener.
                new SetDelayLayout(context, steps.get(positionTemp).getSleep()).setOnSleepChangeListener(new SetDelayLayout.OnSleepChangeListener() {
                    @Override
                    public void onChange(String sleep) {
                        if (null != sleepChangeListener) {
                            sleepChangeListener.onChange(sleep, positionTemp);
                        }
                    }
                });
            }
        });
        // Tapping the delay label opens the same delay editor as the panel's delay button.
        viewHolder.tv_delay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMore(viewHolder);
                AddSceneActivity.isChange = true;
                new SetDelayLayout(context, steps.get(positionTemp).getSleep()).setOnSleepChangeListener(new SetDelayLayout.OnSleepChangeListener() {
                    @Override
                    public void onChange(String sleep) {
                        if (null != sleepChangeListener) {
                            sleepChangeListener.onChange(sleep, positionTemp);
                        }
                    }
                });
            }
        });
        viewHolder.iv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening a panel goes through curPosition and a full rebind so any other open
                // panel closes; closing one acts on this holder directly through hideMore.
                if (viewHolder.rl_more.getVisibility() == View.GONE) {
                    curPosition = positionTemp;
                    notifyDataSetChanged();
                } else {
                    hideMore(viewHolder);
                }
            }
        });

        return convertView;
    }

    /**
     * Returns the text unchanged when the app is set to English; otherwise it runs the text
     * through unicodeToStr.
     */
    public static String decodeUnicode(String theString) {
        if (MyApplication.getInstance().isEn()) {
            return theString;
        } else {
            return unicodeToStr(theString);
        }
    }

    /**
     * Scans the text character by character: each 'u' starts four hex digits that become one char,
     * and the letters t, r, n and f become tab, carriage return, newline and form feed. For
     * example "u0041" gives 0x41, which is 65, the char 'A'. Any failure, such as a non-hex digit,
     * fewer than four characters after a 'u', or a null input, is caught and the input is returned
     * as it was.
     */
    private static String unicodeToStr(String theString) {

        try {

            char aChar;

            int len = theString.length();

            StringBuffer outBuffer = new StringBuffer(len);

            for (int x = 0; x < len; ) {

                aChar = theString.charAt(x++);

                if (aChar == 'u') {

                    // Read the xxxx

                    int value = 0;

                    for (int i = 0; i < 4; i++) {

                        aChar = theString.charAt(x++);

                        switch (aChar) {

                            case '0':

                            case '1':

                            case '2':

                            case '3':

                            case '4':

                            case '5':

                            case '6':

                            case '7':

                            case '8':

                            case '9':

                                // Each digit shifts the running value left by four bits, so "0041"
                                // builds 0, 0, 4 and then 4*16+1=65.
                                value = (value << 4) + aChar - '0';

                                break;

                            case 'a':

                            case 'b':

                            case 'c':

                            case 'd':

                            case 'e':

                            case 'f':

                                value = (value << 4) + 10 + aChar - 'a';

                                break;

                            case 'A':

                            case 'B':

                            case 'C':

                            case 'D':

                            case 'E':

                            case 'F':

                                value = (value << 4) + 10 + aChar - 'A';

                                break;

                            default:

                                throw new IllegalArgumentException(

                                        "Malformed   \\uxxxx   encoding.");

                        }

                    }

                    // The value always fits in one char because four hex digits give at most
                    // 0xFFFF.
                    outBuffer.append((char) value);

                } else {

                    if (aChar == 't')

                        aChar = '\t';

                    else if (aChar == 'r')

                        aChar = '\r';

                    else if (aChar == 'n')

                        aChar = '\n';

                    else if (aChar == 'f')

                        aChar = '\f';

                    outBuffer.append(aChar);

                }

            }

            return outBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and returns the input unchanged instead of a partly
        // decoded buffer.
        return theString;
    }

    /**
     * Holds one row's child views, looked up once per inflated row and reused through the view's
     * tag.
     */
    private class ViewHolder {
        public ImageView iv_dev_icon, line, line2;
        public TextView tv_dev_name;
        public TextView tv_dev_behavior;
        public LinearLayout ll_dev_behavior;
        public ImageView iv_color;
        public TextView tv_delay;
        public TextView tv_condition;
        public RelativeLayout rl_more, rl_delay, rl_condition;
        public RelativeLayout rl_insert, rl_edit, rl_delete;
        public ImageView iv_more;

        public ViewHolder(View convertView) {
            iv_dev_icon = (ImageView) convertView.findViewById(R.id.iv_dev_icon);
            tv_dev_name = (TextView) convertView.findViewById(R.id.tv_dev_name);
            tv_dev_behavior = (TextView) convertView.findViewById(R.id.tv_dev_behavior);
            ll_dev_behavior = (LinearLayout) convertView.findViewById(R.id.ll_dev_behavior);
            iv_color = (ImageView) convertView.findViewById(R.id.iv_color);
            tv_delay = (TextView) convertView.findViewById(R.id.tv_delay);
            tv_condition = (TextView) convertView.findViewById(R.id.tv_condition);
            rl_more = (RelativeLayout) convertView.findViewById(R.id.rl_more);
            rl_delay = (RelativeLayout) convertView.findViewById(R.id.rl_delay);
            rl_condition = (RelativeLayout) convertView.findViewById(R.id.rl_condition);
            rl_insert = (RelativeLayout) convertView.findViewById(R.id.rl_insert);
            rl_edit = (RelativeLayout) convertView.findViewById(R.id.rl_edit);
            rl_delete = (RelativeLayout) convertView.findViewById(R.id.rl_delete);
            iv_more = (ImageView) convertView.findViewById(R.id.iv_step_more);
            line = (ImageView) convertView.findViewById(R.id.line);
            line2 = (ImageView) convertView.findViewById(R.id.line2);
            // Storing the holder as the tag is what lets getView fetch it again from a recycled
            // convertView.
            convertView.setTag(this);
        }
    }

    /**
     * Hides the panel on this holder's row and clears curPosition without calling
     * notifyDataSetChanged, so no other row is redrawn.
     */
    private void hideMore(ViewHolder holder) {
        holder.rl_more.setVisibility(View.GONE);
        holder.iv_more.setBackgroundResource(R.drawable.step_more_normal);
        curPosition = -1;
    }

    /**
     * Maps a music step's type and sta pair to a label and returns an empty string for any pair
     * not listed. An unknown sta under play falls back to the decoded note, and a volume sta other
     * than + or - is shown as given after the full-width colon.
     */
    public String getMusicBehavior(String type, String sta, String note) {
        String behavior = "";
        if (type.equals("play")) {
            if (sta.equals("play")) {
                behavior = context.getString(R.string.play_sta) + context.getString(R.string.play);
            } else if (sta.equals("stop")) {
                behavior = context.getString(R.string.play_sta) + context.getString(R.string.stop);
            } else if (sta.equals("previous")) {
                behavior = context.getString(R.string.play_sta) + context.getString(R.string.play_prev);
            } else if (sta.equals("next")) {
                behavior = context.getString(R.string.play_sta) + context.getString(R.string.play_next);
            } else {
                behavior = decodeUnicode(note);
            }
        } else if (type.equals("play_mode")) {
            if (sta.equals("sxbf")) {
                behavior = context.getString(R.string.play_mode)
                        + context.getString(R.string.playmode_order);
            } else if (sta.equals("sjbf")) {
                behavior = context.getString(R.string.play_mode)
                        + context.getString(R.string.playmode_random);
            } else if (sta.equals("dqxf")) {
                behavior = context.getString(R.string.play_mode)
                        + context.getString(R.string.playmode_single);
            } else if (sta.equals("xfbf")) {
                behavior = context.getString(R.string.play_mode)
                        + context.getString(R.string.playmode_circle);
            }
        } else if (type.equals("volume")) {
            if (sta.equals("+")) {
                behavior = context.getString(R.string.volume) + "：+";
            } else if (sta.equals("-")) {
                behavior = context.getString(R.string.volume) + "：-";
            } else {
                try {
                    behavior = context.getString(R.string.volume) + "：" + sta;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (type.equals("store")) {
            if (sta.equals("aux")) {
                behavior = context.getString(R.string.music_source) + "aux";
            } else if (sta.equals("bt")) {
                behavior = context.getString(R.string.music_source)
                        + context.getString(R.string.blue_tooth);
            } else if (sta.equals("dlna")) {
                behavior = context.getString(R.string.music_source) + "dlna";
            }
        }
        return behavior;
    }

    /**
     * Turns a device step's raw sta code into display text according to the device type enum. A
     * null, empty or "null" sta gives an empty string. Any exception not caught inside a case,
     * including a null enum from the lookup, which makes the switch throw, ends in the outer catch
     * and returns the unknown string.
     */
    public String getNote(String sta, String type, String note) {
        if (sta == null || sta.equals("") || sta.equals("null")) {
            return "";
        }
        String behavior = "";
        try {
            DeviceTypeEnum devicetypeEnum = DeviceTypeEnum.getDeviceTypeEnum(type);
            switch (devicetypeEnum) {
                case HW_KT:
                case HW_ZYKT:
                    Log.i("abc", "sta == " + sta);
                    // Only the last 14 characters are read, so longer sta values carry a prefix
                    // that is ignored; a sta shorter than 14 characters throws and gets the fixed
                    // fallback text below.
                    String cont = sta.substring(sta.length() - 14, sta.length());
                    try {
                        // Characters 8 to 10 are read as a decimal number, and 0 means the unit is
                        // off, so no other field is read.
                        int mtsta = Integer.valueOf(cont.substring(8, 10));
                        if (mtsta == 0) {
                            return context.getString(R.string.close);
                        } else {
                            // Characters 12 to 14 choose the mode text and characters 2 to 4
                            // choose the fan text; values outside 1 to 5 and 1 to 4 add nothing.
                            switch (Integer.valueOf(cont.substring(12, 14))) {
                                case 1:
                                    behavior += context.getString(R.string.sta_zd);
                                    break;
                                case 2:
                                    behavior += context.getString(R.string.sta_zl);
                                    break;
                                case 3:
                                    behavior += context.getString(R.string.sta_cs);
                                    break;
                                case 4:
                                    behavior += context.getString(R.string.sta_sf);
                                    break;
                                case 5:
                                    behavior += context.getString(R.string.sta_zr);
                                    break;
                            }
                            switch (Integer.valueOf(cont.substring(2, 4))) {
                                case 1:
                                    behavior += context.getString(R.string.air_vol_zd);
                                    break;
                                case 2:
                                    behavior += context.getString(R.string.air_vol_1);
                                    break;
                                case 3:
                                    behavior += context.getString(R.string.air_vol_2);
                                    break;
                                case 4:
                                    behavior += context.getString(R.string.air_vol_3);
                                    break;
                            }
                            // The temperature is the first two characters read as hex, so "1A"
                            // gives 26 and the text ends with 26℃.
                            int tem = Integer.parseInt(cont.substring(0, 2), 16);
                            behavior += context.getString(R.string.sta_tem) + tem + "℃  ";

                        }
                        return behavior;
                    } catch (Exception e) {
                        // Any parse failure in these fields returns this fixed literal instead of
                        // a partial label.
                        return "未知状态";
                    }
                case ZNKK:
                case LDKG:
                    try {
                        // Only the first two characters are checked, so "01xx" reads as open; a
                        // one-character sta throws in substring and the catch returns an empty
                        // string.
                        if (sta.substring(0, 2).equals("01")) {
                            return context.getString(R.string.open);
                        } else if (sta.substring(0, 2).equals("00")) {
                            return context.getString(R.string.close);
                        } else if (sta.equals("FZ")) {
                            return context.getString(R.string.fz);
                        } else {
                            return behavior;
                        }
                    } catch (Exception e) {
                        return behavior;
                    }
                case KG:
                    // Unlike the case above, KG needs the whole sta to match exactly.
                    if (sta.equals("01")) {
                        return context.getString(R.string.open);
                    } else if (sta.equals("00")) {
                        return context.getString(R.string.close);
                    } else if (sta.equals("FZ")) {
                        return context.getString(R.string.fz);
                    } else {
                        return behavior;
                    }
                case WKQ:
                    String new_sta;
                    // Each part before a ';' is handled here as a two-character code plus a
                    // two-character value, and the part after the last ';' is handled below. For
                    // example "0626;0501" adds the temperature text with 26 from the first part,
                    // and the mode text for 01 comes from the remainder.
                    while (sta.contains(";")) {
                        String f = sta.substring(0, sta.indexOf(";"));
                        sta = sta.substring(sta.indexOf(";") + 1, sta.length());
                        if (f.equals("null") || f.equals("")) {
                            // an empty or "null" segment is ignored
                        } else if (f.subSequence(0, 2).equals("04")) {
                            if (f.subSequence(2, 4).equals("ff")) {
                                behavior = "";
                            } else {
                                behavior = context.getString(R.string.close);
                            }
                        } else if (f.subSequence(0, 2).equals("05")) {
                            if (f.subSequence(2, 4).equals("00")) {
                                behavior += context.getString(R.string.air_vol_zd);
                                // The continue has no further effect, since no statements follow
                                // in the loop body.
                                continue;
                            }
                            if (f.subSequence(2, 4).equals("01")) {
                                behavior += context.getString(R.string.sta_zl);
                            }
                            if (f.subSequence(2, 4).equals("02")) {
                                behavior += context.getString(R.string.sta_cs);
                            }
                            if (f.subSequence(2, 4).equals("04")) {
                                behavior += context.getString(R.string.sta_zr);
                            }
                        } else if (f.subSequence(0, 2).equals("06")) {
                            // The temperature value is copied as it is, not parsed as hex, so
                            // "0626" shows 26.
                            behavior += context.getString(R.string.sta_tem) + f.subSequence(2, 4) + "℃  ";
                        } else if (f.subSequence(0, 2).equals("07")) {
                            // The fan level is read as decimal, so "0703" shows level 3, and a
                            // non-numeric value throws to the outer catch.
                            int vol = Integer.valueOf(f.subSequence(2, 4).toString());
                            behavior += context.getString(R.string.air_vol) + vol + context.getString(R.string.level);
                        }
                    }
                    // A sta ending in ';' leaves nothing after the last separator, so only the
                    // text built in the loop is returned.
                    if (sta.equals("")) {
                        return behavior;
                    }
                    new_sta = sta;
                    // A final 04 part returns at once and drops whatever the earlier parts
                    // produced.
                    if (new_sta.subSequence(0, 2).equals("04")) {
                        if (new_sta.subSequence(2, 4).equals("ff")) {
                            return "";
                        }
                        return context.getString(R.string.close);
                    } else if (new_sta.subSequence(0, 2).equals("05")) {
                        if (new_sta.subSequence(2, 4).equals("00")) {
                            behavior += context.getString(R.string.air_vol_zd);
                        }
                        if (new_sta.subSequence(2, 4).equals("01")) {
                            behavior += context.getString(R.string.sta_zl);
                        }
                        if (new_sta.subSequence(2, 4).equals("02")) {
                            behavior += context.getString(R.string.sta_cs);
                        }
                        if (new_sta.subSequence(2, 4).equals("04")) {
                            behavior += context.getString(R.string.sta_zr);
                        }
                    } else if (new_sta.subSequence(0, 2).equals("06")) {
                        behavior += context.getString(R.string.sta_tem) + new_sta.subSequence(2, 4) + "℃  ";
                    } else if (new_sta.subSequence(0, 2).equals("07")) {
                        behavior += context.getString(R.string.air_vol) + new_sta.subSequence(2, 4) + context.getString(R.string.level);
                    }
                    return behavior;
                case CL:
                    // Curtain codes are matched exactly: 00 open, 01 stop, 02 close, FZ fz.
                    if (sta.equals("00")) {
                        return context.getString(R.string.open);
                    } else if (sta.equals("01")) {
                        return context.getString(R.string.stop);
                    } else if (sta.equals("02")) {
                        return context.getString(R.string.close);
                    } else if (sta.equals("FZ")) {
                        return context.getString(R.string.fz);
                    } else {
                        return behavior;
                    }
                case BYCL:
                    try {
                        // GD+ and GD- both give the same open_to text with no amount.
                        if (sta.equals("GD+")) {
                            behavior = context.getString(R.string.open_to);
                        } else if (sta.equals("GD-")) {
                            behavior = context.getString(R.string.open_to);
                        } else if (sta.equals("JD+")) {
                            behavior = context.getString(R.string.angle) + " +15%";
                        } else if (sta.equals("JD-")) {
                            behavior = context.getString(R.string.angle) + "-15%";
                        } else if (sta.substring(0, 2).equals("**")) {
                            int cn = Integer.parseInt(sta.substring(2, 4), 16);
                            behavior = context.getString(R.string.angle) + "：" + cn + "%  ";
                        } else {
                            // Otherwise the first two characters are the opening in hex and the
                            // next two are the angle, or ** if no angle is given. For example
                            // "4B1E" shows opening 75% and angle 30%, and "00" as the opening
                            // shows close whatever the angle is.
                            if (sta.substring(2, 4).equals("**")) {
                                if (sta.substring(0, 2).equals("00")) {
                                    behavior = context.getString(R.string.close);
                                } else {
                                    behavior = context.getString(R.string.open_to)
                                            + Integer.parseInt(sta.substring(0, 2), 16) + "%  ";
                                }
                            } else {
                                if (sta.substring(0, 2).equals("00")) {
                                    behavior = context.getString(R.string.close);
                                } else {
                                    behavior = context.getString(R.string.open_to)
                                            + Integer.parseInt(sta.substring(0, 2), 16) + "%  ";
                                    behavior += context.getString(R.string.angle) + ":" + Integer.parseInt(sta.substring(2, 4), 16) + "%  ";
                                }
                            }
                        }
                        return behavior;
                    } catch (Exception e) {
                        behavior = context.getString(R.string.unknown);
                        e.printStackTrace();
                    }
                    return behavior;
                case RGB:
                    try {
                        // Characters 6 to 8 are the brightness in hex, scaled from 0–255 to a
                        // percentage; 00 counts as closed.
                        if (Integer.parseInt(sta.substring(6, 8), 16) * 100 / 255.0 == 0) {
                            return context.getString(R.string.close);
                        }
                        // Integer division rounds the percentage down, so 80 (128) gives 12800/255
                        // = 50. The first six characters are added at the end as the colour, which
                        // getView later splits off for the swatch.
                        behavior = context.getString(R.string.light)
                                + Integer.parseInt(sta.substring(6, 8), 16) * 100 / 255
                                + "%" + context.getString(R.string.color)
                                + sta.substring(0, 6);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return behavior;
                case KTG:
                    // + and - are relative steps shown as fixed 10% texts, checked before the hex
                    // parse that would reject them.
                    if (sta.equals("+")) {
                        return "+ 10%";
                    }

                    if (sta.equals("-")) {
                        return "- 10%";
                    }
                    try {
                        // The whole sta is a hex brightness scaled to a percentage, so "FF" gives
                        // 100% and "00" gives close; a parse failure is logged and an empty string
                        // is returned.
                        if (Integer.parseInt(sta, 16) * 100 / 255.0 == 0) {
                            return context.getString(R.string.close);
                        }
                        behavior = context.getString(R.string.light)
                                + Integer.parseInt(sta, 16) * 100 / 255
                                + "%  ";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return behavior;
                default:
                    // Each branch of the default returns, so control never falls through into KTCL
                    // even though default is written before it.
                    if (sta.equals("01")) {
                        return context.getString(R.string.open);
                    } else if (sta.equals("00")) {
                        return context.getString(R.string.close);
                    } else {
                        return behavior;
                    }
                case KTCL:
                    if (TextUtils.isEmpty(sta)) {
                        behavior = context.getString(R.string.unknown);
                        return behavior;
                    }
                    if (sta.equals("+")) {
                        return "+ 10%";
                    }

                    if (sta.equals("-")) {
                        return "- 10%";
                    }
                    // For KTCL the hex value is shown directly as a percentage with no scaling, so
                    // "32" gives 50%; a non-hex sta throws to the outer catch.
                    if (Integer.parseInt(sta, 16) == 0) {
                        return context.getString(R.string.close);
                    }
                    behavior = context.getString(R.string.open_to)
                            + Integer.parseInt(sta, 16) + "%  ";

                    return behavior;
                case HW_BJYY:
                case HW_DVD:
                case HW_JDH:
                case HW_DSJ:
                case HW_GH:
                case HW_JHQ:
                case HW_TYY:
                case HW_ZDY:
                    // These remote-control types have no sta decoding and show the decoded note
                    // instead.
                    return decodeUnicode(note);
            }
        } catch (Exception e) {
            behavior = context.getString(R.string.unknown);
        }
        return behavior;
    }

    /**
     * Implemented by the host to store a new delay; position is the 0-based row index.
     */
    public interface SleepChangeListener {
        void onChange(String sleep, int position);
    }

    /**
     * May be called at any time; the delay handlers read the field when a change arrives, not when
     * the row is bound.
     */
    public void setSleepChangeListener(SleepChangeListener sleepChangeListener) {
        this.sleepChangeListener = sleepChangeListener;
    }
}
