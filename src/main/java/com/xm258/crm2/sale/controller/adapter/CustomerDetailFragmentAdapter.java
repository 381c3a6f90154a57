/*
 * Serves ViewPager pages from a map of detail fragments keyed by the page index written as a
 * string, so page 0 is the entry under "0".
 */
package com.xm258.crm2.sale.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xm258.crm2.sale.controller.ui.fragment.CRMDetailFragment;

import java.util.HashMap;
import java.util.Map;

public class CustomerDetailFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The constructor replaces this with the caller's map. getCount is the map size, so keys must
     * run from "0" to size-1 without gaps, or getFragment returns null for a missing index.
     */
    private Map<String, CRMDetailFragment> fragments = new HashMap<String, CRMDetailFragment>();

    public CustomerDetailFragmentAdapter(FragmentManager fm, Map<String, CRMDetailFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return this.getFragment(position);
    }

    public CRMDetailFragment getFragment(int index) {
        return this.fragments.get(String.valueOf(index));
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }
}
