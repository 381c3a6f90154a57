/*
 * Supplier search screen that fills in the hooks of DRPSearchActivity: it pages keyword results
 * from SupplierDataManager into dataList and shows them through DRPSearchSupplierAdapter. The
 * action extra decides what a click on a result does: action 0 returns the supplier through the
 * static pendingCallback, and action 1 opens the supplier's detail screen. A refresh loads page 1,
 * and each load-more asks for pageIndex, which only moves forward after a non-empty page. Results
 * that arrive while the keyword is empty are ignored.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.drp.controller.adapter.DRPSearchSupplierAdapter;
import com.xm258.drp.controller.ui.activity.DRPSearchActivity;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.bean.DRPSupplierSearchBean;
import com.xm258.foundation.utils.ToastUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class DRPSearchSupplierActivity extends DRPSearchActivity {

    private DRPSearchSupplierAdapter adapter;
    private List<DRPSupplierSearchBean.DataBean> dataList = new ArrayList<>();
    private int pageIndex;
    private String keyword = "";
    private int actionType;
    /**
     * Held statically outside the intent; it is set by start and cleared after a selection or when
     * the search is closed.
     */
    private static Action1<DRPSupplierSearchBean.DataBean> pendingCallback;

    public static void start(Context context,int action, Action1<DRPSupplierSearchBean.DataBean> callback) {
        pendingCallback = callback;
        Intent intent = new Intent(context, DRPSearchSupplierActivity.class);
        intent.putExtra("action",action);
        context.startActivity(intent);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // A missing extra gives -1, which matches neither click case, so clicking a result does
        // nothing.
        actionType = getIntent().getIntExtra("action",-1);
    }

    @Override
    protected void initSearchPresenter() {
        adapter = new DRPSearchSupplierAdapter(this, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initSearchListeners() {
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // action 0: hand the selection back to the caller, 1: open the supplier detail
                switch (actionType){
                    case 0:
                        // The callback is called and then cleared before finishing, so a later
                        // search cannot fire it again.
                        pendingCallback.call(dataList.get(position));
                        pendingCallback = null;
                        finish();
                        break;
                    case 1:
                        Intent intent = new Intent(DRPSearchSupplierActivity.this, DRPSupplierDetailActivity.class);
                        // The selected supplier bean travels to the detail screen as a
                        // Serializable extra under "data".
                        intent.putExtra("data",(Serializable) dataList.get(position));
                        startActivity(intent);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @Override
    protected void onSearch(String key) {
        // The key argument is not used here; the search reads the keyword field, which
        // setSearchKeyword sets.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        // pageIndex is reset to 1 and only becomes 2 if page 1 has results, so after an empty
        // first page, load-more asks for page 1 again.
        pageIndex = 1;
        SupplierDataManager.getInstance().searchSuppliersByKeyword(1, keyword, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((DRPSupplierSearchBean) object);
            }

            public void handleResponse(DRPSupplierSearchBean response) {
                handleFirstPage(response);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                ToastUtils.show(msg);
                hideEmptyView();
                overScrollLayout.finishRefresh();
            }
        });
    }

    private void handleFirstPage(DRPSupplierSearchBean response) {
        // With an empty keyword, the list and the result views stay as they are, and only the
        // refresh indicator is stopped.
        if (!keyword.equals("")) {
            dataList.clear();
            if (response != null && response.getData() != null && response.getData().size() > 0) {
                pageIndex = 2;
                dataList.addAll(response.getData());
            }
            if (!TextUtils.isEmpty(keyword) && response != null) {
                showResultCount(response.getTotal(), keyword, "供应商");
            }
            bindSearchListeners();
        }
        overScrollLayout.finishRefresh();
    }

    @Override
    protected void onLoadMore() {
        SupplierDataManager.getInstance().searchSuppliersByKeyword(pageIndex, keyword, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResponse((DRPSupplierSearchBean) object);
            }

            public void handleResponse(DRPSupplierSearchBean response) {
                handleNextPage(response);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                hideEmptyView();
                ToastUtils.show(msg);
                overScrollLayout.finishLoading(false);
            }
        });
    }

    /**
     * Example: page 1 with items sets pageIndex to 2; a non-empty page 2 sets it to 3; an empty
     * page calls finishLoading(true), which marks that there is no more data.
     */
    private void handleNextPage(DRPSupplierSearchBean response) {
        if (keyword.equals("")) {
            overScrollLayout.finishLoading(false);
            return;
        }
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            pageIndex++;
            dataList.addAll(response.getData());
            if (!TextUtils.isEmpty(keyword)) {
                showResultCount(response.getTotal(), keyword, "供应商");
            }
            overScrollLayout.finishLoading(false);
        } else {
            overScrollLayout.finishLoading(true);
        }
        bindSearchListeners();
    }

    /**
     * Despite its name, this method only chooses between the result list and the empty view, based
     * on whether dataList has items.
     */
    private void bindSearchListeners() {
        if (dataList.size() > 0) {
            showResultList();
        } else {
            showEmptyResult();
        }
    }


    @Override
    protected void setSearchKeyword(String key) {
        this.keyword = key;
        // The adapter receives the same keyword that each search request sends.
        adapter.setKeyword(keyword);
    }

    @Override
    protected String getSearchHint() {
        return "请输入关键词搜索供应商";
    }

    @Override
    protected String getEntityName() {
        return "供应商";
    }

    @Override
    protected void onCloseSearch() {
        // Closing the search drops the caller's callback, so it is not kept once the screen is
        // done.
        pendingCallback = null;
    }

    @Override
    protected String getKeyword() {
        return keyword;
    }
}
