/*
 * Shows one user's view of an exam: header fields and that user's records, loaded on
 * pull-to-refresh. initView attaches the adapter to the shared records list and triggers
 * autoRefresh. The listener set in initListener then calls loadUserDetail, which refills records
 * and posts the header fill, the empty-or-list toggle and the end of the refresh to the UI thread.
 * showUserDetail also hands the exam status to the adapter and shows or hides the bottom layout by
 * status.
 */
package com.xm258.exam.controller.activity;

import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.exam.controller.adapter.ExamUserDetailAdapter;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.model.bean.responsebean.ExamRecordsBean;
import com.xm258.exam.model.bean.responsebean.ExamUserDetailBean;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.header.ClassicsHeader;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;

import java.util.ArrayList;
import java.util.List;

public class ExamUserDetailActivity extends EasyActionBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.times)
    ImageView times;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.begin_exam)
    View begin_exam;
    @BindView(R.id.exam_state_image)
    ImageView examStateImage;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.head)
    FrameLayout head;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.contain)
    RelativeLayout contain;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.contain1)
    LinearLayout contain1;
    private long examId;
    private ExamUserDetailAdapter adapter;
    /**
     * The adapter created in initView holds this same list, so loads refill it in place rather
     * than replacing it.
     */
    private List<ExamRecordsBean> records = new ArrayList<>();

    @Override
    public int onCreate() {
        return R.layout.activity_exam_user_detail;
    }

    @Override
    public void initData() {
        // Read under the key exam_id; every load uses it.
        examId = getLong("exam_id");
    }

    @Override
    public void initView() {
        setTitle("考试详情");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter = new ExamUserDetailAdapter(this, records));
        overScrollLayout.setLoadMoreEnable(false);
        overScrollLayout.setHeaderView(new ClassicsHeader(overScrollLayout));
        // Starts the first load through the refresh listener set in initListener.
        overScrollLayout.autoRefresh();
    }

    /**
     * On failure this shows a toast and stops the refresh header. The views and records are left as they were.
     */
    private void loadUserDetail() {
        ExamManager.getInstance().loadExamUserDetail(examId, new HttpInterface<ExamUserDetailBean>() {
            @Override
            public void onSuccess(ExamUserDetailBean examUserDetailBean) {
                handleDetail(examUserDetailBean);
            }

            public void handleDetail(ExamUserDetailBean examUserDetailBean) {
                // records is updated before the UI post, so the size check inside the post sees
                // the new list.
                records.clear();
                records.addAll(examUserDetailBean.getExam_records());
                runOnUiThread(() -> {
                    TransitionManager.beginDelayedTransition(contain);
                    // head is shown on each successful load, before its fields are filled.
                    head.setVisibility(View.VISIBLE);
                    showUserDetail(examUserDetailBean);
                    // Zero records shows the empty view and hides the list; otherwise the list is
                    // shown and the empty view hidden.
                    if (records.size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                    // The refresh is finished only after all view updates in this post.
                    overScrollLayout.finishRefresh();
                });


            }

            @Override
            public void onFail(String reason) {
                ToastUtils.show(reason);
                runOnUiThread(() -> overScrollLayout.finishRefresh());
            }
        });
    }

    private void showUserDetail(ExamUserDetailBean examUserDetailBean) {
        title.setText(examUserDetailBean.getName());//名称
        // An exam_num of 0 picks the unlimited label; any other value picks the once label.
        times.setImageResource(examUserDetailBean.getExam_num() == 0 ? R.mipmap.lab_unlimited : R.mipmap.lab_once);//次数
        // The state image appears only when exam_status equals 4.
        examStateImage.setVisibility(examUserDetailBean.getExam_status() == 4 ? View.VISIBLE : View.GONE);//状态
        time.setText(String.format("%s ~ %s",
                TimeUtils2.formatWithPattern(examUserDetailBean.getStart_time(), "yyyy.MM.dd HH:mm"),
                TimeUtils2.formatWithPattern(examUserDetailBean.getEnd_time(), "yyyy.MM.dd HH:mm")));//时间
        score.setText(String.format("总分 %s分", examUserDetailBean.getTotal_score()));//总分
        // The adapter is given the raw exam_status on every load.
        adapter.setScoreType(examUserDetailBean.getExam_status());
        // Status 2 or 4 hides the bottom layout; any other status shows it and sets a click
        // listener on it.
        if (examUserDetailBean.getExam_status() == 2 || examUserDetailBean.getExam_status() == 4) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            bottomLayout.setOnClickListener(view -> {

            });
        }
    }


    @Override
    public void initListener() {
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull reloads the same examId.
                loadUserDetail();
            }

            @Override
            public void onLoading() {

            }
        });
    }


}
