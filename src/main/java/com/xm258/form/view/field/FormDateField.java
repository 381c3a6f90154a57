/*
 * Shows and edits a single date field stored as epoch milliseconds. Binding copies the format,
 * value and min/max bounds from the field model onto the FormDateFieldView. The click handler
 * later reads them back from the view to configure NewTimePickerView. Picking a date reports the
 * milliseconds and updates the view; the picker's reset reports null and clears the text.
 */
package com.xm258.form.view.field;

import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.itemView.FormDateFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class FormDateField extends FormTxtField {

    public FormDateField(FormFragment fragment) {
        super(fragment);
    }

    public static Class fieldViewClass() {
        return FormDateFieldView.class;
    }

    /**
     * Formats the stored value with the field's date format; a missing value gives an empty
     * string.
     */
    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap fieldValues) {
        Long dateValue = FormUtils.typeObjectToLong(fieldValues.get(fieldModel.mFieldName));
        String previewValue = "";
        if (dateValue != null) {
            previewValue = TimeUtils2.formatPickerTime(dateValue, fieldModel.mDateFormat);
        }
        return previewValue;
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView view, String identifier) {
        super.setupHolderViewForIdentifier(view, identifier);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(holderView, fieldModel);
    }

    /**
     * Null and zero both count as no date and clear the text, so zero is never formatted.
     */
    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        FormFragment fragment = holderView.fetchFormFragment();
        Long timeMillions = FormUtils.typeObjectToLong(fragment.valueForIdentifier(fieldModel.mFieldName));
        FormDateFieldView realView = (FormDateFieldView) holderView;
        realView.mDateType = fieldModel.mDateFormat;
        realView.mDateValue = timeMillions;
        realView.mMinValue = fieldModel.mMinValue;
        realView.mMaxValue = fieldModel.mMaxValue;
        if (timeMillions == null || 0 == timeMillions) {
            realView.mText.setText("");
        } else {
            String timeStr = TimeUtils2.formatPickerTime(timeMillions, realView.mDateType);
            realView.mText.setText(timeStr);
        }
    }

    /**
     * Bounds come from strings stored on the view. Null falls back to a default, "-1" becomes the
     * current time, and any other value must be a decimal millisecond string for Long.parseLong.
     */
    @Override
    public void holderViewOnClickDidComplete(final BaseFormFieldView view, final FormOnClickCompleteInterface focci) {
        KeyboardUtils.hideSoftInput(mFormFragment.getActivity());
        final FormDateFieldView realView = (FormDateFieldView) view;
        String mDateType = realView.mDateType;
        // "-1" stands for the current time
        long minValue = -2209017600000L;
        if (realView.mMinValue != null) {
            if (realView.mMinValue.equals("-1")) {
                minValue = System.currentTimeMillis();
            } else {
                minValue = Long.parseLong(realView.mMinValue);
            }
        }
        long maxValue;
        if (realView.mMaxValue != null) {
            if (realView.mMaxValue.equals("-1")) {
                maxValue = System.currentTimeMillis();
            } else {
                maxValue = Long.parseLong(realView.mMaxValue);
            }
        } else {
            // With no maximum, the upper bound is the current time plus 100 years.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.YEAR, 100);
            maxValue = calendar.getTime().getTime();
        }

        // The picker opens on the current value, or on now when the value is null or zero.
        NewTimePickerView.show(mFormFragment.getActivity(),
                realView.mDateValue == null || 0 == realView.mDateValue ? System.currentTimeMillis() : realView.mDateValue, minValue, maxValue, true, mDateType, date -> {
                    // The value is reported to the form before the view's copy and text are
                    // updated.
                    long time_millions = date.getTime();
                    focci.formOnClickComplete(time_millions);
                    String timeStr = TimeUtils2.formatPickerTime(time_millions, mDateType);
                    realView.mDateValue = time_millions;
                    realView.mText.setText(timeStr);
                }).setOnResetInterface(() -> {
            focci.formOnClickComplete(null);
            realView.mDateValue = null;
            realView.mText.setText("");
        });

    }


}
