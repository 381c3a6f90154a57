/*
 * Shows a paged inventory list with sort and filter tabs, pull-to-refresh and load-more. initData
 * sets the default sort, creates the filter menu, starts the product and inventory syncs, and
 * registers for sales and purchase events. initView then builds the toolbar, the menus and the
 * adapter, and loads the first page; initListener wires refresh and load-more. page holds the next
 * page to request: loadFirstPage resets it to 1, a loaded first page sets it to 2, and each
 * non-empty next page adds one. Sort changes, filter changes and sales or purchase events all
 * reload from page 1.
 */
package com.xm258.drp.controller.ui.activity.inventory;

import android.content.Intent;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.drp.common.Callback;
import com.xm258.drp.controller.adapter.DRPInventoryAdapter;
import com.xm258.drp.manager.dataManager.DRPEditListener;
import com.xm258.drp.manager.dataManager.DRPInventoryDataManager;
import com.xm258.drp.manager.dataManager.PurchaseDataManager;
import com.xm258.drp.manager.dataManager.SalesDataManager;
import com.xm258.drp.model.bean.DRPInventoryLogByCondition;
import com.xm258.drp.model.bean.DRPSortBean;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.product.callback.ProductCallback;
import com.xm258.product.db.ProductDataManager;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class DRPInventoryActivity extends EasyActionBarActivity implements DRPEditListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;

    @BindView(R.id.emptyView)
    EmptyView emptyView;

    @BindView(R.id.tabs)
    ConditionView tabs;

    private InventoryFilterMenu inventoryPresenter;

    /**
     * Starts with one entry sorting by available in descending order. It is replaced as a whole
     * when the sort menu changes.
     */
    private List<DRPSortBean> sortList;
    /**
     * Stays null until a filter is chosen, and is passed to the request as it is.
     */
    private List<Long> selectedIds;
    /**
     * The page number the next load-more will request, not the page most recently shown.
     */
    private int page = 1;

    private String keyword = "";
    /**
     * The same list instance is handed to the adapter and changed in place, so the adapter always
     * reads the current items.
     */
    private List<DRPInventoryLogByCondition.DataBean> items = new ArrayList<>();
    private DRPInventoryAdapter adapter;

    @Override
    public int onCreate() {
        return R.layout.activity_inventory;
    }

    @Override
    public void initData() {
        sortList = new ArrayList<>();
        DRPSortBean drpSortBean = new DRPSortBean("available", "desc");
        sortList.add(drpSortBean);

        inventoryPresenter = new InventoryFilterMenu(this);
        // 刷新商品种类
        ProductDataManager.getInstance().syncProductCategories((ProductCallback) null);

        //同步默认库存记录
        DRPInventoryDataManager.getInstance().syncInventoryDefault();

        // The callback is empty, so only the request's side effect matters here.
        DRPInventoryDataManager.getInstance().increaseInventory(
                object -> {
                }
        );

        //注册收货和发货通知
        SalesDataManager.getInstance().register(this);
        // Both registrations are paired with unregister calls in onDestroy so that events stop
        // once the screen is gone.
        PurchaseDataManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //去除通知
        SalesDataManager.getInstance().unregister(this);
        PurchaseDataManager.getInstance().unregister(this);
    }

    @Override
    public void onEvent() {
        //成功通知刷新
        loadFirstPage();
    }

    @Override
    public void initView() {
        OverScrollHelper.setup(overScrollLayout);
        DRPInventoryDataManager.getInstance().increaseInventory(
                object -> {
                }
        );

        setupToolbar(R.menu.menu_record, "库存", item -> onToolbarItemClick(item));
        // Sort and filter choices come back through these method references, and each one triggers
        // a reload from page 1.
        inventoryPresenter.buildMenus(tabs, this::onSortChanged, this::onFilterChanged);

        // The adapter is created after the menus and before the first load, and shares the items
        // list.
        adapter = new DRPInventoryAdapter(this, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadFirstPage();
    }


    private boolean onToolbarItemClick(MenuItem item){
        switch (item.getItemId()){
            case R.id.supplier_search:
                // The search item opens the inventory search screen. Any other toolbar item is
                // ignored.
                startActivity(new Intent(this, DRPSearchInventoryActivity.class));
                break;
        }
        return false;
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    @Override
    public void initListener() {
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoading() {
                loadNextPage();
            }
        });
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int pos) {
                // Opens the detail screen only when the permission lookup for this fixed operation
                // id equals the allow constant. The clicked item's product_id and inventory_id are
                // passed as extras.
                if (PermissionDataManager.getInstance().hasOperationPermissionForId(Long.valueOf(7265L)) == PermissionDataManager.sPermissionAllow.intValue()) {
                    Intent intent = new Intent(DRPInventoryActivity.this, DRPInventoryDetailActivity.class);
                    intent.putExtra("product_id", items.get(pos).getProduct_id());
                    intent.putExtra("inventory_id", items.get(pos).getInventory_id());
                    startActivity(intent);
                } else {
                    ToastUtils.show("无权限");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void setupToolbar(@MenuRes int menuResId, String title, @NonNull Toolbar.OnMenuItemClickListener listener) {
        // A menu id of 0 skips menu inflation, while the click listener and the title are still
        // set.
        if (menuResId != 0)
            barInflateMenu(menuResId);
        barSetOnMenuItemClickListener(listener);
        setTitle(title);
    }

    /**
     * Replaces the whole list with the first page and moves page to 2, because page 1 is now
     * loaded. An empty response shows the empty view.
     */
    private void onFirstPageLoaded(DRPInventoryLogByCondition data) {
        items.clear();
        List<DRPInventoryLogByCondition.DataBean> tmpList = data.getData();

        page = 2;
        items.addAll(tmpList);
        overScrollLayout.finishRefresh();
        if (items.size() == 0)
            showEmptyView();
        else
            hideEmptyView();
    }

    private void loadFirstPage() {
        page = 1;
        // page is reset before the request so that a refresh always starts from the top.
        inventoryPresenter.loadInventoryLog(page, sortList, selectedIds, new Callback<DRPInventoryLogByCondition>() {
            @Override
            public void onSuccess(DRPInventoryLogByCondition data) {
                onFirstPageLoaded(data);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                // page was set to 1 just before this request, so this failure ends the refresh
                // state.
                if (page == 1) {
                    overScrollLayout.finishRefresh();
                } else {
                    overScrollLayout.finishLoading();
                }
            }
        });
    }

    private void loadNextPage() {
        // Requests the current page without changing it. page advances only on a non-empty
        // success, so after a failure the next load-more asks for the same page again.
        inventoryPresenter.loadInventoryLog(page, sortList, selectedIds, new Callback<DRPInventoryLogByCondition>() {
            @Override
            public void onSuccess(DRPInventoryLogByCondition data) {
                onNextPageLoaded(data);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                overScrollLayout.finishLoading();
            }
        });
    }

    private void onNextPageLoaded(DRPInventoryLogByCondition data) {
        List<DRPInventoryLogByCondition.DataBean> tmpList = data.getData();
        // For example, with page at 2, ten returned items move page to 3 and finishLoading(false)
        // allows more loads. Zero items leave page at 2 and finishLoading(true) marks the end of
        // the list.
        if (tmpList.size() > 0) {
            page++;
        }
        items.addAll(tmpList);

        if (tmpList.size() > 0) {
            overScrollLayout.finishLoading(false);
        } else {
            overScrollLayout.finishLoading(true);
        }

        if (items.size() == 0)
            showEmptyView();
        else
            hideEmptyView();
    }

    private void onSortChanged(List<DRPSortBean> sortList) {
        // A new sort replaces the old one, and the list is reloaded from page 1 so pages are not
        // mixed.
        this.sortList = sortList;
        loadFirstPage();
    }

    private void onFilterChanged(List<Long> ids) {
        // The filter ids replace the old ones and the list reloads from page 1.
        this.selectedIds = ids;
        loadFirstPage();
    }

    private void showEmptyView() {
        emptyView.showMessage("暂无库存记录", R.mipmap.search_no_record_gray);
    }

    private void hideEmptyView() {
        emptyView.hide();
    }
}
