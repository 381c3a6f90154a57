/*
 * Shows a sale's payment records in a paged list, loading each page through the presenter passed
 * to the constructor. The single items list is handed to the adapter once and then refilled in
 * place: showFirstPage replaces its contents and appendPage adds to them. When no payments exist,
 * the string "empty" is put in the list as a placeholder row. pageIndex holds the next page to
 * request and advances only after a page that carries data. Registration with SalesDataManager
 * between onCreateView and onDestroy lets sales edits reload the list through onEvent.
 */
package com.xm258.drp.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.PaymentItemDelegate;
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.ui.activity.sales.SalesDetailPresenter;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

//销售记录详情-收款记录
@SuppressLint("ValidFragment")
public class DRPSalesDetailFundFragment extends DRPBaseFragment implements DRPEditListener{
    private SalesDetailPresenter api;
    private MultiItemTypeAdapter adapter;
    /**
     * The presenter is the only data source; every load in this fragment goes through it.
     */
    public DRPSalesDetailFundFragment(SalesDetailPresenter api) {
        super();
        this.api = api;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view is returned, so edit events reach onEvent while the view
        // exists.
        SalesDataManager.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the manager stops holding this fragment
        // once it is destroyed.
        SalesDataManager.getInstance().unregister(this);
    }

    /**
     * Next page number to request: reset to 1 by loadFirstPage and raised by one after each page
     * that has data.
     */
    private int pageIndex = 1;
    /**
     * Holds payment beans or the "empty" placeholder string. The adapter keeps this same instance,
     * so change it in place and never reassign it.
     */
    private List items = new ArrayList();

    @Override
    void initViews() {
    }

    @Override
    void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiItemTypeAdapter<>(getContext(), items);
        PaymentItemDelegate delegate = new PaymentItemDelegate(getContext());
        adapter.addItemViewDelegate(delegate);
        adapter.addItemViewDelegate(new EmptyItemDelegate(getContext(), 0, "款项"));
        recyclerView.setAdapter(adapter);
        // The first load uses pageIndex as it stands, which is 1 on a new fragment, and does not
        // reset it. On failure it only shows a toast and does not call finishRefresh.
        api.loadPayments(pageIndex, new Callback<DRPPaymentListBean>() {
            @Override
            public void onSuccess(DRPPaymentListBean obj) {
                showFirstPage(obj);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    void configureOverScroll() {

    }

    @Override
    public void loadFirstPage() {
        // Resetting before the request means a successful first page leaves pageIndex at 2.
        pageIndex = 1;
        api.loadPayments(pageIndex, new Callback<DRPPaymentListBean>() {
            @Override
            public void onSuccess(DRPPaymentListBean obj) {
                showFirstPage(obj);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                overScrollLayout.finishRefresh();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void onEvent() {
        // Any sales change reloads from page 1 and drops pages already appended.
        loadFirstPage();
    }

    @Override
    void loadNextPage() {
        // Requests the current pageIndex. A failure leaves pageIndex unchanged, so the next
        // attempt asks for the same page again.
        api.loadPayments(pageIndex, new Callback<DRPPaymentListBean>() {
            @Override
            public void onSuccess(DRPPaymentListBean obj) {
                appendPage(obj);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // A failure passes false, the same flag as a page with data. true is passed only
                // when a page comes back empty.
                overScrollLayout.finishLoading(false);
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Example: a bean with 3 payments leaves items at those 3 and moves pageIndex from 1 to 2. A
     * null bean or null data leaves ["empty"] and pageIndex stays at 1. A non-null but empty data
     * list still raises pageIndex.
     */
    private void showFirstPage(DRPPaymentListBean bean) {
        items.clear();
        if (bean!=null && bean.getData()!=null){
            items.addAll(bean.getData());
            pageIndex++;
        }
        if(items.size()==0)items.add("empty");
        overScrollLayout.finishRefresh();
    }
    private void appendPage(DRPPaymentListBean bean) {
        // Example: with 3 items loaded, a page of 2 gives 5 items and raises pageIndex by one. An
        // empty or null page changes neither items nor pageIndex.
        if (bean!=null && bean.getData()!=null && bean.getData().size()>0){
            items.addAll(bean.getData());
            pageIndex++;
            overScrollLayout.finishLoading(false);
        }else {
            overScrollLayout.finishLoading(true);
        }
        // Only fires when nothing has been loaded at all.
        if(items.size()==0)items.add("empty");
    }
}
