/*
 * Work tab screen: a list of menu groups in a RecyclerView plus three count tiles for attendance
 * anomalies, unread reports and unfinished tasks. onCreateView inflates the layout once and reuses
 * it, fires data syncs, and 500 ms later registers listeners and runs initContent. initContent
 * requests badge data, fetches workspace permission and builds the list. A permission reply fades
 * the content in and copies Main2Activity's menu groups into menuGroups, shared with the adapter,
 * and their titles into indexTitles, shared with the item decoration. Each badge callback
 * re-queries its count behind a permission check, and onDestroyView cancels pending setup and
 * unregisters listeners.
 */
package com.xm258.workspace;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xm258.Main2Activity;
import com.xm258.R;
import com.xm258.common.activity.other.alterActivity.AlterPopActivity;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.constant.TabHostOptions;
import com.xm258.core.model.http.response.BasicIncrementResponse;
import com.xm258.crm2.sale.manager.SaleManager;
import com.xm258.crm2.sale.manager.dataManager.BizChanceDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerDataManager;
import com.xm258.crm2.sale.manager.dataManager.CustomerGroupManager;
import com.xm258.crm2.sale.manager.dataManager.RecycleManager;
import com.xm258.crm2.sale.manager.dataManager.OpenSeaManager;
import com.xm258.crm2.sale.manager.dataManager.WhiteListManager;
import com.xm258.crm2.sale.utils.callback.DataCallback;
import com.xm258.crm2.service.model.manager.ServiceFilterDataManager;
import com.xm258.crm2.service.model.manager.ServiceGroupDataManager;
import com.xm258.crm2.service.model.manager.ServiceSeaDataManager;
import com.xm258.customstage.manager.BadgeManager;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.model.db.bean.DBMenuGroup;
import com.xm258.customstage.model.interfaces.BadgeDataInterface;
import com.xm258.form.manager.FormManager;
import com.xm258.form.manager.dataManager.FormDataManager;
import com.xm258.foundation.controller.fragment.BasicBarFragment;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.permission.PermissionManager;
import com.xm258.permission.data.PermissionDataManager;
import com.xm258.permission.interfaces.PermissionInterface;
import com.xm258.product.data.ProductManager;
import com.xm258.view.EmptyView;
import com.xm258.workspace.adapter.ItemDecoration4WorkSpace;
import com.xm258.workspace.adapter.WorkSpaceRvAdapter;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.activity.AttendancePendingActivity;
import com.xm258.workspace.attendance.impl.OnAbnormalAttendanceBadgeChangeListener;
import com.xm258.workspace.menu.MenuOptionActivity;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.controller.activity.OtherReportSendMeActivity;
import com.xm258.workspace.report.impl.OnUnReadReportBadgeChangeListener;
import com.xm258.workspace.task.TaskBadgeManager;
import com.xm258.workspace.task.controller.activity.UnFinishedTaskActivity;
import com.xm258.workspace.task.impl.OnActorTaskBadgeChangeListener;
import com.xm258.workspace.task.impl.OnPrincipalTaskBadgeChangeListener;
import com.xm258.workspace.task.impl.OnZhiPaiTaskBadgeChangeListener;
import com.xm258.workspace.utils.ApiPrefixProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Registered as a listener with several singleton managers; each registration made in
 * registerBadgeListeners is undone in onDestroyView.
 */
public class StagingFragment extends BasicBarFragment implements BadgeDataInterface, PermissionInterface.OnPermissionListener,
        FetchWorkspacePermissionInterface, GetMenuInterface,
        OnAbnormalAttendanceBadgeChangeListener,//考勤
        OnUnReadReportBadgeChangeListener,//日志
        OnActorTaskBadgeChangeListener,//任务参与人
        OnPrincipalTaskBadgeChangeListener,//任务负责人
        OnZhiPaiTaskBadgeChangeListener {//任务指派
    /**
     * These views are bound by ButterKnife in onCreateView and stay null until then.
     */
    @BindView(R.id.no_report)
    View no_report;

    @BindView(R.id.no_task)
    View no_task;
    @BindView(R.id.full_work)
    View full_work;
    @BindView(R.id.tv_task)
    TextView tv_task;

    @BindView(R.id.sf_recycleview)
    RecyclerView sf_recycleview;


    /**
     * Clickable tile containers; the matching count TextViews below decide whether a tap opens
     * anything.
     */
    @BindView(R.id.error)
    View error;
    @BindView(R.id.unfinished)
    View unfinished;
    @BindView(R.id.unread)
    View unread;

    /**
     * Each tile has a count badge, a small badge marker and an idle icon (no_report, no_task,
     * full_work), which updateBadgeView swaps.
     */
    @BindView(R.id.error_count)
    TextView error_count;
    @BindView(R.id.errorfb)
    TextView errorfb;
    @BindView(R.id.unfinished_count)
    TextView unfinished_count;

    @BindView(R.id.unread_count)
    TextView unread_count;

    @BindView(R.id.unreadfb)
    TextView unreadfb;
    @BindView(R.id.unfinishedfb)
    TextView unfinishedfb;
    @BindView(R.id.menu_option)
    ImageView menu_option;
    @BindView(R.id.nestehead)
    View nestehead;
    @BindView(R.id.llDataBack)
    LinearLayout llDataBack;
    @BindView(R.id.mEmptyView)
    EmptyView mEmptyView;
    @BindView(R.id.tvAddItem)
    TextView tvAddItem;
    @BindView(R.id.loadingLayout)
    LinearLayout loadingLayout;

    private WorkSpaceRvAdapter workSpaceAdapter;
    /**
     * Maps group position to group title. refreshMenuList fills it, and the item decoration reads
     * the same map instance, so it is updated in place rather than replaced.
     */
    private HashMap<Integer, String> indexTitles = new LinkedHashMap<>();
    private View rootView;
    /**
     * Same list instance given to the adapter; refreshMenuList refills it in place, so the adapter
     * sees the change after notifyDataSetChanged.
     */
    private List<DBMenuGroup> menuGroups = new ArrayList<>();
    Unbinder butterKnifeUnbinder;
    /**
     * Set only by delayedSetup. It decides whether a new onCreateView schedules full setup or only
     * re-registers listeners.
     */
    private boolean contentInitialized;
    /**
     * Listeners are registered before initContent starts the badge and permission requests, so
     * changes those requests report can reach this fragment.
     */
    private final Runnable delayedSetup = () -> {
        contentInitialized = true;
        registerBadgeListeners();
        initContent();
    };

    @Override
    public void onResume() {
        super.onResume();
        // The adapter's last clicked menu is what checkMenuPermission reads; the adapter is null
        // until setupRecyclerView has run.
        if (workSpaceAdapter != null) {
            workSpaceAdapter.clearLastClickedMenu();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept and returned again when the view is recreated. This block,
        // including hiding content_layout at alpha 0 until the permission reply fades it in, runs
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.work_fragment, null);
            // The host must be Main2Activity for this cast. The title and hidden toolbar
            // background are set here only when the work tab is current; onHiddenChanged handles
            // later switches.
            if(((Main2Activity)getActivity()).getCurrentTabIndex() == TabHostOptions.TAB_WORK.getCode()){
                this.getBarActivity().setTitle(this.getWorkTabTitle());
                this.getBarActivity().toolBarBackgroundView().setVisibility(View.GONE);
            }
            rootView.findViewById(R.id.content_layout).setAlpha(0.0f);
        }
        // Listener registration and content setup run 500 ms after inflation, not immediately.
        // A view recreated after that setup only registers the listeners again.
        if (!contentInitialized) {
            // If the view is destroyed before the delay ends, onDestroyView removes this callback.
            // The flag then stays false, and the next onCreateView posts it again.
            rootView.postDelayed(delayedSetup, 500L);
        } else {
            registerBadgeListeners();
        }

        // Runs on every view creation, unlike the delayed setup.
        refreshIncrements();

        butterKnifeUnbinder = ButterKnife.bind(this, rootView);
        llDataBack.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * 客户、联系人、商机、产品、字段等信息
     */
    private void refreshIncrements(){
        // Each sync is fired without a callback, so the results are not observed here.
        RecycleManager.getInstance().syncRecycleRule();
        WhiteListManager.getInstance().syncWhiteListIncrement();
        CustomerGroupManager.getInstance().syncIncrement();
        SaleManager.getInstance().getCooperatorDataManager().syncCommonFilters((Long) null, (DataCallback) null);
        SaleManager.getInstance().getCooperatorDataManager().syncFilters((Long) null, (DataCallback) null);
        OpenSeaManager.getInstance().syncOpenSeaRuleIncrement();
        OpenSeaManager.getInstance().syncOpenSeaIncrement(); // 获取公海列表
        CustomerDataManager.getInstance().syncCustomerInfoPermission(); // 获取客户信息权限字段

        ProductManager.getInstance().getDataManager().refreshProductCategories(); // 获取产品类别
        ProductManager.getInstance().getDataManager().refreshProducts(); // 获取产品列表
        FormManager.getInstance().getFormDataManager().getFormIncrement();// 获取表单列表
        FormDataManager.getInstance().getFormIconIncrement(11L);// 获取表单图标列表

        BizChanceDataManager.getInstance().fetchSaleProcessIncrement((DataCallback) null); // 获取商机阶段列表

        ServiceGroupDataManager.getInstance().getGroupIncrement(); // 获取服务分组列表
        ServiceFilterDataManager.getInstance().asyncFetchCommonFilterIncrement(null, null); // 获取常用筛选条件列表
        ServiceFilterDataManager.getInstance().asyncFetchFilterIncrement(null, null); //获取筛选条件列表
        ServiceSeaDataManager.getInstance().getBackToOpenSeaRuleIncrement(); // 获取回归公海规则
        ServiceSeaDataManager.getInstance().getOpenSeaListIncrement(); //获取服务公海列表
    }

    private void initContent() {
        ButterKnife.bind(this, rootView);
        // The empty view gets its message and image up front and starts hidden; refreshMenuList
        // and the failure paths show it later.
        mEmptyView.showMessage("工作台为空", R.drawable.workspace_empty);
        mEmptyView.hide();
        // Returning true consumes each touch, so taps do not fall through to views beneath the
        // empty view while it is shown.
        mEmptyView.setOnTouchListener((view, motionEvent) -> true);
        tvAddItem.setOnClickListener(view -> openMenuOption());

        ((Main2Activity) getActivity()).setMenuGroupCallback(menuGroups -> {
            // The groups passed in are ignored; refreshMenuList reads the current groups from
            // Main2Activity itself.
            refreshMenuList();
        });

        AttendanceCountManager.getInstance().requestIncrement();//考勤
        ReportBadgeManager.getInstance().requestReportList();//日志
        TaskBadgeManager.getInstance().refreshTaskList();//任务
        ApprovalManager.getInstance().refreshApprovalData();//申请

        // Each of these refreshes checks workspace permission before querying its manager.
        refreshBadges();
        fetchWorkspacePermission();

        // The adapter is built after the permission fetch starts. refreshMenuList skips notifying
        // while the adapter is null, and because the adapter wraps the same menuGroups list, it
        // still shows groups loaded earlier.
        setupRecyclerView();
        setupClickListeners();


    }


    @Override
    public void fetchWorkspacePermission() {
        // Both outcomes fade content_layout in and the loading layout out over 500 ms, since the
        // content starts at alpha 0.
        final View contentLayout = rootView.findViewById(R.id.content_layout);
        PermissionManager.getInstance().dataManager.asyncFetchWorkspacePermission(new HttpInterface<List<Long>>() {
            @Override
            public void onFail(String op) {
                ObjectAnimator.ofFloat(contentLayout, "alpha", 0.0f, 1.0f).setDuration(500).start();
                ObjectAnimator.ofFloat(loadingLayout, "alpha", 1.0f, 0.0f).setDuration(500).start();
                // The error is shown only when no groups are on screen, so an existing list stays
                // visible on failure. The retry is registered by the name FETCHWORKSPACEPERMISSION
                // together with this fragment.
                if (menuGroups.size() == 0) {
                    mEmptyView.setRetryMethod(StagingFragment.this,FETCHWORKSPACEPERMISSION);
                    mEmptyView.showNetworkError();
                }
            }

            @Override
            public void onSuccess(List<Long> longList) {
                ObjectAnimator.ofFloat(contentLayout, "alpha", 0.0f, 1.0f).setDuration(500).start();
                ObjectAnimator.ofFloat(loadingLayout, "alpha", 1.0f, 0.0f).setDuration(500).start();

                // The permission id list is not used. The menu sync is started, and
                // refreshMenuList then runs at once on the groups Main2Activity already holds,
                // without waiting for that sync.
                StagingFragment.this.getMenuIncrement();
                refreshMenuList();
            }
        });
    }

    @Override
    public void getMenuIncrement() {
        // Failure handling mirrors fetchWorkspacePermission but is keyed to GETMENUINCREMENT, so a
        // retry resyncs menus instead; success has no handling here.
        MenuManager.getInstance().syncMenus(new HttpInterface<BasicIncrementResponse<DBMenu>>() {
            @Override
            public void onFail(String op) {
                if (menuGroups.size() == 0) {
                    mEmptyView.setRetryMethod(StagingFragment.this, GETMENUINCREMENT);
                    mEmptyView.showNetworkError();
                }
            }

            @Override
            public void onSuccess(BasicIncrementResponse<DBMenu> dbMenuBasicIncrementResponse) {

            }
        });
    }

    private void refreshMenuList() {
        // Refilled in place because the adapter holds this list. Titles are keyed by position:
        // groups Sales and Office give {0: Sales, 1: Office} for the item decoration.
        menuGroups.clear();
        menuGroups.addAll(((Main2Activity) getActivity()).getMenuGroups());
        int index = 0;
        for (int i = 0; i < menuGroups.size(); i++) {
            indexTitles.put(index, menuGroups.get(i).getTitle());
            index++;
        }
        // An empty result shows the network error and the add item link, which opens the menu
        // options; otherwise both are hidden.
        if (menuGroups.size() == 0) {
            mEmptyView.showNetworkError();
            tvAddItem.setVisibility(View.VISIBLE);
        } else {

            mEmptyView.hide();
            tvAddItem.setVisibility(View.GONE);
        }
        if (workSpaceAdapter != null) {
            workSpaceAdapter.notifyDataSetChanged();
        }

    }


    private void setupRecyclerView() {

        // From API 19 the menu option button is pushed down 24 dp. Its layout params are cast to
        // RelativeLayout's, so its parent must be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) menu_option.getLayoutParams();
            lp.topMargin = SizeUtils.dp2px(this.getContext(), 24.0f);
            menu_option.setLayoutParams(lp);
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        sf_recycleview.setLayoutManager(layoutManager);
        // The decoration and adapter receive the shared indexTitles map and menuGroups list, so
        // later in-place updates reach them.
        sf_recycleview.addItemDecoration(new ItemDecoration4WorkSpace(getContext(), indexTitles));
        workSpaceAdapter = new WorkSpaceRvAdapter(getBarActivity(), menuGroups);
        sf_recycleview.setAdapter(workSpaceAdapter);
    }

    /**
     * true comes from hasPermissionChange via refreshPermissionIcon and picks the stage1 icon.
     */
    private void setEditIcon(boolean show) {
        if (show) {
            menu_option.setImageResource(R.mipmap.icon_modular_edit_stage1);
        } else {
            menu_option.setImageResource(R.mipmap.icon_modular_edit_stage);
        }
    }

    private void setupClickListeners() {
        // Each tile opens its list only while its count badge is visible. updateBadgeView makes
        // the badge visible only for a nonzero count, so a tile showing zero ignores taps.
        unread.setOnClickListener(view -> {
            if (unread_count.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(getActivity(), OtherReportSendMeActivity.class);
                intent.putExtra("isWatchNoRead", true);
                startActivity(intent);
            }
        });

        error.setOnClickListener(view -> {
            if (error_count.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(getActivity(), AttendancePendingActivity.class);
                intent.putExtra("isMonthData", true);
                startActivity(intent);
            }
        });

        unfinished.setOnClickListener(view -> {
            if (unfinished_count.getVisibility() == View.VISIBLE) {
                startActivity(new Intent(getActivity(), UnFinishedTaskActivity.class));
            }
        });

        menu_option.setOnClickListener(view -> {
            openMenuOption();
        });
    }


    private void openMenuOption() {
        startActivity(new Intent(getActivity(), MenuOptionActivity.class));
        // The red dot flag is cleared before refreshPermissionIcon so the edit icon returns to the
        // plain one at once.
        PermissionDataManager.getInstance().saveHasRedDot(false);
        refreshPermissionIcon();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the work title is restored and the toolbar background hidden; when
        // hidden, the background is made visible again.
        if(!hidden){
            this.getBarActivity().setTitle(this.getWorkTabTitle());
            this.getBarActivity().toolBarBackgroundView().setVisibility(View.GONE);
        }else {
            this.getBarActivity().toolBarBackgroundView().setVisibility(View.VISIBLE);
        }
    }

    private String getWorkTabTitle(){
        return TabHostOptions.TAB_WORK.getName();
    }

    /**
     * Called by delayedSetup, or directly when the view is recreated after setup.
     */
    private void registerBadgeListeners() {
        AttendanceCountManager.getInstance().register(this);//考勤
        ReportBadgeManager.getInstance().register(this); //日志
        TaskBadgeManager.getInstance().register(this);//任务
        PermissionManager.getInstance().dataManager.register(this);
        MenuManager.getInstance().register(this);
        BadgeManager.getInstance().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing after super drops any items already added, so the work tab shows no option
        // items.
        menu.clear();
    }

    /**
     * Each refresh checks its own permission, which makes this the single entry point after a
     * permission change.
     */
    public void refreshBadges() {
        refreshTaskBadge();
        refreshAttendanceBadge();
        refreshReportBadge();
        refreshPermissionIcon();
    }

    private void refreshAttendanceBadge() {
        //这里需要判断是否有考勤权限
        if (PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(PermissionDataManager.ATTENDANCE)) {
            AttendanceCountManager.getInstance().fetchAbnormalCount(new UnfinishedCountCallback(this));
        } else {
            // Without attendance permission the tile shows zero, which hides the badge and shows
            // the idle icon.
            updateBadgeView(error_count, errorfb, full_work, 0);
        }
    }

    /**
     * Package-private entry for a fetched count; the Integer is unboxed into updateBadgeView's
     * int.
     */
    final void onAttendanceBadgeValue(Integer value) {
        updateBadgeView(error_count, errorfb, full_work, value);
    }

    private void refreshTaskBadge() {
        //这里需要判断是否有任务权限
        if (PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(PermissionDataManager.TASK)) {
            TaskBadgeManager.getInstance().fetchUnFinishedCount(new ErrorCountCallback(this));
        } else {
            updateBadgeView(unfinished_count, unfinishedfb, no_task, 0);
            tv_task.setText("任务猎人");
        }
    }

    /**
     * Example: 0 keeps the idle icon and the text 任务猎人, while 3 shows badge 3 and the text 未完成任务.
     * The same 任务猎人 text appears when task permission is missing.
     */
    final void onTaskBadgeValue(Integer value) {
        updateBadgeView(unfinished_count, unfinishedfb, no_task, value);
        if (value == 0) {
            tv_task.setText("任务猎人");
        } else {
            tv_task.setText("未完成任务");
        }
    }


    @Override
    public void onUnReadReportBadgeChange(Integer value) {
        // The pushed value is ignored; the count is refetched so the permission check still
        // applies.
        refreshReportBadge();
    }

    private void refreshReportBadge() {
        //这里需要判断是否有日志权限
        if (PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(PermissionDataManager.REPORT)) {
            ReportBadgeManager.getInstance().fetchUnReadCount(new UnreadCountCallback(this));
        } else {
            updateBadgeView(unread_count, unreadfb, no_report, 0);
        }
    }

    final void onReportBadgeValue(Integer value) {
        updateBadgeView(unread_count, unreadfb, no_report, value);
    }

    private void checkMenuPermission() {
        // Relies on setupRecyclerView having created the adapter. It warns only when the last
        // tapped menu has check_permission 1 and its permission_id is no longer granted, and skips
        // the warning when the fragment has no activity.
        DBMenu lastMenu = workSpaceAdapter.getLastClickedMenu();
        if (lastMenu != null && getActivity() != null) {
            if (lastMenu.getCheck_permission() == 1
                    && !PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(lastMenu.getPermission_id().intValue())) {
                //进行提示
                AlterPopActivity.launch(getActivity(), "你的" + lastMenu.getTitle() + "权限已被关闭，如有疑问请联系管理员", ApiPrefixProvider.getPrefix(Main2Activity.class));
            }
        }
    }

    private void refreshPermissionIcon() {
        // The icon state follows hasPermissionChange; openMenuOption clears the red dot flag
        // before calling this.
        setEditIcon(PermissionDataManager.getInstance().hasPermissionChange());
    }


    @Override
    public void onActorTaskBadgeChange(Integer value) {
        // All three task listeners ignore the value and refetch the single unfinished count.
        refreshTaskBadge();
    }

    @Override
    public void onZhiPaiTaskBadgeChange(Integer value) {
        refreshTaskBadge();
    }

    @Override
    public void onPrincipalTaskBadgeChange(Integer value) {
        refreshTaskBadge();
    }

    @Override
    public void onPermissionChange() {
        // Badges are re-gated first, then the last tapped menu is checked, then menu groups and
        // menus are resynced without callbacks.
        refreshBadges();
        checkMenuPermission();

        MenuManager.getInstance().syncMenuGroups((HttpInterface<BasicIncrementResponse<DBMenuGroup>>) null);
        MenuManager.getInstance().syncMenus((HttpInterface<BasicIncrementResponse<DBMenu>>) null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending delayedSetup so it cannot run against a destroyed view; rootView
        // itself is kept for reuse.
        rootView.removeCallbacks(delayedSetup);
        AttendanceCountManager.getInstance().unregister(this);
        ReportBadgeManager.getInstance().unregister(this);
        TaskBadgeManager.getInstance().unregister(this);
        ApprovalManager.getInstance().unregister(this);
        PermissionManager.getInstance().dataManager.unregister(this);
        MenuManager.getInstance().unregister(this);
        BadgeManager.getInstance().unregister(this);
        // Releases the views bound in onCreateView.
        butterKnifeUnbinder.unbind();
    }

    private void updateBadgeView(TextView badge, TextView smallBadge, View icon, int count) {
        // Zero clears the badge, hides both badges and shows the idle icon; any other count hides
        // the icon. Counts above 999 are capped in the text: 1200 shows 999+, while 42 shows 42.
        if (count == 0) {
            badge.setText("");
            badge.setVisibility(View.INVISIBLE);
            smallBadge.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.VISIBLE);
        } else {
            String countString = count > 999 ? "999+" : String.valueOf(count);
            badge.setText(countString);
            badge.setVisibility(View.VISIBLE);

            smallBadge.setVisibility(View.VISIBLE);
            icon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAbnormalAttendanceIconCountChange(Integer count) {
        // The pushed count is ignored; refreshAttendanceBadge refetches it behind the permission
        // check.
        refreshAttendanceBadge();
    }

    @Override
    public void onBadgeDataChangeForId(Integer menuId) {
        // The menu id is not used; the whole list is redrawn, and nothing happens before
        // setupRecyclerView creates the adapter.
        if (workSpaceAdapter != null) {
            workSpaceAdapter.notifyDataSetChanged();
        }
    }

}
