/*
 * Mutable record of userId, devId, a ban flag and type; every property is reassignable.
 */
package com.cyterel.smarthomemvp.even

class SetBlackListResultEven(var userId: String, var devId: String, var ban: Boolean, var type: String)
