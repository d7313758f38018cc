package com.cyterel.smarthomemvp.even

/**
 * <网关进入添加模式的回执>
 * data is the gateway's whole reply to app_set_gw_enable_add (retcode, retmsg, data).
 */
class GwEnableAdd(val data: String)
