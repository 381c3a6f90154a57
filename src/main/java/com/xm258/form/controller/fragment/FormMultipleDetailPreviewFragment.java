package com.xm258.form.controller.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.AppUtils;
import com.xm258.form.model.FormFieldModel;

import java.util.List;

/**
 * Detail preview that shows its fields only when there is a value; otherwise the header shows an
 * empty-state view.
 */
public class FormMultipleDetailPreviewFragment extends DetailsFormFragment{
    public Boolean mHasValue;
    /**
     * hasValue must not be null, since it is unboxed in both overrides.
     */
    public FormMultipleDetailPreviewFragment(Boolean hasValue){

        ID = AppUtils.generateViewId();
        // 是否有值
        this.mHasValue = hasValue;
    }

    // 有值时才设置表单模型
    @Override
    public void setFormModels(List<FormFieldModel> formModels) {
        // Without a value the models are dropped, so the list stays empty under the placeholder.
        if (mHasValue) {
            super.setFormModels(formModels);
        }
    }

    @Override
    public void setupHeaderLayout(LinearLayout headerLayout) {
        super.setupHeaderLayout(headerLayout);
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
