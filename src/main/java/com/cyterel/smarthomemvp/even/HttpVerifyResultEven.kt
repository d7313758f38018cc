/*
 * Holds a single read-only Boolean, set once at construction and never changed.
 */
package com.cyterel.smarthomemvp.even

class HttpVerifyResultEven(val success: Boolean)// 验证结果
