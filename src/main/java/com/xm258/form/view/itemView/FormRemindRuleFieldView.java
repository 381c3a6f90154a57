/*
 * Inflates a fixed reminder layout into the bottom area and exposes three rows and their text
 * views as public fields. viewSetDisable shows or hides the three arrow icons. Both the public
 * fields and viewSetDisable need setupBottomLayout to have run first, because it sets mBackView
 * and looks up every view.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

/**
 * 重复提醒表单
 */

public class FormRemindRuleFieldView extends BaseFormFieldView {

    public RelativeLayout rl_remind_repeat;
    public TextView tv_remind_time_repeat;
    public RelativeLayout rl_remind_date_check;
    public TextView tv_remind_time_repeat_check;

    public RelativeLayout rl_remind_end_time;

    public TextView tv_remind_time_end;


    private View mBackView;

    public FormRemindRuleFieldView(Activity mContext, FormFragment mFormFragment) {
        super(mContext, mFormFragment);
    }

    @Override
    public void setupBottomLayout(LinearLayout mBottomView) {
        super.setupBottomLayout(mBottomView);

        // With attachToRoot set to true, inflate returns mBottomView itself rather than the
        // inflated layout. All later lookups therefore search the whole bottom area.
        mBackView = mContext.getLayoutInflater().inflate(R.layout.form_remind, mBottomView, true);

        rl_remind_repeat = (RelativeLayout) mBackView.findViewById(R.id.rl_remind_repeat);
        tv_remind_time_repeat = (TextView) mBackView.findViewById(R.id.tv_remind_time_repeat);

        rl_remind_date_check = (RelativeLayout) mBackView.findViewById(R.id.rl_remind_date_check);
        tv_remind_time_repeat_check = (TextView) mBackView.findViewById(R.id.tv_remind_time_repeat_check);

        rl_remind_end_time = (RelativeLayout) mBackView.findViewById(R.id.rl_remind_end_time);
        tv_remind_time_end = (TextView) mBackView.findViewById(R.id.tv_remind_time_end);

    }


    /**
     * isDisable is a boxed Boolean, so passing null throws when it is unboxed.
     */
    public void viewSetDisable(Boolean isDisable) {
        View mArrowView = mBackView.findViewById(R.id.iv_right);
        View mArrowView1 = mBackView.findViewById(R.id.iv_right1);
        View mArrowView2 = mBackView.findViewById(R.id.iv_right2);

        // Only the arrow icons change here. The rows' click handling is left as it is.
        if (isDisable) {
            mArrowView.setVisibility(View.GONE);
            mArrowView1.setVisibility(View.GONE);
            mArrowView2.setVisibility(View.GONE);
        } else {
            mArrowView.setVisibility(View.VISIBLE);
            mArrowView1.setVisibility(View.VISIBLE);
            mArrowView2.setVisibility(View.VISIBLE);
        }
    }
}
