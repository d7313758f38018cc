/*
 * Fixed integer codes, from 0 to 13 with no gaps, naming the connection and session states a
 * device can report; callers compare plain int values against these constants.
 */
package com.valsadex.keepercamera.utils;

public class KeeperDeviceState {
    /**
     * Each value is a final compile-time constant, so it is copied into calling code at build
     * time.
     */
    public final static int STATUS_CONNECTING =	 0;
    public final static int STATUS_INITIALING	  = 1;
    public final static int STATUS_ON_LINE	    = 2;
    public final static int STATUS_CONNECT_FAILED	 = 3;
    public final static int STATUS_DISCONNECT     = 4;
    public final static int STATUS_INVALID_ID     = 5;
    public final static int STATUS_DEVICE_NOT_ON_LINE = 6;
    public final static int STATUS_CONNECT_TIMEOUT=7;	/**<连接超时*/
    public final static int STATUS_CONNECT_PASSWORD_ERRER=8;	/**<密码错误*/
    public final static int STATUS_CONNECT_TOOMUCH=9;
    public final static int STATUS_SESSION_ON_LINE = 10;
    public final static int STATUS_DELETE_DEVICE_ON_LINE	 = 11;
    public final static int STATUS_LOGIN_USER_NO_EXIST	 = 12;
    public final static int STATUS_DELETE_DEVICE_GOSLEEP = 13;
}
