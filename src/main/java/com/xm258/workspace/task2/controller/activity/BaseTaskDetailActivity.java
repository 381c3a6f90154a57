/*
 * Abstract detail screen that shows a tabbed pager of comment, relation and log fragments for one
 * record. onCreate inflates the layout and binds the views. It then pulls the record id, relation
 * type and source type from subclass hooks and passes them as fragment arguments when it builds
 * the pager. The bottom comment bar is wired to a click handler through the view binding class.
 */
package com.xm258.workspace.task2.controller.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.xm258.R;
import com.xm258.common.relation.RelationListFragment;
import com.xm258.form.controller.activity.FormResultCallActivity;
import com.xm258.view.EmptyView;
import com.xm258.workspace.task2.controller.fragment.TaskCommentListFragment;
import com.xm258.workspace.task2.controller.fragment.TaskLogFragment;

public abstract class BaseTaskDetailActivity extends FormResultCallActivity {
    @BindView(R.id.ll_form_layout)
    LinearLayout llyHead;
    @BindView(R.id.comment_emptyview)
    EmptyView commentEmptyview;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewPagerTab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.scrollView)
    CoordinatorLayout scrollView;
    @BindView(R.id.tv_comment_bottom)
    TextView tvCommentBottom;
    @BindView(R.id.form_progress)
    ProgressBar formProgress;

    private FragmentPagerItemAdapter pagerAdapter;
    private FragmentPagerItems pagerItems;

    private long relationId;
    /**
     * These defaults are overwritten in onCreate by the subclass hooks before any fragment
     * argument is built.
     */
    private int relationType = 3;
    private int sourceType = 110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_task_detail);
        ButterKnife.bind(this);

        // The hooks must run before initViews, because setupPagers copies these values into the
        // fragment bundles once, when it builds them.
        relationId = getRelationId();
        relationType = getRelationType();
        sourceType = getSourceType();
        initViews();
    }

    protected void initViews() {
        setupPagers();
    }

    /**
     * Builds three tabs in order: comments, relations, logs. Each tab gets its own argument bundle
     * built from the values read in onCreate.
     */
    private void setupPagers() {
        pagerItems = new FragmentPagerItems(this);
        pagerItems.add(FragmentPagerItem.of("评论", TaskCommentListFragment.class,
                new Bundler().putLong("relationId", relationId)
                .putInt("relationType", relationType)
                .get()));
        // The relation fragment takes the same id under different keys, sourceId and sourceType,
        // and uses sourceType instead of relationType.
        pagerItems.add(FragmentPagerItem.of("关联", RelationListFragment.class,
                new Bundler().putLong("sourceId", relationId)
                .putInt("sourceType", sourceType)
                .get()));
        pagerItems.add(FragmentPagerItem.of("日志", TaskLogFragment.class,
                new Bundler().putLong("relationId", relationId)
                .putInt("relationType", relationType)
                .get()));

        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pagerItems);

        viewPager.setAdapter(pagerAdapter);
        viewPagerTab.setViewPager(viewPager);
        // With three pages and a limit of 3, no tab's fragment is torn down when the user swipes
        // between tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * These hooks are called from within super.onCreate of any subclass, so implementations must
     * not depend on state that the subclass sets after calling super.onCreate.
     */
    public abstract int getRelationType();

    public abstract long getRelationId();

    public abstract int getSourceType();

    /**
     * The binding calls this on a tap of the bottom comment bar, so a subclass can override it to
     * react to that tap.
     */
    @OnClick(R.id.tv_comment_bottom)
    public void onViewClicked() {
    }
}
