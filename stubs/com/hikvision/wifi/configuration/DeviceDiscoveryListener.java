// Stand-in for the Hikvision Wi-Fi configuration library used by the EZVIZ camera SDK: the
// listener told about devices found on the local network during Wi-Fi configuration.
// Own code written from the app's calls, not the vendor's code.
package com.hikvision.wifi.configuration;

public interface DeviceDiscoveryListener {

    /** A device with this serial answered on the local network after joining the Wi-Fi. */
    void onDeviceFound(String deviceSerial, String ipAddress);

    /** Discovery ended with an error code. */
    void onError(String deviceSerial, int errorCode);
}
