/*
 * Provides a pager with a fixed list of fragments, where each page's title comes from the string
 * resource id at the same index.
 */
package com.cyterel.smarthomemvp.task.main.device.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class ListFragmentPagerAdapter(private val context: Context, fm: FragmentManager, private val list: List<Fragment>, private val title: List<Int>) :
    FragmentPagerAdapter(fm) {


    override fun getItem(position: Int): Fragment {

        return list[position]

    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getPageTitle(position: Int): CharSequence {

        // `title` must be at least as long as `list`, or this lookup fails for the extra pages.
        return context.getString(title[position])
    }


}
