/*
 * Backs the row that decides how an exam's questions are chosen. Its stored value is a
 * SelectModule whose type is 1 for hand-picked questions or 2 for a random count, and validation
 * treats type 0 as no choice made. A picker sets the type and swaps between a question-list line
 * and a count box. The list line opens a chooser for the bank stored under "paper_id", and the
 * count box writes every edit back. Every change goes through fetchSelectModule and is saved with
 * saveValueForView.
 */
package com.xm258.exam.form;

import android.content.Intent;
import android.support.transition.TransitionManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.xm258.exam.controller.activity.ExamQuestionChooseActivity;
import com.xm258.exam.model.bean.requestbean.ExamCreateBean.SelectModule;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.form.controller.fragment.FormFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.view.field.baseFields.FormBaseField;
import com.xm258.form.view.itemView.itemBaseView.BaseFormFieldView;
import com.xm258.foundation.utils.ToastUtils;
import com.telnozo.view.pickerview.OptionsPickerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormExamChooseWayField extends FormBaseField {
    /**
     * Holds the watcher last attached by setupHolderViewForFieldModel, so the next call can detach
     * it before attaching a new one.
     */
    private TextWatcher textWatcher;

    public FormExamChooseWayField(FormFragment fragment) {
        super(fragment);
    }

    @Override
    public String checkErrorModelForValues(FormFieldModel aFieldModel, Map<String, Object> values) {

        SelectModule module = (SelectModule) mFormFragment.valueForIdentifier(aFieldModel.mFieldName);

        // The checks run in order: no way chosen, then random with a count of 0, then hand-picked
        // with no question ids. When none of these match, the method returns an empty string.
        if( module.getType() == 0 )
            return "请选择选题方式";
        else if( module.getType() == 2 && module.getNum() == 0)
            return "请输入随机选题数";
        else if( module.getType() == 1 && (module.getQuestions() == null || module.getQuestions().size() == 0 ))
            return "请选择题目";
        return "";
    }

    @Override
    public void setupHolderViewForFieldModel(BaseFormFieldView viewHolder, FormFieldModel fieldModel) {
        super.setupHolderViewForFieldModel(viewHolder, fieldModel);

        FormExamChooseWayView chooseWayView = (FormExamChooseWayView) viewHolder;

        chooseWayView.textView.setOnClickListener(v -> {
            OptionsPickerView pickerView = new OptionsPickerView(mFormFragment.getActivity());
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
            // Builds a single wheel from strings, not cyclic, that opens on the first entry.
            pickerView.setPicker(list, null, null, true);
            pickerView.setCyclic(false, false, false);
            pickerView.setSelectOptions(0, 0, 0);
            //监听选中事件
            pickerView.setOnOptionsSelectListener((options1, options2, options3) -> {

                chooseWayView.textView.setText(strings[options1]);
                // fetchSelectModule may return a new module when none is saved yet; setting the
                // type and saving it below is what stores it.
                SelectModule module = fetchSelectModule(viewHolder, fieldModel.mFieldName);
                // type 1 = manual, 2 = random
                module.setType(options1+1);
                // Animates the visibility changes that follow. For example, picking index 1 (随机)
                // sets type 2, hides the question line and shows the count box.
                TransitionManager.beginDelayedTransition(viewHolder);
                if (options1 == 0) {
                    // 手动
                    chooseWayView.questionsTextView.setVisibility(View.VISIBLE);
                    chooseWayView.editText.setVisibility(View.GONE);
                } else {
                    chooseWayView.questionsTextView.setVisibility(View.GONE);
                    chooseWayView.editText.setVisibility(View.VISIBLE);
                }

                saveValueForView(module, viewHolder);
            });

            pickerView.show();
        });
        chooseWayView.questionsTextView.setOnClickListener(v -> {
            Intent intent = new Intent(mFormFragment.getContext(), ExamQuestionChooseActivity.class);
            // Reads the bank id from the form's current values under "paper_id"; without one, the
            // chooser is not opened.
            Long id = (Long) mFormFragment.fetchCurrentValues().get("paper_id");
            if( id == null ) {
                ToastUtils.show("请先选择题库");
            }else {
                intent.putExtra("paper_id", (long) id);
                // The ids already picked go along as the questions extra, and the result comes
                // back through the callback registered for request code 2.
                intent.putExtra("questions", (Serializable) fetchSelectModule(viewHolder, fieldModel.mFieldName).getQuestions());
                mFormFragment.getActivity().startActivityForResult(intent, 2);
                ((FormResultCallActivity)mFormFragment.getActivity()).addResultForCode(2, 153, (data) -> {

                    // A null list leaves everything unchanged. An empty list clears the label so
                    // the hint shows, and three ids show 已选3题.
                    List<Integer> ids = (List<Integer>) data.getSerializableExtra("questions");
                    if( ids != null ) {
                        SelectModule module = fetchSelectModule(viewHolder, fieldModel.mFieldName);
                        module.setQuestions(ids);
                        if( ids.size() == 0 )
                            chooseWayView.questionsTextView.setText("");
                        else
                            chooseWayView.questionsTextView.setText(String.format("已选%s题", ids.size()));
                        saveValueForView(module, viewHolder);
                    }
                });
            }
        });

        // Detaches the old watcher and restores a positive count only when the box is already
        // visible. The new watcher is attached afterwards, so restoring the text is not written
        // back as an edit.
        if( textWatcher != null )
            chooseWayView.editText.removeTextChangedListener(textWatcher);
        {
            SelectModule module = fetchSelectModule(viewHolder, fieldModel.mFieldName);
            if( module.getNum() > 0 && chooseWayView.editText.getVisibility() == View.VISIBLE)
                chooseWayView.editText.setText(String.valueOf(module.getNum()));
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SelectModule module = fetchSelectModule(viewHolder, fieldModel.mFieldName);
                int num = 0;
                try {
                    // Text that does not parse, including an empty box, stores 0, which validation
                    // reports as a missing count under type 2. For example, "12" stores 12.
                    num = Integer.valueOf(s.toString());
                }catch (NumberFormatException e){
                }
                module.setNum(num);
                saveValueForView(module, viewHolder);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        chooseWayView.editText.addTextChangedListener(textWatcher);

        // Brings the label and the visible input in line with the saved type. Type 0 keeps the
        // view's defaults: the hint shows and both inputs stay hidden.
        SelectModule module = fetchSelectModule(viewHolder, fieldModel.mFieldName);
       int type = module.getType();
        if( type == 1 ){
            chooseWayView.textView.setText("手动");
            chooseWayView.questionsTextView.setVisibility(View.VISIBLE);
            chooseWayView.editText.setVisibility(View.GONE);
        }else if( type == 2 ){
            chooseWayView.textView.setText("随机");
            chooseWayView.questionsTextView.setVisibility(View.GONE);
            chooseWayView.editText.setVisibility(View.VISIBLE);
        }

        // An empty or missing list leaves the question line showing its hint.
        List<Integer> ids = module.getQuestions();
        if( ids != null && ids.size() > 0){
            chooseWayView.questionsTextView.setText(String.format("已选%s题", ids.size()));
        }
    }

    /**
     * Index i in the picker maps to type i + 1.
     */
    private String[] strings = new String[]{"手动","随机"};

    /**
     * Returns the saved module, or a fresh one with an empty question list. The fresh one is
     * stored only once a caller passes it to saveValueForView.
     */
    private SelectModule fetchSelectModule(BaseFormFieldView viewHolder, String fieldName){
        SelectModule module = (SelectModule) mFormFragment.valueForIdentifier(fieldName);
        if( module == null ){
            module = new SelectModule();
            module.setQuestions(new ArrayList<>());
        }
        return module;
    }

    public static Class fieldViewClass(){
        return FormExamChooseWayView.class;
    }
}
