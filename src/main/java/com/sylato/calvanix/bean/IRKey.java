package com.sylato.calvanix.bean;

import java.io.Serializable;

/**
 * 遥控按键信息
 */
public class IRKey implements Serializable {

    /**
     * Keep this value fixed, or IRKey objects serialized before the change can no longer be read.
     */
    private static final long serialVersionUID = 3222841038054415870L;

    /**
     * 按键类型
     */
    public int keyType;

    /**
     * 按键名称
     */
    public String keyName;
    /**
     * 按键代码
     */
    public int keyCode;

    public boolean learned;

    public int brandId;

    public int deviceId;

    /**
     * Starts at 0 unless it is set directly.
     */
    public int flag = 0;

    /**
     * 构造器
     */
    public IRKey() {
        super();

    }

    /**
     * 构造器
     *
     * @param keyType 按键类型
     * @param keyName 按键名称
     */
    public IRKey(int keyType, String keyName) {
        super();
        this.keyType = keyType;
        this.keyName = keyName;

    }

    /**
     * 构造器
     *
     * @param keyType 按键类型
     * @param keyName 按键名称
     * @param keyCode 按键代码
     */
    public IRKey(int keyType, String keyName, int keyCode) {
        super();
        this.keyType = keyType;
        this.keyName = keyName;
        this.keyCode = keyCode;
    }

    /**
     * 构造器
     *
     * @param keyType
     * @param keyName
     * @param brandId
     * @param deviceId
     */
    public IRKey(int keyType, String keyName, int brandId, int deviceId) {
        super();
        this.keyType = keyType;
        this.keyName = keyName;
        this.brandId = brandId;
        this.deviceId = deviceId;
    }

}
