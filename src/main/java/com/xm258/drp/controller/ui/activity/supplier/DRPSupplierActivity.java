/*
 * Shows a paged supplier list. Tapping a row opens that supplier's detail screen, or, when
 * launched through startSelect with action 0, passes the row to a caller-supplied callback and
 * closes. Every full reload goes through loadSuppliers, which resets to page 1. It is called on
 * first view setup, on pull-to-refresh, when the filter menu changes the sort or summary filters,
 * and when SupplierDataManager reports a change. Load-more requests page pageIndex and appends it.
 * The filter values, the sort list and pageIndex are shared by the reload and load-more paths. The
 * static selectCallback is set before launch and cleared on every exit path.
 */
package com.xm258.drp.controller.ui.activity.supplier;

import android.content.Context;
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
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.adapter.DRPSupplierAdapter;
import com.xm258.drp.manager.dataManager.SupplierIncreaseListener;
import com.xm258.drp.manager.dataManager.SupplierInfoChangeListener;
import com.xm258.drp.manager.dataManager.SupplierDataManager;
import com.xm258.drp.model.bean.DRPSortBean;
import com.xm258.drp.model.bean.DRPSupplierSearchBean;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**供应商*/
public class DRPSupplierActivity extends EasyActionBarActivity implements SupplierIncreaseListener,SupplierInfoChangeListener{
    /**
     * Builds the filter menu and performs every supplier list request, for both reload and
     * load-more.
     */
    private SupplierFilterMenuBuilder presenter;
    @BindView(R.id.head_menu)
    View hean_menu;
    @BindView(R.id.recyclerView)
    RecyclerView basseRV;
    @BindView(R.id.emptyView)
    EmptyView emptyView;
    private DRPSupplierAdapter adapter;
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;
    /**
     * Next page for load-more: reset to 1 by loadSuppliers, set to 2 after a first page with data,
     * then incremented once per non-empty appended page.
     */
    private int pageIndex = 1;

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<DRPSupplierSearchBean.DataBean> supplierList = new ArrayList<>();
    @BindView(R.id.tabs)
    ConditionView tabs;


    private List<DRPSortBean> sortList;
    /**
     * Filter values derived from the summary counts, each null when its key is absent from the
     * summary map; both are sent with every list request.
     */
    private Integer totalOrderCount;
    private Integer totalPayableAmount;
    /**
     * The click handler treats 0 as select mode; any other value opens the detail screen.
     */
    private int actionType;

    // 选择监听
    private static Action1<DRPSupplierSearchBean.DataBean> selectCallback;
    /**
     * The callback is kept in a static field so the newly started activity can reach it; a second
     * call replaces any pending callback.
     */
    public static void startSelect(Context context, int action, Action1<DRPSupplierSearchBean.DataBean> onSelect){
        selectCallback = onSelect;
        Intent intent = new Intent(context,DRPSupplierActivity.class);
        intent.putExtra("action",action);
        context.startActivity(intent);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_drpsupplier;
    }

    @Override
    public void initData() {
        SupplierDataManager.getInstance().register(this);
        // A value of -1 from getInt is mapped to 1, which the click handler treats as detail mode.
        actionType = getInt("action");
        if (actionType == -1) {
            actionType = 1;
        }
        // The sync result is discarded through ignoreResult; new suppliers are picked up by
        // onSupplierIncreaseSuccess, because this screen was registered just above.
        SupplierDataManager.getInstance().syncSupplierIncreaseWithListener(DRPSupplierActivity::ignoreResult, true);

        // Must be created here, since initListener and loadSuppliers both use it.
        presenter = new SupplierFilterMenuBuilder(this);
    }

    static final void ignoreResult(Boolean result) {

    }

    @Override
    public void initView() {
        // The header menu is hidden whenever a selection callback is pending.
        if(selectCallback!=null){
            hean_menu.setVisibility(View.GONE);
        }

        OverScrollHelper.setup(overScrollLayout);

        setupToolbar(R.menu.menu_drpsupplier, "供应商", item -> handleMenuItem(item));
        MenuItem addMenuItem = getMenu().findItem(R.id.supplier_add);
        // The add item is visible only when the permission check returns sPermissionAllow.
        addMenuItem.setVisible(PermissionDataManager.getInstance().hasOperationPermissionForId(7158l) == PermissionDataManager.sPermissionAllow);

        // The adapter must exist before initListener attaches its click listener.
        adapter = new DRPSupplierAdapter(this, supplierList);
        basseRV.setLayoutManager(new LinearLayoutManager(this));
        basseRV.setAdapter(adapter);

        // The retry target is named by a string, so loadSuppliers must keep that exact name.
        emptyView.setRetryMethod(this, "loadSuppliers");

        // The loading indicator is dismissed in showSuppliers on success or in the failure
        // handler.
        showLoading();

        loadSuppliers();
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    private boolean handleMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.supplier_add:
                startActivity(new Intent(this, DRPSupplierCreateActivity.class));
                break;
            case R.id.supplier_search:
                // The search screen gets the same action type; a bean chosen there goes to
                // selectCallback, and this screen then closes.
                DRPSearchSupplierActivity.start(this, actionType, bean -> {
                    selectCallback.call(bean);
                    finish();
                });
                break;
        }
        // Returning false reports the menu item as not consumed.
        return false;
    }



    @Override
    public void initListener() {
        // Sort changes go to applySortList and summary selections go to applySummaryCounts; each
        // stores its values and then reloads from page 1.
        presenter.setupFilterMenu(tabs, this::applySortList, this::applySummaryCounts);

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (actionType){
                    case 0:
                        // In select mode, the callback is called once and then cleared before the
                        // screen closes.
                        DRPSupplierSearchBean.DataBean bean = supplierList.get(position);
                        selectCallback.call(bean);
                        selectCallback = null;
                        finish();
                        break;
                    default:
                        Intent intent = new Intent(DRPSupplierActivity.this, DRPSupplierDetailActivity.class);
                        // The bean travels as the Serializable extra "data", which the detail
                        // screen reads back.
                        intent.putExtra("data", supplierList.get(position));
                        startActivity(intent);
                        break;
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSuppliers();
            }

            @Override
            public void onLoading() {
                // Load-more uses the current pageIndex and the same filters; pageIndex advances
                // only inside appendSuppliers.
                presenter.loadSupplierList(pageIndex, totalOrderCount, totalPayableAmount, sortList, new Callback<DRPSupplierSearchBean>() {
                    @Override
                    public void onSuccess(DRPSupplierSearchBean result) {
                        appendSuppliers(result);
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtils.show(msg);
                        overScrollLayout.finishLoading(false);
                    }
                });
            }
        });
    }





    private void setupToolbar(@MenuRes int menuRes, String title, @NonNull Toolbar.OnMenuItemClickListener menuItemListener) {
        if (menuRes != 0) {
            barInflateMenu(menuRes);
        }
        barSetOnMenuItemClickListener(menuItemListener);
        setTitle(title);
    }




    /**
     * Each count must arrive as a Long, because the cast fails for other types; the stored value
     * is one more than the count. For example, total_order_count 5 becomes totalOrderCount 6.
     */
    private void applySummaryCounts(Map<String, Object> summaryCount) {
        if (summaryCount.get("total_order_count") != null) {
            totalOrderCount = ((Long) summaryCount.get("total_order_count")).intValue() + 1;
        } else {
            totalOrderCount = null;
        }
        if (summaryCount.get("total_payable_amount") != null) {
            totalPayableAmount = ((Long) summaryCount.get("total_payable_amount")).intValue() + 1;
        } else {
            totalPayableAmount = null;
        }

        loadSuppliers();
    }

    private void applySortList(List<DRPSortBean> sortList) {
        this.sortList = sortList;

        loadSuppliers();
    }

    private void loadSuppliers() {
        // pageIndex is reset before the request, so a later load-more starts again from page 2.
        pageIndex = 1;
        presenter.loadSupplierList(1, totalOrderCount, totalPayableAmount, sortList, new Callback<DRPSupplierSearchBean>() {
            @Override
            public void onSuccess(DRPSupplierSearchBean result) {
                showSuppliers(result);
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                dismissLoading();
                // On failure the empty view shows a network error state, even if rows from an
                // earlier load are still in the list.
                emptyView.showNetworkError();
                ToastUtils.show(msg);
                overScrollLayout.finishRefresh();
            }
        });
    }

    private void showSuppliers(DRPSupplierSearchBean supplierBean) {
        // Clearing first makes the result replace the list instead of extending it; a failed or
        // empty result therefore leaves the list empty.
        supplierList.clear();

        if (supplierBean != null && supplierBean.getData() != null) {
            supplierList.addAll(supplierBean.getData());
            // After a first page with data, the next load-more asks for page 2.
            pageIndex = 2;

        } else {
            DrpUtils.showToast(this, "暂无更多供应商");
        }

        if (supplierList.size() > 0){
            emptyView.hide();
        }else{
            emptyView.showMessage("暂无供应商记录", R.mipmap.search_no_record_gray);
        }

        overScrollLayout.finishRefresh();
        dismissLoading();
    }

    private void appendSuppliers(DRPSupplierSearchBean result) {
        // finishLoading gets false after rows are appended and true when the page is null or
        // empty.
        if (result != null && result.getData() != null && result.getData().size() > 0) {
            supplierList.addAll(result.getData());
            pageIndex++;

            overScrollLayout.finishLoading(false);
        } else {
            overScrollLayout.finishLoading(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The static callback is also cleared on back press, swipe back and finish, so a later
        // launch does not reuse a stale one.
        selectCallback = null;
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        super.onSwipeBackLayoutExecuted();
        selectCallback = null;
    }

    @Override
    protected void activityDidFinish() {
        super.activityDidFinish();
        selectCallback = null;
    }

    /**
     * A change to any supplier reloads page 1 with the current filters.
     */
    @Override
    public void onSupplierInfoChange(Long supplierId) {
        loadSuppliers();
    }

    @Override
    public void onSupplierIncreaseSuccess() {
        loadSuppliers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        SupplierDataManager.getInstance().unregister(this);
    }




}
