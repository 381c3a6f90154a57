/*
 * A date picker limited to the future. A click opens NewTimePickerView, ranging from now to 100
 * years ahead. The picked time is shown formatted for the view's mDateType, kept as epoch
 * milliseconds in mDateValue, and reported through focci. Reset clears the text and the stored
 * value, and reports null. checkErrorModelForValues rejects stored times before the picker start
 * time for the model's date format.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormFutureDateFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 日期选择 时间戳
 */
public class FormFutureDateField extends FormDateField {

    public static Class fieldViewClass() {
        return FormFutureDateFieldView.class;
    }

    public FormFutureDateField(FormFragment f) {
        super(f);
    }




    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel model) {
        super.setupHolderViewForFieldModel(viewHolder, model);
    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView viewHolder, FormBaseField.FormOnClickCompleteInterface focci) {

        FormFutureDateFieldView formDateTextFieldView = (FormFutureDateFieldView) viewHolder;

        String dateString = formDateTextFieldView.mDateType;
        Date nowDate = new Date();
        // Sets the upper bound to now plus 100 years; a date picked today may be up to the same
        // day a century ahead.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        calendar.add(Calendar.YEAR,100);
        // Initial selection is the stored value, or now if there is none. The lower bound is the
        // current instant, so past dates cannot be picked.
        NewTimePickerView.show(mFormFragment.getActivity(),
                formDateTextFieldView.mDateValue == null ? System.currentTimeMillis() : formDateTextFieldView.mDateValue,
                System.currentTimeMillis(), calendar.getTime().getTime(),true,dateString, data -> {

                    long timeLong = data.getTime();
                    String dateFormatString = TimeUtils2.formatPickerTime(timeLong, dateString);
                    formDateTextFieldView.mText.setText(dateFormatString);
                    // The raw milliseconds are kept on the view, so the next open starts from this
                    // pick.
                    formDateTextFieldView.mDateValue = timeLong;
                    focci.formOnClickComplete(timeLong);
                }).setOnResetInterface(() -> {
                    formDateTextFieldView.mText.setText("");
                    formDateTextFieldView.mDateValue = null;
                    focci.formOnClickComplete(null);
                });
    }

    /**
     * Replaces the base check entirely and never calls super. An empty string means valid, and a
     * value that converts to null always passes.
     */
    @Override
    public String checkErrorModelForValues(FormFieldModel model, Map<String, Object> values) {

        String errorMessage = "";
        Long dateV = FormUtils.typeObjectToLong(values.get(model.mFieldName));
        if (dateV == null) {
            errorMessage = "";
        } else {
            long startTime = TimeUtils2.getPickerStartTime(model.mDateFormat);
            // Values at or after the start time pass, and earlier values get the error. The start
            // time comes from the model's date format, not from the raw current time.
            if (dateV >= startTime) {
                errorMessage = "";
            } else {
                errorMessage = "所选时间不能小于当前时间";
            }
        }
        return errorMessage;
    }


}
