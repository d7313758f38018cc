/*
 * Holds what the playback screen needs about the picked recording; it only stores values and
 * checks none of them.
 */
package com.cyterel.smarthome.ezviz.entity;

import java.util.Calendar;

/**
 * The recording picked in the playback list: its place, its kind (0 cloud recording, 1 device
 * recording), its time span (ms) and, once stopped, the time the playback had reached.
 */
public class ClickedListItem {

    /**
     * Use these for type; the constructor and setType still accept any int.
     */
    public static final int TYPE_CLOUD = 0;
    public static final int TYPE_LOCAL = 1;

    /**
     * Stored as given; this class does not tie it to any list.
     */
    private int position;
    private int type;
    private long beginTime;
    private long endTime;
    /**
     * Set only by the constructor, as there is no setter.
     */
    private String fileName;
    /**
     * Null until setUiPlayTimeOnStop is called.
     */
    private Calendar uiPlayTimeOnStop;

    /**
     * Times are taken as given, so nothing checks that beginTime is before endTime.
     */
    public ClickedListItem(int position, int type, long beginTime, long endTime, String fileName) {
        this.position = position;
        this.type = type;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.fileName = fileName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFileName() {
        return fileName;
    }

    public Calendar getUiPlayTimeOnStop() {
        return uiPlayTimeOnStop;
    }

    public void setUiPlayTimeOnStop(Calendar uiPlayTimeOnStop) {
        this.uiPlayTimeOnStop = uiPlayTimeOnStop;
    }
}
