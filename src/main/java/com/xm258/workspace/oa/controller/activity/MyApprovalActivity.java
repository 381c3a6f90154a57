/*
 * Shows one of three approval lists as an expandable list with an unfinished group and a finished
 * group, plus dropdown filters by form type, status or person. The list is chosen by sourceType:
 * initiated, to approve, or copied. onCreate registers the activity with the approval data
 * manager, sets the title and wires the filters, then loadApprovalsByType reads both groups from
 * the local store. When nothing has been synced or stored, it falls back to
 * loadFinishedApprovalList, which pulls an incremental update over HTTP and reads again. Filter
 * changes go through loadApprovalList, load-more grows pageSize, and increment or copy-read
 * callbacks reload everything; every path ends in refreshGroups.
 */
package com.xm258.workspace.oa.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.xm258.R;
import com.xm258.common.db.bean.DBForm;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.form.manager.FormManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.view.EmptyView;
import com.xm258.view.dropdownmenu.AdvanceBean;
import com.xm258.view.dropdownmenu.ExpandTabView;
import com.xm258.view.dropdownmenu.ViewApprovalSort;
import com.xm258.view.dropdownmenu.ViewCrmSort;
import com.xm258.view.dropdownmenu.ViewRight;
import com.xm258.view.pullListView.PullableExpandableListView;
import com.xm258.workspace.oa.ApprovalManager;
import com.xm258.workspace.oa.controller.adapter.ApprovalListAdapter;
import com.xm258.workspace.oa.impl.OnApprovalIncrementCompleteListener;
import com.xm258.workspace.oa.impl.OnCopyApprovalReadListener;
import com.xm258.workspace.oa.model.ApprovalDataManager;
import com.xm258.workspace.oa.model.bean.ApprovalIncrementResponse;
import com.xm258.workspace.oa.model.bean.MyApprovalListBean;
import com.xm258.workspace.oa.model.db.bean.DBApprovalList;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives onApprovalIncrementComplete and onCopyApprovalReadListener from the data manager
 * between register in onCreate and unregister in onDestroy; both reload the current list.
 */
public class MyApprovalActivity extends BasicBarActivity implements OnApprovalIncrementCompleteListener, OnCopyApprovalReadListener {
    /**
     * Read from the launching intent and passed unchanged to ApprovalListAdapter.
     */
    private String className;
    private ExpandTabView expandTabView;
    private EmptyView emptyView;
    private PullableExpandableListView expandableListView;
    private PullToRefreshLayout refreshLayout;
    private ViewRight rightMenu;
    private ViewApprovalSort approvalSortMenu;
    private ViewCrmSort crmSortMenu;
    private ApprovalListAdapter adapter;
    private ArrayList<View> tabViews;
    /**
     * Set together with incrementTime in loadApprovalsByType and passed to getApprovaldata when a
     * network sync is needed.
     */
    private int incrementType; //增量更新类型：0,不更新相应的成功时间;1,表示更新发起审批的成功时间;2,表示更新审批的成功时间;3,表示更新抄送的成功时间

    /**
     * Parallel to statusNames by index, so "全部" pairs with "0", which the status listener treats
     * as no status filter.
     */
    final String[] statusCodes = {"0", "2", "3", "4", "5", "7"};
    final String[] statusNames = {"全部", "审批中", "已驳回", "已通过", "已撤回", "已作废"};
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * 审批列表类型
     * 0发起审批，1审批，2抄送
     */
    private int sourceType = 0;
    /**
     * The three filter lists; an empty list means that dimension is not filtered, and a record
     * must match every non-empty one. Form ids and statuses are kept as strings so they can be
     * compared with getForm_id() and the status text.
     */
    List<Long> selectedUserIds = new ArrayList<>();
    List<String> selectedFormIds = new ArrayList<>();
    List<String> selectedStatuses = new ArrayList<>();
    /**
     * 一次请求请求条数
     */
    private int pageSize = 10;

    /**
     * Local rows for the two groups, replaced wholesale in each query callback before
     * refreshGroups builds groups from them.
     */
    private List<DBApprovalList> unfinishedList = new ArrayList<>();
    private List<DBApprovalList> finishedList = new ArrayList<>();
    /**
     * Rebuilt on every refreshGroups and holding only non-empty groups, so it has zero, one or two
     * entries.
     */
    private List<MyApprovalListBean> groupList = new ArrayList<>();

    /**
     * 按人员
     */
    private HashMap<String, Long> userIdMap = new HashMap<>();
    /**
     * Index 0 holds the person names shown in the people menu; the people listener maps selected
     * positions back through this list and then through userIdMap.
     */
    private List<List<String>> userNameLists = new ArrayList<>();
    /**
     * The same list object is placed at index 0 of sortBeanLists, so filling it in the form
     * callbacks changes the type menu's data.
     */
    List<AdvanceBean> formBeans = new ArrayList<>();
    /**
     * Reused on every refresh rather than recreated; refreshGroups resets name, type and items
     * each time.
     */
    private MyApprovalListBean unfinishedGroup = new MyApprovalListBean();
    private MyApprovalListBean finishedGroup = new MyApprovalListBean();
    private List<List<AdvanceBean>> sortBeanLists = new ArrayList<>();

    /**
     * Last successful incremental-sync time for the current sourceType; 0 forces the network path
     * for finished rows and makes refreshGroups expand all groups.
     */
    private long incrementTime;


    /**
     * Launches the screen; sourceType 0, 1 or 2 selects the initiated, to-approve or copied list,
     * as documented on the field.
     */
    public static void start(Context context, String className, int sourceType) {
        Intent intent = new Intent(context, MyApprovalActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("sourceType", sourceType);
        context.startActivity(intent);
    }

    /**
     * 读取传入参数
     */
    private void readIntentExtras() {
        // A missing sourceType becomes -1, which matches no title branch in onCreate and leaves
        // newTitle null.
        className = getIntent().getStringExtra("className");
        sourceType = getIntent().getIntExtra("sourceType", -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_approval);
        setBarShadowVisible(false);
        //注册
        ApprovalManager.getInstance().getDataManager().register(this);
        emptyView = (EmptyView) findViewById(R.id.comment_emptyview);
        // Must run before the title choice below and before initViews, both of which branch on
        // sourceType.
        readIntentExtras();
        String newTitle = null;
        // Each source type looks up its menu title by a stage id resource, read as an int and
        // widened to long.
        if (sourceType == 0) {
            newTitle = CustomStageManager.getInstance().getMenuManager().getMenuTitle((long) getResources()
                    .getInteger(R.integer.sStage_id_approve_my_approve));
        } else if (sourceType == 1) {
            newTitle = CustomStageManager.getInstance().getMenuManager().getMenuTitle((long) getResources()
                    .getInteger(R.integer.sStage_id_approve_approved));
        } else if (sourceType == 2) {
            newTitle = CustomStageManager.getInstance().getMenuManager().getMenuTitle((long) getResources()
                    .getInteger(R.integer.sStage_id_approve_cc_approve));
        }
        setTitle(newTitle);
        initViews();
        // freshType 0 marks the initial load, so groups are expanded only if incrementTime turns
        // out to be 0.
        loadApprovalsByType(sourceType, 0);
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        emptyView.addHiddenView(refreshLayout);
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        //需不需要显示已审批
        if (getIntent().getBooleanExtra("needFinish", true)) {
            addRightItemImageResource(R.drawable.edit_select, v -> {
                Intent intent = new Intent(MyApprovalActivity.this, ShenPi2Activity.class);
                intent.putExtra("show_head", false);
                startActivity(intent);
            });
        } else {
            expandTabView.setVisibility(View.GONE);
        }
        expandableListView = (PullableExpandableListView) findViewById(R.id.animatedExpand);
        expandableListView.setGroupIndicator(null);
        // Returns true to consume the click, so only the animated expand or collapse runs and not
        // the list's default toggle.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expandableListView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        adapter = new ApprovalListAdapter(this, sourceType, className);
        expandableListView.setAdapter(adapter);
        // Pull-down refresh is off and onRefresh is empty; only pull-up load-more is used.
        expandableListView.setPullDownEnabled(false);
        //显示上拉加载更多
        expandableListView.setPullUpEnabled(getIntent().getBooleanExtra("needFinish", true));
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Each load-more widens the finished query by 10 rows and re-reads from the start,
                // e.g. 10 to 20; loadFinishedApprovalList may step it back if fewer rows exist.
                pageSize += 10;
                loadFinishedApprovalList(1);
            }
        });
        expandTabView.removeAllViews();
        tabViews = new ArrayList<>();
        rightMenu = new ViewRight(this, statusNames, statusCodes);
        String[] itemStatusNames = {"按类型:"};
        String[] itemPeople = {"按人员:"};
        ArrayList<String> supervisionTypesTitle = new ArrayList<>();
        // Both menus read column 0 of these outer lists, so each inner list is added before the
        // menus are built.
        sortBeanLists.add(formBeans);
        userNameLists.add(supervisionTypesTitle);
        approvalSortMenu = new ViewApprovalSort(this, itemStatusNames, sortBeanLists, 0, false);
        crmSortMenu = new ViewCrmSort(this, itemPeople, userNameLists, 0, true, "+选择查找人员");
        rightMenu.setOnSelectListener(new ViewRight.OnSelectListener() {

            @Override
            public void getValue(String value, String showText) {
                updateTabTitle(rightMenu, showText);
                selectedStatuses.clear();
                // Code "0" leaves the list empty and drops the status filter; code "2" also adds
                // "1", so that choice matches records with status 1 or 2.
                if (!value.equals("0")) {
                    if (value.equals("2")) {
                        selectedStatuses.add("1");
                    }
                    selectedStatuses.add(value);
                }
                loadApprovalList(sourceType);
            }
        });
        approvalSortMenu.setOnSelectListener(new ViewApprovalSort.OnSelectListener() {

            @Override
            public void getValue(List<List<AdvanceBean>> advanceBeanLists) {
                updateTabTitle(approvalSortMenu, "类型");
                // Collects the ids of checked form types from column 0 as strings, so
                // loadApprovalList can compare them with getForm_id().
                selectedFormIds.clear();
                for (int i = 0; i < advanceBeanLists.get(0).size(); i++) {
                    if (advanceBeanLists.get(0).get(i).isSelect()) {
                        selectedFormIds.add(String.valueOf(advanceBeanLists.get(0).get(i).getId()));
                    }
                }
                if (advanceBeanLists != null && advanceBeanLists.size() > 0) {
                    loadApprovalList(sourceType);
                }
            }
        });

        crmSortMenu.setOwnerListener(new ViewCrmSort.OnAddCustomerOwnerListener() {
            @Override
            public void onAddClick(List<String> ownerId) {
                // The picker replaces the previous people list rather than adding to it; userIdMap
                // keeps old entries, but only names still in the list can be selected.
                userNameLists.get(0).clear(); //清除上一次的选人
                List<Long> uids = new ArrayList<>();
                // Long.parseLong throws NumberFormatException on any non-numeric id.
                for (String uId : ownerId)
                    uids.add(Long.parseLong(uId));
                ApprovalUtils.loadUserList(uids, new DMListener<List<DBUserInfo>>() {
                    @Override
                    public void onFinish(List<DBUserInfo> dbUserInfos) {
                        for (DBUserInfo dbUserInfo : dbUserInfos) {
                            String uName = dbUserInfo.getUsername();
                            if (uName != null) {
                                // Names are the lookup key in userIdMap, so a second user with an
                                // already listed name is skipped and cannot be chosen separately.
                                if (!userNameLists.get(0).contains(uName)) {
                                    userNameLists.get(0).add(uName);
                                    userIdMap.put(uName, dbUserInfo.getId());
                                }
                            }
                        }
                        // Runs inside the async callback after the names are in place, so the menu
                        // redraws with the new people.
                        crmSortMenu.selectFirstColumn();
                        crmSortMenu.getSortAdapter().notifyDataSetChanged();
                    }
                });
            }
        });
        crmSortMenu.setOnSelectListener(new ViewCrmSort.OnSelectListener() {
            @Override
            public void getValue(List<Map<Integer, Boolean>> listMap) {
                updateTabTitle(crmSortMenu, "人员");
                selectedUserIds.clear();
                // Keys are row positions in userNameLists.get(0) and values say whether that row
                // is checked; each checked row is turned back into a user id through userIdMap.
                for (Map.Entry<Integer, Boolean> entry : listMap.get(0).entrySet()) {
                    if (entry.getValue()) {
                        selectedUserIds.add(userIdMap.get(userNameLists.get(0).get(entry.getKey())));
                    }
                }
                loadApprovalList(sourceType);
            }
        });
        // Tab order must match tabViews order, because updateTabTitle finds a tab by its index in
        // tabViews; source 0 shows type and status, the others type and person.
        tabTitles = new ArrayList<>();
        if (sourceType == 0) {
            tabTitles.add("类型");
            tabTitles.add("状态");
            tabViews.add(approvalSortMenu);
            tabViews.add(rightMenu);
        } else {
            tabTitles.add("类型");
            tabTitles.add("人员");
            tabViews.add(approvalSortMenu);
            tabViews.add(crmSortMenu);
        }
        expandTabView.setValue(tabTitles, null, tabViews);

        //获取所有表单列表类型,用于筛选
        FormManager.getInstance().getFormDataManager().getFormByFormMultiClassId(new DMListener<List<DBForm>>() {
            @Override
            public void onFinish(List<DBForm> forms) {
                formBeans.clear();
                for (int i = 0; i < forms.size(); i++) {
                    AdvanceBean ad = new AdvanceBean();
                    ad.setSelect(false);
                    ad.setName(forms.get(i).getTitle());
                    ad.setId("" + forms.get(i).getId());
                    formBeans.add(ad);
                }
                //获取默认自带表单
                FormManager.getInstance().getFormDataManager().getFormByFormId(new DMListener<List<DBForm>>() {
                                                                                   @Override
                                                                                   public void onFinish(List<DBForm> forms) {
                                                                                       for (int i = 0; i < forms.size(); i++) {
                                                                                           AdvanceBean ad = new AdvanceBean();
                                                                                           ad.setSelect(false);
                                                                                           ad.setName(forms.get(i).getTitle());
                                                                                           ad.setId("" + forms.get(i).getId());
                                                                                           formBeans.add(ad);
                                                                                           // Notifies after each appended form, so the type
                                                                                           // menu reflects the growing list.
                                                                                           approvalSortMenu.sortAdapter.notifyDataSetChanged();
                                                                                       }
                                                                                   }
                                                                               },
                        3,
                        5,
                        6,
                        7,
                        8,
                        26);
            }
        }, 3, 4);

    }

    /**
     * Reads with null filters and applies the three selection lists in memory, the same way to
     * both groups.
     */
    private <T> void loadApprovalList(int sourceType1) {
        unfinishedList.clear();
        finishedList.clear();
        ApprovalManager.getInstance().getDataManager().getAllUnFinishApprovalList(sourceType1, null, null, null, new DMListener<List<DBApprovalList>>() {
            @Override
            public void onFinish(List<DBApprovalList> dbApprovalLists) {
                unfinishedList.clear();
                // With no filter set, all rows are kept and load-more follows needFinish; with any
                // filter set, a row must satisfy every non-empty filter and load-more is turned
                // off.
                if (selectedUserIds.size() == 0 && selectedFormIds.size() == 0 && selectedStatuses.size() == 0) {
                    unfinishedList.addAll(dbApprovalLists);
                    expandableListView.setPullUpEnabled(getIntent().getBooleanExtra("needFinish", true));
                } else {
                    for (int i = 0; i < dbApprovalLists.size(); i++) {
                        // Example: users [7] and statuses ["1","2"] keep a row with uid "7" and
                        // status 2 whatever its form, but drop one with status 4.
                        if ((selectedUserIds.size() <= 0 || selectedUserIds.contains(Long.parseLong(dbApprovalLists.get(i).getUid())))
                                && (selectedFormIds.size() <= 0 || selectedFormIds.contains(dbApprovalLists.get(i).getForm_id()))
                                && (selectedStatuses.size() <= 0 || selectedStatuses.contains(dbApprovalLists.get(i).getStatus() + ""))) {
                            unfinishedList.add(dbApprovalLists.get(i));
                        }
                    }
                    expandableListView.setPullUpEnabled(false);
                }
                // Starts only after the unfinished rows are ready, so the adapter is cleared and
                // refreshed once, with both groups filled.
                ApprovalManager.getInstance().getDataManager().getFinishApprovalList(pageSize, sourceType1, null, null, null, new DMListener<List<DBApprovalList>>() {
                    @Override
                    public void onFinish(List<DBApprovalList> dbApprovalLists) {
                        finishedList.clear();
                        if (selectedUserIds.size() == 0 && selectedFormIds.size() == 0 && selectedStatuses.size() == 0) {
                            finishedList.addAll(dbApprovalLists);
                        } else {
                            for (int i = 0; i < dbApprovalLists.size(); i++) {
                                if ((selectedUserIds.size() <= 0 || selectedUserIds.contains(Long.parseLong(dbApprovalLists.get(i).getUid())))
                                        && (selectedFormIds.size() <= 0 || selectedFormIds.contains(dbApprovalLists.get(i).getForm_id()))
                                        && (selectedStatuses.size() <= 0 || selectedStatuses.contains(dbApprovalLists.get(i).getStatus() + ""))) {
                                    finishedList.add(dbApprovalLists.get(i));
                                }
                            }
                        }
                        // Clears the adapter before refreshGroups(0), so the filtered result
                        // replaces what was shown.
                        adapter.clearData(expandableListView);
                        refreshGroups(0);
                    }
                });


            }
        });


    }

    /**
     * type 0 means an initial load and any other value a load-more, which must end the footer with
     * loadMoreFinish and expands the groups.
     */
    private void loadFinishedApprovalList(int type) {
        ApprovalManager.getInstance().getDataManager().getFinishApprovalList(pageSize, sourceType, selectedUserIds, selectedFormIds, selectedStatuses, new DMListener<List<DBApprovalList>>() {
            @Override
            public void onFinish(List<DBApprovalList> dbApprovalLists) {
                finishedList.clear();
                finishedList.addAll(dbApprovalLists);
                // A short local page means more rows may exist on the server, so one incremental
                // HTTP sync runs and then the same filtered query is read again.
                if (finishedList.size() < pageSize) {
                    ApprovalDataManager.getInstance().getApprovaldata(incrementType, new HttpInterface<ApprovalIncrementResponse<DBApprovalList>>() {
                        @Override
                        public void onSuccess(ApprovalIncrementResponse<DBApprovalList> s) {
                            ApprovalManager.getInstance().getDataManager().getFinishApprovalList(pageSize, sourceType, selectedUserIds, selectedFormIds, selectedStatuses, new DMListener<List<DBApprovalList>>() {
                                @Override
                                public void onFinish(List<DBApprovalList> datas) {
                                    finishedList.clear();
                                    finishedList.addAll(datas);
                                    // Steps pageSize back when the grown page could not be filled,
                                    // e.g. pageSize 20 with 15 rows becomes 10; it never drops
                                    // below 10 here.
                                    if (finishedList.size() < pageSize && pageSize > 10) pageSize = pageSize - 10;
                                    // 0 signals a successful load-more; the failure path passes 1.
                                    if (type != 0) refreshLayout.loadMoreFinish(0);
                                    refreshGroups(type);
                                }
                            });
                        }

                        @Override
                        public void onFail(String errMsg) {
                            // On failure, finishedList keeps the short local result already read,
                            // but refreshGroups is not called.
                            ToastUtils.show(errMsg);
                            if (type != 0) refreshLayout.loadMoreFinish(1);
                        }
                    });
                } else {
                    if (type != 0) refreshLayout.loadMoreFinish(0);
                    refreshGroups(type);
                }

            }
        });


    }

    /**
     * freshType is forwarded to refreshGroups, where it decides whether groups are expanded.
     */
    private void loadApprovalsByType(int sourceType, int freshType) {
        //更新增量时间(需要判断增量更新成功时间==0的话,初始化拉全部数据)
        incrementType = 0;
        incrementTime = 0;
        if (sourceType == 0) {
            incrementType = 1;
            incrementTime = ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_APPLY_DB");
        } else if (sourceType == 1) {
            incrementType = 2;
            incrementTime = ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_APPROVE_DB");
        } else if (sourceType == 2) {
            incrementType = 3;
            incrementTime = ApprovalUtils.getLongValue("APPROVAL_LIST_INCREMENT_CC_DB");
        }
        // Finished rows are cleared first, so the refresh after the unfinished query shows no
        // stale finished rows.
        finishedList.clear();
        //未结束列表
        ApprovalManager.getInstance().getDataManager().getAllUnFinishApprovalList(sourceType, selectedUserIds, selectedFormIds, selectedStatuses, new DMListener<List<DBApprovalList>>() {
            @Override
            public void onFinish(List<DBApprovalList> dbApprovalLists) {
                unfinishedList.clear();
                unfinishedList.addAll(dbApprovalLists);
                // Shows the unfinished group at once, before the finished query returns.
                refreshGroups(freshType);
                //已结束列表
                ApprovalManager.getInstance().getDataManager().getFinishApprovalList(pageSize, sourceType, selectedUserIds, selectedFormIds, selectedStatuses, new DMListener<List<DBApprovalList>>() {
                    @Override
                    public void onFinish(List<DBApprovalList> dbApprovalLists) {
                        // A never-synced list or an empty local result goes through
                        // loadFinishedApprovalList(0), which can fetch from the server; otherwise
                        // the local rows are shown directly.
                        if (incrementTime == 0 || dbApprovalLists.size() == 0) {
                            loadFinishedApprovalList(0);
                        } else {
                            finishedList.clear();
                            finishedList.addAll(dbApprovalLists);
                            refreshGroups(freshType);
                        }
                    }
                });
            }
        });
    }

    /**
     * type 0 is a first or filter load; any other value, or incrementTime 0, expands every group
     * after the adapter is refreshed.
     */
    private void refreshGroups(int type) {
        groupList.clear();
        // Initiated and copied lists label the groups unfinished and finished; the approver list
        // labels them unprocessed and processed.
        if (sourceType == 0 || sourceType == 2) {
            unfinishedGroup.setGroupname("未结束");
            finishedGroup.setGroupname("已结束");
        } else {
            unfinishedGroup.setGroupname("未处理");
            finishedGroup.setGroupname("已处理");
        }
        unfinishedGroup.setGrouptype(0);
        finishedGroup.setGrouptype(1);
        unfinishedGroup.setItembean(unfinishedList);
        finishedGroup.setItembean(finishedList);
        //结束按钮不显示，把已完成的list清空
        if (!getIntent().getBooleanExtra("needFinish", true)) {
            finishedList.clear();
        }
        // Empty groups are left out, so an empty result shows the empty view instead of bare
        // headers.
        if (unfinishedGroup.getItembean() != null && unfinishedGroup.getItembean().size() > 0)
            groupList.add(unfinishedGroup);
        if (finishedGroup.getItembean() != null && finishedGroup.getItembean().size() > 0)
            groupList.add(finishedGroup);
        adapter.refreshData(groupList, type, expandableListView);
        if (groupList.size() > 0) {
            emptyView.hide();
        } else {
            emptyView.showMessage("暂无审批数据", R.drawable.no_approval);
        }
        //如果是下拉 或者 初次重增量更新 
        if (type != 0 || incrementTime == 0) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }
        }
    }

    /**
     * 更新筛选条件选中项
     */
    private void updateTabTitle(View v, String result) {
        // Closes the open dropdown first, then relabels the tab that owns v; a view not placed in
        // tabViews, such as rightMenu when sourceType is not 0, returns early.
        expandTabView.closePopup();
        int position = indexOfTabView(v);
        if (position < 0) return;
        if (!expandTabView.getTitle(position).equals(result)) {
            expandTabView.setTitle(result, position);
        }
    }

    /**
     * 寻找索引
     */
    private int indexOfTabView(View v) {
        // Matches by identity and returns -1 when v is not a tab.
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == v) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Finishes only when closePopup() returns false, so back goes to an open dropdown first.
        if (!expandTabView.closePopup()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApprovalManager.getInstance().getDataManager().unregister(this);
    }


    @Override
    public void onApprovalIncrementComplete() {
        // Full reload with freshType 0 after a sync finishes.
        loadApprovalsByType(sourceType, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() reads of needFinish see the new intent's value.
        setIntent(intent);
    }

    @Override
    public void onCopyApprovalReadListener() {
        // Same full reload when a copied approval is read.
        loadApprovalsByType(sourceType, 0);
    }
}
