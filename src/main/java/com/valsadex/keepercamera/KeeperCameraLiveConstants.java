/*
 * Integer codes for the live module: three stream selectors numbered from 0 and eight pan-tilt
 * directions numbered 0x01 to 0x08.
 */
package com.valsadex.keepercamera;

/**
 * 直播模块	常量类	
 */
public class KeeperCameraLiveConstants {
	/**
	 * Stream codes start at 0 while direction codes start at 1, so the two sets overlap at the
	 * values 1 and 2.
	 */
	public final static int IPC_H264_MAIN_STREAM = 0;
	public final static int IPC_H264_SUB_STREAM = 1;
	public final static int IPC_H264_1080P_STREAM = 2;

	/*
	 * 方向
	 */
    public final static int AVIOCTRL_PTZ_UP = 0x01;
    public final static int AVIOCTRL_PTZ_DOWN = 0x02;
    public final static int AVIOCTRL_PTZ_LEFT = 0x03;
    public final static int AVIOCTRL_PTZ_LEFT_UP = 0x04;
    public final static int AVIOCTRL_PTZ_LEFT_DOWN = 0x05;
    public final static int AVIOCTRL_PTZ_RIGHT = 0x06;
    public final static int AVIOCTRL_PTZ_RIGHT_UP = 0x07;
    public final static int AVIOCTRL_PTZ_RIGHT_DOWN = 0x08;
}
