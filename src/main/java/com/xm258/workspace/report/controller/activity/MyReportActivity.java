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
import com.xm258.view.EmptyView;
import com.xm258.view.PullLayoutView;
import com.xm258.view.dropdownmenu.ExpandTabView;
import com.xm258.view.dropdownmenu.ViewLeft;
import com.xm258.view.dropdownmenu.ViewRight;
import com.xm258.view.pullListView.PullableExpandableListView;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.adapter.MyReportAdapter;
import com.xm258.workspace.report.impl.OnReportIncrementCompleteListener;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.request.MyReportListModel;
import com.xm258.workspace.report.model.response.LogSumResponModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * 我的汇报: the current user's reports from the report database, grouped by day, filtered by type
 * and status; the "my_report" increments come from the server page by page.
 */
public class MyReportActivity extends BasicBarActivity implements PullLayoutView.PullListener,
        OnReportIncrementCompleteListener {
    private String className;
    private ExpandTabView expandTabView;
    private ViewLeft leftView;
    private ViewRight rightView;
    private ArrayList<View> tabViews = new ArrayList<View>();
    final String typeValues[] = {"0", "1", "2", "3"};
    final String typeLabels[] = {"全部", "日报", "周报", "月报"};
    final String statusValues[] = {"4", "5", "6", "7"};
    final String statusLabels[] = {"全部", "按时交", "补交", "未完成"};
    private EmptyView emptyView;
    private PullableExpandableListView listView;
    private MyReportAdapter adapter;
    private List<List<DBMyReport>> groupedReports = new ArrayList<>();
    private int status = -1; //-1 全部;1 按时交;2 补交;3 未完成
    private int typeFilter = -1;//0 全部;1 日报;2 周报;3 月报
    private int pageIndex = 0;
    private int pageSize = 20;

    public static void start(Context context, String className) {
        Intent intent = new Intent(context, MyReportActivity.class);
        intent.putExtra("className", className);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
        setBarShadowVisible(false);
        className = getIntent().getStringExtra("className");
        ReportBadgeManager.getInstance().getReportDataManager().register(this);
        if (getDefaultTitle() == null) {
            setTitle(CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(getResources().getInteger(R.integer.sStage_id_report_my_report))));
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
        adapter = new MyReportAdapter(this, groupedReports, className);
        listView.setAdapter(adapter);

        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        leftView = new ViewLeft(this, typeLabels, typeValues);
        rightView = new ViewRight(this, statusLabels, statusValues);
        tabViews.add(leftView);
        tabViews.add(rightView);
        ArrayList<String> items = new ArrayList<String>();
        items.add("类型");
        items.add("状态");
        expandTabView.setValue(items, null, tabViews);
        leftView.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue(String showText, String title, int position) {
                applyFilter(showText);
                updateTabTitle(leftView, title.equals("全部") ? "类型" : title);
            }
        });
        rightView.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String value, String title) {
                applyFilter(value);
                updateTabTitle(rightView, title.equals("全部") ? "状态" : title);
            }
        });

        requestReportList(null);
    }

    /**
     * Fetches the next "my_report" increment from the server into the report database, then shows
     * the pages read so far.
     */
    private void requestReportList(final PullLayoutView refreshView) {
        MyReportListModel model = new MyReportListModel();
        model.setModule_type("my_report");
        model.setIdentity(ReportUtils.getCacheLong("REPORT_MY_LIST_INCREMENT_DOWN"));
        model.setLimit(pageSize);
        model.setIncrement_type(1);
        ReportBadgeManager.getInstance().getReportDataManager().getMyReportList(model, new HttpInterface() {
            @Override
            public void onSuccess(Object object) {
                if (refreshView != null) {
                    refreshView.setLoadMoreComplete();
                }
                loadReports();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
                if (refreshView != null) {
                    refreshView.setLoadMoreComplete();
                }
                loadReports();
            }
        });
    }

    /**
     * Reads pages 0 to pageIndex of the user's reports under the chosen type and status.
     */
    private void loadReports() {
        showLoading();
        ReportBadgeManager.getInstance().getReportDataManager().getDataFromStatusAndType(true, 1, false, pageIndex, pageSize, status, typeFilter, 0, new DMListener() {
            @Override
            public void onFinish(Object object) {
                showReports((List<DBMyReport>) object);
                dismissLoading();
            }
        });
    }

    private void showReports(List<DBMyReport> reports) {
        if (reports == null || reports.size() == 0) {
            groupedReports.clear();
            adapter.notifyDataSetChanged();
            emptyView.showMessage("暂时没有汇报数据", R.drawable.no_report);
            return;
        }
        emptyView.hide();
        groupByDay(reports);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        String ids = "";
        for (DBMyReport report : reports) {
            ids += ids.equals("") ? "" + report.getId() : "," + report.getId();
        }
        ReportBadgeManager.getInstance().getReportDataManager().getLogSum(ids, new HttpInterface() {
            @Override
            public void onSuccess(Object object) {
                adapter.setLogSums((Map<Long, LogSumResponModel>) object);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * The reports come newest first; each day between the first and the last makes one group.
     */
    private void groupByDay(List<DBMyReport> reports) {
        groupedReports.clear();
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(reports.get(0).getReport_time());
        int days = Math.round((reports.get(0).getReport_time() - reports.get(reports.size() - 1).getReport_time()) / (1000 * 3600 * 24));
        for (int k = 0; k <= days + 1; k++) {
            if (k != 0) {
                calendar.add(Calendar.DATE, -1);
            }
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            long beginTime = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            long endTime = calendar.getTimeInMillis();
            List<DBMyReport> dayReports = new ArrayList<>();
            for (DBMyReport report : reports) {
                if (report.getReport_time() >= beginTime && report.getReport_time() < endTime) {
                    dayReports.add(report);
                }
            }
            if (dayReports.size() > 0) {
                groupedReports.add(dayReports);
            }
        }
    }

    private void applyFilter(String value) {
        pageIndex = 0;
        int v = Integer.parseInt(value);
        if (v <= 3) {
            typeFilter = v;
        } else {
            status = v == 4 ? -1 : v - 4;
        }
        loadReports();
    }

    private void updateTabTitle(View view, String title) {
        expandTabView.closePopup();
        int position = tabViews.indexOf(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(title)) {
            expandTabView.setTitle(title, position);
        }
    }

    @Override
    public void onBackPressed() {
        if (!expandTabView.closePopup()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadReports();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReportBadgeManager.getInstance().getReportDataManager().unregister(this);
    }

    @Override
    public void onReportIncrementComplete() {
        loadReports();
    }

    @Override
    public void onRefresh(PullLayoutView view) {
    }

    @Override
    public void onLoadMore(PullLayoutView view) {
        pageIndex += 1;
        requestReportList(view);
    }
}
