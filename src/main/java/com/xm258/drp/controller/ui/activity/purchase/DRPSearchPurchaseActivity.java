/*
 * Lets the user pick a purchase order from a paged, searchable list and hands the choice back
 * through a static callback set by start. On open it lists every order using an empty keyword.
 * Pressing the search button switches to keyword mode, where an empty keyword shows the empty
 * result instead of querying, and cancelSearch restores the full list. onRefreshData fetches page
 * 1 and replaces the list, while onLoadMore appends the next page. The page counter and the
 * showAll flag are the shared state that keep these two paths consistent.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.xm258.drp.common.Callback;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.adapter.DRPSearchPurchaseAdapter;
import com.xm258.drp.controller.ui.activity.DRPSearchActivity;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPPurchaseBean;
import com.xm258.drp.model.request.DRPGetPurchaseListRequest;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DRPSearchPurchaseActivity extends DRPSearchActivity {


    /**
     * The next page to request. It is reset to 1 on refresh, set to 2 after a non-empty first
     * page, and incremented after each non-empty appended page.
     */
    private int page = 1;

    /**
     * An empty keyword lists all orders only while showAll is true.
     */
    private String keyword = "";

    /**
     * The list handed to purchaseAdapter; item clicks index into it by position.
     */
    private List<DRPPurchaseBean.DataBean> purchases = new ArrayList<>();

    private DRPSearchPurchaseAdapter purchaseAdapter;

    /**
     * Static so that start() can hand the callback to an activity that does not exist yet. It is
     * cleared on selection and in onCloseSearch.
     */
    private static  Action1<DRPPurchaseBean.DataBean> onPurchaseSelected;

    public static void start(Context context, Action1<DRPPurchaseBean.DataBean> onSelected) {
        // Only one callback is stored, so a second start before a selection replaces the first.
        context.startActivity(new Intent(context, DRPSearchPurchaseActivity.class));
        onPurchaseSelected = onSelected;
    }

    @Override
    protected void onCloseSearch() {
        onPurchaseSelected = null;
    }

    @Override
    protected void initSearchPresenter() {
        purchaseAdapter = new DRPSearchPurchaseAdapter(this, purchases);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(purchaseAdapter);
        title.setText("选择进货单");
        title_layout.setVisibility(View.VISIBLE);
        showLoading();
        // Lists all orders, because showAll starts true and keyword is empty.
        onSearch("");
    }

    @Override
    protected String getKeyword(){
        return keyword;
    }

    /**
     * True while browsing all orders. It turns false once the search button is pressed, which
     * blocks queries until a keyword is set.
     */
    private boolean showAll = true;

    @Override
    public void cancelSearch() {
        // Animates the search field back to its stored width, then in the callback returns to
        // list-all mode and reloads from page 1.
        DrpUtils.animateWidth(search_layout, search, searchWidth, 8, eventCallback -> {
            cancel.setVisibility(View.GONE);
            title_layout.setVisibility(View.VISIBLE);

            showAll = true;
            search.setText("");
            setSearchKeyword("");
            search_result.setVisibility(View.GONE);
            showLoading();

            onSearch("");
        });
    }

    /**
     * Measured on the first search-button press; searchWidth 0 means no measurement has been taken
     * yet.
     */
    private int searchWidth, cancelWidth;

    @Override
    protected void onLoadMore() {
        // Same guard as onRefreshData: in keyword mode with no keyword, no request is sent.
        if (keyword.equals("") && !showAll) {
            showEmptyResult();
        } else {
            showResultList();
            // Requests the current page; page advances only in appendPurchases, and only when rows
            // come back.
            DRPGetPurchaseListRequest request = new DRPGetPurchaseListRequest(page, keyword, 1);
            PurchaseDataManager.getInstance().getPurchaseList(request, new Callback<DRPPurchaseBean>() {
                @Override
                public void onSuccess(DRPPurchaseBean bean) {
                    dismissLoading();
                    appendPurchases(bean);
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    dismissLoading();
                    hideEmptyView();
                    ToastUtils.show(error);
                    overScrollLayout.finishLoading(false);
                }
            });
        }
    }

    private void appendPurchases(DRPPurchaseBean bean) {
        // Rechecks the mode, because the user may have entered keyword mode while the request was
        // in flight; a stale page is then dropped.
        if (keyword.equals("") && !showAll) {
            overScrollLayout.finishLoading(false);
            return;
        }

        List<DRPPurchaseBean.DataBean> list = bean != null ? bean.getData() : null;
        // An empty or missing page passes true to finishLoading and leaves page unchanged. For
        // example, if page 3 returns no rows, the next load asks for page 3 again.
        if (list != null && list.size() > 0) {
            showResultList();
            purchases.addAll(list);
            page++;
            overScrollLayout.finishLoading(false);
        } else {
            overScrollLayout.finishLoading(true);
        }

        // The count appears only when searching by keyword, and it uses the server total rather
        // than the number of loaded rows.
        if (bean != null && !TextUtils.isEmpty(keyword)) {
            showResultCount(bean.getTotal(), keyword, "进货单");
        }

        purchaseAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initSearchListeners() {
        purchaseAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                onPurchaseSelected.call(purchases.get(position));
                onPurchaseSelected = null;
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Returning true consumes every touch on the title bar.
        title_layout.setOnTouchListener((v, event) -> true);
        search_btn.setOnClickListener(view -> {
            // Enters keyword mode, where empty-keyword refreshes and loads show the empty result.
            showAll = false;
            showEmptyResult();

            title_layout.setVisibility(View.GONE);

            // Widths are read before the first animation changes them, so cancelSearch can restore
            // the original width.
            if (searchWidth == 0) {
                searchWidth = search.getWidth();
                cancelWidth = cancel.getWidth();
            }

            DrpUtils.animateWidth(search_layout, search, searchWidth, 0);
            cancel.setVisibility(View.VISIBLE);
        });

    }

    @Override
    protected void onSearch(String word) {
        // The word argument is ignored; the query uses the keyword field set through
        // setSearchKeyword.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        if (keyword.equals("") && !showAll) {
            showEmptyResult();
        } else {
            showResultList();
            // A refresh always restarts from page 1.
            page = 1;
            DRPGetPurchaseListRequest request = new DRPGetPurchaseListRequest(page, keyword, 1);
            PurchaseDataManager.getInstance().getPurchaseList(request, new Callback<DRPPurchaseBean>() {
                @Override
                public void onSuccess(DRPPurchaseBean bean) {
                    dismissLoading();
                    showSearchResult(bean);
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    hideEmptyView();
                    dismissLoading();
                    ToastUtils.show(error);
                    overScrollLayout.finishRefresh();
                }
            });
        }
    }

    private void showSearchResult(DRPPurchaseBean bean) {
        // In keyword mode with no keyword the response is discarded, but finishRefresh below still
        // runs.
        if (keyword.equals("") && !showAll) {
        } else {
            List<DRPPurchaseBean.DataBean> list = bean != null ? bean.getData() : null;
            // Cleared before adding, so a refresh that returns no rows leaves the list empty and
            // page at 1.
            purchases.clear();
            if (list != null && list.size() > 0) {
                showResultList();
                purchases.addAll(list);
                // Page 1 has just been loaded, so the next onLoadMore asks for page 2.
                page = 2;
            }

            if (bean != null && !TextUtils.isEmpty(keyword)) {
                showResultCount(bean.getTotal(), keyword, "进货单");
            }
        }
        overScrollLayout.finishRefresh();
    }

    @Override
    protected void setSearchKeyword(String word) {
        keyword = word;
        // The adapter receives the same keyword so the two never disagree.
        purchaseAdapter.setKeyword(keyword);
    }

    @Override
    protected String getSearchHint() {
        return "请输入进货单号搜索进货单";
    }

    @Override
    protected String getEntityName() {
        return "进货单";
    }
}
