/*
 * Three-way variant of the device editor. It differs from the base editor only in its layout,
 * which sets how many tiles the inherited initLayout finds.
 */
package com.cyterel.smarthome.device.fragment;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.EditDevice;

import java.util.ArrayList;

/**
 * Device editor for a module with three devices (a three-way module), as EditingDeviceFragmentOne.
 */
public class EditingDeviceFragmentThree extends EditingDeviceFragmentOne {

	public static EditingDeviceFragmentThree newInstance(ArrayList<EditDevice> devices, String curPort, int type) {
		return withArguments(new EditingDeviceFragmentThree(), devices, curPort, type);
	}

	@Override
	protected int layout() {
		return R.layout.fragment_editing_device_three;
	}
}
