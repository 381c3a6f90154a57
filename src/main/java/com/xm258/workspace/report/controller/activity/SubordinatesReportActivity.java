package com.xm258.workspace.report.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.utils.DateUtils;
import com.xm258.view.EmptyView;
import com.xm258.view.pullListView.PullableExpandableListView;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.adapter.MyReportAdapter3;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.request.MyReportListBySearchRequestModel;
import com.xm258.workspace.report.model.response.MyReportListBySearchResponseModel;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 下属汇报
 */
public class SubordinatesReportActivity extends BasicBarActivity {

    private EmptyView emptyView;
    private PullableExpandableListView expandableListView;

    private MyReportAdapter3 adapter;
    private List<List<DBMyReport>> groupedReports = new ArrayList<>();//按天分日期组分组
    private List<DBMyReport> allReports = new ArrayList<>();//所有分页的汇报 UI列表项用

    private String className;

    private long identity = 0;//分页标识
    private long timeSpan = 0; //本页最早一条汇报与当前日期的时间差（毫秒），用来确定分组的天数

    public static void start(Context context,String className) {
        Intent intent = new Intent(context, SubordinatesReportActivity.class);
        intent.putExtra("className",className);
        context.startActivity(intent);
    }

    private void initClassName(){
        className = getIntent().getStringExtra("className");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subordinates_report);
        initClassName();
        initViews();
        loadReports(null);
    }

    private void initViews() {
        if (getDefaultTitle() == null) {
            this.setTitle(CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(getResources().getInteger(R.integer.sStage_id_report_under_report))));
        }
        if (getIntent().getStringExtra("uids") == null) {
            addRightItemText("查看更多", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UserOptions userOptions = new UserOptions();
                    UserManager.getInstance().intentToSubordinate(SubordinatesReportActivity.this, Long.parseLong(ReportUtils.getCurrentUserId()), userOptions, new UserCheckedListener() {
                        @Override
                        public void onChecked(List<UserItem> selectUsers, Context context) {
                            String uids = "";
                            for (int i = 0; i < selectUsers.size(); i++) {
                                if (uids.equals("")) {
                                    uids = "" + selectUsers.get(i).getId();
                                } else {
                                    uids = uids + "," + selectUsers.get(i).getId();
                                }
                            }
                            Intent intent = new Intent(SubordinatesReportActivity.this, SubordinatesReportActivity.class);
                            intent.putExtra("uids", uids);
                            intent.putExtra("className",className);
                            startActivityForResult(intent,0);
                            UserManager.getInstance().checkedComplete();
                        }
                    });
                }
            });
        }
        emptyView = (EmptyView) findViewById(R.id.test_emptyview);
        final PullToRefreshLayout myReportNewList = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        expandableListView = (PullableExpandableListView) findViewById(R.id.animatedExpand);
        expandableListView.setPullDownEnabled(false);
        expandableListView.setPullUpEnabled(true);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (expandableListView.isGroupExpanded(groupPosition)) {
                    expandableListView.collapseGroupWithAnimation(groupPosition);
                } else {
                    expandableListView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        myReportNewList.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                loadReports(pullToRefreshLayout);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        emptyView.addHiddenView(myReportNewList);
        emptyView.setRetryMethod(this, "loadReports", myReportNewList);
        adapter = new MyReportAdapter3(this, groupedReports,className);
        expandableListView.setAdapter(adapter);
    }


    private void loadReports(final PullToRefreshLayout pullToRefreshLayout) {
        showLoading();
        MyReportListBySearchRequestModel model = new MyReportListBySearchRequestModel(1);
        model.setSearch_type(3);
        model.setIncrement_type(1);
        model.setIdentity(identity);
        if (identity != 0) {
            model.setLimit(20);
        }
        if (getIntent().getStringExtra("uids") != null) {
            model.setTo_uid(getIntent().getStringExtra("uids"));
        }
        ReportBadgeManager.getInstance().getReportDataManager().getMyReportBySearch(model, new HttpInterface() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((HttpResponse<MyReportListBySearchResponseModel>) data);
            }

            public void handleResponse(HttpResponse<MyReportListBySearchResponseModel> responce) {
                if (responce.getCode() == 0) {
                    identity = responce.getData().getIdentity();
                    showReports(responce.getData().getSearch_result());
                } else {
                    ToastUtils.show(responce.getMsg());
                }
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                }
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandableListView.expandGroup(i);
                }
                dismissLoading();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(0);
                }
                dismissLoading();
            }
        });
    }

    private void showReports(List<DBMyReport> reports) {

        if (reports.size() > 0) {
            allReports.addAll(reports);
            Collections.sort(reports, new Comparator<Object>() {

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByReportTime((DBMyReport) lhs, (DBMyReport) rhs);

                }

                public int compareByReportTime(DBMyReport lhs, DBMyReport rhs) {
                    return lhs.getReport_time().compareTo(rhs.getReport_time());
                }
            });
            timeSpan = DateUtils.getDayStart(new Date().getTime()) - reports.get(0).getReport_time();
        }

        if (allReports.size() == 0) {
            emptyView.showMessage("暂时没有汇报数据", R.drawable.no_report);
        } else {
            emptyView.hide();
            groupedReports.clear();
            if (allReports.size() > 0) {
                Calendar calendar = new GregorianCalendar();
                long dayStartTime = 0;
                long dayEndTime = 0;
                int dayCount = Math.round(timeSpan / 86400000L);
                for (int i = 0; i <= dayCount + 1; i++) {
                    if (i != 0) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1);
                    }
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    dayStartTime = calendar.getTimeInMillis();
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    dayEndTime = calendar.getTimeInMillis();

                    List<DBMyReport> tempDayReports = new ArrayList<>();
                    for (int j = 0; j < allReports.size(); j++) {
                        if (allReports.get(j).getReport_time() > dayStartTime &&
                                allReports.get(j).getReport_time() < dayEndTime) {
                            tempDayReports.add(allReports.get(j));
                        }
                    }
                    if (tempDayReports.size() > 0) {
                        groupedReports.add(tempDayReports);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
