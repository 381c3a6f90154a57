/*
 * Renders a contact row with the contact's name, the customer name and status tags, and offers two
 * tap targets. The phone icon reports the tapped view, item and position to the child-view click
 * listener, while a tap anywhere else on the row goes to the item click listener. Both listeners
 * are inherited from BaseItemViewDelegate and may be null.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ContactDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_mine_contact;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ContactModel;
    }

    @Override
    public void convert(final ViewHolder holder, final Object object, final int position) {
        ContactModel model = (ContactModel) object;
        // The layout's first value slot is hidden, so the customer name appears in the second
        // slot.
        holder.setVisible(R.id.tv_crm_contact_value1, false);
        holder.setText(R.id.tv_crm2_contact_name, model.name);
        holder.setText(R.id.tv_crm_contact_value2, model.customer_name);

        StatusTagUtils.bindContactTags(model.tags, (LinearLayout) holder.getView(R.id.ll_crm2_contact_tags));

        // The tapped view is passed along so the listener can tell which child was pressed.
        holder.setOnClickListener(R.id.img_contact_mobile, v -> {
            if (onItemChildViewClickListener != null) {
                onItemChildViewClickListener.OnItemChildViewClick(v, object, position);
            }
        });

        holder.getConvertView().setOnClickListener((View v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemViewClick(object, position);
            }
        });
    }
}
