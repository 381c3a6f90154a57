/*
 * Lets the user pick a project from a paged, pull-to-refresh list. The choice goes back either to
 * a static listener or, when none is set, as an activity result. The page counter and pageIdentity
 * are shared by the refresh, load-more and response paths: page 1 resets the identity and replaces
 * the list, later pages append, and the identity from each response is sent with the next request.
 * The id passed in marks the selected project in the item delegate, and onDestroy clears the
 * static listener.
 */
package com.xm258.workspace.task2.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.task2.controller.delegate.ProjectSelectDelegate;
import com.xm258.workspace.task2.model.manager.ProjectManager;
import com.xm258.workspace.task2.model.bean.TaskCommonListBean;
import com.xm258.workspace.task2.model.bean.TaskProjectListBean;
import com.xm258.workspace.task2.model.request.PageInfo;
import com.xm258.workspace.task2.model.request.TaskProjectListGetRequestModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskProjectSelectActivity extends BasicBarActivity implements PullLayoutView.PullListener {
    @BindView(R.id.rv_project_main)
    RecyclerView rvProjectMain;
    @BindView(R.id.pl_project_main)
    PullLayoutView plProjectMain;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private MultiItemTypeAdapter adapter;
    /**
     * The adapter's backing list. The adapter wraps this same list, so mutating it and then
     * calling notifyDataSetChanged updates the screen.
     */
    private List<Object> projects = new ArrayList<>();
    private ProjectSelectDelegate itemDelegate;
    /**
     * The next page to request. It starts at 1, becomes 2 after a non-empty first page, and grows
     * by one for each non-empty later page.
     */
    private int page = 1;
    /**
     * Sent as 0 with page 1; otherwise it carries the identity returned by the previous response.
     */
    private long pageIdentity;
    private long projectId;

    public static String EXTRA_PROJECT_ID = "PROJECT_ID";
    public static String EXTRA_RESULT_PROJECT = "RESULT_PROJECT";

    public interface TaskProjectSelectListener {
        void proSelect(TaskProjectListBean project, TaskProjectSelectActivity activity);
    }

    /**
     * Static, so a listener set before launch is shared by any instance. onDestroy clears it, so
     * it has to be set again for every launch.
     */
    private static TaskProjectSelectListener listener;

    public static void setSelectListener(TaskProjectSelectListener li) {
        listener = li;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_project_select);
        ButterKnife.bind(this);

        readIntent();
        resetAndLoad();

        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        // Without the extra, -1 is passed to the delegate as the selected id.
        projectId = intent.getLongExtra(EXTRA_PROJECT_ID, -1);
    }

    private void resetAndLoad() {
        page = 1;
        loadProjects();
    }

    private void initViews() {
        setTitle("选择项目");
        barInflateMenu(R.menu.menu_task_project);
        adapter = new MultiItemTypeAdapter<>(this, projects);
        itemDelegate = new ProjectSelectDelegate(adapter);
        itemDelegate.setSelectedProjectId(projectId);
        adapter.addItemViewDelegate(itemDelegate);
        rvProjectMain.setLayoutManager(new LinearLayoutManager(this));
        rvProjectMain.addItemDecoration(new DividerItemDecoration(this, 0, 2, Color.parseColor("#EEEEEE")));
        rvProjectMain.setAdapter(adapter);
        plProjectMain.setPullListener(this);
        plProjectMain.setPullLayoutLoadMoreEnable(true);
        plProjectMain.setPullLayoutRefreshEnable(true);
        plProjectMain.setAutoLoadMore(false);

        itemDelegate.setOnItemClickListener(createItemClickListener());
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        page = 1;
        loadProjects();
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        // Requests the current page, which handleProjects has already moved past the last page
        // loaded.
        loadProjects();
    }

    @NonNull
    private BaseItemViewDelegate.OnItemViewClickListener createItemClickListener() {
        return new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object item, int index) {
                // With a listener set, the activity stays open; the listener receives the activity
                // so that it can decide when to finish it.
                if (listener != null) {
                    listener.proSelect((TaskProjectListBean) item, TaskProjectSelectActivity.this);
                } else {
                    Intent intent = new Intent();
                    // Without a listener, the chosen bean is returned under EXTRA_RESULT_PROJECT
                    // with RESULT_OK and the activity closes.
                    intent.putExtra(EXTRA_RESULT_PROJECT, (TaskProjectListBean) item);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        };
    }

    public void loadProjects() {
        TaskProjectListGetRequestModel model = new TaskProjectListGetRequestModel();
        PageInfo info = new PageInfo();
        if (page == 1) {
            // A first-page request always starts from identity 0, which drops the paging position
            // from earlier requests.
            pageIdentity = 0;
        }
        info.setPage(page);
        info.setIdentity(pageIdentity);
        info.setLimit(3);
        model.setPage_info(info);
        model.setIs_filter(1);
        // The page is captured for comparison when the response arrives. If a load-more for page 3
        // is in flight and the user refreshes, page becomes 1; the page-3 response then sees 3 !=
        // 1, is dropped, and only stops the load-more spinner.
        final int requestedPage = page;
        ProjectManager.getInstance().getProjectList(model, new DMListener() {
            @Override
            public void onFinish(Object result) {
                TaskCommonListBean<TaskProjectListBean> responseModel = (TaskCommonListBean<TaskProjectListBean>) result;
                handleProjects(responseModel);
            }

            public void handleProjects(TaskCommonListBean<TaskProjectListBean> projectModel) {
                if (requestedPage != page) {
                    plProjectMain.setLoadMoreComplete();
                    return;
                }
                List<TaskProjectListBean> responseList = projectModel.getData();
                pageIdentity = projectModel.getIdentity();
                // Example: a first page returning three projects replaces the list and sets page
                // to 2. An empty first page leaves page at 1 and empties the list, which brings up
                // the empty view.
                if (page == 1) {
                    projects.clear();
                    projects.addAll(responseList);
                    plProjectMain.setRefreshComplete();
                    if (!ListUtils.isEmpty(responseList)) {
                        page = 2;
                    }
                } else {
                    // An empty later page marks loading as finished and leaves page unchanged, so
                    // nothing more is appended.
                    if (ListUtils.isEmpty(responseList)) {
                        plProjectMain.setLoadMoreEnd();
                    } else {
                        page += 1;
                        projects.addAll(responseList);
                        plProjectMain.setLoadMoreComplete();
                    }

                }
                adapter.notifyDataSetChanged();
                //更新界面之后，无数据则显示空页面
                if (ListUtils.isEmpty(projects)) {
                    // The empty view shows its message whenever the list is empty after an update,
                    // whether that follows a refresh or a load-more.
                    emptyView.showMessage("暂无项目记录", R.mipmap.search_no_record_gray);
                } else {
                    emptyView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(String error) {
                ToastUtils.show(error);
                // No response has changed page here, so it still tells which spinner, refresh or
                // load-more, has to be stopped.
                if (page == 1) {
                    plProjectMain.setRefreshComplete();
                } else {
                    plProjectMain.setLoadMoreComplete();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static listener keeps it from outliving this screen and from receiving a
        // later instance's selection.
        listener = null;
    }
}
