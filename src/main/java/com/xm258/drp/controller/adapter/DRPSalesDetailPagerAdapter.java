/*
 * Builds the two pages of a sales detail pager: position 0 gets a fund fragment and every other
 * position a return fragment. Both are constructed with the SalesDetailPresenter given to this
 * adapter. getCount returns 2, so only positions 0 and 1 are requested.
 */
package com.xm258.drp.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xm258.drp.controller.ui.activity.sales.SalesDetailPresenter;
import com.xm258.drp.controller.ui.fragment.DRPSalesDetailFundFragment;
import com.xm258.drp.controller.ui.fragment.DRPSalesDetailReturnFragment;

import java.util.ArrayList;
import java.util.List;

public class DRPSalesDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * The presenter passed into every page built by getItem.
     */
    private SalesDetailPresenter activity;

    private List<Fragment> fragments = new ArrayList<>();

    public DRPSalesDetailPagerAdapter(SalesDetailPresenter act, FragmentManager fm) {
        super(fm);
        activity = act;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new DRPSalesDetailFundFragment(activity);
        }

        return new DRPSalesDetailReturnFragment(activity);
    }


    @Override
    public int getCount() {
        return 2;
    }
}
