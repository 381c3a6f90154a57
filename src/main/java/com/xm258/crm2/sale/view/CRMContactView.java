package com.xm258.crm2.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.ContactModel;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.utils.CommonUtils;

/**
 * Contact card of the contact lists: name, mobile numbers, the customer it belongs to and its tags.
 */
public class CRMContactView extends LinearLayout {

    protected TextView tvContactName;
    protected TextView tvContactMobile;
    protected TextView tvCustomerName;
    protected LinearLayout llContactTags;

    public CRMContactView(Context context) {
        super(context);
        initView(context);
    }

    public CRMContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CRMContactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_crm2_contact, this);
        tvContactName = (TextView) findViewById(R.id.tv_contact_name);
        tvContactMobile = (TextView) findViewById(R.id.tv_contact_mobile);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        llContactTags = (LinearLayout) findViewById(R.id.ll_contact_tags);
    }

    public void setModel(ContactModel model) {
        tvContactName.setText(model.name);
        tvContactMobile.setText(CommonUtils.normalizeListString(model.mobile));
        tvCustomerName.setText(model.customer_name);
        tvCustomerName.setVisibility(model.customer_name == null ? View.GONE : View.VISIBLE);
        StatusTagUtils.addTagViews(model.tags, llContactTags);
    }
}
