/*
 * Maps a track entry's module identifier to a list icon and opens the matching detail screen. Both
 * methods match the name exactly and case-sensitively. Unknown names fall back to a default icon
 * or to a toast.
 */
package com.xm258.workspace.track.utils;

import android.content.Context;
import android.text.TextUtils;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.NormalCustomerDetailActivity;
import com.xm258.crm2.service.controller.activity.ServiceNormalCustomerDetailActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.controller.activity.ApprovalDetailActivity;
import com.xm258.workspace.task.controller.activity.TaskDetailActivity;
import com.xm258.workspace.track.model.http.response.TrackOutDetailModel;

public class TrackModuleUtils {


    /**
     * 获取模块列表图标
     * @param moduleName
     * @return
     */
    public static int getModuleIcon(String moduleName) {
        // Default icon for any name that does not match; "report" maps to this same drawable. A
        // null moduleName throws NullPointerException at the first equals.
        int iconId = R.drawable.write_report_2;
        if (moduleName.equals("approve")) {
            iconId = R.drawable.approval_2;
        } else if (moduleName.equals("task")) {
            iconId = R.drawable.task_waiting_2;
        } else if (moduleName.equals("im")) {
            iconId = R.drawable.talk;
        } else if (moduleName.equals("team")) {
            iconId = R.drawable.data_2;
        } else if (moduleName.equals("report")) {
            iconId = R.drawable.write_report_2;
        } else if (moduleName.equals("crm_sale_customer")) {
            iconId = R.drawable.crm_2;
        } else if (moduleName.equals("mail")) {
            iconId = R.drawable.email_no_2;
        }
        return iconId;
    }

    /**
     * 跳转模块详情
     * @param context
     * @param detailModel
     */
    public static void openModuleDetail(Context context, TrackOutDetailModel.OutTrackItem detailModel) {
        // A null item or an empty module name returns without opening anything.
        if (detailModel == null || TextUtils.isEmpty(detailModel.getModule())) {
            return;
        }
        String moduleName = detailModel.getModule();
        if (moduleName.equals("approve")) {
            // The item id is a string parsed as a long, so a null or non-numeric id throws
            // NumberFormatException in every branch.
            ApprovalDetailActivity.launch(context, Long.parseLong(detailModel.getId()));
        } else if (moduleName.equals("task")) {
            TaskDetailActivity.launch(context, Long.parseLong(detailModel.getId()));
        } else if (moduleName.equals("crm_sale_customer")) {
            NormalCustomerDetailActivity.launch(context, Long.parseLong(detailModel.getId()));
        } else if (moduleName.equals("crm_service_customer")){
            ServiceNormalCustomerDetailActivity.launch2(context, Long.parseLong(detailModel.getId()));
        } else {
            // Names such as im, team, report or mail have icons above but no detail screen, so
            // they reach this toast ("details not yet supported").
            ToastUtils.show("暂不支持详情");
        }
    }
}
