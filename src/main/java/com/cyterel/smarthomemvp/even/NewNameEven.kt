/*
 * Holds one read-only name string, fixed when the instance is created.
 */
package com.cyterel.smarthomemvp.even

class NewNameEven(val name: String)// 有新名字
