/*
 * Contact detail form with a custom header. The base form builds the header from
 * fetchFormHeaderClass and hands it over in setupFormViewHeaderFieldType, while the contact
 * arrives through setContact. Both paths call bindHeadView, so whichever comes second fills the
 * header, and the click listener is attached either way. Header clicks open the WeChat card detail
 * or the linked customer's permission page.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.crm2.sale.form.itemview.FormContactDetailHead;
import com.xm258.crm2.sale.model.vo.ContactWithCustomerModel;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;
import com.xm258.workspace.card.controller.activity.CardWCDetailActivity;

/**
 * 联系人详情
 */

public class ContactDetailFragment extends CRMFormTypeFragment {

    /**
     * Null until the base form hands over the header view.
     */
    private FormContactDetailHead headView;
    private ContactWithCustomerModel contact;

    /**
     * Reads contact at click time, so setContact must have been called before the header can be
     * tapped safely.
     */
    FormContactDetailHead.OnViewClickListener viewClickListener = new FormContactDetailHead.OnViewClickListener() {
        @Override
        public void OnViewClick(View view) {
            switch (view.getId()) {
                case R.id.iv_wechat:
                    Intent intent = new Intent(context, CardWCDetailActivity.class);
                    // The card screen receives the contact's WeChat relation id as its extra.
                    intent.putExtra(CardWCDetailActivity.relationIdExtraKey, contact.wechat_relation_id);
                    context.startActivity(intent);
                    break;
                case R.id.tv_customer_name:
                    // 进入关联客户相关权限
                    CustomerPermissionActivity.start(context, contact.customerId, permissionType);
                    break;
            }
        }
    };

    public void setContact(ContactWithCustomerModel contact) {
        this.contact = contact;
        bindHeadView(headView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Class fetchFormHeaderClass() {
        return FormContactDetailHead.class;
    }


    @Override
    public void setupFormViewHeaderFieldType(FormHeaderView view) {
        headView = (FormContactDetailHead) view;
        bindHeadView(headView);
    }

    private void bindHeadView(FormContactDetailHead headView) {
        // Either part may still be missing. The listener is attached whenever the header exists,
        // and the data only once the contact is known.
        if (headView != null) {
            headView.setOnViewClickListener(viewClickListener);
            if (contact != null) {
                headView.setData(contact);
            }
        }
    }

}
