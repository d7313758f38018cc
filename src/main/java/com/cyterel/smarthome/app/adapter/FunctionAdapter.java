/*
 * A FragmentPagerAdapter that reads the caller's list directly: position i shows element i, and
 * the page count is the list's size at the moment it is asked. Fragments are returned as stored,
 * with no copying or creation here.
 */
package com.cyterel.smarthome.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyterel.smarthome.app.fragment.FunctionFragment;

import java.util.List;

/**
 * Pages of the home screen's function strip (scenes, timers, music), one FunctionFragment each.
 * The list is read live, so it must not change while the pager shows it.
 */
public class FunctionAdapter extends FragmentPagerAdapter {

    private final List<FunctionFragment> list;

    public FunctionAdapter(FragmentManager fm, List<FunctionFragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // There is no bounds check; the pager asks only for positions below getCount.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
