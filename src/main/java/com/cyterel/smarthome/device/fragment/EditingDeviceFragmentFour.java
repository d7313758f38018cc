/*
 * Four-way variant of the device editor: it uses the same arguments and tile handling as the base
 * editor, with its own layout and the isFour mark.
 */
package com.cyterel.smarthome.device.fragment;

import android.os.Bundle;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.EditDevice;

import java.util.ArrayList;

/**
 * Device editor for a module with four devices (a four-way module, tiles in a 2 x 2 grid), as
 * EditingDeviceFragmentOne.
 */
public class EditingDeviceFragmentFour extends EditingDeviceFragmentOne {

	public static EditingDeviceFragmentFour newInstance(ArrayList<EditDevice> devices, String curPort, int type) {
		return withArguments(new EditingDeviceFragmentFour(), devices, curPort, type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// isFour is set after super.onCreate. The lifecycle always calls onCreateView later, so
		// code that builds the views already sees it as true.
		super.onCreate(savedInstanceState);
		// the four tiles are smaller and use the "_2" frames
		isFour = true;
	}

	@Override
	protected int layout() {
		return R.layout.fragment_editing_device_four;
	}
}
