/*
 * Lists the invoices of the order shown by the hosting activity, on top of the shared
 * relation-list base. It fills the base's hooks in turn: initArgs registers with OrderDataManager,
 * initDataSource adds the invoice row delegate, loadData fetches invoices for orderActivity's
 * order id, and releaseResources unregisters. An invoice-change notification reloads the full
 * list.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.controller.type.InvoiceRelationDelegate;
import com.xm258.crm2.sale.controller.ui.activity.OrderInvoiceDetailActivity;
import com.xm258.crm2.sale.interfaces.notify.OrderInvoiceChangeListener;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderInvoiceBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;

import java.util.List;

/**
 * 订单详情页 - 开票列表
 */
public class OrderDetailInvoiceListFragment extends BaseOrderDetailRelationListFragment implements OrderInvoiceChangeListener {

    @Override
    protected void initArgs() {
        OrderDataManager.getInstance().register(this);
    }

    @Override
    protected void releaseResources() {
        OrderDataManager.getInstance().unregister(this);
    }

    @Override
    protected void initDataSource() {
        InvoiceRelationDelegate invoiceDelegate = new InvoiceRelationDelegate();
        invoiceDelegate.setOnItemClickListener(itemClickListener);
        adapter.addItemViewDelegate(invoiceDelegate);
    }

    @Override
    protected void loadData() {
        loadInvoices(orderActivity.getOrderId());
    }

    @Override
    protected String getEmptyText() {
        return "暂无开票记录";
    }

    protected void loadInvoices(long orderId) {
        OrderDataManager.getInstance().getInvoices(orderId, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                onInvoicesLoaded((List<OrderInvoiceBean>) object);
            }

            // dataList is replaced wholesale before the adapter is notified; an empty result
            // leaves no rows, and updateEmptyView then shows "暂无开票记录". No onFail override exists
            // here, so failures get only the callback's default handling.
            public void onInvoicesLoaded(List<OrderInvoiceBean> data) {
                dataList.clear();
                dataList.addAll(data);

                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
        });
    }

    /**
     * The invoice is read from dataList by position instead of from the clicked object, so
     * position must index dataList directly.
     */
    BaseItemViewDelegate.OnItemViewClickListener itemClickListener = new BaseItemViewDelegate.OnItemViewClickListener() {
        @Override
        public void OnItemViewClick(Object o, int position) {
            openInvoiceDetail((OrderInvoiceBean) dataList.get(position));
        }
    };

    /**
     * hasOrderAccess() and relationType come from the base and are handed on unchanged to the
     * detail activity.
     */
    protected void openInvoiceDetail(OrderInvoiceBean data) {
        OrderInvoiceDetailActivity.start(getContext(), hasOrderAccess(), data, relationType);
    }


    @Override
    public void onOrderInvoiceChangeSuccess() {
        loadData();
    }
}
