/*
 * Forwards switch-state and color-state results to one registered listener held by a lazily
 * created singleton. Both methods read the current listener and pass the boolean through
 * unchanged. When no listener is registered, the result is discarded.
 */
package com.calvanix.pushManager;

import com.calvanix.callback.ControlSwitchAndColorInterface;

/**
 * 设置开关状态与颜色设置的回调
 * 
 */
public class ControlSwitchAndColorCallback_manager implements ControlSwitchAndColorInterface {

    private static ControlSwitchAndColorCallback_manager instance;
    /**
     * Holds only one listener at a time; setCallback replaces it, and null turns both forwards
     * into no-ops.
     */
    private ControlSwitchAndColorInterface callback = null;
    public static boolean logEnabled = true;

    public static ControlSwitchAndColorCallback_manager getInstance() {
        // 加锁创建并返回唯一实例
        synchronized (ControlSwitchAndColorCallback_manager.class) {
            if (instance == null) {
                instance = new ControlSwitchAndColorCallback_manager();
            }
            return instance;
        }
    }

    /**
     * 获取回调接口
     * 
     * @return
     */
    public ControlSwitchAndColorInterface getCallback() {
        // 判断回调对象是否为空
        if (callback != null) {
            return callback;
        } else {
            return null;
        }
    }

    /**
     * 设置回调接口
     * 
     * @param callback
     */
    public void setCallback(ControlSwitchAndColorInterface callback) {
        this.callback = callback;
    }

    /**
     * The listener is read once into a local, so the null check and the call use the same
     * reference even if setCallback runs in between.
     */
    @Override
    public void onSwitchState(boolean result) {
        ControlSwitchAndColorInterface listener = getCallback();
        if (null != listener) {
            listener.onSwitchState(result);
        }
    }

    @Override
    public void onColorState(boolean result) {
        ControlSwitchAndColorInterface listener = getCallback();
        if (null != listener) {
            listener.onColorState(result);
        }
    }
}
