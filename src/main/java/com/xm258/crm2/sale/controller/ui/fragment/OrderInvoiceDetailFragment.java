/*
 * Shows one invoice read-only under a custom header with amount, creator, invoice date and
 * approval state. The invoice arrives through setInvoice and the header view through
 * setupFormViewHeaderFieldType; either may come first, so both call bindHeadView, which acts only
 * once both exist. setInvoice also requests the approval record, and the resulting text is kept in
 * approvalProcessText so it reaches the header whichever side arrives last.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.crm2.sale.form.itemview.FormOrderRelationHeadView;
import com.xm258.crm2.sale.manager.dataManager.OrderDataManager;
import com.xm258.crm2.sale.model.bean.OrderInvoiceBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;

/**
 * 开票详情页
 */
public class OrderInvoiceDetailFragment extends CRMFormTypeFragment {
    private OrderInvoiceBean invoice;
    private FormOrderRelationHeadView headView;
    private String approvalProcessText;

    /**
     * invoice must not be null here, because loadApprovalInfo reads invoice.approve_id without a
     * check.
     */
    public void setInvoice(OrderInvoiceBean invoice) {
        this.invoice = invoice;

        bindHeadView(headView);
        loadApprovalInfo();
    }

    public OrderInvoiceDetailFragment() {
        this.mEditable = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        return root;
    }

    @Override
    public Class fetchFormHeaderClass() {
        return FormOrderRelationHeadView.class;
    }

    @Override
    public void setupFormViewHeaderFieldType(FormHeaderView formHeaderView) {
        // The cast holds because fetchFormHeaderClass makes the form build a
        // FormOrderRelationHeadView.
        headView = (FormOrderRelationHeadView) formHeaderView;

        bindHeadView(headView);
    }

    private void bindHeadView(FormOrderRelationHeadView formHeaderView) {
        if ( null != formHeaderView && null != invoice ) {
            formHeaderView.getTvCount().setText(String.format("开票金额 %s", String.valueOf(invoice.invoice_money)));
            // The creator line is the member name of create_uid and the insert time formatted as
            // yyyy.MM.dd, followed by "创建".
            formHeaderView.getTvCreatorName().setText(String.format("%s %s 创建",
                    UserManager.getInstance().getUserDataManager().getMemberName(invoice.create_uid),
                    TimeUtils2.formatPickerTime(invoice.insert_time, "yyyy.MM.dd")));
            formHeaderView.getTvCreateTime().setText(String.format("开票时间：%s", TimeUtils2.formatPickerTime(invoice.invoice_time, "yyyy.MM.dd")));

            // 审批信息
            StatusTagUtils.showStatusTags(SaleUtils.buildTags(invoice.approve_status), formHeaderView.getLayoutStatusTag());
            if ( approvalProcessText != null ) {
                formHeaderView.getTvApprovalProcess().setText(approvalProcessText);
            }

            // invoice is checked again at tap time because setInvoice can replace it after
            // binding; the approval page opens with approve_id as childid and its head and bottom
            // views hidden.
            formHeaderView.getLayoutApprovalProcess().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( invoice != null ) {
                        Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
                        intent.putExtra("childid", invoice.approve_id);
                        intent.putExtra("isHideHeadView", true);
                        intent.putExtra("isHideBottomView", true);
                        intent.putExtra("sourceType", 0);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    private void loadApprovalInfo() {
        // On failure only a toast is shown, and approvalProcessText keeps whatever value it had.
        OrderDataManager.getInstance().getApprovalInfo(invoice.approve_id, null, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                onApprovalLoaded((ApprovalInfoBean) result);
            }

            public void onApprovalLoaded(ApprovalInfoBean approvalInfo) {
                String uidName = UserManager.getInstance().getUserDataManager().getMemberName(approvalInfo.getUid());
                // The numeric status is turned into a string to look up its enum entry, whose name
                // is shown after the approver's member name.
                String status = ApprovalStatusENum.statusOf(String.valueOf(approvalInfo.getStatus())).getName();
                // If the approval loads before the header exists, the text is kept and applied
                // when the header is bound.
                approvalProcessText = uidName + " " + status;
                if ( headView != null ) {
                    headView.getTvApprovalProcess().setText(approvalProcessText);
                }
            }

            @Override
            public void onFail(String s) {
                ToastUtils.show(s);
            }
        });
    }
}
