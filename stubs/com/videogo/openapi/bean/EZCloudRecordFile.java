// Stand-in for the EZVIZ camera SDK (com.videogo): a recording kept in the account's cloud storage.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZCloudRecordFile {

    private String fileId;
    private Calendar startTime;
    private Calendar stopTime;
    private String coverPic;
    private String downloadPath;
    private String encryption;
    private String deviceSerial;
    private int cameraNo;

    public EZCloudRecordFile() {
    }

    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public Calendar getStartTime() { return startTime; }
    public void setStartTime(Calendar startTime) { this.startTime = startTime; }
    public Calendar getStopTime() { return stopTime; }
    public void setStopTime(Calendar stopTime) { this.stopTime = stopTime; }
    public String getCoverPic() { return coverPic; }
    public void setCoverPic(String coverPic) { this.coverPic = coverPic; }
    public String getDownloadPath() { return downloadPath; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }
    public String getEncryption() { return encryption; }
    public void setEncryption(String encryption) { this.encryption = encryption; }
    public String getDeviceSerial() { return deviceSerial; }
    public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
    public int getCameraNo() { return cameraNo; }
    public void setCameraNo(int cameraNo) { this.cameraNo = cameraNo; }

    @Override
    public String toString() {
        return "EZCloudRecordFile{" + fileId + " " + (startTime == null ? null : startTime.getTime()) + " - "
                + (stopTime == null ? null : stopTime.getTime()) + "}";
    }
}
