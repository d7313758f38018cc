/*
 * Bundles six read-only strings, including nickname and iconUrl, set together at construction.
 */
package com.cyterel.smarthomemvp.even

class LoginMessageEven(val gwName: String, val verName: String, val ver: String, val nickname: String, val iconUrl: String, val homePageNum: String)
