/*
 * Shows one exam's header details and its list of score records, loaded through a pull-to-refresh
 * layout. initView starts an automatic refresh, and the listener set in initListener calls
 * loadExamDetail. Its callback stores the bean, refills the records list that the adapter shares,
 * then on the UI thread ends the refresh and fills the header through showExamDetail. onCreate
 * registers this activity with UserDataManager and onDestroy unregisters it; in between,
 * usersInfoDidChange rebuilds the member-range text from the stored userRanges. When the status is
 * 1 and the permission check allows it, a menu item offers a popup that voids the exam after
 * confirmation and then reloads.
 */
package com.xm258.exam.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.transition.TransitionManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.utils.StringUtils;
import com.xm258.core.utils.dialog.DialogUtils;
import com.xm258.exam.controller.adapter.ExamScoreAdapter;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.model.bean.requestbean.ExamUserRangeBean;
import com.xm258.exam.model.bean.responsebean.ExamDetailBean;
import com.xm258.exam.model.bean.responsebean.ExamRecordsBean;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.header.ClassicsHeader;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.interfaces.IUserDataListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ExamScoreActivity extends EasyActionBarActivity implements IUserDataListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.times)
    ImageView times;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.range)
    TextView range;
    @BindView(R.id.exam_state_image)
    ImageView examStateImage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;
    @BindView(R.id.exam_user_count)
    TextView examUserCount;
    @BindView(R.id.exam_user_total)
    TextView examUserTotal;
    @BindView(R.id.exam_average)
    TextView examAverage;
    @BindView(R.id.empty)
    View empty;
    @BindView(R.id.head)
    FrameLayout head;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.contain)
    LinearLayout contain;
    @BindView(R.id.user_info)
    TextView user_info;
    /**
     * The last loaded detail. It is null until the first successful load, and getTotalScore reads
     * it.
     */
    private ExamDetailBean examDetail;
    private long examId;
    private ExamScoreAdapter adapter;
    /**
     * The adapter is given this same list instance in initView, so loads clear and refill it in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<ExamRecordsBean> records = new ArrayList<>();
    /**
     * Set from each loaded detail and read by buildUserRangeText. It stays null until a load
     * succeeds, which is why usersInfoDidChange checks it first.
     */
    private List<ExamUserRangeBean> userRanges;

    @Override
    public int onCreate() {
        // Registering here pairs with the unregister in onDestroy, so usersInfoDidChange is only
        // reachable through the manager while the activity is alive.
        UserDataManager.getInstance().register(this);
        return R.layout.activity_exam_score;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserDataManager.getInstance().unregister(this);
    }

    @Override
    public void initData() {
        // Every detail load and the void request use this id, read under the key exam_id.
        examId = getLong("exam_id");
    }

    @Override
    public void initView() {
        setTitle("考试成绩");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the records list itself, so the in-place updates made by each load
        // are what it shows.
        recyclerView.setAdapter(adapter = new ExamScoreAdapter(this, records));
        overScrollLayout.setLoadMoreEnable(false);
        overScrollLayout.setHeaderView(new ClassicsHeader(overScrollLayout));
        // Starts the first load through the refresh listener rather than calling loadExamDetail
        // directly, so the header animation matches a manual pull.
        overScrollLayout.autoRefresh();
    }

    @Override
    public void initListener() {
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull, and each autoRefresh, fetches the detail again for the same examId.
                loadExamDetail();
            }

            @Override
            public void onLoading() {

            }
        });
    }

    private void loadExamDetail() {
        ExamManager.getInstance().loadExamDetail(examId, new HttpInterface<ExamDetailBean>() {
            @Override
            public void onSuccess(ExamDetailBean examDetailBean) {
                handleDetail(examDetailBean);
            }

            // Stores the detail and replaces the records first, then posts every view change to
            // the UI thread.
            public void handleDetail(ExamDetailBean examDetailBean) {
                examDetail = examDetailBean;
                records.clear();
                records.addAll(examDetailBean.getExam_records());
                runOnUiThread(() -> {
                    overScrollLayout.finishRefresh();
                    // Animates the visibility changes made below, such as the empty view and the
                    // header, within contain.
                    TransitionManager.beginDelayedTransition(contain);
                    // Zero returned records shows the empty view; any other count hides it.
                    if (examDetailBean.getExam_records().size() == 0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                    showExamDetail(examDetailBean);
                });
            }

            @Override
            public void onFail(String reason) {
                // Only the refresh header is reset here, so the previously shown detail and
                // records stay on screen.
                runOnUiThread(() -> overScrollLayout.finishRefresh());
                ToastUtils.show(reason);
            }
        });
    }

    private void showExamDetail(ExamDetailBean examDetailBean) {
        // head stays hidden until the first successful load reaches this line.
        head.setVisibility(View.VISIBLE);
        title.setText(examDetailBean.getName());//名称
        // An exam_num of 0 picks the unlimited label; any other value picks the once label.
        times.setImageResource(examDetailBean.getExam_num() == 0 ? R.mipmap.lab_unlimited : R.mipmap.lab_once);//次数
        // The state image appears only when exam_status equals 4.
        examStateImage.setVisibility(examDetailBean.getExam_status() == 4 ? View.VISIBLE : View.GONE);//状态
        // The creator's username is looked up by create_uid, followed by the insert time formatted
        // as yyyy.MM.dd HH:mm.
        user_info.setText(String.format("%s %s 发起", UserDataManager.getInstance().getUserInfo(examDetailBean.getCreate_uid()).getUsername(), TimeUtils2.formatWithPattern(examDetailBean.getInsert_time(), "yyyy.MM.dd HH:mm")));
        // The void menu is added only when the status is 1 and the permission check for id 7299
        // returns the allow value.
        if (examDetailBean.getExam_status() == 1) {
            if (PermissionDataManager.getInstance().hasOperationPermissionForId(7299L) == PermissionDataManager.sPermissionAllow.intValue()) {
                addRightItemImageResource(R.drawable.menu_more, view -> {
                    LayoutInflater inflater = getLayoutInflater();
                    View menuView = inflater.inflate(R.layout.item_exam_void_popup, null);
                    TextView tv = (TextView) menuView.findViewById(R.id.title);
                    // The last argument makes the popup focusable. Together with outside-touch and
                    // a non-null background drawable, this lets a tap outside the popup dismiss
                    // it. It drops down below the tapped menu item.
                    final PopupWindow popupWindow = new PopupWindow(
                            menuView,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            true);
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    popupWindow.showAsDropDown(view);
                    // A tap anywhere on the popup closes it and asks for confirmation. Only a
                    // confirmed dialog shows the loading indicator and sends the void request.
                    menuView.setOnClickListener(v -> {
                        popupWindow.dismiss();
                        DialogUtils.actionConfirm(this, "确认废除该考试?", null, confirm -> {
                            showLoading();
                            // The loading indicator is dismissed on both success and failure.
                            ExamManager.getInstance().voidExam(examId, new HttpInterface() {
                                @Override
                                public void onSuccess(Object o) {
                                    dismissLoading();
                                    // Removes the custom action items, this void entry among them,
                                    // before the detail is fetched again.
                                    getCustomItemsView().removeAllViews();
                                    overScrollLayout.autoRefresh();
                                    loadExamDetail();
                                }

                                @Override
                                public void onFail(String s) {
                                    dismissLoading();
                                    ToastUtils.show(s);
                                }
                            });
                        });
                    });
                });
            }
        }
        // Start and end times use the same pattern as the creator line, joined by a tilde.
        time.setText(String.format("%s ~ %s",
                TimeUtils2.formatWithPattern(examDetailBean.getStart_time(), "yyyy.MM.dd HH:mm"),
                TimeUtils2.formatWithPattern(examDetailBean.getEnd_time(), "yyyy.MM.dd HH:mm")));//日期

        score.setText(String.format("总分 %s", examDetailBean.getTotal_score()));//分数
        // A delay of 0 hides the rule line. Any other value shows it with that number of minutes;
        // for example, 15 puts 15 into the rule text.
        if (examDetailBean.getStart_time_delay() == 0) {
            rule.setVisibility(View.GONE);
        } else {
            rule.setVisibility(View.VISIBLE);
            rule.setText(String.format("考试开始%s分钟后不可以答题", examDetailBean.getStart_time_delay()));
        }//规则

        // Stored so later user-data changes can rebuild the range text. The null call right after
        // renders it once now, since the argument is never read.
        userRanges = examDetailBean.getExam_user_range();
        usersInfoDidChange(null);
        examUserCount.setText(String.valueOf(examDetailBean.getActive_number()));
        examUserTotal.setText(String.format("/%s", examDetailBean.getTotal_number()));
        examAverage.setText(String.valueOf(examDetailBean.getAverage_score()));

        // Tapping the title opens the question web page for this exam, with the name as title and
        // the id passed as a string.
        title.setOnClickListener(view -> {
            Intent intent = new Intent(this, ExamQuestionWebActivity.class);
            intent.putExtra("title", examDetailBean.getName());
            intent.putExtra("exam_id", String.valueOf(examDetailBean.getId()));
            startActivity(intent);
        });
    }

    @Override
    public void usersInfoDidChange(HashSet<Long> hashSet) {
        // With a null or empty range list, the range text keeps whatever it showed before.
        if (userRanges != null && userRanges.size() > 0) {
            range.setText(StringUtils.fromHtml("人员范围 <font color=\"#4a4a4a\">" + buildUserRangeText() + "</font>"));
        }//人员范围
    }

    /**
     * Joins the names with 、 in list order. Type 1 entries use a user's username; every other type
     * uses a department's dept_name. For example, user A followed by department B gives A、B, and
     * an empty list gives an empty string.
     */
    private String buildUserRangeText() {
        String text = "";
        for (ExamUserRangeBean rangeBean : userRanges) {
            if (rangeBean.getType() == 1) {//人员
                if (text.equals("")) {
                    text = UserDataManager.getInstance().getUserInfo(rangeBean.getRelation_id()).getUsername();
                } else {
                    text = text + "、" + UserDataManager.getInstance().getUserInfo(rangeBean.getRelation_id()).getUsername();
                }
            } else {//部门
                if (text.equals("")) {
                    text = UserDataManager.getInstance().getDepartment(rangeBean.getRelation_id()).getDept_name();
                } else {
                    text = text + "、" + UserDataManager.getInstance().getDepartment(rangeBean.getRelation_id()).getDept_name();
                }
            }
        }
        return text;
    }

    /**
     * Valid only after a successful load, because examDetail is null before that.
     */
    public int getTotalScore() {
        return examDetail.getTotal_score();
    }
}
