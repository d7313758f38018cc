/*
 * Reports the success or failure of switch control and of colour control separately.
 */
package com.calvanix.callback;

public interface ControlSwitchAndColorInterface {
    // 开关状态回调
    void onSwitchState(boolean success);

    // 颜色状态回调
    void onColorState(boolean success);

}
