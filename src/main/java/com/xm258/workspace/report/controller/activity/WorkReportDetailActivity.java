/*
 * Shows one work report: a header with the author's avatar, a title with a type label, the time,
 * the department and a row of avatars of users who liked it, then the report's form content in a
 * FormPreviewFragment, then a comment list that loads more as it scrolls. onCreate builds the
 * views and starts loadReportDetail and loadLogSum side by side. When the detail arrives,
 * bindReport fills the header and calls reloadReport, which fetches likes and the first page of
 * comments. Comment pages are read through getCommenList with an insert-time cursor: a cursor of 0
 * replaces the list, and the last loaded item's insert time appends the next page. Handlers that
 * read report depend on loadReportDetail having stored it first.
 */
package com.xm258.workspace.report.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xm258.R;
import com.xm258.common.comment.CommentDialog;
import com.xm258.common.comment.EditBottomDialog;
import com.xm258.common.comment.adapter.CommentAdapter;
import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.common.relation.Relation;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.database.entity.DBDepartment;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.AppConfig;
import com.xm258.utils.CommonUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.adapter.DetailCircleHeadAdapter;
import com.xm258.workspace.report.impl.OnReportCommentIncrementCompleteListener;
import com.xm258.workspace.report.model.ReportDataManager;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.db.bean.DBWorkDetailComment;
import com.xm258.workspace.report.model.request.PostReportSentUserRequestModel;
import com.xm258.workspace.report.model.response.CommentLikeBean;
import com.xm258.workspace.report.model.response.LogSumResponModel;
import com.xm258.workspace.report.model.response.WorkReportDetailAddCommentResoponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the click handler for the read, praise and comment views, as the comment adapter's
 * load-more listener, and as the comment-increment listener registered with the report data
 * manager.
 */
public class WorkReportDetailActivity extends BasicBarActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnReportCommentIncrementCompleteListener {

    private LinearLayout readLayout, praiseLayout;
    private FrameLayout tagsLayout;
    private ImageView tagIcon;
    private TextView commentText, praiseNumText, readNumText;
    private TextView titleText, timeText, departmentText, goodNumText;
    private RecyclerView circleRecycler;
    private RelativeLayout detailLayout;
    private UserIconImageView headIcon;
    private View headView, commonCommentLayout;
    private DetailCircleHeadAdapter headAdapter;
    private RecyclerView commentList;
    private EmptyView emptyView;
    private CommentAdapter commentAdapter;
    private CommentDialog commentDialog;
    /**
     * Stays null until loadReportDetail gets a non-null body, and is replaced on each successful
     * reload.
     */
    private DBMyReport report;
    /**
     * Stays null until loadLogSum gets back an entry for this workId, so bindReport falls back to
     * showing 0 until then.
     */
    private LogSumResponModel logSum;
    ArrayList<CommentLikeBean> likeList = new ArrayList<>();
    private ImageView likeIcon;
    private boolean liked = false;
    private int workId;
    /**
     * Set in onDestroy so that a form render still waiting on a layout pass skips its fragment
     * transaction.
     */
    private boolean destroyed = false;

    /**
     * Cursor for comment paging: 0 asks for the first page, and otherwise it holds the insert time
     * of the last comment shown.
     */
    private long lastInsertTime;

    /**
     * Intents built here carry only work_id and no isMyReport extra, so the add-sender action is
     * not added for screens opened this way.
     */
    public static void start(Context context, int workId) {
        Intent intent = new Intent(context, WorkReportDetailActivity.class);
        intent.putExtra("work_id", workId);
        context.startActivity(intent);
    }

    private void loadWorkId() {
        // A missing extra gives workId 0.
        workId = getIntent().getIntExtra("work_id", 0);
    }

    private ReportDataManager dataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report_detail);
        loadWorkId();
        setTitle("汇报详情");
        // Defaults to false, so the right-hand add-sender item appears only when the caller sets
        // this extra to true.
        boolean isMyReport = getIntent().getBooleanExtra("isMyReport", false);
        if (isMyReport) {
            addRightItemText("添加发送人", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (report == null) {
                        return;
                    }
                    showLoading();
                    // report is filled in asynchronously by loadReportDetail, so this click
                    // handler does nothing until the detail has arrived.
                    ReportBadgeManager.getInstance().getReportDataManager().getReportSentUser(report.getId(),

                            new HttpInterface<HttpResponse<List<UserItem>>>() {
                        @Override
                        public void onSuccess(HttpResponse<List<UserItem>> response) {
                            dismissLoading();
                            // The users returned by getReportSentUser are passed to setDisabled;
                            // when the data is null, the picker options keep their defaults.
                            UserOptions options = new UserOptions();
                            options.setTitle("添加发送人");
                            options.setCheckDept(true);
                            if (response.getData() != null) {
                                options.setDisabled(response.getData());
                            }
                            UserManager.getInstance().intentToChecked(WorkReportDetailActivity.this, options, new UserCheckedListener() {
                                @Override
                                public void onChecked(List<UserItem> list, Context context) {
                                    //调用服务器添加发送人接口
                                    PostReportSentUserRequestModel model = new PostReportSentUserRequestModel();
                                    model.setId(report.getId());
                                    // Every chosen item has its children, group, item and total
                                    // cleared before the list becomes send_user, so the request
                                    // model carries the items without those nested values.
                                    for (UserItem item : list) {
                                        item.setChildren(null);
                                        item.setGroup(null);
                                        item.setItem(null);
                                        item.setTotal(null);
                                    }
                                    model.setSend_user(list);

                                    ReportBadgeManager.getInstance().getReportDataManager().postReportSentUser(model,new HttpInterface<HttpResponse<Object>>() {
                                        @Override
                                        public void onSuccess(HttpResponse<Object> response) {
                                            ToastUtils.show("添加发送人成功！");
                                        }

                                        @Override
                                        public void onFail(String errorMsg) {
                                            ToastUtils.show(errorMsg);
                                        }
                                    });
                                    // Runs right after the post is started and does not wait for
                                    // its result; the success or error toast shows up later on its
                                    // own.
                                    UserManager.getInstance().checkedComplete();
                                }
                            });
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            dismissLoading();
                            ToastUtils.show(errorMsg);
                        }
                    });
                }
            });
        }
        // Keeps a handle on the data manager that most detail, like and comment requests go
        // through.
        dataManager = ReportBadgeManager.getInstance().getReportDataManager();
        // Registers with EventBus for the like-list event and with the data manager for
        // comment-increment callbacks; onDestroy undoes both.
        EventBus.getDefault().register(this);
        ReportBadgeManager.getInstance().getReportDataManager().register(this);
        // The order matters: initCommentViews looks up the header and body views that
        // bindClickListeners and initHeadAdapter then use, and both loads must start after the
        // views exist, because their callbacks write to them.
        initCommentViews();
        bindClickListeners();
        initHeadAdapter();
        loadReportDetail();
        loadLogSum();
    }

    private void initCommentViews() {
        // initCommentViews runs before loadReportDetail, so report is still null when onCreate
        // reaches this point and the dialog is built with id 0.
        commentDialog = new CommentDialog("REPORT", report != null ? report.getId() : 0);
        commentDialog.setCommitListener(new EditBottomDialog.OnCommentCommitListener() {
            @Override
            public void onCommit(long replyId, String content) {
                submitComment(replyId, content);
            }
        });

        emptyView = (EmptyView) findViewById(R.id.test_emptyview);
        commonCommentLayout = findViewById(R.id.common_comment_layout);
        // Must run before circleRecycler is given its layout manager, because circleRecycler lives
        // inside the header view inflated there.
        initHeadViews();

        readLayout = (LinearLayout) findViewById(R.id.ll_report_read);
        praiseLayout = (LinearLayout) findViewById(R.id.ll_report_praise);
        commentText = (TextView) findViewById(R.id.tv_mycomment);
        praiseNumText = (TextView) findViewById(R.id.tv_paiser_number);
        readNumText = (TextView) findViewById(R.id.tv_read_number);
        tagIcon = (ImageView) findViewById(R.id.iv_tag2);
        commentList = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The like avatars form a single horizontal row inside the header.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        circleRecycler.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(linearLayoutManager2);
        //添加分割线
        commentList.addItemDecoration(new DividerItemDecoration(this, 1));
        commentList.setHasFixedSize(true);
        commentAdapter = new CommentAdapter(this, commentDialog, new ArrayList<CommentListResponseModel>());
        // The header becomes the adapter's first row, so the report detail scrolls together with
        // the comments.
        commentAdapter.addHeaderView(headView);
        // Scrolling near the end of the list calls onLoadMoreRequested on this activity.
        commentAdapter.setOnLoadMoreListener(this, commentList);
        commentList.setAdapter(commentAdapter);
        // When the empty view shows a message it hides the comment list and the comment bar; its
        // retry target is given as the string "loadReportDetail", which has to stay in step with
        // that method's name.
        emptyView.addHiddenView(commentList);
        emptyView.addHiddenView(commonCommentLayout);
        emptyView.setRetryMethod(this, "loadReportDetail");
        emptyView.hide();
    }

    private void initHeadViews() {
        // Inflated without a parent because the adapter, not a layout, holds this view.
        headView = getLayoutInflater().inflate(R.layout.work_report_detail_head_view_layout, null);

        detailLayout = (RelativeLayout) headView.findViewById(R.id.rl_report_detail_layout);
        circleRecycler = (RecyclerView) headView.findViewById(R.id.rv_circle_image_group);
        goodNumText = (TextView) headView.findViewById(R.id.tv_good_detail_num);
        titleText = (TextView) headView.findViewById(R.id.tv_title);
        timeText = (TextView) headView.findViewById(R.id.tv_time);
        departmentText = (TextView) headView.findViewById(R.id.tv_department);
        headIcon = (UserIconImageView) headView.findViewById(R.id.circle_image_head_commen);
        tagsLayout = (FrameLayout) headView.findViewById(R.id.ll_work_group_tags);
        likeIcon = (ImageView) headView.findViewById(R.id.iv_like);
    }

    /**
     * On success it hides the empty view and binds the report only when the body is non-null; a
     * null body leaves report as it was and nothing is redrawn. On failure it shows the error text
     * with the no_report image.
     */
    private void loadReportDetail() {
        showLoading();
        dataManager.getReportDetail(workId, new HttpInterface<HttpResponse<DBMyReport>>() {
            @Override
            public void onSuccess(HttpResponse<DBMyReport> response) {
                dismissLoading();
                emptyView.hide();
                report = response.getData();
                if (report != null) {
                    bindReport();
                }
            }

            @Override
            public void onFail(String errorMsg) {
                dismissLoading();
                emptyView.showMessage(errorMsg, R.drawable.no_report);
            }
        });
    }

    /**
     * Builds one read-only field model per entry in content_rule and a value map keyed by each
     * content item's field_name, then swaps a FormPreviewFragment into the tags container. When
     * relation is non-null, a separator and a relation field are added at the end. The "relation"
     * key is always put in the map, even when it is null.
     */
    private void showReportForm(List<DBMyReport.Content> contentList, Relation relation) {
        if (!destroyed) {
            List<FormFieldModel> formFieldModels = new ArrayList<>();
            for (DBFormField field : report.getContent_rule()) {
                formFieldModels.add(FormUtils.fieldModelForFormDetail(field));
            }
            if (relation != null) {
                formFieldModels.add(createSeparatorField());
                formFieldModels.add(createRelationField());
            }
            HashMap<String, Object> dataList = new HashMap<>();
            for (DBMyReport.Content content : contentList) {
                String value = content.getValue();
                dataList.put(content.getField_name(), value);
            }
            // The key matches the field name set in createRelationField, which is how the relation
            // field finds its value.
            dataList.put("relation", relation);
            FormPreviewFragment previewFragment = FormPreviewFragment.instancePreviewFragment(formFieldModels, dataList);
            previewFragment.mLoadAllContent = true;

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.ll_work_group_tags, previewFragment);
            // commitAllowingStateLoss lets the commit go ahead even when the activity state has
            // already been saved, since this runs from a layout callback rather than at a chosen
            // point in the lifecycle.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private FormFieldModel createRelationField() {
        FormFieldModel fieldModel = new FormFieldModel();
        fieldModel.mTitle = "关联";
        fieldModel.mIsReadOnly = true;
        fieldModel.mFieldType = "task_relation";
        fieldModel.mFieldName = "relation";
        return fieldModel;
    }

    private FormFieldModel createSeparatorField() {
        FormFieldModel fieldModel = new FormFieldModel();
        fieldModel.mFieldName = "empty_line";
        fieldModel.mFieldType = "separator";
        return fieldModel;
    }

    /**
     * circleRecycler must already have been found by initHeadViews, or this line fails.
     */
    private void initHeadAdapter() {
        headAdapter = new DetailCircleHeadAdapter(this);
        circleRecycler.setAdapter(headAdapter);
    }

    private void bindClickListeners() {
        readLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        commentText.setOnClickListener(this);
    }

    /**
     * Needs report to be non-null; bindReport calls it only after storing a non-null report.
     */
    private void reloadReport() {
        loadLikeInfo();
        loadComments(0, report.getId());
    }

    private void loadLogSum() {
        // The map is keyed by Long, so workId is turned into a long key: for workId 42 the lookup
        // uses 42L. A missing entry shows 0 for both counters. The praise count can later be
        // overwritten by loadLikeInfo, whichever reply comes last.
        ReportBadgeManager.getInstance().getReportDataManager().getLogSum((workId + ""),new HttpInterface<Map<Long, LogSumResponModel>>() {
            @Override
            public void onSuccess(Map<Long, LogSumResponModel> map) {
                logSum = map.get(Long.parseLong(workId + ""));
                if (logSum != null) {
                    praiseNumText.setText(logSum.getLike_num() + "");
                    readNumText.setText(logSum.getRead_num() + "");
                } else {
                    praiseNumText.setText("0");
                    readNumText.setText("0");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
                // Also dismisses the loading indicator that loadReportDetail may have shown.
                dismissLoading();
            }
        });
    }

    /**
     * Only runs for a report id above 0; the id goes through a string into an int, and the local
     * workId hides the field of the same name. On success it resets both like icons to the plain
     * state and switches them to the liked state if the current user's uid is in the list. It then
     * fills the avatar row and sets the praise count to the list size.
     */
    private void loadLikeInfo() {
        if (report != null) {
            String reportId = String.valueOf(report.getId());
            if (!TextUtils.isEmpty(reportId)) {
                int workId = Integer.valueOf(reportId);
                if (workId > 0) {
                    dataManager.getLikeInfo(workId, new HttpInterface<HttpResponse<List<CommentLikeBean>>>() {
                        @Override
                        public void onSuccess(HttpResponse<List<CommentLikeBean>> response) {
                            dismissLoading();
                            if (response.getData() != null) {
                                likeList.clear();
                                likeList.addAll(response.getData());
                                tagIcon.setImageResource(R.drawable.praise);
                                likeIcon.setImageResource(R.drawable.praise);
                                for (int i = 0; i < likeList.size(); i++) {
                                    if (likeList.get(i).getUid() == Integer.parseInt(ReportUtils.getCurrentUserId())) {
                                        tagIcon.setImageResource(R.drawable.zan);
                                        likeIcon.setImageResource(R.drawable.zan);
                                    }
                                }
                                headAdapter.setData(likeList, 0);
                                // For 3 likes the text is "3人 点赞" (length 5), so the span from 3
                                // to 5 colours just the last two characters, "点赞", grey.
                                String likeNum = likeList.size() + "人 点赞";
                                praiseNumText.setText(likeList.size() + "");
                                SpannableStringBuilder style = new SpannableStringBuilder(likeNum);
                                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), likeNum.length() - 2, likeNum.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                goodNumText.setText(style);
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            dismissLoading();
                            ToastUtils.show(errorMsg);
                        }
                    });
                }
            }
        }
    }

    /**
     * Type 0 resets the cursor and reloads the first page from getCommenList, then calls
     * requestCommentList for the report. Type 1 pages forward from the insert time of the
     * adapter's last item. For example, with 20 comments shown and the last at time T, the next
     * call passes T. If the adapter is empty, the cursor keeps its previous value.
     */
    private void loadComments(int loadType, long reportId) {
        if (loadType == 0) {
            onReportCommentIncrementComplete();
            ReportBadgeManager.getInstance().requestCommentList(reportId);
        } else if (loadType == 1) {
            if (commentAdapter.getData() != null) {
                if (commentAdapter.getData().size() > 0) {
                    lastInsertTime = commentAdapter.getData().get(commentAdapter.getData().size() - 1).getInsert_time();
                }
            }
            ReportBadgeManager.getInstance().getReportDataManager().getCommenList(report.getId(),

                    lastInsertTime,
                    AppConfig.CacheDirUtils.commentType,
                    new DMListener<List<DBWorkDetailComment>>() {

                        @Override
                        public void onFinish(List<DBWorkDetailComment> list) {
                            // An empty page ends paging for the adapter; any other page ends the
                            // current load-more and is appended.
                            if (list.size() == 0) {
                                commentAdapter.loadMoreEnd(true);
                            } else {
                                commentAdapter.loadMoreComplete();
                                setComments(list, 1);
                            }
                        }
                    });
        }
    }

    private void bindReport() {
        String userId = String.valueOf(report.getUid());
        ReportUtils.showUserAvatar(headIcon, report.getUid());
        // Rendering the form waits until the comment list has been laid out; the listener then
        // removes itself, so it runs once for each bind.
        commentList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showReportForm(report.getContent(), report.getContent_task());
                commentList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        String reportType = null;
        Drawable drawable = null;
        // Type 1 is a daily report and gets the today or yesterday label only when daysBetween is
        // 0 or 1, and no label otherwise. Types 2 and 3 get the week and month labels. Any other
        // type leaves both null, so no label is drawn and the string join puts the text null into
        // the title.
        if (report.getType() == 1) {
            reportType = "日汇报";
            if (CommonUtils.daysBetween(report.getReport_time()) == 0) {
                drawable = getResources().getDrawable(R.drawable.lab_today);
            } else if (CommonUtils.daysBetween(report.getReport_time()) == 1) {
                drawable = getResources().getDrawable(R.drawable.lab_yesterday);
            }
        } else if (report.getType() == 2) {
            drawable = getResources().getDrawable(R.drawable.lab_week);
            reportType = "周汇报";
        } else if (report.getType() == 3) {
            drawable = getResources().getDrawable(R.drawable.lab_month);
            reportType = "月汇报";
        }
        titleText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        titleText.setCompoundDrawablePadding(5);
        String title = ReportUtils.getMemberName6(Long.parseLong(userId)) + "-" + reportType;
        timeText.setText(CommonUtils.formatDateTimeMinutes(report.getReal_report_time()));
        titleText.setText(title);
        // Only the first department returned is shown; an empty list leaves the department text
        // unchanged.
        ReportUtils.loadUserDepartments(Long.parseLong(userId), new DMListener<List<DBDepartment>>() {
            @Override
            public void onFinish(final List<DBDepartment> dpList) {
                if (dpList.size() > 0) {
                    departmentText.setText(dpList.get(0).getDept_name());
                }
            }
        });
        // Uses the log summary if loadLogSum has already answered; otherwise it shows 0 until its
        // callback sets the real values.
        if (logSum != null) {
            praiseNumText.setText(logSum.getLike_num() + "");
            readNumText.setText(logSum.getRead_num() + "");
        } else {
            praiseNumText.setText("0");
            readNumText.setText("0");
        }
        reloadReport();
    }

    /**
     * Turns database comments into adapter models, converting to_uid to a long only when it is
     * present. Type 0 replaces the adapter data and any other type appends to it. An empty input
     * only ends the current load-more, so a refresh that returns nothing leaves the old comments
     * on screen.
     */
    private void setComments(List<DBWorkDetailComment> comments, int loadType) {
        List<CommentListResponseModel> list = new ArrayList<>();
        for (DBWorkDetailComment comment : comments) {
            CommentListResponseModel model = new CommentListResponseModel();
            model.setContent(comment.getContent());
            model.setId(comment.getId());
            model.setUid(comment.getUid());
            if (comment.getTo_uid() != null) {
                model.setReply_uid(Long.parseLong("" + comment.getTo_uid()));
            }
            model.setInsert_time(comment.getInsert_time());
            list.add(model);
        }
        if (!comments.isEmpty()) {
            if (loadType == 0) {
                commentAdapter.setNewData(list);
            } else {
                commentAdapter.addData(list);
            }
        } else {
            commentAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_report_read:
                Intent readDetailIntent = new Intent(this, ReportReadDetailActivity.class);
                // The report id goes through a string into an int, because the read-detail screen
                // takes an int extra.
                readDetailIntent.putExtra("report_id", Integer.valueOf(String.valueOf(report.getId())).intValue());
                startActivity(readDetailIntent);
                break;
            case R.id.ll_report_praise:
                String reportId = String.valueOf(report.getId());
                if (!TextUtils.isEmpty(reportId)) {
                    int workId = Integer.valueOf(reportId);
                    showLoading();
                    // The loading indicator shown here is dismissed by addLike's failure branch or
                    // by loadLikeInfo's callbacks after a successful like. loadLikeInfo makes no
                    // request when the id is not above 0.
                    dataManager.addLike(workId, new HttpInterface<WorkReportDetailAddCommentResoponse>() {
                        @Override
                        public void onSuccess(WorkReportDetailAddCommentResoponse response) {
                            loadLikeInfo();
                            liked = true;
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            dismissLoading();
                            ToastUtils.show(errorMsg);
                        }
                    });
                }
                break;
            case R.id.tv_mycomment:
                FragmentManager fragmentManager = getSupportFragmentManager();
                commentDialog.setHint("请输入评论内容");
                // What the user types goes back through the dialog's commit listener, set in
                // initCommentViews, to submitComment.
                commentDialog.showDialog(fragmentManager, "commentDialog");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ReportBadgeManager.getInstance().getReportDataManager().unregister(this);
        // Set after unregistering, so a pending global-layout callback that runs later skips the
        // fragment commit in showReportForm.
        destroyed = true;
    }


    private void openLikeList(int flag) {
        Intent intent = new Intent(this, ReportLikeActivity.class);
        // Sends the avatars currently held by the header adapter as the "readList" extra, so the
        // list shows whatever the last like load stored.
        intent.putExtra("readList", headAdapter.getData());
        intent.putExtra("flag", flag);
        startActivity(intent);
    }

    /**
     * 查看点赞
     */
    @Subscriber(tag = "oa.report.detail.piaser")
    private void piaserStatus(int state) {
        // EventBus posts with the tag oa.report.detail.piaser arrive here; the int payload is
        // ignored and the like list always opens with flag 2.
        openLikeList(2);
    }

    /**
     * replyId goes straight to addComment. A success does not touch the adapter itself; it asks
     * requestCommentList for this report instead, and a failure only shows a toast.
     */
    private void submitComment(final long replyId, String content) {
        final String reportId = String.valueOf(report.getId());
        if (!TextUtils.isEmpty(reportId)) {
            int workId = Integer.valueOf(reportId);
            dataManager.addComment(workId, replyId, content,new HttpInterface<WorkReportDetailAddCommentResoponse>() {
                @Override
                public void onSuccess(WorkReportDetailAddCommentResoponse response) {
                    ReportBadgeManager.getInstance().requestCommentList(report.getId());
                }

                @Override
                public void onFail(String errorMsg) {
                    ToastUtils.show(errorMsg);
                }
            });
        }
    }

    @Override
    public void onReportCommentIncrementComplete() {
        // The cursor goes back to 0, so this always reads the first page and replaces the adapter
        // data through setComments with type 0. loadComments calls it directly, and it is also the
        // callback this activity registered with the data manager.
        lastInsertTime = 0;
        ReportBadgeManager.getInstance().getReportDataManager().getCommenList(
                report.getId(),

                lastInsertTime,
                AppConfig.CacheDirUtils.commentType,
                new DMListener<List<DBWorkDetailComment>>() {
                    @Override
                    public void onFinish(List<DBWorkDetailComment> list) {
                        setComments(list, 0);
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages forward from the insert time of the last comment currently shown.
        loadComments(1, report.getId());
    }
}
