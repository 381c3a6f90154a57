/*
 * Holds a multi-select over the model's radio options, stored as a comma-joined string of item
 * IDs. The preview maps the stored IDs back to option titles. Binding splits the stored string,
 * gives the view its options and selection, and installs a listener. On each change, that listener
 * rejoins the view's selection and saves it.
 */
package com.xm258.form.view.field;

import android.text.TextUtils;
import android.view.View;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.model.FormRadioFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.FormMultiSelectFieldView;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 多选
 */
public class FormMultiSelectField extends FormBaseField {

    public FormMultiSelectField(FormFragment formFragment) {
        super(formFragment);
    }


    // 注册Field和FieldView的对应关系
    public static Class fieldViewClass() {
        return FormMultiSelectFieldView.class;
    }

    /*
     *  Public Class Method
     */

    static public String previewValueForModelAndValues(
            FormFieldModel formFieldModel, HashMap fieldValues) {
        // A null value previews as "".
        String str = "";
        String currentValue = (String) fieldValues.get(formFieldModel.mFieldName);
        if (currentValue != null) {
            List<String> selectedList = Arrays.asList(currentValue.split(","));
            StringBuilder builder = new StringBuilder();
            // Titles follow the order of the options, not of the stored IDs, and IDs with no
            // matching option are skipped. For example, "5,2" with options 1:A, 2:B and 5:C
            // previews as "B,C".
            for (FormRadioFieldModel fieldModel : formFieldModel.mRadios) {
                if (selectedList.contains(fieldModel.mItemId)) {
                    if (builder.length() != 0) {
                        builder.append(",");
                    }
                    builder.append(fieldModel.mTitle);
                }
            }
            str = builder.toString();
        }

        return str;
    }

    @Override
    public void setupHolderViewForIdentifier(BaseFormFieldView holderView, String onlyIdentifier) {
        super.setupHolderViewForIdentifier(holderView, onlyIdentifier);
        holderView.setupDisclosureIndicatorHidden(true);
    }

    @Override
    public void setupHolderViewForFieldModel(final BaseFormFieldView viewHolder, FormFieldModel formFieldModel) {
        super.setupHolderViewForFieldModel(viewHolder, formFieldModel);

        final FormMultiSelectFieldView formMultiSelectFieldView = (FormMultiSelectFieldView) viewHolder;
        String rawValue = (String) mFormFragment.valueForIdentifier(formFieldModel.mFieldName);
        List<String> selectedList = new ArrayList<String>();
        if (!TextUtils.isEmpty(rawValue)) {
            // Arrays.asList returns a fixed-size list backed by the split array.
            selectedList = Arrays.asList(rawValue.split(","));
        }
        formMultiSelectFieldView.setOptionData(formFieldModel.mRadios);
        formMultiSelectFieldView.setSelectData(selectedList);
        // The view calls this listener after the selection changes, and the listener saves the new
        // selection.
        formMultiSelectFieldView.selectDidChange = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                List<String> selectedList = formMultiSelectFieldView.getSelectData();
                if (selectedList != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // The loop adds commas between entries only, so ["1", "3"] saves "1,3" and an
                    // empty selection saves "". A null selection saves nothing.
                    for (int i = 0; i < selectedList.size(); i++) {
                        if (i == selectedList.size() - 1) {
                            stringBuilder.append(selectedList.get(i));
                        } else {
                            stringBuilder.append(selectedList.get(i)).append(",");
                        }
                    }
                    saveValueForView(stringBuilder.toString(), viewHolder);
                }
            }
        };
    }
}
