/*
 * Image field whose picker step is overridden so that it always calls the inherited
 * selectImageInCamera with the same view and field model.
 */
package com.xm258.form.view.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormImageFieldView;

public class FormCameraField extends FormImageField {


    public FormCameraField(FormFragment formFragment) {
        super(formFragment);
    }

    @Override
    protected void showSelectImagePicker(FormImageFieldView imageFieldView, FormFieldModel fieldModel) {
        this.selectImageInCamera(imageFieldView, fieldModel);
    }
}
