/*
 * Builds the two pages of a purchase detail pager: position 0 gets a fund fragment and every other
 * position a return fragment. Both are given the DRPPurchaseLoader passed to the constructor.
 * getCount of 2 keeps positions at 0 and 1.
 */
package com.xm258.drp.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseLoader;
import com.xm258.drp.controller.ui.fragment.DRPPurchaseDetailReturnFragment;
import com.xm258.drp.controller.ui.fragment.DRPPurchaseDetialFundFragment;

public class DRPPurchaseDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * Handed to each fragment that getItem creates.
     */
    private DRPPurchaseLoader activity;

    public DRPPurchaseDetailPagerAdapter(DRPPurchaseLoader act, FragmentManager fm) {
        super(fm);
        activity = act;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new DRPPurchaseDetialFundFragment(activity);
        }

        return new DRPPurchaseDetailReturnFragment(activity);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
