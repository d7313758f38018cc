// Stand-in for the EZVIZ camera SDK (com.videogo): what probing a serial tells about a device that
// can still be added to the account. Own code written from the app's calls, not the vendor's code.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {

    private String deviceSerial;
    private String model;
    private int status;
    private int supportWifi;

    public EZProbeDeviceInfo() {
    }

    public EZProbeDeviceInfo(String deviceSerial, String model, int status, int supportWifi) {
        this.deviceSerial = deviceSerial;
        this.model = model;
        this.status = status;
        this.supportWifi = supportWifi;
    }

    public String getDeviceSerial() { return deviceSerial; }
    public void setDeviceSerial(String deviceSerial) { this.deviceSerial = deviceSerial; }
    public String getModel() { return model; }
    public void setModel(String model) { this.model = model; }
    /** 1 = online, 2 = offline. */
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /** 1 when the device can be put on a Wi-Fi network. */
    public int getSupportWifi() { return supportWifi; }
    public void setSupportWifi(int supportWifi) { this.supportWifi = supportWifi; }
}
