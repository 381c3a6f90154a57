/*
 * Shows the user's attendance records in an expandable list, grouped by week and then by
 * date_time. Pages come from AttendanceCountManager's data manager inside a window from
 * pageMaxTime to endTime. Each page is sorted, merged into attendanceList, and the whole list is
 * rebuilt into groupedList by buildGroups, which the adapter displays. Two dropdown filters set
 * statusFilter and typeFilter and reload a fresh page. A bar badge shows the pending approval
 * count and is refetched whenever AttendanceCountManager reports a count change. The listener is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.interfaces.HttpInterface;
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
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.controller.adapter.MyAttendanceExpandableAdapter;
import com.xm258.workspace.attendance.impl.OnAttendanceBadgeChangeListener;
import com.xm258.workspace.attendance.model.bean.IntegrationAttendanceBean;
import com.xm258.workspace.attendance.model.bean.MyAttendanceDataBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明 考勤记录界面
 */
public class MyAttendanceActivity extends BasicBarActivity implements PullLayoutView.PullListener, OnAttendanceBadgeChangeListener
{

    private PullableExpandableListView expandableListView;
    private MyAttendanceExpandableAdapter attendanceAdapter;
    private ExpandTabView expandTabView;
    private ViewLeft leftFilterView;
    private ViewRight rightFilterView;
    private EmptyView emptyView;
    private PullLayoutView pullLayoutView;
    private TextView approveCountView;
    private TextView badgeCountView;

    /**
     * Values stored in typeFilter and sent as the type filter; typeCodeAll (-1) means no type
     * restriction.
     */
    public static int typeCodeNormal=3;
    public static int typeCodeAbnormal=99;
    public static int typeCodeAll=-1;

    private int selectedIndex=-1;

    /**
     * Holds the left filter at index 0 and the right one at index 1, matching the tab titles
     * passed to expandTabView, so updateFilterTitle can turn a view into a tab index.
     */
    private ArrayList<View> filterViews=new ArrayList<>();

    /**
     * The listener in setFilterListeners maps these values: "0" gives statusFilter -1, "1" gives 1
     * and "2" gives 2; the right values "3", "4" and "5" give typeFilter -1, 3 and 99.
     */
    final String[] leftFilterValues=new String[]{"0","1", "2"};
    private String[] rightFilterValues=new String[]{"3","4","5"};

    final String[] leftFilterTitles=new String[]{"全部","正常","异常"};
    final String[] rightFilterTitles=new String[]{"全部","外勤","内勤"};

    /**
     * Outer list is one week and inner list is one date bean per distinct date_time. The adapter
     * receives this same instance, so clearing it empties the adapter's data.
     */
    private ArrayList<List<MyAttendanceDataBean>> groupedList =new ArrayList<>();

    /**
     * -1 on either filter means "all"; pull-up paging is enabled only while both are -1.
     */
    private int typeFilter=-1;
    private int statusFilter=-1;
    private int pageIndex=1;

    /**
     * Every record loaded since the last fresh page, newest sortTime first; buildGroups always
     * regroups the whole list.
     */
    private List<IntegrationAttendanceBean> attendanceList=new ArrayList<>();
    /**
     * A page request covers pageMaxTime to endTime; after a successful load endTime moves down to
     * pageMaxTime so the next page continues below it.
     */
    private long pageMaxTime=0;
    private long endTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);

        setBarShadowVisible(false);
        // Falls back to the menu title for the attendance stage when no default title was
        // supplied.
        if(getDefaultTitle()==null)
            setTitle(CustomStageManager.getInstance().getMenuManager().getMenuTitle(Long.valueOf(getResources().getInteger(R.integer.sStage_id_attendance_my_attentance))));

        //register
        AttendanceCountManager.getInstance().register(this);

        expandableListView= (PullableExpandableListView) findViewById(R.id.animatedExpand);
        expandableListView.setGroupIndicator(null);
        expandableListView.setPullUpEnabled(true);
        expandableListView.setPullDownEnabled(false);
        // Returning true consumes the click so the list's default instant expand is skipped and
        // only the animated expand or collapse runs.
        expandableListView.setOnGroupClickListener((ExpandableListView parent, View v, int position, long id) -> {
            if (expandableListView.isGroupExpanded(position)) {
                expandableListView.collapseGroupWithAnimation(position);
            } else {
                expandableListView.expandGroupWithAnimation(position);
            }

            return true;
        });

        //pull refresh
        pullLayoutView=(PullLayoutView) findViewById(R.id.refresh_view);
        // Only load-more is active and it is not automatic, so onLoadMore runs only on a user
        // pull-up and onRefresh is never reached.
        pullLayoutView.setPullListener(this);
        pullLayoutView.setPullLayoutLoadMoreEnable(true);
        pullLayoutView.setPullLayoutRefreshEnable(false);
        pullLayoutView.setAutoLoadMore(false);

        // Must run before loadAttendance, because buildGroups uses attendanceAdapter and emptyView
        // created here. It must also run after pullLayoutView is set, since emptyView hides that
        // view.
        initViews();

        loadAttendance(true,false,null);

        // Filter views exist only after initViews, so listeners are attached last.
        setFilterListeners();

    }

    /**
     * Splits the list into weeks, groups each week by date_time, sorts the records inside each
     * date, and orders the weeks newest first before handing the result to the adapter.
     */
    private void buildGroups(List<IntegrationAttendanceBean> list){
        groupedList.clear();
        // Pushes the cleared list to the adapter first so stale rows disappear even if the
        // grouping adds nothing.
        attendanceAdapter.setGroupData(groupedList, expandableListView);

        List<List<IntegrationAttendanceBean>> dividedList=new ArrayList<>();

        // With one item or none the whole list is a single group. An empty list yields an empty
        // group that adds nothing, so the empty message is shown.
        if(list.size()>1){

            // split the list into weeks, starting from the week of the newest item
            long currentMiddleTime=CommonUtils.getWeekStartMillis(list.get(0).getDate_time());

            // Pass 0 takes items at or after the newest item's week start W. Each later pass takes
            // [boundary − 604800000, boundary) and moves the boundary back by that span (7 ×
            // 86,400,000 ms). For example, pass 1 takes [W − week, W). The loop stops once the
            // boundary drops below the last item's date_time, so it relies on the last element
            // being the oldest. 10000 is only an upper bound on passes.
            for(int indexWeek=0;indexWeek<10000;indexWeek++){
                List<IntegrationAttendanceBean> intList=new ArrayList<>();
                if(indexWeek==0){
                    for(int j=0;j<list.size();j++){
                        if(list.get(j).getDate_time()>=currentMiddleTime){
                            intList.add(list.get(j));
                        }
                    }
                }else{
                    for(int j=0;j<list.size();j++){
                        if(list.get(j).getDate_time()>=currentMiddleTime-Long.parseLong("604800000") && list.get(j).getDate_time()<currentMiddleTime){
                            intList.add(list.get(j));
                        }
                    }

                    currentMiddleTime=currentMiddleTime-Long.parseLong("604800000");

                }
                // Weeks with no records are skipped, so gaps between weeks produce no empty
                // groups.
                if(intList.size()>0){
                    dividedList.add(intList);
                }

                if(currentMiddleTime<list.get(list.size()-1).getDate_time())
                    break;

            }
        }else{
            dividedList.add(list);
        }

        for(int i=0;i<dividedList.size();i++){
            // LinkedHashMap keeps the dates in the order they first appear in the week. The key is
            // the date_time written as a string, so items with identical date_time share one child
            // list.
            Map<String,List<IntegrationAttendanceBean>> integrationAttendancesSortedByDate_time=new LinkedHashMap<String,List<IntegrationAttendanceBean>>();

            for(int j=0;j<dividedList.get(i).size();j++){

                if(integrationAttendancesSortedByDate_time.containsKey(""+dividedList.get(i).get(j).getDate_time())){
                    integrationAttendancesSortedByDate_time.get(
                                                    ""+dividedList.get(i).get(j).getDate_time()
                    ).add(dividedList.get(i).get(j));
                }else {

                    List<IntegrationAttendanceBean> integrationAttendances = new ArrayList<>();
                    integrationAttendances.add(dividedList.get(i).get(j));
                    integrationAttendancesSortedByDate_time.put("" +
                            dividedList.get(i).get(j).getDate_time(), integrationAttendances);

                }
            }

            if(integrationAttendancesSortedByDate_time.size()>0){

                List<MyAttendanceDataBean> listDatas=new ArrayList<MyAttendanceDataBean>();

                for (String key : integrationAttendancesSortedByDate_time.keySet()) {
                    MyAttendanceDataBean dataBean=new MyAttendanceDataBean();
                    dataBean.setTime(Long.parseLong(key));

                    List<IntegrationAttendanceBean> inList=integrationAttendancesSortedByDate_time.get(key);
                    // Two records of the same kind, both out-of-office or both not, are ordered by
                    // ascending sortTime. Mixed pairs compare the handle times of their respective
                    // records. If the in-office record's handle time is null, the result stays -1,
                    // so the left item goes first.
                    Collections.sort(inList, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs){
                            IntegrationAttendanceBean interAttLeft = (IntegrationAttendanceBean) lhs;
                            IntegrationAttendanceBean interAttRight = (IntegrationAttendanceBean) rhs;
                            return compareAttendanceItems(interAttLeft,interAttRight);
                        }
                        public int compareAttendanceItems(IntegrationAttendanceBean interAttLeft, IntegrationAttendanceBean interAttRight){
                            int flag = -1;
                            if(interAttLeft.isOutWork() && interAttRight.isOutWork()){
                                flag = interAttLeft.getSortTime().compareTo(interAttRight.getSortTime());
                            }else if(!interAttLeft.isOutWork() && !interAttRight.isOutWork()){
                                flag = interAttLeft.getSortTime().compareTo(interAttRight.getSortTime());
                            }else if(interAttLeft.isOutWork()) {
                                if(interAttRight.getDbMyAttendanceList().getHandle_time()!=null) {
                                    flag = interAttLeft.getDbOutWorkAttendanceList().getHandle_time().compareTo(interAttRight.getDbMyAttendanceList().getHandle_time());
                                }
                            }else if(!interAttLeft.isOutWork()) {
                                if(interAttLeft.getDbMyAttendanceList().getHandle_time()!=null) {
                                    flag = interAttLeft.getDbMyAttendanceList().getHandle_time().compareTo(interAttRight.getDbOutWorkAttendanceList().getHandle_time());
                                }
                            }
                            return flag;
                        }
                    });

                    dataBean.setListChild(inList);
                    listDatas.add(dataBean);
                }
                // Each non-empty week is appended and the whole list re-sorted, so after the loop
                // the weeks are ordered newest first.
                groupedList.add(listDatas);

                //sort by date
                Collections.sort(groupedList, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs){
                        List<MyAttendanceDataBean> leftDatas = (List<MyAttendanceDataBean>) lhs;
                        List<MyAttendanceDataBean> rightDatas = (List<MyAttendanceDataBean>) rhs;
                        return compareGroupsByTime(leftDatas,rightDatas);
                    }
                    public int compareGroupsByTime(List<MyAttendanceDataBean> leftDatas, List<MyAttendanceDataBean> rightDatas){
                        // Compares right to left on the first date bean's time, giving descending
                        // order. Each group here has at least one bean, so get(0) is present.
                        return rightDatas.get(0).getTime().compareTo(leftDatas.get(0).getTime());
                    }
                });

            }

        }
        attendanceAdapter.setGroupData(groupedList, expandableListView);

        // Shows the empty message only when no week produced a group; otherwise the empty view
        // hides itself.
        if(groupedList.size()==0){
            emptyView.showMessage("暂时没有考勤数据", R.drawable.no_check);
        }else{
            emptyView.hide();
        }

    }


    /**
     * 初始化控件
     */
    private void initViews() {

        //emptyview
        emptyView=(EmptyView) findViewById(R.id.test_emptyview);
        emptyView.addHiddenView(pullLayoutView);
        emptyView.setRetryMethod(this,"getDataList");

        //expandtabview
        expandTabView = (ExpandTabView) findViewById(R.id.expandtab_view);
        leftFilterView = new ViewLeft(this, leftFilterTitles, leftFilterValues);
        rightFilterView = new ViewRight(this, rightFilterTitles, rightFilterValues);

        //tab icon count
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent and added to the title bar; showApproveCount toggles these two
        // views.
        View view = inflater.inflate(R.layout.item_attendance_count, null);
        approveCountView = view.findViewById(R.id.tv_approve);
        badgeCountView = view.findViewById(R.id.tv_count);
        addRightItemView(view);


        filterViews.add(leftFilterView);

        filterViews.add(rightFilterView);
        ArrayList<String> mTextArray = new ArrayList<>();
        mTextArray.add("按状态");
        mTextArray.add("按类型");

        // The titles list order must match filterViews, since updateFilterTitle uses the same
        // index for both.
        expandTabView.setValue(mTextArray, null, filterViews);

        attendanceAdapter=new MyAttendanceExpandableAdapter(this,groupedList,false);
        expandableListView.setAdapter(attendanceAdapter);

        // Fetches the approval count once at startup; onAttendanceIconCountChange repeats this
        // later.
        registerBadgeListener();
    }


    /**
     * freshPage restarts the window at today 23:59:59. doNotChangeMaxTime keeps the previous
     * pageMaxTime, as filter changes do. refresh_view, when non-null, is told loading finished on
     * success or failure.
     */
    private void loadAttendance(final Boolean freshPage, final Boolean doNotChangeMaxTime, final PullLayoutView refresh_view){
        // a fresh page ends at the end of today; loading more continues from the previous page's start
        if(freshPage){
            Calendar calendar = new GregorianCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);// 设置秒
            endTime=calendar.getTimeInMillis();
            if(!doNotChangeMaxTime) {
                // Skipped for filter changes, so a filtered reload keeps the same lower bound as
                // the page already shown.
                pageMaxTime = AttendanceCountManager.getInstance().getDataManager().getCurrentPageMaxTime(endTime);
            }
        }else{
            // Load-more derives the next lower bound from the current endTime, which the last
            // success moved down to the previous pageMaxTime.
            pageMaxTime=AttendanceCountManager.getInstance().getDataManager().getCurrentPageMaxTime(endTime);
        }

        AttendanceCountManager.getInstance().getDataManager().getAttendanceList(pageMaxTime, endTime, statusFilter, typeFilter, new HttpInterface() {
            @Override
            public void onSuccess(Object obj) {
                onListLoaded((List<IntegrationAttendanceBean>) obj);
            }

            public void onListLoaded(List<IntegrationAttendanceBean> list) {
                // Moves the window's upper end to this page's lower bound, so the next onLoadMore
                // requests the following older range.
                endTime=Long.parseLong(pageMaxTime+"");
                if(refresh_view!=null) {
                    refresh_view.setLoadMoreComplete();
                }
                //sort by sorttime
                Collections.sort(list, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs){
                        IntegrationAttendanceBean interAtt_1 = (IntegrationAttendanceBean) lhs;
                        IntegrationAttendanceBean interAtt_2 = (IntegrationAttendanceBean) rhs;
                        return compareBySortTimeDesc(interAtt_1,interAtt_2);
                    }
                    public int compareBySortTimeDesc(IntegrationAttendanceBean interAtt_1, IntegrationAttendanceBean interAtt_2){
                        // Swapping the arguments gives descending order, so the newest sortTime
                        // comes first. buildGroups then reads the first item for its week start
                        // and the last for its stop condition.
                        return interAtt_2.getSortTime().compareTo(interAtt_1.getSortTime());
                    }
                });

                // A fresh page replaces all accumulated records; load-more appends to them. Either
                // way the full list is regrouped.
                if(freshPage){
                    attendanceList.clear();
                    attendanceList.addAll(list);
                }else{
                    attendanceList.addAll(list);
                }

                buildGroups(attendanceList);
            }

            @Override
            public void onFail(String errMsg) {
                // Stops the load-more indicator even on failure so the user can pull again.
                if(refresh_view!=null) {
                    refresh_view.setLoadMoreComplete();
                }
                ToastUtils.show(errMsg);
            }
        });
    }

    /**
     * 左右按钮的回调
     */
    private void setFilterListeners() {
        leftFilterView.setOnSelectListener(new ViewLeft.OnSelectListener() {
                @Override
                public void getValue(String distance, String showText, int id) {
                    // Clears the shown groups at once; the reload below refills them when it
                    // succeeds.
                    groupedList.clear();
                    // Choosing "all" re-enables paging only if the type filter is also "all"; any
                    // specific status turns paging off.
                    if(distance.equals("0")){
                        statusFilter=-1;
                        if(typeFilter==-1){
                            expandableListView.setPullUpEnabled(true);
                        }else{
                            expandableListView.setPullUpEnabled(false);
                        }

                    }else if(distance.equals("1")) {
                        statusFilter = 1;
                        expandableListView.setPullUpEnabled(false);

                    }else if(distance.equals("2")){
                        statusFilter=2;
                        expandableListView.setPullUpEnabled(false);
                    }

                    // Picking "全部" restores the generic tab title instead of showing "全部".
                    updateFilterTitle(leftFilterView,showText.equals("全部")?"按状态":showText);

                    loadAttendance(true,true,null);
                }
        });

        rightFilterView.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                groupedList.clear();

                // Mirrors the status filter: "all" re-enables paging only when statusFilter is
                // also -1.
                if(distance.equals("3")){
                    typeFilter=typeCodeAll;
                    if(statusFilter==-1){
                        expandableListView.setPullUpEnabled(true);
                    }else{
                        expandableListView.setPullUpEnabled(false);
                    }
                }else if(distance.equals("4")){
                    typeFilter=typeCodeNormal;
                    expandableListView.setPullUpEnabled(false);
                }else if(distance.equals("5")){
                    typeFilter=typeCodeAbnormal;
                    expandableListView.setPullUpEnabled(false);
                }

                updateFilterTitle(rightFilterView,showText.equals("全部")?"按类型":showText);

                loadAttendance(true,true,null);
            }
        });

    }

    /**
     * Closes the dropdown first, then renames the tab only when the title actually differs. An
     * unknown view gives index -1 and only closes the popup.
     */
    private void updateFilterTitle(View filterView, String filterName){

        expandTabView.closePopup();
        int index=indexOfFilterView(filterView);
        if(index>=0&&!expandTabView.getTitle(index).equals(filterName)){
            expandTabView.setTitle(filterName,index);
        }
    }

    /**
     * Matches by reference, not equals, and returns the first match.
     */
    private int indexOfFilterView(View filterView){
        int index=-1;//-1 if the view is not a filter view
        for(int i=0;i<filterViews.size();i++){
            if(filterViews.get(i)==filterView){
                index=i;
                break;
            }
        }
        return index;

    }

    /**
     * closePopup reports whether a popup was open; back first dismisses an open filter popup and
     * only leaves the screen when none was open.
     */
    @Override
    public void onBackPressed() {
        //collapse tab view
        if (expandTabView.closePopup()) {
            // an open popup was closed, stay on this screen
        } else {
            finish();
        }

    }

    @Override
    public void onRefresh(PullLayoutView view) {

    }

    /**
     * Passes the layout view so loadAttendance can end its load-more state after the request.
     */
    @Override
    public void onLoadMore(PullLayoutView view) {
        loadAttendance(false,false,view);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate; it runs before super.onDestroy.
        AttendanceCountManager.getInstance().unregister(this);
        super.onDestroy();
    }


    private void registerBadgeListener(){
        AttendanceCountManager.getInstance().fetchCanApprovalCount(
                new MyAttendanceDataListener(this)
        );
    }

    /**
     * A count of 1 to 99 is shown as is (42 gives "42"), above 99 it is capped (150 gives "99+"),
     * and zero or less hides both views. In every case it finishes by reloading a fresh page with
     * pageMaxTime recomputed.
     */
    final void showApproveCount(Integer count) {
        if (count > 0) {
            String countString= count + "";
            if (count > 99) {
                countString="99+";
            }
            badgeCountView.setText(countString);
            // Tapping the approval view opens the pending approval screen; the listener is
            // attached again on each positive count.
            approveCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MyAttendanceActivity.this, AttendancePendingActivity.class);
                    startActivity(intent);
                }
            });
            approveCountView.setVisibility(View.VISIBLE);
            badgeCountView.setVisibility(View.VISIBLE);

        } else {
            approveCountView.setVisibility(View.GONE);
            badgeCountView.setVisibility(View.GONE);
        }

        loadAttendance(true,false,null);
    }

    @Override
    public void onAttendanceIconCountChange(Integer presentCanApprovalCount){
        registerBadgeListener();
    }

}
