// Stand-in for the EZVIZ camera SDK (com.videogo): one channel (camera) of a device, as the SDK
// hands it to the app and the app passes it between screens (Parcelable).
// Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EZCameraInfo implements Parcelable {

    private String deviceSerial;
    private int cameraNo;
    private String cameraName;
    private String cameraCover;
    private int videoLevel;

    public EZCameraInfo() {
    }

    protected EZCameraInfo(Parcel in) {
        deviceSerial = in.readString();
        cameraNo = in.readInt();
        cameraName = in.readString();
        cameraCover = in.readString();
        videoLevel = in.readInt();
    }

    public String getDeviceSerial() { return deviceSerial; }
    public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
    public int getCameraNo() { return cameraNo; }
    public void setCameraNo(int cameraNo) { this.cameraNo = cameraNo; }
    public String getCameraName() { return cameraName; }
    public void setCameraName(String cameraName) { this.cameraName = cameraName; }
    public String getCameraCover() { return cameraCover; }
    public void setCameraCover(String cameraCover) { this.cameraCover = cameraCover; }
    public int getVideoLevel() { return videoLevel; }
    public void setVideoLevel(int videoLevel) { this.videoLevel = videoLevel; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceSerial);
        dest.writeInt(cameraNo);
        dest.writeString(cameraName);
        dest.writeString(cameraCover);
        dest.writeInt(videoLevel);
    }

    public static final Creator<EZCameraInfo> CREATOR = new Creator<EZCameraInfo>() {
        @Override
        public EZCameraInfo createFromParcel(Parcel in) {
            return new EZCameraInfo(in);
        }

        @Override
        public EZCameraInfo[] newArray(int size) {
            return new EZCameraInfo[size];
        }
    };

    @Override
    public String toString() {
        return "EZCameraInfo{" + deviceSerial + "#" + cameraNo + " " + cameraName + "}";
    }
}
