/*
 * Date field limited to past times. The picker opens on the stored date, or on now when none is
 * set, and allows choices from a fixed lower bound up to the moment it opens. Picking writes the
 * formatted text and the millisecond value to the view and reports the time through the completion
 * callback; reset clears both and reports null. Validation rejects a stored time later than the
 * value TimeUtils2.getPickerStartTime gives for the field's date format.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormPastDateFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.util.Map;

public class FormPastDateField extends FormDateField {


    /***********************************************************************************************************
     *
     *
     * 注册本类视图和字段映射关系
     *
     *
     *********************************************************************************************************/
    public static Class fieldViewClass() {
        return FormPastDateFieldView.class;
    }

    public FormPastDateField(FormFragment fragment) {
        super(fragment);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupHolderViewForFieldModel(holderView, model);

    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormBaseField.FormOnClickCompleteInterface focci) {
        FormPastDateFieldView formdatefieldview = (FormPastDateFieldView) holderView;
        // The view's date type drives both the picker and the formatting of the chosen time, so
        // the shown text uses the same type.
        String modelDateType =formdatefieldview.mDateType;

        // System.currentTimeMillis is read when the picker opens, so a picker left open does not
        // allow times after that moment.
        NewTimePickerView.show(mFormFragment.getActivity(), formdatefieldview.mDateValue == null?System.currentTimeMillis():formdatefieldview.mDateValue, -2209017600000L, System.currentTimeMillis(), true, modelDateType, myDate -> {
            long time = myDate.getTime();
            String dateType = modelDateType;
            String dateString = TimeUtils2.formatPickerTime(time, dateType);
            formdatefieldview.mText.setText(dateString);
            // mDateValue is kept on the view so the next opening starts from the chosen time.
            formdatefieldview.mDateValue = time;
            focci.formOnClickComplete(time);
        }).setOnResetInterface(() -> {
            formdatefieldview.mText.setText("");
            formdatefieldview.mDateValue = null;
            focci.formOnClickComplete(null);
        });

    }


    /***********************************************************************************************************
     *
     *
     * 日期的校验
     *
     *
     *********************************************************************************************************/
    @Override
    public String checkErrorModelForValues(FormFieldModel checkModel, Map<String, Object> values) {
        // A value that typeObjectToLong turns into null passes without error.
        Long time = FormUtils.typeObjectToLong(values.get(checkModel.mFieldName));
        if (time == null) {
            return "";
        }

        // The limit comes from TimeUtils2 for the field's date format. A later time returns the
        // message that the chosen time may not be later than now.
        long endTime = TimeUtils2.getPickerStartTime(checkModel.mDateFormat);
        if (time > endTime) {
            return "所选时间不能大于当前时间";
        }
        return "";
    }
}
