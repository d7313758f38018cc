// Stand-in for the EZVIZ camera SDK (com.videogo): the SDK's per-process settings (screen size the
// player lays out for, navigation bar height, sound on/off). Own code written from the app's calls,
// not the vendor's code.
package com.videogo.util;

public class LocalInfo {

    private static final LocalInfo INSTANCE = new LocalInfo();

    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;
    private boolean soundOpen = true;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public synchronized int getScreenWidth() { return screenWidth; }
    public synchronized int getScreenHeight() { return screenHeight; }

    public synchronized void setScreenWidthHeight(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public synchronized int getNavigationBarHeight() { return navigationBarHeight; }
    public synchronized void setNavigationBarHeight(int height) { this.navigationBarHeight = height; }

    public synchronized boolean isSoundOpen() { return soundOpen; }
    public synchronized void setSoundOpen(boolean open) { this.soundOpen = open; }
}
