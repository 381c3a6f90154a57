/*
 * Selectable list of a customer's orders. newInstance stores the customer id in the arguments,
 * initViews reads it back, initData registers a single-select delegate built on the adapter, and
 * bindEvents loads the orders for that id and shows them. A tap on a row passes its
 * OrderSingleBean to the listener set through setOrderSelectListener.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;

import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.controller.type.OrderSingleSelectDelegate;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderSingleBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

/**
 * 客户下的订单选择fragment
 */

public class CusOrderSelectListFragment extends CRMBaseListFragment implements BaseItemViewDelegate.OnItemViewClickListener {

    /**
     * Stores the id under "CUS_ID", the same key initViews reads back.
     */
    public static CusOrderSelectListFragment newInstance(long customerId) {
        Bundle bundle = new Bundle();
        bundle.putLong("CUS_ID", customerId);
        CusOrderSelectListFragment fragment = new CusOrderSelectListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private List<OrderSingleBean> orders;
    private OrderSingleSelectDelegate orderDelegate;
    private long customerId;
    private OrderSelectListener listener;

    public void setOrderSelectListener(OrderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        // bindEvents sends this id, so it has to run after this method.
        this.customerId = getArguments().getLong("CUS_ID");
    }

    @Override
    protected void initData() {
        // The delegate is given adapter, so adapter must already exist when initData runs.
        orderDelegate = new OrderSingleSelectDelegate(adapter);
        orderDelegate.setOnItemClickListener(this);
        addItemDelegate(orderDelegate);
    }

    @Override
    protected void bindEvents() {
        // On failure the error text is shown as a toast and the list stays as it was.
        OrderDataManager.getInstance().getOrdersByCustomer(customerId, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleOrders((List<OrderSingleBean>) data);
            }

            // The data is cast unchecked. After the items are replaced the empty view is
            // refreshed, so the empty text matches the new list.
            public void handleOrders(List<OrderSingleBean> ordering) {
                orders = ordering;
                setItems(orders);
                refreshEmptyView();
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                ToastUtils.show(error);
            }
        });
    }

    @Override
    protected String getEmptyText() {
        return "暂无订单";
    }

    @Override
    public void OnItemViewClick(Object object, int position) {
        // Taps on rows of other types, or taps made before a listener is set, are ignored.
        if ((object instanceof OrderSingleBean) && listener != null) {
            listener.onOrderSelect((OrderSingleBean) object);
        }
    }

    public interface OrderSelectListener {
        void onOrderSelect(OrderSingleBean order);
    }
}
