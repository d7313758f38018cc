/*
 * Hosts two DeviceControlFragment pages, one grouped by room and one by type, in a ViewPager with
 * tabs. The type argument picks control modes for the home screen or add modes for choosing quick
 * devices. onCreate builds the pages and the pager adapter before any view exists. onViewCreated
 * attaches them and, after recreation, switches to the page fragments that the child
 * FragmentManager restored. The public update methods pass device and list changes on to both
 * pages.
 */
package com.cyterel.smarthome.device.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.adapter.ListFragmentPagerAdapter;
import com.cyterel.smarthome.device.entity.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * Main设备管理
 *
 */
public class DeviceFragment extends Fragment {

	private DeviceControlFragment roomFragment, typeFragment;
	private List<Fragment> fragmentList;
	private List<String> titleList;
	private ListFragmentPagerAdapter adapter;
	private TabLayout tab_title;
	private ViewPager view_pager;
	private int type = TYPE_HOME;
	public static int TYPE_HOME = 0, TYPE_QUICK = 1;

	/**
	 * The type goes in the arguments, so it is read again when the fragment is recreated.
	 */
	public static final DeviceFragment newInstance(int type) {
		DeviceFragment df = new DeviceFragment();
		Bundle bundle = new Bundle(1);
		bundle.putInt("type", type);
		df.setArguments(bundle);
		return df;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("type");
		titleList = new ArrayList<>();
		// Titles are filled before initLayout because the pager adapter receives titleList.
		titleList.add(getString(R.string.room));
		titleList.add(getString(R.string.type));
		initLayout();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_device, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tab_title = (TabLayout) view.findViewById(R.id.tab_title);
		view_pager = (ViewPager) view.findViewById(R.id.view_pager);
		// After recreation the child FragmentManager already holds restored pages, so the fields
		// point at those instead of the new instances from onCreate, and forwarded updates reach
		// the restored pages.
		if (savedInstanceState != null) {
			roomFragment = findPage(0, roomFragment);
			typeFragment = findPage(1, typeFragment);
		}
		tab_title.setTabMode(TabLayout.MODE_FIXED);
		tab_title.addTab(tab_title.newTab().setText(titleList.get(0)));
		view_pager.setAdapter(adapter);
		tab_title.setupWithViewPager(view_pager);
	}

	private void initLayout() {
		// Any type other than TYPE_HOME gets the add modes.
		if (type == TYPE_HOME) {
			roomFragment = DeviceControlFragment.newInstance(DeviceControlFragment.MODE_CONTROL_ROOM);
			typeFragment = DeviceControlFragment.newInstance(DeviceControlFragment.MODE_CONTROL_TYPE);
		} else {
			roomFragment = DeviceControlFragment.newInstance(DeviceControlFragment.MODE_ADD_ROOM);
			typeFragment = DeviceControlFragment.newInstance(DeviceControlFragment.MODE_ADD_TYPE);
		}
		fragmentList = new ArrayList<>();
		fragmentList.add(roomFragment);
		fragmentList.add(typeFragment);
		// The child fragment manager keeps the pages nested inside this fragment.
		adapter = new ListFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
	}

	public void updateRoomList() {
		if (roomFragment != null) {
			roomFragment.updateList();
		} else {
			Log.i("FreshLog", "roomFragment == null");
		}
	}

	public void updateTypeList() {
		if (typeFragment != null) {
			typeFragment.updateList();
		}
	}

	public void updateView(Device dev) {
		if (roomFragment != null) {
			roomFragment.updateView(dev);
		}
		if (typeFragment != null) {
			typeFragment.updateView(dev);
		}
	}

	public void notifyDataSetChanged() {
		if (roomFragment != null) {
			roomFragment.notifyDataSetChanged();
		}
		if (typeFragment != null) {
			typeFragment.notifyDataSetChanged();
		}
		if (roomFragment == null) {
			Log.i("FreshLog", "roomFragment == null");
		}
	}

	/**
	 * Looks up page index by its pager tag. If found, it also replaces that entry in fragmentList,
	 * the list handed to the adapter; otherwise it keeps the fallback.
	 */
	private DeviceControlFragment findPage(int index, DeviceControlFragment fallback) {
		Fragment f = getChildFragmentManager().findFragmentByTag(makeFragmentName(R.id.view_pager, index));
		if (f instanceof DeviceControlFragment) {
			fragmentList.set(index, f);
			return (DeviceControlFragment) f;
		}
		return fallback;
	}

	/**
	 * Builds a tag in the form the support FragmentPagerAdapter gives its pages, e.g. index 1
	 * yields "android:switcher:<pager id>:1".
	 */
	private static String makeFragmentName(int viewPagerId, long index) {
		return "android:switcher:" + viewPagerId + ":" + index;
	}

}
