/*
 * Supplies the three pages of a customer detail pager. Position 0 builds a sales fragment, 1 a
 * bill fragment, and any other position a contact fragment. Each page is given the same
 * CustomerDataLoader that was passed to the constructor. getCount fixes the page count at 3, so
 * positions run from 0 to 2.
 */
package com.xm258.drp.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xm258.drp.controller.ui.activity.customer.CustomerDataLoader;
import com.xm258.drp.controller.ui.fragment.DRPCustomerDetailBillFragment;
import com.xm258.drp.controller.ui.fragment.DRPCustomerDetailContactFragment;
import com.xm258.drp.controller.ui.fragment.DRPCustomerDetailSalesFragment;

public class DRPCustomDetailPagerAdapter extends FragmentPagerAdapter {

    /**
     * Shared by every page built here, because getItem hands this one loader to each new fragment.
     */
    private CustomerDataLoader activity;

    public DRPCustomDetailPagerAdapter(CustomerDataLoader fragmentActivity, FragmentManager fm) {
        super(fm);
        activity = fragmentActivity;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag;
        if (position == 0) {
            frag = new DRPCustomerDetailSalesFragment(activity);
        } else if (position == 1) {
            frag = new DRPCustomerDetailBillFragment(activity);
        } else {
            frag = new DRPCustomerDetailContactFragment(activity);
        }
        return frag;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
