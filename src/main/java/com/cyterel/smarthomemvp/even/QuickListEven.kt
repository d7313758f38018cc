package com.cyterel.smarthomemvp.even

/**
 * <快捷界面监听>
 *
 */
class QuickListEven // 刷新快捷界面
