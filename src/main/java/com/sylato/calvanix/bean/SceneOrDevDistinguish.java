/*
 * Describes one linkage target: the constructor sets the triggering index, type, channel and
 * delay, and update later fills the scene and device fields without touching those four.
 */
package com.sylato.calvanix.bean;

import com.dordenex.utils.LogHelper;

import java.io.Serializable;

public class SceneOrDevDistinguish implements Serializable {

	private static final long serialVersionUID = 1L;
	public int index;// 要联动的索引
	public int type;// 要联动的按钮类型
	public int channel;// 要联动的通道数
    public int sceneIndex;// 要联动的场景的index
    public int sceneType;
    public int devIndex;//场景要联动的sensor或者subDev
    public int devType;
    public int devChannel;
	public int delayTime;//延迟时间

	public SceneOrDevDistinguish() {
	}

	/**
	 * Logs all four values through LogHelper on each construction.
	 */
	public SceneOrDevDistinguish(int bIndex, int type, int channel,int delayTime) {
		this.index = bIndex;
		this.type = type;
		this.channel = channel;
		this.delayTime = delayTime;
		LogHelper.tipOutPut(getClass().getSimpleName(), "bIndex = " + bIndex + " , type = " + type + " , channel = " + channel + " , delayTime = " + delayTime );

	}

	
	/**
	 * Parameter order differs from field order: scene type comes before scene index, and device
	 * type before device index.
	 */
	public void update(int sceneType,int sceneIndex,int devType,int devIndex,int devChannel){
		this.sceneIndex = sceneIndex;
		this.devIndex = devIndex;
		this.devType = devType;
		this.sceneType = sceneType;
		this.devChannel = devChannel;
		
		
	}
	        
}
