/*
 * Shows a customer's info form with a header naming the customer, owner and cooperators and, when
 * contacts exist, a footer listing them. The customer and contacts are handed in from outside,
 * while the header and footer views come from form setup callbacks. Because of this, setCustomer
 * and both setup callbacks try to bind, and each bind skips while the view it needs is still
 * missing. Owner and cooperator text is filled only when the host CustomerInfoDetailActivity is
 * not in fromDrp mode.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.controller.ui.activity.CustomerInfoDetailActivity;
import com.xm258.crm2.sale.form.itemview.FormCustomerCreateFootView;
import com.xm258.crm2.sale.model.bean.CooperatorBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoDetailFragment extends CRMFormTypeFragment {

    /**
     * One contact row's delete icon, name and mobile, bound by ButterKnife from the row view.
     */
    static class ViewHolder {
        @BindView(com.xm258.R.id.img_delete) ImageView imgDelete;
        @BindView(com.xm258.R.id.text_contact_name) TextView textContactName;
        @BindView(com.xm258.R.id.text_contact_mobile) TextView textContactMobile;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private LinearLayout principalLayout;
    private LinearLayout participantLayout;
    private List<ContactModel> contacts = new ArrayList<>();
    private FormCustomerCreateFootView footView;
    private TextView customerNameView;
    private TextView ownerNameView;
    private TextView cooperatorNameView;
    private ImageView arrowView;
    private DBCustomer customer;
    private View headerView;

    /**
     * 设置联系人
     */
    public void setContacts(List<ContactModel> contacts) {
        // Stores the given list itself; footer rows are built from it only when bindContacts next
        // runs.
        this.contacts = contacts;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 设置客户
     */
    public void setCustomer(DBCustomer customer) {
        // Either view may not exist yet, and both bind methods return early on null. The footer
        // and the header each bind again when they are set up.
        this.customer = customer;
        this.bindCustomer(headerView);
        this.bindFooter(footView);
    }

    @Override
    public Class fetchFormFooterClass() {
        // A footer is requested only when contacts is non-empty at the time of this call; null
        // means no footer.
        return !ListUtils.isEmpty(contacts) ? FormCustomerCreateFootView.class : null;
    }

    @Override
    public void setupFormViewFooterFieldType(FormFooterView footerView) {
        this.footView = (FormCustomerCreateFootView) footerView;
        this.bindFooter(footView);
    }

    @Override
    public void setupHeaderLayout(LinearLayout linearLayout) {
        // With attachToRoot true, inflate returns the root, so headerView is the passed
        // LinearLayout; the lookups below still find the inflated children inside it.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.view_crm2_customer_info_head, linearLayout, true);
        customerNameView = (TextView) headerView.findViewById(R.id.tv_customer_name);
        ownerNameView = (TextView) headerView.findViewById(R.id.tv_owner_name);
        cooperatorNameView = (TextView) headerView.findViewById(R.id.tv_cooperator_name);
        arrowView = (ImageView) headerView.findViewById(R.id.iv_crm2_head_arrow);
        principalLayout = (LinearLayout) headerView.findViewById(R.id.ll_fuzeren);
        participantLayout = (LinearLayout) headerView.findViewById(R.id.ll_canyuren);
        arrowView.setVisibility(View.GONE);
        this.bindCustomer(headerView);
    }

    public void hideLayouts() {
        // Needs setupHeaderLayout to have run first, because both layouts are null before that.
        principalLayout.setVisibility(View.GONE);
        participantLayout.setVisibility(View.GONE);
    }

    private void bindCustomer(View headerView) {
        if (headerView == null || customer == null) {
            return;
        }
        customerNameView.setText(customer.getName());

        // Casts the host activity, so the host must be CustomerInfoDetailActivity. In fromDrp mode
        // only the customer name is set.
        if (!((CustomerInfoDetailActivity) getActivity()).fromDrp) {
            ownerNameView.setText(SaleUtils.getUserDataManager2().getMemberName(customer.getOwner_uid()));
            // A null cooperator list leaves that text untouched and an empty one shows '暂无'. For
            // example, two cooperators show both member names joined by a comma.
            if (customer.getCooperator() != null) {
                List<String> cooperators = new ArrayList<>();
                for (CooperatorBean bean : customer.getCooperator()) {
                    cooperators.add(SaleUtils.getUserDataManager2().getMemberName(bean.cooperator_id));
                }
                if (!ListUtils.isEmpty(cooperators)) {
                    cooperatorNameView.setText(CommonUtils.joinWithComma(cooperators));
                } else {
                    cooperatorNameView.setText("暂无");
                }
            }
        }
    }

    private void bindFooter(FormCustomerCreateFootView mFootView) {
        if(mFootView == null) return;
        // The add-contact entry is hidden, so the footer only lists existing contacts.
        mFootView.layoutAddContact.setVisibility(View.GONE);
        this.bindContacts(mFootView);
    }

    public void bindContacts(FormCustomerCreateFootView mFootView){
        // An empty list also skips removeAllViews, leaving any earlier rows in place. Otherwise
        // the rows are rebuilt from scratch on each call, one per contact in list order.
        if (!ListUtils.isEmpty(contacts)) {
            mFootView.layoutMultiContact.removeAllViews();
            for ( int index = 0 ; index < contacts.size() ; index++){
                View view = LayoutInflater.from(context).inflate(R.layout.item_crm2_contact_simple, null);

                ButterKnife.bind((Activity)context);

                // Adding at getChildCount appends the row, which keeps the rows in list order.
                mFootView.layoutMultiContact.addView(view, mFootView.layoutMultiContact.getChildCount());

                ViewHolder holder = new ViewHolder(view);
                // The delete icon is hidden, so rows here are display-only.
                holder.imgDelete.setVisibility(View.GONE);
                holder.textContactName.setText(contacts.get(index).name);
                holder.textContactMobile.setText(contacts.get(index).mobile);
            }
        }
    }
}
