/*
 * Lists question banks with one checkbox each and allows a single selection. Checking a box
 * unchecks the one checked before, and getSelectedPosition reports the chosen row or -1. The
 * listeners of all rows share the selected CheckBox view and its position.
 */
package com.xm258.exam.controller.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.xm258.R;
import com.xm258.exam.model.db.bean.DBExam;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ExamQuestionBankAdapter extends CommonAdapter<DBExam> {

    /**
     * The view of the box that is checked now, used to uncheck it when another box is chosen. It
     * is null when nothing is selected.
     */
    private CheckBox selectedBox;
    private int selectedPosition = -1;

    public ExamQuestionBankAdapter(Context context, List<DBExam> datas) {
        super(context, R.layout.item_exam_question_bank, datas);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(ViewHolder helper, DBExam bean, int position) {
        helper.setVisible(R.id.line, mDatas.size() - 1 != position);

        CheckBox checkBox = (CheckBox) helper.getView(R.id.check);
        checkBox.setOnCheckedChangeListener(null);
        if(selectedPosition == position){
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnCheckedChangeListener((buttonView, b) -> {
            if (b) {
                if(selectedBox == null) {
                    selectedBox = checkBox;
                    selectedPosition = position;
                }else if(selectedBox.equals(checkBox)) {
                    selectedPosition = position;
                } else {
                    // Unchecking the old box runs its listener while selectedBox still points at
                    // it, which clears both fields. The next two lines then record the new box and
                    // its position.
                    selectedBox.setChecked(false);
                    selectedBox = checkBox;
                    selectedPosition = position;
                }
            } else if (checkBox.equals(selectedBox)) {
                selectedBox = null;
                selectedPosition = -1;
            }
        });

        helper.setText(R.id.name, String.format("%s (总计%s题)", bean.getName(), bean.getQuestion_number()));

        helper.getConvertView().setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
    }
}
