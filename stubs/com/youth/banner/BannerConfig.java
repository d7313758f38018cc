/*
 * Stands for com.youth.banner.BannerConfig (youth banner 1.4.10, not served).
 * Own replacement: the indicator styles the app passes to Banner.setBannerStyle.
 */
package com.youth.banner;

public class BannerConfig {
    /**
     * The real BannerConfig also defines number and title indicator styles; only these two exist
     * here.
     */
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;
}
