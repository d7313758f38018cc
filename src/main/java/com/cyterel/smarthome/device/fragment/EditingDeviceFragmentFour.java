package com.cyterel.smarthome.device.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.entity.EditDevice;

import java.util.ArrayList;

/**
 * Device editor for a module with four devices (a four-way module, tiles in a 2 x 2 grid): one tile per device above the settings of the
 * selected one. Tapping another tile selects it, tapping the selected tile switches it.
 */
public class EditingDeviceFragmentFour extends EditingDeviceFragmentBase {

	private View view;
	private RelativeLayout rl_device_1;
	private RelativeLayout rl_device_2;
	private RelativeLayout rl_device_3;
	private RelativeLayout rl_device_4;

	/**
	 * @param devices the devices of the module (read as "datas")
	 * @param curPort the port of the device selected first
	 * @param type    0: choose an icon, otherwise choose a device type
	 */
	public static EditingDeviceFragmentFour newInstance(ArrayList<EditDevice> devices, String curPort, int type) {
		EditingDeviceFragmentFour fragment = new EditingDeviceFragmentFour();
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("datas", devices);
		bundle.putString("curPort", curPort);
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the four tiles are smaller and use the "_2" frames
		isFour = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_editing_device_four, container, false);
		rl_device_1 = (RelativeLayout) view.findViewById(R.id.rl_device_1);
		rl_device_2 = (RelativeLayout) view.findViewById(R.id.rl_device_2);
		rl_device_3 = (RelativeLayout) view.findViewById(R.id.rl_device_3);
		rl_device_4 = (RelativeLayout) view.findViewById(R.id.rl_device_4);
		finViewById(view);
		setListener();
		return view;
	}

	/**
	 * Fills the tiles (in the order of the device list) once the icon list is loaded.
	 */
	@Override
	protected void initLayout() {
		RelativeLayout[] tiles = new RelativeLayout[]{rl_device_1, rl_device_2, rl_device_3, rl_device_4};
		for (int i = 0; i < tiles.length && i < editDevices.size(); i++) {
			initDeviceView(tiles[i], editDevices.get(i));
			tiles[i].setOnClickListener(layoutListener);
		}
	}
}
