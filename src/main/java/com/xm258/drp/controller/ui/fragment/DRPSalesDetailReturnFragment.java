/*
 * Shows a sale's return orders as one unpaged list, loaded through the presenter's loadReturns.
 * configureOverScroll turns off paging and loadNextPage is empty, so every load replaces the whole
 * list. The result arrives as a plain Object and is cast to a list of return beans before
 * showFirstPage refills the shared items list. When no returns come back, the string "empty" is
 * used as a placeholder. Registration with SalesDataManager between onCreateView and onDestroy
 * makes sales edits reload the list through onEvent.
 */
package com.xm258.drp.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.common.interfaces.HttpInterface;
import com.xm258.drp.controller.adapter.SalesReturnItemDelegate;
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.ui.activity.sales.SalesDetailPresenter;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPSalesReturnListByIdBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

//销售记录详情-退货记录
@SuppressLint("ValidFragment")
public class DRPSalesDetailReturnFragment extends DRPBaseFragment implements DRPEditListener {
    private MultiItemTypeAdapter adapter;
    private SalesDetailPresenter api;
    public DRPSalesDetailReturnFragment(SalesDetailPresenter api) {
        super();
        this.api = api;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view is returned, so onEvent can reload the list while the view
        // exists.
        SalesDataManager.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration in onCreateView, so the manager stops referring to a destroyed
        // fragment.
        SalesDataManager.getInstance().unregister(this);
    }

    /**
     * Shared with the adapter, so it is cleared and refilled in place and never reassigned. It
     * holds return beans or the "empty" string.
     */
    private List items = new ArrayList();

    @Override
    void initViews() {

    }

    @Override
    void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        SalesReturnItemDelegate delegate = new SalesReturnItemDelegate(getContext());
        adapter.addItemViewDelegate(delegate);
        // This delegate is registered to render the "empty" placeholder entry.
        adapter.addItemViewDelegate(new EmptyItemDelegate(getActivity(), 0, "销售退货单"));
        recyclerView.setAdapter(adapter);
        // Initial load. On failure it only shows a toast; unlike loadFirstPage, it does not call
        // finishRefresh.
        api.loadReturns(new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                // This is an unchecked cast. A payload that is not a List throws
                // ClassCastException here.
                showFirstPage((List<DRPSalesReturnListByIdBean>) obj);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });

    }

    @Override
    void configureOverScroll() {
        // With no footer and load-more off, loadNextPage is never needed, which is why its body is
        // empty.
        overScrollLayout.setFooterView(null);
        overScrollLayout.setLoadMoreEnable(false);
    }

    @Override
    void loadFirstPage() {
        api.loadReturns(new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                showFirstPage((List<DRPSalesReturnListByIdBean>) obj);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
                // Closes the refresh indicator on failure; without this call it would stay active.
                overScrollLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onEvent() {
        loadFirstPage();
    }

    @Override
    void loadNextPage() {

    }

    /**
     * Example: 2 returns give items of exactly those 2. A null or empty list gives ["empty"]. In
     * both cases the refresh is finished.
     */
    private void showFirstPage(List<DRPSalesReturnListByIdBean> list) {
        items.clear();
        if (list!=null && list.size()>0){
            items.addAll(list);
        }
        if(items.size()==0)items.add("empty");
        overScrollLayout.finishRefresh();
    }
}
