/*
 * Holds one bound-device detail record of nine strings, built directly, from a parsed map, or from
 * a Parcel. Lists of it sort by dev_mc through Comparable, and the Parcelable side lets it pass
 * between Android components. The map keys, the parcel layout and the field declarations all
 * follow the same order: mxid, mac, port, type, disp, xh, dev_mc, pic, room_mc.
 */
package com.cyterel.smarthome.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyterel.smarthome.app.utils.ConstantUtils;

import java.util.Map;

public class BindMX implements Comparable<BindMX>,Parcelable{
    private String mxid;
    private String mac;
    private String port;
    private String type;
    private String disp;
    private String xh;
    private String dev_mc;
    private String pic;
    private String room_mc;

    /**
     * Arguments are stored as given, with no null check.
     */
    public BindMX(String mxid, String mac, String port, String type, String disp,
                  String xh, String dev_mc, String pic, String room_mc) {
        this.mxid = mxid;
        this.mac = mac;
        this.port = port;
        this.type = type;
        this.disp = disp;
        this.xh = xh;
        this.dev_mc = dev_mc;
        this.pic = pic;
        this.room_mc = room_mc;
    }

    /**
     * Each field uses the BIND_MX_LIST_KEYWORD key at the same index as its position above, from 0
     * for mxid through 8 for room_mc. Every key must be present and non-null, since toString is
     * called directly on the looked-up value.
     */
    public BindMX(Map<String, Object> map){
        mxid = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[0]).toString();
        mac = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[1]).toString();
        port = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[2]).toString();
        type = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[3]).toString();
        disp = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[4]).toString();
        xh = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[5]).toString();
        dev_mc = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[6]).toString();
        pic = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[7]).toString();
        room_mc = map.get(ConstantUtils.ENTITY_KEYWORD.BIND_MX_LIST_KEYWORD[8]).toString();
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them; adding a field means
     * adding it at the same position in both.
     */
    protected BindMX(Parcel in) {
        mxid = in.readString();
        mac = in.readString();
        port = in.readString();
        type = in.readString();
        disp = in.readString();
        xh = in.readString();
        dev_mc = in.readString();
        pic = in.readString();
        room_mc = in.readString();
    }

    /**
     * Parcelable factory the framework calls to rebuild single objects and arrays.
     */
    public static final Creator<BindMX> CREATOR = new Creator<BindMX>() {
        @Override
        public BindMX createFromParcel(Parcel in) {
            return new BindMX(in);
        }

        @Override
        public BindMX[] newArray(int size) {
            return new BindMX[size];
        }
    };

    public String getMxid() {
        return mxid;
    }

    public void setMxid(String mxid) {
        this.mxid = mxid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDisp() {
        return disp;
    }

    public void setDisp(String disp) {
        this.disp = disp;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getDev_mc() {
        return dev_mc;
    }

    public void setDev_mc(String dev_mc) {
        this.dev_mc = dev_mc;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRoom_mc() {
        return room_mc;
    }

    public void setRoom_mc(String room_mc) {
        this.room_mc = room_mc;
    }

    @Override
    public int compareTo(BindMX bindMX) {
        // Orders by dev_mc with String.compareTo, which is case-sensitive; a null dev_mc throws.
        return this.dev_mc.compareTo(bindMX.getDev_mc());
    }

    @Override
    public int describeContents() {
        // Zero because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay aligned with the Parcel constructor.
        dest.writeString(mxid);
        dest.writeString(mac);
        dest.writeString(port);
        dest.writeString(type);
        dest.writeString(disp);
        dest.writeString(xh);
        dest.writeString(dev_mc);
        dest.writeString(pic);
        dest.writeString(room_mc);
    }
}
