/*
 * Star-rating form field. setupBottomLayout inflates a rating bar, adds a hint text after it, pads
 * the row and resets both to zero. The hint is looked up in mStarHints by the whole-number part of
 * the rating, so mStarHints must be set before setupViewTextForValue for any hint to appear. Every
 * setter uses ratingBar or mHintView directly, so setupBottomLayout must run first.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormStarHintModel;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

import java.util.List;

public class FormRatingBarFieldView extends BaseFormFieldView {

    public RatingBar ratingBar;

    public TextView mHintView;

    public List<FormStarHintModel> mStarHints;

    public FormRatingBarFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout mBottomView) {
        super.setupBottomLayout(mBottomView);

        setRatingBarLayout(mBottomView);

        // Padding is set after the children are added. The bottom is 10dp, both sides use
        // marginWidth() converted from dp to pixels, and the top is zero.
        int bottomPadding = SizeUtils.dp2px(mContext, 10);
        int fieldPadding = SizeUtils.dp2px(mContext, marginWidth());
        mBottomView.setPadding(fieldPadding, 0, fieldPadding, bottomPadding);
    }

    private void setRatingBarLayout(LinearLayout layout) {

        View ratingBarLayout = View.inflate(mContext, R.layout.rating_bar, null);
        ratingBar = (RatingBar) ratingBarLayout.findViewById(R.id._rating_bar);
        ratingBar.setClickable(true);
        ratingBar.setNumStars(5);
        // Half-star steps by default. setupAllowHalf can switch this to whole stars.
        ratingBar.setStepSize(0.5F);
        layout.addView(ratingBar);

        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        hintLayoutParams.leftMargin = SizeUtils.dp2px(mContext, 10);
        mHintView = new TextView(mContext);
        mHintView.setEllipsize(TextUtils.TruncateAt.END);
        mHintView.setTextSize(14);
        mHintView.setTextColor(getResources().getColor(R.color.form_content_text));
        mHintView.setPadding(0, SizeUtils.dp2px(mContext, 15), 0, 0);
        mHintView.setLayoutParams(hintLayoutParams);
        layout.addView(mHintView);

        // Starts at a rating of 0, which also looks up the hint stored under the key "0".
        setupViewTextDefaultValue();
    }

    // 配置星星的数量
    public void setStarNum(int starNum) {
        // Only changes how many stars are drawn. The current rating is not touched here.
        ratingBar.setNumStars(starNum);
    }

    // 配置显示的星星的评分
    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    // 配置评分典型
    public void setHintText(String hintType) {
        // The text is cleared first, so a null mStarHints or a key with no match leaves the hint
        // empty rather than showing the old text. The first matching key wins.
        mHintView.setText("");
        if (mStarHints == null) {
            return;
        }
        for (FormStarHintModel typeModel : mStarHints) {
            if (typeModel.key.equals(hintType)) {
                mHintView.setText(typeModel.value);
                return;
            }
        }
    }

    // 通过设置 StepSize 如果配置了不允许半颗星则设置为1.0F
    public void setupAllowHalf(boolean allowHalf) {
        // A step of 1.0 makes the bar snap to whole stars. A step of 0.5 allows halves.
        if (!allowHalf) {
            ratingBar.setStepSize(1.0F);
        } else {
            ratingBar.setStepSize(0.5F);
        }
    }

    /**
     * 配置 score 的评分默认值
     */
    public void setupViewTextForValue(float defaultValue) {
        setRating(defaultValue);
        // The key is the integer part as a string. For example, 3.5 gives "3", so a half star
        // shares the hint of the whole star below it.
        setHintText("" + (int) defaultValue);
    }

    public void setupViewTextDefaultValue() {
        setupViewTextForValue(0.0F);
    }
}
