package com.calvanix.callback;

public interface Push_UserInfoInterface {
    /**
     * 状态返回的body.
     *
     * @param enable 是否有效
     */
    void onUserInfoStatus(boolean enable); //NOPMD

    /**
     *
     * @param userName 用户名
     */
    void onUserName(String userName); //NOPMD
}
