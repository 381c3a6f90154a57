/*
 * Shows and edits a start/end date pair held under two form keys, mFieldName and mEndFieldName,
 * both as epoch milliseconds. Binding formats both values into two text views and wires each one
 * to its own NewTimePickerView. Picks and resets write straight to the fragment with
 * saveValueForIdentifier rather than through a completion callback. checkErrorModelForValues then
 * requires both ends to be set together and in order. Errors for either end are cleared under the
 * start key only.
 */
package com.xm258.form.view.field;

import android.view.View;

import com.xm258.core.utils.KeyboardUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormDateIntervalFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.HashMap;
import java.util.Map;

public class FormDateIntervalField extends FormBaseField {

    public FormDateIntervalField(FormFragment fragment) {
        super(fragment);
    }

    /**
     * Preview text appears only when both ends are present, as "start - end" in the same format;
     * if either is missing, the preview is empty.
     */
    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap fieldValues) {
        Long startDateValue = FormUtils.typeObjectToLong(fieldValues.get(fieldModel.mFieldName));
        Long endDateValue = FormUtils.typeObjectToLong(fieldValues.get(fieldModel.mEndFieldName));
        String previewValue = "";
        if (startDateValue != null && endDateValue != null) {
            previewValue = TimeUtils2.formatPickerTime(startDateValue, fieldModel.mDateFormat) + " - " + TimeUtils2.formatPickerTime(endDateValue, fieldModel.mDateFormat);
        }
        return previewValue;

    }

    public static Class fieldViewClass() {
        return FormDateIntervalFieldView.class;
    }

    /**
     * No default, so a new interval starts with neither end set.
     */
    public static Object defaultValue() {
        return null;
    }

    /**
     * Copies the format and both values onto the view, so each click listener reads the latest
     * picked value from the view rather than the value captured at bind.
     */
    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(holderView, fieldModel);
        FormFragment fragment = holderView.fetchFormFragment();
        final Long startDateValue = FormUtils.typeObjectToLong(fragment.valueForIdentifier(fieldModel.mFieldName));
        final Long endDateValue = FormUtils.typeObjectToLong(fragment.valueForIdentifier(fieldModel.mEndFieldName));
        final FormDateIntervalFieldView realView = (FormDateIntervalFieldView) holderView;
        realView.mDateType = fieldModel.mDateFormat;
        realView.mStartDateValue = startDateValue;
        realView.mEndDateValue = endDateValue;
        // Null and zero both count as unset and clear the text.
        if (startDateValue != null && startDateValue != 0) {
            String mDateType = realView.mDateType;
            String timeStr = TimeUtils2.formatPickerTime(startDateValue, mDateType);
            realView.mStartDateView.setText(timeStr);
        } else {
            realView.mStartDateView.setText("");
        }

        if (endDateValue != null && endDateValue != 0) {
            String timeStr = TimeUtils2.formatPickerTime(endDateValue, realView.mDateType);
            realView.mEndDateView.setText(timeStr);
        } else {
            realView.mEndDateView.setText("");
        }

        // Both date views follow mActionEditable, so a field that is not editable opens no picker.
        realView.mStartDateView.setEnabled(holderView.mActionEditable);
        realView.mEndDateView.setEnabled(holderView.mActionEditable);
        final String mDateType = realView.mDateType;
        realView.mStartDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenKeyBoard();
                // The start picker opens on the current start value, or on now when it is null or
                // zero. Unlike FormDateField, it passes no min or max bound.
                NewTimePickerView.show(mFormFragment.getActivity(),
                        realView.mStartDateValue == null || 0 == realView.mStartDateValue ? System.currentTimeMillis() : realView.mStartDateValue, true, mDateType, date -> {
                            long time_millions = date.getTime();
                            String timeStr = TimeUtils2.formatPickerTime(time_millions, mDateType);
                            realView.mStartDateView.setText(timeStr);
                            realView.mStartDateValue = time_millions;
                            // The value is saved under the start key and the field's error is
                            // dropped at once, without rechecking order against the end.
                            mFormFragment.saveValueForIdentifier(time_millions, fieldModel.mFieldName);
                            mFormFragment.removeErrorForIdentifier(fieldModel.mFieldName);
                        }).setOnResetInterface(() -> {
                    realView.mStartDateView.setText("");
                    realView.mStartDateValue = null;
                    mFormFragment.saveValueForIdentifier(null, fieldModel.mFieldName);
                    mFormFragment.removeErrorForIdentifier(fieldModel.mFieldName);
                });
            }
        });

        realView.mEndDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hiddenKeyBoard();
                NewTimePickerView.show(mFormFragment.getActivity(),
                        realView.mEndDateValue == null || 0 == realView.mEndDateValue ? System.currentTimeMillis() : realView.mEndDateValue, true, mDateType, date -> {
                            long time_millions = date.getTime();
                            String timeStr = TimeUtils2.formatPickerTime(time_millions, mDateType);
                            realView.mEndDateView.setText(timeStr);
                            realView.mEndDateValue = time_millions;
                            mFormFragment.saveValueForIdentifier(time_millions, fieldModel.mEndFieldName);
                            // Error removal uses mFieldName here as well, not mEndFieldName.
                            mFormFragment.removeErrorForIdentifier(fieldModel.mFieldName);
                        }).setOnResetInterface(() -> {
                    realView.mEndDateView.setText("");
                    realView.mEndDateValue = null;
                    mFormFragment.saveValueForIdentifier(null, fieldModel.mEndFieldName);
                    mFormFragment.removeErrorForIdentifier(fieldModel.mFieldName);
                });
            }
        });
    }

    /**
     * Hides the disclosure indicator; taps are handled by the two date views' own listeners set in
     * setupHolderViewForFieldModel.
     */
    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView view, String identifier) {
        super.setupHolderViewForIdentifier(view, identifier);
        view.setupDisclosureIndicatorHidden(true);
    }

    /**
     * Returns an empty string when valid. Read-only forms skip all checks, and a pair with both
     * ends unset or zero passes too.
     */
    @Override
    public String checkErrorModelForValues(FormFieldModel fieldModel, Map<String, Object> fields) {
        Long startDateValue = FormUtils.typeObjectToLong(fields.get(fieldModel.mFieldName));
        Long endDateValue = FormUtils.typeObjectToLong(fields.get(fieldModel.mEndFieldName));
        String error = "";
        if (!mFormFragment.mEditable) {
            return error;
        }
        // Once either end is set, both must be set and start must not be after end; equal values
        // pass. For example, start 2000 and end 1000 gives the order error, while 1000 and 1000
        // gives none.
        if ((startDateValue != null && startDateValue != 0) || (endDateValue != null && endDateValue != 0)) {
            if (startDateValue == null || 0 == startDateValue) {
                error = "起始时间不能为空";
                return error;
            }

            if (endDateValue == null || 0 == endDateValue) {
                error = "结束时间不能为空";
                return error;
            }

            if (startDateValue > endDateValue) {
                error = "结束时间不能小于起始时间";
                return error;
            }

        }

        return error;
    }

    private void hiddenKeyBoard() {
        KeyboardUtils.hideSoftInput(mFormFragment.getActivity());
    }
}
