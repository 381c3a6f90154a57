/*
 * Makes a number field accept integers only. It limits the keyboard to digits and runs the typed
 * text through StringUtils.formatStringOnlyOffsetPointNum while the field has focus. The value is
 * saved after formatting it with the pattern "0", and empty text is saved only when it differs
 * from the stored value. When the view is bound, the stored value is shown formatted the same way,
 * and the text is set only if it differs from what is already shown.
 */
package com.xm258.form.view.field;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.xm258.core.utils.StringUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormNumberFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.regex.Pattern;

/**
 * 整型数字
 */
public class FormIntegerNumberField extends FormNumberField {

    public FormIntegerNumberField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    protected void setupEditView(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupEditView(holderView, model);
        final FormNumberFieldView fieldView = (FormNumberFieldView)holderView;
        // TYPE_CLASS_NUMBER without the decimal flag keeps the soft keyboard to digits.
        fieldView.mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        fieldView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                EditText editText = fieldView.mEditText;
                // Reformatting runs only while the field has focus, so text set from code on an
                // unfocused view is not passed to the formatter.
                if (editText.hasFocus()) {

                    if (s != null && s.toString().length() > 0 ) {
                        // The pattern allows 1 to 14 integer digits and an optional point followed
                        // by up to 6 digits.
                        StringUtils.formatStringOnlyOffsetPointNum(s, editText, s.toString(),
                                Pattern.compile("^\\d{1,14}(\\.\\d{0,6})?$"));
                    }

                }

                // Cleared text is saved only if the stored value is non-null and not already "",
                // which avoids saving again when the field was already empty.
                if (s.toString().equals("")) {
                    Object o = mFormFragment.valueForIdentifier(model.mFieldName);
                    if (o != null && !o.equals(s.toString())) {
                        saveValueForView(s.toString(), holderView);
                    }

                } else {
                    double num = 0;
                    try {
                        // If the text cannot be parsed, num stays 0 and that 0 is what gets
                        // formatted and saved.
                        num = Double.valueOf(s.toString());
                    } catch (Exception ignored) {
                    }

                    String value = StringUtils.decimal(num, "0");

                    // The holder view may already show a different field, so the value is saved
                    // only while its identifier still matches this model.
                    if (value != null && holderView.mIdentifier.equals(model.mFieldName)) {
                        if (value.toString().length() > 0) {
                            saveValueForView(value.toString(), holderView);
                        } else {
                            Object o = mFormFragment.valueForIdentifier(model.mFieldName);
                            if (o != null && !o.equals(value.toString())) {
                                saveValueForView(value.toString(), holderView);
                            }

                        }
                    }
                }
            }
        });

        // When rebinding, the text is set only if it differs from the displayed text, and the
        // cursor is then placed at the end.
        String value = getValueStringForName(model.mFieldName);
        if (value != null) {
            if (value.equals("")) {
                if (!fieldView.mEditText.getText().toString().equals(value)) {
                    fieldView.mEditText.setText(value);
                    fieldView.mEditText.setSelection(value.length());
                }
            } else {
                double num = Double.valueOf(value);
                String result = StringUtils.decimal(num, "0");
                if (!fieldView.mEditText.getText().toString().equals(result)){
                    fieldView.mEditText.setText(result);
                    fieldView.mEditText.setSelection(result.length());

                }
            }
        }

    }
}
