/*
 * Radio form field for task priority. When the field model arrives with no options, it fills in
 * four fixed ones before the base setup runs. It then styles the chosen-value text as a rounded
 * badge and hides that text when it is empty.
 */
package com.xm258.workspace.task2.view.field;

import android.view.View;

import com.xm258.R;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRadioFieldModel;
import com.xm258.form.view.field.FormRadioField;
import com.xm258.form.view.itemView.FormRadioFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class PriorityRadioField extends FormRadioField {

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView holderView, FormFieldModel model) {
        // The model is filled in place, so the options stay on that model and later setups skip
        // rebuilding them. A model that already has options keeps its own.
        if (model.mRadios == null || model.mRadios.size() == 0) {
            model.mRadios = buildPriorityRadios();
        }

        super.setupHolderViewForFieldModel(holderView, model);
    }

    private List<FormRadioFieldModel> buildPriorityRadios() {
        List<FormRadioFieldModel> dataSource = new ArrayList<FormRadioFieldModel>();
        // Item ids and titles are paired by position, so both arrays must keep the same length and
        // order.
        String[] priorities = {"503", "502", "501", "500"};
        String[] priTitles = {"优先级高", "优先级中", "优先级低", "优先级无"};
        int index = 0;
        for (String pri : priorities) {
            FormRadioFieldModel radioFieldModel = new FormRadioFieldModel();
            radioFieldModel.mItemId = pri;
            radioFieldModel.mTitle = priTitles[index];
            dataSource.add(radioFieldModel);
            index += 1;
        }
        return dataSource;
    }

    @Override
    protected void setupTxtView(BaseFormFieldView holderView, FormFieldModel formFieldModel) {
        super.setupTxtView(holderView, formFieldModel);

        // Despite its name, this holds 5dp converted to pixels. Horizontal padding is twice that,
        // while vertical padding is a raw 5 pixels.
        int density = SizeUtils.dp2px(holderView.mContext, 5.0F);
        // This cast assumes the holder is always a FormRadioFieldView.
        FormRadioFieldView radioFieldView = (FormRadioFieldView) holderView;
        radioFieldView.mText.setBackgroundResource(R.drawable.shape_radius_dark_red);
        radioFieldView.mText.setPadding(2 * density, 5, 2 * density, 5);
        radioFieldView.mText.setTextColor(holderView.getContext().getResources().getColor(R.color.white));
    }

    @Override
    protected void setRadioTextView(FormRadioFieldView radioView, String text) {
        super.setRadioTextView(radioView, text);
        if (text != null && text.length() > 0) {
            radioView.mText.setVisibility(View.VISIBLE);
        } else {
            radioView.mText.setVisibility(View.GONE);
        }
    }

    public PriorityRadioField(FormFragment formFragment) {
        super(formFragment);
    }
}
