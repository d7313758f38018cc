/*
 * Pushed sensor alarm, delivered as one AlarmMessage.
 */
package com.calvanix.callback;

import com.calvanix.bean.AlarmMessage;

public interface Push_SensorAlarmInterface {

    /**
     * 保存alarm的body.
     *
     */
    void onSensorAlarm(AlarmMessage sourceAlarmMessage); //NOPMD
}
