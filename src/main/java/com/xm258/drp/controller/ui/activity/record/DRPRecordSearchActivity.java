/*
 * Search screen for one record type fixed by the "type" extra, ordered as tabTitles: 0 sales, 1
 * purchase, 2 bills. setSearchKeyword stores the text and passes it to the matching row delegate,
 * then onSearch restarts paging at page 1 through RecordFilterMenu, while pull gestures fetch
 * further pages. Replies land in dataList, which the adapter shares, and pageIndex moves past each
 * non-empty page so the next load-more asks for the following one. An empty keyword sends no
 * request, and row taps open the same detail screens as the record list.
 */
package com.xm258.drp.controller.ui.activity.record;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.xm258.R;
import com.xm258.drp.controller.adapter.item.PaymentBillAdapter;
import com.xm258.drp.controller.adapter.item.PurchaseListItemDelegate;
import com.xm258.drp.controller.adapter.item.SalesListItemDelegate;
import com.xm258.drp.controller.ui.activity.DRPSearchActivity;
import com.xm258.drp.controller.ui.activity.payment.DRPPaymentDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnDetailActivity;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPPurchaseBean;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DRPRecordSearchActivity extends DRPSearchActivity {

    /**
     * Record type from the intent, -1 if absent; it indexes tabTitles, so only 0, 1 and 2 work
     * with getEntityName and the result count.
     */
    private int type;

    /**
     * Issues the keyword searches; created in initExtra, so initExtra must run before any search.
     */
    private RecordFilterMenu searchRequest;
    private SalesListItemDelegate salesItemDelegate;
    private PurchaseListItemDelegate purchaseItemDelegate;
    private PaymentBillAdapter paymentItemDelegate;


    /**
     * One adapter holds all three delegates, so rows of any record class can be shown whatever the
     * type.
     */
    private MultiItemTypeAdapter adapter;
    private List dataList = new ArrayList<>();

    /**
     * Next page to request: 1 after a refresh, advanced by one for each non-empty reply.
     */
    private int pageIndex = 1;
    private String keyword = "";

    private int[] emptyIcons = {R.drawable.no_order, R.drawable.no_order, R.mipmap.no_reconciliation};
    private String[] tabTitles = {"销售单&销售退货单", "进货单&进货退货单", "账单"};

    @Override
    protected void initExtra() {
        super.initExtra();

        type = getIntent().getIntExtra("type", -1);

        searchRequest = new RecordFilterMenu(this);
    }

    @Override
    protected void initSearchPresenter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MultiItemTypeAdapter(this, dataList);

        salesItemDelegate = new SalesListItemDelegate(this);
        // Delegates are kept in fields so setSearchKeyword can later give the keyword to one of
        // them.
        adapter.addItemViewDelegate(salesItemDelegate);

        purchaseItemDelegate = new PurchaseListItemDelegate(this);
        adapter.addItemViewDelegate(purchaseItemDelegate);

        paymentItemDelegate = new PaymentBillAdapter(this);
        adapter.addItemViewDelegate(paymentItemDelegate);

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initSearchListeners() {

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same dispatch as the record list: relation_type 3 or 4 for sales, 1 or 2 for
                // purchase, and any payment bean; other relation types are ignored.
                Object item = dataList.get(position);
                if (item instanceof DRPSalesListBean.DataBean) {
                    switch (((DRPSalesListBean.DataBean) item).getRelation_type()) {
                        case 3: {
                            Intent intent = new Intent(DRPRecordSearchActivity.this, DRPSalesDetailActivity.class);
                            intent.putExtra("sales_id", ((DRPSalesListBean.DataBean) item).getRelation_id());
                            startActivity(intent);
                            break;
                        }

                        case 4: {
                            Intent intent = new Intent(DRPRecordSearchActivity.this, DRPSalesReturnDetailActivity.class);
                            intent.putExtra("sales_id", ((DRPSalesListBean.DataBean) item).getRelation_id());
                            startActivity(intent);
                            break;
                        }
                    }
                } else if (item instanceof DRPPurchaseBean.DataBean) {      // 单据类型 1进货单 2进货退货单
                    switch (((DRPPurchaseBean.DataBean) item).getRelation_type()) {
                        case 1: {
                            Intent intent = new Intent(DRPRecordSearchActivity.this, DRPPurchaseDetailActivity.class);
                            intent.putExtra("purchase_id", ((DRPPurchaseBean.DataBean) item).getRelation_id());
                            startActivity(intent);
                            break;
                        }
                        case 2: {
                            Intent intent = new Intent(DRPRecordSearchActivity.this, DRPPurchaseReturnDetailActivity.class);
                            intent.putExtra("purchase_id", ((DRPPurchaseBean.DataBean) item).getRelation_id());
                            startActivity(intent);
                            break;
                        }
                    }
                } else if (item instanceof DRPPaymentListBean.DataBean) {
                    Intent intent = new Intent(DRPRecordSearchActivity.this, DRPPaymentDetailActivity.class);
                    intent.putExtra("data", (DRPPaymentListBean.DataBean) item);
                    startActivity(intent);

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onSearch(String keyword) {
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // An empty keyword sends no request and shows the empty result straight away.
        if (!keyword.equals("")) {
            showResultList();

            // Paging restarts here. With 20 rows back, extractList moves pageIndex to 2 and
            // showResult sets 2 as well, so the next load-more asks for page 2.
            pageIndex = 1;
            searchRequest.loadRecordsBySearch(pageIndex, type, keyword, new com.xm258.drp.common.Callback() {
                @Override
                public void onSuccess(Object result) {
                    showResult(result);
                }

                @Override
                public void onFailure(String message) {
                    // After the Callback base handling, the empty view is hidden and the refresh
                    // state ended so the screen does not stay refreshing.
                    super.onFailure(message);

                    hideEmptyView();
                    ToastUtils.show(message);
                    overScrollLayout.finishRefresh();
                }
            });
        } else {
            showEmptyResult();
        }
    }

    @Override
    protected void onLoadMore() {
        if (!keyword.equals("")) {
            showResultList();

            // Uses pageIndex as left by the last reply; only a non-empty reply advances it, so
            // after an empty page the same page is requested again.
            searchRequest.loadRecordsBySearch(pageIndex, type, keyword, new com.xm258.drp.common.Callback() {
                @Override
                public void onSuccess(Object result) {
                    appendResult(result);
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);

                    ToastUtils.show(message);
                    // A failure ends loading with false, the same flag a non-empty page gives.
                    overScrollLayout.finishLoading(false);
                }
            });
        } else {
            showResultList();
        }
    }

    private void showResult(Object result) {
        if (!keyword.equals("")) {
            // extractList also moves pageIndex forward when the list has rows.
            List list = extractList(result);

            dataList.clear();
            if (null != list && list.size() > 0) {
                showResultList();
                pageIndex = 2;

                dataList.addAll(list);
            } else {
                showEmptyResult();
            }

            // The total is shown with the tab name for the type; a result of any other class shows
            // no count.
            if (!TextUtils.isEmpty(keyword)) {
                if (result instanceof DRPSalesListBean) {
                    showResultCount(((DRPSalesListBean) result).getTotal(), keyword, tabTitles[type]);
                } else if (result instanceof DRPPurchaseBean) {
                    showResultCount(((DRPPurchaseBean) result).getTotal(), keyword, tabTitles[type]);
                } else if (result instanceof DRPPaymentListBean) {
                    showResultCount(((DRPPaymentListBean) result).getTotal(), keyword, tabTitles[type]);
                }
            }
        } else {
            showEmptyResult();
        }
        // Runs on every success path, empty or not.
        overScrollLayout.finishRefresh();
    }

    private void appendResult(Object result) {
        if (!keyword.equals("")) {
            // extractList already advances pageIndex
            List list = extractList(result);

            // dataList is not cleared here; an empty page only ends loading with true.
            if (null != list && list.size() > 0) {
                dataList.addAll(list);
                overScrollLayout.finishLoading(false);
            } else {
                overScrollLayout.finishLoading(true);
            }
        } else {
            showEmptyResult();
            overScrollLayout.finishLoading(false);
        }
    }

    @Nullable
    private List extractList(Object result) {
        // Returns the data list of whichever of the three result classes arrived, or null for any
        // other object; pageIndex grows by one only when that list has rows, e.g. 2 becomes 3
        // after a non-empty second page.
        List list = null;
        if (result instanceof DRPSalesListBean) {
            list = ((DRPSalesListBean) result).getData();
            if (null != list && list.size() > 0) {
                pageIndex++;
            }
        } else if (result instanceof DRPPurchaseBean) {
            list = ((DRPPurchaseBean) result).getData();
            if (null != list && list.size() > 0) {
                pageIndex++;
            }
        } else if (result instanceof DRPPaymentListBean) {
            list = ((DRPPaymentListBean) result).getData();
            if (null != list && list.size() > 0) {
                pageIndex++;
            }
        }
        return list;
    }

    @Override
    protected void setSearchKeyword(String keyword) {
        this.keyword = keyword;

        // Only the delegate for the current type gets the keyword; a type outside 0 to 2 updates
        // none.
        switch (type) {
            case 0:
                salesItemDelegate.setKeyword(this.keyword);
                break;
            case 1:
                purchaseItemDelegate.setKeyword(this.keyword);
                break;
            case 2:
                paymentItemDelegate.setKeyword(this.keyword);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getSearchHint() {
        return "请输入订单号搜索";
    }

    @Override
    protected String getEntityName() {
        return tabTitles[type];
    }

    @Override
    protected void onCloseSearch() {

    }

    @Override
    protected String getKeyword() {
        // Gives the base class the last stored keyword, "" until one is set.
        return keyword;
    }
}
