/*
 * Sync callbacks that pass either an old and new SensorChangeData pair or roomCount, mParentCount,
 * periCount and flags.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.SensorChangeData;

public interface SensorChangeDataInterface {
    /**
     * 把本地的数据表的改变，同步到服务器。房间，父安防。
     */
    void onSensorDataReset(SensorChangeData oldSensorData, SensorChangeData newSensorData); //NOPMD

    /**
     * 把数据库的数据修改，同步到服务器。
     */
    void onSensorDataChanged(int roomCount, int mParentCount, int periCount, int flags); //NOPMD

    /**
     * Takes the same old-and-new pair as onSensorDataReset, so only the method called tells the
     * two apart.
     */
    void onSensorDataUpdated(SensorChangeData oldSensorData, SensorChangeData newSensorData); //NOPMD

}
