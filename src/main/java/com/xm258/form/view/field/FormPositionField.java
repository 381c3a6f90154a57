/*
 * Location variant of the address field. It keeps the address setup but sets mIsTrim on the view,
 * and it replaces fetchDefaultData: the address layout is hidden and the no_check icon is centred.
 * When the action is editable, a prompt to choose a location is also shown.
 */
package com.xm258.form.view.field;

import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.itemView.FormAddressFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

/**
 * 表单定位字段
 */

public class FormPositionField extends FormAddressField {

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel model) {
        super.setupHolderViewForFieldModel(holderView, model);
        FormAddressFieldView formAddressFieldView = (FormAddressFieldView) holderView;
        formAddressFieldView.mIsTrim = true;
    }

    public FormPositionField(FormFragment fragment) {
        super(fragment);
    }

    @Override
    protected void fetchDefaultData(FormAddressFieldView formAddressFieldView, String text) {
        // The prompt appears only when the user can act on the field, while the icon and layout
        // changes apply in every case.
        if(formAddressFieldView.mActionEditable) {
            formAddressFieldView.mTvNoAddressTip.setText("请选择地理位置");
            formAddressFieldView.mTvNoAddressTip.setVisibility(View.VISIBLE);
        }
        formAddressFieldView.mImageView.setImageResource(R.drawable.no_check);
        formAddressFieldView.mAddressLayout.setVisibility(View.GONE);
        formAddressFieldView.mImageView.setScaleType(ImageView.ScaleType.CENTER);
    }

}
