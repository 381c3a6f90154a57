/*
 * Binds OrderModel items into an order-detail row by handing the order and the display mode to
 * CRMOrderView. Taps on that view go to the child-click listener inherited from
 * BaseItemViewDelegate, together with the item and its bind-time position.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.OrderModel;
import com.xm258.crm2.sale.view.CRMOrderView;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class CustomerOrderDelegate2 extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    // 展示模式
    int viewMode = 1;

    /**
     * This is the only constructor, so the field's default of 1 is always replaced by the given
     * mode.
     */
    public CustomerOrderDelegate2(int mode) {
        this.viewMode = mode;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_order;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof OrderModel;
    }

    @Override
    public void convert(ViewHolder viewHolder, final Object o, final int position) {
        OrderModel order = (OrderModel) o;
        CRMOrderView orderView = viewHolder.getView(R.id.order_view_detail);
        orderView.setData(order, viewMode);
        // 详细按钮点击监听
        viewHolder.setOnClickListener(R.id.order_view_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding is still used; with
                // none set, the tap does nothing.
                if (onItemChildViewClickListener != null) {
                    onItemChildViewClickListener.OnItemChildViewClick(view, o, position);
                }
            }
        });
    }
}
