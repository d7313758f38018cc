/*
 * Holds one timer record as eight strings and lets it travel between Android components as a
 * Parcelable. A record is built from explicit values, from a key-value map, or from a Parcel. The
 * map constructor reads its keys by index from ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD, and
 * the Parcel constructor and writeToParcel must keep one shared field order so that a record
 * survives a round trip.
 */
package com.cyterel.smarthome.timer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class Cron implements Parcelable {

    private String cron_id;
    private String mc;
    private String type;
    private String cron;
    private String sce_id;
    private String yxbz;
    private String gw_mac;
    private String is_push;

    public Cron(String cron_id, String mc, String type, String cron, String sce_id, String yxbz,
                String gw_mac, String is_push) {
        this.cron_id = cron_id;
        this.mc = mc;
        this.type = type;
        this.cron = cron;
        this.sce_id = sce_id;
        this.yxbz = yxbz;
        this.gw_mac = gw_mac;
        this.is_push = is_push;
    }

    /**
     * Each field is read using the key at index 0 to 7 of CRON_LIST_KEYWORD, in field order. A
     * missing key leaves that field null, and a value that is not a String throws
     * ClassCastException at the cast.
     */
    public Cron(Map<String,Object> data_map){
        this.cron_id = (String) data_map.get(ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD[0]);
        this.mc = (String) data_map.get(ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD[1]);
        this.type = (String) data_map.get(ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD[2]);
        this.cron = (String) data_map.get(ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD[3]);
        this.sce_id = (String) data_map.get(ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD[4]);
        this.yxbz = (String) data_map.get(ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD[5]);
        this.gw_mac = (String) data_map.get(ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD[6]);
        this.is_push = (String) data_map.get(ConstantUtils.ENTITY_KEYWORD.CRON_LIST_KEYWORD[7]);
    }

    @Override
    public String toString() {
        // is_push is not part of this text.
        return "Cron [cron_id=" + cron_id + ", mc=" + mc + ", type=" + type + ", cron=" + cron
                + ", sce_id=" + sce_id + ", yxbz=" + yxbz + ", gw_mac=" + gw_mac + "]";
    }

    public String getCron_id() {
        return cron_id;
    }

    public void setCron_id(String cron_id) {
        this.cron_id = cron_id;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCron() {
        return cron;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public String getSce_id() {
        return sce_id;
    }

    public void setSce_id(String sce_id) {
        this.sce_id = sce_id;
    }

    public String getYxbz() {
        return yxbz;
    }

    public void setYxbz(String yxbz) {
        this.yxbz = yxbz;
    }

    public String getGw_mac() {
        return gw_mac;
    }

    public void setGw_mac(String gw_mac) {
        this.gw_mac = gw_mac;
    }

    public String getIs_push() {
        return is_push;
    }

    public void setIs_push(String is_push) {
        this.is_push = is_push;
    }

    //parcelable
    protected Cron(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them. If either side is
        // reordered or gains a field on its own, every later string lands in the wrong field.
        cron_id = in.readString();
        mc = in.readString();
        type = in.readString();
        cron = in.readString();
        sce_id = in.readString();
        yxbz = in.readString();
        gw_mac = in.readString();
        is_push = in.readString();

    }

    /**
     * Android uses this to rebuild Cron objects from a Parcel, for example when CronFragment reads
     * its "cron_list" argument back with getParcelableArrayList.
     */
    public static final Creator<Cron> CREATOR = new Creator<Cron>() {
        @Override
        public Cron createFromParcel(Parcel in) {
            return new Cron(in);
        }

        @Override
        public Cron[] newArray(int size) {
            return new Cron[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and come back as null through readString.
        dest.writeString(cron_id);
        dest.writeString(mc);
        dest.writeString(type);
        dest.writeString(cron);
        dest.writeString(sce_id);
        dest.writeString(yxbz);
        dest.writeString(gw_mac);
        dest.writeString(is_push);
    }
}
