/*
 * Mutable serializable pair of a scene type and an index, both given at construction and
 * replaceable through setters; defaultSize is a public constant of 8.
 */
package com.calvanix.bean;

import java.io.Serializable;

public class SceneIndexType implements Serializable {
	
	public static final int defaultSize = 8;
	
	public SceneIndexType(int type, int index){
		this.type = type;
		this.index = index;
	}
	
	int type;
	int index;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	
	
	
}
