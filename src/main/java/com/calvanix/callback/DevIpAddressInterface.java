/*
 * Reports the device network address, whether a static IP is used and which one, plus status,
 * result and full DevIpInfo callbacks.
 */
package com.calvanix.callback;

import com.sylato.calvanix.bean.DevIpInfo;

/**
 * 设备端获取，动态分配的ip地址。
 */
public interface DevIpAddressInterface {
    void onDevIpStatus(boolean success); // 监听设备的成功状态。

    void onDevIpAddress(String netAddress, boolean isStaticIP, String staticIP);

    void onDevIpResult(boolean success, boolean needSendCode);

    void onDevIpInfo(DevIpInfo devInfo);
}
