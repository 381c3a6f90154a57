/*
 * Runs recycle-bin searches for orders and shows them in the inherited order list. loadOrders maps
 * searchType to an order field and value and passes only the page id with them to requestSearch.
 * requestSearch calls RecycleManager.queryOrderFilters, and on success clears or appends to
 * orderList and updates the count and empty views. Unlike the other recycle search fragments, this
 * one does not register for delete or recover events.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.view.View;

import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.OrderFilterListBean;
import com.xm258.crm2.sale.model.request.order.OrderFilterRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;

/**
 * 回收站的 全局搜索的 订单
 */

public class RecycleSearchOrderFragment extends SearchDialogOrderFragment {

    @Override
    protected boolean shouldHideTips() {
        return false;
    }

    @Override
    protected void loadOrders(final OrderFilterRequest request) {

        // Only searchType 5, 1 and 6 set a field; other types search with an empty key and value.
        String key = "";
        String searchContent = "";

        switch (searchType) {
            case 5:
                key = "order_no";
                searchContent = request.order_no;
                break;
            case 1:
                key = "customer_name";
                searchContent = request.customer_name;
                break;
            case 6:
                key = "create_uid";
                searchContent = request.create_uid;
                break;
        }

        // Only page_info.id reaches the query, so limit, page and identity from the request are
        // not sent.
        requestSearch(request.page_info.id, key, searchContent);
    }


    private void requestSearch(final long pageId, final String key, final String searchName) {
        RecycleManager.getInstance().queryOrderFilters(pageId, key, searchName, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                onBeanLoaded((OrderFilterListBean) obj);
            }

            // pageId 0 replaces the list; any other id appends the page.
            public void onBeanLoaded(OrderFilterListBean bean) {

                if (pageId == 0) {
                    orderList.clear();
                }

                orderList.addAll(bean.list);
                adapter.notifyDataSetChanged();

                // The count title is rebuilt after every page, not only the first, using the
                // latest bean's total_count.
                if (orderList.isEmpty()) {
                    tvOrderCount.setText("");
                    ptrlCmSerch.setVisibility(View.GONE);
                    tvOrderCount.setVisibility(View.GONE);
                    llyEmptyViewSearch.setVisibility(View.VISIBLE);
                } else {
                    tvOrderCount.setVisibility(View.VISIBLE);
                    tvOrderCount.setText(buildTipTitle(searchType, bean.total_count));
                    ptrlCmSerch.setVisibility(View.VISIBLE);
                    llyEmptyViewSearch.setVisibility(View.GONE);
                }
            }
        });
    }
}
