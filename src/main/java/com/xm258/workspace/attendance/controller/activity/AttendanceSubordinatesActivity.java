/*
 * Shows subordinates' attendance in an expandable list with one group per loaded period. It starts
 * from the period at offset 1, and each pull-up loads the next offset further back. Every
 * non-empty response is appended to groupedRecords with its midpoint time in groupTimes. The
 * adapter shares both lists and is handed groupedRecords again after each load or failure. If the
 * first response is empty, one automatic request for the next offset follows. A "uids" extra
 * limits requests to chosen users; "View more" selects subordinates and opens another instance of
 * this screen with their ids.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.customstage.manager.CustomStageManager;
import com.xm258.user.UserManager;
import com.xm258.user.controller.bean.UserItem;
import com.xm258.user.controller.bean.UserOptions;
import com.xm258.user.controller.interfaces.UserCheckedListener;
import com.xm258.utils.CommonUtils;
import com.xm258.view.EmptyView;
import com.xm258.view.pullListView.PullableExpandableListView;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.adapter.SubordinateAttendanceAdapter;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.model.request.PunchOfLeaderRequestModel;
import com.xm258.workspace.attendance.model.response.PunchOfLeaderResponseModel;
import com.telnozo.utils.NetworkUtils2;
import com.telnozo.view.pulltorefresh.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simple.eventbus.EventBus;

public class AttendanceSubordinatesActivity extends BasicActivity {

    private PullableExpandableListView listView;
    private SubordinateAttendanceAdapter adapter;
    private EmptyView emptyView;
    private int selectedGroup = -1;
    /**
     * Each element is one period's response list, and it lines up by index with groupTimes.
     * Entries are only ever appended, in the order the requests succeed.
     */
    List<List<PunchOfLeaderResponseModel>> groupedRecords = new ArrayList<>();
    private int pageFrom = -1;
    private int pageTo = -1;
    private long startDate;
    private long endDate;
    /**
     * Passed as the offset to CommonUtils' month start and end helpers. It starts at 1, which the
     * initial load also uses, and each extra request increments it.
     */
    private int weekOffset = 1;

    private List<Long> groupTimes = new ArrayList<>();

    /**
     * A one-shot flag. Only the first empty response triggers an automatic request for the next
     * offset, so an empty history cannot keep requesting forever.
     */
    private boolean retryEmpty = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subordinates_attendance);
        TitleBarHelper titleBar = new TitleBarHelper();
        titleBar.setTitle(CustomStageManager.getInstance().getMenuManager().getMenuTitle((long) getResources().getInteger(R.integer.sStage_id_attendance_under_attendance))).setCountAndBack("返回");

        // Lets the user pick subordinates. Their ids start a new instance of this activity, which
        // then requests data for just those users.
        titleBar.showRightText("查看更多", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserOptions option = new UserOptions();
                long currentId = Long.parseLong(AttendanceHelper.getUserIdString());
                UserManager.getInstance().intentToSubordinate(AttendanceSubordinatesActivity.this, currentId, option, new UserCheckedListener() {
                    @Override
                    public void onChecked(List<UserItem> list, Context context) {
                        List<String> uids = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            uids.add(list.get(i).getId());
                        }
                        Intent i = new Intent(AttendanceSubordinatesActivity.this, AttendanceSubordinatesActivity.class);
                        i.putExtra("uids", (Serializable) uids);
                        startActivityForResult(i, 0);
                        UserManager.getInstance().checkedComplete();
                    }
                });
            }
        });
        emptyView = (EmptyView) findViewById(R.id.test_emptyview);
        listView = (PullableExpandableListView) findViewById(R.id.animatedExpand);
        // Only pull-up is enabled, and it loads older periods; the refresh callback below does
        // nothing.
        listView.setPullUpEnabled(true);
        listView.setPullDownEnabled(false);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if(listView.isGroupExpanded(groupPosition)){
                    listView.collapseGroupWithAnimation(groupPosition);
                }else{
                    listView.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        PullToRefreshLayout layout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Moves the offset one step further back and requests that range. The layout is
                // passed on so the request can end the load-more indicator.
                weekOffset++;
                startDate = CommonUtils.getMonthStartMillis(new Date().getTime(), weekOffset);
                endDate = CommonUtils.getMonthEndMillis(new Date().getTime(), weekOffset);
                requestPunchData(pullToRefreshLayout, startDate, endDate, 0, 0);
            }
        });
        EventBus.getDefault().register(this);
        emptyView.addHiddenView(layout);
        // The empty view is given the retry method by its name "loadData", with pageFrom and
        // pageTo as arguments, so renaming loadData breaks retry.
        emptyView.setRetryMethod(this, "loadData", pageFrom, pageTo);
        setupAdapter();
        loadData(pageFrom, pageTo);
    }

    /**
     * Without network it shows the network error and sends no request. Otherwise it hides the
     * empty view and requests the range at offset 1.
     */
    private void loadData(int from, int to) {
        if (NetworkUtils2.isNetworkAvailable(getBaseContext())) {
            emptyView.hide();
            startDate = CommonUtils.getMonthStartMillis(new Date().getTime(), 1);
            endDate = CommonUtils.getMonthEndMillis(new Date().getTime(), 1);
            requestPunchData(null,startDate,endDate, from,to);
        } else {
            emptyView.showNetworkError();
        }
    }

    /**
     * Sends one range request. If the activity was started with a "uids" extra, the request covers
     * only those users. A null layout means the call was not started by pull-up, so there is no
     * indicator to finish.
     */
    private void requestPunchData(final PullToRefreshLayout layout, final long startTime, final long endTime,int from,int to) {
        showLoading();
        PunchOfLeaderRequestModel model = new PunchOfLeaderRequestModel(startTime,endTime);
        if(getIntent().getSerializableExtra("uids") != null){
            model.setUid_list((List<String>) getIntent().getSerializableExtra("uids"));
        }
        AttendanceCountManager.getInstance().getDataManager().PunchOfLeader(model, new HttpInterface<List<PunchOfLeaderResponseModel>>() {
            @Override
            public void onSuccess(List<PunchOfLeaderResponseModel> responseModels) {
                dismissLoading();
                if(layout != null){
                    layout.loadMoreFinish(0);
                }
                // Stamps each record with the range it was loaded for, so later code can tell
                // which period a record belongs to.
                for (int i=0;i<responseModels.size();i++){
                    responseModels.get(i).setStartTime(startTime);
                    responseModels.get(i).setEndTime(endTime);
                }
                if(responseModels.size()>0){
                    groupedRecords.add(responseModels);
                    // The group's time is the midpoint of its range; for example, start 1000 and
                    // end 3000 give 2000.
                    groupTimes.add((startTime+endTime)/2);
                } else if(retryEmpty){
                    retryEmpty = false;
                    weekOffset++;
                    startDate = CommonUtils.getMonthStartMillis(new Date().getTime(), weekOffset);
                    endDate = CommonUtils.getMonthEndMillis(new Date().getTime(), weekOffset);
                    requestPunchData(layout, startDate, endDate, 0, 0);
                }else if (groupedRecords.size() <= 0) {
                    emptyView.showMessage("暂无下属考勤数据", R.drawable.no_check);
                }
                // The full list is handed over again after each response, and the first group is
                // expanded whenever the list has rows.
                adapter.setData(groupedRecords,listView);
                if(listView.getCount()>0){
                    listView.expandGroup(0);
                }
            }

            @Override
            public void onFail(String error) {
                if(layout != null){
                    // The indicator is finished with 1 on failure, while success uses 0.
                    layout.loadMoreFinish(1);
                }
                showError(error);
            }
        });
    }

    private void setupAdapter() {
        adapter = new SubordinateAttendanceAdapter(AttendanceSubordinatesActivity.this,groupedRecords,groupTimes);
        listView.setAdapter(adapter);
    }

    /**
     * With nothing loaded, the error text takes the empty view's place. With groups already
     * loaded, the empty view is hidden so those groups stay visible. Either way, the adapter is
     * handed the current groups again.
     */
    private void showError(String errorMsg) {
        dismissLoading();
        if (groupedRecords == null || groupedRecords.size() == 0){
            emptyView.showMessage(errorMsg, R.drawable.no_check);
        }else{
            emptyView.hide();
        }
        adapter.setData(groupedRecords,listView);
        if(listView.getCount()>0){
            listView.expandGroup(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
