/*
 * Runs recycle-bin searches for customers by name and shows them in the inherited customer list in
 * deleted mode. doSearch copies the request's paging values and calls searchRecycleCustomers,
 * which asks RecycleManager. The callback stores the identity on the request, rolls the page back
 * on an empty later page or a failure, and calls showResults. The fragment subscribes to
 * RecycleManager in register, so recover and delete events rerun doSearch with the stored request.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.view.View;

import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.RecycleCustomerDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.RecycleDataDeleteListener;
import com.xm258.crm2.sale.interfaces.notify.RecycleDataRecoverListener;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.CommonFilterBean;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.CustomerFilterListBean;
import com.xm258.crm2.sale.model.request.CustomerFilterRequest;
import com.xm258.crm2.sale.model.request.RecycleDataRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.log.Logger;

/**
 * 回收站的 全局搜索的 客户
 */

public class RecycleSearchCustomerFragment extends SearchDialogCustomerFragment implements RecycleDataDeleteListener, RecycleDataRecoverListener {

    @Override
    protected boolean shouldHideTips() {
        return true;
    }

    @Override
    protected void register() {
        RecycleManager.getInstance().register(this);
    }

    @Override
    protected void unregister() {
        RecycleManager.getInstance().unregister(this);
    }

    @Override
    protected void doSearch(final CustomerFilterRequest request) {

        // A null name stops the search before any request is sent, and nothing on screen changes.
        if (request.name == null) {
            return;
        }

        // Paging values are copied into a new PageInfoModel; its page rollbacks below are copied
        // back to request.page_info.
        final PageInfoModel pageInfoModel = new PageInfoModel(request.page_info.limit, request.page_info.id,
                request.page_info.page, request.page_info.identity);

        // Only request.name is sent, whatever searchType is set.
        searchRecycleCustomers(pageInfoModel, request.name, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                onBeanLoaded((CustomerFilterListBean) obj);
            }

            public void onBeanLoaded(CustomerFilterListBean bean) {
                if (ptrlCmSerch == null) {
                    return;
                }

                // The identity is stored only on request.page_info, not on the local
                // pageInfoModel, which is used just for this response.
                request.page_info.identity = bean.identity;

                // Example: page 2 returns no rows, so page becomes 1 on both objects and a later
                // load-more asks for page 2 again.
                if (ListUtils.isEmpty(bean.list) && pageInfoModel.page > 1) {
                    pageInfoModel.page--;
                    request.page_info.page = pageInfoModel.page;
                }

                showResults(pageInfoModel.id, bean);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // Besides the rollback, the error text is shown as a toast.
                ToastUtils.show(error);

                if (pageInfoModel.page > 1) {
                    pageInfoModel.page--;
                    request.page_info.page = pageInfoModel.page;
                }
                // finishLoadMore runs only when this was a load-more, meaning id is not 0.
                if (ptrlCmSerch != null && pageInfoModel.id != 0) {
                    finishLoadMore();
                }
            }
        });
    }

    protected void searchRecycleCustomers(PageInfoModel pageInfoModel, String name, DataCallback<CustomerFilterListBean> callback) {
        // The field is always "name"; the contact and follow-up variants use 2L and 3L here
        // instead of 1L.
        final RecycleDataRequest request = RecycleDataRequest.fetchRecycleDataBySearch(1L, pageInfoModel,
                new ConditionFilterModel("name", name, 3));
        RecycleManager.getInstance().queryCustomerFilters(request, callback);
    }


    protected void showResults(final long pageId, final CustomerFilterListBean caseBean) {

        // pageId 0 replaces customerList; any other id appends the page after ending load-more.
        if (pageId == 0) {
            customerList.clear();
        } else {
            //没有刷新上 下拉 取消
            finishLoadMore();
        }

        customerList.addAll(caseBean.list);
        // Deleted mode is set on every result, so the adapter always shows these rows as
        // recycle-bin entries.
        adapter.setDeletedMode(true);
        adapter.setKeyword(keyword);
        adapter.setHighlightField(this.searchType);
        adapter.notifyDataSetChanged();

        // An empty combined list shows the empty view. The count title is only rebuilt on a first
        // load, from that page's total_count.
        if (customerList.isEmpty()) {
            tvCustomerCount.setText("");
            ptrlCmSerch.setVisibility(View.GONE);
            tvCustomerCount.setVisibility(View.GONE);
            llyEmptyViewSearch.setVisibility(View.VISIBLE);
        } else if (pageId == 0) {
            tvCustomerCount.setVisibility(View.VISIBLE);
            tvCustomerCount.setText(buildHighlightTitle(this.searchType, caseBean.total_count));
            ptrlCmSerch.setVisibility(View.VISIBLE);
            llyEmptyViewSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initRefresh() {
        super.initRefresh();
    }

    @Override
    protected void openCustomerDetail(CommonFilterBean bean) {
        Logger.d(" filterBean -> " + bean);
        RecycleCustomerDetailActivity.start(getContext(), bean.id, bean);
    }

    /**
     * Recover and delete events from RecycleManager both rerun doSearch with the stored request at
     * its current page.
     */
    @Override
    public void onRecycleDataRecover() {
        doSearch(this.request);
    }

    @Override
    public void onRecycleDataDelete() {
        doSearch(this.request);
    }
}
