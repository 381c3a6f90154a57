/*
 * Shows the orders of one business opportunity with the customer order list UI. newInstance stores
 * the customer and opportunity ids, initData reads the opportunity id, and addTabDelegate queries
 * the stored orders by opportunity id and shows them.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.db.bean.DBOrder;

import java.util.List;

public class BizChanceDetailOrderFragment extends CustomerOrderFragment {

    /**
     * Key written by newInstance and read by initData.
     */
    public static String bizIdKey = "BIZ_ID";

    protected long bizId;

    public static BizChanceDetailOrderFragment newInstance(long customerId, long bizId) {

        Bundle args = new Bundle();
        args.putSerializable(customerTypeKey, CRMDetailFragment.CustomerType.Normal);
        args.putLong(customerIdKey, customerId);
        args.putLong(bizIdKey, bizId);
        BizChanceDetailOrderFragment fragment = new BizChanceDetailOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        bizId = getArguments().getLong(bizIdKey);
    }

    @Override
    protected void bindLayout(View v) {
        // Replaces the base binding without calling super, so the only setup here is attaching the
        // adapter to the list.
        rv_main_list.setAdapter(adapter);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // Load more is off because all orders come from one query by opportunity id.
        return false;
    }

    @Override
    protected void addTabDelegate() {

        OrderDataManager.getInstance().queryByBusinessId(bizId, new DMListener<List<DBOrder>>() {
            @Override
            public void onFinish(List<DBOrder> t) {
                handleOrders(t);
            }

            private void handleOrders(List<DBOrder> orders) {
                // The refresh stops on every finished query, but orders are shown only while
                // listType is 1; with any other list type the current content stays.
                finishRefresh();
                if (listType == 1) {
                    showOrders(orders);
                }
            }
        });
    }
}
