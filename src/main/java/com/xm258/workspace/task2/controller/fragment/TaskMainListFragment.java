/*
 * Shows the user's tasks as a paged list with pull-to-refresh, load-more, and an expanding tab bar
 * holding a sort menu and a filter menu. loadTasks records type, status and order, then requests
 * 20 items for the current page and cursor, using the subordinate-task request when type is
 * typeUnder and the normal list request otherwise. A response whose page no longer matches
 * pageNumber is dropped; page 1 replaces the list and later pages append. Refresh and task-change
 * notifications restart from page 1, load-more asks for the next page, and tapping a row opens
 * TaskDetailActivity for that task.
 */
package com.xm258.workspace.task2.controller.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.ExpandTabView;
import com.xm258.view.dropdownmenu.ViewCrmSort;
import com.xm258.view.dropdownmenu.ViewLeft;
import com.xm258.workspace.task.user.TaskUtils;
import com.xm258.workspace.task2.TaskManager;
import com.xm258.workspace.task2.controller.activity.TaskDetailActivity;
import com.xm258.workspace.task2.controller.adapter.TaskMainListAdapter;
import com.xm258.workspace.task2.interfaces.notify.TaskNotify;
import com.xm258.workspace.task2.model.bean.TaskCommonListBean;
import com.xm258.workspace.task2.model.bean.TaskListBean;
import com.xm258.workspace.task2.model.request.PageInfo;
import com.xm258.workspace.task2.model.request.TaskListGetRequestModel;
import com.xm258.workspace.task2.model.request.TaskUnderListGetRequestModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskMainListFragment extends BasicBarFragment implements PullLayoutView.PullListener, TaskNotify.TaskChangeListener {

    @BindView(R.id.pl_task_main)
    PullLayoutView plTaskMain;
    @BindView(R.id.rv_task_main)
    RecyclerView rvTaskMain;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /////////////////// UI ///////////////////////
    private Unbinder unbinder;
    private ArrayList<View> menuViews = new ArrayList<>();
    private View rootView;

    /**
     * Labels and keys pair by index inside the sort menu.
     */
    final String sortKeys[] = new String[] { "0", "1" };
    final String sortLabels[] = new String[] {"按到期时间", "按优先级" };
    /**
     * Column 0 holds staff names added at runtime and column 1 the fixed priority labels; the
     * filter menu shows this same list.
     */
    private List<List<String>> filterOptions = new ArrayList<>();
    /**
     * Maps each added staff name to its user id; a name is added only once, so the first id for it
     * is kept.
     */
    private HashMap<String, Long> ownerIdsByName = new HashMap<>();

    private ExpandTabView expandTabView;
    private ViewLeft sortMenu;
    private ViewCrmSort filterMenu;

    //////////////// 数据 ///////////////////////
    //筛选类型和状态的控制
    private Integer currentType;
    /**
     * These three hold the last request parameters so refresh and load-more repeat them;
     * onCreateView sets them before any pull can happen.
     */
    private Integer currentStatus;
    private int typeAll = 0;
    private int typeMine = 1;
    private int typeJoined = 2;
    private int typeCreated = 1;
    private int typeFollowed = 2;
    private int typeUnder = 3; //下级
    private int statusAll = 0;
    private int statusOpen = 1;
    private int statusDone = 2;
    private int orderNone = 1;
    private int orderByDueDate = 2;
    private int orderByPriority = 3;

    private TaskMainListAdapter taskAdapter;
    private List<TaskListBean> tasks = new ArrayList<>();

    /**
     * 1-based page number; raised before a load-more request and lowered again if that request
     * fails.
     */
    private int pageNumber = 1;

    /**
     * Cursor returned with each page and sent with the next request; 0 starts from the first page.
     */
    private long pageIdentity = 0L;

    private int currentOrder = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_task_main_list, container, false);

        unbinder = ButterKnife.bind(this, rootView);
        TaskManager.getInstance().getTaskDataManager().register(this);
        initFilterMenus();
        registerNotify();
        initRecyclerView();
        // First load uses typeAll, statusAll and orderNone on page 1 with cursor 0.
        loadTasks(typeAll, statusAll, orderNone);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends change notifications when the fragment itself is destroyed.
        unregisterNotify();
    }
    private void registerNotify() {
        TaskManager.getInstance().getTaskDataManager().register(this);
    }

    private void unregisterNotify() {
        TaskManager.getInstance().getTaskDataManager().unregister(this);
    }

    private void initFilterMenus() {
        expandTabView = (ExpandTabView) rootView.findViewById(R.id.expandtab_view);
        sortMenu = new ViewLeft(context, sortLabels, sortKeys);

        //////////// 筛选可能有多个///////
        String[] defaultSubLabels = new String[]{"按人员:", "按优先级:"};
        ArrayList<String> staffNames = new ArrayList<>();
        List<String> orderingTitles = new ArrayList<>();
        orderingTitles.add("全部");
        orderingTitles.add("优先级高");
        orderingTitles.add("优先级中");
        orderingTitles.add("优先级低");
        orderingTitles.add("优先级无");
        filterOptions.add(staffNames);
        filterOptions.add(orderingTitles);
        filterMenu = new ViewCrmSort(context, defaultSubLabels, filterOptions, 0, true, "+选择查找人员");
        filterMenu.setOwnerListener(new ViewCrmSort.OnAddCustomerOwnerListener() {
            @Override
            public void onAddClick(List<String> ids) {
                List<Long> uids = new ArrayList<>();
                for (String idString : ids) {
                    // An id that is not a decimal number throws NumberFormatException here.
                    uids.add(Long.parseLong(idString));
                }
                TaskUtils.loadUsers(uids, new DMListener<List<DBUserInfo>>() {
                    @Override
                    public void onFinish(List<DBUserInfo> data) {
                        handleUsers(data);
                    }

                    public void handleUsers(List<DBUserInfo> users) {
                        for (DBUserInfo info : users) {
                            String name = info.getUsername();
                            // Users without a name are skipped, because names are the keys of
                            // ownerIdsByName.
                            if (name == null) {
                                continue;
                            }
                            // Duplicate names are ignored, e.g. adding the same user twice leaves
                            // one entry.
                            if (!filterOptions.get(0).contains(name)) {
                                filterOptions.get(0).add(name);
                                ownerIdsByName.put(name, info.getId());
                            }
                        }
                        // Reselects and redraws the first column so the new names appear.
                        filterMenu.selectFirstColumn();
                        filterMenu.getSortAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
        menuViews.add(sortMenu);
        menuViews.add(filterMenu);

        //////////////// 头部tab信息 //////////////////////////
        ArrayList<String> tabValues = new ArrayList<>();
        tabValues.add("排序");
        tabValues.add("筛选");
        ArrayList<Integer> tabIcons = new ArrayList<>();
        tabIcons.add(R.drawable.crm_squence);
        tabIcons.add(R.drawable.crm_sift);
        expandTabView.setValue(tabValues, null, menuViews);

        sortMenu.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String keys, String showText, int position) {
                // Selecting a sort option only closes the popup and sets the tab title to the
                // chosen label.
                updateMenuTitle(sortMenu, showText); //点击选项后更新menu显示
            }
        });

        filterMenu.setOnSelectListener(new ViewCrmSort.OnSelectListener() {
            @Override
            public void getValue(List<Map<Integer, Boolean>> value) {
                updateMenuTitle(filterMenu, "筛选"); //点击选项后更新menu显示
            }
        });
    }

    private void initRecyclerView() {
        plTaskMain.setPullListener(this);
        plTaskMain.setPullLayoutLoadMoreEnable(true);
        plTaskMain.setPullLayoutRefreshEnable(true);
        // Load-more starts only on an explicit pull, not on reaching the end of the list.
        plTaskMain.setAutoLoadMore(false);

        taskAdapter = new TaskMainListAdapter(context, tasks);
        taskAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                // position indexes tasks, the same list the adapter draws.
                intent.putExtra(TaskDetailActivity.EXTRA_TASK_ID, tasks.get(position).getId());
                intent.putExtra(TaskDetailActivity.EXTRA_TASK_TITLE, "任务详情");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvTaskMain.setLayoutManager(new LinearLayoutManager(context));
        rvTaskMain.addItemDecoration(new DividerItemDecoration(context, 0, 2, Color.parseColor("#EEEEEE")));
        rvTaskMain.setAdapter(taskAdapter);
    }

    private void loadTasks(int type, int status, int order) {
        currentType = type;
        currentStatus = status;
        currentOrder = order;
        // Captured page used to drop stale replies: if page 3 is pending when a refresh resets
        // pageNumber to 1, the page 3 reply is ignored.
        final int requestedPage = pageNumber;
        if (type == typeUnder){
            TaskUnderListGetRequestModel model = new TaskUnderListGetRequestModel();
            model.setType(type);
            model.setStatus(status);
            model.setOrder(order);

            PageInfo pageInfo = new PageInfo();
            pageInfo.limit = 20;
            pageInfo.page = pageNumber;
            pageInfo.identity = pageIdentity;
            model.setPage_info(pageInfo);

            TaskManager.getInstance().getTaskDataManager().getUnderTaskList(model, new HttpInterface<TaskCommonListBean>() {
                @Override
                public void onSuccess(TaskCommonListBean taskListBean) {
                    handleTaskList(taskListBean);
                }

                public void handleTaskList(TaskCommonListBean<TaskListBean> bean) {
                    // plTaskMain is null once the view was unbound, so replies after onDestroyView
                    // touch nothing.
                    if (requestedPage != pageNumber || plTaskMain == null) {
                        return;
                    }
                    // Stored so the next page request continues from this page.
                    pageIdentity = bean.getIdentity();
                    if (pageNumber == 1) {
                        tasks.clear();
                    }
                    tasks.addAll(bean.getData());
                    taskAdapter.notifyDataSetChanged();
                    plTaskMain.setRefreshComplete();
                    plTaskMain.setLoadMoreComplete();
                    // Fewer than the 20 requested, e.g. 13, marks this as the last page.
                    if (bean.getData().size() < 20) {
                        plTaskMain.setLoadMoreEnd();
                    }
                }

                @Override
                public void onFail(String errorStr) {
                    ToastUtils.show(errorStr);
                    if (requestedPage != pageNumber || plTaskMain == null) {
                        return;
                    }
                    // A failed load-more rolls back, e.g. page 2 failing returns to 1 so the next
                    // pull asks for page 2 again; page 1 stays 1.
                    if (pageNumber > 1) {
                        pageNumber -= 1;
                    }
                    plTaskMain.setRefreshComplete();
                    plTaskMain.setLoadMoreComplete();
                }
            });
        } else {
            // Same request and reply handling as above, sent to the normal task list instead of
            // the subordinate list.
            TaskListGetRequestModel model = new TaskListGetRequestModel();
            model.setType(type);
            model.setStatus(status);
            model.setOrder(order);

            PageInfo pageInfo = new PageInfo();
            pageInfo.limit = 20;
            pageInfo.page = pageNumber;
            pageInfo.identity = pageIdentity;
            model.setPage_info(pageInfo);

            TaskManager.getInstance().getTaskDataManager().getTaskList(model, new HttpInterface<TaskCommonListBean>() {
                @Override
                public void onSuccess(TaskCommonListBean taskListBean) {
                    handleTaskList(taskListBean);
                }

                public void handleTaskList(TaskCommonListBean<TaskListBean> bean) {
                    if (requestedPage != pageNumber || plTaskMain == null) {
                        return;
                    }
                    pageIdentity = bean.getIdentity();
                    if (pageNumber == 1) {
                        tasks.clear();
                    }
                    tasks.addAll(bean.getData());
                    taskAdapter.notifyDataSetChanged();
                    plTaskMain.setRefreshComplete();
                    plTaskMain.setLoadMoreComplete();
                    // Same end-of-list rule as the other branch: a page shorter than the limit
                    // stops load-more.
                    if (bean.getData().size() < 20) {
                        plTaskMain.setLoadMoreEnd();
                    }
                }

                @Override
                public void onFail(String errorStr) {
                    ToastUtils.show(errorStr);
                    if (requestedPage != pageNumber || plTaskMain == null) {
                        return;
                    }
                    // Same rollback as the other branch so a failed page is requested again on the
                    // next pull.
                    if (pageNumber > 1) {
                        pageNumber -= 1;
                    }
                    plTaskMain.setRefreshComplete();
                    plTaskMain.setLoadMoreComplete();
                }
            });
        }
    }

    private void updateMenuTitle(View menuView, String showText) {
        expandTabView.closePopup();
        int index = indexOfMenuView(menuView);
        // An index of -1 means the view is not one of the menus, and an equal title is left
        // untouched.
        if (index >= 0 && !expandTabView.getTitle(index).equals(showText)){
            expandTabView.setTitle(showText, index);
        }
    }

    private int indexOfMenuView(View menuView) {
        int index = -1;
        for (int i=0;i<menuViews.size();i++){
            View view = menuViews.get(i);
            // Compared by reference because the menu views themselves are stored in menuViews.
            if (view == menuView){
                index = i;
                break;
            }
        }
        return index;
    }

    private void reloadFromFirstPage() {
        // Resetting the cursor and page makes the reply replace the list instead of appending to
        // it.
        pageIdentity = 0;
        pageNumber = 1;
        loadTasks(currentType, currentStatus, currentOrder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which is what the plTaskMain null checks in pending
        // replies rely on.
        unbinder.unbind();
        TaskManager.getInstance().getTaskDataManager().unregister(this);
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        reloadFromFirstPage();
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        // Raised before the request; onFail lowers it again if the request fails.
        pageNumber += 1;
        loadTasks(currentType, currentStatus, currentOrder);
    }

    @Override
    public void onTaskDataDidChange(TaskNotify.Type type, Long id) {
        // Any change, whatever its type or id, reloads the list from the first page.
        reloadFromFirstPage();
    }

}
