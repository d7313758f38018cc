package com.calvanix.callback;

public interface Push_UserInofChangeInterface {
    /**
     * 用户管理的转态改变
     *
     * @param type 接收的信息
     */
    void onUserInfoChanged(int type); //NOPMD
}
