/*
 * Keeps the display name locally and hands the UID, account and password to the inherited Camera
 * field and setters, so the session code sees the same values.
 */
package com.tutk.IOTC;

/**
 * A camera of the app's list: the session of {@link Camera} plus the name it was added under.
 */
public class MyCamera extends Camera {
	private String mName;

	public MyCamera(String name, String uid, String account, String password) {
		this.mName = name;
		this.mDevUID = uid;
		setmViewAcc(account);
		setmViewPwd(password);
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}
}
