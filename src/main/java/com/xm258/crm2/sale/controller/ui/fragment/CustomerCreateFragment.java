/*
 * Customer creation form that adds a WeChat contact header above the form fields and a footer
 * listing contacts created locally. setupHeaderLayout inflates the header hidden, and
 * bindWechatInfo fills it and shows it only when both a bean and the header exist.
 * setupFormViewFooterFieldType keeps the footer and renders the contacts list. Adding a contact
 * through ContactCreateActivity appends it via contactCreateComplete, tapping a row reopens it
 * with its data and replaces it in place, and the delete icon removes it, so list positions stay
 * aligned with the footer's child views.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.core.views.CircleImageView;
import com.xm258.crm2.sale.controller.ui.activity.ContactCreateActivity;
import com.xm258.crm2.sale.form.itemview.FormCustomerCreateFootView;
import com.xm258.crm2.sale.model.request.dto.ContactDataModel;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormFooterView;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmojiconTextView;
import com.xm258.workspace.card.model.bean.WCBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerCreateFragment extends CRMDistinctFormTypeFragment implements ContactCreateActivity.ContactCreateListener {

    private View wechatHeadView;
    private CircleImageView avatarView;
    private EmojiconTextView nameView;
    private TextView mobileView;

    private WCBean wechatBean;
    /**
     * Shared by the footer rows and getContacts. A row's position among layoutMultiContact's
     * children is used as its index in this list, so the two must change together.
     */
    private List<ContactDataModel> contacts=new ArrayList<>();
    private FormCustomerCreateFootView footView;

    public List<ContactDataModel> getContacts() {
        return contacts;
    }

    public void bindWechatInfo(WCBean bean)
    {
        wechatBean=bean;
        // If the header has not been inflated yet, the bean is only stored; the header is filled
        // only when this runs after setupHeaderLayout.
        if(wechatBean!=null && wechatHeadView!=null)
        {
            wechatHeadView.setVisibility(View.VISIBLE);
            ImageUtils.display(context, avatarView, wechatBean.getAvatar());
            // With a remark name, the label shows the WeChat name followed by the remark in
            // parentheses: a WeChat name Ann with remark Sales gives Ann(Sales).
            if (!TextUtils.isEmpty(wechatBean.getRemark_name()))
                nameView.setText(wechatBean.getWechat_name() + "(" + wechatBean.getRemark_name() + ")");
            else
                nameView.setText(wechatBean.getWechat_name());
            mobileView.setText(wechatBean.getTel());
        }

    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setupHeaderLayout(LinearLayout headerLayout) {
        super.setupHeaderLayout(headerLayout);
        // Without an attached activity nothing is inflated and the header fields stay null, so
        // bindWechatInfo skips filling them.
        if(getActivity()!=null) {
            wechatHeadView = getActivity().getLayoutInflater().inflate(R.layout.form_customer_wechat_head, headerLayout, true);
            avatarView = (CircleImageView) wechatHeadView.findViewById(R.id.civ_head);
            nameView = (EmojiconTextView) wechatHeadView.findViewById(R.id.tv_name);
            mobileView = (TextView) wechatHeadView.findViewById(R.id.tv_mobile);
            // Stays hidden until bindWechatInfo supplies a bean.
            wechatHeadView.setVisibility(View.GONE);
        }
    }

    @Override
    public Class fetchFormFooterClass()
    {
        return FormCustomerCreateFootView.class;
    }

    @Override
    public void setupFormViewFooterFieldType(FormFooterView footerView) {

        // Kept so that the contact callbacks can rebuild this footer's list later.
        footView= (FormCustomerCreateFootView) footerView;
        setupAddContact(footView);
    }

    private void setupAddContact(final FormCustomerCreateFootView view){
        if (view != null) {
            refreshContactList(view);
            // This fragment is passed as the listener, so a newly created contact arrives through
            // contactCreateComplete and is appended.
            view.layoutAddContactFromCreate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContactCreateActivity.startWithListener(getContext(), ContactCreateActivity.CreateType.LOCAL_CREATE, null, CustomerCreateFragment.this);
                }
            });
        }
    }

    public void refreshContactList(final FormCustomerCreateFootView view)
    {
        // When the list has entries, all rows are removed and rebuilt from contacts in order, so
        // each child index matches its list index.
        if (!ListUtils.isEmpty(contacts)) {
            view.layoutMultiContact.removeAllViews();
            for (int i = 0; i < contacts.size(); i++) {
                final View v = LayoutInflater.from(context).inflate(R.layout.item_crm2_contact_simple, null);
                ButterKnife.bind((Activity) context);
                ViewHolder holder = new ViewHolder(v);
                view.layoutMultiContact.addView(v, view.layoutMultiContact.getChildCount());
                holder.textContactName.setText(contacts.get(i).name);
                holder.textContactMobile.setText(CommonUtils.normalizeListString(contacts.get(i).mobile));
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        // The index is looked up at click time rather than captured from the loop,
                        // because earlier deletions shift later rows. After row 0 is deleted, the
                        // row built at 2 sits at child 1, which matches contacts.remove(1).
                        int idx=view.layoutMultiContact.indexOfChild(v);
                        view.layoutMultiContact.removeView(v);
                        contacts.remove(idx);
                    }
                });
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        // The index is read when the row is tapped and captured by the edit
                        // callback, which replaces the entry at that index and then rebuilds the
                        // whole list.
                        int idx=view.layoutMultiContact.indexOfChild(v);
                        HashMap formData=contacts.get(idx).toFormFieldModelMap();
                        ContactCreateActivity.startWithListener(getContext(), ContactCreateActivity.CreateType.LOCAL_CREATE, formData, new ContactCreateActivity.ContactCreateListener() {
                            @Override
                            public void contactCreateComplete(ContactDataModel contactDataModel) {
                                contacts.remove(idx);
                                contacts.add(idx, contactDataModel);
                                refreshContactList(footView);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public void contactCreateComplete(ContactDataModel contactDataModel) {
        // Appends the new contact and redraws the footer kept by setupFormViewFooterFieldType.
        contacts.add(contactDataModel);
        refreshContactList(footView);
    }

   static class ViewHolder {
        @BindView(R.id.img_delete)
        ImageView imgDelete;
        @BindView(R.id.text_contact_name)
        TextView textContactName;
        @BindView(R.id.text_contact_mobile)
        TextView textContactMobile;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
