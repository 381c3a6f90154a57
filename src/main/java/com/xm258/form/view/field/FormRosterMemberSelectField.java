/*
 * Single roster-member picker field: the stored value is a roster member id, which the view
 * receives as an id and previews show as the member's name. Tapping the add button opens
 * RosterActivity with a selection listener. The chosen entity's id is set on the view and saved in
 * the fragment, and then the whole form is reloaded.
 */
package com.xm258.form.view.field;

import android.view.View;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormSimpleMemberSelectFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.hr.controller.activity.RosterActivity;
import com.xm258.hr.model.HRDataManager;
import com.xm258.hr.model.database.entity.DBRosterEntity;

import java.util.HashMap;

public class FormRosterMemberSelectField extends FormBaseField {

    public FormRosterMemberSelectField(FormFragment formFragment) {
        super(formFragment);
    }


    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap values)
    {
        Object value = values.get(fieldModel.mFieldName);
        // The value is converted with FormUtils.typeObjectToLong; a null id, or a member with no
        // name, gives an empty string.
        Long userId = FormUtils.typeObjectToLong(value);
        if(userId != null)
        {
            String name = HRDataManager.getInstance().getRosterMemberName(userId);
            return (name != null) ? name : "";
        }
        return "";
    }


    public static Class fieldViewClass() {
        return FormSimpleMemberSelectFieldView.class;
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel fieldModel) {
        viewHolder.setupDisclosureIndicatorHidden(true);
        super.setupHolderViewForFieldModel(viewHolder, fieldModel);

        final FormSimpleMemberSelectFieldView fieldView = (FormSimpleMemberSelectFieldView)viewHolder;

        final FormFragment formFragment = viewHolder.fetchFormFragment();

        fieldView.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RosterActivity.start(mFormFragment.mContent, true, new RosterActivity.OnSelectRosterMemberResultListener() {
                    @Override
                    public void onSelectResult(DBRosterEntity entity) {
                        fieldView.setUserId(entity.getId());
                        formFragment.saveValueForIdentifier(entity.getId(), fieldModel.mFieldName);
                        formFragment.reloadFormView();
                    }
                });

            }
        });
        // The id is read back from the fragment on every bind, so a reused view shows this row's
        // stored member rather than the one from its previous row.
        fieldView.setUserId(FormUtils.typeObjectToLong(formFragment.valueForIdentifier(fieldModel.mFieldName)));

        // Non-editable fields hide the add button, so no new member can be chosen.
        fieldView.setAddButtonHidden(!fieldView.mActionEditable);
    }
}
