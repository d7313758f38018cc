package com.valsadex.keepercamera.utils;

/**
 * Codes start at 1, so zero stays free. The fields are static but not final, so any code can
 * change them at runtime.
 */
public class ErrorCode {
	public static int OVER_TIME = 0x01;   // 连接超时
	public static int CAMERA_EXIST = 0x02;  // 设备已存在
	public static int PASSWORD_ERROR = 0x03;  // 密码错误
	public static int DEVICE_NO_EXIST = 0x04;  // 设备不存在
	public static int UID_FORMAT_ERROR = 0x05;  // UID 格式错误
}
