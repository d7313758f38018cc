/*
 * Empty class with no fields, so an instance carries only its type.
 */
package com.cyterel.smarthome.lan.evens;

public class AllStateEven {
	
}
