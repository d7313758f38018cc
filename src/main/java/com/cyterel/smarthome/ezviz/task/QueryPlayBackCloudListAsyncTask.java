/*
 * doInBackground turns the cloud search results into CloudPartInfoFile objects marked as cloud. It
 * returns an empty list when nothing was found and null when the search threw. onPostExecute then
 * picks one callback by that outcome and always follows it with queryTaskOver of type 0, unless
 * the result is dropped.
 */
package com.cyterel.smarthome.ezviz.task;

import android.os.AsyncTask;
import android.util.Log;

import com.obnerex.EZClient;
import com.obnerex.NullTokenException;
import com.cyterel.smarthome.MyApplication;
import com.cyterel.smarthome.ezviz.callback.QueryPlayBackListTaskCallback;
import com.cyterel.smarthome.ezviz.entity.CloudPartInfoFileEx;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Looks up the cloud recordings of one camera for one day and reports them, as list rows, to the
 * callback. An empty cloud list hands over to the device list (queryOnlyHasLocalFile).
 */
public class QueryPlayBackCloudListAsyncTask extends AsyncTask<String, Void, List<CloudPartInfoFile>> {

    private static final String TAG = "EZVizCloudList";

    private final String deviceSerial;
    private final int cameraNo;
    private final QueryPlayBackListTaskCallback callback;
    /**
     * Defaults to the moment the task was created; set it before execute.
     */
    private Date searchDate = new Date();
    /**
     * Read only in onPostExecute, so setting it at any time before the result arrives drops the
     * result.
     */
    private volatile boolean abort = false;
    /**
     * Written on the worker thread and read in onPostExecute; it holds the error code as text or
     * the token exception's message.
     */
    private String errorInfo;

    public QueryPlayBackCloudListAsyncTask(String deviceSerial, int cameraNo, QueryPlayBackListTaskCallback callback) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.callback = callback;
    }

    public void setSearchDate(Date searchDate) {
        this.searchDate = searchDate;
    }

    /** true: the result is dropped (the query was replaced or the screen left) */
    public void setAbort(boolean abort) {
        this.abort = abort;
    }

    @Override
    protected List<CloudPartInfoFile> doInBackground(String... params) {
        EZClient ezClient = MyApplication.getInstance().getEzClient();
        try {
            // Searches from midnight to 23:59:59 of searchDate's day.
            List<EZCloudRecordFile> records = ezClient.searchRecordFileFromCloud(deviceSerial, cameraNo,
                    PlayBackListBuilder.dayStart(searchDate), PlayBackListBuilder.dayEnd(searchDate));
            List<CloudPartInfoFile> files = new ArrayList<CloudPartInfoFile>();
            // A null answer counts as no recordings, which hands over to the device list.
            if (records != null) {
                for (EZCloudRecordFile record : records) {
                    CloudPartInfoFile file = new CloudPartInfoFile();
                    file.setCloud(true);
                    file.setFileId(record.getFileId());
                    file.setPicUrl(record.getCoverPic());
                    file.setDownloadPath(record.getDownloadPath());
                    file.setKeyCheckSum(record.getEncryption());
                    // Times become yyyyMMddHHmmss text, from which toRows reads the hour; a null
                    // time stays null.
                    file.setStartTime(PlayBackListBuilder.to14(record.getStartTime()));
                    file.setEndTime(PlayBackListBuilder.to14(record.getStopTime()));
                    files.add(file);
                }
            }
            return files;
        } catch (BaseException e) {
            Log.i(TAG, "search error " + e.getErrorCode());
            errorInfo = String.valueOf(e.getErrorCode());
        } catch (NullTokenException e) {
            errorInfo = e.getMessage();
        }
        // null tells onPostExecute that the search failed, unlike an empty list.
        return null;
    }

    @Override
    protected void onPostExecute(List<CloudPartInfoFile> files) {
        super.onPostExecute(files);
        // Dropped results call nothing, not even queryTaskOver.
        if (abort || isCancelled() || callback == null) {
            return;
        }
        if (files == null) {
            callback.queryException();
            callback.queryTaskOver(0, 0, 0, errorInfo);
        } else if (files.isEmpty()) {
            callback.queryOnlyHasLocalFile();
            // cloudNum is 0 and msgInfo is null, as nothing failed.
            callback.queryTaskOver(0, 0, 0, null);
        } else {
            List<CloudPartInfoFileEx> rows = PlayBackListBuilder.toRows(files);
            callback.queryCloudSucess(rows, 0, files);
            // cloudNum is the file count, not the row count: 5 files in 3 rows report 5.
            callback.queryTaskOver(0, 0, files.size(), null);
        }
    }
}
