/*
 * Binds one contact row in the customer detail list when the item is a ContactModel. Tapping the
 * contact opens its detail screen, and tapping the phone icon lists the contact's mobile numbers
 * or shows a toast when there are none. The `activity` field is read only on a contact tap, so it
 * has to be assigned before any row can be clicked.
 */
package com.xm258.drp.controller.adapter;

import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.view.CRMContactView;
import com.xm258.drp.controller.ui.activity.customer.DRPContactDetailActivity;
import com.xm258.drp.controller.ui.activity.customer.DRPCustomerDetailActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CustomerContactItem implements ItemViewDelegate<Object> {

    /**
     * Host screen, read by onContactClick for the launch context and the customer passed to the
     * detail screen; it is null until someone assigns it.
     */
    public DRPCustomerDetailActivity activity;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_detail_contact;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof ContactModel;
    }

    @Override
    public void convert(final ViewHolder holder, Object t, int position) {
        ContactModel model = (ContactModel) t;
        CRMContactView view = (CRMContactView) holder.getView(R.id.crm_contact);
        ImageView mobile = holder.getView(R.id.img_contact_mobile);
        view.setModel(model);
        // The listener is set again on every bind, so a recycled row always opens the model it
        // currently shows.
        view.setOnClickListener(v -> {
            onContactClick(holder, model);
        });
        mobile.setOnClickListener(v ->{
            // The stored mobile field is split into a list of numbers; an empty result falls
            // through to the toast instead of an empty dialog.
            List<String> mobileList = CommonUtils.parseStringList(model.mobile);
            if (!ListUtils.isEmpty(mobileList)) {
                CommonUtils.showListDialog(holder.getConvertView().getContext(), mobileList);
            } else {
                ToastUtils.show(holder.getConvertView().getContext().getText(R.string.text_error_contact_no_mobile));
            }
        });
    }

    /**
     * Protected so that a subclass can send the tap somewhere else.
     */
    protected void onContactClick(final ViewHolder holder, ContactModel model) {
        DRPContactDetailActivity.start(activity,model.id,activity.customerDetail.getCustomer());
    }
}
