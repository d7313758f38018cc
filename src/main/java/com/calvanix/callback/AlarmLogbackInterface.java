/*
 * Reports an alarm log entry with its success flag, or a state result on its own.
 */
package com.calvanix.callback;

import com.calvanix.bean.AlarmLogInfo;

/**
 * Log日志回调接口。
 */
public interface AlarmLogbackInterface {
    void onAlarmLog(AlarmLogInfo alarmLogInfo, boolean success);
    void onAlarmLogState(boolean success);
}
