package com.calvanix.callback;

public interface Push_DeviceStateChangeInterface {
    /***
     * Device State change,Push this message.
     *
     * @param device_type   device type
     * @param sensor_index  device ID
     * @param state_type    brightness or color or status change
     * @param state         on:1/off:0 or adjust to:0-100
     */
    void onDeviceStateChanged(int device_type, int sensor_index, int state_type, int state, int value); //NOPMD
}
