package com.cyterel.smarthomemvp.even

/**
 * <没有权限监听>
 *
 */
class NoAuthorityEven
