/*
 * Runs recycle-bin searches for contacts and fills the inherited contact list with the results.
 * requestContacts maps searchType to a field name and value, copies the paging values and calls
 * searchRecycleContacts, which queries RecycleManager. The callback keeps the server identity,
 * rolls the page back on an empty later page or a failure, and then calls showResults. showResults
 * normalizes each mobile value before merging the page into contactList. The fragment registers
 * with RecycleManager, and each delete or recover event reruns the stored request.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.view.View;

import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.RecycleDataDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.RecycleDataDeleteListener;
import com.xm258.crm2.sale.interfaces.notify.RecycleDataRecoverListener;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.ContactFilterBean;
import com.xm258.crm2.sale.model.bean.ContactFilterListBean;
import com.xm258.crm2.sale.model.request.ContactFilterRequest;
import com.xm258.crm2.sale.model.request.RecycleDataRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.utils.CommonUtils;

/**
 * 回收站全局搜索的 联系人
 */

public class RecycleSearchContactFragment extends SearchDialogContactFragment implements RecycleDataDeleteListener, RecycleDataRecoverListener {

    /**
     * Returns false here, while the recycle customer search fragment returns true.
     */
    protected boolean shouldHideTips() {
        return false;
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
    protected void requestContacts(final ContactFilterRequest request) {
        // Only searchType 1, 2 and 3 set a field; any other type sends an empty key and empty
        // content.
        String key = "";
        String searchContent = "";

        switch (this.searchType) {
            case 1:
                searchContent = request.customer_name;
                key = "customer_name";
                break;
            case 2:
                searchContent = request.name;
                key = "name";
                break;
            case 3:
                searchContent = request.mobile;
                key = "mobile";
                break;
        }

        // This is a separate paging object built from request.page_info's fields. The callback
        // changes this copy and also stores the returned identity and page on request.page_info.
        final PageInfoModel pageInfoModel = new PageInfoModel(request.page_info.limit, request.page_info.id,
                request.page_info.page, request.page_info.identity);

        // The untyped callback casts the result to ContactFilterListBean in onSuccess.
        searchRecycleContacts(pageInfoModel, key, searchContent, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                onBeanLoaded((ContactFilterListBean) obj);
            }

            public void onBeanLoaded(ContactFilterListBean bean) {
                // If ptrlCmSerch is null the views are gone, so the result is ignored without
                // touching paging state.
                if (ptrlCmSerch == null) {
                    return;
                }

                pageInfoModel.identity = bean.identity;
                request.page_info.identity = bean.identity;

                // Example: page 4 comes back empty, so page becomes 3 on both objects and the next
                // load-more requests page 4 again. Page 1 is never lowered.
                if (ListUtils.isEmpty(bean.list) && pageInfoModel.page > 1) {
                    pageInfoModel.page--;
                    request.page_info.page = pageInfoModel.page;
                }

                showResults(pageInfoModel.id, bean);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // On failure the page is stepped back the same way so the failed page can be
                // retried. Load-more is finished only for a non-first load, where id is not 0.
                if (pageInfoModel.page > 1) {
                    pageInfoModel.page--;
                    request.page_info.page = pageInfoModel.page;
                }
                if (ptrlCmSerch != null && pageInfoModel.id != 0) {
                    ptrlCmSerch.loadMoreFinish(0);
                }
            }
        });
    }

    protected void searchRecycleContacts(PageInfoModel pageInfoModel, final String key,
                                         final String searchContent, DataCallback<ContactFilterListBean> callback) {
        // 2L is used here; the follow-up and customer variants pass 3L and 1L with their own query
        // methods.
        final RecycleDataRequest request = RecycleDataRequest.fetchRecycleDataBySearch(2L, pageInfoModel,
                new ConditionFilterModel(key, searchContent, 3));
        RecycleManager.getInstance().queryContactFilters(request, callback);
    }

    /**
     * pageId 0 clears contactList so this page replaces earlier results. Any other id appends
     * after finishing load-more.
     */
    protected void showResults(final long pageId, final ContactFilterListBean bean) {

        if (pageId == 0) {
            contactList.clear();
        } else {
            ptrlCmSerch.loadMoreFinish(0);
        }

        //代码交给UI 归一化
        if (!ListUtils.isEmpty(bean.list)) {

            // Each mobile string of the new page is passed through CommonUtils.normalizeListString
            // before display; the beans are changed in place.
            for (int i = 0; i < bean.list.size(); i++) {
                bean.list.get(i).mobile = CommonUtils.normalizeListString(bean.list.get(i).mobile);
            }
        }

        contactList.addAll(bean.list);
        adapter.setKeyword(searchKeyword);
        adapter.setHighlightField(this.searchType);
        adapter.notifyDataSetChanged();

        // An empty combined list hides the list and the count and shows the empty view. The count
        // text is only set on a first load, from that page's total_count.
        if (contactList.isEmpty()) {
            tvCustomerCount.setText("");
            ptrlCmSerch.setVisibility(View.GONE);
            tvCustomerCount.setVisibility(View.GONE);
            llyEmptyViewSearch.setVisibility(View.VISIBLE);
        } else if (pageId == 0) {
            tvCustomerCount.setVisibility(View.VISIBLE);
            tvCustomerCount.setText(buildCountTip(this.searchType, bean.total_count));
            ptrlCmSerch.setVisibility(View.VISIBLE);
            llyEmptyViewSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void openContactDetail(ContactFilterBean bean) {
        RecycleDataDetailActivity.start(getContext(), bean.id, bean, RecycleDataDetailActivity.ShowType.CONTACT);
    }

    /**
     * RecycleManager delete and recover events both rerun requestContacts with this.request, at
     * its current page.
     */
    @Override
    public void onRecycleDataDelete() {
        requestContacts(this.request);
    }

    @Override
    public void onRecycleDataRecover() {
        requestContacts(this.request);
    }
}
