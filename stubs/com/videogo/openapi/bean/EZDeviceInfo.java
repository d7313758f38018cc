// Stand-in for the EZVIZ camera SDK (com.videogo): a device of the account with its channels, as
// the SDK hands it to the app (Parcelable, passed between screens). Status 1 = online, 2 = offline;
// defence 0 = disarmed, otherwise armed. Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo implements Parcelable {

    private String deviceSerial;
    private String deviceName;
    private String deviceType;
    private int status;
    private int defence;
    private String deviceCover;
    private boolean encrypt;
    private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public EZDeviceInfo() {
    }

    protected EZDeviceInfo(Parcel in) {
        deviceSerial = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        status = in.readInt();
        defence = in.readInt();
        deviceCover = in.readString();
        encrypt = in.readInt() != 0;
        cameraInfoList = in.createTypedArrayList(EZCameraInfo.CREATOR);
    }

    public String getDeviceSerial() { return deviceSerial; }
    public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getDefence() { return defence; }
    public void setDefence(int defence) { this.defence = defence; }
    public String getDeviceCover() { return deviceCover; }
    public void setDeviceCover(String deviceCover) { this.deviceCover = deviceCover; }
    public boolean getIsEncrypt() { return encrypt; }
    public void setIsEncrypt(boolean encrypt) { this.encrypt = encrypt; }

    public List<EZCameraInfo> getCameraInfoList() { return cameraInfoList; }

    public void setCameraInfoList(List<EZCameraInfo> cameraInfoList) {
        this.cameraInfoList = cameraInfoList == null ? new ArrayList<EZCameraInfo>() : cameraInfoList;
    }

    /** The number of channels; always the size of getCameraInfoList(). */
    public int getCameraNum() {
        return cameraInfoList.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeInt(status);
        dest.writeInt(defence);
        dest.writeString(deviceCover);
        dest.writeInt(encrypt ? 1 : 0);
        dest.writeTypedList(cameraInfoList);
    }

    public static final Creator<EZDeviceInfo> CREATOR = new Creator<EZDeviceInfo>() {
        @Override
        public EZDeviceInfo createFromParcel(Parcel in) {
            return new EZDeviceInfo(in);
        }

        @Override
        public EZDeviceInfo[] newArray(int size) {
            return new EZDeviceInfo[size];
        }
    };

    @Override
    public String toString() {
        return "EZDeviceInfo{" + deviceSerial + " status=" + status + " defence=" + defence
                + " cameras=" + cameraInfoList + "}";
    }
}
