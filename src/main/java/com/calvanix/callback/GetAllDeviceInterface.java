/*
 * Hands over raw byte data for all devices and leaves the decoding to the implementer.
 */
package com.calvanix.callback;

public interface GetAllDeviceInterface {
    void onAllDevices(byte[] data);
}
