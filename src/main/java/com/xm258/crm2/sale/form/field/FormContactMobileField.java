/*
 * Multi-entry form field for contact mobile numbers. It converts between the list the form edits
 * and a JSON string. netEffectiveValue turns an ArrayList into a JSON string of its effective
 * entries, or into null when none remain. formEffectiveValue, which getFormValue also uses, parses
 * such a string back into a list. Validation errors are shown per entry, keyed by identifier and
 * number.
 */
package com.xm258.crm2.sale.form.field;

import com.xm258.core.utils.JSONUtils;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.form.itemview.FormContactMobileFieldView;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.field.FormMultiField;
import com.xm258.form.view.itemView.FormBaseMultiFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人手机号字段
 */

public class FormContactMobileField extends FormMultiField {
    public static Class fieldViewClass() {
        return FormContactMobileFieldView.class;
    }

    public FormContactMobileField(FormFragment formFragment) {
        super(formFragment);
    }

    /**
     * Only an ArrayList is converted. Other List types and strings pass through unchanged.
     */
    public static Object netEffectiveValue(Object value) {
        if (value instanceof ArrayList) {
            List<String> stringList = effectiveValueList((List) value);
            value = ListUtils.isEmpty(stringList) ? null : JSONUtils.toJson(stringList);
        }
        return value;
    }

    /**
     * Non-string values, including lists that are already parsed, pass through unchanged.
     */
    public static Object formEffectiveValue(Object value) {
        if (value instanceof String) {
            List<String> resultList = CommonUtils.parseStringList((String) value);
            value = resultList;
        }
        return value;
    }

    @Override
    protected Object getFormValue(Object value) {
        return formEffectiveValue(value);
    }

    @Override
    public void setupErrorStringForView(BaseFormFieldView oldHolderView) {
        String identifier = oldHolderView.mIdentifier;
        // getFormValue turns a stored JSON string into a list, so the cast holds for both stored
        // forms.
        List<String> strings = (List<String>) getFormValue(mFormFragment.valueForIdentifier(identifier));
        // With no effective entries, the field-level error from the superclass is shown and row
        // errors are cleared. Otherwise each row gets its own tag. Example: identifier m with
        // entries a and b gives tags m_a and m_b at indices 0 and 1.
        if (strings == null || effectiveValueList(strings).size() <= 0) {
            super.setupErrorStringForView(oldHolderView);
            FormBaseMultiFieldView holderView = (FormBaseMultiFieldView) oldHolderView;
            holderView.clearAllErrorStrings();
        } else {
            for (int i = 0; i < strings.size(); i++) {
                String string = strings.get(i);
                String errorTag = identifier + "_" + string;
                setupErrorStringForView(oldHolderView, errorTag, i);
            }
            // Row errors take the place of the field-level message, so that message is cleared.
            oldHolderView.setErrorString(null);
        }
    }
}
