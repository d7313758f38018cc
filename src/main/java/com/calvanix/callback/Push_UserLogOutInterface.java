/*
 * Pushed notice, with no arguments, that a user has been logged out.
 */
package com.calvanix.callback;

public interface Push_UserLogOutInterface {
    /**
     * 用户管理的转态改变
     *
     */
    void onUserLogOut(); //NOPMD
}
