/*
 * A multi-line text field built on FormEditTextFieldView. It skips the parent's content-layout
 * setup entirely and, after the parent creates mEditText, turns it into a wrapping, top-aligned
 * editor.
 */
package com.xm258.form.view.itemView;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.xm258.form.controller.fragment.FormFragment;

/**
 * 表单中多行文本类型的自定义View
 */
public class FormMultiLineTextFieldView extends FormEditTextFieldView {

    /*********************************Code************************************/
    //region UI

    public FormMultiLineTextFieldView(Activity context, FormFragment formFragment) {
        super(context, formFragment);
    }

    /**
     * Deliberately left empty without a super call, so nothing from the parent's content layout is
     * added for this field.
     */
    @Override
    public void setupContentLayout(LinearLayout contentLayout) {

    }

    @Override
    public void setupBottomLayout(LinearLayout bottomLayout) {
        super.setupBottomLayout(bottomLayout);
    }

    @Override
    public void setupEditView(LinearLayout rootLayout) {
        // mEditText exists only after the super call. It then allows up to 100 lines and wraps
        // text instead of scrolling sideways.
        super.setupEditView(rootLayout);
        //设置最大行数
        mEditText.setMaxLines(100);
        //取消单行
        mEditText.setSingleLine(false);
        //设置横向不适配
        mEditText.setHorizontallyScrolling(false);
        //设置对齐
        mEditText.setGravity(Gravity.START | Gravity.TOP);
    }
    //endregion
}
