/*
 * Binds a contact row in the customer detail list by handing the ContactModel to a CRMContactView
 * and wiring the mobile icon. Tapping the icon parses the contact's mobile field into a list. A
 * non-empty list opens a dialog of the numbers; otherwise a toast says the contact has no mobile.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.view.CRMContactView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CustomerContactDelegate extends CustomerDetailBaseType implements ItemViewDelegate<Object> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_contact;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ContactModel;
    }

    @Override
    public void convert(final ViewHolder holder, Object item, int position) {
        super.convert(holder, item, position);

        final ContactModel contact = (ContactModel)item;
        CRMContactView crmContactView = holder.getView(R.id.crm_contact);
        final ImageView mobileIcon = holder.getView(R.id.img_contact_mobile);
        crmContactView.setModel(contact);

        mobileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing happens at click time, not bind time, so the dialog uses the model's
                // mobile value as it is when tapped.
                List<String> mobiles = CommonUtils.parseStringList(contact.mobile);
                if (!ListUtils.isEmpty(mobiles)) {
                    CommonUtils.showListDialog(holder.getConvertView().getContext(), mobiles);
                } else {
                    ToastUtils.show(holder.getConvertView().getContext().getText(R.string.text_error_contact_no_mobile));
                }
            }
        });
    }
}
