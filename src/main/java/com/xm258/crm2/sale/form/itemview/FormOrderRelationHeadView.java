/*
 * Header view for an order-related form. It inflates its layout into itself and binds a count, a
 * status tag area, the creator name and the creation time. It also binds an approval key, an
 * approval process text and their container. Getters hand each view to the owning form, which
 * fills them in.
 */
package com.xm258.crm2.sale.form.itemview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemHeaderFooterView.FormHeaderView;

public class FormOrderRelationHeadView extends FormHeaderView {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.layout_status_tag)
    LinearLayout layoutStatusTag;
    @BindView(R.id.tv_creator_name)
    TextView tvCreatorName;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_approval_key)
    TextView tvApprovalKey;
    @BindView(R.id.tv_approval_process)
    TextView tvApprovalProcess;
    @BindView(R.id.layout_approval_process)
    RelativeLayout layoutApprovalProcess;

    public FormOrderRelationHeadView(Activity context, FormFragment fragment) {
        super(context, fragment);

        // The layout is attached to this view, and ButterKnife.bind below relies on it being
        // inflated first.
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.view_crm2_order_relation_head_view, this, true);

        ButterKnife.bind(this);
    }

    public TextView getTvCount() {
        return tvCount;
    }

    public LinearLayout getLayoutStatusTag() {
        return layoutStatusTag;
    }

    public TextView getTvCreatorName() {
        return tvCreatorName;
    }

    public TextView getTvCreateTime() {
        return tvCreateTime;
    }

    public TextView getTvApprovalKey() {
        return tvApprovalKey;
    }

    public TextView getTvApprovalProcess() {
        return tvApprovalProcess;
    }

    public RelativeLayout getLayoutApprovalProcess() {
        return layoutApprovalProcess;
    }
}
