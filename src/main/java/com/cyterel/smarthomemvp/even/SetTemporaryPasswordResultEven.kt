/*
 * Holds one read-only result string, set at construction and never reassigned.
 */
package com.cyterel.smarthomemvp.even

class SetTemporaryPasswordResultEven(val result: String)
