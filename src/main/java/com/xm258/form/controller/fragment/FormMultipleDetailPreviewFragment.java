/*
 * Detail preview that shows form rows only when it was told there is a value, and otherwise puts
 * an empty-state message in the header. The flag is saved to the instance state and read back
 * before the parent's onCreate runs, so a fragment recreated through the no-arg constructor still
 * knows it.
 */
package com.xm258.form.controller.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.AppUtils;
import com.xm258.form.model.FormFieldModel;

import java.util.List;

public class FormMultipleDetailPreviewFragment extends DetailsFormFragment{
    public Boolean mHasValue;
    private static final String KEY_HAS_VALUE = "has_value";

    public FormMultipleDetailPreviewFragment(){
        // Each instance gets a freshly generated view id.
        ID = AppUtils.generateViewId();
    }

    public FormMultipleDetailPreviewFragment(Boolean hasValue){

        ID = AppUtils.generateViewId();
        // 是否有值
        this.mHasValue = hasValue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_HAS_VALUE)) {
            mHasValue = savedInstanceState.getBoolean(KEY_HAS_VALUE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mHasValue != null) {
            outState.putBoolean(KEY_HAS_VALUE, mHasValue);
        }
    }

    // 有值时才设置表单模型
    @Override
    public void setFormModels(List<FormFieldModel> formModels) {
        // Without a value, the models never reach the parent, which leaves the list empty.
        if (mHasValue) {
            super.setFormModels(formModels);
        }
    }

    @Override
    public void setupHeaderLayout(LinearLayout headerLayout) {
        super.setupHeaderLayout(headerLayout);
        // The empty view is added after the parent's header setup, below anything the parent
        // added.
        if(!mHasValue) {
            View view = this.emptyDataView();
            // 当没有值的时候 加入空视图
            headerLayout.addView(view);
        }
    }

    public View emptyDataView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        view.setBackgroundColor(getResources().getColor(R.color.white));
        TextView textView = (TextView) view.findViewById(R.id.empty_title);
        textView.setText("本阶段关联条件未填写");
        return view;
    }

}
