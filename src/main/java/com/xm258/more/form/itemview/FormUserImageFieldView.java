/*
 * Form row view that holds a UserIconImageView for the head image and the uid of the user it
 * shows. FormUserImageField fills both fields during setup.
 */
package com.xm258.more.form.itemview;

import android.app.Activity;
import android.widget.LinearLayout;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.user.view.UserIconImageView;

public class FormUserImageFieldView extends BaseFormFieldView {

    public long uid;

    public UserIconImageView userIconImageView;
    public FormUserImageFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);


    }

    @Override
    public int defaultTopContentHeight() {
        return  50;
    }
    @Override
    public void setupContentLayout(LinearLayout mainContentLayout){
        super.setupContentLayout(mainContentLayout);
        // The icon is a square 35dp wide, converted to pixels for the screen density and added
        // after the base content.
        int width = SizeUtils.dp2px(mainContentLayout.getContext(), 35.0F);
        UserIconImageView image = new UserIconImageView(mContext);
        mainContentLayout.addView(image,width,width);
        userIconImageView = image;

    }
}
