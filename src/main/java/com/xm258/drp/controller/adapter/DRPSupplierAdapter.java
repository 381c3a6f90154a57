/*
 * Lists suppliers in a RecyclerView using one fixed row layout, where each row shows the supplier
 * name and its total payable amount.
 */
package com.xm258.drp.controller.adapter;

import android.content.Context;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.drp.model.bean.DRPSupplierSearchBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class DRPSupplierAdapter extends CommonAdapter {
    @Override
    protected void convert(ViewHolder holder, Object t, int position) {
        // Every element of the list is cast to DRPSupplierSearchBean.DataBean, so the list passed
        // in must hold only that type.
        bindSupplierHolder(holder, (DRPSupplierSearchBean.DataBean) t, position);
    }

    public DRPSupplierAdapter(Context context, List list) {
        super(context, R.layout.drp_rvitem_supplier, list);
    }

    protected void bindSupplierHolder(final ViewHolder holder, final DRPSupplierSearchBean.DataBean item, int position) {
        holder.setText(R.id.supplier, item.getSupplier_name());
        // The amount is formatted by StringUtils.decimal and shown with a yuan sign in front of
        // it.
        holder.setText(R.id.total, "￥" + StringUtils.decimal(item.getTotal_payable_amount()));
    }
}
