/*
 * Holds a multi-mobile field whose validation checks only that each number is 11 characters long.
 * With more than one non-empty number, each bad number gets its own error in the fragment under
 * field name + "_" + number and is shown on its row. With one number, a single field-level message
 * is returned instead. setupErrorStringForView switches between those two displays on the same
 * count.
 */
package com.xm258.form.view.field;

import android.text.TextUtils;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormBaseMultiFieldView;
import com.xm258.form.view.itemView.FormMultiMobileFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 多手机号
 */
public class FormMultiMobileField extends FormMultiField {

    public FormMultiMobileField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormMultiMobileFieldView.class;
    }

    @Override
    public void setupErrorStringForView(BaseFormFieldView holderView) {
        // 多个号码时逐条显示错误，否则沿用父类的错误提示
        String identifier = holderView.mIdentifier;
        Object formRawValue = mFormFragment.valueForIdentifier(identifier);
        List<String> valueList = (List<String>) getFormValue(formRawValue);
        // With more than one non-empty number, errors show per row and the field-level message is
        // cleared. The loop walks every value, empty ones included, so index i matches the view's
        // row order.
        if (valueList != null && effectiveValueList(valueList).size() > 1) {
            for (int i = 0; i < valueList.size(); i++) {
                String itemIdentifier = identifier + "_" + valueList.get(i);
                setupErrorStringForView(holderView, itemIdentifier, i);
            }
            holderView.setErrorString(null);
        } else {
            // For zero or one number, the parent shows the field-level error and all row errors
            // are cleared.
            super.setupErrorStringForView(holderView);
            FormBaseMultiFieldView multiFieldViewHolder = (FormBaseMultiFieldView) holderView;
            multiFieldViewHolder.clearAllErrorStrings();
        }
    }

    /**
     * A string value is split first. Several numbers register per-item errors and return "", while
     * a single number is checked here. For example, "12345" gets "号码格式有误" and an 11-character
     * number gets "".
     */
    public String checkErrorModelForValues(FormFieldModel formFieldModel, Map<String, Object> values) {
        Object inputValue = values.get(formFieldModel.mFieldName);
        String errorValue = "";
        if (inputValue instanceof String) {
            String stringValue = (String) inputValue;
            List<String> phones = CommonUtils.splitToList(stringValue);
            if (phones.size() > 1) {
                setErrorList(formFieldModel, phones);
            } else if (!TextUtils.isEmpty(stringValue) && stringValue.length() != 11) {
                errorValue = "号码格式有误";
            }
        } else if (inputValue instanceof ArrayList) {
            ArrayList<String> listValue = (ArrayList) inputValue;
            if (effectiveValueList(listValue).size() > 1) {
                setErrorList(formFieldModel, listValue);
            } else {
                // Any non-empty item whose length is not 11 sets the message. Empty items are
                // ignored.
                for (String itemStr : listValue) {
                    if (!TextUtils.isEmpty(itemStr) && itemStr.length() != 11) {
                        errorValue = "号码格式有误";
                    }
                }
            }
        }

        return errorValue;
    }

    /**
     * Registers a one-message error list for each item whose length is not 11, under the key that
     * removeInvalidError and setupErrorStringForView look up.
     */
    private void setErrorList(FormFieldModel formFieldModel, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            String itemStr = list.get(i);
            if (itemStr.length() != 11) {
                String itemIdentifier = formFieldModel.mFieldName + "_" + itemStr;
                List<String> tempList = new ArrayList<String>();
                tempList.add("号码格式有误");
                mFormFragment.addErrorWithIdentifier(tempList, itemIdentifier);
            }
        }
    }
}
