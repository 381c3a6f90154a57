/*
 * Resolves a bare approval id into the full detail screen: it fetches the approval, works out how
 * the signed-in user relates to it, then opens ApprovalDetailActivity with the detail and finishes
 * itself. The relation is 0 for the applicant, 1 for an approver and 2 for anyone else. A missing
 * or non-positive id, or a failed fetch, simply closes the screen; a failed fetch also shows the
 * error message as a toast.
 */
package com.xm258.workspace.oa.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.utils.ApprovalUtils;

public class ApprovalUnknownDetailActivity extends BasicActivity {
    private long approvalId;

    /**
     * Starts this screen with no transition animation; the cast means context must be an Activity.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, ApprovalUnknownDetailActivity.class);
        intent.putExtra("approvalId", id);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        approvalId = getIntent().getLongExtra("approvalId", 0);
        loadDetail();
    }

    private void loadDetail() {
        showLoading(false);
        if (approvalId > 0) {
            final String currentUserId = ApprovalUtils.getCurrentUserId();
            ApprovalDataManager.getInstance().getApprovalDetail(approvalId,
                    0,
                    new HttpInterface() {
                        @Override
                        public void onSuccess(Object object) {
                            dismissLoading();
                            ApprovalDetailOrCreateBean detail = (ApprovalDetailOrCreateBean) object;
                            //判断登录用户跟审批申请人的关系
                            int sourceType = detail.getUid().equals(currentUserId) ? 0 : 2;
                            //判断是否是审批人
                            for (ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo info : detail.getApprove_info()) {
                                if (info.getUid().equals(currentUserId)) {
                                    sourceType = 1;
                                    break;
                                }
                            }
                            Intent intent = new Intent(ApprovalUnknownDetailActivity.this, ApprovalDetailActivity.class);
                            intent.putExtra(ApprovalDetailOrCreateBean.class.getName(), detail);
                            intent.putExtra("childid", approvalId);
                            // Marks the detail screen as opened from a notification, and this
                            // screen finishes right after starting it.
                            intent.putExtra("is_from_notication", true);
                            intent.putExtra("sourceType", sourceType);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFail(String errmsg) {
                            dismissLoading();
                            finish();
                            ToastUtils.show(errmsg);
                        }
                    });
        } else {
            finish();
        }

    }
}
