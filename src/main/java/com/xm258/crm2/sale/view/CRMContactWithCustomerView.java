package com.xm258.crm2.sale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.ContactWithCustomerModel;
import com.xm258.crm2.sale.utils.StatusTagUtils;

/**
 * Contact card of the contact detail header: name, tags, the customer it belongs to and a WeChat
 * icon when the contact is linked to a WeChat card. Taps on the customer name and on the icon go
 * to the OnViewClickListener.
 */
public class CRMContactWithCustomerView extends LinearLayout implements View.OnClickListener {

    protected TextView tvContactName;
    protected TextView tvCustomerName;
    protected ImageView ivWechat;
    protected LinearLayout llContactTags;
    protected OnViewClickListener onViewClickListener;

    public CRMContactWithCustomerView(Context context) {
        super(context);
        initView(context);
    }

    public CRMContactWithCustomerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CRMContactWithCustomerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_crm2_contact_with_customer, this);
        tvContactName = (TextView) findViewById(R.id.tv_contact_name);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        ivWechat = (ImageView) findViewById(R.id.iv_wechat);
        llContactTags = (LinearLayout) findViewById(R.id.ll_contact_tags);
        tvCustomerName.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setModel(ContactWithCustomerModel model) {
        tvContactName.setText(model.name);
        tvCustomerName.setText(model.customerName);
        ivWechat.setVisibility(model.wechat_relation_id != null && model.wechat_relation_id > 0 ? View.VISIBLE : View.GONE);
        StatusTagUtils.addTagViews(model.tags, llContactTags);
    }

    @Override
    public void onClick(View v) {
        if (onViewClickListener != null) {
            onViewClickListener.OnViewClick(v);
        }
    }

    public interface OnViewClickListener {
        void OnViewClick(View view);
    }
}
