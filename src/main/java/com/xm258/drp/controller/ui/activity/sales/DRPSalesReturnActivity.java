/*
 * Form screen for entering either a sale or a return, chosen by saleType: 3 for the left tab and 4
 * for the right one. Permissions 7124 and 7125 decide whether the tab bar shows and which type
 * starts. Each tab switch and each successful save-and-add rebuilds the form through
 * SalesFormController.setupForType. Both save buttons submit the editable DRPBaseView with the
 * current saleType.
 */
package com.xm258.drp.controller.ui.activity.sales;

import android.view.View;

import com.xm258.drp.controller.ui.activity.DRPCreateFormBaseActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;

public class DRPSalesReturnActivity extends DRPCreateFormBaseActivity {
    private SalesFormController presenter;
    private int saleType = 3;

    @Override
    public void initData() {
        super.initData();
        presenter = new SalesFormController(this);
    }

    @Override
    public void initView() {
        super.initView();
        drp_baseView.setEditable(true);
        setTitle("");
        // With 7124 and 7125 both allowed, the tabs stay, the type is 3 and the title is empty.
        // With only 7124, the tabs are hidden and the type is fixed at 3. Without 7124, the tabs
        // are hidden and the type is fixed at 4, whatever 7125 allows.
        if (PermissionDataManager.getInstance().hasOperationPermissionForId(7124L) == PermissionDataManager.sPermissionAllow.intValue()) {
            saleType = 3;
            if (PermissionDataManager.getInstance().hasOperationPermissionForId(7125L) != PermissionDataManager.sPermissionAllow.intValue()) {
                radioGroup.setVisibility(View.GONE);
                setTitle("销售");
            }
        } else {
            radioGroup.setVisibility(View.GONE);
            saleType = 4;
            setTitle("退货");
        }

        loadForm();
    }

    @Override
    public void onLeftTabSelected() {
        saleType = 3;
        loadForm();
    }

    @Override
    public void onRightTabSelected() {
        saleType = 4;
        loadForm();

    }

    @Override
    public String getLeftTabTitle() {
        return "销售";
    }

    @Override
    public String getRightTabTitle() {
        return "退货";
    }

    @Override
    public void onKeepClick(View v) {
        showLoading();
        // The loading shown here is dismissed in onSaveDone on both outcomes. The callback's value
        // is unboxed to boolean.
        presenter.submitForm(drp_baseView, saleType, saved -> onSaveDone((boolean) saved) );

    }

    @Override
    public void onKeepAddClick(View v) {
        showLoading();
        presenter.submitForm(drp_baseView, saleType, saved -> onSaveAddDone((boolean) saved) );
    }

    private void onSaveDone(boolean saved) {
        dismissLoading();
        // A failed save only hides the indicator: no toast is shown, and the form stays open with
        // its input.
        if (saved) {
            ToastUtils.show("添加成功");
            finish();
        }
    }

    private void onSaveAddDone(boolean saved) {
        dismissLoading();
        // Unlike onSaveDone, the screen stays open and the form is rebuilt for the same saleType
        // so another entry can follow.
        if (saved) {
            ToastUtils.show("添加成功");
            loadForm();
        }
    }

    private void loadForm() {
        presenter.setupForType(drp_baseView, saleType);
    }

}
