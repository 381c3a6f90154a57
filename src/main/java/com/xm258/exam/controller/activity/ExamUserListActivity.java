/*
 * Lists exams in an expandable list with up to two groups, in progress and ended, fetched page by
 * page through ExamManager and refreshed or extended by the overscroll layout. reload resets the
 * paging cursor and calls loadExamList, whose callback clears and refills groupTitles and
 * groupItems and then tells the adapter to redraw. A counter tags each request so that only the
 * newest response is shown. Search mode hides the toolbar, shows a search field and turns its text
 * into a name condition on the request. Every exam event this activity implements calls reload,
 * which relies on registering in onCreate and unregistering in onDestroy.
 */
package com.xm258.exam.controller.activity;

import android.support.transition.TransitionManager;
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
import com.xm258.exam.controller.adapter.ExamExpandableListAdapter;
import com.xm258.exam.manager.ExamEndInterface;
import com.xm258.exam.manager.ExamStaingInterface;
import com.xm258.exam.manager.ExamStartInterface;
import com.xm258.exam.manager.ExamSubmitInterface;
import com.xm258.exam.manager.ExamVoidInterface;
import com.xm258.exam.manager.ExamManager;
import com.xm258.exam.model.bean.requestbean.ExamListRequestBean;
import com.xm258.exam.model.bean.requestbean.ExamQuestionRequestBean;
import com.xm258.exam.model.bean.responsebean.ExamUserListBean;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;
import com.xm258.foundation.common.view.overscroll.OverScrollHelper;
import com.xm258.foundation.utils.ViewUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.core.utils.KeyboardUtils;
import com.xm258.view.SearchEditText;

import java.util.ArrayList;
import java.util.List;

public class ExamUserListActivity extends EasyActionBarActivity implements ExamStartInterface, ExamEndInterface, ExamVoidInterface, ExamSubmitInterface, ExamStaingInterface {

    @BindView(R.id.listView)
    ExpandableListView listView;
    @BindView(R.id.search_bar)
    View searchBar;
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
    @BindView(R.id.overscroll_layout)
    OverScrollLayout overScrollLayout;

    private ExamExpandableListAdapter adapter;

    /**
     * Parallel lists: groupTitles.get(i) is the header of group i and groupItems.get(i) holds its
     * rows. They are only cleared and refilled, never reassigned, so the instances handed to the
     * adapter in initView are the ones that change.
     */
    List<String> groupTitles = new ArrayList<>();
    List<List<ExamUserListBean.ListBean>> groupItems = new ArrayList<>();

    /*列表*/
    private long lastIdentity;
    /**
     * page is set to 1 by reload and grows only when a response carries ended exams. lastIdentity,
     * declared above, is the cursor from the last response and stays 0 until the first page
     * arrives. The callbacks use it to tell a refresh from a load-more.
     */
    private int page; // 分页
    /**
     * Null when not searching; otherwise it holds the one condition built from the search text.
     */
    private List<ExamQuestionRequestBean.ConditionsBean> conditions;
    /**
     * Bumped for every request and whenever the search text is cleared. Callbacks compare their
     * captured value with it and do nothing if newer work has started. Typing "a" and then "ab"
     * sends requests 1 and 2; if request 1 answers last, it is ignored.
     */
    private int requestSeq;
    /**
     * Ended exams gathered across pages, unlike the in-progress group, which each response
     * replaces. This list itself is put into groupItems, so appending to it grows the group on
     * screen.
     */
    List<ExamUserListBean.ListBean> endList = new ArrayList<>();

    @Override
    public int onCreate() {
        // Subscribes to the exam events handled at the bottom of the class; onDestroy undoes it,
        // so the two calls must stay paired.
        ExamManager.getInstance().register(this);
        return R.layout.activity_exam_user_list;
    }

    @Override
    protected boolean needSetSupportActionBar() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        this.setTitle("我的考试");
        this.barInflateMenu(R.menu.menu_search);
        adapter = new ExamExpandableListAdapter(this, groupTitles, groupItems);
        ViewUtils.setupSearchBar(findViewById(R.id.search_bar));
        listView.setAdapter(adapter);
        OverScrollHelper.setup(overScrollLayout);
        overScrollLayout.autoRefresh();
    }

    /**
     * Requests one page of 25 using the current cursor, page number and search conditions; the
     * callback rebuilds the groups. reload uses it for the first page and load-more uses it for
     * later pages.
     */
    private void loadExamList() {
        PageInfoModel pageInfoModel = new PageInfoModel();
        pageInfoModel.identity = this.lastIdentity;
        pageInfoModel.page = this.page;
        pageInfoModel.limit = 25;
        ExamListRequestBean requestBean = new ExamListRequestBean();
        requestBean.setPage_info(pageInfoModel);
        requestBean.setConditions(this.conditions);
        // Pre-increment: with requestSeq at 3, this request is tagged 4, and any callback still
        // holding 3 is now ignored.
        final int seq = ++requestSeq;
        ExamManager.getInstance().loadExamUserList(requestBean, new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                if (seq != requestSeq) return;
                ExamUserListBean examUserListBean = (ExamUserListBean) obj;
                this.showList(examUserListBean);
            }

            // Collapsing runs while groupItems still holds the old groups, so each index refers to
            // a group the list already shows.
            private void showList(ExamUserListBean examUserListBean) {
                // 收起所有组
                for (int i = 0; i< groupItems.size(); i++) listView.collapseGroup(i);
                groupTitles.clear();
                groupItems.clear();
                // 进行中 ===============
                if (examUserListBean.getIn_progress_total_list().size() > 0) {
                    groupTitles.add(String.format("进行中(%s)", examUserListBean.getIn_progress_total_count()));
                    groupItems.add(examUserListBean.getIn_progress_total_list());
                }
                // 已结束 ===============
                if (lastIdentity == 0) endList.clear(); // 第一页需要清空已结束列表，以便下拉刷新
                // Pages accumulate here: 25 ended rows on the first page and 10 on the next give
                // 35 rows, while the header still shows the server's end_total_count.
                endList.addAll(examUserListBean.getEnd_list());
                if (endList.size() > 0) {
                    groupTitles.add(String.format("已结束(%s)", examUserListBean.getEnd_total_count()));
                    groupItems.add(endList);
                }
                // 是否还有下一页
                if (examUserListBean.getEnd_list().size() > 0) page++;
                // The adapter is notified before expanding, so the new groups exist when
                // expandGroup is called for them.
                adapter.notifyDataSetChanged();
                // 展开所有组
                for (int i = 0; i< groupItems.size(); i++)
                    listView.expandGroup(i);
                // 空视图展示
                if (groupItems.size() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    // The empty message depends on whether the search field is showing.
                    if (searchLayout.isShown()) {
                        emptyText.setText("暂无相关考试");
                    } else {
                        emptyText.setText("暂无考试");
                    }
                } else {
                    empty.setVisibility(View.GONE);
                }
                // 关闭overScrollLayout刷新或加载
                if (lastIdentity == 0) overScrollLayout.finishRefresh();
                else overScrollLayout.finishLoading();
                // 重新设置记录索引
                lastIdentity = examUserListBean.getIdentity();
            }

            @Override
            public void onFail(String msg) {
                // Stale failures are ignored as well. lastIdentity and page are left unchanged, so
                // the next attempt asks for the same page.
                if (seq != requestSeq) return;
                if (lastIdentity == 0) overScrollLayout.finishRefresh();
                else overScrollLayout.finishLoading();
                ToastUtils.show(msg);
            }
        });
    }

    @Override
    public void initListener() {
        // 刷新或加载
        overScrollLayout.setOnRefreshListener(new OverScrollLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from the first page; loading more reuses the cursor and
                // page left by the last response.
                reload();
            }

            @Override
            public void onLoading() {
                loadExamList();
            }
        });
        // 展开收缩考试列表组
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            // Returning true consumes the click so that only this toggle runs. Expanding is
            // animated; collapsing is not.
            if (parent.isGroupExpanded(groupPosition))
                parent.collapseGroup(groupPosition);
            else parent.expandGroup(groupPosition, true);
            return true;
        });
        // 考试搜索
        barSetOnMenuItemClickListener(item -> {
            // 展示搜索框
            empty.setVisibility(View.VISIBLE);
            // Entering search empties the list and shows a prompt instead of results until text is
            // typed. The transition animates the toolbar hiding and the search layout appearing.
            emptyText.setText("考试搜索");
            for (int i = 0; i< groupItems.size(); i++) listView.collapseGroup(i);
            groupTitles.clear();
            groupItems.clear();
            adapter.notifyDataSetChanged();
            item.setActionView(null);
            TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.activity_view));
            toolBarBackgroundView().setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            return false;
        });
        // 退出搜索
        searchCancel.setOnClickListener(v -> exitSearch());
        // 搜索输入监听
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text cancels any pending search by bumping requestSeq, then shows
                // the prompt without requesting anything.
                if (TextUtils.isEmpty(s)) {
                    for (int i = 0; i< groupItems.size(); i++) listView.collapseGroup(i);
                    conditions = null;
                    requestSeq++;
                    groupTitles.clear();
                    groupItems.clear();
                    adapter.notifyDataSetChanged();
                    empty.setVisibility(View.VISIBLE);
                    emptyText.setText("考试搜索");
                } else {
                    // Each text change rebuilds the single name condition and reloads from page 1;
                    // requestSeq leaves only the last keystroke's response on screen.
                    ExamQuestionRequestBean.ConditionsBean condition = new ExamQuestionRequestBean.ConditionsBean();
                    condition.setField_name("name");
                    condition.setType(3);
                    condition.setValue(s.toString());
                    conditions = new ArrayList<>();
                    conditions.add(condition);
                    reload();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Hides the keyboard, restores the toolbar, drops the search condition and reloads the full
     * list.
     */
    private void exitSearch() {
        KeyboardUtils.hideSoftInput(this, search);
        // 退出搜索
        TransitionManager.beginDelayedTransition((ViewGroup) findViewById(R.id.activity_view));
        toolBarBackgroundView().setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        conditions = null;
        reload();
    }

    @Override
    public void onBackPressed() {
        // Back leaves search mode first; only outside search does it close the screen.
        if (searchLayout.getVisibility() == View.VISIBLE) exitSearch();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExamManager.getInstance().unregister(this);
    }

    /*考试事件处理*/
    @Override
    public void examStart(Long exam_id) {
        // The exam id is not checked: any start, end or void event reloads the whole list.
        reload();
    }

    @Override
    public void examEnd(Long exam_id) {
        reload();
    }

    @Override
    public void examVoid(Long exam_id) {
        reload();
    }

    @Override
    public void onExamSubmitSuccess() {
        reload();
    }

    @Override
    public void onExamStaingSuccess() {
        reload();
    }

    /*重新加载列表*/
    public void reload() {
        // Resetting both cursor fields makes the next response count as a first page. The ended
        // rows are then cleared and the refresh indicator, not the load-more one, is closed.
        this.page = 1;
        this.lastIdentity = 0L;
        loadExamList();
    }
}
