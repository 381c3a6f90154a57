/*
 * Numeric form field built on the edit-text field. It checks a numeric string against the model's
 * optional min and max bounds. While editing, it limits input to at most 14 integer digits and 6
 * decimals, then saves the typed number in "0.######" form through the base field. setupEditView
 * first lets the parent build the edit view, then attaches a text watcher, and finally writes the
 * stored value back into the EditText in the same form, so the text shown and the value saved
 * agree.
 */
package com.xm258.form.view.field;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.xm258.core.utils.StringUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormNumberFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.Map;
import java.util.regex.Pattern;

public class FormNumberField extends FormEditTextField {

    /***********************************************************************************************************
     *
     *
     * 注册本类视图和字段映射关系
     *
     *
     *********************************************************************************************************/
    public static Class fieldViewClass() {
        // The form uses this static hook to pair this field with FormNumberFieldView.
        // setupEditView casts the holder view to that class, so the two must stay in step.
        return FormNumberFieldView.class;
    }




    /***********************************************************************************************************
     *
     *
     * 其他方法
     *
     *
     *********************************************************************************************************/
    public FormNumberField(FormFragment fragment) {
        super(fragment);
    }

    /***********************************************************************************************************
     *
     *
     * 数字的校验
     *
     *
     *********************************************************************************************************/
    @Override
    public String checkErrorModelForValues(FormFieldModel checkModel, Map<String, Object> values) {
        // Only string values are range-checked. Any other type, including a missing value, goes
        // straight to the parent check.
        if(values.get(checkModel.mFieldName) instanceof String){
            String textValue = (String) values.get(checkModel.mFieldName);
            // An empty entry is not an error here, and it also skips the parent check.
            if (TextUtils.isEmpty(textValue)) {
                return "";
            }
            // Text that is not a number makes Double.valueOf throw NumberFormatException.
            double moneyTextValue = Double.valueOf(textValue);
            // Each bound is optional and is compared as a double. For example, with mMinValue "10"
            // an input of "9.5" returns the minimum message, with the bound formatted by the
            // pattern "0.######".
            if (!TextUtils.isEmpty(checkModel.mMinValue)) {
                double minValue = Double.valueOf(checkModel.mMinValue);
                // The comparisons are strict, so a value equal to a bound passes.
                if (moneyTextValue < minValue) {
                    return "输入值应大于最小值"+StringUtils.decimal(minValue, "0.######");
                }
            }

            if (!TextUtils.isEmpty(checkModel.mMaxValue)) {
                double maxValue = Double.valueOf(checkModel.mMaxValue);
                if (moneyTextValue > maxValue) {
                    return "输入值应小于最大值"+StringUtils.decimal(maxValue, "0.######");

                }
            }
        }
        // Values inside both bounds still go through the edit-text field's own checks.
        return super.checkErrorModelForValues(checkModel, values);
    }


    /***********************************************************************************************************
     *
     *
     * 填充
     *
     *
     *********************************************************************************************************/
    @Override
    protected void setupEditView(BaseFormFieldView holderView, FormFieldModel model) {
        // The parent setup runs first, so the holder view's EditText is ready before the watcher
        // is attached and the text is set.
        super.setupEditView(holderView, model);

        final FormNumberFieldView formFloatFieldView = (FormNumberFieldView) holderView;
        formFloatFieldView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                EditText numberEditText = formFloatFieldView.mEditText;
                // Filtering runs only while the field has focus. Text set from code while the
                // field is unfocused skips the filter but still reaches the saving steps below.
                if (numberEditText.hasFocus()) {
                    if (editable != null && editable.toString().length() > 0) {
                        // The pattern allows 1 to 14 digits, optionally followed by a point and up
                        // to 6 decimals. "12.5" and "3." match, but ".5" and "1.1234567" do not.
                        Pattern pattern = Pattern.compile("^\\d{1,14}(\\.\\d{0,6})?$");
                        StringUtils.formatStringOnlyOffsetPointNum(editable, numberEditText, editable.toString(), pattern);
                    }
                }
                //输入被清空且原值不为空时，保存空值
                if (editable.toString().equals("")) {
                    // Clearing is saved only when the store holds a non-null value that differs
                    // from the empty string. An unset or already empty value is left alone.
                    Object originValue = mFormFragment.valueForIdentifier(model.mFieldName);
                    if (originValue == null || originValue.equals(editable.toString())) {
                        return;
                    } else {
                        saveValueForView(editable.toString(), holderView);
                    }
                } else {
                    //将输入转换为数值格式后保存
                    double inputValue = 0;
                    try {
                        inputValue = Double.valueOf(editable.toString());
                    } catch (Exception e) {
                    }
                    // For example, "007.50" parses to 7.5 and is stored as "7.5".
                    String numberStringValue = StringUtils.decimal(inputValue, "0.######");
                    if (numberStringValue == null) return;
                    // The value is saved only when the holder view's identifier matches this
                    // model's field name.
                    if (holderView.mIdentifier.equals(model.mFieldName)) {
                        // The else branch repeats the clearing rule above and runs only if the
                        // formatter returns an empty string.
                        if (numberStringValue.toString().length() > 0) {
                            saveValueForView(numberStringValue.toString(), holderView);
                        } else {
                            Object originValue = mFormFragment.valueForIdentifier(model.mFieldName);
                            if (originValue == null || originValue.equals(numberStringValue.toString())) {
                                return;
                            } else {
                                saveValueForView(numberStringValue.toString(), holderView);
                            }
                        }
                    }

                }
            }
        });

        // The stored value is pushed into the EditText only when it differs from the current text,
        // which avoids firing the watcher again on every bind. The cursor is then moved to the
        // end.
        String numberStringValue = getValueStringForName(model.mFieldName);
        if (numberStringValue != null) {
            if (numberStringValue.equals("")) {
                if (!formFloatFieldView.mEditText.getText().toString().equals(numberStringValue)) {
                    formFloatFieldView.mEditText.setText(numberStringValue);
                    formFloatFieldView.mEditText.setSelection(numberStringValue.length());
                }
            } else {
                // A stored "5.000" becomes "5" here, which matches the form the watcher saves.
                double doubleValue = Double.valueOf(numberStringValue);
                String decimalString = StringUtils.decimal(doubleValue, "0.######");
                if (!formFloatFieldView.mEditText.getText().toString().equals(decimalString)) {
                    formFloatFieldView.mEditText.setText(decimalString);
                    formFloatFieldView.mEditText.setSelection(decimalString.length());
                }
            }
        }

    }

}
