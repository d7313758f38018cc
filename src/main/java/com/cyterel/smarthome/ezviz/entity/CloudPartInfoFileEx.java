/*
 * Plain holder for one playback list row, filled by PlayBackListBuilder.toRows and read by
 * StandardArrayAdapter.
 */
package com.cyterel.smarthome.ezviz.entity;

import com.videogo.openapi.bean.resp.CloudPartInfoFile;

/**
 * One row of the playback list: up to two recordings side by side (head and tail), the hour
 * they belong to, or the "more" row at the end of a page (isMore).
 */
public class CloudPartInfoFileEx {

    /**
     * toRows always fills dataOne first; dataTwo stays null when the next file starts a new hour
     * or the list ends.
     */
    private CloudPartInfoFile dataOne;
    private CloudPartInfoFile dataTwo;
    /** section (hour) label of the row, e.g. "08:00" */
    private String headHour;
    /**
     * Index of the row in the list toRows built; each of its files gets the same number.
     */
    private int position;
    /**
     * False unless setMore(true) is called; StandardArrayAdapter finds the "more" row by this
     * flag.
     */
    private boolean isMore = false;

    public CloudPartInfoFile getDataOne() {
        return dataOne;
    }

    public void setDataOne(CloudPartInfoFile dataOne) {
        this.dataOne = dataOne;
    }

    public CloudPartInfoFile getDataTwo() {
        return dataTwo;
    }

    public void setDataTwo(CloudPartInfoFile dataTwo) {
        this.dataTwo = dataTwo;
    }

    public String getHeadHour() {
        return headHour;
    }

    public void setHeadHour(String headHour) {
        this.headHour = headHour;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean isMore) {
        this.isMore = isMore;
    }
}
