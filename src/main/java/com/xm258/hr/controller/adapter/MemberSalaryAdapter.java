/*
 * Binds SalaryDetail rows into item_hr_salary_bill, showing the member name, an optional coloured
 * status label and up to two action buttons. Which buttons appear, and their text, depends on the
 * status from WagesItemEnum and on permission ids checked through HrUtils. Clicks are forwarded to
 * an optional OnItemSalaryOperateListener. The right-hand button chooses its callback by comparing
 * its current text with the label constants, so the text set during binding also decides which
 * action runs.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.hr.constant.WagesItemEnum;
import com.xm258.hr.model.bean.SalaryDetail;
import com.xm258.hr.utils.HrUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 出来那工资条详情 成员的适配器
 */
public class MemberSalaryAdapter extends CommonAdapter {

    /**
     * These four labels also act as routing keys: the right button's click handler compares its
     * text against them.
     */
    private final String labelFirst = "重发";
    private final String labelSecond = "发送";
    private final String labelThird = "提醒";
    private final String labelFourth = "撤回";
    /**
     * When false, the status label is hidden for every row.
     */
    private boolean showStatus = false;

    /**
     * Optional; while it is null, button clicks do nothing.
     */
    private OnItemSalaryOperateListener listener;

    public MemberSalaryAdapter(Context context, List<SalaryDetail> datas, boolean showStatus) {
        super(context, R.layout.item_hr_salary_bill, datas);
        this.showStatus = showStatus;
    }

    public void setListener(OnItemSalaryOperateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindSalary(holder, (SalaryDetail) o, position);
    }


    protected void bindSalary(final ViewHolder holder, final SalaryDetail salary, int position) {
        TextView usernameView = (TextView) holder.getView(R.id.tv_wages_to_username);
        TextView statusView = (TextView) holder.getView(R.id.tv_wages_to_status);
        // The left button is used only for revoke.
        TextView tv_wages_operation = (TextView) holder.getView(R.id.tv_right_menu1);
        // The right button's meaning changes with its text: send, resend or remind.
        final TextView labelView = (TextView) holder.getView(R.id.tv_right_menu2);

        usernameView.setText(salary.getUsername());

        if (showStatus) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(WagesItemEnum.getNameWithStatus(salary.getStatus()));
            // The text colour is a colour resource id that WagesItemEnum derives from the status.
            statusView.setTextColor(mContext.getResources().getColor(WagesItemEnum.getBgWithStatus(salary.getStatus())));
        } else {
            statusView.setVisibility(View.GONE);
        }

        switch (WagesItemEnum.getWagesEnum(salary.getStatus())) {
            case UN_SEND:
                // When uid is 0, both buttons are hidden.
                if (salary.getUid() != 0) {
                    tv_wages_operation.setVisibility(View.GONE);
                    // Sending needs permission 7016; without it the row has no visible action.
                    labelView.setVisibility(HrUtils.hasPermissionForId(7016L) ? View.VISIBLE : View.GONE);
                    labelView.setText(labelSecond);
                } else {
                    tv_wages_operation.setVisibility(View.GONE);
                    labelView.setVisibility(View.GONE);
                }
                break;
            case SEND_ERROR:
                tv_wages_operation.setVisibility(View.GONE);
                labelView.setVisibility(HrUtils.hasPermissionForId(7016L) ? View.VISIBLE : View.GONE);
                // This literal equals labelFirst, so a click on it routes to onResend.
                labelView.setText("重发");

                break;
            // Rows that are sending or already confirmed show no actions.
            case SENDING:
            case CONFIRMED:
                tv_wages_operation.setVisibility(View.GONE);
                labelView.setVisibility(View.GONE);
                break;
            case UNCONFIRMED:
                // Unconfirmed rows can have both buttons: revoke needs permission 7018 and remind
                // needs permission 7235, each checked on its own.
                tv_wages_operation.setVisibility(HrUtils.hasPermissionForId(7018L) ? View.VISIBLE : View.GONE);
                labelView.setVisibility(HrUtils.hasPermissionForId(7235L) ? View.VISIBLE : View.GONE);
                tv_wages_operation.setText(labelFourth);
                labelView.setText(labelThird);
                break;
            // A revoked slip can be sent again with the resend label, under the same permission
            // 7016 as sending.
            case SEND_REVOKE:
                tv_wages_operation.setVisibility(View.GONE);
                labelView.setVisibility(HrUtils.hasPermissionForId(7016L) ? View.VISIBLE : View.GONE);
                labelView.setText(labelFirst);

                break;
        }


        // This button calls onRevoke no matter what its text says; it is made visible only in the
        // UNCONFIRMED case.
        tv_wages_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onRevoke(salary);
            }
        });

        labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing by text: labelThird calls onRemind, while labelFirst or labelSecond both
                // call onResend, so a first send and a resend share one callback.
                String tag = labelView.getText().toString();
                if (tag.equals(labelThird) && listener != null)
                    listener.onRemind(salary);
                if (tag.equals(labelFirst) || tag.equals(labelSecond)) {
                    if (listener != null)
                        listener.onResend(salary);
                }
            }
        });
    }


    /**
     * Implemented by the screen that owns the list, which carries out the chosen action for the
     * given salary row.
     */
    public interface OnItemSalaryOperateListener {
        /**
         * 重发
         *
         * @param salaryDetail 工资详情
         */
        void onResend(SalaryDetail salaryDetail);

        /**
         * 撤回
         *
         * @param salaryDetail 工资详情
         */
        void onRevoke(SalaryDetail salaryDetail);

        /**
         * 提醒
         *
         * @param salaryDetail 工资详情
         */
        void onRemind(SalaryDetail salaryDetail);
    }

}
