/*
 * Form field for a user's head image. When a row is set up, it reads the form's current value for
 * the field as a UserImageBean and draws it into a FormUserImageFieldView, either a stored image
 * looked up by user id or a locally picked file. Tapping the row hands image picking to the
 * hosting UserInfoEditActivity, together with the completion callback.
 */
package com.xm258.more.form.field;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.more.Bean.UserImageBean;
import com.xm258.more.activity.UserInfoEditActivity;
import com.xm258.more.form.itemview.FormUserImageFieldView;
import com.xm258.more.util.MoreUtils;

import java.io.File;

public class FormUserImageField  extends FormBaseField {
    FormFragment formFragment;

    public FormUserImageField(FormFragment formFragment) {
        super(formFragment);
    }

    String imgPath;
    public static Class fieldViewClass() {
        return FormUserImageFieldView.class;
    }


    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(holderView, fieldModel);

        // The value is stored under the field's name. A null bean leaves the view as it was.
        UserImageBean userImageBean = (UserImageBean)holderView.fetchFormFragment().valueForIdentifier(fieldModel.mFieldName);
        FormUserImageFieldView userImageField = (FormUserImageFieldView)holderView;
        if (userImageBean!=null){
            File file = userImageBean.getFile();
            if (file==null){
                userImageField.uid = userImageBean.getId();
                MoreUtils.displayHeadImage(userImageField.userIconImageView, userImageBean.getId());
            }else {
                userImageField.userIconImageView.setImageResource("file://"+file.getPath());
            }
        }

    }

    @Override
    public void holderViewOnClickDidComplete(BaseFormFieldView holderView, FormOnClickCompleteInterface completeInterface) {
        super.holderViewOnClickDidComplete(holderView, completeInterface);
        // Precondition: the form must be hosted by UserInfoEditActivity, or this cast throws
        // ClassCastException.
        UserInfoEditActivity activity =(UserInfoEditActivity) holderView.fetchFormFragment().getActivity();

        // The completion interface is passed on so the activity can report the chosen image back
        // to the form.
        activity.selectUserImage(completeInterface);
    }
}
