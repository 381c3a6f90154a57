/*
 * Search result list that mixes two row kinds through MultiItemTypeAdapter, with one delegate per
 * kind registered in the constructor; the base adapter asks the delegates which one handles each
 * item. setKeyword passes the same keyword to both delegates so they highlight alike.
 */
package com.xm258.drp.controller.adapter;

import android.content.Context;

import com.xm258.drp.controller.adapter.item.CategorySearchAdapter;
import com.xm258.drp.controller.adapter.item.CustomerSearchAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class DRPSearchCustomerAdapter extends MultiItemTypeAdapter {


    private final CustomerSearchAdapter headDelegate;
    private final CategorySearchAdapter itemDelegate;

    public DRPSearchCustomerAdapter(Context context, List datas) {
        super(context, datas);
        headDelegate = new CustomerSearchAdapter();
        addItemViewDelegate(headDelegate);
        itemDelegate = new CategorySearchAdapter();
        addItemViewDelegate(itemDelegate);
    }

    /**
     * Only forwards the keyword; rows already bound keep their old highlight until they are bound
     * again.
     */
    public void setKeyword(String keyword) {
        headDelegate.setKeyword(keyword);
        itemDelegate.setKeyword(keyword);
    }


}
