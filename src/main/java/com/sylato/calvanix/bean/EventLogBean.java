/*
 * A plain event-log record holding a date down to the hour, a message, and an integer event type
 * and event code. Each value has its own getter and setter, and none of them is validated.
 */
package com.sylato.calvanix.bean;

import java.io.Serializable;

public class EventLogBean implements Serializable{

	/**
	 * 日志日期
	 */
	private int year;
	/**
	 * Month, day and hour are stored exactly as given; the setters accept any int without a range
	 * check.
	 */
	private int month;
	private int day;
	private int hour;
	
	
	/**
	 * 日志信息
	 */
	private String message;
	/**
	 * 事件标识
	 */
	private int eventType;
	
	/**
	 * 事件编码
	 */
	private int eventCode;
	
	
	public String getMessage(){
		return this.message;
	}
	
	public void setMessage(String meg){
		this.message = meg;
	}
	
	public int getEventType(){
		return this.eventType;
	}
	
	
	public void setEventType(int type){
		this.eventType = type;
	}
	
	public int getEventCode(){
		return this.eventCode;
	}
	
	public void setEventCode(int code){
		this.eventCode = code;
	}
	
	/**
	 * 年
	 * @return
	 */
	public int getYear(){
		return this.year;
	}
	
	public void setYear(int year){
		this.year = year;
	}
	
	//月
	public int getMonth(){
		return this.month;
	}
	public void setMonth(int month){
		this.month = month;		
	}
	//日
	public int getDay(){
		return this.day;
	}
	
	public void setDay(int day){
		this.day = day;
		
	}
	//时
	public int getHour(){
		
		return this.hour;
	}
	public void setHour(int hour){
		this.hour = hour;
		
	}
	
}
