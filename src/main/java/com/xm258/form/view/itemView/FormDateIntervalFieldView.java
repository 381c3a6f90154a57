/*
 * Shows a start date and an end date, each with an image, in a layout inflated into the bottom
 * area. The date type and both date values are plain public fields filled from outside. The class
 * itself only wires up the views and shows or hides the two images when the field's action state
 * changes.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

public class FormDateIntervalFieldView extends BaseFormFieldView {

    public ImageView mStarImageView;
    public ImageView mEndImageView;
    public TextView mStartDateView;
    public TextView mEndDateView;
    public String mDateType;
    /**
     * Boxed values, so null can mark an unset start or end date.
     */
    public Long mStartDateValue;
    public Long mEndDateValue;


    public FormDateIntervalFieldView(Activity context, FormFragment fragment) {
        super(context, fragment);
    }


    @Override
    public void setupBottomLayout(LinearLayout bottomLayout) {
        super.setupBottomLayout(bottomLayout);
        // With attachToRoot true, inflate returns bottomLayout itself, so the lookups below search
        // the whole bottom layout.
        View rootView = mContext.getLayoutInflater().inflate(R.layout.form_view_interval_date, bottomLayout, true);
        TextView startView = (TextView)rootView.findViewById(R.id.tv_start_date);
        TextView endView = (TextView)rootView.findViewById(R.id.tv_end_date);
        this.mStartDateView = startView;
        this.mEndDateView = endView;
        this.mStarImageView = (ImageView)rootView.findViewById(R.id.left_image);
        this.mEndImageView = (ImageView)rootView.findViewById(R.id.right_image);
    }


    @Override
    public void setViewActionEnabled(boolean enabled) {
        super.setViewActionEnabled(enabled);
        // GONE rather than INVISIBLE, so hidden images give up their space in the layout.
        int visibility = enabled ? View.VISIBLE : View.GONE;
        // Null checks cover calls made before setupBottomLayout has assigned the images.
        if (this.mStarImageView != null) {
            this.mStarImageView.setVisibility(visibility);
        }
        if (this.mEndImageView != null) {
            this.mEndImageView.setVisibility(visibility);
        }
    }


}
