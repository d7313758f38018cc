/*
 * Delivers one DeviceStateByIndex result together with a success flag.
 */
package com.calvanix.callback;

import com.calvanix.bean.DeviceStateByIndex;

public interface GetDeviceStateInterface {

    void onDeviceStateByIndex(DeviceStateByIndex devState,
                              boolean success);
}
