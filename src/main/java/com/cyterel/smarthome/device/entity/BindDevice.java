/*
 * Carries a device's mac, port and type as strings and can be passed between Android components as
 * a Parcelable.
 */
package com.cyterel.smarthome.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindDevice implements Parcelable{
    private String mac;
    private String port;
    private String type;

    public BindDevice(String mac, String port, String type) {
        this.mac = mac;
        this.port = port;
        this.type = type;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing one order
     * without the other swaps the fields.
     */
    protected BindDevice(Parcel in) {
        mac = in.readString();
        port = in.readString();
        type = in.readString();
    }

    /**
     * Required by Parcelable so the framework can rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BindDevice> CREATOR = new Creator<BindDevice>() {
        @Override
        public BindDevice createFromParcel(Parcel in) {
            return new BindDevice(in);
        }

        @Override
        public BindDevice[] newArray(int size) {
            return new BindDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(port);
        dest.writeString(type);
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

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
}
