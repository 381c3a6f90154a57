package com.xm258.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.exam.controller.adapter.ExamChooseAdapter;
import com.xm258.exam.controller.adapter.ExamQuestionBankAdapter;
import com.xm258.exam.model.bean.responsebean.ExamQuestionListBean;
import com.xm258.exam.model.db.bean.DBExam;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The two pickers of the create-exam form: the question bank picker keeps at most one bank
 * (ExamQuestionBankActivity returns it), and the question picker edits the caller's list of chosen
 * ids (ExamQuestionChooseActivity returns it and sums it up).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPickersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View bankRow(ExamQuestionBankAdapter adapter, FrameLayout parent, int position) {
        // as a RecyclerView binds a row
        ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.getConvertView();
    }

    @Test
    public void bankPickerKeepsOneBankAndTapAgainClearsIt() {
        List<DBExam> banks = Arrays.asList(new DBExam(11L, "安全", 10, 1L), new DBExam(12L, "产品", 20, 2L));
        ExamQuestionBankAdapter adapter = new ExamQuestionBankAdapter(activity, banks);
        FrameLayout parent = new FrameLayout(activity);
        View first = bankRow(adapter, parent, 0);
        View second = bankRow(adapter, parent, 1);
        assertEquals("安全 (总计10题)", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(-1, adapter.getSelectedPosition());

        first.performClick();
        assertEquals(0, adapter.getSelectedPosition());
        // another bank replaces the first one, whose box is cleared
        second.performClick();
        assertEquals(1, adapter.getSelectedPosition());
        assertFalse(((CheckBox) first.findViewById(R.id.check)).isChecked());
        assertTrue(((CheckBox) second.findViewById(R.id.check)).isChecked());
        // tapping the chosen bank again leaves none chosen
        second.performClick();
        assertEquals(-1, adapter.getSelectedPosition());
    }

    private static ExamQuestionListBean.ListBean question(int id, int num, int type) {
        ExamQuestionListBean.ListBean bean = new ExamQuestionListBean.ListBean();
        bean.setId(id);
        bean.setQuestion_num(num);
        bean.setName("题" + num);
        bean.setType(type);
        return bean;
    }

    @Test
    public void questionPickerAddsAndRemovesIdsInTheCallersListAndTellsTheListener() {
        List<ExamQuestionListBean.ListBean> questions = Arrays.asList(question(301, 1, 1), question(302, 2, 2));
        // 999 was chosen before and is not on this page: it stays
        List<Integer> chosen = new ArrayList<>(Arrays.asList(999, 302));
        ExamChooseAdapter adapter = new ExamChooseAdapter(activity, questions, chosen);
        List<String> heard = new ArrayList<>();
        adapter.setCheckListener((checked, id) -> heard.add(id + (checked ? "+" : "-")));
        FrameLayout parent = new FrameLayout(activity);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);

        assertFalse(((CheckBox) first.findViewById(R.id.check)).isChecked());
        assertTrue("an id chosen before shows checked", ((CheckBox) second.findViewById(R.id.check)).isChecked());
        assertEquals("1、", ((TextView) first.findViewById(R.id.exam_num)).getText().toString());
        assertEquals("题1(单选)", ((TextView) first.findViewById(R.id.exam_name)).getText().toString());
        assertEquals("题2(多选)", ((TextView) second.findViewById(R.id.exam_name)).getText().toString());

        first.performClick();
        second.performClick();
        assertEquals(Arrays.asList(999, 301), chosen);
        assertEquals(Arrays.asList("301+", "302-"), heard);
    }
}
