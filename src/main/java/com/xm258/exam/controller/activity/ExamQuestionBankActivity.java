/*
 * Lets the user pick one question bank from a scrolling list and return it to the calling screen.
 * The banks come from ExamManager's incremental sync. The confirm button returns the chosen bank's
 * id with result code 136.
 */
package com.xm258.exam.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.exam.controller.adapter.ExamQuestionBankAdapter;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.model.db.bean.DBExam;
import com.xm258.foundation.controller.activity.BasicBarScrollActivity;
import com.xm258.foundation.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ExamQuestionBankActivity extends BasicBarScrollActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ExamQuestionBankAdapter adapter;
    private List<DBExam> bankList = new ArrayList<>();
    @BindView(R.id.empty)
    LinearLayout empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is written before super.onCreate, so it is already in the intent while the
        // base class's onCreate runs.
        getIntent().putExtra("needScrollKey", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question_bank);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        setTitle("选择题库");
        addRightItemText("确定", view -> {
            // A selected position of -1 means nothing is chosen, so a prompt is shown and the
            // screen stays open.
            if (adapter.getSelectedPosition() != -1) {
                Intent intent = new Intent();
                intent.putExtra("exam_bank_id", bankList.get(adapter.getSelectedPosition()).getId());
                setResult(136, intent);
                mScrollHelper.finishWithAnimationUp();
            } else {
                ToastUtils.show("请选择题库");
            }
        });
        // Hands the list to the base scroll activity as its target view.
        setTargetView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamQuestionBankAdapter(this, bankList);
        recyclerView.setAdapter(adapter);
        loadBanks();
    }

    private void loadBanks() {
        ExamManager.getInstance().syncExamIncrement(new HttpInterface<List<DBExam>>() {
            @Override
            public void onSuccess(List<DBExam> dbExams) {
                showBanks(dbExams);
            }

            @Override
            public void onFail(String message) {
                ToastUtils.show(message);
            }
        });
    }

    /**
     * The empty view depends only on this reply's size. The banks are then appended to the list
     * the adapter shares, and are not replaced.
     */
    private void showBanks(List<DBExam> dbExams) {
        if (dbExams.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }

        bankList.addAll(dbExams);
        adapter.notifyDataSetChanged();
    }
}
