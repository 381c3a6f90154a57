/*
 * Binds a Relation value held by the fragment to a task-relation view. Binding passes the delete
 * permission, the add-task view and the current relation to the view. The view's save listener
 * writes a new relation back through saveValueForView and redisplays it.
 */
package com.xm258.form.view.field;

import com.xm258.common.relation.Relation;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormTaskRelationFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

public class FormTaskRelationField extends FormBaseField {

    public FormTaskRelationField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormTaskRelationFieldView.class;
    }


    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView formFieldView, String identifier) {
        super.setupHolderViewForIdentifier(formFieldView, identifier);
        formFieldView.setupDisclosureIndicatorHidden(true);
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView formFieldView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(formFieldView, fieldModel);
        FormTaskRelationFieldView view = (FormTaskRelationFieldView) formFieldView;
        // Delete permission is true only when extra is non-null, non-empty and does not parse as
        // true. For example, "false" gives true, "TRUE" gives false and null gives false.
        view.setHasAllPersisionToDelete(fieldModel.extra != null && !fieldModel.extra.equals("") && !Boolean.parseBoolean(fieldModel.extra));
        // The stored value must be a Relation or null, or this cast fails.
        Relation relation = (Relation) mFormFragment.valueForIdentifier(fieldModel.mFieldName);
        view.setAddTaskViewVisible();
        view.setRelationInfo(relation);
        view.setOnSaveTaskRelationListener(relation1 -> {
            // The value is saved before the view is refreshed, so the view shows what the fragment
            // now holds.
            saveValueForView(relation1, formFieldView);
            view.setRelationInfo(relation1);
        });

    }

}
