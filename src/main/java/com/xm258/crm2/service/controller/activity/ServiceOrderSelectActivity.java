/*
 * Order picker for service orders. loadOrders builds a list request for group 1, sorted by
 * insert_time descending, and moves a shared pageInfo forward or back. Each response either
 * replaces or extends both the on-screen list and orderList. Load-more paging relies on the
 * identity returned by the last response and on a full page meaning more may follow.
 */
package com.xm258.crm2.service.controller.activity;

import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.OrderSelectActivity;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.http.request.ServiceOrderListGetRequest;
import com.xm258.crm2.service.model.manager.ServiceOrderDataManager;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceOrderSelectActivity extends OrderSelectActivity {

    @Override
    protected void loadOrders(boolean isLoadMore) {
        ServiceOrderListGetRequest request = new ServiceOrderListGetRequest();
        request.group_id = 1L;
        request.sort = new ArrayList<>();
        request.sort.add(new ConditionSoreModel("insert_time", "desc"));

        // A load-more only advances the page when something is already listed. Any other call
        // resets pageInfo to page 1 with size 20, so a load-more on an empty list behaves as a
        // fresh load.
        if (isLoadMore && dataList.size() != 0) {
            pageInfo.page++;
        } else {
            pageInfo = new PageInfoModel(20, 1, 0L); // 重置页面及分页ID
        }
        request.page_info = pageInfo;
        showLoading();
        ServiceOrderDataManager.getInstance().getOrderListFromHttp(request, new DataCallback<CommonListBean<OrderSingleBean>>() {
            @Override
            public void onSuccess(CommonListBean<OrderSingleBean> data) {
                applyOrderList(data);
            }

            public void applyOrderList(CommonListBean<OrderSingleBean> commonListBean) {
                dismissLoading();
                // 记录更多拉取ID
                pageInfo.identity = commonListBean.identity;

                List<OrderSingleBean> newCustomerList = new ArrayList<>();
                newCustomerList.addAll(commonListBean.list);

                // An empty page undoes the increment above. For example, page 3 empty sets page
                // back to 2, so the next load-more asks for page 3 again.
                if (!ListUtils.isEmpty(newCustomerList)) {
                    selectPreSelectedItems(newCustomerList);
                } else {
                    if(pageInfo.page > 1) {
                        pageInfo.page--;
                    }
                }

                // A fresh load replaces the adapter data, scrolls to position 0 and rebuilds
                // orderList. A load-more appends to both, keeping them in the same order.
                if (!isLoadMore) {
                    setDataAndScroll(newCustomerList, 0);
                    orderList.clear();
                    orderList.addAll(newCustomerList);
                } else {
                    appendData(newCustomerList);
                    orderList.addAll(newCustomerList);
                }
                // 是否能加载
                finishRefresh(newCustomerList.size() == 20);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                dismissLoading();
                super.onFail(error);
                ToastUtils.show(error);
                // A failed request rolls the page back like an empty one, never below page 1.
                if(pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
        });
    }
}
