/*
 * Holds one read-only icon URL string, fixed when the instance is created.
 */
package com.cyterel.smarthomemvp.even

class NewIconEven(val iconUrl: String)// 有新图标
