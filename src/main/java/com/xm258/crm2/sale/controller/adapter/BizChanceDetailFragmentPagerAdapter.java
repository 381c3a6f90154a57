/*
 * Serves a FragmentPagerAdapter's pages from a map keyed by page position, so getItem and getCount
 * both read the one fragments field.
 */
package com.xm258.crm2.sale.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xm258.crm2.sale.controller.ui.fragment.BaseBizChanceDetailFragment;

import java.util.Map;

public class BizChanceDetailFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keys must run 0 to size-1, because getCount reports the map size and getItem looks each
     * position up directly; a missing key yields null.
     */
    Map<Integer, BaseBizChanceDetailFragment> fragments;

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    public BaseBizChanceDetailFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    protected BizChanceDetailFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
