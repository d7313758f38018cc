/*
 * Gives both playback list tasks the same day span, time text and row layout, so cloud and device
 * lists are built alike.
 */
package com.cyterel.smarthome.ezviz.task;

import com.cyterel.smarthome.ezviz.entity.CloudPartInfoFileEx;
import com.videogo.openapi.bean.resp.CloudPartInfoFile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Shared by the playback list queries: the day's time span and the rows of the list (two
 * recordings a row, rows grouped by the hour the recordings start in).
 */
class PlayBackListBuilder {

    private static final String TIME_14 = "yyyyMMddHHmmss";

    /**
     * A null date means today, since Calendar.getInstance starts at the current time; the result
     * is midnight at the start of that day in the default time zone.
     */
    static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Ends at 23:59:59, with milliseconds left at 0 from dayStart.
     */
    static Calendar dayEnd(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        return c;
    }

    static String to14(Calendar c) {
        if (c == null) {
            return null;
        }
        // Locale.US keeps the digits ASCII; a new formatter on each call means no SimpleDateFormat
        // is shared between threads.
        return new SimpleDateFormat(TIME_14, Locale.US).format(c.getTime());
    }

    /**
     * Puts the files (in time order) into rows of two; a new row starts with every new hour. Each
     * file gets the index of its row as position.
     */
    static List<CloudPartInfoFileEx> toRows(List<CloudPartInfoFile> files) {
        List<CloudPartInfoFileEx> rows = new ArrayList<CloudPartInfoFileEx>();
        CloudPartInfoFileEx row = null;
        String rowHour = null;
        for (CloudPartInfoFile file : files) {
            String start = file.getStartTime();
            // Characters 8 and 9 of the yyyyMMddHHmmss text are the hour, so a start at 08:15
            // gives "08:00"; a missing or short start gives "", and such files share rows.
            String hour = start != null && start.length() >= 10 ? start.substring(8, 10) + ":00" : "";
            // Files are not sorted here. Example: starts at 08:10, 08:40, 08:50 and 09:05 give
            // rows [08:10, 08:40], [08:50] and [09:05] at positions 0, 1 and 2.
            if (row == null || row.getDataTwo() != null || !hour.equals(rowHour)) {
                row = new CloudPartInfoFileEx();
                row.setHeadHour(hour);
                row.setPosition(rows.size());
                rows.add(row);
                rowHour = hour;
                row.setDataOne(file);
            } else {
                row.setDataTwo(file);
            }
            file.setPosition(row.getPosition());
        }
        return rows;
    }
}
