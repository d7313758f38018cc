/*
 * Two-way variant of the device editor. It differs from the base editor only in its layout, which
 * sets how many tiles the inherited initLayout finds.
 */
package com.cyterel.smarthome.device.fragment;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.EditDevice;

import java.util.ArrayList;

/**
 * Device editor for a module with two devices (a two-way switch module), as EditingDeviceFragmentOne.
 */
public class EditingDeviceFragmentTwo extends EditingDeviceFragmentOne {

	public static EditingDeviceFragmentTwo newInstance(ArrayList<EditDevice> devices, String curPort, int type) {
		return withArguments(new EditingDeviceFragmentTwo(), devices, curPort, type);
	}

	@Override
	protected int layout() {
		return R.layout.fragment_editing_device_two;
	}
}
