package com.cyterel.smarthomemvp.even

/**
 * <网关进入添加模式的回执>
 * data is the raw data part of the gateway's reply to app_set_gw_enable_add.
 */
class GwEnableAdd(val data: String)
