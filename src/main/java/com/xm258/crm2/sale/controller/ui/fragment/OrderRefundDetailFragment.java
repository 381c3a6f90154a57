/*
 * Shows a read-only header for one order refund on top of the CRM form fragment. The base class
 * supplies the header through setupFormViewHeaderFieldType, and callers supply the refund through
 * bindRefundBean. Both entry points call fillHeadView, which waits until both are present, so
 * their order does not matter. Binding also starts an approval lookup whose summary is cached in
 * approvalProcessText, so it reaches the header no matter which finishes first.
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
import com.xm258.crm2.sale.model.bean.OrderRefundBean;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;

public class OrderRefundDetailFragment extends CRMFormTypeFragment {

    /**
     * Null until bindRefundBean runs; while null, the header is not filled and taps on the
     * approval row are ignored.
     */
    private OrderRefundBean refundBean;
    /**
     * Kept from setupFormViewHeaderFieldType so the asynchronous approval result can update the
     * header later.
     */
    private FormOrderRelationHeadView headView;
    /**
     * Approver name plus status name from the last successful lookup; reapplied whenever the
     * header is filled.
     */
    private String approvalProcessText;

    /**
     * Refreshes an existing header immediately, then fetches approval info; a null bean would fail
     * in loadApprovalInfo, which reads approve_id.
     */
    public void bindRefundBean(OrderRefundBean refundBean) {
        this.refundBean = refundBean;
        fillHeadView(headView);
        loadApprovalInfo();
    }

    public OrderRefundDetailFragment() {
        // Read-only mode is fixed at construction, before the base class creates the form views.
        mEditable = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Class fetchFormHeaderClass() {
        // The header type the base instantiates; it must match the cast in
        // setupFormViewHeaderFieldType.
        return FormOrderRelationHeadView.class;
    }

    @Override
    public void setupFormViewHeaderFieldType(FormHeaderView headerView) {
        headView = (FormOrderRelationHeadView)headerView;
        fillHeadView(headView);
    }

    private void fillHeadView(FormOrderRelationHeadView headView) {
        // Early return lets the header and the bean arrive in either order; the later of the two
        // performs the fill.
        if (headView == null || refundBean == null) return;
        headView.getTvCount().setText(String.format("", String.valueOf(refundBean.refund_money)));
        headView.getTvCreatorName().setText(String.format("", UserManager.getInstance().getUserDataManager().getMemberName(refundBean.create_uid),
                TimeUtils2.formatPickerTime(refundBean.insert_time, "yyyy.MM.dd")));
        headView.getTvCreateTime().setText(String.format("",
                TimeUtils2.formatPickerTime(refundBean.refund_time, "yyyy.MM.dd")));
        // Tags are derived from approve_status by SaleUtils and drawn into the header's status
        // container.
        StatusTagUtils.showStatusTags(SaleUtils.buildTags(refundBean.approve_status), headView.getLayoutStatusTag());
        // Applies text from a lookup that finished before the header was ready; if it finishes
        // later, the callback writes it instead.
        if (approvalProcessText != null) {
            headView.getTvApprovalProcess().setText(approvalProcessText);
        }
        // Each fill replaces the previous click listener rather than adding another one.
        headView.getLayoutApprovalProcess().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the field when tapped, not when the listener was made, so a rebound bean
                // is honored.
                if (refundBean == null) return;
                Intent intent = new Intent(getActivity(), ApprovalDetailActivity.class);
                // Opens the approval detail for this refund's approval id, with its head and
                // bottom views hidden.
                intent.putExtra("childid", refundBean.approve_id);
                intent.putExtra("isHideHeadView", true);
                intent.putExtra("isHideBottomView", true);
                intent.putExtra("sourceType", 0);
                startActivity(intent);
            }
        });
    }

    private void loadApprovalInfo() {
        OrderDataManager.getInstance().getApprovalInfo(refundBean.approve_id, null, new DataCallback() {
            @Override
            public void onSuccess(Object result) {
                // The callback hands over an Object, cast here to the approval bean.
                ApprovalInfoBean approvalInfoBean = (ApprovalInfoBean) result;
                showApprovalStatus(approvalInfoBean);
            }

            public void showApprovalStatus(ApprovalInfoBean result) {
                // The variable named status actually holds the approver's member name, resolved
                // from the result's uid.
                String status = UserManager.getInstance().getUserDataManager().getMemberName(result.getUid());
                // Status code to string, then through ApprovalStatusENum to a display name.
                String approvalStatus = ApprovalStatusENum.statusOf(String.valueOf(result.getStatus())).getName();

                // Cached first, so a header set up after this point still gets the text through
                // fillHeadView.
                approvalProcessText = status + " " + approvalStatus;
                if (headView != null) {
                    headView.getTvApprovalProcess().setText(approvalProcessText);
                }
            }

            @Override
            public void onFail(String msg) {
                // Failure shows only a toast; no retry happens and the cached text stays as it
                // was.
                ToastUtils.show(msg);
            }
        });
    }
}
