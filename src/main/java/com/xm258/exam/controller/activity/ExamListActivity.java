/*
 * Shows the exam list in two collapsible groups, in-progress exams and ended exams, and lets the
 * user search it by exam name. Pull-to-refresh and load-more both go through loadData, which sends
 * the current page, paging cursor and optional name condition to ExamManager. The reply rebuilds
 * the group lists that the adapter shares with this activity. Ended exams build up across pages,
 * while the in-progress group is replaced by each reply. A sequence number drops replies that a
 * newer request has superseded. Events from ExamManager (exam created, started, ended or voided)
 * reload the list from the first page.
 */
package com.xm258.exam.controller.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xm258.R;
import com.xm258.common.activity.other.EasyActionBarActivity;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.crm2.sale.model.request.dto.PageInfoModel;
import com.xm258.exam.controller.adapter.ExamListExpandableAdapter;
import com.xm258.exam.manager.ExamCreateInterface;
import com.xm258.exam.manager.ExamEndInterface;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.manager.ExamStartInterface;
import com.xm258.exam.manager.ExamVoidInterface;
import com.xm258.exam.model.bean.requestbean.ExamListRequestBean;
import com.xm258.exam.model.bean.requestbean.ExamQuestionRequestBean;
import com.xm258.exam.model.bean.responsebean.ExamListBean;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.utils.ViewUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class ExamListActivity extends EasyActionBarActivity implements ExamCreateInterface, ExamEndInterface, ExamStartInterface, ExamVoidInterface {
    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overscrollLayout;
    @BindView(R.id.search)
    SearchEditText search;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty)
    LinearLayout empty;
    @BindView(R.id.search_bar)
    View searchBar;

    /**
     * Runs parallel to groupTitles: the title at index i labels the list at index i. There are at
     * most two groups, and in-progress always comes before ended when both exist.
     */
    private List<List<ExamListBean.ListBean>> groupedItems = new ArrayList<>();
    private ExamListExpandableAdapter adapter;

    @Override
    public int onCreate() {
        // Registers this activity for ExamManager's create, start, end and void callbacks.
        // onDestroy removes it again.
        ExamManager.getInstance().register(this);
        return R.layout.activity_exam_user_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExamManager.getInstance().unregister(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setTitle("考试发起");
        barInflateMenu(R.menu.menu_product_normal);
        // The add item is shown only when the check for operation permission 7298 returns the
        // allow value.
        getMenu().findItem(R.id.product_add).setVisible(PermissionDataManager.getInstance().hasOperationPermissionForId(7298L) == PermissionDataManager.sPermissionAllow);

        // The adapter is given these exact list objects. Later code therefore changes them in
        // place and calls notifyDataSetChanged, and never assigns new lists.
        adapter = new ExamListExpandableAdapter(this, groupTitles, groupedItems);
        listView.setAdapter(adapter);

        OverScrollHelper.setup(overscrollLayout);
        // Starts a refresh, and this is how the first page gets requested. Nothing else in
        // initView loads data.
        overscrollLayout.autoRefresh();
        ViewUtils.setupSearchBar(findViewById(R.id.search_bar));
        findViewById(R.id.activity_view).setBackground(new ColorDrawable(ContextCompat.getColor(this, R.color.background)));
    }

    @Override
    public void initListener() {
        overscrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads when the search box is hidden or a name condition is set. In
                // search mode with an empty query there is nothing to fetch, so the spinner is
                // stopped at once.
                if ((conditions != null || !searchLayout.isShown()) || conditions != null) {
                    reloadData();
                } else {
                    overscrollLayout.finishRefresh();
                }
            }

            @Override
            public void onLoading() {
                // Load-more uses the same rule. loadData continues from the current page and
                // identity, with no reset.
                if ((conditions != null || !searchLayout.isShown()) || conditions != null) {
                    loadData();
                } else {
                    overscrollLayout.finishLoading();
                }
            }
        });
        // The add item opens the create screen. Any other item switches to search mode: the list
        // is emptied, the search prompt is shown, and the toolbar is swapped for the search
        // layout. Returning false does not mark the click as handled.
        barSetOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.product_add) {
                startActivity(new Intent(this, ExamCreateActivity.class));
            } else {
                empty.setVisibility(View.VISIBLE);
                emptyText.setText("考试搜索");
                // Groups are collapsed while their positions still exist. Otherwise the view would
                // keep expanded state for groups that are about to be removed.
                for (int i = 0; i < groupedItems.size(); i++) {
                    listView.collapseGroup(i);
                }
                groupTitles.clear();
                groupedItems.clear();
                adapter.notifyDataSetChanged();
                item.setActionView(null);
                TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.activity_view));
                toolBarBackgroundView().setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
            }
            return false;
        });
        searchCancel.setOnClickListener(view -> exitSearch());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query clears the condition and results. It also bumps requestSeq so
                // that any reply to the previous query still in flight is ignored.
                if (TextUtils.isEmpty(s)) {
                    for (int i = 0; i < groupedItems.size(); i++) {
                        listView.collapseGroup(i);
                    }
                    conditions = null;
                    requestSeq++;
                    groupTitles.clear();
                    groupedItems.clear();
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(View.VISIBLE);
                    emptyText.setText("考试搜索");
                } else {
                    // A non-empty query becomes a single condition on field "name" with the typed
                    // text. page and identity are reset, so every keystroke starts a fresh
                    // first-page request that supersedes the older ones.
                    ExamQuestionRequestBean.ConditionsBean bean = new ExamQuestionRequestBean.ConditionsBean();
                    bean.setField_name("name");
                    bean.setType(3);
                    bean.setValue(s.toString());

                    conditions = new ArrayList<>();
                    conditions.add(bean);

                    page = 1;
                    identity = 0;
                    loadData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // While search mode is open, back leaves search instead of closing the activity.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            exitSearch();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Hides the keyboard and animates the toolbar back in place of the search layout. It then
     * drops the name condition and reloads the unfiltered list from page 1.
     */
    private void exitSearch() {
        KeyboardUtils.hideSoftInput(this, search);
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.activity_view));
        toolBarBackgroundView().setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        conditions = null;
        reloadData();
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    private List<String> groupTitles = new ArrayList<>();
    /**
     * Paging cursor returned by the last reply. Zero means the next request is a first page, and
     * that also decides whether finishRefresh or finishLoading is called.
     */
    private long identity;
    private int page;
    private List<ExamQuestionRequestBean.ConditionsBean> conditions;
    /**
     * Ended exams gathered from every page since the last first-page load. The in-progress list is
     * taken whole from each reply instead.
     */
    private List<ExamListBean.ListBean> endList = new ArrayList<>();
    /**
     * Raised by every request and by clearing the query. A reply is applied only if no other
     * request has started since it was sent.
     */
    private int requestSeq;

    private void loadData() {
        PageInfoModel model = new PageInfoModel();
        model.identity = identity;
        model.page = page;
        model.limit = 25;

        ExamListRequestBean bean = new ExamListRequestBean();
        bean.setPage_info(model);
        bean.setConditions(conditions);
        // The callbacks keep this value. For example, if a second keystroke starts request 6 while
        // request 5 is pending, request 5's reply sees 5 != 6 and returns without touching the
        // list.
        final int seq = ++requestSeq;

        ExamManager.getInstance().loadExamList(bean, new HttpInterface<ExamListBean>() {
            @Override
            public void onSuccess(ExamListBean examListBean) {
                if (seq != requestSeq) {
                    return;
                }
                for (int i = 0; i < groupedItems.size(); i++) {
                    listView.collapseGroup(i);
                }
                groupTitles.clear();
                groupedItems.clear();
                // The in-progress group is added only when the reply has items, and its title
                // shows the total count from the reply.
                if (examListBean.getIn_progress_total_list().size() > 0) {
                    groupTitles.add(String.format("进行中(%s)", examListBean.getIn_progress_total_count()));
                    groupedItems.add(examListBean.getIn_progress_total_list());
                }
                // On a first-page reply (identity 0) the ended list starts over. On later pages
                // the new ended exams are appended. For example, 25 ended exams followed by 10
                // more gives a group of 35.
                if (identity == 0) {
                    endList.clear();
                }
                endList.addAll(examListBean.getEnd_list());
                if (endList.size() > 0) {
                    groupTitles.add(String.format("已结束(%s)", examListBean.getEnd_total_count()));
                    groupedItems.add(endList);
                }
                // page advances only when this reply held ended exams. A reply with none leaves
                // the page number unchanged for the next load-more.
                if (examListBean.getEnd_list().size() > 0) {
                    page++;
                }
                adapter.notifyDataSetChanged();

                // After the rebuild every group is expanded, so both sections show their rows
                // without a tap.
                for (int i = 0; i < groupedItems.size(); i++) {
                    listView.expandGroup(i);
                }

                // With no groups the empty view shows one of two messages, chosen by whether
                // search mode is visible.
                if (groupedItems.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    if (searchLayout.isShown()) {
                        emptyText.setText("暂无相关考试");
                    } else {
                        emptyText.setText("暂无考试");
                    }
                } else {
                    empty.setVisibility(View.GONE);
                }

                // identity still holds the value sent with this request. A first-page request
                // therefore ends the refresh spinner, and a later page ends the load-more spinner.
                // identity is then updated to the reply's cursor.
                if (identity == 0) {
                    overscrollLayout.finishRefresh();
                } else {
                    overscrollLayout.finishLoading();
                }

                identity = examListBean.getIdentity();
            }

            @Override
            public void onFail(String s) {
                // A superseded failure is dropped silently. Otherwise the message is shown and
                // whichever spinner this request started is stopped.
                if (seq != requestSeq) {
                    return;
                }
                ToastUtils.show(s);
                if (identity == 0) {
                    overscrollLayout.finishRefresh();
                } else {
                    overscrollLayout.finishLoading();
                }
            }
        });
    }

    private void reloadData() {
        // Resets the cursor to 0 and the page to 1 before loading, so the reply replaces both
        // groups and clears the ended list.
        identity = 0;
        page = 1;
        loadData();
    }

    @Override
    public void examEnd(Long id) {
        reloadData();
    }

    @Override
    public void examStart(Long id) {
        reloadData();
    }

    @Override
    public void examVoid(Long id) {
        reloadData();
    }

    @Override
    public void onExamCreateSuccess() {
        reloadData();
    }
}
