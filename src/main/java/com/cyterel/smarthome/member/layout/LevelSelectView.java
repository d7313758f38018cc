/*
 * Shows a bottom sheet listing four fixed levels and lets the user pick one. The constructor
 * builds the sheet, fills levels through initLevels and binds the adapter and click listener. Each
 * row's text comes from getLevelName, and a dot marks the row whose name equals curLevel. Picking
 * level "0" with the permanent yxrq first asks for confirmation in a WarringDialog; any other pick
 * goes ahead at once. A pick reports the raw level and yxrq to the listener, stores the row's
 * display name as curLevel, rebuilds the list and refreshes the adapter so the dot moves.
 */
package com.cyterel.smarthome.member.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tandong.bottomview.view.BottomView;
import com.cyterel.smarthome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelSelectView {

    private BottomView bottomView;
    private View view;
    private ListView lv_level_select;
    private Context context;
    /**
     * Each entry maps "curLevel" to a numeric level string and "yxrq" to a validity value;
     * getLevelName needs both keys present.
     */
    private List<Map<String, String>> levels;
    // validity value marking a permanent (non-temporary) level
    private final String yongjiu = "202001010101";

    /**
     * Holds a display name, not a level code: rows are marked by comparing getLevelName output
     * with it, so the constructor argument must be the localized name (for example the
     * administrator string) for a row to show the dot.
     */
    private String curLevel;

    private LevelSelectListener levelSelectListener;

    /**
     * Reads levels directly, so the list must exist before the ListView asks for rows, which the
     * constructor ensures by filling it before setAdapter.
     */
    private BaseAdapter levelAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return levels.size();
        }

        @Override
        public Object getItem(int position) {
            return levels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates and looks up the two child views only for new rows; recycled rows reuse the
            // holder kept in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_level_select, null);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_dot);
                viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_level);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Example: level "0" with yxrq equal to yongjiu yields the administrator string, while
            // "0" with "0" yields the temporary administrator string.
            String level_name = getLevelName(levels.get(position).get("curLevel"), levels.get(position).get("yxrq"));
            viewHolder.textView.setText(level_name);
            Log.i("LevelTest", "curLevel == " + curLevel);
            // Non-matching rows are set to GONE explicitly so a recycled row does not keep a dot
            // from an earlier position.
            if(level_name.equals(curLevel)){
                viewHolder.imageView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView.setVisibility(View.GONE);
            }
            return convertView;
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map level = levels.get(position);
            // Of the four entries only the first ("0" with the permanent yxrq) matches, so only
            // choosing the permanent administrator level needs confirmation.
            if (levels.get(position).get("curLevel").equals("0") && levels.get(position).get("yxrq").equals(yongjiu)) {
                WarringDialog.Builder builder = new WarringDialog.Builder(context);
                builder.setTitle(R.string.level_warring)
                        .setMessage(R.string.level_tips)
                        .setNegativeButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The listener is optional; without it the pick still updates the
                                // local marker.
                                if (levelSelectListener != null) {
                                    levelSelectListener.onLevelSelect(level.get("curLevel").toString(), level.get("yxrq").toString());
                                }
                                // Stored as the display name so getView's equals check marks this
                                // row after the refresh.
                                curLevel = getLevelName(levels.get(position).get("curLevel"), levels.get(position).get("yxrq"));
                                Log.i("LevelTest", "curLevel == " + curLevel);
                                // initLevels rebuilds the same four entries, and
                                // notifyDataSetChanged then redraws the rows so the dot follows
                                // the new curLevel.
                                initLevels();
                                levelAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
            } else {
                if (levelSelectListener != null) {
                    levelSelectListener.onLevelSelect(level.get("curLevel").toString(), level.get("yxrq").toString());
                }
                curLevel = getLevelName(levels.get(position).get("curLevel"), levels.get(position).get("yxrq"));
                initLevels();
                levelAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Clears and refills levels in this order: level 0 permanent, level 1 permanent, level 8 with
     * yxrq "0", level 0 with yxrq "0". Clearing first means repeated calls after each pick never
     * duplicate rows.
     */
    public void initLevels() {
        levels.clear();
        Map<String, String> map_temp = new HashMap<>();
        map_temp.put("curLevel", "0");
        map_temp.put("yxrq", "202001010101");
        levels.add(map_temp);
        Map<String, String> map_temp1 = new HashMap<>();
        map_temp1.put("curLevel", "1");
        map_temp1.put("yxrq", "202001010101");
        levels.add(map_temp1);
        Map<String, String> map_temp2 = new HashMap<>();
        map_temp2.put("curLevel", "8");
        map_temp2.put("yxrq", "0");
        levels.add(map_temp2);
        Map<String, String> map_temp3 = new HashMap<>();
        map_temp3.put("curLevel", "0");
        map_temp3.put("yxrq", "0");
        levels.add(map_temp3);
    }

    /**
     * The sheet is shown before the list is filled and bound; rows appear once the adapter is
     * attached a few steps later.
     */
    public LevelSelectView(Context context,String curLevel) {
        this.context = context;
        this.curLevel = curLevel;
        bottomView = new BottomView(context, R.style.BottomViewTheme_Delete, R.layout.layout_level_select);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
        view = bottomView.getView();
        lv_level_select = (ListView) view.findViewById(R.id.lv_level_select);
        // Must be created before initLevels, which calls clear on it.
        levels = new ArrayList<>();
        initLevels();
        lv_level_select.setAdapter(levelAdapter);
        lv_level_select.setOnItemClickListener(itemClickListener);
    }

    private class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

    public interface LevelSelectListener {
        void onLevelSelect(String curLevel, String yxrq);
    }

    public void setLevelSelectListener(LevelSelectListener levelSelectListener) {
        this.levelSelectListener = levelSelectListener;
    }

    /**
     * Parses level as an integer, so a non-numeric string throws NumberFormatException, then maps
     * 0, 1 and 8 to localized names. Level 0 splits on yxrq: the permanent value gives
     * administrator, anything else gives temporary administrator. Any other level falls through
     * and returns null.
     */
    public String getLevelName(String level, String yxrq) {
        int cl = Integer.valueOf(level);
        switch (cl) {
            case 0:
                return yxrq.equals(yongjiu) ? context.getString(R.string.administrator) : context.getString(R.string.temporary_administrator);
            case 1:
                return context.getString(R.string.member);
            case 8:
                return context.getString(R.string.user_experience);
            default:
                break;
        }
        return null;
    }

}
