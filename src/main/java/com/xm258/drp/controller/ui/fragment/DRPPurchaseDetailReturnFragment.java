/*
 * Shows the returns of one purchase as a flat, unpaged list from host.loadPurchaseReturns, with
 * refresh and load-more switched off. The fragment registers with PurchaseDataManager on every
 * onCreateView call and unregisters in onDestroy. Any edit event reloads the list. items holds the
 * return beans, or the single string "empty" when there are none.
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
import com.xm258.drp.controller.adapter.PurchaseReturnItemDelegate;
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseLoader;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPPurchaseReturnBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DRPPurchaseDetailReturnFragment extends DRPBaseFragment implements DRPEditListener{

    private MultiItemTypeAdapter adapter;
    /**
     * The adapter's backing list, changed in place by showReturns.
     */
    private List items = new ArrayList();

    private DRPPurchaseLoader host;

    public DRPPurchaseDetailReturnFragment(DRPPurchaseLoader host) {
        this.host = host;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration runs on every onCreateView call, including calls that reuse the cached
        // view.
        PurchaseDataManager.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PurchaseDataManager.getInstance().unregister(this);
    }

    @Override
    public void onEvent() {
        loadFirstPage();
    }

    @Override
    void initViews() {

    }

    @Override
    void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MultiItemTypeAdapter(getActivity(),items);
        // Two row kinds: the empty-state row for the "empty" placeholder and one row per return
        // bean.
        adapter.addItemViewDelegate(new EmptyItemDelegate(getContext(),0,"进货退货单"));
        adapter.addItemViewDelegate(new PurchaseReturnItemDelegate(getContext()));
        recyclerView.setAdapter(adapter);

        loadFirstPage();
    }

    @Override
    void configureOverScroll() {
        // Gestures are removed because the list is loaded in one request; loadNextPage does
        // nothing.
        overScrollLayout.setFooterView(null);
        overScrollLayout.setHeaderView(null);
        overScrollLayout.setRefreshEnable(false);
        overScrollLayout.setLoadMoreEnable(false);
    }

    @Override
    void loadFirstPage() {
        host.loadPurchaseReturns(new Callback<List<DRPPurchaseReturnBean>>() {
            @Override
            public void onSuccess(List<DRPPurchaseReturnBean> drpPurchaseReturnBeans) {
                showReturns(drpPurchaseReturnBeans);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // On failure only a message is shown, and items keeps whatever it held before.
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    void loadNextPage() {

    }

    private void showReturns(List<DRPPurchaseReturnBean> drpPurchaseReturnBeans) {
        items.clear();
        // A null or empty result leaves items empty, so the placeholder below is added.
        if (drpPurchaseReturnBeans != null && drpPurchaseReturnBeans.size() > 0) {
            items.addAll(drpPurchaseReturnBeans);
        }

        if (items.size() == 0) {
            items.add("empty");
        }

        // Stops any refresh indicator once the list has been rebuilt.
        overScrollLayout.finishRefresh();
    }


}
