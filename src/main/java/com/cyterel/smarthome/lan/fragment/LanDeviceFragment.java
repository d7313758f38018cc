/*
 * Hosts two LanDeviceControlFragment pages, one grouped by room and one by type, in a ViewPager
 * with a fixed TabLayout. Both pages are children of this fragment and are built anew each time
 * its view is created.
 */
package com.cyterel.smarthome.lan.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyterel.smarthome.R;
import com.cyterel.smarthome.device.adapter.ListFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class LanDeviceFragment extends Fragment {

    private LanDeviceControlFragment roomFragment;
    private LanDeviceControlFragment typeFragment;
    private TabLayout tab_title;
    private ViewPager view_pager;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private ListFragmentPagerAdapter adapter;

    public LanDeviceFragment() {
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

        // Mode is passed through newInstance, so each page keeps its grouping if the system
        // recreates it.
        roomFragment = LanDeviceControlFragment.newInstance(LanDeviceControlFragment.MODE_CONTROL_ROOM);
        typeFragment = LanDeviceControlFragment.newInstance(LanDeviceControlFragment.MODE_CONTROL_TYPE);
        fragmentList = new ArrayList<>();
        fragmentList.add(roomFragment);
        fragmentList.add(typeFragment);
        titleList = new ArrayList<>();
        // Titles are in the same order as fragmentList: index 0 is the room page, index 1 the type
        // page.
        titleList.add(getString(R.string.room));
        titleList.add(getString(R.string.type));
        tab_title.setTabMode(TabLayout.MODE_FIXED);
        tab_title.addTab(tab_title.newTab().setText(titleList.get(0)));
        // The child fragment manager ties both pages to this fragment's lifecycle rather than the
        // activity's.
        adapter = new ListFragmentPagerAdapter(getChildFragmentManager(), fragmentList, titleList);
        view_pager.setAdapter(adapter);
        // Links tab selection and page swipes both ways; the tab texts come from the pager
        // adapter's page titles.
        tab_title.setupWithViewPager(view_pager);

    }
}
