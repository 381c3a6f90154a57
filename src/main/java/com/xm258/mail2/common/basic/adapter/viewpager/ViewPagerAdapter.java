/*
 * Supplies fragments to a pager from a list, one page per entry, where page n is the fragment at
 * index n.
 */
package com.xm258.mail2.common.basic.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    List<Fragment> fragments;


    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Protected, so only subclasses or same-package code create it.
     */
    protected ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
