/*
 * Shows a supplier's statement bills, fetched page by page through the loader passed in and
 * regrouped by date on every load. billList collects the raw bill beans across pages. items is
 * rebuilt from api.groupByDate(billList) each time, so the adapter always receives the full
 * regrouped list, not just the newest page. The item delegate is given the supplier name from
 * api.title and has its paid flag set. pageIndex is the next page to request and moves only after
 * a page that carries data.
 */
package com.xm258.drp.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v7.widget.LinearLayoutManager;

import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.SupplierBillItemAdapter;
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.ui.activity.supplier.SupplierPurchaseBillLoader;
import com.xm258.drp.model.bean.DRPSupplierPurchaseBillBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

//供应商详情-对账单
@SuppressLint("ValidFragment")
public class DRPSupplierDetailBillFragment extends DRPBaseFragment {
    private SupplierPurchaseBillLoader api;
    public DRPSupplierDetailBillFragment(SupplierPurchaseBillLoader api){
        this.api = api;
    }
    /**
     * Shared with the adapter and changed in place. It holds grouped rows or the "empty"
     * placeholder string.
     */
    List items = new ArrayList();
    /**
     * Raw bills from every page loaded so far. This is the only input to groupByDate.
     */
    List<DRPSupplierPurchaseBillBean.DataBean> billList = new ArrayList<>();
    /**
     * Next page to request. A successful first page sets it to 2, and each later page with data
     * raises it by one.
     */
    int pageIndex = 1;
    @Override
    void initViews() {

    }

    @Override
    void initAdapter() {
        SupplierBillItemAdapter itemDelegate = new SupplierBillItemAdapter(getContext());
        itemDelegate.supplierName = api.title;
        itemDelegate.isPaid = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //多类型支持
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        adapter.addItemViewDelegate(new EmptyItemDelegate(getActivity(), 0, "对账单"));
        adapter.addItemViewDelegate(itemDelegate);
        recyclerView.setAdapter(adapter);
        // The first load is started from initAdapter itself, after the adapter is attached.
        loadFirstPage();
    }

    @Override
    void configureOverScroll() {

    }

    @Override
    void loadFirstPage() {
        pageIndex = 1;
        // The page argument is the literal 1, not pageIndex, which was just reset to 1 anyway. The
        // two nulls are passed as they are.
        api.loadBillsByStatus(1, null, null, new Callback<DRPSupplierPurchaseBillBean>() {
            @Override
            public void onSuccess(DRPSupplierPurchaseBillBean obj) {

                items.clear();
                billList.clear();
                if (obj != null && obj.getData() != null && obj.getData().size() > 0) {
                    billList.addAll(obj.getData());
                    // Set directly to 2, which matches an increment after the reset above.
                    pageIndex = 2;
                }
                // Grouping runs even when billList is empty. If the grouping yields nothing, the
                // placeholder is added.
                items.addAll(api.groupByDate(billList));
                if (items.size() == 0) items.add("empty");
                overScrollLayout.finishRefresh();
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
    void loadNextPage() {
        api.loadBillsByStatus(pageIndex, null, null, new Callback<DRPSupplierPurchaseBillBean>() {
            @Override
            public void onSuccess(DRPSupplierPurchaseBillBean obj) {
                // items is cleared and rebuilt from all of billList rather than appended to, so
                // the grouped rows cover every page loaded so far.
                items.clear();
                if (obj!=null && obj.getData()!=null && obj.getData().size()>0) {
                    billList.addAll(obj.getData());
                    pageIndex++;

                }
                items.addAll(api.groupByDate(billList));
                if(items.size()==0)items.add("empty");
                // Example: page 2 returns 4 bills, so billList grows by 4, pageIndex becomes 3 and
                // false is passed. An empty page passes true and leaves pageIndex at 2.
                if(obj!=null && obj.getData()!=null && obj.getData().size()>0){
                    overScrollLayout.finishLoading(false);
                }else {
                    overScrollLayout.finishLoading(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // On failure billList, items and pageIndex are left as they were, so the next
                // load-more asks for the same page again.
                overScrollLayout.finishLoading(false);
                ToastUtils.show(msg);
            }
        });
    }



}
