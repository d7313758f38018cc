/*
 * Builds a user from a buffer of 68 or more bytes by decoding a 32-byte name and a 32-byte key. If
 * the buffer is shorter, or the no-argument constructor is used, the byte arrays stay empty and
 * the strings stay null. Status starts at -1 and only setStatus changes it. Constructor logging
 * depends on the static debugLog flag, which all instances share.
 */
package com.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.Serializable;

/**
 * 临时用户
 */
public class tempUser implements Serializable {
    /**
     * Name 名称字节数组
     */
    private byte[] userNameBytes = new byte[32];

    /**
     * UserName 用户名
     */
    private String userName;
    /**
     *		UserKey用户密码
     */
    private String userKey;

    /**
     * Key bytes 32 to 63 of the input; setUserKeyBytes swaps this array without touching userKey.
     */
    private byte[] userKeyBytes = new byte[32];

    /**
     * Status 状态
     */
    private byte status = -1;

    private static final long serialVersionUID = 1;
    /**
     * Public and static, so one setDebugLog call turns constructor logging on or off for every
     * later tempUser in the process.
     */
    public static boolean debugLog = true;

    public static void setDebugLog(boolean debugLog) {
        tempUser.debugLog = debugLog;
    }

    public static boolean isDebugLog() {
        return debugLog;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * An input under 68 bytes is ignored silently: both byte arrays stay zero-filled and both
     * strings stay null. Bytes 64 to 67 are required by the length check but never read.
     */
    public tempUser(byte[] srcByte) {
        if (srcByte.length < 68) {
            return;
        } else {
            System.arraycopy(srcByte, 0, userNameBytes, 0, 32);
            System.arraycopy(srcByte, 32, userKeyBytes, 0, 32);
            // A decoding failure is caught and printed, so construction still completes. If the
            // key decode throws, userName is set and userKey stays null; if the name decode
            // throws, both stay null.
            try {
                userName = StringUtils.getStringFromByte(userNameBytes);
                userKey = StringUtils.getStringFromByte(userKeyBytes);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the name is logged, never the key.
            if (debugLog) {
                LogHelper.d(this.getClass().getSimpleName(),
                        "临时用户cUserInfo:  cUserName=" + userName);
            }
        }
    }

    /**
     * Leaves every field at its default, so callers fill the object through the setters.
     */
    public tempUser() {
    }

    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户状态
     */
    public void setStatus(byte status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNameBytes(byte[] userNameBytes) {
        this.userNameBytes = userNameBytes;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setUserKeyBytes(byte[] userKeyBytes) {
        this.userKeyBytes = userKeyBytes;
    }

    public byte[] getUserNameBytes() {
        return userNameBytes;
    }

    public String getUserKey() {
        return userKey;
    }

    public byte[] getUserKeyBytes() {
        return userKeyBytes;
    }

    public byte getStatus() {
        return status;
    }

}
