/*
 * Marker class with no fields; creating one conveys nothing beyond its type.
 */
package com.cyterel.smarthomemvp.even

class HWStatusEven
