/*
 * Wraps one read-only Boolean outcome, fixed when the object is constructed.
 */
package com.cyterel.smarthomemvp.even

class KeeperOperationResultEven(val success: Boolean)// 门卫设备操作结果回执
