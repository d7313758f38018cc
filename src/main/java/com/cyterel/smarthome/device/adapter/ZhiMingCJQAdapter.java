/*
 * Shows seven fixed sensor readings taken from one hex status string, one row per reading. Each
 * row position reads a four-hex-digit field at a fixed offset in curSta. If that field is "ffff",
 * the row shows a "no collector" text and hides the level badge. Otherwise the row shows the
 * parsed value with its unit, plus a level label and colour chosen from fixed bands. updateSta
 * swaps in a new string and redraws every row, so every string passed in must have the same
 * layout.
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

public class ZhiMingCJQAdapter extends RecyclerView.Adapter<ZhiMingCJQAdapter.CJQHolder> {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Hex status string; the rows read chars 0-4, 4-8, 8-12, 12-14 (temperature sign), 14-18,
     * 18-22, 22-26 and 26-30. A string shorter than 30 chars makes substring throw, and non-hex
     * digits in a field make Integer.valueOf throw NumberFormatException.
     */
    private String curSta;

    public ZhiMingCJQAdapter(Context context,String curSta){
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.curSta = curSta;
    }

    @Override
    public CJQHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_zhiming_cjq,parent,false);
        return new CJQHolder(view);
    }

    @Override
    public void onBindViewHolder(CJQHolder holder, int position) {
       // Each case sets the icon, name, value and level, so a recycled holder does not keep the
       // previous row's content; the "ffff" checks break out before any parsing.
       switch (position){
           case 0://相对湿度
               holder.ivIcon.setImageResource(R.drawable.zhiming_rh);
               holder.tvName.setText(R.string.zhiming_rh);
               // Humidity lives in chars 18-22; the comparison ignores case, so "FFFF" also counts
               // as absent.
               if(curSta.substring(18,22).equalsIgnoreCase("ffff")){
                   holder.tvLevel.setVisibility(View.GONE);
                   holder.tvValue.setText(R.string.zhiming_no_cjq);
                   break;
               }
               holder.tvLevel.setVisibility(View.VISIBLE);
               // The field is parsed as base 16; for example "0037" is 55, shown as "55%" with the
               // 31-70 band on green.
               int rh = Integer.valueOf(curSta.substring(18,22),16);
               holder.tvValue.setText(rh+"%");
               holder.tvLevel.setVisibility(View.VISIBLE);
               if(rh>0&&rh<=30){
                   holder.tvLevel.setText(R.string.zhiming_rh_0_30);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_red);
               }else if(30<rh&&rh<=70){
                   holder.tvLevel.setText(R.string.zhiming_rh_31_70);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_green);
               }else if(70<rh){
                   holder.tvLevel.setText(R.string.zhiming_rh_70_);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_blue);
               }
               break;
           case 1://温度
               holder.ivIcon.setImageResource(R.drawable.zhiming_temp);
               holder.tvName.setText(R.string.zhiming_temp);
               holder.tvLevel.setVisibility(View.VISIBLE);
               if(curSta.substring(14,18).equalsIgnoreCase("ffff")){
                   holder.tvLevel.setVisibility(View.GONE);
                   holder.tvValue.setText(R.string.zhiming_no_cjq);
                   break;
               }
               holder.tvLevel.setVisibility(View.VISIBLE);
               // The magnitude is in hundredths and chars 12-14 equal to "01" make it negative;
               // for example "00" + "0a28" gives 2600 / 100 = 26.0, which falls in the 17-28 band
               // on green.
               int temp = Integer.valueOf(curSta.substring(14,18),16);
               double tempValue =  (double) temp /100;
               if(curSta.substring(12,14).equals("01")){
                   tempValue = -tempValue;
               }
               // tempValue is a double, so whole degrees still print with a decimal, e.g. "26.0℃".
               holder.tvValue.setText(tempValue+"℃");
               if(tempValue<=16){
                   holder.tvLevel.setText(R.string.zhiming_temp_16);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_blue);
               }else if(16<tempValue&&tempValue<=28){
                   holder.tvLevel.setText(R.string.zhiming_temp_17_28);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_green);
               }else if(28<tempValue){
                   holder.tvLevel.setText(R.string.zhiming_temp_28_);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_red);
               }
               break;
           case 2://甲醛
               holder.ivIcon.setImageResource(R.drawable.zhiming_ch2o);
               holder.tvName.setText(R.string.zhiming_ch2o);
               holder.tvLevel.setVisibility(View.VISIBLE);
               if(curSta.substring(4,8).equalsIgnoreCase("ffff")){
                   holder.tvLevel.setVisibility(View.GONE);
                   holder.tvValue.setText(R.string.zhiming_no_cjq);
                   break;
               }
               holder.tvLevel.setVisibility(View.VISIBLE);
               // Stored as a double, so the text reads e.g. "80.0ug/m³" for the field "0050".
               double ch2o =  Integer.valueOf(curSta.substring(4,8),16);
               holder.tvValue.setText(ch2o+"ug/m³");
               // The bands are in mg/m³, so the ug/m³ reading is converted before comparing.
               double ch2oMg = ch2o/1000;
               // With "0050", 80 / 1000 = 0.08 equals the limit exactly, so it takes this lowest,
               // green band.
               if(ch2oMg<=0.08){
                   holder.tvLevel.setText(R.string.zhiming_ch2o_0_0_08);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_green);
               }else if(0.08<ch2oMg&&ch2oMg<=0.4){
                   holder.tvLevel.setText(R.string.zhiming_ch2o_0_09_0_4);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_blue);
               }else if(0.4<ch2oMg){
                   holder.tvLevel.setText(R.string.zhiming_ch2o_0_4_);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_red);
               }
               break;
           case 3: //二氧化碳
               holder.ivIcon.setImageResource(R.drawable.zhiming_co2);
               holder.tvName.setText(R.string.zhiming_co2);
               holder.tvLevel.setVisibility(View.VISIBLE);
               if(curSta.substring(8,12).equalsIgnoreCase("ffff")){
                   holder.tvLevel.setVisibility(View.GONE);
                   holder.tvValue.setText(R.string.zhiming_no_cjq);
                   break;
               }
               holder.tvLevel.setVisibility(View.VISIBLE);
               // CO2 comes from chars 8-12; for example "03e8" is 1000 ppm, which is still inside
               // the lowest, green band.
               int co2 = Integer.valueOf(curSta.substring(8,12),16);
               holder.tvValue.setText(co2+"ppm");
               if(co2<=1000){
                   holder.tvLevel.setText(R.string.zhiming_co2_0_1000);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_green);
               }else if(1000<co2&&co2<=1500){
                   holder.tvLevel.setText(R.string.zhiming_co2_1001_1500);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_blue);
               }else if(1500<co2){
                   holder.tvLevel.setText(R.string.zhiming_co2_1500_);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_red);
               }
               break;
           case 4://一氧化碳
               holder.ivIcon.setImageResource(R.drawable.zhiming_co);
               holder.tvName.setText(R.string.zhiming_co);
               holder.tvLevel.setVisibility(View.VISIBLE);
               if(curSta.substring(22,26).equalsIgnoreCase("ffff")){
                   holder.tvLevel.setVisibility(View.GONE);
                   holder.tvValue.setText(R.string.zhiming_no_cjq);
                   break;
               }
               holder.tvLevel.setVisibility(View.VISIBLE);
               // CO comes from chars 22-26, with bands up to 50, up to 300 and above 300 ppm.
               int co = Integer.valueOf(curSta.substring(22,26),16);
               holder.tvValue.setText(co+"ppm");
               if(co<=50){
                   holder.tvLevel.setText(R.string.zhiming_co_0_50);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_green);
               }else if(50<co&&co<=300){
                   holder.tvLevel.setText(R.string.zhiming_co_51_300);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_blue);
               }else if(300<co){
                   holder.tvLevel.setText(R.string.zhiming_co_300_);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_red);
               }
               break;
           case 5://PM2.5
               holder.ivIcon.setImageResource(R.drawable.zhiming_pm25);
               holder.tvName.setText(R.string.zhiming_pm25);
               holder.tvLevel.setVisibility(View.VISIBLE);
               if(curSta.substring(26,30).equalsIgnoreCase("ffff")){
                   holder.tvLevel.setVisibility(View.GONE);
                   holder.tvValue.setText(R.string.zhiming_no_cjq);
                   break;
               }
               holder.tvLevel.setVisibility(View.VISIBLE);
               // PM2.5 comes from chars 26-30; for example "0024" is 36, the first value in the
               // 36-75 band on blue.
               int pm25 = Integer.valueOf(curSta.substring(26,30),16);
               holder.tvValue.setText(pm25+"ug/m³");
               if(pm25<=35){
                   holder.tvLevel.setText(R.string.zhiming_pm25_0_35);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_green);
               }else if(35<pm25&&pm25<=75){
                   holder.tvLevel.setText(R.string.zhiming_pm25_36_75);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_blue);
               }else if(75<pm25){
                   holder.tvLevel.setText(R.string.zhiming_pm25_75_);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_red);
               }
               break;
           case 6:
               holder.ivIcon.setImageResource(R.drawable.zhiming_o2);
               holder.tvName.setText(R.string.zhiming_o2);
               // This row reads chars 0-4 and, unlike the others, uses four bands, each with its
               // own background colour.
               if(curSta.substring(0,4).equalsIgnoreCase("ffff")){
                   holder.tvLevel.setVisibility(View.GONE);
                   holder.tvValue.setText(R.string.zhiming_no_cjq);
                   break;
               }
               holder.tvLevel.setVisibility(View.VISIBLE);
               int pm03 = Integer.valueOf(curSta.substring(0,4),16);
               holder.tvValue.setText(pm03+"个/cm³");
               // For example "03e8" is 1000, which lands in the 201-1000 band because each upper
               // limit is inclusive.
               if(pm03<=200){
                   holder.tvLevel.setText(R.string.zhiming_o2_0_200);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_green);
               }else if(200<pm03&&pm03<=1000){
                   holder.tvLevel.setText(R.string.zhiming_o2_201_1000);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_green_5bde99);
               }else if(1000<pm03&&pm03<=5000){
                   holder.tvLevel.setText(R.string.zhiming_o2_1001_5000);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_blue_26c8d2);
               }else if(5000<pm03){
                   holder.tvLevel.setText(R.string.zhiming_o2_5000_);
                   holder.tvLevel.setBackgroundResource(R.drawable.rounded_box_yellow_efc872);
               }
               break;
       }
    }


    /**
     * Replaces the whole status string and rebinds all seven rows; the new string must meet the
     * same length and hex rules as the one given to the constructor.
     */
    public void updateSta(String curSta){
        this.curSta = curSta;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount()
    {
        // Fixed at seven to match cases 0 to 6 in onBindViewHolder; any other position would bind
        // nothing.
        return 7;
    }

    /**
     * Its views are package-visible so onBindViewHolder can set them directly.
     */
    public class CJQHolder extends RecyclerView.ViewHolder
    {
        ImageView ivIcon;
        TextView  tvName;
        TextView  tvValue;
        TextView  tvLevel;

        public CJQHolder(View view){
            super(view);
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvValue = (TextView) view.findViewById(R.id.tv_value);
            tvLevel = (TextView) view.findViewById(R.id.tv_level);
        }
    }
}
