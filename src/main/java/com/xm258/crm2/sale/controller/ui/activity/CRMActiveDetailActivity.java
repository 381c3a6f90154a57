/*
 * Shows the detail of one activity record in the multi-form screen and lets the user delete it,
 * asking for a reason when the recycle rule requires one. The record id and an optional permission
 * flag come from intent extras. readExtras runs before super.onCreate, so both values are already
 * set when createFragment copies them onto a new CRMDetailActiveLoader. The delete menu item
 * starts a rule lookup. The reason is then either picked in DispatchReasonActivity and returned
 * through onActivityResult, or a confirmation dialog submits a blank reason. submitReason performs
 * the deletion and closes the screen on success.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.common.activity.other.formMulitDetail.FormMultipleActivity;
import com.xm258.common.activity.other.formMulitDetail.FormMultipleFragment;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.manager.dataManager.ActiveManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.model.bean.RecycleRuleType;
import com.xm258.crm2.sale.model.loader.CRMDetailActiveLoader;
import com.xm258.crm2.sale.utils.SaleTabUtils;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CRMActiveDetailActivity extends FormMultipleActivity {
    /**
     * These are the intent extra keys used by both start methods and by readExtras.
     */
    public static String activeIdKey = "ACTIVE_ID";
    public static String permissionKey = "Has_Permission";

    protected long activeId;
    protected CRMDetailActiveLoader loader;
    /**
     * Defaults to true, and readExtras keeps true when the extra is absent, so start grants
     * permission unless startWithPermission passes false.
     */
    protected boolean permissionGranted = true;

    public static void start(Context context, long activeId) {
        Intent intent = new Intent(context, CRMActiveDetailActivity.class);
        intent.putExtra(activeIdKey, activeId);
        context.startActivity(intent);
    }

    public static void startWithPermission(Context context, long activeId, boolean hasPermission) {
        Intent intent = new Intent(context, CRMActiveDetailActivity.class);
        intent.putExtra(activeIdKey, activeId);
        intent.putExtra(permissionKey, hasPermission);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        readExtras();
        super.onCreate(savedInstanceState);
        setupToolbar();
    }

    @Override
    protected FormMultipleFragment createFragment() {
        FormMultipleFragment fragment = super.createFragment();
        // createLoader lets subclasses supply their own loader. The field keeps it because
        // submitReason later reads its customer id.
        loader = createLoader();
        loader.mFollowId = activeId;
        loader.hasPermission = permissionGranted;
        // A permission failure reported by the loader only shows a toast; the screen stays open.
        loader.setPermissionListener(new CRMDetailActiveLoader.NoPermissionListener() {
            @Override
            public void noPermission(String msg) {
                ToastUtils.show(msg);
            }
        });
        fragment.loader = loader;
        return fragment;
    }


    protected CRMDetailActiveLoader createLoader() {
        return new CRMDetailActiveLoader();
    }

    protected void setupToolbar() {
        setTitle("");
        // The delete item is added only when both the intent flag and the operation permission
        // allow it.
        if (permissionGranted && hasDeletePermission()) {
            addRightItemText("", rightMenuClickListener);
        }
    }

    /**
     * Only ever adds the item; passing false does not remove one that is already shown.
     */
    public void updateRightMenu(boolean canUse){
        if (canUse){
            addRightItemText("", rightMenuClickListener);
        }
    }

    protected View.OnClickListener rightMenuClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            RecycleManager.getInstance().findRuleType(3, new DMListener() {
                @Override
                public void onFinish(Object object) {
                    RecycleRuleType ruleType = (RecycleRuleType) object;
                    showRuleReasons(ruleType);
                }

                private void showRuleReasons(RecycleRuleType ruleType) {
                    // When no rule is found, the delete is submitted at once, without
                    // confirmation, using a single space as the reason.
                    if (ruleType == null) {
                        submitReason(" ");
                        return;
                    }
                    // When reasons are required, their texts are joined and passed to the picker
                    // with request code 0, which onActivityResult handles.
                    if (ruleType.is_reason) {
                        List<RecycleRuleType.RuleReason> ruleReasons = ruleType.rule_reason;
                        List<String> reasons = new ArrayList<>();
                        // Copies only the reason text of each rule entry, keeping the rule's
                        // order.
                        for (RecycleRuleType.RuleReason ruleReason : ruleReasons) {
                            reasons.add(ruleReason.reason);
                        }
                        DispatchReasonActivity.startForResult(CRMActiveDetailActivity.this, 0, "", SaleTabUtils.joinList(reasons));
                    } else {
                        c dialog = CommonUtils.showTipDialog(CRMActiveDetailActivity.this, getString(R.string.text_delete_sure));
                        dialog.a(false);
                        dialog.btnText(new String[]{"取消", "确定"});
                        // The first button only dismisses. The second dismisses and then submits a
                        // single-space reason.
                        dialog.setOnBtnClickL(new OnBtnClickL[]{dialog::dismiss, () -> {
                            dialog.dismiss();
                            submitReason(" ");
                        }});
                    }
                }
            });
        }
    };

    protected void readExtras() {
        activeId = getIntent().getLongExtra(activeIdKey, -1);
        permissionGranted = getIntent().getBooleanExtra(permissionKey, true);
    }


    protected boolean hasDeletePermission() {
        return PermissionDataManager.getInstance().hasOperationPermissionForId(7065L) == PermissionDataManager.sPermissionAllow;
    }

    protected void submitReason(String reason) {
        showLoading();
        // Relies on the loader having filled in mCustomerId by the time the user deletes; the
        // record id is sent as a string.
        ActiveManager.getInstance().deleteActive(loader.mCustomerId, String.valueOf(activeId), reason, new DataCallback() {
            @Override
            public void onSuccess(Object object) {
                dismissLoading();
                ToastUtils.show(R.string.text_execute_success);
                // The screen closes only on success; on failure it stays open with the message
                // shown.
                finish();
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                dismissLoading();
                ToastUtils.show(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and empty reasons are all ignored, so backing out of the
        // picker leaves the record untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String reason = data.getStringExtra("return_value");
            if (TextUtils.isEmpty(reason)) {
                return;
            }
            switch (requestCode) {
                case 0:
                    submitReason(reason);
                    break;
                default:
                    break;
            }
        }
    }
}
