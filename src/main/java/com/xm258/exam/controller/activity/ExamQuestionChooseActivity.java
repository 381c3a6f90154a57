/*
 * Lets the user pick questions for one paper from a paged, searchable list and returns the chosen
 * ids to the caller. The filter conditions are built once in initConditions and sent with every
 * load. loadQuestions fetches the page named by pageNo and pageIdentity, and onQuestionsLoaded
 * either replaces or extends listData with it. The selected ids arrive in the "questions" extra
 * and are edited by the row checkboxes and the check-all box. They go back under the same extra
 * with result code 153 when the confirm item is tapped, and refreshSummary reruns after every load
 * or selection change to redraw the count, the score and the check-all state.
 */
package com.xm258.exam.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.StringUtils;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.exam.controller.adapter.ExamChooseAdapter;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.model.bean.requestbean.ExamQuestionRequestBean;
import com.xm258.exam.model.bean.responsebean.ExamQuestionListBean;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.controller.activity.BasicBarScrollHelper;
import com.xm258.foundation.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExamQuestionChooseActivity extends BasicBarActivity {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.fresh_layout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.check_all)
    CheckBox checkAll;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.choose_value)
    TextView chooseValue;
    /**
     * Rows loaded so far across all fetched pages; page 1 replaces the list and later pages append
     * to it.
     */
    private List<ExamQuestionListBean.ListBean> listData = new ArrayList<>();
    /**
     * Chosen question ids, seeded from the intent; it can hold ids whose rows are not loaded, and
     * those still count toward the selected total.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    /**
     * Page number of the next request, starting at 1 and reset to 1 whenever paging restarts.
     */
    private int pageNo = 1;
    /**
     * Identity returned by the last response, sent back with the next page request and reset to 0
     * on refresh or search.
     */
    private long pageIdentity;
    // Set while the summary updates the check-all box, so its listener ignores the change
    private boolean updatingCheckAll = false;
    FrameLayout searchHeader;
    private ExamChooseAdapter adapter;
    private PageInfoModel pageInfo;
    private List<ExamQuestionRequestBean.ConditionsBean> conditions;
    private BasicBarScrollHelper scrollHelper;
    private ExamQuestionRequestBean.ConditionsBean paperCondition;
    private ExamQuestionRequestBean.ConditionsBean nameCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper is built before super.onCreate because getActivityContentViewId reads it, so
        // it must already exist if the base setup asks for the layout id.
        scrollHelper= new BasicBarScrollHelper(this);
        super.onCreate(savedInstanceState);
        scrollHelper.setup();
        setContentView(R.layout.activity_exam_question_choose);
        ButterKnife.bind(this);

        scrollHelper.setTwinkEnable(false);

        // Conditions come first because bindListeners starts an auto-refresh that loads questions
        // and writes to nameCondition; bindListeners also needs the header and adapter that
        // initViews creates.
        initConditions();
        initViews();
        bindListeners();
    }


    private void initViews() {
        this.setTitle("手动选题");
        this.addRightItemText("确定", v -> {
            Intent intent = new Intent();
            // The caller gets the selection back by matching result code 153 and reading this
            // extra.
            intent.putExtra("questions", (Serializable) selectedIds);
            this.setResult(153, intent);
            scrollHelper.finishWithAnimationUp();
        });
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setTextSize(17);
        cancel.setPadding(30, 0, 0, 0);
        cancel.setTextColor(ContextCompat.getColor(this, R.color.text_dark_color));
        this.setupBackCustomView(cancel);
        cancel.setOnClickListener(p0 -> {
            scrollHelper.finishWithAnimationUp();
        });
        // The caller must supply "questions" as a list of integers, even if that list is empty.
        List<Integer> s = (List<Integer>) getIntent().getSerializableExtra("questions");
        selectedIds.addAll(s);

        // The search box sits in a list header, so it scrolls away with the rows.
        searchHeader = (FrameLayout) getLayoutInflater().inflate(R.layout.item_exam_search, null);
        listview.addHeaderView(searchHeader);
        adapter = new ExamChooseAdapter(this, listData, selectedIds);
        listview.setAdapter(adapter);
    }

    @Override
    protected int getActivityContentViewId() {
        return scrollHelper.getLayoutId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the exit animation runs, every touch is consumed so nothing can be tapped on a
        // closing screen.
        if (scrollHelper.exiting) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onBackPressed() {
        // Back uses the same animated exit as the cancel item instead of the default finish.
        scrollHelper.finishWithAnimationUp();
    }


    private void bindListeners() {
        EditText search = (EditText) searchHeader.findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {
                // Every keystroke restarts paging at page 1 with identity 0 and reloads, filtering
                // by the whole current text.
                nameCondition.setValue(chars.toString());
                pageIdentity = 0;
                pageNo = 1;
                loadQuestions();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        OverScrollHelper.setup(overScrollLayout);
        overScrollLayout.autoRefresh();
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIdentity = 0;
                pageNo = 1;
                loadQuestions();
            }

            @Override
            public void onLoading() {
                // The page is advanced before the request; onFail steps it back if the request
                // fails.
                pageNo++;
                loadQuestions();
            }
        });
        // Draws the summary for the preselected ids before any rows load, so it shows the seeded
        // count with a score of 0.
        refreshSummary();
        checkAll.setOnCheckedChangeListener((compoundButton, b) -> {
            if (updatingCheckAll) {
                return;
            }
            // Checking selects exactly the loaded rows and unchecking clears everything, so ids
            // picked earlier but not loaded are dropped either way; e.g. selected {3, 9} with rows
            // {1, 2, 3} loaded becomes {1, 2, 3} on check and {} on uncheck.
            selectedIds.clear();
            if (b) {
                for (ExamQuestionListBean.ListBean bean : listData) {
                    selectedIds.add(bean.getId());
                }
            }
            adapter.notifyDataSetChanged();
            refreshSummary();
        });
        // A row checkbox change only needs the summary redrawn; which row changed is ignored.
        adapter.setCheckListener((b, pos) -> refreshSummary());
    }

    private void initConditions() {
        pageInfo = new PageInfoModel();
        // Pages hold 25 questions; the page field is overwritten on every load.
        pageInfo.limit = 25;
        pageInfo.page = pageNo;

        paperCondition = new ExamQuestionRequestBean.ConditionsBean();
        paperCondition.setField_name("paper_id");
        paperCondition.setType(1);
        // A missing paper id is sent as "0".
        long paperId = this.getIntent().getLongExtra("paper_id", 0);
        paperCondition.setValue(String.valueOf(paperId));

        nameCondition = new ExamQuestionRequestBean.ConditionsBean();
        nameCondition.setField_name("name");
        // The name condition has no value until the first keystroke.
        nameCondition.setType(3);
        conditions = new ArrayList<>();
        conditions.add(paperCondition);
        conditions.add(nameCondition);
    }

    private void loadQuestions() {
        // pageInfo is reused across requests, so page and identity are written fresh before each
        // send.
        pageInfo.page = pageNo;
        pageInfo.identity = pageIdentity;
        ExamManager.getInstance().loadQuestionList(pageInfo, conditions, new HttpInterface<ExamQuestionListBean>() {
            @Override
            public void onSuccess(ExamQuestionListBean t) {
                onQuestionsLoaded(t);
            }

            @Override
            public void onFail(String desc) {
                // A failed load-more steps back so the same page is asked for again next time.
                if (pageNo > 1) {
                    pageNo--;
                }
                // Both indicators are stopped because the failed request may have come from either
                // a refresh or a load-more.
                overScrollLayout.finishRefresh();
                overScrollLayout.finishLoading();
                ToastUtils.show(desc);
            }
        });
    }

    private void onQuestionsLoaded(ExamQuestionListBean t) {
        // Page 1 (a refresh or a new search) replaces the rows and toggles the empty view; later
        // pages only append, so the empty view keeps its page-1 state.
        if (pageNo == 1) {
            listData.clear();
            if (t.getList().size() > 0) {
                listData.addAll(t.getList());
                empty.setVisibility(View.GONE);
            } else {
                empty.setVisibility(View.VISIBLE);
            }
            overScrollLayout.finishRefresh();
        } else {
            if (t.getList().size() > 0) {
                listData.addAll(t.getList());

            }
            overScrollLayout.finishLoading();
        }
        // Kept for the next load-more request; refresh and search reset it to 0.
        pageIdentity = t.getIdentity();
        refreshSummary();
    }


    private void refreshSummary() {
        // The score adds only selected rows that are loaded, while the count is
        // selectedIds.size(), so unloaded ids raise the count but not the score; e.g. selected {3,
        // 9} with only row 3 (score 5) loaded shows 2 questions and 5 points.
        List<Integer> totalIds = new ArrayList<>();
        int score = 0;
        for (ExamQuestionListBean.ListBean bean : listData) {
            totalIds.add(bean.getId());
            if (selectedIds.contains(bean.getId())) {
                score += bean.getScore();
            }
        }
        chooseValue.setText(StringUtils.fromHtml("已选<font color=\"#00a0ff\">" + selectedIds.size() + "</font></strong>题，" +
                "共<font color=\"#00a0ff\">" + score + "</font></strong>分"));
        // The guard stops the check-all listener from treating this programmatic change as a tap,
        // which would rewrite or clear the selection.
        updatingCheckAll = true;
        // The box is ticked only when every loaded row is selected and at least one row is loaded;
        // an empty list stays unticked even though containsAll of an empty list is true.
        if (selectedIds.containsAll(totalIds) && listData.size() > 0) {
            checkAll.setChecked(true);
        } else {
            checkAll.setChecked(false);
        }
        updatingCheckAll = false;
    }
}
