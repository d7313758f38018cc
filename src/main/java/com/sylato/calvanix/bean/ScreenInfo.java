/*
 * Snapshots the width, height, density and DPI of an Activity's default display once, in the
 * constructor. The getters then return those stored values, and the setters only overwrite them
 * without reading the display again.
 */
package com.sylato.calvanix.bean;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 *   用于获得手机屏幕宽和高、密度等信息.
 *   构造方法中已经调用 loadMetrics() 读取窗口的宽高.
 *   需要Activity的 getWindowManager() 方法, 所以参数是Activity.
 */
public class ScreenInfo {
	private Activity activity;

	private int width;
	private int height;
	private float density;
	private int densityDpi;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
	
	public ScreenInfo(Activity activity) {
		this.activity = activity;
		loadMetrics();
	}
	
	
	private void loadMetrics() {
		DisplayMetrics metric = new DisplayMetrics();
		// The activity must be non-null with a window manager at construction time, since this
		// runs from the constructor.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 屏幕宽度（像素）
		height = metric.heightPixels; // 屏幕高度（像素）
		density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Changing the activity does not reload the metrics; the stored values still come from the
	 * first one.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getDensity() {
		return density;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public void setDensityDpi(int densityDpi) {
		this.densityDpi = densityDpi;
	}
}
