/*
 * Pairs a read-only uid string with an integer msgParam, both fixed at construction.
 */
package com.cyterel.smarthomemvp.even

class KeeperStatusChangeEven(val uid: String, val msgParam: Int)// 哪个门卫状态变化，和变化后的状态信息
