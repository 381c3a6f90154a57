/*
 * Customer name field that checks each saved name against existing customers and offers to copy a
 * matching customer into the form. saveValueForView sends the name to
 * CustomerDataManager.checkCustomerCopy. A non-zero customer id in the reply reveals an icon and
 * makes the row clickable. The click leads to a confirmation dialog and then to
 * requestCustomerIdForCopy, which fetches that customer and fills the form with its values. When
 * needCheckCopy is false, the row is masked, its text is not editable and no check runs.
 */
package com.xm258.crm2.sale.form.field;

import android.view.View;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.d.c;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.crm2.sale.controller.ui.fragment.CRMDistinctFormTypeFragment;
import com.xm258.crm2.sale.controller.ui.fragment.CRMFormTypeFragment;
import com.xm258.crm2.sale.form.itemview.FormCopyCustomerView;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.model.bean.Customer;
import com.xm258.crm2.sale.model.bean.CustomerIdBean;
import com.xm258.crm2.sale.model.db.bean.DBCustomer;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.FormEditTextField;
import com.xm258.form.view.itemView.FormEditTextFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.DialogUtils2;
import com.xm258.foundation.utils.ToastUtils;

import java.util.Map;

/**
 * 复制客户字段
 */

public class FormCopyCustomerField extends FormEditTextField {
    public FormCopyCustomerField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormCopyCustomerView.class;
    }

    /**
     * True only when the form holds no value under the identifier queried here. This flag gates
     * both the masking and the name check.
     */
    private Boolean needCheckCopy() {
        Object obj = mFormFragment.valueForIdentifier("");
        if (obj == null) {
            return true;
        }
        return false;
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel field) {
        // The base setup runs first, so the mask and focus changes below override whatever it set.
        super.setupHolderViewForFieldModel(holderView, field);
        holderView.setupDisclosureIndicatorHidden(true);
        // With checking off, the mask covers the row and the edit text loses focus and is
        // disabled, so the name cannot be changed.
        if (!needCheckCopy()) {
            holderView.mMaskView.setVisibility(View.VISIBLE);
            ((FormEditTextFieldView) holderView).mEditText.clearFocus();
            ((FormEditTextFieldView) holderView).mEditText.setFocusable(false);
            ((FormEditTextFieldView) holderView).mEditText.setEnabled(false);
        } else {
            holderView.mMaskView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void saveValueForView(Object value, BaseFormFieldView viewHolder) {
        // The value is stored first, so the comparison in the callback reads what was just saved.
        super.saveValueForView(value, viewHolder);
        if (!needCheckCopy()) {
            return;
        }
        ((FormCopyCustomerView) viewHolder).mRightIcon.setVisibility(View.GONE);
        // Only string values on a CRMFormTypeFragment are checked, and the fragment's permission
        // type is sent along with the name.
        if (value instanceof String && mFormFragment instanceof CRMFormTypeFragment) {
            int permissionType = ((CRMFormTypeFragment) mFormFragment).getPermissionType();
            final String name = (String) value;
            CustomerDataManager.getInstance().checkCustomerCopy(permissionType, name, new DMListener<CustomerIdBean>() {
                @Override
                public void onFinish(final CustomerIdBean data) {
                    // A null or zero customer id means no match, so the icon stays hidden.
                    if (data.getCustomer_id() != null && data.getCustomer_id().longValue() != 0) {
                        Object value = mFormFragment.valueForIdentifier(viewHolder.mIdentifier);
                        // The reply may arrive after further edits. The icon and click action
                        // appear only if the field still holds the exact name that was checked.
                        if (value != null && value.equals(name)) {
                            ((FormCopyCustomerView) viewHolder).mRightIcon.setVisibility(View.VISIBLE);
                            //显示
                            viewHolder.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    checkCopyCustomerId(data.getCustomer_id(), viewHolder.mIdentifier);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    private void checkCopyCustomerId(final Long customerId, final String identifier) {
        // The dialog's first button has no listener. The second dismisses the dialog and starts
        // the copy.
        final c dialog = DialogUtils2.createTipDialog(mFormFragment.getActivity(), "");
        dialog.btnText(new String[]{"", ""});
        dialog.setOnBtnClickL(new OnBtnClickL[]{
                null,
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        requestCustomerIdForCopy(customerId, identifier);
                    }
                }});
    }

    private void requestCustomerIdForCopy(Long customerId, final String identifier) {
        CustomerDataManager.getInstance().getSystemCustomer(customerId, new DMListener<Customer>() {
            @Override
            public void onFinish(Customer list) {
                // A CRMDistinctFormTypeFragment is told to skip this field's identifier before the
                // form is refilled.
                if (mFormFragment instanceof CRMDistinctFormTypeFragment) {
                    ((CRMDistinctFormTypeFragment) mFormFragment).skipIdentifier(identifier);
                }
                DBCustomer customer = list.transferToDBCustomer();
                Map resultMap = customer.toFormFieldModelMap();
                // The customer's id is added to the converted map only when it is present.
                if (customer.getId() != null) {
                    resultMap.put("", customer.getId());
                }
                // Writes the copied customer's values into the form as its defaults.
                mFormFragment.setupDefaultValues(resultMap);
            }

            @Override
            public void onError(String error) {
                // On failure the error text is shown and the form is left as it was.
                ToastUtils.show(error);
            }
        });
    }
}
