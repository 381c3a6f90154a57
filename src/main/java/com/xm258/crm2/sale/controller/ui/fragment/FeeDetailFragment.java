/*
 * Read-only fee detail form. Its header shows the fee number, the creator with creation date,
 * amount, type, owner, customer, approval status tags and the latest approval step.
 * setupHeaderLayout inflates the header and caches its views, and setFee fills them only when the
 * header already exists. setFeeTypeNames may arrive before or after the fee, because
 * refreshFeeType runs from both and waits until the names, the fee and the type view are all
 * present. The customer text opens CustomerPermissionActivity, and the approval row opens the
 * approval detail when the fee has an approval id.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.CustomerPermissionActivity;
import com.xm258.crm2.sale.model.bean.FeeBean;
import com.xm258.crm2.sale.utils.SaleUtils;
import com.xm258.crm2.sale.utils.StatusTagUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.oa.model.bean.ApprovalInfoBean;
import com.xm258.workspace.oa.model.bean.ApprovalStatusENum;

import java.util.HashMap;

public class FeeDetailFragment extends CRMFormTypeFragment {
    /**
     * Fee type names keyed by the type id as text; the lookup key is
     * String.valueOf(fee.getFee_type()).
     */
    private HashMap<String, String> feeTypeNames;
    /**
     * Stored even when the header is not ready, so a later refreshFeeType can still use it.
     */
    private FeeBean fee;


    /**
     * Null until setupHeaderLayout runs; setFee uses it to decide whether there are views to fill.
     */
    private View headView;

    private TextView numberText;
    private TextView creatorText;
    private TextView moneyText;
    private TextView typeText;
    private TextView ownerText;
    private TextView customerText;
    private TextView approvalText;
    private RelativeLayout approvalLayout;
    private LinearLayout statusTagLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void setupHeaderLayout(LinearLayout headerLayout) {
        super.setupHeaderLayout(headerLayout);
        // With attachToRoot true, inflate returns headerLayout itself; the lookups below still
        // work because the new views are its children.
        headView = getActivity().getLayoutInflater().inflate(R.layout.view_crm_fee_detail_head, headerLayout, true);
        numberText = (TextView) headView.findViewById(R.id.fee_tv_number);
        creatorText = (TextView) headView.findViewById(R.id.fee_tv_creator);
        moneyText = (TextView) headView.findViewById(R.id.fee_tv_money);
        typeText = (TextView) headView.findViewById(R.id.fee_tv_type);
        ownerText = (TextView) headView.findViewById(R.id.fee_tv_owner);
        customerText = (TextView) headView.findViewById(R.id.fee_tv_customer);
        approvalLayout = (RelativeLayout) headView.findViewById(R.id.layout_approval_process);
        approvalText = (TextView) headView.findViewById(R.id.tv_approval_process);
        statusTagLayout = (LinearLayout) headView.findViewById(R.id.fee_layout_status_tag);
    }

    public void setFee(FeeBean fee) {
        this.fee = fee;

        // Before the header exists, the fee is only stored and nothing is drawn, so setFee must be
        // called again after setupHeaderLayout to show it.
        if (this.fee == null || headView == null) {
            return;
        }

        refreshFeeType();

        numberText.setText(this.fee.getFee_number());
        // The uids are parsed with Long.valueOf, and an unknown user gives an empty name instead
        // of null text.
        DBUserInfo creator = SaleUtils.getUserDataManager2().getUserInfo(Long.valueOf(this.fee.getCreate_uid()));
        DBUserInfo owner = SaleUtils.getUserDataManager2().getUserInfo(Long.valueOf(this.fee.getOwner_uid()));
        creatorText.setText((creator != null ? creator.getUsername() : "") + " "
                + TimeUtils2.formatPickerTime(Long.valueOf(this.fee.getInsert_time()), "yyyy.MM.dd") + " 创建");
        moneyText.setText(CommonUtils.trimTrailingZeros(this.fee.getFee_money()));
        ownerText.setText(owner != null ? owner.getUsername() : "");
        // The color is applied only while attached, because the resources come from the activity.
        if(getActivity() != null){
            customerText.setTextColor(getActivity().getResources().getColor(R.color.blue_light));
        }
        if (this.fee.getCustomer_info() != null) {
            customerText.setText(this.fee.getCustomer_info().getName());
        }
        //审批状态
        StatusTagUtils.showStatusTag(SaleUtils.buildTagIcons(this.fee.getApprove_status()), statusTagLayout);


        //设置客户点击
        customerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the fee field at click time, so it uses the latest fee passed to setFee.
                CustomerPermissionActivity.start(getContext(), fee.getCustomer_id(), getPermissionType());
            }
        });
        // An approve id of 0 shows the fixed text and adds no click listener; any other id loads
        // the latest step asynchronously and makes the row open the approval detail.
        if (this.fee.getApprove_id() == 0) {
            approvalText.setText("暂无审批");
        } else {
            loadApprovalInfo(this.fee.getApprove_id());
            approvalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ApprovalDetailActivity.class);
                    // Tells the detail screen which approval to show and to hide its head and
                    // bottom views.
                    intent.putExtra("childid", fee.getApprove_id());
                    intent.putExtra("isHideHeadView", true);
                    intent.putExtra("isHideBottomView", true);
                    intent.putExtra("sourceType", 0);
                    startActivity(intent);
                }
            });
        }
    }

    public void setFeeTypeNames(HashMap<String, String> feeTypeNames) {
        this.feeTypeNames = feeTypeNames;
        refreshFeeType();
    }

    private void refreshFeeType() {
        if (feeTypeNames == null || fee == null || typeText == null) {
            return;
        }
        typeText.setText(feeTypeNames.get(String.valueOf(fee.getFee_type())));
    }

    protected void loadApprovalInfo(long approvalId) {
        // The callback writes approvalText when the result arrives; on failure the message is
        // shown as a toast and the text stays as it was.
        ApprovalManager.getInstance().getDataManager().getLastApprovalUserInfo(approvalId, null, new DataCallback<ApprovalInfoBean>() {
            @Override
            public void onSuccess(ApprovalInfoBean info) {
                String memberName = UserManager.getInstance().getUserDataManager().getMemberName(info.getUid());
                // The numeric status is turned into text because statusOf looks up by string.
                String statusName = ApprovalStatusENum.statusOf(info.getStatus() + "").getName();
                approvalText.setText(memberName + " " + statusName);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

}
