/*
 * Works like the cloud list task but against the camera's own storage: files are marked as not
 * cloud, and each gets a RemoteFileInfo with the span and a file name. The cloud count passed to
 * execute decides whether an empty device list also means an empty day. That count is passed on
 * unchanged in queryTaskOver of type 1, which ends every result that is not dropped.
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
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;
import com.videogo.remoteplayback.RemoteFileInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Looks up the recordings on the camera's own storage (SD card) for one day and reports them,
 * as list rows, to the callback. The execute argument is the number of cloud recordings of the
 * day ("0": none, so an empty device list means there is nothing at all).
 */
public class QueryPlayBackLocalListAsyncTask extends AsyncTask<String, Void, List<CloudPartInfoFile>> {

    private static final String TAG = "EZVizLocalList";

    private final String deviceSerial;
    private final int cameraNo;
    private final QueryPlayBackListTaskCallback callback;
    private Date queryDate = new Date();
    /**
     * Only sent back as onlyLocal in queryTaskOver (1 or 0); it changes nothing else here.
     */
    private boolean onlyHasLocal = false;
    private volatile boolean abort = false;
    /**
     * Parsed from params[0] in the background; it stays 0 when no argument is given.
     */
    private int cloudNum = 0;
    private String errorInfo;

    public QueryPlayBackLocalListAsyncTask(String deviceSerial, int cameraNo, QueryPlayBackListTaskCallback callback) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.callback = callback;
    }

    public void setQueryDate(Date queryDate) {
        this.queryDate = queryDate;
    }

    /** true: the device list was asked for on its own (not together with the cloud list) */
    public void setOnlyHasLocal(boolean onlyHasLocal) {
        this.onlyHasLocal = onlyHasLocal;
    }

    /** true: the result is dropped (the query was replaced or the screen left) */
    public void setAbort(boolean abort) {
        this.abort = abort;
    }

    @Override
    protected List<CloudPartInfoFile> doInBackground(String... params) {
        if (params != null && params.length > 0) {
            try {
                // trim allows spaces around the number, so " 3 " gives 3; text that is not a whole
                // number counts as 0.
                cloudNum = Integer.parseInt(params[0].trim());
            } catch (NumberFormatException e) {
                cloudNum = 0;
            }
        }
        EZClient ezClient = MyApplication.getInstance().getEzClient();
        try {
            List<EZDeviceRecordFile> records = ezClient.searchRecordFileFromDevice(deviceSerial, cameraNo,
                    PlayBackListBuilder.dayStart(queryDate), PlayBackListBuilder.dayEnd(queryDate));
            List<CloudPartInfoFile> files = new ArrayList<CloudPartInfoFile>();
            if (records != null) {
                for (EZDeviceRecordFile record : records) {
                    CloudPartInfoFile file = new CloudPartInfoFile();
                    file.setCloud(false);
                    file.setStartTime(PlayBackListBuilder.to14(record.getStartTime()));
                    file.setEndTime(PlayBackListBuilder.to14(record.getStopTime()));
                    RemoteFileInfo info = new RemoteFileInfo();
                    // RemoteFileInfo keeps the Calendar times themselves, while the file keeps
                    // them as text.
                    info.setStartTime(record.getStartTime());
                    info.setStopTime(record.getStopTime());
                    // The file name is the 14-digit start text, so two files starting in the same
                    // second share a name.
                    info.setFileName(file.getStartTime());
                    file.setRemoteFileInfo(info);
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
        return null;
    }

    @Override
    protected void onPostExecute(List<CloudPartInfoFile> files) {
        super.onPostExecute(files);
        if (abort || isCancelled() || callback == null) {
            return;
        }
        // A failed search gives queryLocalException, and queryTaskOver below still follows.
        if (files == null) {
            callback.queryLocalException();
        } else if (files.isEmpty()) {
            // Example: execute("0") with no device files calls queryHasNoData and then
            // queryLocalNoData; execute("3") calls only queryLocalNoData.
            if (cloudNum == 0) {
                callback.queryHasNoData();
            }
            callback.queryLocalNoData();
        } else {
            List<CloudPartInfoFileEx> rows = PlayBackListBuilder.toRows(files);
            callback.queryLocalSucess(rows, 0, files);
        }
        // errorInfo is null unless the search threw.
        callback.queryTaskOver(1, onlyHasLocal ? 1 : 0, cloudNum, errorInfo);
    }
}
