/*
 * Shows one approval in full: the launching intent supplies the approval bean, its id (as
 * "childid") and, optionally, ready-made form models and values. onCreate builds a three-tab pager
 * (approval flow, comments, linked items) and then posts loadData 200 ms later. loadData runs
 * onPreLoad, prepareForm and updateViews in that order: prepareForm sorts the form rules and fills
 * formModels and formValues, and updateViews hands them to a form fragment placed in the tags
 * container. Subclasses hook in through the protected onPreLoad, release, addPagerItems, buildArgs
 * and getTitleText. The form container and the pager start transparent and fade in together after
 * the form's first layout.
 */
package com.xm258.workspace.oa.controller.activity;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.comment.CommentListFragment;
import com.xm258.common.db.bean.DBFormField;
import com.xm258.common.relation.RelationListFragment;
import com.xm258.core.utils.ScreenUtils;
import com.xm258.form.model.FormFieldModel;
import com.xm258.form.utils.FormUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.view.EmptyView;
import com.xm258.workspace.oa.controller.adapter.ApprovalDetailAdapter;
import com.xm258.workspace.oa.controller.fragment.ApproveCommentFragment;
import com.xm258.workspace.oa.controller.fragment.ApproveDetailFragment;
import com.xm258.workspace.oa.controller.fragment.ApproveFormDetailFragment;
import com.xm258.workspace.oa.model.bean.ApprovalDetailOrCreateBean;
import com.xm258.workspace.oa.model.request.ApprovalCreateValueModel;
import com.xm258.workspace.oa.utils.ApprovalUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ApprovalDetailViewActivity extends BasicBarActivity {

    protected EmptyView commentEmptyView;
    protected ProgressBar formProgress;


    protected CoordinatorLayout scrollView;
    protected SmartTabLayout tabLayout;
    protected ViewPager viewPager;
    protected RelativeLayout headLayout,bottomLayout;
    protected RelativeLayout describeLayout;
    protected UserIconImageView headIcon;
    protected TextView userNameView, userJobView, timeView,knowResultView;
    protected TextView zuofeiReasonView, describeView, resultStatusView;
    protected LinearLayout tagsLayout, zuofeiReasonLayout;
    protected ImageView selectDownIcon;

    protected LinearLayout bottomBar;

    protected TextView withdrawalView, deleteView, addCopyView, agreeView, transferView, submitView, lastStepView;

    protected View divider;


    protected FragmentPagerItems pagerItems;
    protected ApprovalDetailOrCreateBean approvalDetail;
    /**
     * Approval id read from the "childid" extra, defaulting to 0; the comment and linked-item tabs
     * receive it as their query key.
     */
    protected long childId;
    /**
     * When the intent supplies these, prepareFormModels keeps them as given and skips building its
     * own.
     */
    private List<FormFieldModel> formModels;
    private HashMap<String, Object> formValues;

    /**
     * Created on the first showFormDetail call; later calls reload this same instance with fresh
     * models and values.
     */
    ApproveFormDetailFragment formDetailFragment;
    private ApprovalDetailAdapter pagerAdapter;
    //是否已销毁
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_detail2);
        ButterKnife.bind(this);
        readIntentData();
        initViews();
        // The delayed post lets the layout and pager be set up before any data is applied. It is
        // not cancelled in onDestroy, so it may run after destruction, which is why the destroyed
        // flag exists.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                loadData();
            }
        }, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before release so that a delayed loadData arriving later skips the fragment
        // transaction in showFormDetail.
        destroyed = true;
        release();
    }

    //加载数据
    private void loadData() {
        // The order matters, because updateViews reads the formModels and formValues that
        // prepareForm fills.
        onPreLoad();
        prepareForm();
        updateViews();
    }
    /**
     * Empty hook that runs before the form is prepared; subclasses override it to do work first.
     */
    protected void onPreLoad() {
    }

    //释放资源
    protected void release() {

    }

    protected void readIntentData() {
        // Null when the extra is absent; in that case prepareFormModels and updateViews both
        // return without doing anything.
        approvalDetail = (ApprovalDetailOrCreateBean) getIntent().getSerializableExtra(ApprovalDetailOrCreateBean.class.getName());
        childId = getIntent().getLongExtra("childid", 0);
        // Both casts are unchecked; a null result for either one makes prepareFormModels build
        // that object from the bean.
        formModels = (ArrayList<FormFieldModel>) getIntent().getSerializableExtra("formModels");
        formValues = (HashMap<String, Object>) getIntent().getSerializableExtra("formValues");
    }

    protected void initViews() {

        commentEmptyView = (EmptyView) findViewById(R.id.comment_emptyview);
        formProgress = (ProgressBar) findViewById(R.id.form_progress);

        scrollView = (CoordinatorLayout) findViewById(R.id.scrollView);
        tabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        headLayout = (RelativeLayout)findViewById(R.id.rl_detail_head);
        bottomLayout= (RelativeLayout)findViewById(R.id.rl_approval_bottom);
        // Pins the bottom area to the full screen width, with its height wrapping the content.
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this),LinearLayout.LayoutParams.WRAP_CONTENT));

        headIcon = (UserIconImageView) findViewById(R.id.circle_image_head);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        userJobView = (TextView) findViewById(R.id.tv_user_job);
        knowResultView = (TextView) findViewById(R.id.tv_know_result);
        tagsLayout = (LinearLayout) findViewById(R.id.ll_approval_group_tags);
        zuofeiReasonLayout = (LinearLayout) findViewById(R.id.ll_zuofei_reason);
        zuofeiReasonView = (TextView) findViewById(R.id.tv_zuofei_reason);//作废原因
        describeLayout = (RelativeLayout) findViewById(R.id.relative_describe);
        describeView = (TextView) findViewById(R.id.tv_describe);//审批描述
        selectDownIcon = (ImageView) findViewById(R.id.select_down);
        resultStatusView = (TextView) findViewById(R.id.tv_approval_result_status);

        bottomBar = (LinearLayout) findViewById(R.id.ll_approval_detail_bottom);
        withdrawalView = (TextView) findViewById(R.id.tv_withdrawal);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        divider = findViewById(R.id.line);
        addCopyView = (TextView) findViewById(R.id.tv_add_copy);
        agreeView = (TextView) findViewById(R.id.tv_agree);
        transferView = (TextView) findViewById(R.id.tv_zhuan_shenpi);
        submitView = (TextView) findViewById(R.id.tv_submit);
        lastStepView = (TextView) findViewById(R.id.tv_last_step);
        //初始化 ViewPager
        initViewPager();
    }

    private void initViewPager() {
        // Tabs start hidden and the pager starts transparent; showContent fades the pager in once
        // the form has laid out.
        tabLayout.setVisibility(View.GONE);
        viewPager.setAlpha(0f);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tabLayout.setElevation(3f);
        }
        pagerItems = new FragmentPagerItems(this);
        // This local list shadows the pagerItems field. It gathers the default tabs, and
        // addPagerItems then copies them into the field. Tab positions 0, 1 and 2 are relied on by
        // refreshTabCounts and setTabCount.
        List<FragmentPagerItem> pagerItems = new ArrayList<>();
        pagerItems.add(FragmentPagerItem.of("审批流程",
                ApproveDetailFragment.class,
                buildArgs().get()));

        pagerItems.add(FragmentPagerItem.of("审批评论",
                ApproveCommentFragment.class,
                new Bundler().putLong("childid", childId).get()));

        // Linked-item tab, keyed by the approval id as the source id together with a fixed source
        // type.
        pagerItems.add(FragmentPagerItem.of("事项关联",
                RelationListFragment.class,
                new Bundler().putLong("sourceId", childId)
                        .putInt("sourceType", 112)
                        .get()));


        addPagerItems(pagerItems);
        pagerAdapter = new ApprovalDetailAdapter(
                getSupportFragmentManager(), this.pagerItems);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // Keeps up to three pages on either side of the current page alive, so the default tabs
        // are not torn down while the user swipes between them.
        viewPager.setOffscreenPageLimit(3);
    }


    /**
     * Default appends every given item; a subclass can override to change which tabs are shown.
     */
    protected void addPagerItems(List<FragmentPagerItem> pagerItems) {
        this.pagerItems.addAll(pagerItems);
    }

    //标题
    protected String getTitleText() {
        // Falls back to an empty title when no approval was passed in.
        return approvalDetail != null ? approvalDetail.getTitle() : "";
    }


    /**
     * Arguments for the flow tab; subclasses can extend the returned Bundler before it is built.
     */
    protected Bundler buildArgs() {
        return new Bundler()
                .putSerializable(ApprovalDetailOrCreateBean.class.getName(), approvalDetail)
                .putLong("childid", childId);
    }

    //准备表单
    protected void prepareForm() {
        prepareFormModels();
    }

    //刷新视图
    protected void updateViews() {
        // With no detail nothing is refreshed, so the progress bar stays visible and the pager
        // stays transparent.
        if (approvalDetail != null) {
            updateTitle();
            showFormDetail();
            refreshTabCounts();
        }
    }

    //构造表单
    private void prepareFormModels() {
        // Sorts the bean's own rule list in place by order; for example, orders 3, 1, 2 become 1,
        // 2, 3, and that sorted order sets the field order of the models built below.
        if (approvalDetail == null || approvalDetail.getRules() == null) return;
        //根据order对form_rules排序
        Collections.sort(approvalDetail.getRules().getFrom_rules(), new Comparator() {
            public int compare(Object obj1, Object obj2) {
                DBFormField f1 = (DBFormField) obj1;
                DBFormField f2 = (DBFormField) obj2;
                return f1.getOrder().compareTo(f2.getOrder());
            }
        });
        //构造解析表单
        if (formModels == null) {
            formModels = buildFormModels(approvalDetail.getRules().getFrom_rules());
            // For form ids 3, 5, 6, 7, 8 and 26 no relation row is added; every other form gets a
            // read-only "task_relation" field named "relation" appended last.
            if (!(approvalDetail.getForm_id() == 3
                    || approvalDetail.getForm_id() == 5
                    || approvalDetail.getForm_id() == 6
                    || approvalDetail.getForm_id() == 7
                    || approvalDetail.getForm_id() == 8
                    || approvalDetail.getForm_id() == 26)) {
                FormFieldModel model = new FormFieldModel();
                model.mTitle = "关联";
                model.mIsReadOnly = true;
                model.mFieldType = "task_relation";
                model.mFieldName = "relation";
                formModels.add(model);
            }
        }
        //构造解析表单值
        if (formValues == null) {
            formValues = buildFormValues(approvalDetail.getFormdata());
        }
        //关联
        formValues.put("relation", approvalDetail.getContent_relation());

    }

    //构建表单值
    private HashMap<String, Object> buildFormValues(List<ApprovalCreateValueModel> values) {
        // Keyed by field_name; if two entries share a name, the later value overwrites the earlier
        // one.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (values != null) {
            for (ApprovalCreateValueModel m : values) {
                hashMap.put(m.field_name, m.value);
            }
        }
        return hashMap;
    }

    //构建显示模块
    private ArrayList<FormFieldModel> buildFormModels(List<DBFormField> fields) {
        ArrayList<FormFieldModel> fieldsModels = new ArrayList<>();
        if (fields != null) {
            for (DBFormField field : fields) {
                // Fields whose is_display is 0 get no model and so never appear in the form.
                if (field.getIs_display() != 0) {
                    fieldsModels.add(FormUtils.fieldModelForFormDetail(field));
                }
            }
        }
        return fieldsModels;
    }

    protected void updateTitle() {
        //设置标题
        setTitle(getTitleText());
    }

    private void showFormDetail() {
        if (!destroyed) {
            if (formDetailFragment == null) {
                // The form's apply data comes from the bean, so approvalDetail must be non-null
                // here, which updateViews guarantees.
                formDetailFragment = ApproveFormDetailFragment.newInstanceWithModule(formModels, formValues, approvalDetail.getForm_apply());
                formDetailFragment.mLoadAllContent = true;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.ll_approval_group_tags, formDetailFragment);
                // commitAllowingStateLoss lets the commit go through even if the state has already
                // been saved, which can happen because this runs from the delayed post.
                transaction.commitAllowingStateLoss();

                final View contentView = findViewById(R.id.ll_approval_group_tags);
                ViewTreeObserver observer = contentView.getViewTreeObserver();
                // The container is hidden until the next global layout. The listener removes
                // itself on its first call, so the fade-in runs only once.
                contentView.setAlpha(0f);
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        showContent(contentView);
                    }
                });
            } else {
                formDetailFragment.reloadData(formModels, formValues);
            }
        }
    }

    /**
     * Passes the detail to the flow tab, shows the current comment count on tab 1, and registers
     * listeners so tab 1 and tab 2 update their counts whenever those fragments report new data.
     */
    private void refreshTabCounts() {
        //审批流程
        if (pagerAdapter.getCount() > 0 && pagerAdapter.getFragment(0) != null) {
            Fragment frag = pagerAdapter.getFragment(0);
            if (frag != null && frag instanceof ApproveDetailFragment) {
                ((ApproveDetailFragment) frag).setDetail(approvalDetail);
            }
        }

        //审批评论
        if (pagerAdapter.getCount() > 1) {
            Fragment fragment = pagerAdapter.getFragment(1);
            if (fragment != null && fragment instanceof ApproveCommentFragment) {
                // Shows the count the fragment already holds right away; the listener registered
                // next keeps it current afterwards.
                setTabCount(1, ((ApproveCommentFragment) fragment).getCommentCount());
                ((ApproveCommentFragment) fragment).setDataSourceListener(new CommentListFragment.DataSourceListener() {
                    @Override
                    public void dataSourceCount(Integer count) {
                        setTabCount(1, count);
                    }
                });
            }
        }

        //事项关联
        if (pagerAdapter.getCount() >= 3 && pagerAdapter.getFragment(2) != null) {
            ((RelationListFragment) pagerAdapter.getFragment(2)).setDataSourceListener(new RelationListFragment.DataSourceListener() {
                @Override
                public void dataSourceCount(Integer count) {
                    setTabCount(2, count);
                }
            });
        }

    }


    /**
     * Builds the label from the item's base title plus the count through the adapter, then copies
     * the adapter's page title into the tab's TextView.
     */
    private void setTabCount(Integer index, int count) {
        FragmentPagerItem item = pagerItems.get(index);
        pagerAdapter.updateTitle(index, item.getTitle().toString(), count);
        TextView tabTextView = (TextView) tabLayout.getTabAt(index);
        tabTextView.setText(pagerAdapter.getPageTitle(index));
    }

    /**
     * Hides the progress bar and fades the form container and the pager from 0 to 1 over 500 ms,
     * both animations running at the same time.
     */
    protected void showContent(View contentView) {
        formProgress.setVisibility(View.GONE);
        final ObjectAnimator anim = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1f);
        anim.setDuration(500);
        anim.start();
        //打开翻页
        final ObjectAnimator animPager = ObjectAnimator.ofFloat(viewPager, "alpha", 0f, 1f);
        animPager.setDuration(500);
        animPager.start();
    }


    //当前登录的用户是否是审批人
    protected boolean isApprover() {
        boolean result = false;
        String authUid = ApprovalUtils.getCurrentUserId();
        for (ApprovalDetailOrCreateBean.ApprovalDetailOrCreateApprovalInfo approver : approvalDetail.getApprove_info()) {
            if (authUid.equals(approver.getUid())) {
                result = true;
                break;
            }
        }
        return result;
    }

    //当前登录的用户是否是抄送人
    protected boolean isCopyUser() {
        boolean result = false;
        String authUid = ApprovalUtils.getCurrentUserId();
        for (ApprovalDetailOrCreateBean.ApprovalDetailCopyInfo copyInfo : approvalDetail.getCc_user()) {
            if (copyInfo.getType() == 1) {
                if (authUid.equals(String.valueOf(copyInfo.getId()))) {
                    result = true;
                    break;
                }
            } else if (copyInfo.getType() == 2) {
                List<DBUserInfo> groupList = ApprovalUtils.getUsersByDeptId(copyInfo.getId());
                for (DBUserInfo info : groupList) {
                    if (authUid.equals(String.valueOf(info.getId()))) {
                        result = true;
                        // This break leaves only the department loop; the outer loop keeps going,
                        // but result stays true once it has been set.
                        break;
                    }
                }
            }
        }
        return result;
    }

}
