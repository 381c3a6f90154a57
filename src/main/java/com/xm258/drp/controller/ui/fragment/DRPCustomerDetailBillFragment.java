/*
 * Shows a customer's payment list grouped by date, fetched page by page through the host
 * CustomerDataLoader. It registers with both the sales and purchase data managers in the
 * constructor and unregisters in onDestroy, and an edit event from either reloads from page 1.
 * dataList keeps the raw records of every loaded page. items is the adapter's list; it is rebuilt
 * from host.groupPaymentsByDate over all of dataList, or holds the string "empty" when there is
 * nothing to show.
 */
package com.xm258.drp.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;

import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.adapter.item.PaymentGroupAdapter;
import com.xm258.drp.controller.ui.activity.customer.CustomerDataLoader;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPPaymentCustomerListBean;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class DRPCustomerDetailBillFragment extends DRPBaseFragment implements DRPEditListener {
    //paging
    private int pageIndex = 1;
    // data
    private List items = new ArrayList();
    /**
     * Raw records across all loaded pages. Grouping by date runs over the whole list, so records
     * on the same date from two pages land in one group.
     */
    private List<DRPPaymentListBean.DataBean> dataList = new ArrayList<>();

    private CustomerDataLoader host;

    /**
     * Registration lasts from construction until onDestroy, not just while the view exists.
     */
    public DRPCustomerDetailBillFragment(CustomerDataLoader host) {
        this.host = host;
        SalesDataManager.getInstance().register(this);
        PurchaseDataManager.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SalesDataManager.getInstance().unregister(this);
        PurchaseDataManager.getInstance().unregister(this);
    }

    @Override
    void initViews() {

    }

    @Override
    void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds items by reference, so the show and append methods change it in place
        // rather than replacing it.
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(getContext(), items);
        adapter.addItemViewDelegate(new PaymentGroupAdapter(getActivity()));
        // Two row kinds: grouped payment entries and the empty-state row for the "empty"
        // placeholder string.
        adapter.addItemViewDelegate(new EmptyItemDelegate(getActivity(),0,"对账单"));
        recyclerView.setAdapter(adapter);

        // The first load starts here, after the adapter is installed, so the first results have a
        // list to fill.
        loadFirstPage();
    }

    @Override
    void configureOverScroll() {

    }

    @Override
    void loadFirstPage() {
        // A refresh after paging starts over: pageIndex goes back to 1 and page 1 is requested
        // explicitly.
        pageIndex = 1;
        host.loadPaymentCustomerList(1, null, null, new Callback<DRPPaymentCustomerListBean>() {
            @Override
            public void onSuccess(DRPPaymentCustomerListBean paymentCustomerListBean) {
                showFirstPage(paymentCustomerListBean);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Stops the refresh indicator on failure as well as on success.
                overScrollLayout.finishRefresh();
                ToastUtils.show(msg);
            }
        });

    }

    @Override
    void loadNextPage() {
        // pageIndex is the next page to fetch: 2 after a first page with data, then 3, and so on.
        host.loadPaymentCustomerList(pageIndex, null, null, new Callback<DRPPaymentCustomerListBean>() {
            @Override
            public void onSuccess(DRPPaymentCustomerListBean paymentCustomerListBean) {
                appendPage(paymentCustomerListBean);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Passing false here, where appendPage passes true for an empty page, leaves
                // load-more available so the user can retry.
                overScrollLayout.finishLoading(false);
                ToastUtils.show(msg);
            }
        });
    }

    private void showFirstPage(DRPPaymentCustomerListBean paymentCustomerListBean) {
        items.clear();
        dataList.clear();
        if (paymentCustomerListBean != null && paymentCustomerListBean.getData() != null
                && paymentCustomerListBean.getData().size() > 0) {
            // Page 1 has just been shown, so the next request is page 2; an empty first page
            // leaves pageIndex at 1.
            pageIndex = 2;
            dataList.addAll(paymentCustomerListBean.getData());
            items.addAll(host.groupPaymentsByDate(dataList));
        }

        if (items.size() == 0) {
            items.add("empty");
        }

        overScrollLayout.finishRefresh();
    }

    private void appendPage(DRPPaymentCustomerListBean paymentCustomerListBean) {
        // Only the display list is cleared; dataList keeps earlier pages. For example, 20 records
        // on page 1 plus 15 on page 2 are regrouped as 35.
        items.clear();
        if (paymentCustomerListBean != null && paymentCustomerListBean.getData() != null && paymentCustomerListBean.getData().size() > 0) {
            pageIndex += 1;
            dataList.addAll(paymentCustomerListBean.getData());
        }
        items.addAll(host.groupPaymentsByDate(dataList));


        // A null or empty page calls finishLoading(true), which marks the end of the data.
        if (paymentCustomerListBean != null && paymentCustomerListBean.getData() != null && paymentCustomerListBean.getData().size() > 0) {
            overScrollLayout.finishLoading(false);
        }else {
            overScrollLayout.finishLoading(true);
        }

        if (items.size() == 0) {
            items.add("empty");
        }
    }

    /**
     * Any sales or purchase edit reloads from page 1 and discards the pages already loaded.
     */
    @Override
    public void onEvent() {
        loadFirstPage();
    }
}
