// Stand-in for the EZVIZ camera SDK (com.videogo): a recording on the device's own storage (SD
// card), given by its start and stop time. Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZDeviceRecordFile {

    private Calendar startTime;
    private Calendar stopTime;

    public EZDeviceRecordFile() {
    }

    public Calendar getStartTime() { return startTime; }
    public void setStartTime(Calendar startTime) { this.startTime = startTime; }
    public Calendar getStopTime() { return stopTime; }
    public void setStopTime(Calendar stopTime) { this.stopTime = stopTime; }

    @Override
    public String toString() {
        return "EZDeviceRecordFile{" + (startTime == null ? null : startTime.getTime()) + " - "
                + (stopTime == null ? null : stopTime.getTime()) + "}";
    }
}
