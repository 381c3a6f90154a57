/*
 * Lists attendance records for the signed-in user, grouped into one row per day, and opens a day's
 * detail screen when its row is tapped. The "isMonthData" extra picks the source: this month's
 * abnormal records or the records that can be appealed. Each onResume reloads the data, and both
 * routes can end in buildGroups. buildGroups fills groupList, which the inner adapter reads
 * directly. Each row then draws one child view per record, with its punch state and a status
 * label.
 */
package com.xm258.workspace.attendance.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.AttendanceCountManager;
import com.xm258.workspace.attendance.enumaration.AttendanceStatus;
import com.xm258.workspace.attendance.model.bean.PendingAttendanceDataBean;
import com.xm258.workspace.attendance.model.db.bean.DBMyAttendanceList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class AttendancePendingActivity extends BasicBarActivity {

    private ListView listView;
    /**
     * dataList keeps a copy of the last list passed to buildGroups. groupList holds the day groups
     * the adapter renders, and it is cleared and refilled in place so the adapter always sees the
     * current contents.
     */
    private ArrayList<DBMyAttendanceList> dataList = new ArrayList<>();
    private List<PendingAttendanceDataBean> groupList = new ArrayList<>();
    private PendingAttendanceAdapter adapter;
    /**
     * Read once in onCreate. It chooses the title and the data source, and it is passed on to the
     * detail screen as "isMonthData".
     */
    private boolean monthMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_pending);
        monthMode = getIntent().getBooleanExtra("isMonthData", false);
        setTitle(monthMode ? "本月异常考勤" : "可申诉的考勤");
        listView = (ListView) findViewById(R.id.lv_attendance_pending);
        adapter = new PendingAttendanceAdapter();
        listView.setAdapter(adapter);
    }


    /**
     * Runs on every onResume, so the list is fetched again whenever the screen comes back to the
     * front. Month mode asks for the range from CommonUtils' month start and end helpers at offset
     * 1, and its callback feeds buildGroups directly. The other branch hands the manager a
     * listener that holds this activity.
     */
    private void loadData() {
        if (monthMode) {
            AttendanceCountManager.getInstance().getDataManager().getAbnormalAttendanceListByDBAsy(CommonUtils.getMonthStartMillis(new Date().getTime(), 1), CommonUtils.getMonthEndMillis(new Date().getTime(), 1), 2, new DMListener<List<DBMyAttendanceList>>() {
                @Override
                public void onFinish(List<DBMyAttendanceList> dbMyAttendanceLists) {
                    buildGroups(dbMyAttendanceLists);
                }
            });
        } else {
            AttendanceCountManager.getInstance().getDataManager().getCanApprovalAttendanceListByDB(new PendingDataListener(this));
        }
    }

    /**
     * Entry point for lists delivered from outside this class. It goes through the same grouping
     * as the month-mode callback.
     */
    final void setData(List list) {
        buildGroups(list);
    }


    /**
     * Groups records by their date_time value, reverses each group's record order, then sorts the
     * groups newest first. The list must be non-null because addAll is called on it. For example,
     * records r1(A), r2(B), r3(A) with A < B become the groups B:[r2] and A:[r3, r1]. An empty
     * list leaves groupList empty, and the adapter still refreshes.
     */
    private void buildGroups(List<DBMyAttendanceList> list) {
        dataList.clear();
        dataList.addAll(list);
        PendingAttendanceDataBean groupItem;
        List groupChildList;
        groupList.clear();
        // The key is date_time turned into a string. The LinkedHashMap keeps the groups in the
        // order each date was first seen, until the sort below reorders them.
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < dataList.size(); i++) {
            if (map.containsKey(dataList.get(i).getDate_time() + "")) {
                ((List) map.get(dataList.get(i).getDate_time() + "")).add(dataList.get(i));
            } else {
                groupChildList = new ArrayList();
                groupChildList.add(dataList.get(i));
                map.put(dataList.get(i).getDate_time() + "", groupChildList);
            }
        }
        if (map.size() > 0) {
            for (Object key : map.keySet()) {
                groupItem = new PendingAttendanceDataBean();
                // The key came from a numeric date_time, so parsing it back gives the group's time
                // value.
                groupItem.setTime(Long.parseLong(key + ""));
                groupChildList = (List) map.get(key);
                // Reverses the group's records in place, so each day lists them in the opposite
                // order to the one the source supplied.
                Collections.reverse(groupChildList);
                groupItem.setListChild(groupChildList);
                groupList.add(groupItem);
            }
            Collections.sort(groupList, new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    return compareByTimeDesc((PendingAttendanceDataBean) o, (PendingAttendanceDataBean) o2);
                }

                public int compareByTimeDesc(PendingAttendanceDataBean one, PendingAttendanceDataBean another)//降序排序
                {
                    // The arguments are swapped relative to the usual comparison, which puts
                    // larger times (later days) first.
                    return another.getTime().compareTo(one.getTime());
                }
            });
        }
        // Called even when no groups were built, so rows from an earlier load are cleared off the
        // screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        loadData();
        super.onResume();
    }

    /**
     * Caches the header views of an inflated row so recycled rows skip findViewById.
     */
    public class ItemViewHolder {
        TextView dateView;
        TextView weekView;
        LinearLayout detailLayout;
    }

    class PendingAttendanceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groupList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                LayoutInflater inflater = (LayoutInflater) AttendancePendingActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_attendance_myattendance, parent, false);

                holder.dateView = (TextView) convertView.findViewById(R.id.tv_attendance_myattendance_date);
                holder.weekView = (TextView) convertView.findViewById(R.id.tv_attendance_myattendance_week);
                holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.ll_attendance_myattendance_detail);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
            }
            // The day header says "today" for a difference of 0 days and "yesterday" for 1. Any
            // other difference shows the formatted date.
            if (CommonUtils.daysBetween(groupList.get(position).getTime()) == 0) {
                holder.dateView.setText("今天");
            } else if (CommonUtils.daysBetween(groupList.get(position).getTime()) == 1) {
                holder.dateView.setText("昨天");
            } else {
                holder.dateView.setText(CommonUtils.formatDateOnly(groupList.get(position).getTime()));
            }
            holder.weekView.setText(CommonUtils.formatWeekday(groupList.get(position).getTime()));
            // Recycled rows still hold child views from their earlier binding, so the detail area
            // is emptied before this group's records are added.
            holder.detailLayout.removeAllViews();
            final List<DBMyAttendanceList> child = groupList.get(position).getListChild();
            for (int i = 0; i < child.size(); i++) {
                View detailView = getLayoutInflater().inflate(R.layout.item_attendance_myattendance_child, holder.detailLayout, false);
                TextView time = (TextView) detailView.findViewById(R.id.tv_time);
                TextView action = (TextView) detailView.findViewById(R.id.tv_action);
                TextView status = (TextView) detailView.findViewById(R.id.tv_status);
                TextView shiduanName = (TextView) detailView.findViewById(R.id.tv_shiduan_name);
                // A handle_time of 0 is treated as no punch: the time is hidden and the "not
                // signed in/out" text is used. Type 1 chooses the sign-in wording, and every other
                // type chooses the sign-out wording.
                if (child.get(i).getHandle_time() == 0) {
                    time.setVisibility(View.GONE);
                    if (child.get(i).getType() == 1) {
                        action.setText("未签到");
                    } else {
                        action.setText("未签退");
                    }
                } else {
                    time.setVisibility(View.VISIBLE);
                    time.setText(CommonUtils.formatDateOrEmpty(child.get(i).getHandle_time()));
                    if (child.get(i).getType() == 1) {
                        action.setText("已签到");
                    } else {
                        action.setText("已签退");
                    }
                }
                // Builds the AttendanceStatus lookup key from four parts joined by "-": 1 if the
                // record's date is today (else 0), then status, status_type and type. For example,
                // a record from today gives a key that starts with "1-".
                int today = CommonUtils.daysBetween(child.get(i).getDate_time()) == 0 ? 1 : 0;
                String statusIntentBeauty = today + "-" + child.get(i).getStatus() + "-" + child.get(i).getStatus_type() + "-" + child.get(i).getType();
                // A status name that contains the absence, late or early-leave word is shortened
                // to just that word; these are checked in that order. Any other name is shown in
                // full.
                status.setText(AttendanceStatus.statusOf(statusIntentBeauty).statusName().contains("旷工") ? "旷工" : AttendanceStatus.statusOf(statusIntentBeauty).statusName().contains("迟到") ? "迟到" : AttendanceStatus.statusOf(statusIntentBeauty).statusName().contains("早退") ? "早退" : AttendanceStatus.statusOf(statusIntentBeauty).statusName());
                status.setTextColor(AttendanceStatus.statusOf(statusIntentBeauty).color());
                holder.detailLayout.addView(detailView);

            }
            // The detail screen gets the first record's uid and date, with isPending set and the
            // current month mode. It only opens when that uid is positive.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (child.get(0).getUid() > 0) {
                        Intent intent = new Intent(AttendancePendingActivity.this, AttendanceDetailActivity.class);
                        if (child.size() > 0) {
                            intent.putExtra("uid", child.get(0).getUid());
                            intent.putExtra("date", child.get(0).getDate_time());
                            intent.putExtra("isPending", true);
                            intent.putExtra("isMonthData", monthMode);
                        }
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
}
