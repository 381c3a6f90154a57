/*
 * Supplies the two pages of the supplier detail pager. Page 0 is the purchase fragment and page 1
 * is the bill fragment, and both receive the same SupplierPurchaseBillLoader instance.
 */
package com.xm258.drp.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xm258.drp.controller.ui.activity.supplier.SupplierPurchaseBillLoader;
import com.xm258.drp.controller.ui.fragment.DRPSupplierDetailBillFragment;
import com.xm258.drp.controller.ui.fragment.DRPSupplierDetailPurchaseFragment;

public class DRPSupplierDetailPagerAdapter extends FragmentPagerAdapter {
    /**
     * Shared by both fragments, so they load through one loader instead of each creating its own.
     */
    private SupplierPurchaseBillLoader presenter;

    public DRPSupplierDetailPagerAdapter(FragmentManager fm, SupplierPurchaseBillLoader presenter) {
        super(fm);
        this.presenter = presenter;
    }

    @Override
    public Fragment getItem(int position) {
        // Since getCount returns 2, only positions 0 and 1 are asked for, and any position other
        // than 0 gets the bill fragment.
        if (position == 0) {
            return new DRPSupplierDetailPurchaseFragment(presenter);
        } else {
            return new DRPSupplierDetailBillFragment(presenter);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }


}
