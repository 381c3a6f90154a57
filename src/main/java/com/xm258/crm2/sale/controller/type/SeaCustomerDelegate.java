/*
 * Binds open-sea customer rows with status tags and the name, and a tap opens the sea customer
 * detail screen for that customer's id. It implements ItemViewDelegate directly. The enabled flag
 * gates isForViewType, and openCustomerDetail is protected so a subclass can change where a tap
 * leads.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.SeaCustomerDetailActivity;
import com.xm258.crm2.sale.model.vo.BaseCustomerModel;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Crm 公海客户
 */

public class SeaCustomerDelegate implements ItemViewDelegate<Object> {

    /**
     * Set only through the constructors here; protected, so subclasses can read or change it.
     */
    protected boolean enabled;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_sea;
    }

    public SeaCustomerDelegate() {
        this(true);
    }

    public SeaCustomerDelegate(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // While enabled, this delegate claims any BaseCustomerModel, so the adapter must not also
        // route those items to another enabled delegate.
        return (item instanceof BaseCustomerModel) && enabled;
    }

    @Override
    public void convert(final ViewHolder holder, Object o, int position) {
        final BaseCustomerModel model = (BaseCustomerModel) o;

        LinearLayout layout_tags = holder.getView(R.id.ll_sea_customer_tags);
        StatusTagUtils.showStatusTags(model.mTags,layout_tags);

        holder.setText(R.id.tv_crm_customer_name, model.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so a recycled row opens the customer it
                // now shows.
                openCustomerDetail(holder, model.id);
            }
        });
    }

    protected void openCustomerDetail(ViewHolder holder, long customerId) {
        // Uses the row view's context to start the detail screen.
        SeaCustomerDetailActivity.start(holder.itemView.getContext(), customerId);
    }
}
