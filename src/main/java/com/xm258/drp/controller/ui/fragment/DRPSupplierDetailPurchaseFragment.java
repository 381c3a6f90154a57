/*
 * Shows a supplier's purchase records, loaded page by page through loadBillsByType on the loader
 * passed in and grouped by date. billList collects the raw beans from every page. After each
 * response, items is cleared and rebuilt from api.groupByDate(billList), so the adapter always
 * receives the regrouped whole. When grouping yields nothing, the string "empty" is used as a
 * placeholder. pageIndex is the next page to fetch. Registration with PurchaseDataManager between
 * onCreateView and onDestroy lets purchase edits reload from page 1 through onEvent.
 */
package com.xm258.drp.controller.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.SupplierBillItemAdapter;
import com.xm258.drp.controller.adapter.item.EmptyItemDelegate;
import com.xm258.drp.controller.ui.activity.supplier.SupplierPurchaseBillLoader;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.model.bean.DRPSupplierPurchaseBillBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

//供应商详情-进货记录
@SuppressLint("ValidFragment")
public class DRPSupplierDetailPurchaseFragment extends DRPBaseFragment implements DRPEditListener{
    private SupplierPurchaseBillLoader api;
    public DRPSupplierDetailPurchaseFragment(SupplierPurchaseBillLoader api){
        this.api = api;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view is returned, so purchase edits can reach onEvent while the
        // view exists.
        PurchaseDataManager.getInstance().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the manager stops holding this fragment
        // once it is destroyed.
        PurchaseDataManager.getInstance().unregister(this);
    }

    /**
     * Shared with the adapter and changed in place. It holds grouped rows or the "empty"
     * placeholder string.
     */
    List items = new ArrayList();
    /**
     * Raw purchase bills from every page loaded so far, and the only input to groupByDate.
     */
    List<DRPSupplierPurchaseBillBean.DataBean> billList = new ArrayList<>();
    /**
     * Reset to 1 by loadFirstPage and raised by one after each page that returns data.
     */
    private int pageIndex = 1;
    @Override
    void initViews() {

    }

    @Override
    void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //多类型支持
        MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), items);
        adapter.addItemViewDelegate(new EmptyItemDelegate(getActivity(), 0, "进货单"));
        // This delegate keeps its defaults: no supplier name and no paid flag are set on it here.
        adapter.addItemViewDelegate(new SupplierBillItemAdapter(getContext()));
        recyclerView.setAdapter(adapter);
        // The first load is started right after the adapter is attached.
        loadFirstPage();
    }

    @Override
    void configureOverScroll() {

    }

    @Override
    public void onEvent() {
        // Any purchase change discards the loaded pages and reloads from page 1.
        loadFirstPage();
    }

    @Override
    void loadFirstPage() {
        // Resetting before the request means a first page with data leaves pageIndex at 2.
        pageIndex = 1;
        api.loadBillsByType(pageIndex, null, null, new Callback<DRPSupplierPurchaseBillBean>() {

            @Override
            public void onSuccess(DRPSupplierPurchaseBillBean obj) {

                items.clear();
                billList.clear();
                // Example: 5 bills give billList 5 and pageIndex 2. A null or empty response
                // leaves billList empty and pageIndex at 1.
                if (obj!=null && obj.getData()!=null && obj.getData().size()>0){
                    billList.addAll(obj.getData());
                    pageIndex ++;
                }
                items.addAll(api.groupByDate(billList));
                if(items.size()==0)items.add("empty");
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
        api.loadBillsByType(pageIndex, null, null, new Callback<DRPSupplierPurchaseBillBean>() {
            @Override
            public void onSuccess(DRPSupplierPurchaseBillBean obj) {

                // Rebuilt from the whole billList, not appended, so grouping covers every page
                // loaded so far.
                items.clear();
                if (obj!=null && obj.getData()!=null && obj.getData().size()>0){
                    billList.addAll(obj.getData());
                    pageIndex ++;
                }

                items.addAll(api.groupByDate(billList));

                // Example: page 2 with 3 bills passes false and moves pageIndex to 3. An empty
                // page passes true and leaves pageIndex at 2.
                if (obj!=null && obj.getData()!=null && obj.getData().size()>0){
                    overScrollLayout.finishLoading(false);
                }else {
                    overScrollLayout.finishLoading(true);
                }
                if(items.size()==0)items.add("empty");
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // On failure billList and items are untouched and pageIndex is unchanged, so a
                // retry requests the same page.
                overScrollLayout.finishLoading(false);
                ToastUtils.show(msg);
            }
        });
    }
}
