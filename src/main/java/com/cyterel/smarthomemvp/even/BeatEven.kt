/*
 * Bodiless marker class; instances hold no state, so only the type distinguishes them.
 */
package com.cyterel.smarthomemvp.even

class BeatEven
