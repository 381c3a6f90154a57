/*
 * Binds an order row in the customer detail list. The base type's convert runs first, then the
 * order and the display mode set at construction go to the CRMOrderView in the layout.
 */
package com.xm258.crm2.sale.controller.type;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.view.CRMOrderView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerOrderDelegate extends CustomerDetailBaseType implements ItemViewDelegate<Object> {
    public CustomerOrderDelegate(int displayMode) {
        super();
        this.displayMode = displayMode;
    }

    /**
     * Field initializers run before the rest of the constructor body, so the constructor's
     * argument always overwrites this 1.
     */
    int displayMode = 1;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_order;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof OrderModel;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        // The base binding runs before the order view is filled.
        super.convert(holder, o, position);
        OrderModel order = (OrderModel) o;
        CRMOrderView order_detail = holder.getView(R.id.order_view_detail);
        order_detail.setData(order, displayMode);

    }
}
