/*
 * Shows one member as a head view and resolves a stored user id for display. The preview looks up
 * the member's name for the stored id. Binding turns the marker -1 into the logged-in user's id,
 * hands the id to the view, and shows the add button only on editable rows.
 * FormSimpleMemberSelectField builds on this to attach a user picker.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormSimpleHeadFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.user.UserManager;

import java.util.HashMap;

public class FormSimpleHeadField extends FormBaseField {

    public FormSimpleHeadField(FormFragment formFragment) {
        super(formFragment);
    }

    public static Class fieldViewClass() {
        return FormSimpleHeadFieldView.class;
    }

    /**
     * The result is "" when the stored value does not convert to a Long or when the member name
     * lookup returns null.
     */
    public static String previewValueForModelAndValues(FormFieldModel fieldModel, HashMap originValues) {
        String result = "";
        Long userId = FormUtils.typeObjectToLong(originValues.get(fieldModel.mFieldName));
        if (userId != null) {
            String name = UserManager.getInstance().getUserDataManager().getMemberName(userId);
            if (name != null) {
                result = name;
            }
        }
        return result;
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView formFieldView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(formFieldView, fieldModel);
        formFieldView.setupDisclosureIndicatorHidden(true);
        Long userId = FormUtils.typeObjectToLong(formFieldView.fetchFormFragment().valueForIdentifier(fieldModel.mFieldName));
        // -1 表示当前登录用户
        if (userId != null && userId.longValue() == -1) {
            // The id is only swapped for display; the stored value stays -1 and is not saved here.
            userId = Long.valueOf(UserManager.getInstance().getUserId());
        }
        FormSimpleHeadFieldView view = (FormSimpleHeadFieldView) formFieldView;
        view.setUserId(userId);
        // The add button is visible only on editable rows.
        view.setAddButtonHidden(!formFieldView.mActionEditable);
    }
}
