/*
 * Shows the payments of one purchase with pull-to-refresh and pull-up paging through
 * host.loadPayments. Pages go straight into items, the adapter's list, with no regrouping.
 * pageIndex holds the next page to request: loadFirstPage resets it to 1, and it advances only
 * when a page returns data. The fragment registers with PurchaseDataManager on each onCreateView
 * call and unregisters in onDestroy. Edit events reload from page 1.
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
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.adapter.PaymentItemDelegate;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseLoader;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DRPPurchaseDetialFundFragment extends DRPBaseFragment implements DRPEditListener {

    // adapter
    private MultiItemTypeAdapter adapter;

    //paging
    private int pageIndex = 1;

    //data
    private List items = new ArrayList();

    /**
     * Source of payment pages.
     */
    private DRPPurchaseLoader host;

    public DRPPurchaseDetialFundFragment(DRPPurchaseLoader host) {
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

    /**
     * Widening the base's package-private hook to protected is allowed when overriding.
     */
    @Override
    protected void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new MultiItemTypeAdapter(getContext(), items);
        adapter.addItemViewDelegate(new PaymentItemDelegate(getContext()));
        adapter.addItemViewDelegate(new EmptyItemDelegate(getContext(),0,"款项"));
        recyclerView.setAdapter(adapter);

        // Loading starts once the adapter is in place.
        loadFirstPage();
    }

    @Override
    protected void configureOverScroll() {

    }

    @Override
    protected void loadFirstPage() {
        // A refresh after paging always starts again from page 1.
        pageIndex = 1;
        host.loadPayments(pageIndex, new Callback<DRPPaymentListBean>() {
            @Override
            public void onSuccess(DRPPaymentListBean paymentListBeans) {
                showFirstPage(paymentListBeans);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // The refresh indicator is stopped on failure too, and the message is shown.
                overScrollLayout.finishRefresh();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    void loadNextPage() {
        // Requests pageIndex, which showFirstPage sets to 2 after a first page with data.
        host.loadPayments(pageIndex, new Callback<DRPPaymentListBean>() {
            @Override
            public void onSuccess(DRPPaymentListBean paymentListBeans) {
                appendPage(paymentListBeans);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Passing false leaves load-more available so the user can try the same page
                // again.
                overScrollLayout.finishLoading(false);
                ToastUtils.show(msg);
            }
        });
    }

    private void showFirstPage(DRPPaymentListBean paymentListBeans) {
        items.clear();
        if (paymentListBeans != null && paymentListBeans.getData() != null && paymentListBeans.getData().size() > 0) {
            // Example: a first page of 20 payments fills items and moves pageIndex from 1 to 2.
            items.addAll(paymentListBeans.getData());
            pageIndex += 1;
        }

        if (items.size() == 0) {
            items.add("empty");
        }

        overScrollLayout.finishRefresh();
    }

    private void appendPage(DRPPaymentListBean paymentListBeans) {
        // The page is appended to the existing rows; a successful page 2 moves pageIndex to 3.
        if (paymentListBeans != null && paymentListBeans.getData() != null && paymentListBeans.getData().size() > 0) {
            items.addAll(paymentListBeans.getData());
            pageIndex += 1;
            overScrollLayout.finishLoading(false);
        } else {
            // A null or empty page calls finishLoading(true) and leaves pageIndex unchanged.
            overScrollLayout.finishLoading(true);
        }

        if (items.size() == 0) {
            items.add("empty");
        }
    }
}
