/*
 * Holds one environment sensor reading with its name, value and four type bytes.
 */
package com.sylato.calvanix.bean;

public class EnvSensorState {

	//温度
	short temperature;
	// 湿度
	short humidity;
	// 光感
	short light;
	// 大气压
	short pressure;
	
	String name, value;
	 
	byte typeA, typeB, typeC, typeD;
	
}
