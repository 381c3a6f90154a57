/*
 * Shows a paged project list filtered by a type picked from a popup on the bar title: all, joined,
 * responsible, or subordinates' projects. onCreateView binds views, registers with ProjectManager
 * for project change notices, builds an adapter with two item delegates, loads page 1, and then
 * builds the type list once it knows whether the user has subordinates. loadItems sends type 3 to
 * the subordinate request, which carries the chosen subordinate ids, and every other type to the
 * plain project request. Both loaders share pageNumber, pageIdentity and items. pageNumber is the
 * next page to ask for, and pageIdentity echoes the server's paging token. Refresh, type switch,
 * change notices and subordinate selection restart at page 1, while load-more asks for pageNumber
 * as it stands.
 */
package com.xm258.workspace.task2.controller.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.core.utils.ListUtils;
import com.xm258.crm2.sale.view.pop.PopCenterView;
import com.xm258.crm2.sale.view.pop.PopItemData;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.user.model.UserDataManager;
import com.xm258.view.DividerItemDecoration;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.workspace.task2.controller.delegate.ProjectListDelegate;
import com.xm258.workspace.task2.controller.delegate.ProjectUnderListDelegate;
import com.xm258.workspace.task2.controller.activity.ProjectPhaseActivity;
import com.xm258.workspace.task2.interfaces.notify.TaskNotify;
import com.xm258.workspace.task2.model.bean.TaskCommonListBean;
import com.xm258.workspace.task2.model.bean.TaskProjectListBean;
import com.xm258.workspace.task2.model.bean.TaskProjectUnderListBean;
import com.xm258.workspace.task2.model.manager.ProjectManager;
import com.xm258.workspace.task2.model.request.PageInfo;
import com.xm258.workspace.task2.model.request.TaskProjectListGetRequestModel;
import com.xm258.workspace.task2.model.request.TaskProjectUnderListGetRequestModel;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表
 */
public class ProjectMainListFragment extends BasicBarFragment implements Toolbar.OnMenuItemClickListener,
        PullLayoutView.PullListener, TaskNotify.ProjectChangeListener
{

    /**
     * Released in onDestroyView, which also nulls the bound views that the load callbacks check.
     */
    Unbinder unbinder;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.rv_project_main)
    RecyclerView rvProjectMain;
    @BindView(R.id.pl_project_main)
    PullLayoutView plProjectMain;

    /**
     * 筛选类型标题
     */
    private String[] typeTitles = new String[]{"全部项目", "我参与的项目", "我负责的项目", "我下属的项目"};
    /**
     * 筛选类型值
     */
    private int[] typeValues = new int[]{0, 1, 2, 3};
    // 0 所有,1 我参与的,2 我负责的,3 我下属的
    private int projectType = 0;
    /**
     * Null until the subordinate check returns; onHiddenChanged then skips setting the title.
     */
    private PopItemData currentType;
    /**
     * Built once by buildTypeList and shown by the title popup; null until the subordinate check
     * finishes.
     */
    private List<PopItemData> typeItems;
    /**
     * 子数据的分页标识
     */
    private long pageIdentity;

    /**
     * Sent as the limit of every page request.
     */
    private final int pageSize = 20;
    /**
     * Next page to request; 1 means the reply replaces items instead of appending.
     */
    private int pageNumber = 1;

    /**
     * Adapter's Items
     */
    private List<Object> items = new ArrayList<>();

    /**
     * 多type的Adapter
     */
    private MultiItemTypeAdapter adapter;

    /**
     * 项目的代理类
     */
    private ProjectListDelegate project_delegate;

    /**
     * 我下属的项目代理类
     */
    private ProjectUnderListDelegate underProject_delegate;

    /**
     * 下属员工的user_id
     */
    private List<Long> underUserIds = new ArrayList<>();


    /**
     * The bar activity is shared, so its menu, listener and title icon are set up again on each
     * show and torn down on each hide.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (currentType != null) {
                setTitle(currentType.title);
            }
            getBarActivity().barInflateMenu(R.menu.menu_task_project);
            getBarActivity().barSetOnMenuItemClickListener(this);

            // The subordinate filter menu item applies only to type 3.
            setSubBranchVisible(projectType == 3);
            getBarActivity().setRightTitleIconVisibility(View.VISIBLE);

        } else {
            getBarActivity().barClearMenu();
            getBarActivity().setRightTitleIconVisibility(View.GONE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come first because setupViews and the loaders use the bound views.
        View contentView = inflater.inflate(R.layout.fragment_project_main_list, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        registerEventBus();
        setupViews();
        // The first load runs before the type list exists, using the current projectType (0 on a
        // new instance).
        resetPaging();
        initTypeTabs();
        // Must follow setupViews, which creates the delegates these listeners attach to.
        bindListeners();
        return contentView;
    }

    private void initTypeTabs() {

        // Asynchronous, so typeItems stays null and the title popup has no list until this
        // returns.
        UserDataManager.getInstance().hasSubordinate(UserManager.getInstance().getUserId(), new DMListener<Boolean>() {
            @Override
            public void onFinish(Boolean value) {
                // The item whose id equals projectType is marked selected; e.g. projectType 0
                // selects "全部项目". If projectType is 3 and there are no subordinates, no item
                // matches and currentType keeps its value.
                typeItems = buildTypeList(projectType, value);
                for (int i = 0; i < typeItems.size(); i++) {
                    if (typeItems.get(i).selected) {
                        currentType = typeItems.get(i);
                        projectType = (int) currentType.id;
                        setTitle(currentType.title);
                        setSubBranchVisible(projectType == 3);
                        break;
                    }
                }
            }
        });
    }

    private void registerEventBus() {
        ProjectManager.getInstance().register(this);
    }

    private void setupViews() {

        getBarActivity().barInflateMenu(R.menu.menu_task_project);
        getBarActivity().barSetOnMenuItemClickListener(this);

        // Recycler View and Adapter
        adapter = new MultiItemTypeAdapter<>(getContext(), items);
        // One adapter over the shared items list serves both bean types. The list holds
        // TaskProjectListBean rows or TaskProjectUnderListBean rows, depending on which loader
        // filled it last.
        project_delegate = new ProjectListDelegate();
        underProject_delegate = new ProjectUnderListDelegate();
        adapter.addItemViewDelegate(project_delegate);
        adapter.addItemViewDelegate(underProject_delegate);
        rvProjectMain.setLayoutManager(new LinearLayoutManager(context));
        rvProjectMain.addItemDecoration(new DividerItemDecoration(context, 0, 2, Color.parseColor("#EEEEEE")));
        rvProjectMain.setAdapter(adapter);

        // Both pull-to-refresh and load-more are on, and they route to onRefresh and onLoadMore.
        plProjectMain.setPullListener(this);
        plProjectMain.setPullLayoutLoadMoreEnable(true);
        plProjectMain.setPullLayoutRefreshEnable(true);
        plProjectMain.setAutoLoadMore(false);
    }

    /**
     * 从第1页开始加载
     */
    private void resetPaging() {
        pageNumber = 1;
        loadItems();
    }

    private void bindListeners() {

        // Title click listener.
        getBarActivity().getCustomTitleView().setOnClickListener(createTitleClickListener());

        // Recycler view item click listener.
        project_delegate.setOnItemClickListener(createItemClickListener());
        // Both delegates share the same listener logic, which tells the bean types apart by class.
        underProject_delegate.setOnItemClickListener(createItemClickListener());
    }

    private View.OnClickListener createTitleClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopCenterView popCenterView = new PopCenterView(getBarActivity());
                // typeItems may still be null here if the subordinate check hasn't returned.
                popCenterView.show(getBarActivity().getToolbar(), typeItems, new PopCenterView.PopViewItemClickListener() {
                    @Override
                    public void onItemClick(ViewHolder holder, PopItemData item, int position) {
                        currentType = item;
                        projectType = (int) currentType.id;
                        setTitle(currentType.title);
                        // Switching type drops any subordinate filter, so picking type 3 first
                        // lists projects with an empty id list.
                        underUserIds.clear();
                        pageNumber = 1;
                        loadItems();
                        setSubBranchVisible(projectType == 3);
                    }
                });

            }
        };
    }

    private void setSubBranchVisible(boolean visible) {
        // Relies on the menu inflated in setupViews or onHiddenChanged containing
        // project_sub_branch.
        getBarActivity().getMenu().findItem(R.id.project_sub_branch).setVisible(visible);
    }

    /**
     * 加载下属项目
     */
    public void loadSubordinateProjects() {

        // Requests one page of subordinates' projects, filtered by underUserIds, and merges it
        // into items with the same rules as loadProjects.
        TaskProjectUnderListGetRequestModel request = new TaskProjectUnderListGetRequestModel();

        PageInfo pageInfo = new PageInfo();
        // Page 1 resets the paging token to 0, and later pages send the token from the last reply.
        if (pageNumber == 1) {
            pageIdentity = 0;
            pageInfo.setPage(pageNumber);
            pageInfo.setIdentity(pageIdentity);
        } else {
            pageInfo.setPage(pageNumber);
            pageInfo.setIdentity(pageIdentity);
        }
        pageInfo.setLimit(pageSize);

        request.setPage_info(pageInfo);
        request.setUnder_uid(underUserIds);
        // Captured so a late reply for a page that is no longer current gets dropped. E.g. a
        // page-2 load-more is in flight, the user refreshes and pageNumber becomes 1. The page-2
        // reply then sees 2 != 1, stops the load-more spinner and discards its data.
        final int requestedPage = pageNumber;

        ProjectManager.getInstance().getUnderProjectList(request, new DMListener<TaskCommonListBean<TaskProjectUnderListBean>>() {
            @Override
            public void onFinish(TaskCommonListBean<TaskProjectUnderListBean> value) {

                // The views are null after unbind, so a reply arriving after the view is destroyed
                // is ignored.
                if (plProjectMain == null) {
                    return;
                }
                if (requestedPage != pageNumber) {
                    plProjectMain.setLoadMoreComplete();
                    return;
                }
                List<TaskProjectUnderListBean> content = value.getData();
                // Stored for the next page request.
                pageIdentity = value.getIdentity();

                // Page 1 replaces the list. pageNumber only moves to 2 when data came back, so
                // after an empty first page load-more asks for page 1 again.
                if (pageNumber == 1) {

                    items.clear();
                    items.addAll(content);

                    plProjectMain.setRefreshComplete();
                    // 判断有没有下一页
                    if (!ListUtils.isEmpty(content)) {
                        pageNumber = 2;
                    }
                } else {
                    // An empty later page keeps pageNumber and ends load-more. A
                    // non-empty one advances the page and appends.
                    if (ListUtils.isEmpty(content)) {
                        // 如果为空
                        plProjectMain.setLoadMoreEnd();
                    } else {
                        // E.g. page 2 returns 5 rows: they are appended, pageNumber becomes 3, and
                        // an empty page 3 would end load-more with pageNumber still 3.
                        pageNumber++;
                        items.addAll(content);
                        plProjectMain.setLoadMoreComplete();
                    }
                }

                adapter.notifyDataSetChanged();

                // 检查是否为空
                if (ListUtils.isEmpty(items)) {
                    // The empty state depends on the whole list, not on this page, so an empty
                    // later page keeps existing rows visible.
                    emptyView.showMessage("暂无项目记录", R.mipmap.search_no_record_gray);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {

                // The toast shows even if the view is already gone.
                ToastUtils.show(msg);
                if (plProjectMain == null) {
                    return;
                }

                // Uses the current pageNumber, not the requested page, to decide which spinner to
                // stop.
                if (pageNumber == 1) {
                    // 停止刷新
                    plProjectMain.setRefreshComplete();
                } else {
                    // 停止加载更多
                    plProjectMain.setLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which makes pending load callbacks return early.
        unbinder.unbind();
        // Stops projectChange calls to a fragment without views.
        unregisterEventBus();
    }

    private void unregisterEventBus() {
        ProjectManager.getInstance().unregister(this);
    }

    /**
     * 列表item点击事件
     *
     * @return OnItemViewClickListener对象
     */
    @NonNull
    private BaseItemViewDelegate.OnItemViewClickListener createItemClickListener() {
        return new BaseItemViewDelegate.OnItemViewClickListener() {
            @Override
            public void OnItemViewClick(Object data, int viewType) {
                // Stays -1 when the clicked item is neither bean type, and the activity is still
                // started with -1.
                long projectId = -1;

                if (data instanceof TaskProjectListBean) {
                    projectId = ((TaskProjectListBean) data).getId();
                } else if (data instanceof TaskProjectUnderListBean) {
                    projectId = ((TaskProjectUnderListBean) data).getId();
                }
                Intent intent = new Intent(getActivity(), ProjectPhaseActivity.class);
                intent.putExtra(ProjectPhaseActivity.EXTRA_PROJECT_ID, projectId);
                startActivity(intent);
            }
        };
    }

    /**
     * Builds the list only when typeItems is empty, and later calls return the existing list
     * whatever the arguments. Without subordinates, index 3 is skipped, giving three entries with
     * ids 0, 1 and 2; otherwise there are four.
     */
    public List<PopItemData> buildTypeList(long type_id, Boolean hasSubordinate) {

        if (ListUtils.isEmpty(typeItems)) {
            typeItems = new ArrayList<>();
            for (int i = 0; i < typeTitles.length; i++) {

                if (!hasSubordinate && i == 3) continue;

                PopItemData data = new PopItemData();
                data.id = typeValues[i];
                data.title = typeTitles[i];
                // Exactly the entry whose id equals type_id is selected, or none if type_id was
                // skipped.
                data.selected = (data.id == type_id);
                typeItems.add(data);
            }
        }

        return typeItems;
    }

    /**
     * Every change notice restarts at page 1 under the current type.
     */
    @Override
    public void projectChange(TaskNotify.Type change) {

        // 不论是哪个原因导致刷新，一律从第1页重新开始.
        pageNumber = 1;
        loadItems();
    }

    /**
     * 按照不同的类加载项目
     */
    public void loadItems() {
        // Type 3 is the subordinates view; all other values go to the plain project list.
        if (projectType == 3) {
            loadSubordinateProjects();
        } else {
            loadProjects();
        }
    }

    /**
     * 加载项目
     */
    public void loadProjects() {

        // 清空掉下属信息
        underUserIds.clear();
        // 构造分页对象
        TaskProjectListGetRequestModel request = new TaskProjectListGetRequestModel();
        final PageInfo pageInfo = new PageInfo();
        if (pageNumber == 1) {
            pageIdentity = 0;
            pageInfo.setPage(pageNumber);
            pageInfo.setIdentity(pageIdentity);
        } else {
            pageInfo.setPage(pageNumber);
            pageInfo.setIdentity(pageIdentity);
        }
        pageInfo.setLimit(pageSize);
        request.setPage_info(pageInfo);
        // Types 0 to 2 are sent as the request type. loadProjects empties underUserIds first, so a
        // later switch back to type 3 starts unfiltered.
        request.setType(projectType);
        // Drops stale replies the same way as in loadSubordinateProjects.
        final int requestedPage = pageNumber;

        //  加载项目
        ProjectManager.getInstance().getProjectList(request, new DMListener<TaskCommonListBean<TaskProjectListBean>>() {
            @Override
            public void onFinish(TaskCommonListBean<TaskProjectListBean> value) {

                if (plProjectMain == null) {
                    return;
                }
                if (requestedPage != pageNumber) {
                    plProjectMain.setLoadMoreComplete();
                    return;
                }
                List<TaskProjectListBean> content = value.getData();// 获得数据
                pageIdentity = value.getIdentity();// 设置分页标识

                // Page 1 replaces the list, and pageNumber advances to 2 only if rows came back.
                if (pageNumber == 1) {

                    items.clear();
                    items.addAll(content);

                    plProjectMain.setRefreshComplete();
                    // 判断有没有下一页
                    if (!ListUtils.isEmpty(content)) {
                        pageNumber = 2;
                    }
                } else {
                    if (ListUtils.isEmpty(content)) {
                        // 如果为空
                        plProjectMain.setLoadMoreEnd();
                    } else {
                        // A non-empty later page advances pageNumber and appends; an empty one
                        // ends load-more and leaves pageNumber unchanged.
                        pageNumber++;
                        items.addAll(content);
                        plProjectMain.setLoadMoreComplete();
                    }
                }

                adapter.notifyDataSetChanged();

                // 检查是否为空
                if (ListUtils.isEmpty(items)) {
                    emptyView.showMessage("暂无项目记录", R.mipmap.search_no_record_gray);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {

                ToastUtils.show(msg);
                if (plProjectMain == null) {
                    return;
                }

                // The current pageNumber picks which spinner to stop.
                if (pageNumber == 1) {
                    // 停止刷新
                    plProjectMain.setRefreshComplete();
                } else {
                    // 停止加载更多
                    plProjectMain.setLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.project_search: {
                // Search only shows a toast here.
                ToastUtils.show("搜索");
                break;
            }
            case R.id.project_sub_branch: {

                // Multi-select subordinate picker that pre-checks the current filter, turning each
                // id into the string form UserItem.createContact takes.
                UserOptions options = new UserOptions();
                options.setTitle("选择下属");
                options.setSingle(false);
                if (!ListUtils.isEmpty(underUserIds)) {
                    List<UserItem> selectUserModels = new ArrayList<>();
                    for (Long id : underUserIds) {
                        selectUserModels.add(UserItem.createContact(String.valueOf(id)));
                    }
                    options.setSelecteds(selectUserModels);
                }

                // On confirm, the filter is replaced and page 1 of the subordinate list is loaded
                // directly rather than through loadItems. The menu item that opens this picker is
                // only visible for type 3.
                UserManager.getInstance().intentToSubordinate(getBarActivity(), UserManager.getInstance().getUserId(), options, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> checkedUserList, Context context) {
                        UserManager.getInstance().checkedComplete();
                        underUserIds.clear();
                        for (int i = 0; i < checkedUserList.size(); i++) {
                            UserItem userCase = checkedUserList.get(i);
                            // Each picked user id string is parsed back to a long; a non-numeric
                            // id would throw NumberFormatException.
                            underUserIds.add(Long.valueOf(userCase.getId()));
                        }

                        pageNumber = 1;
                        loadSubordinateProjects();
                    }
                });
                break;
            }
        }
        return false;
    }

    @Override
    public void onRefresh(PullLayoutView view) {
        // The reply replaces items because pageNumber is 1.
        pageNumber = 1;// 重置页数

        loadItems();
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        // pageNumber already points past the last loaded page, so it is left as is.
        loadItems();
    }
}
