/*
 * Shows a form detail page. It has a header with title, author, department, time and liker
 * avatars, an embedded form preview, a comment list, and a bottom bar for comments, reads and
 * praise. All data comes through the FormLoader in the public loader field, which must be set
 * before onCreateView because view setup already reads it. After the views are built, the fragment
 * gives the loader a FormMultipleDelegate and starts it. Each reloadViewWithData call runs five
 * fetches, whose small callback classes feed the package-private setters. The preview fragment is
 * added only once form rules and values have both arrived and the list has finished its first
 * layout; later data only reloads it.
 */
package com.xm258.common.activity.other.formMulitDetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.comment.CommentDialog;
import com.xm258.common.comment.EditBottomDialog;
import com.xm258.common.comment.adapter.CommentAdapter;
import com.xm258.common.comment.bean.CommentListResponseModel;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.form.controller.fragment.FormPreviewFragment;
import com.xm258.form.model.FormFieldModel;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.view.UserIconImageView;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.adapter.DetailCircleHeadAdapter;
import com.xm258.workspace.report.model.response.CommentLikeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FormMultipleFragment extends BasicBarFragment {

    View rootView;
    /**
     * Supplies every piece of data and performs the praise and comment actions. It must be
     * assigned before the view is created.
     */
    public FormLoader loader;

    // 评论输入框
    CommentDialog commentDialog;

    // 空页面
    EmptyView emptyView;
    // 评论和点赞区域
    View commonCommentLayout;
    // 阅读数布局
    LinearLayout reportReadLayout;
    // 点赞数量显示
    TextView praiseCountText;
    // 评论入口
    TextView commentText;
    // 阅读数量显示
    TextView readCountText;
    // 点赞标签
    ImageView praiseIcon;
    // 阅读标签
    ImageView readTagIcon;
    /**
     * Tapping this area sends a praise request.
     */
    LinearLayout praiseLayout;

    /**
     * Shows the header view as its first row, followed by the comments.
     */
    RecyclerView recyclerView;

    CommentAdapter commentAdapter;

    //头部信息
    View headView;

    // 标题
    protected TextView titleText;
    // 汇报部门
    protected TextView departmentText;
    // 汇报时间
    protected TextView timeText;
    // 汇报人信息
    protected UserIconImageView userIcon;

    // 列表完成首次布局后才添加预览
    boolean layoutReady = false;

    /**************** 表格预览 ****************/
    FormPreviewFragment previewFragment;
    FormHeadBean headData;
    /**
     * Both stay null until their fetch returns. The preview is built only when both are non-null.
     */
    List<FormFieldModel> formRules;
    HashMap<String, Object> formValues;

    /**
     * Horizontal row of liker avatars inside the header.
     */
    RecyclerView circleHeadRecycler;
    // 点赞符号
    ImageView likeIcon;
    // 点赞人数
    TextView likeCountText;
    // 点赞人头像列表适配器
    DetailCircleHeadAdapter circleHeadAdapter;
    // 点赞列表信息
    List<CommentLikeBean> praiseList = new ArrayList<>();

    /**************** 评论列表 ****************/
    List<CommentListResponseModel> commentList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_work_report_detail, container, false);

        // Views are built before the loader starts, so delegate calls find the widgets in place.
        setupViews();

        // 加载数据
        initLoader();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loader is stopped before the subclass cleanup hook runs.
        destroyLoader();
        onExtraDestroy();
    }

    /**
     * Override to hide the read count and its icon in the bottom bar.
     */
    protected boolean isReadCountHidden() {
        return false;
    }

    private void setupViews() {

        // Built from the loader's class name and a target id of 0, so loader must already be set
        // here. The dialog is created first because the list adapter and the comment entry both
        // use it.
        commentDialog = new CommentDialog(loader.getClass().toString(), getCommentTargetId());

        // 设置评论监听
        commentDialog.setCommitListener(new EditBottomDialog.OnCommentCommitListener() {
            @Override
            public void onCommit(long replyId, String content) {
                // On success the whole comment list is fetched again rather than the new comment
                // being appended. On failure the error text is shown as a toast.
                submitComment(content, replyId, new HttpInterface() {
                    @Override
                    public void onSuccess(Object sender) {
                        loadCommentList();
                    }

                    @Override
                    public void onFail(String error) {
                        ToastUtils.show(error);
                    }
                });
            }
        });


        // 初始化预览头部
        initHeadView();
        // 初始化列表
        initRecyclerView();
        // 初始最下面的评论功能区域
        initPraiseBar();
        // 初始化空界面
        initEmptyView();

        // Runs last. The header must exist before the list adds it as a row, and the empty view is
        // set up after the list and bottom bar it hides.
        onExtraInit();
    }

    /**
     * Empty hook for subclasses, called after all standard views exist.
     */
    protected void onExtraInit() {
    }

    /**
     * Empty hook for subclasses, called from onDestroy after the loader has been destroyed.
     */
    protected void onExtraDestroy() {
    }

    private void initPraiseBar() {
        // 评论和点赞显示区域
        commonCommentLayout = rootView.findViewById(R.id.common_comment_layout);
        // 评论入口
        commentText = (TextView) commonCommentLayout.findViewById(R.id.tv_mycomment);
        // Sets the hint on each open and shows the dialog through the activity's fragment manager.
        commentText.setOnClickListener(v -> {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            commentDialog.setHint("请输入评论内容");
            commentDialog.showDialog(fragmentManager, "commentDialog");
        });

        // 阅读数量显示
        reportReadLayout = (LinearLayout) commonCommentLayout.findViewById(R.id.ll_report_read);
        readCountText = (TextView) reportReadLayout.findViewById(R.id.tv_read_number);
        readTagIcon = (ImageView) reportReadLayout.findViewById(R.id.iv_tag3);
        // Only the number and icon are hidden; the surrounding layout stays.
        if (isReadCountHidden()) {
            readCountText.setVisibility(View.GONE);
            readTagIcon.setVisibility(View.GONE);
        } else {
            reportReadLayout.setOnClickListener(v -> {
            });
        }

        // 点赞图标和数量显示
        praiseLayout = (LinearLayout) commonCommentLayout.findViewById(R.id.ll_report_praise);
        praiseCountText = (TextView) praiseLayout.findViewById(R.id.tv_paiser_number);
        praiseIcon = (ImageView) praiseLayout.findViewById(R.id.iv_tag2);
        // On success the praise list is fetched again from the loader, so icons and counts reflect
        // its answer. On failure the error is shown as a toast.
        praiseLayout.setOnClickListener(v -> {
            requestPraise(new HttpInterface() {
                @Override
                public void onSuccess(Object sender) {
                    loadPraiseList();
                }

                @Override
                public void onFail(String error) {
                    ToastUtils.show(error);
                }
            });
        });
    }

    private void initEmptyView() {
        // While shown, the empty view hides the list and the bottom bar. It starts hidden.
        emptyView = (EmptyView) rootView.findViewById(R.id.test_emptyview);
        emptyView.addHiddenView(recyclerView);
        emptyView.addHiddenView(commonCommentLayout);
        emptyView.setRetryMethod(this, "getReportCommentAndLog");
        emptyView.hide();
    }

    private void initHeadView() {
        // The null check means the header is inflated only once.
        if (headView == null) {
            // 表格预览头部
            headView = getActivity().getLayoutInflater().inflate(R.layout.work_report_detail_head_view_layout, null);
            RelativeLayout headLayout = (RelativeLayout) headView.findViewById(R.id.rl_report_detail_layout);
            View titleLayout = headLayout.findViewById(R.id.ll_title);
            titleText = (TextView) headLayout.findViewById(R.id.tv_title);
            timeText = (TextView) headLayout.findViewById(R.id.tv_time);
            departmentText = (TextView) headLayout.findViewById(R.id.tv_department);
            userIcon = (UserIconImageView) headLayout.findViewById(R.id.circle_image_head_commen);
            circleHeadRecycler = (RecyclerView) headLayout.findViewById(R.id.rv_circle_image_group);
            likeCountText = (TextView) headLayout.findViewById(R.id.tv_good_detail_num);
            likeIcon = (ImageView) headLayout.findViewById(R.id.iv_like);

            circleHeadAdapter = new DetailCircleHeadAdapter(getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            // Avatars scroll sideways in a single row.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            linearLayoutManager.setSmoothScrollbarEnabled(false);
            circleHeadRecycler.setLayoutManager(linearLayoutManager);
            circleHeadRecycler.setAdapter(circleHeadAdapter);

            // Only the title row follows loader.showHeader(). The author, time and avatars stay
            // visible either way.
            if (shouldShowHeader()) {
                titleLayout.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerView() {
        // The list and adapter are built in locals and copied to the fields at the end. The layout
        // listener uses the local list.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty. Comments arrive later through setCommentList.
        CommentAdapter commentAdapter = new CommentAdapter(getActivity(), commentDialog, new ArrayList<>());

        // Makes the header the list's first row, so headView must already be inflated.
        commentAdapter.addHeaderView(headView);
        recyclerView.setAdapter(commentAdapter);
        // Runs once, after the list's first layout. If the fragment still has an activity, it sets
        // layoutReady and tries to add the preview; then it removes itself.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() != null) {
                    layoutReady = true;
                    showPreviewFragment();
                }
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        this.recyclerView = recyclerView;
        this.commentAdapter = commentAdapter;
    }

    /**
     * Creates and attaches the preview only when none exists yet and both form results are
     * present. Otherwise it only reloads an existing preview.
     */
    private void showPreviewFragment() {
        // 添加预览
        if (previewFragment == null && formRules != null && formValues != null) {
            FormPreviewFragment formFragment = fetchPreviewFragment();
            formFragment.module = getModuleType();
            formFragment.mLoadAllContent = true;
            previewFragment = formFragment;
            // previewFragment is assigned first, so this refresh goes straight to reloadData
            // instead of coming back here.
            refreshPreview();
            if (getActivity() != null) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // replace puts the preview into the container from getPreviewContainerId, removing
                // any fragment already there. commitAllowingStateLoss lets the commit go through
                // even after the activity has saved its state, which can happen when a data
                // callback triggers it.
                fragmentTransaction.replace(getPreviewContainerId(), formFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else {
            refreshPreview();
        }
    }


    private void bindHeadData(FormHeadBean headData) {
        // A null result leaves the previous header texts in place.
        if (headData != null) {
            userIcon.setUserId(headData.userId);
            titleText.setText(headData.title);
            departmentText.setText(headData.department);
            timeText.setText(headData.time);
        }
    }

    private void refreshPreview() {
        // Does nothing until both rules and values are set. If a preview exists it is reloaded. If
        // not, it is built only after the first layout; before that, the layout listener builds
        // it.
        if (formRules != null && formValues != null) {
            if (previewFragment != null) {
                previewFragment.reloadData(formRules, formValues);
            } else if (layoutReady) {
                showPreviewFragment();
            }
        }
    }

    /**
     * 重新绑定点赞数据
     */
    @SuppressLint("DefaultLocale")
    protected void refreshPraiseViews() {
        // Icons reset to the plain praise image, then switch to the liked image if any entry's uid
        // equals the current user's id. That id is parsed as an int, so it must be numeric text.
        likeIcon.setImageResource(R.drawable.praise);
        praiseIcon.setImageResource(R.drawable.praise);
        for (int i = 0; i < praiseList.size(); i++) {
            if (praiseList.get(i).getUid() == Integer.parseInt(ReportUtils.getCurrentUserId())) {
                likeIcon.setImageResource(R.drawable.zan);
                praiseIcon.setImageResource(R.drawable.zan);
            }
        }

        circleHeadAdapter.setData((ArrayList) praiseList, 0);
        String text = praiseList.size() + "人 点赞";
        // The plain number is set first and is kept while the fragment is not added. getResources
        // needs an added fragment, so the styled text is applied only then.
        likeCountText.setText(String.format("%d", praiseList.size()));
        if (isAdded()) {
            SpannableStringBuilder span = new SpannableStringBuilder(text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_gray));
            // For three likers the text is 3人 点赞, and the span from length-2 to length grays out
            // the last two characters. The bottom bar then shows 3.
            span.setSpan(colorSpan, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            likeCountText.setText(span);
        }

        praiseCountText.setText(String.format("%d", praiseList.size()));

    }

    /**
     * 更新评论列表
     */
    private void refreshCommentList() {
        commentAdapter.setNewData(commentList);
    }

    /**
     * 加载全部数据
     */
    private void loadAllData() {
        // 加载点赞
        loadPraiseList();
        // 加载评论
        loadCommentList();
        // 获取头部数据
        fetchHeadData(new HeadDataCallback(this));
        // 获取表格规则
        fetchFormRule(new FormRuleCallback(this));
        // 获取表格值
        fetchFormValue(new FormValueCallback(this));
    }

    /**
     * The five fetches start together and may finish in any order, so each setter updates only its
     * own part of the page.
     */
    final void setHeadData(FormHeadBean headData) {
        this.headData = headData;
        bindHeadData(this.headData);
    }

    /**
     * Both form setters call refreshPreview, so the preview appears after whichever of rules and
     * values arrives second.
     */
    final void setFormRules(List<FormFieldModel> formRules) {
        this.formRules = formRules;
        refreshPreview();
    }

    final void setFormValues(HashMap<String, Object> formValues) {
        this.formValues = formValues;
        refreshPreview();
    }


    /**
     * 加载点赞数据
     */
    @SuppressLint("DefaultLocale")
    protected void loadPraiseList() {
        // Each load creates a new callback bound to this fragment.
        fetchPraiseData(new PraiseListCallback(this));
    }

    /**
     * Copies the result into the existing list, so the list object given to the avatar adapter
     * stays the same. Expects a non-null list.
     */
    final void setPraiseList(List<CommentLikeBean> praiseList) {
        this.praiseList.clear();
        this.praiseList.addAll(praiseList);
        refreshPraiseViews();
    }

    /**
     * 加载评论数据
     */
    private void loadCommentList() {
        fetchCommentList(new CommentListCallback(this));
    }

    /**
     * Unlike praise, the loader's list is kept by reference and handed to the adapter as it is.
     */
    final void setCommentList(List<CommentListResponseModel> list) {
        this.commentList = list;
        refreshCommentList();
    }

    /**
     * The comment target id is fixed at 0 for this fragment.
     */
    private long getCommentTargetId() {
        return 0L;
    }

    private int getPreviewContainerId() {
        return R.id.ll_work_group_tags;
    }

    /**
     * Reads the loader, so the loader must be set before initHeadView runs.
     */
    private boolean shouldShowHeader() {
        return loader.showHeader();
    }

    private FormPreviewFragment fetchPreviewFragment() {
        return this.loader.fetchFormFragment();
    }

    /**
     * These wrappers forward straight to the loader, which decides when each listener is called.
     */
    private void fetchPraiseData(DMListener<List<CommentLikeBean>> listener) {
        this.loader.fetchPraiseData(listener);
    }

    /**
     * 获取评论数据
     */
    private void fetchCommentList(DMListener<List<CommentListResponseModel>> listener) {
        this.loader.fetchCommentList(listener);
    }

    private void fetchHeadData(DMListener<FormHeadBean> listener) {
        this.loader.fetchHeadData(listener);
    }

    private void fetchFormRule(DMListener<List<FormFieldModel>> listener) {
        this.loader.fetchFormRule(listener);
    }

    private void fetchFormValue(DMListener<HashMap<String, Object>> listener) {
        this.loader.fetchFormValue(listener);
    }

    /**
     * 执行点赞操作
     */
    private void requestPraise(HttpInterface listener) {
        this.loader.doPraise(listener);
    }

    private void submitComment(String comment, Long replyId, HttpInterface httpInterface) {
        this.loader.doComment(comment, replyId, httpInterface);
    }

    private void initLoader() {
        // The delegate lets the loader trigger a full reload and drive the loading indicator.
        // prepareLoader runs before didStarInitialize, so the delegate is in place when loading
        // starts.
        this.loader.prepareLoader(new FormMultipleDelegate() {
            @Override
            public void reloadViewWithData(Object o) {
                // Every reload starts all five fetches again before the subclass hook receives the
                // loader's object.
                loadAllData();
                onDataReloaded(o);
            }

            @Override
            public void showLoading() {
                FormMultipleFragment.this.showLoading();
            }

            @Override
            public void dismissLoading() {
                FormMultipleFragment.this.dismissLoading();
            }
        });
        this.loader.didStarInitialize();
    }

    private void destroyLoader() {
        this.loader.didDestroy();
    }

    /**
     * Hook that receives the object the loader passed to reloadViewWithData, called after the
     * fetches have started.
     */
    protected void onDataReloaded(Object o) {
    }

    /**
     * Module type given to the preview fragment. The default is 1; subclasses may override it.
     */
    protected int getModuleType() {
        return 1;
    }
}
