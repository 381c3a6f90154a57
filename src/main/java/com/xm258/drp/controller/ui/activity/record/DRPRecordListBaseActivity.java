/*
 * Base screen that lists sales, purchase or bill records one tab at a time. Subclasses supply the
 * tabs, the row delegates, the time menu and every load call. initData lets the subclass fill
 * tabList. initView builds the adapter over dataList and loads the first tab. initListener wires
 * the title popup, row clicks and pull gestures, so it needs popCenterView and adapter to exist
 * already. Subclasses hand results back through setListData for a fresh page and appendListData
 * for a further one, and each load, refresh, load-more and empty message uses the shared
 * currentType.
 */
package com.xm258.drp.controller.ui.activity.record;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.drp.common.DrpUtils;
import com.xm258.drp.controller.ui.activity.payment.DRPPaymentDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseDetailActivity;
import com.xm258.drp.controller.ui.activity.purchase.DRPPurchaseReturnDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesDetailActivity;
import com.xm258.drp.controller.ui.activity.sales.DRPSalesReturnDetailActivity;
import com.xm258.drp.model.bean.DRPPaymentListBean;
import com.xm258.drp.model.bean.DRPPurchaseBean;
import com.xm258.drp.model.bean.DRPSalesListBean;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.submenu.view.ConditionView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DRPRecordListBaseActivity extends EasyActionBarActivity {


    private boolean editable;
    private LinearLayoutManager layoutManager;
    /**
     * Id of the selected tab. It starts as the first tab's id and changes only when a popup item
     * is picked; empty messages exist for 0, 1 and 2.
     */
    private int currentType = 0;


    private MultiItemTypeAdapter adapter;
    @BindView(R.id.time_menu)
    LinearLayout time_menu;


    @BindView(R.id.conditionView)
    public ConditionView conditionView;

    @BindView(R.id.filter_menu)
    LinearLayout filter_menu;
    @BindView(R.id.toobar_title_icon)
    ImageView toolbar_title_icon;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.emptyView)
    public EmptyView empty_view;
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private PopCenterView popCenterView;
    private List<PopItemData> tabList = new ArrayList<>();
    /**
     * Raw list shared by reference with the adapter, so rows can be beans of different classes;
     * setListData replaces its contents and appendListData grows it.
     */
    private List dataList = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_baserecord_list;
    }

    @Override
    public void initData() {
        editable = getBoolean("edit_able");
        // Cleared first so a repeated call does not keep earlier tabs in the list handed to
        // loadTabs.
        tabList.clear();
        loadTabs(tabList);
    }

    @Override
    public void initView() {
        OverScrollHelper.setup(overScrollLayout);

        toolbar_title.setText("销售");
        empty_view.setRetryMethod(this, "onEvent");

        toolbar_title_icon.setVisibility(View.VISIBLE);
        toolbar_title_icon.setImageResource(R.drawable.hr_arrow_down);


        initTimeMenu(time_menu);


        // Each bean class a subclass later puts in dataList needs a matching delegate registered
        // through initItemDelegates.
        adapter = new MultiItemTypeAdapter(this, dataList);
        initItemDelegates(adapter);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        popCenterView = new PopCenterView(this);

        // Needs loadTabs to have added at least one tab, otherwise get(0) throws
        // IndexOutOfBoundsException; the first tab's id is cast to int to become the initial type.
        currentType = (int) tabList.get(0).id;

        // The message for the initial type is set now but hidden, so it shows only once a load
        // leaves the list empty.
        updateEmptyView();
        empty_view.hide();

        // loadData runs before switchType, both with the first tab's id, and the title then shows
        // that tab's name.
        loadData(currentType);
        switchType(currentType);
        setTitle(tabList.get(0).title);

    }

    @Override
    public void initListener() {

        // Tapping the custom title opens the tab popup; closing it by any route restores the down
        // arrow.
        getCustomTitleView().setOnClickListener(view -> showTypePopup(view));

        popCenterView.getPopupWindow().setOnDismissListener(() -> {
            toolbar_title_icon.setImageResource(R.drawable.hr_arrow_down);
        });

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Rows open a detail screen chosen by bean class and relation_type: sales type 3
                // opens the sales detail and 4 the sales return, both with "sales_id".
                Object item = dataList.get(position);
                if (item instanceof DRPSalesListBean.DataBean) {
                    switch (((DRPSalesListBean.DataBean) item).getRelation_type()) {
                        case 3: {
                            Intent intent = new Intent(DRPRecordListBaseActivity.this, DRPSalesDetailActivity.class);
                            intent.putExtra("sales_id", ((DRPSalesListBean.DataBean) item).getRelation_id());
                            startActivity(intent);
                            break;
                        }

                        case 4: {
                            Intent intent = new Intent(DRPRecordListBaseActivity.this, DRPSalesReturnDetailActivity.class);
                            intent.putExtra("sales_id", ((DRPSalesListBean.DataBean) item).getRelation_id());
                            startActivity(intent);
                            break;
                        }
                    }
                } else if (item instanceof DRPPurchaseBean.DataBean) {      // 单据类型 1进货单 2进货退货单
                    // Purchase type 1 opens the purchase detail and 2 the purchase return, passing
                    // "purchase_id"; any other relation_type, here or in the sales branch, does
                    // nothing.
                    switch (((DRPPurchaseBean.DataBean) item).getRelation_type()) {
                        case 1: {
                            Intent intent = new Intent(DRPRecordListBaseActivity.this, DRPPurchaseDetailActivity.class);
                            intent.putExtra("purchase_id", ((DRPPurchaseBean.DataBean) item).getRelation_id());
                            startActivity(intent);
                            break;
                        }
                        case 2: {
                            Intent intent = new Intent(DRPRecordListBaseActivity.this, DRPPurchaseReturnDetailActivity.class);
                            intent.putExtra("purchase_id", ((DRPPurchaseBean.DataBean) item).getRelation_id());
                            startActivity(intent);
                            break;
                        }
                    }
                } else if (item instanceof DRPPaymentListBean.DataBean) {
                    Intent intent = new Intent(DRPRecordListBaseActivity.this, DRPPaymentDetailActivity.class);
                    // The bean itself, not an id, is put in the "data" extra.
                    intent.putExtra("data", (DRPPaymentListBean.DataBean) item);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both pull actions use currentType, so they act on the tab last chosen.
                refreshData(currentType);
            }

            @Override
            public void onLoading() {
                loadMore(currentType);
            }
        });
    }

    private void showTypePopup(View view) {
        // The up arrow marks the open popup; the dismiss listener set in initListener turns it
        // back.
        toolbar_title_icon.setImageResource(R.drawable.hr_arrow_up);

        popCenterView.show(view, tabList, (holder, item, position) -> {
            showLoading();

            // Scrolling to the top before loading keeps the new tab's list from opening at the old
            // offset.
            layoutManager.scrollToPositionWithOffset(0, 0);

            // The picked id replaces currentType before loading, so later refresh, load-more and
            // empty-message calls follow the new tab.
            currentType = (int) item.id;
            loadData(currentType);
            switchType(currentType);

            setTitle(item.title);
        });
    }

    /**
     * 设置列表数据
     */
    @SuppressWarnings("unchecked")
    public void setListData(List list) {
        // The old rows are dropped even when the new page is null or empty, so an empty reply
        // leaves no stale rows, only the toast and the empty view for currentType.
        dataList.clear();
        if (null != list && list.size() > 0) {
            dataList.addAll(list);
        } else {
            DrpUtils.showToast(this, "暂无更多数据");
        }
        // Ends the refresh state whether or not rows came back.
        overScrollLayout.finishRefresh();

        if (dataList.size() == 0) {
            updateEmptyView();
        } else {
            hideEmptyView();
        }
    }

    public void appendListData(List list) {
        // A null or empty page passes true to finishLoading, a non-empty one false; dataList is
        // not cleared here, so earlier rows stay.
        if (null != list && list.size() > 0) {
            dataList.addAll(list);
            overScrollLayout.finishLoading(false);
        } else {
            overScrollLayout.finishLoading(true);
        }

        if (dataList.size() == 0) {
            updateEmptyView();
        } else {
            hideEmptyView();
        }
    }

    private void updateEmptyView() {
        // Message per type: 0 for sales records, 1 for purchase records, 2 for bills; any other
        // type leaves the previous message in place.
        switch (currentType) {
            case 0:
                empty_view.showMessage("暂无销售单&销售退货单记录", R.mipmap.search_no_record_gray);
                break;
            case 1:
                empty_view.showMessage("暂无进货单&进货退货单记录", R.mipmap.search_no_record_gray);
                break;
            case 2:
                empty_view.showMessage("暂无账单记录", R.mipmap.search_no_record_gray);
                break;
            default:
                break;
        }
    }

    private void hideEmptyView() {
        empty_view.hide();
    }

    /**
     * Called with the first tab's id in initView and with each id picked in the popup.
     */
    protected abstract void loadData(int type);

    // menu
    public abstract void initTimeMenu(LinearLayout menu);

    // delegate
    public abstract void initItemDelegates(MultiItemTypeAdapter adapter);

    // tab
    public abstract void loadTabs(List<PopItemData> tabs);

    /**
     * Called on pull-to-refresh with currentType.
     */
    protected abstract void refreshData(int type);

    /**
     * Called when the list pulls for more with currentType; appendListData adds to the existing
     * rows.
     */
    protected abstract void loadMore(int type);

    /**
     * Called right after loadData with the same id.
     */
    public abstract void switchType(int type);
}
