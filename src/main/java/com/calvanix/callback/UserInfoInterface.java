package com.calvanix.callback;

import com.calvanix.bean.SmartHomeUserInfo;
import com.calvanix.bean.tempUser;

public interface UserInfoInterface {
    /**
     * 监听user的基本信息。
     *
     * @param sourceSmartHomeUserInfo 传递过来的数据
     */
    void onSmartUserInfo(SmartHomeUserInfo sourceSmartHomeUserInfo); //NOPMD

    /**
     * 监听user的基本信息。
     *
     * @param success                 true 成功/false 失败
     * @param sourceSmartHomeUserInfo 传递过来的数据
     */
    void onSmartUserInfoStatus(SmartHomeUserInfo sourceSmartHomeUserInfo, boolean success); //NOPMD

    /**
     * 已经登陆的用户。
     *
     */
    void onTempUser(tempUser sourcetempUser); //NOPMD

    /**
     * The parameter is a whole tempUser, not a name string.
     */
    void onTempUserRemoved(tempUser sUserName); //NOPMD

    /**
     * 是否接受到设置User的消息
     *
     * @param success true 成功/false 失败
     */
    void onUserStatus(boolean success); //NOPMD

    /**
     * 设置User是否接受到设置User的消息
     *
     * @param name 传递过来的数据
     */
    void onUserNameSet(String name); //NOPMD

    /**
     * 设置是否接受到User的启用的消息
     *
     * @param success true 成功/false 失败
     */
    void onUserEnabled(boolean success); //NOPMD

    /**
     * 设置是否接受到 User的禁用的消息。
     *
     * @param success true 成功/false 失败
     */
    void onUserDisabled(boolean success); //NOPMD

    /**
     * 设置是否接受到User的登陆的消息
     */
    void onUserLoggedIn(); //NOPMD

    /**
     * Reports a user flag result.
     */
    void onUserFlag(boolean success); //NOPMD

    /**
     * 设置是否接受到User的注销的消息。
     */
    void onUserLoggedOut(); //NOPMD

    /**
     * 是否接受到User Reset的消息
     *
     * @param success true 成功/false 失败
     */
    void onUserReset(boolean success); //NOPMD

    /**
     * Reports the result of syncing users.
     */
    void onUserSynced(boolean success); //NOPMD

}
