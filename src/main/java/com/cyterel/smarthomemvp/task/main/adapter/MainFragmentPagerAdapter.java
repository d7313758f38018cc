/*
 * Supplies a FragmentPagerAdapter with a fixed, caller-built list of fragments, and titles each
 * page from a three-entry string-resource table resolved through the stored Context.
 */
package com.cyterel.smarthomemvp.task.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyterel.smarthome.R;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private final String TAG = "xyz's log MainFragmentPagerAdapter";
    private List<Fragment> list = null;
    private Context context;

    private int[] title = {R.string.homepage, R.string.devices, R.string.security};

    public MainFragmentPagerAdapter(FragmentManager fm, List<Fragment> li, Context context) {
        super(fm);
        this.list = li;
        this.context = context;
    }

    @Override
    public Fragment getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past index 2 throw ArrayIndexOutOfBoundsException, so titles resolve only
        // while the fragment list holds at most three pages.
        return context.getString(title[position]);
    }
}
