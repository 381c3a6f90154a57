/*
 * Runs recycle-bin searches for follow-up records and shows the results in the list inherited from
 * SearchDialogActiveFragment. loadData picks the search field from searchType and copies the
 * request's paging values. It then sends them through searchRecycleFollows to RecycleManager. The
 * callback stores the returned identity, steps the page back when a later page is empty or fails,
 * and passes the bean to showResults. register and unregister subscribe the fragment to
 * RecycleManager, so delete and recover events rerun loadData with the stored filterRequest.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.view.View;

import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.RecycleDataDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.RecycleDataDeleteListener;
import com.xm258.crm2.sale.interfaces.notify.RecycleDataRecoverListener;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.ConditionFilterModel;
import com.xm258.crm2.sale.model.bean.FollowFilterBean;
import com.xm258.crm2.sale.model.bean.FollowFilterListBean;
import com.xm258.crm2.sale.model.request.ActiveFilterRequest;
import com.xm258.crm2.sale.model.request.RecycleDataRequest;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.utils.callback.DataCallback;

/**
 * 回收站全局搜索的 跟进记录
 */

public class RecycleSearchActiveFragment extends SearchDialogActiveFragment implements RecycleDataDeleteListener, RecycleDataRecoverListener {

    @Override
    protected void register() {
        RecycleManager.getInstance().register(this);
    }

    @Override
    protected void unregister() {
        RecycleManager.getInstance().unregister(this);
    }

    @Override
    protected void loadData(final ActiveFilterRequest request) {

        // Any searchType other than 1 or 4 leaves both key and searchContent as empty strings, and
        // the search is still sent with them.
        String searchContent = "";
        String key = "";

        switch (this.searchType) {
            case 1:
                searchContent = request.customer_name;
                key = "customer_name";
                break;
            case 4:
                searchContent = request.content;
                key = "content";
                break;
        }

        // A new PageInfoModel is built from request.page_info's fields, and page rollbacks in the
        // callback below are copied back to request.page_info.
        final PageInfoModel pageInfoModel = new PageInfoModel(request.page_info.limit, request.page_info.id,
                request.page_info.page, request.page_info.identity);

        // The callback is untyped, so onSuccess casts the result to FollowFilterListBean itself
        // before handing it on.
        searchRecycleFollows(pageInfoModel, key, searchContent, new DataCallback() {
            @Override
            public void onSuccess(Object obj) {
                onBeanLoaded((FollowFilterListBean) obj);
            }

            public void onBeanLoaded(FollowFilterListBean bean) {

                // A null list view means the fragment's views are gone, so the result is dropped
                // and no paging value changes.
                if (ptrlFollowSerch == null) {
                    return;
                }
                // Keeps the identity returned by the server on the paging object and the request.
                pageInfoModel.identity = bean.identity;
                request.page_info.identity = bean.identity;

                // Example: loading page 3 returns an empty list, so page drops to 2 on both
                // objects and the next load-more asks for page 3 again. Page 1 is never lowered.
                if (ListUtils.isEmpty(bean.list) && pageInfoModel.page > 1) {
                    pageInfoModel.page--;
                    request.page_info.page = pageInfoModel.page;
                }

                showResults(pageInfoModel.id, bean);
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A failed request rolls the page back the same way, so the failed page is
                // retried. Load-more is only finished when id is not 0, matching showResults,
                // which treats id 0 as a fresh load.
                if (pageInfoModel.page > 1) {
                    pageInfoModel.page--;
                    request.page_info.page = pageInfoModel.page;
                }
                if (ptrlFollowSerch != null && pageInfoModel.id != 0) {
                    ptrlFollowSerch.loadMoreFinish(0);
                }
            }
        });
    }

    protected void searchRecycleFollows(PageInfoModel pageInfoModel, final String key,
                                        final String searchContent, DataCallback<FollowFilterListBean> callback) {
        // The sibling recycle search fragments pass 2L and 1L here, each with their own
        // RecycleManager query method. key and searchContent form the single search condition.
        final RecycleDataRequest request = RecycleDataRequest.fetchRecycleDataBySearch(3L, pageInfoModel,
                new ConditionFilterModel(key, searchContent, 3));
        RecycleManager.getInstance().queryFollowFilters(request, callback);
    }

    /**
     * With pageId 0 the list is replaced by this page; with any other id, load-more is finished on
     * ptrlFollowSerch and the page is appended.
     */
    protected void showResults(long pageId, FollowFilterListBean bean) {
        if (pageId == 0) {
            followList.clear();
        } else {
            ptrlFollowSerch.loadMoreFinish(0);
        }

        followList.addAll(bean.list);

        // An empty combined list shows the empty view. The count title is only rewritten on a
        // first load, so appended pages keep the first page's total_count.
        if (followList.isEmpty()) {
            tvCustomerCount.setText("");
            ptrlFollowSerch.setVisibility(View.VISIBLE);
            tvCustomerCount.setVisibility(View.GONE);
            llyEmptyViewSearch.setVisibility(View.VISIBLE);
        } else if (pageId == 0) {
            tvCustomerCount.setVisibility(View.VISIBLE);
            tvCustomerCount.setText(buildCountTitle(this.searchType, bean.total_count));
            ptrlFollowSerch.setVisibility(View.VISIBLE);
            llyEmptyViewSearch.setVisibility(View.GONE);
        }

        // The adapter gets the current keyword and search type before being redrawn, so every row
        // is rebound with them.
        adapter.setKeyword(searchKeyword);
        adapter.setFilterType(this.searchType);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void openDetail(FollowFilterBean bean) {
        RecycleDataDetailActivity.start(getContext(), bean.id, bean, RecycleDataDetailActivity.ShowType.ACTIVE);
    }


    /**
     * Each delete or recover event from RecycleManager reruns the search with the stored
     * filterRequest, including whatever page it currently holds.
     */
    @Override
    public void onRecycleDataDelete() {
        loadData(this.filterRequest);
    }

    @Override
    public void onRecycleDataRecover() {
        loadData(this.filterRequest);
    }
}
