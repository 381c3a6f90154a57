/*
 * Lists orders newest first in pages of 20, lets the user pick exactly one, and on confirm hands
 * the pick to a static listener and closes. bindExtraData and onRefresh load page 1 again, and
 * onLoadMore asks for the next page. Each result either replaces or extends both the adapter data
 * and orderList. An order whose id arrives in the PRE_SELECT_ID extra becomes the initial
 * selection when it first shows up in a loaded page. A row click replaces the selection. The
 * paging state pageInfo and dataList are shared with CRMListActivity.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.support.annotation.NonNull;
import android.view.View;

import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.type.OrderSingleSelectDelegate;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.CommonListBean;
import com.xm258.crm2.sale.model.bean.ConditionSoreModel;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.crm2.sale.model.request.order.OrderListGetRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.PullLayoutView;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectActivity extends CRMListActivity implements
        BaseItemViewDelegate.OnItemViewClickListener<OrderSingleBean> {

    public interface OrderSelectListener {
        void onSelect(List<OrderSingleBean> order_id);
    }

    /**
     * Static, so it is shared by every instance and must be set through setSelectListener before
     * the page is used. When it is null, confirm neither delivers the selection nor finishes.
     */
    protected static OrderSelectListener selectListener;
    protected List<OrderSingleBean> orderList = new ArrayList<>();
    /**
     * Holds at most one order. selectItem clears the list before adding, and
     * selectPreSelectedItems only adds while the list is empty.
     */
    protected List<OrderSingleBean> selectedOrders = new ArrayList<>();
    protected OrderSingleSelectDelegate orderDelegate;
    /**
     * -1 means no order was preselected; the extra's default keeps that value.
     */
    protected long preSelectId;

    public static void setSelectListener(OrderSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void OnItemViewClick(OrderSingleBean item, int position) {
        selectItem(item, position);
    }

    @Override
    protected void onPrepareView() {
        super.onPrepareView();

        preSelectId = getIntent().getLongExtra("PRE_SELECT_ID", -1L);
    }

    @Override
    protected void bindExtraViews() {
        setTitle("");
        addRightItemText("", createConfirmClickListener());

        orderDelegate = new OrderSingleSelectDelegate(true, adapter);
        orderDelegate.setOnItemClickListener(this);

        // The delegate only gets a selected id when the caller supplied one.
        if (preSelectId != -1L) {
            orderDelegate.setSelectedId(Long.valueOf(preSelectId));
        }

        addItemDelegate(orderDelegate);
    }

    @NonNull
    private View.OnClickListener createConfirmClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection stops the confirm with a toast instead of returning nothing.
                if (ListUtils.isEmpty(selectedOrders)) {
                    ToastUtils.show("");
                    return;
                }

                if (selectListener != null) {
                    selectListener.onSelect(selectedOrders);
                    finish();
                }
            }
        };
    }

    @Override
    protected void bindExtraData() {
        loadOrders(false);
    }

    @Override
    protected int getHeadLayoutRes() {
        return 0;
    }

    @Override
    protected int getFooterLayoutRes() {
        return 0;
    }

    @Override
    protected int getConditionLayoutRes() {
        return 0;
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        super.onLoadMore(view);
        loadOrders(true);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        super.onRefresh(view);
        loadOrders(false);
    }

    /**
     * load true fetches the next page; false restarts at page 1 with a page size of 20. If
     * dataList is still empty, even a load-more restarts at page 1. For example, after page 2 is
     * shown, load true requests page 3.
     */
    protected void loadOrders(final boolean load) {
        OrderListGetRequest request = new OrderListGetRequest();
        request.group_id = 1L;
        request.sort = new ArrayList<>();
        request.sort.add(new ConditionSoreModel("insert_time", "desc"));
        if (!load || dataList.size() == 0) {
            pageInfo = new PageInfoModel(20, 1, 0L);
        } else {
            pageInfo.page++;
        }

        request.page_info = pageInfo;

        showLoading();
        OrderDataManager.getInstance().listOrders(request, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                CommonListBean<OrderSingleBean> result = (CommonListBean<OrderSingleBean>) data;
                handleOrderList(result);
            }

            public void handleOrderList(CommonListBean<OrderSingleBean> result) {
                dismissLoading();
                // The identity returned by the server is kept on pageInfo, which is sent again as
                // page_info on the next load-more.
                pageInfo.identity = result.identity;

                List<OrderSingleBean> orderlist = new ArrayList<>();
                orderlist.addAll(result.list);

                if (!ListUtils.isEmpty(orderlist)) {
                    selectPreSelectedItems(orderlist);
                } else {
                    // An empty page rolls the counter back, so the next load-more asks for the
                    // same page number again. For example, if page 3 comes back empty, page
                    // returns to 2 and the next request is again for 3.
                    if (pageInfo.page > 1) {
                        pageInfo.page--;
                    }
                }

                if (!load) {
                    setDataAndScroll(orderlist, 0);

                    orderList.clear();
                    orderList.addAll(orderlist);
                } else {
                    appendData(orderlist);
                    orderList.addAll(orderlist);
                }

                // Passes true only when a full page of 20 came back. For example, 20 rows gives
                // true and 7 gives false.
                finishRefresh(orderlist.size() == 20);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissLoading();
                super.onFail(message);
                ToastUtils.show(message);
                // A failed load-more rolls the page back in the same way, so a retry requests the
                // page that failed.
                if (pageInfo.page > 1) {
                    pageInfo.page--;
                }
            }
        });
    }

    /**
     * Only adds while nothing is selected yet. A match found on a later page or refresh therefore
     * never overrides a pick the user has already made.
     */
    protected void selectPreSelectedItems(List<OrderSingleBean> orderlist) {
        for (int i = 0; i < orderlist.size(); i++) {
            if (selectedOrders.isEmpty() && preSelectId == orderlist.get(i).getId()) {
                selectedOrders.add(orderlist.get(i));
            }
        }
    }

    /**
     * Single selection: the clicked order replaces any earlier one, and position is not used.
     */
    public void selectItem(OrderSingleBean item, int position) {
        selectedOrders.clear();
        selectedOrders.add(item);
    }

}
