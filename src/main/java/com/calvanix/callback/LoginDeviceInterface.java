/*
 * Single callback that delivers raw login bytes for the implementer to decode.
 */
package com.calvanix.callback;

/**
 * 用户登录回调Interface，主要是Ip地址的获取，和设备内部的相关信息的获取。
 */
public interface LoginDeviceInterface {
    void onLoginData(byte[] data);
}
