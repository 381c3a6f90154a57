/*
 * An editable field for serial numbers, built on the edit-text field. Binding always clears the
 * model's read-only flag, then setupEditView decides how the row behaves. When the setting's
 * is_custom flag is 1 and the current value is empty or at most 5 characters, the user may type a
 * prefix of up to 5 letters or digits. Otherwise the row is disabled and shows a hint saying the
 * number is still to be generated.
 */
package com.xm258.form.view.field;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.xm258.core.utils.JSONUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.bean.FormSerialNumberSettingBean;
import com.xm258.form.view.itemView.FormEditTextFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.regex.Pattern;

public class FormSerialnumberField extends FormEditTextField {

    public FormSerialnumberField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView formFieldView, FormFieldModel fieldModel) {
        // The flag is cleared before the parent setup runs, so the choice between editable and
        // locked is left to setupEditView below.
        fieldModel.mIsReadOnly = false;
        super.setupHolderViewForFieldModel(formFieldView, fieldModel);
    }

    @Override
    protected void setupEditView(BaseFormFieldView formFieldView, FormFieldModel fieldModel) {
        if (TextUtils.isEmpty(fieldModel.mPlaceholder)) {
            // The default prefix placeholder is written into the model itself, so it stays for
            // later binds of the same model.
            fieldModel.mPlaceholder = "编号前缀";
        }
        String value = getValueStringForName(fieldModel.mFieldName);
        FormEditTextFieldView view = (FormEditTextFieldView) formFieldView;
        // The setting JSON is parsed on every bind, and only an is_custom value of exactly 1
        // counts as custom.
        boolean is_custom = JSONUtils.fromJson(fieldModel.setting, FormSerialNumberSettingBean.class).getIs_custom() == 1;
        view.mEditText.setText(value);
        //当必须编号 (is_custom==1) 并且 编号为空或不超过5位时 可编辑前缀
        if (is_custom && (TextUtils.isEmpty(value) || value.length() <= 5) ) {
            view.mIvIcon.setVisibility(View.VISIBLE);
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Each inserted chunk must consist entirely of ASCII letters or digits.
                    // Returning null accepts it unchanged and "" drops the whole chunk, so typing
                    // "A1" is kept while pasting "A-1" is rejected entirely.
                    boolean matches = Pattern.matches("[a-zA-Z0-9]{1,}", source);
                    String re = matches ? null : "";
                    return re;
                }
            };
            // The length filter caps input at 5 characters, matching the "at most 5" check above.
            view.mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5), inputFilter});
            super.setupEditView(formFieldView, fieldModel);
        } else {
            // The locked branch never calls super.setupEditView, so the text is only displayed,
            // with a hint that it is still to be generated.
            formFieldView.setViewActionEnabled(false);
            view.mEditText.setEnabled(formFieldView.mActionEditable);
            view.mEditText.setHint("待生成");
        }
    }

}
