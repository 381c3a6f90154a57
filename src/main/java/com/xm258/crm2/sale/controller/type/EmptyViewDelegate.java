/*
 * Shows an empty-state placeholder row, taking its image resource and message text from a
 * CRMEmptyTypeModel.
 */
package com.xm258.crm2.sale.controller.type;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.CRMEmptyTypeModel;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyViewDelegate extends CustomerDetailBaseType implements ItemViewDelegate<Object> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm_empty_view;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CRMEmptyTypeModel;
    }

    @Override
    public void convert(final ViewHolder holder, Object object, int position) {
        CRMEmptyTypeModel model = (CRMEmptyTypeModel) object;

        // The model supplies a drawable resource id, so different lists can reuse this row with
        // their own image and message.
        holder.setImageResource(R.id.img_empty, model.getResId());
        holder.setText(R.id.tv_empty_content, model.getContent());
    }
}
