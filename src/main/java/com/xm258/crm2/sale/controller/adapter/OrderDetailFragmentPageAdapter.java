/*
 * Serves a given list of fragments to a ViewPager by position; the page count follows the list's
 * size.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public OrderDetailFragmentPageAdapter(FragmentManager fm,List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes ViewPager treat every page as no longer present on
        // notifyDataSetChanged, so existing pages are destroyed and rebuilt from the list.
        return POSITION_NONE;
    }
}
