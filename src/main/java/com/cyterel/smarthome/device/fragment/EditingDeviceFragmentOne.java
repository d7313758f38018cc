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
 * Device editor for a module with one device: one tile per device above the settings of the
 * selected one. Tapping another tile selects it, tapping the selected tile switches it.
 */
public class EditingDeviceFragmentOne extends EditingDeviceFragmentBase {

	private View view;
	private RelativeLayout rl_device_1;

	/**
	 * @param devices the devices of the module (read as "datas")
	 * @param curPort the port of the device selected first
	 * @param type    0: choose an icon, otherwise choose a device type
	 */
	public static EditingDeviceFragmentOne newInstance(ArrayList<EditDevice> devices, String curPort, int type) {
		EditingDeviceFragmentOne fragment = new EditingDeviceFragmentOne();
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
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_editing_device_one, container, false);
		rl_device_1 = (RelativeLayout) view.findViewById(R.id.rl_device_1);
		finViewById(view);
		setListener();
		return view;
	}

	/**
	 * Fills the tiles (in the order of the device list) once the icon list is loaded.
	 */
	@Override
	protected void initLayout() {
		RelativeLayout[] tiles = new RelativeLayout[]{rl_device_1};
		for (int i = 0; i < tiles.length && i < editDevices.size(); i++) {
			initDeviceView(tiles[i], editDevices.get(i));
			tiles[i].setOnClickListener(layoutListener);
		}
	}
}
