/*
 * PhotoView subclass from the PhotoView zoom library that also carries a name and a label string,
 * both starting empty and changed only through their setters.
 */
package com.calvanix.bean;

import android.content.Context;

import uk.co.senab.photoview.PhotoView;

public class ZoomPhotoViewWithName extends PhotoView {
	
	private String name = "";

	
	private String label = "";
	
	public ZoomPhotoViewWithName(Context context) {
		super(context);
	}
	
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
