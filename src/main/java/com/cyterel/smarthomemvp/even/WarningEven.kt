package com.cyterel.smarthomemvp.even

/**
 * <智能宝告警监听>
 *
 */
class WarningEven // 有告警
