/*
 * Reminder-user form field: it hands the stored list of FormRemindUserModel entries to the view,
 * and the view's change callback writes the edited list back to the fragment.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRemindUserModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormRemindUserFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.List;

/**
 * Holds the users of a reminder, each with its notify flag.
 */
public class FormRemindUserField extends FormBaseField {
    public FormRemindUserField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormRemindUserFieldView.class;
    }


    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel model) {
        super.setupHolderViewForFieldModel(viewHolder, model);


        FormRemindUserFieldView formRemindFieldView = (FormRemindUserFieldView) viewHolder;
        List<FormRemindUserModel> remind_uids = ((List<FormRemindUserModel>) mFormFragment.valueForIdentifier(model.mFieldName));

        // The list is null when nothing has been saved yet, and it is passed to the view in that
        // state.
        formRemindFieldView.setList(remind_uids, list -> {
            saveValueForView(list, viewHolder);
        });

    }


}
