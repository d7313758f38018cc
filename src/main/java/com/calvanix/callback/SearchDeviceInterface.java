package com.calvanix.callback;

/**
 * 搜索设备的Callback回调接口。
 */
public interface SearchDeviceInterface {
    /**
     * 监听搜索到的设备，搜索到的结果。
     */
    void onDeviceFound(byte[] data);
}
