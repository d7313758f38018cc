/*
 * Reports a login result with avIndex, login name, login flag and hardware version, plus separate
 * login and logout status callbacks.
 */
package com.calvanix.callback;

/**
 * 用户登录回调Interface，主要是Ip地址的获取，和设备内部的相关信息的获取。
 *
 */
public interface LoginDeviceCallback {

    void onLoginResult(int avIndex, String loginName, boolean isLogin, int hardwareVersion); // 获取登陆信息

    void onLoginStatus(boolean success); // 登陆状态

    void onLogoutStatus(boolean success); // 注销状态
}
