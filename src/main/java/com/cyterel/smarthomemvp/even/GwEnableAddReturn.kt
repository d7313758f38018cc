package com.cyterel.smarthomemvp.even

/**
 * <网关确认已进入添加模式>
 * data is the raw data part of the gw_enable_add_return push.
 */
class GwEnableAddReturn(val data: String)
