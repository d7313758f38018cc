/*
 * A FragmentPagerAdapter over a caller-supplied list of fragments. A null list counts as zero
 * pages.
 */
package com.cyterel.smarthome.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen. The tab labels are separate views, so no page titles are given.
 */
public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager, so getItem, which would throw on null, is never asked
        // for a page.
        return list == null ? 0 : list.size();
    }
}
