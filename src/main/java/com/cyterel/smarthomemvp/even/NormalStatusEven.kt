package com.cyterel.smarthomemvp.even

/**
 * <智能宝恢复正常监听>
 *
 */
class NormalStatusEven // 已恢复正常
