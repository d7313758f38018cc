/*
 * Device type codes; startClient treats 1 as a normal camera and any other value, 2 included, as
 * low power.
 */
package com.valsadex.keepercamera;

public class KeeperCameraType {

    /**
     * 监控
     */
    public final static int TYPE_CAMERA = 1;
    /**
     * 低功耗
     */
    public final static int TYPE_RING = 2;

}
