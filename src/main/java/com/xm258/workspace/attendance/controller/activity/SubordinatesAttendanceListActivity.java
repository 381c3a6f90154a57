/*
 * Shows a subordinate's attendance records for a time range, taken from the
 * PunchOfLeaderResponseModel passed in the intent, grouped by week and then by day in an
 * expandable list. loadAttendance fetches the range from the server. Its callback merges in-office
 * and outwork records, sorts them newest first, applies the status and type filters chosen in the
 * two drop-down tabs, and hands the result to groupByDate, which rebuilds groupedData and pushes
 * it to the adapter. Changing a filter clears the groups and refetches, and pulling up to load
 * more moves startTime back one week before fetching the whole range again.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.ExpandTabView;
import com.xm258.view.dropdownmenu.ViewLeft;
import com.xm258.view.dropdownmenu.ViewRight;
import com.xm258.view.pullListView.PullableExpandableListView;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.adapter.MyAttendanceExpandableAdapter;
import com.xm258.workspace.attendance.model.bean.IntegrationAttendanceBean;
import com.xm258.workspace.attendance.model.bean.MyAttendanceDataBean;
import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;
import com.xm258.workspace.attendance.model.db.bean.DBOutWorkAttendanceList;
import com.xm258.workspace.attendance.model.request.UserAttendanceListRequestModel;
import com.xm258.workspace.attendance.model.response.PunchOfLeaderResponseModel;
import com.xm258.workspace.attendance.model.response.UserAttendanceListResponseModel;
import com.xm258.workspace.attendance.helper.AttendanceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SubordinatesAttendanceListActivity extends BasicBarActivity implements PullLayoutView.PullListener {
    private PullableExpandableListView expandableListView;
    private MyAttendanceExpandableAdapter attendanceAdapter;
    private PullLayoutView pullLayout;
    private int selectedIndex = -1;
    private EmptyView emptyView;
    private ExpandTabView expandTabView;
    private ViewLeft leftView;
    private ViewRight rightView;
    /**
     * Tab contents in tab order; indexOfTab uses their positions as the ExpandTabView title index,
     * so this order must match the labels passed in initData.
     */
    private ArrayList<View> tabViews = new ArrayList<View>();
    /**
     * Keys sent back by the status tab; initListeners maps "0", "1" and "2" to statusFilter 0
     * (all), 1 and 2, which are compared with each record's status.
     */
    final String[] statusValues = {"0", "1", "2"};
    /**
     * Keys for the type tab; initListeners maps "3" to typeFilter -1 (all), "4" to 3 (outwork
     * only) and "5" to 99 (in-office only).
     */
    private String[] typeValues = {"3", "4", "5"};
    final String[] statusLabels = {"全部", "正常", "异常"};
    final String[] typeLabels = {"全部", "外勤", "内勤"};
    /**
     * Adapter data: one inner list per week, each holding one MyAttendanceDataBean per day, newest
     * week first; groupByDate clears and rebuilds it on every response.
     */
    private ArrayList<List<MyAttendanceDataBean>> groupedData = new ArrayList<>();
    private PunchOfLeaderResponseModel leaderPunchData;
    /**
     * Requested range. Each load-more moves startTime back one week while endTime stays fixed, so
     * the fetched window only grows.
     */
    private long startTime, endTime;
    /**
     * Filters applied on the client in handleResponse: -1 and 0 mean no filtering; otherwise
     * typeFilter 3 keeps outwork, 99 keeps in-office, and statusFilter must equal the record
     * status.
     */
    private int typeFilter = -1, statusFilter = 0;
    /**
     * Records kept by the filters in the last response, newest first; refilled from scratch on
     * each response.
     */
    private List<IntegrationAttendanceBean> filteredList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
        setTitle(getIntent().getStringExtra("title"));
        expandableListView = (PullableExpandableListView) findViewById(R.id.animatedExpand);
        expandableListView.setGroupIndicator(null);
        expandableListView.setPullDownEnabled(false);
        expandableListView.setPullUpEnabled(false);
        // Handles expand and collapse here so the change is animated; the parameter named
        // childPosition holds the group position.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int childPosition, long id) {
                if (SubordinatesAttendanceListActivity.this.expandableListView.isGroupExpanded(childPosition)) {
                    SubordinatesAttendanceListActivity.this.expandableListView.collapseGroupWithAnimation(childPosition);
                } else {
                    SubordinatesAttendanceListActivity.this.expandableListView.expandGroupWithAnimation(childPosition);
                }
                // Returning true consumes the click, so the list does not also run its own
                // non-animated toggle.
                return true;
            }
        });
        pullLayout = (PullLayoutView) findViewById(R.id.refresh_view);
        pullLayout.setPullListener(this);
        // Only pulling up is active, and only when the user pulls, because auto load-more is off;
        // each pull fetches one more week back in onLoadMore.
        pullLayout.setPullLayoutLoadMoreEnable(true);
        pullLayout.setPullLayoutRefreshEnable(false);
        pullLayout.setAutoLoadMore(false);

        // Order matters: initViews needs pullLayout for emptyView, initData uses the tab views and
        // the list, and initListeners needs the tab views created in initViews.
        initViews();
        initData();
        initListeners();
    }


    private void initViews() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        leftView = new ViewLeft(this, statusLabels, statusValues);
        rightView = new ViewRight(this, typeLabels, typeValues);
        emptyView = (EmptyView) this.findViewById(R.id.test_emptyview);
        // Registers pullLayout with emptyView, which groupByDate shows or hides depending on
        // whether any records remain.
        emptyView.addHiddenView(pullLayout);
    }


    private void initData() {
        // The intent must carry a PunchOfLeaderResponseModel under "data"; its uid and start and
        // end times drive every request made here.
        leaderPunchData = (PunchOfLeaderResponseModel) getIntent().getSerializableExtra("data");
        startTime = leaderPunchData.getStartTime();
        endTime = leaderPunchData.getEndTime();

        // groupByDate uses attendanceAdapter, which is assigned a few lines further down, so the
        // response has to be delivered after initData returns.
        loadAttendance(null);

        tabViews.add(leftView);
        tabViews.add(rightView);

        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("按状态");
        mTextArray.add("按类型");
        // Tab titles are given in the same order as tabViews, status first, then type.
        expandTabView.setValue(mTextArray, null, tabViews);

        attendanceAdapter = new MyAttendanceExpandableAdapter(this, groupedData, true);
        expandableListView.setAdapter(attendanceAdapter);

    }

    private void initListeners() {
        leftView.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String key, String showText, int position) {
                // Drops the old groups before the refetch; the list is rebuilt by groupByDate when
                // the response arrives.
                groupedData.clear();
                if (key.equals("0")) {
                    statusFilter = 0;
                } else if (key.equals("1")) {
                    statusFilter = 1;
                } else if (key.equals("2")) {
                    statusFilter = 2;
                }
                updateFilterTitle(leftView, showText.equals("全部") ? "按状态" : showText);
                // Refetches the whole current range with null, because filtering happens on the
                // response; so every filter change costs a network request and keeps any weeks
                // added by load-more.
                loadAttendance(null);
            }
        });
        rightView.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String key, String showText) {
                groupedData.clear();
                if (key.equals("3")) {
                    typeFilter = -1;
                } else if (key.equals("4")) {
                    typeFilter = 3;
                } else if (key.equals("5")) {
                    typeFilter = 99;
                }
                updateFilterTitle(rightView, showText.equals("全部") ? "按类型" : showText);
                loadAttendance(null);
            }
        });
    }


    private void loadAttendance(final PullLayoutView pullLayout) {
        // Always asks for the subordinate's uid over startTime..endTime; the server returns
        // in-office and outwork records in separate lists.
        final UserAttendanceListRequestModel requestModel = new UserAttendanceListRequestModel(leaderPunchData.getUid(), startTime, endTime);
        AttendanceCountManager.getInstance().getDataManager().Punch(requestModel, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse<UserAttendanceListResponseModel>) data);

            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
                // pullLayout is null when called from initData or a filter change; only onLoadMore
                // passes it, so only then must the loading indicator be completed.
                if (pullLayout != null) {
                    pullLayout.setLoadMoreComplete();
                }
            }

            public void handleResponse(HttpResponse<UserAttendanceListResponseModel> response) {

                // Merges both record kinds into one list of IntegrationAttendanceBean, so that
                // sorting, filtering and grouping treat them alike.
                List<IntegrationAttendanceBean> list = new ArrayList<>();
                List<DBMyAttendanceList> attendance = response.getData().getAttendance();
                List<DBOutWorkAttendanceList> outwork = response.getData().getOutwork();
                if (attendance != null) {
                    IntegrationAttendanceBean bean;
                    for (int i = 0; i < attendance.size(); i++) {
                        bean = new IntegrationAttendanceBean();
                        bean.setDbMyAttendanceList(attendance.get(i));
                        bean.setOutWork(false);
                        // In-office records sort by their rule handle time and keep the day value
                        // the server gave in date_time.
                        bean.setSortTime(attendance.get(i).getRule_handle_time());
                        bean.setDate_time(attendance.get(i).getDate_time());
                        bean.setUid(leaderPunchData.getUid());
                        bean.setStatus(attendance.get(i).getStatus());
                        list.add(bean);
                    }
                }
                if (outwork != null) {
                    IntegrationAttendanceBean bean;
                    for (int i = 0; i < outwork.size(); i++) {
                        bean = new IntegrationAttendanceBean();
                        bean.setDbOutWorkAttendanceList(outwork.get(i));
                        bean.setOutWork(true);
                        bean.setSortTime(outwork.get(i).getHandle_time());
                        // Outwork records carry only a handle time, so their day key is that time
                        // moved to the start of its day, to group with other records of the same
                        // day.
                        bean.setDate_time(AttendanceHelper.startOfDay(outwork.get(i).getHandle_time()));
                        bean.setUid(leaderPunchData.getUid());
                        // Outwork status is fixed at 1, so the "异常" filter (statusFilter 2) never
                        // keeps an outwork record.
                        bean.setStatus(1);
                        list.add(bean);
                    }
                }

                // Newest sortTime first; groupByDate relies on this order to find the newest and
                // oldest records at the two ends of the list.
                Collections.sort(list, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareBySortTime((IntegrationAttendanceBean) o1, (IntegrationAttendanceBean) o2);
                    }

                    private int compareBySortTime(IntegrationAttendanceBean o1, IntegrationAttendanceBean o2) {
                        //降序
                        return o2.getSortTime().compareTo(o1.getSortTime());
                    }
                });

                // Example: typeFilter 99 with statusFilter 2 keeps only in-office records whose
                // status is 2; typeFilter -1 with statusFilter 0 keeps everything.
                filteredList.clear();
                // 根据类型进行筛选
                if (typeFilter == 3) {//outwork
                    for (int i = 0; i < list.size(); i++) {
                        if (statusFilter == 0) {
                            if (list.get(i).isOutWork())
                                filteredList.add(list.get(i));
                        } else {
                            if (list.get(i).isOutWork() && list.get(i).getStatus() == statusFilter)
                                filteredList.add(list.get(i));
                        }

                    }
                } else if (typeFilter == 99) {//inwork
                    for (int i = 0; i < list.size(); i++) {
                        if (statusFilter == 0) {
                            if (!list.get(i).isOutWork())
                                filteredList.add(list.get(i));
                        } else {
                            if (!list.get(i).isOutWork() && list.get(i).getStatus() == statusFilter)
                                filteredList.add(list.get(i));
                        }
                    }
                } else {// all
                    for (int i = 0; i < list.size(); i++) {
                        if (statusFilter == 0) {
                            filteredList.add(list.get(i));
                        } else {
                            if (list.get(i).getStatus() == statusFilter)
                                filteredList.add(list.get(i));
                        }

                    }
                }


                // Rebuilds groupedData and the empty view from the filtered list, even when it is
                // empty.
                groupByDate(filteredList);

                //没有展开的分组时展开第一组
                if (expandableListView.getCount() > 0) {

                    // If nothing is expanded after the rebuild, expanding group 0 opens the newest
                    // week; a group the user left expanded stays as it is.
                    boolean hasExpanded = false;

                    for (int i = 0; i < expandableListView.getCount(); i++) {
                        if (expandableListView.isGroupExpanded(i)) {
                            hasExpanded = true;
                        }
                    }

                    if (!hasExpanded) {
                        //展开第一
                        expandableListView.expandGroup(0);

                    }
                }


                // Ends the pull-up animation only for load-more calls, after the list is rebuilt.
                if (pullLayout != null) {
                    pullLayout.setLoadMoreComplete();
                }


            }
        });
    }

    // 按周分组，周内再按天分组
    private void groupByDate(List<IntegrationAttendanceBean> dataList) {

        // Decides the empty view from the filtered records alone, before any grouping.
        if (dataList.size() == 0) {
            emptyView.showMessage("暂无数据", R.drawable.no_check);
        } else {
            emptyView.hide();
        }

        // Pushes the emptied list first, so stale groups disappear even when no new group is added
        // below.
        groupedData.clear();
        attendanceAdapter.setGroupData(groupedData, expandableListView);

        List<List<IntegrationAttendanceBean>> listForWeeks = new ArrayList<List<IntegrationAttendanceBean>>();//周（天）

        //每个星期数据分组
        if (dataList.size() > 1) {

            // dataList is sorted newest first, so this is the start of the newest record's week;
            // its last entry is the oldest record.
            long weekStart = CommonUtils.getWeekStartMillis(dataList.get(0).getDate_time());

            // Walks back one week per pass; the 10000 limit only bounds the loop, which normally
            // exits at the break below.
            for (int j = 0; j < 10000; j++) {
                List<IntegrationAttendanceBean> dataListForWeek = new ArrayList<>();
                // The first pass takes every record on or after weekStart, which is the whole
                // newest week.
                if (j == 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getDate_time() >= weekStart) {
                            dataListForWeek.add(dataList.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < dataList.size(); i++) {
                        // 604800000 ms is 7 × 86,400,000 ms, one week; this pass takes the week
                        // just before the current weekStart, then steps weekStart back to that
                        // week's start.
                        if (dataList.get(i).getDate_time() >= (weekStart - Long.parseLong("604800000")) && dataList.get(i).getDate_time() < weekStart) {
                            dataListForWeek.add(dataList.get(i));
                        }
                    }
                    weekStart -= Long.parseLong("604800000");
                }

                // Weeks with no records add no group, so the list can skip weeks.
                if (dataListForWeek.size() > 0) {
                    listForWeeks.add(dataListForWeek);
                }

                // Example: if the oldest record is 10 days before the first weekStart S, the
                // passes collect [S, ∞), [S−7d, S) and [S−14d, S−7d), and the loop stops once
                // weekStart = S−14d is earlier than that record.
                if (weekStart < dataList.get(dataList.size() - 1).getDate_time()) {
                    break;
                }
            }

        } else {
            //只含一条数据，不分组
            listForWeeks.add(dataList);
        }


        // With one record, or none, the list reaches here as a single week; an empty one builds no
        // day entry and adds no group.
        for (int j = 0; j < listForWeeks.size(); j++) {

            // LinkedHashMap keeps days in first-seen order, which is newest day first because the
            // week's records arrive newest first.
            Map<String, List<IntegrationAttendanceBean>> dataMap = new LinkedHashMap<String, List<IntegrationAttendanceBean>>();

            for (int i = 0; i < listForWeeks.get(j).size(); i++) {

                // Records share a day when their date_time values are equal; the key is that value
                // as a decimal string and is parsed back into the day's time below.
                if (dataMap.containsKey("" + listForWeeks.get(j).get(i).getDate_time())) {
                    dataMap.get("" + listForWeeks.get(j).get(i).getDate_time()).add(listForWeeks.get(j).get(i));
                } else {
                    List<IntegrationAttendanceBean> taskList = new ArrayList<IntegrationAttendanceBean>();//天 打卡列表
                    taskList.add(listForWeeks.get(j).get(i));
                    dataMap.put("" + listForWeeks.get(j).get(i).getDate_time(), taskList);
                }
            }

            if (dataMap.size() > 0) {
                Set set = dataMap.keySet();
                Iterator it = set.iterator();
                List<MyAttendanceDataBean> weeklyList = new ArrayList<>();
                while (it.hasNext()) {
                    String time = (String) it.next();
                    MyAttendanceDataBean myAttendanceDataBean = new MyAttendanceDataBean();
                    myAttendanceDataBean.setTime(Long.parseLong(time));
                    // Within a day the records arrive newest first; the reverse below puts the
                    // earliest punch first.
                    List<IntegrationAttendanceBean> list = dataMap.get(time);
                    //逆序，同一天内时间早的靠前
                    Collections.reverse(list);
                    myAttendanceDataBean.setListChild(list);
                    weeklyList.add(myAttendanceDataBean);
                }
                // After each add, groups are sorted by the time of their first day, newest first;
                // with days in first-seen order, that first day is the week's newest.
                groupedData.add(weeklyList);
                // 组之间由近到远
                Collections.sort(groupedData, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByFirstTime((List<MyAttendanceDataBean>) o1, (List<MyAttendanceDataBean>) o2);
                    }

                    private int compareByFirstTime(List<MyAttendanceDataBean> o1, List<MyAttendanceDataBean> o2) {
                        //降序
                        return o2.get(0).getTime().compareTo(o1.get(0).getTime());
                    }
                });
            }


        }
        // Hands the rebuilt groups to the adapter; groupedData is the same list object used when
        // the adapter was created.
        attendanceAdapter.setGroupData(groupedData, expandableListView);

    }

    /**
     * Closes the open drop-down, then shows the chosen label on its tab, or the tab's default name
     * when "全部" was picked.
     */
    private void updateFilterTitle(View view, String title) {
        expandTabView.closePopup();
        int position = indexOfTab(view);
        // Skips the update when the view is not a tab or the title is already shown.
        if (position >= 0 && !expandTabView.getTitle(position).equals(title)) {
            expandTabView.setTitle(title, position);
        }
    }

    /**
     * Matches by identity, so only the exact ViewLeft or ViewRight instance added to tabViews is
     * found; any other view gives -1.
     */
    private int indexOfTab(View view) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the filter drop-down; the activity finishes only when closePopup
        // returns false.
        if (!expandTabView.closePopup()) {
            finish();
        }
    }

    /**
     * Left empty because pull-to-refresh is disabled on pullLayout in onCreate.
     */
    @Override
    public void onRefresh(PullLayoutView pullLayout) {
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(PullLayoutView pullLayout) {
        // Example: a range starting at T becomes T − 604800000, exactly one week earlier; the
        // whole range is fetched again, and the filters and grouping are applied to the new
        // result.
        startTime = startTime - Long.parseLong("604800000");
        loadAttendance(pullLayout);
    }
}
