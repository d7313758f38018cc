/*
 * Carries read-only weather and temp strings, both required at construction.
 */
package com.cyterel.smarthomemvp.even

class WeatherEven(val weather: String, val temp: String) // 获取到天气
