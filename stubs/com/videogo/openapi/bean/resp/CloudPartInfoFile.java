// Stand-in for the EZVIZ camera SDK (com.videogo): one entry of a playback list, cloud or device,
// with its times as 14-character strings (yyyyMMddHHmmss) and its place in the list.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi.bean.resp;

import com.videogo.remoteplayback.RemoteFileInfo;

public class CloudPartInfoFile {

    private String startTime;
    private String endTime;
    private String fileId;
    private String picUrl;
    private String downloadPath;
    private String keyCheckSum;
    private long fileSize;
    private int position;
    private boolean cloud;
    private RemoteFileInfo remoteFileInfo;

    public CloudPartInfoFile() {
    }

    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getFileId() { return fileId; }
    public void setFileId(String fileId) { this.fileId = fileId; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getDownloadPath() { return downloadPath; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }
    public String getKeyCheckSum() { return keyCheckSum; }
    public void setKeyCheckSum(String keyCheckSum) { this.keyCheckSum = keyCheckSum; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public boolean isCloud() { return cloud; }
    public void setCloud(boolean cloud) { this.cloud = cloud; }
    public RemoteFileInfo getRemoteFileInfo() { return remoteFileInfo; }
    public void setRemoteFileInfo(RemoteFileInfo remoteFileInfo) { this.remoteFileInfo = remoteFileInfo; }

    /** An independent copy (the RemoteFileInfo is copied too). */
    public CloudPartInfoFile copy() {
        CloudPartInfoFile c = new CloudPartInfoFile();
        c.startTime = startTime;
        c.endTime = endTime;
        c.fileId = fileId;
        c.picUrl = picUrl;
        c.downloadPath = downloadPath;
        c.keyCheckSum = keyCheckSum;
        c.fileSize = fileSize;
        c.position = position;
        c.cloud = cloud;
        c.remoteFileInfo = remoteFileInfo == null ? null : remoteFileInfo.copy();
        return c;
    }
}
