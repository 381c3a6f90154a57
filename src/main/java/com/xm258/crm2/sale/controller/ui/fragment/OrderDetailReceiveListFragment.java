/*
 * Lists the payment receipts of the order shown by the hosting activity, on the shared
 * relation-list base. initArgs registers with OrderDataManager, initDataSource adds the receipt
 * row delegate, loadData requests receipts for orderActivity's order id, and releaseResources
 * unregisters. A receipt-change notification triggers a full reload.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.controller.type.ReceiveRelationDelegate;
import com.xm258.crm2.sale.controller.ui.activity.OrderReceiveDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.OrderReceiveChangeListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderReceiveBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;

import java.util.List;

public class OrderDetailReceiveListFragment extends BaseOrderDetailRelationListFragment implements OrderReceiveChangeListener {

    @Override
    protected void initDataSource() {
        // The click listener is attached before the delegate is added to the adapter, so each
        // receipt row it draws is clickable.
        ReceiveRelationDelegate receiveDelegate = new ReceiveRelationDelegate();
        receiveDelegate.setOnItemClickListener(itemClickListener);
        adapter.addItemViewDelegate(receiveDelegate);
    }

    @Override
    protected void initArgs() {
        OrderDataManager.getInstance().register(this);
    }

    @Override
    protected void releaseResources() {
        OrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void loadData() {
        loadReceives(orderActivity.getOrderId());
    }

    @Override
    protected String getEmptyText() {
        return "暂无回款记录";
    }

    protected void loadReceives(long orderId) {
        OrderDataManager.getInstance().getReceives(orderId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                onReceivesLoaded((List<OrderReceiveBean>) object);
            }

            // Clears and refills dataList, then refreshes the adapter and the empty view; an empty
            // result shows "暂无回款记录".
            public void onReceivesLoaded(List<OrderReceiveBean> data) {
                dataList.clear();
                dataList.addAll(data);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            // The base handling runs first, then the error text is shown as a toast; dataList
            // keeps its previous contents.
            @Override
            public void onFail(String s) {
                super.onFail(s);
                ToastUtils.show(s);
            }
        });
    }

    /**
     * Uses position to pick the receipt from dataList and casts it to OrderReceiveBean, so
     * positions must line up with dataList.
     */
    BaseItemViewDelegate.OnItemViewClickListener itemClickListener = new BaseItemViewDelegate.OnItemViewClickListener() {
        @Override
        public void OnItemViewClick(Object o, int position) {
            openReceiveDetail((OrderReceiveBean) dataList.get(position));
        }
    };

    @Override
    public void onOrderReceiveChangeSuccess() {
        loadData();
    }

    /**
     * The detail page gets the base's access flag and relation type together with the receipt
     * itself.
     */
    protected void openReceiveDetail(OrderReceiveBean data) {
        OrderReceiveDetailActivity.start(getContext(), hasOrderAccess(), data, relationType);
    }
}
