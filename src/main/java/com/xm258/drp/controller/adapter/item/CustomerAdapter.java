/*
 * Binds a customer row that shows the name and the arrears amount in yuan, and decides what a tap
 * does. In normal mode a tap opens the customer detail screen for the customer's id. With the
 * public selectMode set, a tap hands the bean to selectCallback once and closes the hosting
 * screen, so the list acts as a picker.
 */
package com.xm258.drp.controller.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerDetailActivity;
import com.xm258.drp.model.bean.DRPCustomerListResponse;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import rx.functions.Action1;

/**
 * 客户Adapter
 */

public class CustomerAdapter implements ItemViewDelegate {
    private Context context;
    public Action1<DRPCustomerListResponse.DataBean> selectCallback;
    public boolean selectMode = false;

    public CustomerAdapter(Context context, Action1<DRPCustomerListResponse.DataBean> selectCallback) {
        this.context = context;
        this.selectCallback = selectCallback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_drp_customer;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // The cast runs before canShow, so a non-DataBean item throws; canShow itself returns
        // true, so this delegate matches every customer bean.
        return canShow((DRPCustomerListResponse.DataBean) item, position);
    }

    public boolean canShow(DRPCustomerListResponse.DataBean bean, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        bindCustomer(holder, (DRPCustomerListResponse.DataBean) item, position);
    }

    public void bindCustomer(ViewHolder holder, final DRPCustomerListResponse.DataBean bean, int position) {
        // The listener reads selectMode when tapped, not when bound.
        holder.getConvertView().setOnClickListener(v -> {
            if (selectMode) {
                if (selectCallback == null) return;
                selectCallback.call(bean);
                // The callback is cleared after its first use, so a second tap before the screen
                // closes returns early and the choice is delivered once; the context is then cast
                // to Activity to finish it, so select mode needs an Activity context.
                selectCallback = null;
                ((Activity) context).finish();
            } else {
                // With no customer there is no id to open, so the tap is ignored; the title below
                // shows an empty string for the same case.
                if (bean.getCustomer() == null) return;
                Intent intent = new Intent(context, DRPCustomerDetailActivity.class);
                intent.putExtra("customer_id", bean.getCustomer().getId());
                context.startActivity(intent);
            }
        });
        holder.setText(R.id.tv_drp_customer_title, bean.getCustomer() != null ? bean.getCustomer().getName() : "");
        // Arrears are formatted by StringUtils.decimal and prefixed with the yuan sign.
        holder.setText(R.id.tv_drp_customer_should_receipt, "￥" + StringUtils.decimal(bean.getArrears_amount()));
    }
}
