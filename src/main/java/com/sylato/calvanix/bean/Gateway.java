/*
 * Holds a gateway's name, its address and the list of DeviceInfo entries under it.
 */
package com.sylato.calvanix.bean;

import java.util.ArrayList;
import java.util.List;

public class Gateway {
    private String name;
    private String address;
    //网关下的设备列表
    private List<DeviceInfo> devices  = new ArrayList<DeviceInfo>();



    public String getName(){
        return this.name;
    }

    public void setName(String devName){
        this.name = devName;
    }

    /**
     * Replaces the list reference itself, so the initial empty list is discarded, and passing null
     * makes getDevices return null.
     */
    public void setDevices(List<DeviceInfo> devices){
        this.devices = devices;
    }

    public String getAddress(){
        return this.address;
    }

    public void setAddress(String serial){
        this.address = serial;
    }

    public List<DeviceInfo> getDevices(){
        return this.devices;
    }
}
