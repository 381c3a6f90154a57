/*
 * Shows a single follow-up record of a business opportunity, using the parent's detail flow with a
 * BizChanceDetailActiveLoader. It adds a delete action when the caller marks the user as owner or
 * when the user holds the delete permission. Confirming the dialog sends a
 * BizChanceDeleteActivityRequest and closes the screen on success.
 */
package com.xm258.crm2.sale.controller.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.R;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.model.loader.BizChanceDetailActiveLoader;
import com.xm258.crm2.sale.model.loader.CRMDetailActiveLoader;
import com.xm258.crm2.sale.model.request.bizchance.BizChanceDeleteActivityRequest;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.utils.CommonUtils;

/**
 *
 * ** BIZ CHANCE **
 *
 * 商机跟进记录具体
 */

public class BizChanceActiveDetailActivity extends CRMActiveDetailActivity {

    /**
     * The business id shares its extra key with readExtras, and isOwner decides whether the delete
     * action appears.
     */
    public static void start(Context from, long activeId, long businessId, boolean isOwner) {
        Intent intent = new Intent(from, BizChanceActiveDetailActivity.class);
        intent.putExtra(activeIdKey, activeId);
        intent.putExtra("", businessId);
        intent.putExtra("IS_OWNER", isOwner);
        from.startActivity(intent);
    }

    /**
     * the business id
     */
    private long businessId;

    /**
     * means the current user is the owner of this active
     */
    private boolean isOwner;

    @Override
    protected void readExtras() {
        super.readExtras();

        // Missing extras give a business id of -1 and an owner flag of false, leaving deletion to
        // the permission check alone.
        businessId = getIntent().getLongExtra("", -1L);
        isOwner = getIntent().getBooleanExtra("IS_OWNER", false);
    }

    @Override
    protected void setupToolbar() {
        setTitle("");
        // The delete action is added once here; without ownership or permission, the toolbar has
        // no right item.
        if (isOwner || hasDeletePermission()) {
            addRightItemText("", deleteClickListener);
        }

    }

    protected View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int res = R.string.delete_biz_chance_relation;
            c dialog = CommonUtils.showTipDialog(BizChanceActiveDetailActivity.this, getString(res));
            dialog.a(false);
            dialog.c(Gravity.CENTER);
            dialog.btnText(new String[]{"取消", "确定"});
            // The first button only closes the dialog; the second closes it and then starts the
            // delete request.
            dialog.setOnBtnClickL(new OnBtnClickL[]{dialog::dismiss, () -> {
                dialog.dismiss();
                deleteActivity();
            }});

        }
    };

    @Override
    protected CRMDetailActiveLoader createLoader() {
        return new BizChanceDetailActiveLoader();
    }

    // 是否有删除的权限
    @Override
    protected boolean hasDeletePermission() {
        // True only when the permission lookup for this fixed operation id equals the allow value;
        // any other result hides deletion from non-owners.
        return (PermissionDataManager.getInstance().hasOperationPermissionForId(7256L) == PermissionDataManager.sPermissionAllow.intValue());
    }

    protected void deleteActivity() {
        BizChanceDeleteActivityRequest request = new BizChanceDeleteActivityRequest();
        request.business_id = businessId;
        // activeId comes from the parent's extras, so readExtras must have run before a delete is
        // sent.
        request.id = activeId;

        showLoading();
        BizChanceDataManager.getInstance().deleteBizChanceActivity(request, new DataCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                dismissLoading();
                ToastUtils.show("");
                finish();
            }

            @Override
            public void onFail(String errorMessage) {
                super.onFail(errorMessage);
                dismissLoading();
                ToastUtils.show(errorMessage);
            }
        });
    }
}
