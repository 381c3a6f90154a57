/*
 * Lets the user pick a sales order. Orders are listed page by page through
 * SalesDataManager.getSalesList and can be searched by order number, and the tapped order goes to
 * the callback stored by start(). Two fields steer every request: searchIdle is true while the
 * title bar shows the default list, and keyword holds the text given to setSearchKeyword. A
 * request is made only when the keyword is non-empty or the screen is idle; with the search box
 * open and no keyword, the empty result is shown instead. onRefreshData reloads page 1 into
 * dataList, and onLoadMore appends the next page.
 */
package com.xm258.drp.controller.ui.activity.sales;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.xm258.core.utils.StringUtils;
import com.xm258.drp.common.Callback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.adapter.DRPSearchSalesAdapter;
import com.xm258.drp.controller.ui.activity.DRPSearchActivity;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.drp.model.request.DRPGetSalesReturnListRequest;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DRPSearchSalesActivity extends DRPSearchActivity {
    /**
     * Static, so it is shared by every instance. It is called at most once per start(), by the
     * first item click, and cleared there or in onCloseSearch.
     */
    private static Action1<DRPSalesListBean.DataBean> pendingCallback;
    private DRPSearchSalesAdapter adapter;
    /**
     * Captured from search on the first open only (while still 0) and reused by every later open
     * and by cancelSearch.
     */
    private int searchBoxWidth;

    /**
     * Opens the sales order picker; the chosen order is passed to the given callback.
     */
    public static void start(Activity activity, Action1<DRPSalesListBean.DataBean> target) {
        // The callback is stored after startActivity, which is fine because it is read only on an
        // item click. A second start() before a pick replaces the first callback.
        activity.startActivity(new Intent(activity, DRPSearchSalesActivity.class));
        pendingCallback = target;
    }


    /**
     * Backs the adapter and is indexed directly by click position, so its order must match the
     * rows. refreshResults replaces its contents and appendPage extends them.
     */
    private List<DRPSalesListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Next page to request. It is 1 on refresh and set to 2 after a non-empty first page, then
     * raised by one after each non-empty appended page: pages of 20, 20, then 0 items leave it at
     * 3.
     */
    private int page = 1;
    private String keyword = "";
    private boolean searchIdle = true;

    @Override
    protected void initSearchListeners() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (pendingCallback != null) pendingCallback.call(dataList.get(position));
                pendingCallback = null;
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Returning true consumes every touch on the title layout, so none reaches the layout's
        // own handling or its parent.
        title_layout.setOnTouchListener((v, event) -> true);
        search_btn.setOnClickListener(v -> {
            // Entering search mode with no keyword yet: with searchIdle false, onRefreshData and
            // onLoadMore show the empty result instead of requesting.
            searchIdle = false;
            showEmptyResult();//add default no result
            title_layout.setVisibility(View.GONE);

            if (searchBoxWidth == 0) {
                searchBoxWidth = search.getWidth();
            }
            DrpUtils.animateWidth(search_layout, search, searchBoxWidth, 0);
            cancel.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void initSearchPresenter() {
        adapter = new DRPSearchSalesAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        title.setText("选择销售单");
        title_layout.setVisibility(View.VISIBLE);

        showLoading();
        onSearch("");
    }

    @Override
    public void cancelSearch() {
        // State is reset inside the callback given to animateWidth. The keyword is cleared through
        // setSearchKeyword, so onSearch then sees an empty keyword with searchIdle true and
        // requests the default list.
        DrpUtils.animateWidth(search_layout, search, searchBoxWidth, View.GONE, o -> {
            cancel.setVisibility(View.GONE);
            title_layout.setVisibility(View.VISIBLE);
            searchIdle = true;
            search.setText("");
            setSearchKeyword("");
            search_result.setVisibility(View.GONE);
            showLoading();
            onSearch("");
        });
    }

    @Override
    protected void onLoadMore() {
        // Search box open with no keyword: there is nothing to page, so only the empty result is
        // shown.
        if (keyword.equals("") && !searchIdle) {
            showEmptyResult();
            return;
        }
        showResultList();

        // Uses the field page, which moves forward only in appendPage, so a failed request asks
        // for the same page next time.
        DRPGetSalesReturnListRequest request = new DRPGetSalesReturnListRequest(page, 3, keyword);
        SalesDataManager.getInstance().getSalesList(request, new Callback<DRPSalesListBean>() {
            @Override
            public void onSuccess(DRPSalesListBean detail) {
                appendPage(detail);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                overScrollLayout.finishLoading(false);
                hideEmptyView();
                ToastUtils.show(msg);
            }
        });
    }

    private void appendPage(DRPSalesListBean bean) {
        // The response is dropped if the screen entered search mode with an empty keyword while
        // the request was running. The load is then finished with false and page stays unchanged.
        if (!keyword.equals("") || searchIdle) {
            if (bean != null && bean.getData() != null) {
                // This count is the size of the returned page, while showResultCount below uses
                // the total from the response.
                search_result.setText(StringUtils.fromHtml("已为您找到" + bean.getData().size() + "个包含“<strong><font color=\"#ff5656\">" + keyword + "</font></strong>”的销售单"));
                List<DRPSalesListBean.DataBean> list = bean.getData();
                dataList.addAll(list);
                // Both branches finish the load with true, but only a non-empty page advances
                // page, so after an empty page the same number is requested again.
                if (list.size() > 0) {
                    page++;
                    overScrollLayout.finishLoading(true);
                } else {
                    overScrollLayout.finishLoading(true);
                }
            } else {
                DrpUtils.showToast(this, "暂无更多数据");
                overScrollLayout.finishLoading(true);
            }
            if (bean != null && !TextUtils.isEmpty(keyword)) {
                // show result count text
                showResultCount(bean.getTotal(), keyword, "销售单");
            }
        } else {
            overScrollLayout.finishLoading(false);
        }
    }


    @Override
    protected void onSearch(String keyword) {
        // The argument is ignored and the query uses the keyword field, so setSearchKeyword must
        // have set it before this call.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // Both operands are evaluated. The result is true when the keyword is non-empty or the
        // screen is idle, the same test refreshResults and appendPage apply to the response.
        if (!keyword.equals("") | searchIdle) {
            //pull list when keyword is not empty or search is idle
            showResultList();

            // Reset before the request. refreshResults sets it to 2 only when page 1 comes back
            // non-empty.
            page = 1;
            DRPGetSalesReturnListRequest request = new DRPGetSalesReturnListRequest(1, 3, keyword);
            SalesDataManager.getInstance().getSalesList(request, new Callback<DRPSalesListBean>() {
                @Override
                public void onSuccess(DRPSalesListBean detail) {
                    dismissLoading();
                    refreshResults(detail);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    dismissLoading();
                    hideEmptyView();
                    ToastUtils.show(msg);
                    overScrollLayout.finishRefresh();
                }
            });
        } else {//show default no result
            showEmptyResult();
        }
    }

    @Override
    protected void setSearchKeyword(String keyword) {
        this.keyword = keyword;
        // The adapter receives the same keyword that the requests read from the field.
        adapter.setKeyword(this.keyword);
    }

    @Override
    protected String getSearchHint() {
        return "请输入销售单号搜索销售单";
    }

    @Override
    protected String getEntityName() {
        return "销售单";
    }

    @Override
    protected void onCloseSearch() {
        // Closing without a pick drops the static callback, so the next start() does not inherit
        // an earlier one.
        pendingCallback = null;
    }

    @Override
    protected String getKeyword() {
        return keyword;
    }

    private void refreshResults(DRPSalesListBean bean) {
        if (!keyword.equals("") || searchIdle) {//pull list when keyword is not empty or search is idle
            // Clearing happens only for an accepted response. A dropped response leaves the list
            // as it was.
            dataList.clear();
            if (bean != null && bean.getData() != null) {
                List<DRPSalesListBean.DataBean> list = bean.getData();
                dataList.addAll(list);
                if (list.size() > 0) {
                    showResultList();
                    // Page 1 is loaded, so the next onLoadMore asks for page 2. An empty page 1
                    // leaves page at 1.
                    page = 2;
                } else {
                    showEmptyResult();
                }
            } else {
                showEmptyResult();
            }
            if (bean != null && !TextUtils.isEmpty(keyword)) {
                // show result count text
                showResultCount(bean.getTotal(), keyword, "销售单");
            }
        }
        // Runs for accepted and dropped responses alike, so the refresh indicator is always
        // stopped.
        overScrollLayout.finishRefresh();
    }
}
