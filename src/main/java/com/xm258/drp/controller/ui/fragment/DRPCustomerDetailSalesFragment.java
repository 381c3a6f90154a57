/*
 * Shows a customer's sales records grouped by date, with pull-to-refresh and pull-up paging
 * through host.loadSalesReturnList. dataList keeps the raw records of all loaded pages. items, the
 * adapter's list, is rebuilt from host.groupSalesByDate over all of them after each page, or holds
 * "empty" when nothing is left. The fragment registers with SalesDataManager each time
 * onCreateView runs and unregisters in onDestroy. An edit event reloads from page 1.
 */
package com.xm258.drp.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.SalesListItemDelegate;
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.ui.activity.customer.CustomerDataLoader;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DRPCustomerDetailSalesFragment extends DRPBaseFragment implements DRPEditListener {

    // data
    private List items = new ArrayList();
    /**
     * Raw records of every loaded page; regrouping runs over all of them so one date is never
     * split across pages.
     */
    private List<DRPSalesListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Next page to request; it stays 1 until a page comes back with data.
     */
    private int pageIndex = 1;

    private CustomerDataLoader host;

    public DRPCustomerDetailSalesFragment(CustomerDataLoader host) {
        this.host = host;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every onCreateView call, even when the base returns its cached view without
        // running the hooks.
        SalesDataManager.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SalesDataManager.getInstance().unregister(this);
    }

    @Override
    void initViews() {

    }

    @Override
    void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getActivity(), items);
        adapter.addItemViewDelegate(new SalesListItemDelegate(getActivity()));
        adapter.addItemViewDelegate(new EmptyItemDelegate(getActivity(), 0, "销售单"));
        recyclerView.setAdapter(adapter);

        // Loading starts only after the adapter is set, so the results have a list to fill.
        loadFirstPage();
    }

    @Override
    void configureOverScroll() {

    }

    @Override
    public void onEvent() {
        loadFirstPage();
    }

    @Override
    void loadFirstPage() {
        // A refresh after paging goes back to page 1.
        pageIndex = 1;
        host.loadSalesReturnList(pageIndex, null, null, new Callback<DRPSalesListBean>() {
            @Override
            public void onSuccess(DRPSalesListBean salesListBean) {
                showFirstPage(salesListBean);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The refresh indicator is stopped on failure too, and the error message is shown.
                overScrollLayout.finishRefresh();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    void loadNextPage() {
        // The page number comes from pageIndex, which the show and append methods advance.
        host.loadSalesReturnList(pageIndex, null, null, new Callback<DRPSalesListBean>() {
            @Override
            public void onSuccess(DRPSalesListBean salesListBean) {
                appendPage(salesListBean);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                overScrollLayout.finishLoading(false);
                ToastUtils.show(msg);
            }
        });
    }

    private void showFirstPage(DRPSalesListBean salesListBean) {
        items.clear();
        dataList.clear();

        if (salesListBean != null && salesListBean.getData() != null && salesListBean.getData().size() > 0) {
            // Incremented from the reset value: a refresh with data leaves pageIndex at 2.
            pageIndex += 1;
            dataList.addAll(salesListBean.getData());
        }

        // Grouping runs even over an empty dataList; an empty result falls through to the
        // placeholder below.
        items.addAll(host.groupSalesByDate(dataList));

        if (items.size() == 0) {
            items.add("empty");
        }

        overScrollLayout.finishRefresh();
    }

    private void appendPage(DRPSalesListBean salesListBean) {
        // Only items is cleared; dataList keeps earlier pages. For example, 10 plus 10 records are
        // regrouped as 20.
        items.clear();
        if (salesListBean != null && salesListBean.getData() != null && salesListBean.getData().size() > 0) {

            dataList.addAll(salesListBean.getData());
            pageIndex += 1;
        }

        items.addAll(host.groupSalesByDate(dataList));

        if (items.size() == 0) {
            items.add("empty");
        }

        // A null or empty page calls finishLoading(true), which signals that no more data is left.
        if (salesListBean != null && salesListBean.getData() != null && salesListBean.getData().size() > 0) {
            overScrollLayout.finishLoading(false);
        } else {
            overScrollLayout.finishLoading(true);
        }
    }
}
