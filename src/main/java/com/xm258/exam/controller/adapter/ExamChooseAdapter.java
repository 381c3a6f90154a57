/*
 * Binds exam questions to rows with a checkbox each. It keeps a caller-supplied list of selected
 * question ids in step with the boxes and passes each toggle to an optional CheckChangeListener.
 * The list is shared by reference, so the caller sees changes at once. Tapping anywhere on a row
 * toggles its box.
 */
package com.xm258.exam.controller.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.exam.model.bean.responsebean.ExamQuestionListBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ExamChooseAdapter extends CommonAdapter<ExamQuestionListBean.ListBean> {

    private CheckChangeListener checkListener;

    /**
     * This is the same list object the constructor received. Ids are added and removed in place,
     * and each bind reads the list to restore the box state.
     */
    private List<Integer> selectedIds;

    public ExamChooseAdapter(Context context, List<ExamQuestionListBean.ListBean> datas, List<Integer> selectedIds) {
        super(context, R.layout.item_exam_choose, datas);
        this.selectedIds = selectedIds;
    }

    public void setCheckListener(CheckChangeListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    protected void convert(ViewHolder helper, ExamQuestionListBean.ListBean bean, final int position) {
        final CheckBox checkBox = (CheckBox) helper.getView(R.id.check);
        // Removes the recycled view's old listener first, so restoring the state below does not
        // add or remove ids for the row this view showed before.
        checkBox.setOnCheckedChangeListener(null);
        if(selectedIds.contains(bean.getId()))
            checkBox.setChecked(true);
        else checkBox.setChecked(false);

        checkBox.setOnCheckedChangeListener((buttonView, b) -> {
            if (b) {
                selectedIds.add(bean.getId());
            } else {
                // The Integer cast selects remove(Object). With a plain int, an id of 3 would
                // instead remove the element at index 3.
                selectedIds.remove((Integer) bean.getId());
            }
            if (checkListener != null) {
                checkListener.onCheckChange(b, bean.getId());
            }
        });

        helper.setText(R.id.exam_num, String.format("%s、", bean.getQuestion_num()));
        TextView textView = helper.getView(R.id.exam_name);
        String aright = bean.getName() + "<font color=\"#bbbbbc\">" + (bean.getType() == 1 ? "(单选)" : "(多选)") + "</font>";
        textView.setText(StringUtils.fromHtml(aright));

        // Tapping the row flips the box, which runs the listener above just as a direct tap would.
        helper.getConvertView().setOnClickListener(v -> checkBox.setChecked(!checkBox.isChecked()));
    }


    public interface CheckChangeListener {
        void onCheckChange(boolean checked, int id);
    }
}
