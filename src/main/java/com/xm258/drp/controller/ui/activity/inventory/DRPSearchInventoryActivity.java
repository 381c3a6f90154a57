/*
 * Searches inventory by product name on top of DRPSearchActivity's search screen, keeping results
 * in the items list that the adapter also reads. setSearchKeyword stores the keyword and passes it
 * to the adapter. onSearch and onRefreshData query page 1 using that stored keyword, and
 * onLoadMore requests the current page and appends it. An empty keyword sends no request and shows
 * the empty result. Tapping a row opens DRPInventoryDetailActivity with that row's product and
 * inventory ids.
 */
package com.xm258.drp.controller.ui.activity.inventory;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.DRPInventorySearchAdapter;
import com.xm258.drp.controller.ui.activity.DRPSearchActivity;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.model.bean.DRPGetInventoryLogByConditionRequestBean;
import com.xm258.drp.model.bean.DRPInventoryLogByCondition;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DRPSearchInventoryActivity extends DRPSearchActivity {
    /**
     * Shared with the adapter, so it is only cleared and refilled, never reassigned.
     */
    private List<DRPInventoryLogByCondition.DataBean> items = new ArrayList<>();
    private String keyword = "";
    private DRPInventorySearchAdapter adapter;
    /**
     * Next page to request: onSearch sets it to 1 and each non-empty response adds one.
     */
    private int page;


    @Override
    protected String getSearchHint() {
        return "按产品名称搜索库存";
    }

    @Override
    protected String getEntityName() {
        return "库存";
    }

    @Override
    protected String getKeyword() {
        return keyword;
    }

    @Override
    protected void onCloseSearch() {

    }

    @Override
    protected void initSearchPresenter() {
        // The adapter is created here, and initSearchListeners dereferences it, so this must run
        // before that method.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DRPInventorySearchAdapter(this, items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initSearchListeners() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(DRPSearchInventoryActivity.this, DRPInventoryDetailActivity.class);
                // These extra keys are the ones DRPInventoryDetailActivity reads in initData.
                intent.putExtra("product_id", items.get(position).getProduct_id());
                intent.putExtra("inventory_id", items.get(position).getInventory_id());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onSearch(String query) {
        // The query argument is not used; the search runs on the keyword field set through
        // setSearchKeyword.
        if (!keyword.equals("")) {
            showResultList();
            page = 1;
            DRPGetInventoryLogByConditionRequestBean requestBean = new DRPGetInventoryLogByConditionRequestBean();
            requestBean.setPage(page);
            requestBean.setProduct_name(keyword);
            DRPInventoryDataManager.getInstance().queryInventoryLog(requestBean, new Callback<DRPInventoryLogByCondition>() {
                @Override
                public void onSuccess(DRPInventoryLogByCondition tradeStatisticsBean) {
                    appendResults(tradeStatisticsBean);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    hideEmptyView();
                    ToastUtils.show(msg);
                    overScrollLayout.finishRefresh();

                }
            });
        } else {
            showEmptyResult();
        }
    }


    @Override
    protected void onRefreshData() {
        // Refresh reuses the page-1 search; the empty argument has no effect because onSearch
        // reads the keyword field.
        onSearch("");
    }

    /**
     * Replaces the results with page 1. When data arrives, page goes from 1 to 2 for the next
     * load-more.
     */
    private void appendResults(DRPInventoryLogByCondition bean) {
        // If the keyword was cleared before the response arrived, the results are dropped but the
        // refresh state is still closed.
        if (!keyword.equals("")) {
            items.clear();
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                page++;
                items.addAll(bean.getData());
            }
            showResults(bean);
        }
        overScrollLayout.finishRefresh();
    }

    @Override
    protected void onLoadMore() {
        if (!keyword.equals("")) {
            showResultList();

            DRPGetInventoryLogByConditionRequestBean requestBean = new DRPGetInventoryLogByConditionRequestBean();
            requestBean.setPage(page);
            requestBean.setProduct_name(keyword);
            DRPInventoryDataManager.getInstance().queryInventoryLog(requestBean, new Callback<DRPInventoryLogByCondition>() {
                @Override
                public void onSuccess(DRPInventoryLogByCondition bean) {
                    appendNextPage(bean);
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    hideEmptyView();
                    ToastUtils.show(msg);
                    overScrollLayout.finishLoading(false);
                }
            });
        } else {
            showEmptyResult();
        }
    }


    private void appendNextPage(DRPInventoryLogByCondition bean) {
        if (!keyword.equals("")) {
            // A non-empty page is appended. An empty or missing page ends loading with true,
            // marking that no more pages exist.
            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                showResultList();
                page++;
                items.addAll(bean.getData());
                overScrollLayout.finishLoading(false);
            } else {
                overScrollLayout.finishLoading(true);
            }
            showResults(bean);
        } else {
            overScrollLayout.finishLoading(false);
        }
    }


    private void showResults(DRPInventoryLogByCondition bean) {
        // An empty result list shows the empty view; otherwise the server's total count is shown
        // with the keyword.
        if (items.size() == 0) {
            showEmptyResult();
        } else {
            showResultList();
            if (!TextUtils.isEmpty(keyword)) {
                showResultCount(bean.getTotal(), keyword, "库存");
            }
        }
    }

    @Override
    protected void setSearchKeyword(String word) {
        // The adapter also receives the keyword so it stays in step with the field that searches
        // use.
        keyword = word;
        adapter.setKeyword(word);
    }
}
