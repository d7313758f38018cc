// Stand-in for the EZVIZ camera SDK (com.videogo): the playback description of one recorded file
// (device or cloud), copied and re-timed by the player screens.
// Own code written from the app's calls, not the vendor's code.
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {

    private String fileName;
    private Calendar startTime;
    private Calendar stopTime;
    private int fileSize;
    private int fileType;

    public RemoteFileInfo() {
    }

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public Calendar getStartTime() { return startTime; }
    public void setStartTime(Calendar startTime) { this.startTime = startTime; }
    public Calendar getStopTime() { return stopTime; }
    public void setStopTime(Calendar stopTime) { this.stopTime = stopTime; }
    public int getFileSize() { return fileSize; }
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }

    /** An independent copy: later changes to either object do not show in the other. */
    public RemoteFileInfo copy() {
        RemoteFileInfo c = new RemoteFileInfo();
        c.fileName = fileName;
        c.startTime = startTime == null ? null : (Calendar) startTime.clone();
        c.stopTime = stopTime == null ? null : (Calendar) stopTime.clone();
        c.fileSize = fileSize;
        c.fileType = fileType;
        return c;
    }
}
