/*
 * Stateless marker type, declared with no constructor parameters or members.
 */
package com.cyterel.smarthomemvp.even

class CheckLanEven//局域网开始监测
