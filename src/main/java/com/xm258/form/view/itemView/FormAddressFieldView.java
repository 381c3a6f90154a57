/*
 * A form row that shows a location. setupBottomLayout builds a vertical block under the standard
 * row, holding a 150dp map image, a hidden tip line and a bar with a location icon and white
 * address text, and keeps each view in a field. setAddress then loads an image URL into the map
 * view and writes the address text. It uses those fields, so it must run after setupBottomLayout.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

public class FormAddressFieldView extends BaseFormFieldView {
    /**
     * The last URL given to setAddress.
     */
    public String mImageUrl;
    public boolean mIsTrim;
    public ImageView mImageView;
    public LinearLayout mLinearLayout;
    public TextView mTvAddressStr;
    public TextView mTvNoAddressTip;
    public ImageView mIcon;
    public LinearLayout mAddressLayout;

    public FormAddressFieldView(Activity activity, FormFragment formFragment) {
        super(activity, formFragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout superViewBottom) {
        // The parent's bottom setup runs first; the views built here are added to the same
        // container.
        super.setupBottomLayout(superViewBottom);

        // Centers the block inside the parent's bottom container.
        superViewBottom.setGravity(Gravity.CENTER);


        LinearLayout bottomLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Fills the container; bottom gravity applies only within the container's own layout.
        lp2.gravity = Gravity.BOTTOM;
        bottomLayout.setLayoutParams(lp2);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);

        ImageView Imageview = new ImageView(mContext);
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                SizeUtils.dp2px(mContext, 150));
        lpView.gravity = Gravity.CENTER;
        // FIT_XY stretches the image to the full width and 150dp height without keeping its aspect
        // ratio.
        Imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        Imageview.setLayoutParams(lpView);

        TextView tvNoTip = new TextView(mContext);
        LinearLayout.LayoutParams lpTip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpTip.gravity = Gravity.CENTER;
        lpTip.bottomMargin = SizeUtils.dp2px(mContext, 7);
        tvNoTip.setLayoutParams(lpTip);
        tvNoTip.setTextColor(getResources().getColor(R.color.text_dark_gray));
        // The tip starts hidden; nothing in this class shows it or sets its text.
        tvNoTip.setVisibility(View.GONE);


        LinearLayout addressLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addressLayout.setOrientation(LinearLayout.HORIZONTAL);
        lp16.gravity = Gravity.CENTER_VERTICAL;
        addressLayout.setLayoutParams(lp16);
        // The address bar draws its icon and text on top of the bg_map drawable.
        addressLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_map));

        ImageView ivIcon = new ImageView(mContext);
        LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lpIcon.gravity = Gravity.CENTER;
        lpIcon.leftMargin = SizeUtils.dp2px(mContext, 7);
        // The icon is set as a background rather than an image source, so at wrap_content it takes
        // the drawable's own size.
        ivIcon.setBackgroundResource(R.drawable.location_white);
        ivIcon.setLayoutParams(lpIcon);


        TextView tv16 = new TextView(mContext);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp5.leftMargin = SizeUtils.dp2px(mContext, 7);
        tv16.setLayoutParams(lp5);
        // Text and hint are both white, drawn over the bar's background.
        tv16.setHintTextColor(getResources().getColor(R.color.white));
        tv16.setTextColor(getResources().getColor(R.color.white));


        addressLayout.addView(ivIcon);
        addressLayout.addView(tv16);


        // The order of adding sets the vertical order: image, then tip, then address bar.
        bottomLayout.addView(Imageview);
        bottomLayout.addView(tvNoTip);
        bottomLayout.addView(addressLayout);
        superViewBottom.addView(bottomLayout);

        // The fields stay null until this point, so setAddress before setupBottomLayout throws
        // NullPointerException.
        mIcon = ivIcon;
        mLinearLayout = bottomLayout;
        mImageView = Imageview;
        mTvAddressStr = tv16;
        mTvNoAddressTip = tvNoTip;
        mAddressLayout = addressLayout;
    }

    public void setAddress(String address, String imgUrl) {
        // The image is loaded through ImageUtils, and the URL is stored only after the call is
        // made.
        ImageUtils.display(getContext(), mImageView, imgUrl);
        mImageUrl = imgUrl;

        // Only the address text changes; the tip line keeps its visibility.
        mTvAddressStr.setText(address);

    }

}
