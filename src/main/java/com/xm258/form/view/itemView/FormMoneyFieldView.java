package com.xm258.form.view.itemView;

import android.app.Activity;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;

/**
 * 表单中金额类型的自定义view
 */
public class FormMoneyFieldView extends FormEditTextFieldView {
    /******************************Attribute**********************************/
    /**
     * 大写金额 {@link TextView}
     */
    public TextView mUpCaseMoneyText;
    /*********************************Code************************************/
    //region UI

    public FormMoneyFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    /**
     * Adds a single-line, 10sp caption below the edit text for the amount in capitals. It starts
     * empty. The input type is TYPE_CLASS_NUMBER | TYPE_NUMBER_FLAG_DECIMAL, so digits and a
     * decimal point are accepted.
     */
    @Override
    public void setupEditView(LinearLayout rootLayout) {
        super.setupEditView(rootLayout);
        //放入大写金额
        TextView textView = new TextView(rootLayout.getContext());
        //设置高度：wrap_content
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置对齐方式：左对齐
        textView.setGravity(Gravity.LEFT);
        //设置最大行数
        textView.setMaxLines(1);
        //设置字号
        textView.setTextSize(10);
        //设置字体颜色
        textView.setTextColor(getResources().getColor(R.color.form_content_text));
        //将新文本加入View
        mFormLayout.addView(textView);
        //保存大写金额
        mUpCaseMoneyText = textView;
        //设置格式为数字型（小数）
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
    //endregion
}
