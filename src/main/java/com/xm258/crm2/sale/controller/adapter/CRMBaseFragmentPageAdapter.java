/*
 * Pages a FragmentPagerAdapter over a private list of fragments, by index.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CRMBaseFragmentPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE reports every page as gone, so each notifyDataSetChanged makes the
        // ViewPager remove and re-instantiate all pages instead of keeping them in place.
        return POSITION_NONE;
    }

    protected CRMBaseFragmentPageAdapter(FragmentManager fm) {
        super(fm);
    }

}
