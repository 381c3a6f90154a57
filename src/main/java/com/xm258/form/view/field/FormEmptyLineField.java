/*
 * Shows a separator row that takes no input, with a title and a comment line. Each line is aligned
 * from the model's own align code. setupHolderViewForIdentifier is an empty override, so no value
 * binding happens for this row.
 */
package com.xm258.form.view.field;

import android.view.Gravity;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormEmptyLineView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

public class FormEmptyLineField extends FormBaseField {

    public static Class fieldViewClass() {
        return FormEmptyLineView.class;
    }

    public FormEmptyLineField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView viewHolder, String mIdentifier) {
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel fieldModel) {
        FormEmptyLineView formTextFieldView = (FormEmptyLineView) viewHolder;
        formTextFieldView.setTextViewString(fieldModel.mTitle);
        formTextFieldView.setSubTextViewString(fieldModel.mComment);
        formTextFieldView.setupTitleTextGravity(fetchGravityForType(fieldModel.mTitleAlign));
        formTextFieldView.setupSubTitleTextGravity(fetchGravityForType(fieldModel.mContentAlign));
    }

    /**
     * Maps an align code to a Gravity: 1 gives START, 2 gives CENTER_HORIZONTAL and 3 gives END.
     * Any other code, such as 0, falls back to START.
     */
    private int fetchGravityForType(int type){
        int gravity = Gravity.START;
        switch (type){
            case 1:
                gravity = Gravity.START;
                break;
            case 2:
                gravity = Gravity.CENTER_HORIZONTAL;
                break;
            case 3:
                gravity = Gravity.END;
                break;
        }
        return gravity;
    }

}
