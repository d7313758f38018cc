/*
 * Carries one read-only GateWayDevice reference, supplied at construction and never reassigned.
 */
package com.cyterel.smarthomemvp.even

import com.dordenex.bean.GateWayDevice

class KeeperRinging(val keeper: GateWayDevice)
