/*
 * Backs the row that sets whether an exam may still be started some minutes after it opens. The
 * stored value is an Integer: null before any choice, -1 for no limit, 0 for a limit with no
 * minutes entered yet, and a positive number of minutes otherwise. A two-entry picker stores -1 or
 * the minutes in the box and toggles the box, and the box writes each edit back. Validation
 * reports null and 0 as missing input.
 */
package com.xm258.exam.form;

import android.support.transition.TransitionManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.Map;

public class FormExamTimeDelayField extends FormBaseField {

    public FormExamTimeDelayField(FormFragment fragment) {
        super(fragment);
    }

    @Override
    public String checkErrorModelForValues(FormFieldModel aFieldModel, Map<String, Object> values) {

        Integer time = (Integer) mFormFragment.valueForIdentifier(aFieldModel.mFieldName);

        // A null value asks whether to limit, and 0 asks for minutes. Anything else, including -1,
        // yields an empty string.
        return time == null ? "请选择是否限制开考时间" : time == 0 ? "请输入开考多少分钟后禁止考试时间" : "";
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(viewHolder, fieldModel);

        FormExamTimeDelayView timeDelayView = (FormExamTimeDelayView) viewHolder;

        {
            timeDelayView.textView.setOnClickListener(v -> {
                OptionsPickerView pickerView = new OptionsPickerView(mFormFragment.getActivity());
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < strings.length; i++) {
                    list.add(strings[i]);
                }
                pickerView.setPicker(list, null, null, true);
                pickerView.setCyclic(false, false, false);
                // Builds one non-cyclic wheel over strings that opens on 限制.
                pickerView.setSelectOptions(0, 0, 0);
                //监听选中事件
                pickerView.setOnOptionsSelectListener((options1, options2, options3) -> {

                    timeDelayView.textView.setText(strings[options1]);
                    // Animates the box appearing or disappearing.
                    TransitionManager.beginDelayedTransition(viewHolder);
                    if (options1 == 0) {
                        // 限制
                        timeDelayView.editText.setVisibility(View.VISIBLE);
                        // Choosing 限制 stores the minutes already in the box, or 0 when there are
                        // none, so validation asks for minutes.
                        try {
                            saveValueForView(Math.max(Integer.valueOf(timeDelayView.editText.getText().toString()), 0), viewHolder);
                        } catch (NumberFormatException e) {
                            saveValueForView(0, viewHolder);
                        }
                    } else {
                        // -1 means no time limit
                        saveValueForView(-1, viewHolder);
                        timeDelayView.editText.setVisibility(View.GONE);
                    }
                });

                pickerView.show();
            });

            // Restores a saved value: -1 hides the box, and any other value shows the box with
            // that number, so a saved 0 appears as 0. With nothing saved, the box keeps its hidden
            // default.
            Integer time = (Integer) mFormFragment.valueForIdentifier(fieldModel.mFieldName);
            if (time != null) {
                if (time == -1) {
                    timeDelayView.editText.setVisibility(View.GONE);
                } else {
                    timeDelayView.editText.setVisibility(View.VISIBLE);
                    timeDelayView.editText.setText(String.valueOf(time));
                }
            }
            // This watcher is attached after the restore above, so setting the restored text is
            // not saved back through it.
            timeDelayView.editText.addTextChangedListener(
                    new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {


                            // "30" stores 30. Empty, negative or non-numeric text stores 0, which
                            // counts as no minutes entered.
                            try {
                                int timeX = Integer.valueOf(s.toString());
                                saveValueForView(Math.max(timeX, 0), viewHolder);
                            } catch (NumberFormatException e) {
                                saveValueForView(0, viewHolder);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

        }
    }

    /**
     * Index 0 stores the minutes in the box, or 0, and shows the minutes input. Index 1 stores -1.
     */
    private String[] strings = new String[]{"限制", "不限制"};

    /**
     * Tells the form which view class to build for this row.
     */
    public static Class fieldViewClass(){
        return FormExamTimeDelayView.class;
    }
}
