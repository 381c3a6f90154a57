/*
 * Shows a date field that defaults to the current moment, as formatted text in a
 * FormCurrentDateFieldView. Preview and bound text both format the stored millisecond value with
 * the field's date format. This class adds no click handling of its own.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.itemView.FormCurrentDateFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.im2.utils.tools.TimeUtils2;

import java.util.HashMap;

public class FormCurrentDateField extends FormTxtField {

    public FormCurrentDateField(FormFragment fragment) {
        super(fragment);
    }

    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap fieldValues) {
        Long dateValue = FormUtils.typeObjectToLong(fieldValues.get(fieldModel.mFieldName));
        String previewValue = "";
        if (dateValue != null) {
            previewValue = TimeUtils2.formatPickerTime(dateValue, fieldModel.mDateFormat);
        }
        return previewValue;
    }

    public static Class fieldViewClass() {
        return FormCurrentDateFieldView.class;
    }

    /**
     * Returns the current epoch milliseconds as a String rather than a Long; both readers here
     * convert the stored object back with typeObjectToLong.
     */
    public static Object defaultValue() {
        return System.currentTimeMillis() + "";
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(holderView, fieldModel);
    }

    /**
     * A null value leaves the text unchanged rather than clearing it.
     */
    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        FormFragment fragment = holderView.fetchFormFragment();
        Long timeMillions = FormUtils.typeObjectToLong(fragment.valueForIdentifier(fieldModel.mFieldName));
        FormCurrentDateFieldView realView = (FormCurrentDateFieldView) holderView;
        if (timeMillions != null) {
            String timeStr = TimeUtils2.formatPickerTime(timeMillions, fieldModel.mDateFormat);
            realView.mText.setText(timeStr);
        }
    }
}
