/*
 * Header view for a contact detail form. It inflates its layout and shows a contact together with
 * its customer through CRMContactWithCustomerView. It also offers call and message buttons that
 * use the contact's mobile number. setData stores the model those buttons read and wires the inner
 * view's clicks to any listener set with setOnViewClickListener.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.ContactWithCustomerModel;
import com.xm258.crm2.sale.view.CRMContactWithCustomerView;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;

public class FormContactDetailHead extends FormHeaderView implements CRMContactWithCustomerView.OnViewClickListener {

    @BindView(R.id.view_contact)
    CRMContactWithCustomerView viewContact;
    @BindView(R.id.img_call)
    ImageView imgCall;
    @BindView(R.id.img_message)
    ImageView imgMessage;

    private Context mContext;

    protected OnViewClickListener onViewClickListener;

    private ContactWithCustomerModel model;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public FormContactDetailHead(Activity context, FormFragment fragment) {
        super(context, fragment);
        mContext = context;
        LayoutInflater
                .from(mContext)
                .inflate(R.layout.view_crm2_contact_detail_head, this, true);
        ButterKnife.bind(this);

    }

    /**
     * The listener is attached here rather than in the constructor, so inner clicks are forwarded
     * only after data has been set.
     */
    public void setData(ContactWithCustomerModel model) {
        this.model = model;
        viewContact.setOnViewClickListener(this);
        viewContact.setModel(model);

    }

    /**
     * Without a model a toast is shown and nothing else happens. A model with an empty mobile
     * number shows the no-mobile message instead, so neither dialing nor SMS starts.
     */
    @OnClick({R.id.img_call, R.id.img_message})
    public void onViewClicked(View view) {

        if (model == null) {
            ToastUtils.show("无联系人信息");
            return;
        }

        if (!TextUtils.isEmpty(model.mobile)) {
            switch (view.getId()) {
                case R.id.img_call: //联系人详情 - 电话
                    CommonUtils.dialNumber(mContext, model.mobile);
                    break;
                case R.id.img_message: //联系人详情 - 短信
                    CommonUtils.sendSms(mContext, model.mobile);
                    break;
                default:
                    break;
            }
        } else {

            ToastUtils.show(mContext.getText(R.string.text_error_contact_no_mobile));
        }
    }

    /**
     * Forwards clicks from the inner contact view to the outer listener; nothing happens if none
     * is set.
     */
    @Override
    public void OnViewClick(View view) {

        if (onViewClickListener != null) {
            onViewClickListener.OnViewClick(view);
        }
    }

    /**
     * Callback for clicks on the embedded contact view.
     */
    public interface OnViewClickListener {

        void OnViewClick(View view);
    }
}
