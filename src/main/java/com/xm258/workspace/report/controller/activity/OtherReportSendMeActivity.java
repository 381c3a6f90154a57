package com.xm258.workspace.report.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.ExpandTabView;
import com.xm258.view.dropdownmenu.ViewLeft;
import com.xm258.view.dropdownmenu.ViewRight;
import com.xm258.view.pullListView.PullableExpandableListView;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.adapter.MyReportAdapter2;
import com.xm258.workspace.report.impl.OnReportIncrementCompleteListener;
import com.xm258.workspace.report.impl.OnReportReadListener;
import com.xm258.workspace.report.impl.OnUnReadReportBadgeChangeListener;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.request.MyReportListModel;
import com.xm258.workspace.report.model.response.LogSumResponModel;
import com.xm258.workspace.report.model.response.ReportIncrementResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

public class OtherReportSendMeActivity extends BasicBarActivity implements PullLayoutView.PullListener,
        OnReportIncrementCompleteListener,
        OnReportReadListener,
        OnUnReadReportBadgeChangeListener {
    private String className;
    private ExpandTabView expandTabView;
    private ViewRight rightView;
    private ViewLeft leftView;
    private ArrayList<View> tabViews = new ArrayList<View>();
    private int selectedGroupIndex = -1;
    final String typeValues[] = {"0", "1", "2", "3"};
    private String statusValues[] = {"4", "5", "6"};
    final String typeLabels[] = {"全部", "日报", "周报", "月报"};
    final String statusLabels[] = {"全部", "按时交", "补交"};
    private EmptyView emptyView;
    private PullableExpandableListView listView;
    private MyReportAdapter2 adapter;
    private List<List<DBMyReport>> groupedReports = new ArrayList<>();

    private List<DBMyReport> reports = new ArrayList<>();
    private int readStatus = -1; //-1 全部;1 按时交;2 补交
    private int typeFilter = -1;//0 全部;1 日报;2 周报;3 月报
    private ArrayList<LogSumResponModel> logSums = new ArrayList<>();
    private int pageIndex = 0;//pagesize 20
    private long lastReportTime = 0;
    private int pageSize = 20;

    private boolean onlyUnread = false;

    public static void launch(Context context, String className) {
        Intent intent = new Intent(context, OtherReportSendMeActivity.class);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }

    private void loadClassName() {
        className = getIntent().getStringExtra("className");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);

        setBarShadowVisible(false);
        loadClassName();
        ReportBadgeManager.getInstance().getReportDataManager().register(this);
        ReportBadgeManager.getInstance().register(this);

        this.onlyUnread = getIntent().getBooleanExtra("isWatchNoRead", false);
        if (this.getDefaultTitle() == null) {
            //title
            setTitle(onlyUnread ? "未读汇报" : CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(getResources().getInteger(R.integer.sStage_id_report_send_report))));
        }

        if (!onlyUnread) {
            //未读汇报
            this.refreshUnreadBadge();
        }
        emptyView = (EmptyView) findViewById(R.id.test_emptyview);

        PullLayoutView refreshView = (PullLayoutView) findViewById(R.id.refresh_view);
        refreshView.setPullListener(this);
        refreshView.setPullLayoutLoadMoreEnable(true);
        refreshView.setPullLayoutRefreshEnable(false);
        refreshView.setAutoLoadMore(false);

        listView = (PullableExpandableListView) findViewById(R.id.animatedExpand);
        listView.setPullDownEnabled(false);
        listView.setPullUpEnabled(true);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupWithAnimation(groupPosition);
                } else {
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });

        emptyView.addHiddenView(refreshView);
        emptyView.setRetryMethod(this, "loadMoreData", null, 0, pageSize, lastReportTime);

        adapter = new MyReportAdapter2(this, groupedReports, className);
        listView.setAdapter(adapter);

        initViews();
        initTabs();
        initTabListeners();

        //list
        if (ReportUtils.getCacheLong("REPORT_OTHER_LIST_INCREMENT_DB") == 0) {
            //没有requestIncremental过
            requestReportList(null, pageSize, lastReportTime);
        } else {
            loadReports(0, false, false);
        }
    }

    private void refreshUnreadBadge() {
        ReportBadgeManager.getInstance().fetchUnReadCount(new OtherReportSendMeListener(this));

    }
    final void addWatchUnreadItem (Integer unreadNo) {
        addRightItemText("只看未读("+unreadNo.toString()+")", v -> {
            Intent intent = new Intent(this, OtherReportSendMeActivity.class);
            intent.putExtra("isWatchNoRead", true);
            intent.putExtra("className", className);
            startActivityForResult(intent, 0);
        });
    }
    private void requestReportList(final PullLayoutView refreshView, int pageSize, final long reportTime) {
        MyReportListModel model = new MyReportListModel();
        model.setModule_type("other_report");
        model.setIdentity(ReportUtils.getCacheLong("REPORT_OTHER_LIST_INCREMENT_DOWN"));
        model.setLimit(pageSize);
        model.setIncrement_type(1);

        ReportBadgeManager.getInstance().getReportDataManager().getMyReportList(model, new HttpInterface() {
            @Override
            public void onSuccess(Object object) {
                HttpResponse<ReportIncrementResponse<DBMyReport>> response = (HttpResponse<ReportIncrementResponse<DBMyReport>>) object;
                Collections.sort(response.getData().getInsert(), new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByReportTime((DBMyReport) o1, (DBMyReport) o2);

                    }

                    public int compareByReportTime(DBMyReport fd1, DBMyReport fd2) {
                        return fd1.getReport_time().compareTo(fd2.getReport_time());
                    }
                });
                if (response.getData().getInsert().size() > 0) {
                    ReportUtils.putCacheLong("REPORT_OTHER_LIST_INCREMENT_DB", response.getData().getInsert().get(0).getReport_time());
                }
                if (refreshView != null) {
                    refreshView.setLoadMoreComplete();
                }
                loadReports(reportTime, false, false);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });

    }

    private void loadReports(final long reportTime, boolean refresh, final boolean isScrollToTrop) {
        showLoading();
        ReportBadgeManager.getInstance().getReportDataManager().getDataFromStatusAndType(refresh, 2, onlyUnread, pageIndex, 20, readStatus, typeFilter, reportTime, new DMListener() {
            @Override
            public void onFinish(Object object) {
                handleList((List<DBMyReport>) object);
            }

            public void handleList(List<DBMyReport> list) {
                if (refresh || (readStatus != -1) && (typeFilter != 0 || typeFilter != -1)) {
                    reports.clear();
                }
                reports.addAll(list);

                //空页面显示
                if ((reports == null || reports.size() == 0)) {
                    emptyView.showMessage("暂时没有汇报数据", R.drawable.no_report);
                } else {
                    emptyView.hide();
                }

                groupByDay(reports, isScrollToTrop);
                dismissLoading();
            }
        });

    }


    private void initViews() {
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        leftView = new ViewLeft(this, typeLabels, typeValues);
        rightView = new ViewRight(this, statusLabels, statusValues);
    }


    private void initTabs() {
        tabViews.add(leftView);
        tabViews.add(rightView);
        ArrayList<String> items = new ArrayList<String>();
        items.add("类型");
        items.add("状态");
        expandTabView.setValue(items, null, tabViews);
    }

    private void initTabListeners() {
        leftView.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String showText, String title, int position) {
                applyFilter(showText, true);


                updateTabTitle(leftView, title.equals("全部") ? "类型" : title);
            }
        });

        rightView.setOnSelectListener(new ViewRight.OnSelectListener() {

            @Override
            public void getValue(String distance, String title) {
                applyFilter(distance, true);
                updateTabTitle(rightView, title.equals("全部") ? "状态" : title);
            }
        });

    }

    private void applyFilter(String showText, boolean isScrollToTrop) {
        reports.clear();
        pageIndex = 0;
        listView.setPullUpEnabled(false);
        if (Integer.parseInt(showText) <= 3) {//类型
            typeFilter = Integer.parseInt(showText);
        } else {
            if (showText.equals("4")) {//全部
                readStatus = -1;
            } else if (showText.equals("5")) {
                readStatus = 1;
            } else if (showText.equals("6")) {
                readStatus = 2;
            }
        }
        lastReportTime = 0;
        loadReports(lastReportTime, false, isScrollToTrop);
    }

    //按日分组
    private void groupByDay(List<DBMyReport> reports, boolean isScrollToTrop) {
        groupedReports.clear();
        adapter.notifyDataSetChanged();
        if (reports.size() > 0) {
            Date frdate = new Date(reports.get(0).getReport_time());
            Calendar calWeekfr = new GregorianCalendar();
            calWeekfr.setTime(frdate);
            int days = Math.round((reports.get(0).getReport_time() - reports.get(reports.size() - 1).getReport_time()) / (1000 * 3600 * 24));
            for (int k = 0; k <= days + 1; k++) {
                if (k != 0) {
                    calWeekfr.add(Calendar.DATE, -1);

                }
                calWeekfr.set(Calendar.HOUR_OF_DAY, 00);
                calWeekfr.set(Calendar.MINUTE, 00);
                calWeekfr.set(Calendar.SECOND, 00);
                long beginTime = calWeekfr.getTimeInMillis();//0点timesstamp
                calWeekfr.set(Calendar.HOUR_OF_DAY, 23);
                calWeekfr.set(Calendar.MINUTE, 59);
                calWeekfr.set(Calendar.SECOND, 59);
                long endTime = calWeekfr.getTimeInMillis();//23:59:59 timesstamp

                List<DBMyReport> groupReports = new ArrayList<>();
                for (int i = 0; i < reports.size(); i++) {
                    if (reports.get(i).getReport_time() >= beginTime && reports.get(i).getReport_time() < endTime) {
                        groupReports.add(reports.get(i));
                    }
                }
                if (groupReports.size() > 0) {
                    Collections.sort(groupReports, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareByRealReportTime((DBMyReport) o1, (DBMyReport) o2);
                        }

                        public int compareByRealReportTime(DBMyReport fd1, DBMyReport fd2) {
                            return fd2.getReal_report_time().compareTo(fd1.getReal_report_time());
                        }
                    });
                    groupedReports.add(groupReports);
                }


            }


        }
        String ids = "";
        for (int i = 0; i < reports.size(); i++) {
            if (ids.equals("")) {
                ids += reports.get(i).getId();
            } else {
                ids += "," + reports.get(i).getId();
            }
        }
        if (isScrollToTrop) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        if (!ids.isEmpty()) {
            //log count sum
            ReportBadgeManager.getInstance().getReportDataManager().getLogSum(ids, new HttpInterface() {
                @Override
                public void onSuccess(Object object) {
                    Map<Long, LogSumResponModel> logSums = (Map<Long, LogSumResponModel>) object;
                    handleLogSums(logSums);
                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.show(msg);
                }

                public void handleLogSums(Map<Long, LogSumResponModel> logSums) {
                    adapter.setLogSums(logSums);
                }
            });

        }
    }

    /**
     * 修改标签标题
     */
    private void updateTabTitle(View view, String title) {
        expandTabView.closePopup();
        int position = indexOfTab(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(title)) {
            expandTabView.setTitle(title, position);
        }
    }

    private int indexOfTab(View view) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        if (!expandTabView.closePopup()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReportBadgeManager.getInstance().getReportDataManager().unregister(this);
        ReportBadgeManager.getInstance().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReportIncrementComplete() {
        loadReports(lastReportTime, true, false);

    }

    @Override
    public void onUnReadReportBadgeChange(Integer number) {
        if (!onlyUnread) {
            refreshUnreadBadge();
        }
    }

    @Override
    public void onReportRead() {
        loadReports(lastReportTime, true, false);
    }

    @Override
    public void onRefresh(PullLayoutView view) {

    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        pageIndex += 1;
        lastReportTime = CommonUtils.getTodayEndMillis();
        ReportBadgeManager.getInstance().getReportDataManager().getDataFromStatusAndType(false, 2, onlyUnread, pageIndex, 20, readStatus, typeFilter, lastReportTime, new DMListener() {
            @Override
            public void onFinish(Object object) {
                handleList((List<DBMyReport>) object);
            }

            public void handleList(List<DBMyReport> list) {
                if (onlyUnread) {//显示未读
                    loadReports(lastReportTime, false, false);
                    view.setLoadMoreComplete();

                } else {
                    if (list.size() < 20) {
                        pageSize = pageIndex * 20 - reports.size();//待补充的条数
                        requestReportList(view, pageSize, lastReportTime);
                    } else {
                        loadReports(lastReportTime, false, false);
                        view.setLoadMoreComplete();
                    }
                }
            }
        });
    }

}
