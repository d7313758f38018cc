/*
 * Lets the two playback list tasks report to the screen: each task calls one result method and
 * then queryTaskOver, unless its result is dropped.
 */
package com.cyterel.smarthome.ezviz.callback;

import com.cyterel.smarthome.ezviz.entity.CloudPartInfoFileEx;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.util.List;

/**
 * Results of the playback list queries (QueryPlayBackCloudListAsyncTask and
 * QueryPlayBackLocalListAsyncTask), called on the UI thread.
 */
public interface QueryPlayBackListTaskCallback {

    /** neither cloud nor device recordings for the day */
    void queryHasNoData();

    /** no cloud recordings: the device (SD card) list should be queried instead */
    void queryOnlyHasLocalFile();

    /** only the device list was asked for, and it is empty */
    void queryOnlyLocalNoData();

    /**
     * @param fileInfoList   rows of the cloud list (two files a row)
     * @param index          page of the query (0 = first)
     * @param queryInfoList  the files as the query returned them
     */
    void queryCloudSucess(List<CloudPartInfoFileEx> fileInfoList, int index, List<CloudPartInfoFile> queryInfoList);

    /**
     * Like queryCloudSucess, but for the device list: rows of two files grouped by hour, page 0,
     * and the files as returned.
     */
    void queryLocalSucess(List<CloudPartInfoFileEx> fileInfoList, int index, List<CloudPartInfoFile> queryInfoList);

    /**
     * The device list is empty; when no cloud recordings were counted, queryHasNoData comes just
     * before it.
     */
    void queryLocalNoData();

    /**
     * The device list query failed; queryTaskOver then carries the error text.
     */
    void queryLocalException();

    /**
     * The cloud list query failed; queryTaskOver follows with type 0 and the error text.
     */
    void queryException();

    /**
     * A query has ended (after its result callback).
     *
     * @param type       which query: 0 the cloud list, 1 the device list
     * @param onlyLocal  1 when the device list was asked for on its own, else 0
     * @param cloudNum   number of cloud recordings of the day (as far as known)
     * @param msgInfo    error text, or null
     */
    void queryTaskOver(int type, int onlyLocal, int cloudNum, String msgInfo);
}
