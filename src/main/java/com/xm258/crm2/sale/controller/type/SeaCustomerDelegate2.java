/*
 * Customer-service variant of SeaCustomerDelegate whose customer detail opens
 * ServiceSeaCustomerDetailActivity for the given id, using the row's context.
 */
package com.xm258.crm2.sale.controller.type;

import com.xm258.crm2.service.controller.activity.ServiceSeaCustomerDetailActivity;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 客服公海池列表
 */
public class SeaCustomerDelegate2 extends SeaCustomerDelegate {


    @Override
    protected void openCustomerDetail(ViewHolder holder, long customerId) {
        ServiceSeaCustomerDetailActivity.start(holder.itemView.getContext(), customerId);
    }
}
