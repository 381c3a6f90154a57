/*
 * Handles a money amount typed as a decimal string. formEffectiveValue turns a stored value into a
 * plain decimal string for the form, and netEffectiveValue turns it into a six-decimal string for
 * the network. setupEditView loads the stored value, shows it with two to four decimals and can
 * show the amount in Chinese uppercase below it. A TextWatcher then saves every edit and keeps the
 * uppercase text current. Validation checks the optional min and max bounds as BigDecimal before
 * the parent's checks run.
 */
package com.xm258.form.view.field;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormMoneyFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.utils.CommonUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 金额
 */
public class FormMoneyField extends FormEditTextField {

    public FormMoneyField(FormFragment formFragment) {
        super(formFragment);
    }

    // 注册Field和FieldView的对应关系
    public static Class fieldViewClass() {
        return FormMoneyFieldView.class;
    }

    public static Object defaultValue() {
        return null;
    }

    /**
     * Rounds the form string to six decimals with HALF_UP, so "1.2345675" becomes "1.234568" and
     * "12.5" becomes "12.500000". A null or empty value is returned as it was passed in.
     */
    public static Object netEffectiveValue(Object object) {
        String value = (String) formEffectiveValue(object);
        if (TextUtils.isEmpty(value)) {
            return object;
        }

        return new BigDecimal(value).setScale(6, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * A String passes through and a Double becomes a string. Any other type is returned unchanged.
     */
    public static Object formEffectiveValue(Object object) {
        Object value = object;
        if (object instanceof String) {
            value = (String) object;
        } else if (object instanceof Double) {
            NumberFormat format = NumberFormat.getInstance();
            // Grouping is turned off and all fraction digits are kept, so 1.0E7 becomes "10000000"
            // rather than a scientific form. This keeps the result parseable by BigDecimal and
            // Double.parseDouble. The instance comes from the default locale.
            format.setGroupingUsed(false);
            format.setMaximumFractionDigits(100);//保留全部小数位，避免被截断
            value = format.format((double) object);
        }
        return value;
    }

    /**
     * The preview uses the same two-to-four decimal format as the edit box, so a stored "3"
     * previews as "3.00". Null or empty values are returned as they are.
     */
    public static String previewValueForModelAndValues(FormFieldModel formFieldModel, HashMap fieldValues) {
        String defaultStr = (String) fieldValues.get(formFieldModel.mFieldName);

        if (!TextUtils.isEmpty(defaultStr)) {
            defaultStr = decimalFormatValue(Double.valueOf(defaultStr));
        }
        return defaultStr;
    }

    public void setupHolderViewForIdentifier(BaseFormFieldView holderView, String onlyIdentifier) {
        super.setupHolderViewForIdentifier(holderView, onlyIdentifier);
        // Disclosure indicator is hidden because the amount is typed in place.
        holderView.setupDisclosureIndicatorHidden(true);
    }

    protected void setupEditView(final BaseFormFieldView viewHolder, final FormFieldModel formFieldModel) {
        final FormFragment formFragment = viewHolder.fetchFormFragment();
        final boolean isUppercase = formFieldModel.mIsUppercase;        //是否显示大写金额

        Object rawValue = formFragment.valueForIdentifier(formFieldModel.mFieldName);
        rawValue = formEffectiveValue(rawValue);
        final String stringValue = (String) rawValue;
        final FormMoneyFieldView viewFinal = (FormMoneyFieldView) viewHolder;
        // Editing is enabled by mActionEditable, while the placeholder is shown only when
        // mEditable is set.
        viewFinal.mEditText.setEnabled(viewHolder.mActionEditable);
        viewFinal.mEditText.setHint(viewFinal.mEditable ? formFieldModel.mPlaceholder : "");
        if (!TextUtils.isEmpty(stringValue)) {
            // The uppercase text comes from the formatted string, so both show the same rounded
            // amount. For example, "1234.5" is shown as "1234.50".
            String value = decimalFormatValue(Double.parseDouble(stringValue));
            viewFinal.mEditText.setText(value);
            viewFinal.mUpCaseMoneyText.setText(isUppercase ? CommonUtils.numberToChinese(new BigDecimal(value).doubleValue()) : "");
        } else {
            viewFinal.mEditText.setText("");
        }

        // When the model does not ask for uppercase, the text view stays GONE even though the
        // watcher below keeps updating its text.
        viewFinal.mUpCaseMoneyText.setVisibility(isUppercase ? View.VISIBLE : View.GONE);

        viewFinal.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // A leading dot such as ".5" is rewritten to "0.5" and is not saved itself.
                    // The rewrite fires this watcher again, and that second pass saves "0.5".
                    if (!TextUtils.isEmpty(s.toString()) && s.toString().startsWith(".")) {
                        textWillFixTo("0" + s.toString(), viewFinal.mEditText);
                    } else {
                        // Saves only while the holder's identifier still equals this model's field
                        // name, so an edit in a holder now bound to another identifier is not
                        // written to this field.
                        if (viewHolder.mIdentifier.equals(formFieldModel.mFieldName)) {
                            if (!TextUtils.isEmpty(s.toString())) {
                                viewFinal.mUpCaseMoneyText.setText(CommonUtils.numberToChinese(new BigDecimal(s.toString()).doubleValue()));
                            } else {
                                viewFinal.mUpCaseMoneyText.setText("");
                            }
                            saveValueForView(s.toString(), viewHolder);
                        }
                    }
                }
            }
        });
    }


    /**
     * An empty or missing value returns "" at once, so neither the bounds nor the parent checks
     * run. For example, with min "10", the value "9.5" compares below it and gets the minimum
     * message.
     */
    public String checkErrorModelForValues(FormFieldModel formFieldModel, Map<String, Object> values) {
        String result = "";
        String stringValue = (String) values.get(formFieldModel.mFieldName);
        if (!TextUtils.isEmpty(stringValue)) {
            BigDecimal fValue = new BigDecimal(stringValue);

            // Compared as BigDecimal; the first failed bound wins, and parent checks run only when both
            // bounds pass.
            if (!TextUtils.isEmpty(formFieldModel.mMinValue) && (fValue.compareTo(new BigDecimal(formFieldModel.mMinValue)) < 0)) {
                result = "输入金额应大于最小值" + formFieldModel.mMinValue;
            } else if (!TextUtils.isEmpty(formFieldModel.mMaxValue) && (fValue.compareTo(new BigDecimal(formFieldModel.mMaxValue)) > 0)) {
                result = "输入金额应小于最大值" + formFieldModel.mMaxValue;
            } else {
                result = super.checkErrorModelForValues(formFieldModel, values);
            }
        }

        return result;
    }

    /*
     * Private Method
     */

    private static String decimalFormatValue(double value) {
        // The pattern gives at least two and at most four fraction digits, so 2.5 becomes "2.50"
        // and 0.123456 becomes "0.1235".
        DecimalFormat df = new DecimalFormat("0.00##");
        return df.format(value);
    }

    private void textWillFixTo(final CharSequence text, final EditText view) {
        // setText is posted to the current thread's looper so that it runs after afterTextChanged
        // returns, not inside it. Moving the selection to the end keeps the caret after the
        // inserted "0".
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                view.setText(text);
                view.setSelection(text.length());
            }
        });
    }

}
