/*
 * Creates new purchase orders or purchase return orders on the tabbed form of
 * DRPCreateFormBaseActivity. formType selects the kind, set from operation permissions at start
 * and changed by the tabs. PurchaseFormHelper resets the form for the current type and submits it.
 * The "keep" action closes the screen on success, while "keep and add" resets the form for another
 * entry.
 */
package com.xm258.drp.controller.ui.activity.purchase;

import android.view.View;

import com.xm258.drp.controller.ui.activity.DRPCreateFormBaseActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;

public class DRPPurchaseReturnActivity extends DRPCreateFormBaseActivity {

    private PurchaseFormHelper submitter;

    // 1 = purchase form, 2 = purchase return form
    private int formType = 1;

    @Override
    public void initData() {
        super.initData();
        // Created in initData, because initView's refreshForm already uses it.
        submitter = new PurchaseFormHelper();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("");

        // Permission 7127 allowed starts on the purchase form. The tabs stay visible only if 7128
        // is also allowed; otherwise they are hidden and the title becomes "进货". Without 7127 only
        // the return form is offered.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7127L)
                == PermissionDataManager.sPermissionAllow) {
            formType = 1;

            if (PermissionDataManager.getInstance().hasOperationPermissionForId(7128L)
                    != PermissionDataManager.sPermissionAllow) {
                radioGroup.setVisibility(View.GONE);

                setTitle("进货");
            }
        } else {
            radioGroup.setVisibility(View.GONE);

            setTitle("退货");
            formType = 2;
        }

        drp_baseView.setEditable(true);

        refreshForm();
    }

    @Override
    public void onKeepClick(View v) {
        showLoading();
        // The helper reports the outcome as an Object that is cast to boolean, and onKeepFinished
        // then hides the loading overlay.
        submitter.submit(drp_baseView, formType, success -> onKeepFinished((boolean) success));
    }

    @Override
    public void onKeepAddClick(View v) {
        submitter.submit(drp_baseView, formType, success -> onKeepAddFinished((boolean) success));
    }

    /**
     * On failure the screen stays open with the entered data, and only the overlay is removed.
     */
    private void onKeepFinished(boolean success) {
        dismissLoading();
        if (success) {
            ToastUtils.show("添加成功");
            finish();
        }
    }

    /**
     * On success the form is reset for the same type, so another order can be entered without
     * leaving.
     */
    private void onKeepAddFinished(boolean success) {
        dismissLoading();
        if (success) {
            ToastUtils.show("添加成功");
            refreshForm();
        }
    }

    @Override
    public void onLeftTabSelected() {
        formType = 1;
        refreshForm();
    }

    @Override
    public void onRightTabSelected() {
        formType = 2;
        refreshForm();
    }

    @Override
    public String getLeftTabTitle() {
        return "进货";
    }

    @Override
    public String getRightTabTitle() {
        return "退货";
    }

    /**
     * Rebuilds the form for the current formType, so switching tabs discards what was entered.
     */
    private void refreshForm() {
        submitter.initForm(drp_baseView, formType);
    }
}
