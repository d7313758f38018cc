/*
 * Shows the editor for a module's devices, one tile per device; subclasses change only the layout.
 * newInstance packs the devices, the first port and the mode into the arguments. onCreateView
 * inflates layout() and then runs the inherited view lookup and listener setup. initLayout later
 * fills each tile and hooks it to the shared tile listener.
 */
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
 * The editors of two-, three- and four-way modules are this one with their own layout.
 */
public class EditingDeviceFragmentOne extends EditingDeviceFragmentBase {

	/**
	 * Tile ids in device order: device i goes to TILES[i], so at most four devices are shown.
	 */
	private static final int[] TILES = {R.id.rl_device_1, R.id.rl_device_2, R.id.rl_device_3, R.id.rl_device_4};

	/**
	 * Stored by onCreateView for initLayout, which must not run before it is set.
	 */
	private View view;

	/**
	 * @param devices the devices of the module (read as "datas")
	 * @param curPort the port of the device selected first
	 * @param type    0: choose an icon, otherwise choose a device type
	 */
	public static EditingDeviceFragmentOne newInstance(ArrayList<EditDevice> devices, String curPort, int type) {
		return withArguments(new EditingDeviceFragmentOne(), devices, curPort, type);
	}

	/** The fragment with the arguments the editor reads: "datas", "curPort" and "type". */
	static <T extends EditingDeviceFragmentOne> T withArguments(T fragment, ArrayList<EditDevice> devices, String curPort, int type) {
		// Returns the same fragment it was given, typed as passed, so each subclass's newInstance
		// gets its own type back.
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("datas", devices);
		bundle.putString("curPort", curPort);
		bundle.putInt("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/** The layout with a tile (rl_device_1 onwards) for each device of the module. */
	protected int layout() {
		return R.layout.fragment_editing_device_one;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(layout(), container, false);
		finViewById(view);
		setListener();
		return view;
	}

	/**
	 * Fills the tiles (in the order of the device list) once the icon list is loaded.
	 */
	@Override
	protected void initLayout() {
		for (int i = 0; i < TILES.length && i < editDevices.size(); i++) {
			RelativeLayout tile = (RelativeLayout) view.findViewById(TILES[i]);
			// If a layout has fewer tiles than devices, the loop ends at the first missing id; for
			// example, a two-tile layout with three devices stops at i = 2.
			if (tile == null) break;
			initDeviceView(tile, editDevices.get(i));
			tile.setOnClickListener(layoutListener);
		}
	}
}
