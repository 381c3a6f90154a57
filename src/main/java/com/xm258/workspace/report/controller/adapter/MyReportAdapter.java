/*
 * Binds a user's reports, grouped into lists, into an animated expandable list. Each group header
 * is titled from the report time of its last entry. Each child row shows a report's comment, like
 * and read counts, its date, a status mark, the author's avatar, and a name with a day, week or
 * month label. Counts come from logSumMap, supplied through setLogSums, and the row's look depends
 * on status: for status 3 it also depends on how the current time falls against report_time,
 * normal_end_time and writeup_end_time. Tapping the action button fetches report types and opens
 * ReportCreateActivity. Tapping the row opens either the class named by childClassName or
 * WorkReportDetailActivity.
 */
package com.xm258.workspace.report.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.common.http.HttpResponse;
import com.xm258.common.interfaces.HttpInterface;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.DateUtil;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.DateUtils;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.activity.ReportCreateActivity;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;
import com.xm258.workspace.report.model.bean.MyReportAllTypeBean;
import com.xm258.workspace.report.model.bean.RelationBeanForReport;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.response.LogSumResponModel;
import com.xm258.foundation.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * "我的汇报"模块列表适配器
 */
public class MyReportAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Used for inflating, resources and starting activities; click handlers cast it to Activity,
     * so it must be one for those paths.
     */
    private Context context;
    /**
     * Each inner list is one group.
     */
    private List<List<DBMyReport>> reportGroups; //分组的我的汇报数据
    /**
     * Refilled from the server on every action-button tap before the create screen is opened.
     */
    List<MyReportAllTypeBean> reportTypes = new ArrayList<>();
    /**
     * When non-null, row taps open this class with a RelationBeanForReport and never the detail
     * screen, and taps on unfinished reports show a toast.
     */
    private String childClassName;

    /**
     * Holds the counts copied for the row most recently sent to the detail screen; it persists
     * across taps.
     */
    private LogSumResponModel selectedLogSum;

    public void setLogSums(Map<Long, LogSumResponModel> logSums) {
        // Keyed by report id; notifyDataSetChanged makes the visible rows rebind their counts.
        this.logSumMap = logSums;
        notifyDataSetChanged();
    }

    /**
     * Null until setLogSums runs; while null, getRealChildView leaves the count views with
     * whatever text they already held.
     */
    private Map<Long, LogSumResponModel> logSumMap;

    public class GroupViewHolder {
        RelativeLayout rootLayout;
        ExpandableItemIndicator indicator;

        TextView titleView;
    }

    public class ChildViewHolder {
        UserIconImageView headImage;
        TextView titleView;

        TextView commentCountView;
        TextView likeCountView;
        TextView readCountView;

        TextView dateView;

        ImageView iconView;

        TextView statusView;
        TextView actionView;
        LinearLayout actionLayout;
        ImageView pointView;
        ImageView labelView;
    }

    /**
     * Keeps the caller's list reference, so later changes to it show up after a
     * notifyDataSetChanged.
     */
    public MyReportAdapter(Context context, List<List<DBMyReport>> reportGroups, String childClassName) {
        this.context = context;
        this.reportGroups = reportGroups;

        this.childClassName = childClassName;
    }

    @Override
    public int getGroupCount() {
        return reportGroups.size() > 0 ? reportGroups.size() : 0;
    }

    @Override
    public Object getGroup(int i) {
        // Group and child objects are not exposed; the views read reportGroups by position
        // instead.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId packs the group and child positions into a single long id.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the data shifts.
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        final GroupViewHolder holder;

        // A null view means there is nothing to recycle, so the layout is inflated and its holder
        // is kept in the view tag.
        if (view == null) {
            holder = new GroupViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_report_group2, viewGroup, false);
            holder.indicator = (ExpandableItemIndicator) view.findViewById(R.id.indicator);
            holder.titleView = (TextView) view.findViewById(R.id.tv_reportgroup_title);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_group);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // New layout params are built on each bind, giving every header a 3dp bottom gap.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, SizeUtils.dp2px(context, 3));
        holder.rootLayout.setLayoutParams(params);
        holder.indicator.setExpandedState(b, true);
        // Titles the group from its last report's report_time; the string round trip turns it into
        // a long for formatYearMonthWeek, and an empty group gets an empty title.
        holder.titleView.setText(reportGroups.get(i).size() > 0 ? CommonUtils.formatYearMonthWeek(Long.parseLong("" + reportGroups.get(i).get(reportGroups.get(i).size() - 1).getReport_time())) : "");
        return view;
    }

    @Override
    public int getRealChildrenCount(int i) {
        // A null inner list counts as zero children.
        return reportGroups.size() > 0 && reportGroups.get(i) != null ? reportGroups.get(i).size() : 0;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        final ChildViewHolder holder;
        if (view == null) {
            holder = new ChildViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_myreport_child, viewGroup, false);

            holder.headImage = (UserIconImageView) view.findViewById(R.id.circle_image_head_commen);
            holder.titleView = (TextView) view.findViewById(R.id.tv_myreport_title);
            holder.commentCountView = (TextView) view.findViewById(R.id.tv_myreport_pinglun);
            holder.likeCountView = (TextView) view.findViewById(R.id.tv_myreport_dianzan);
            holder.readCountView = (TextView) view.findViewById(R.id.tv_myreport_chakan);
            holder.dateView = (TextView) view.findViewById(R.id.tv_attendance_myattendance_date);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_myreport_icon);
            holder.statusView = (TextView) view.findViewById(R.id.tv_myreport_status);
            holder.actionLayout = (LinearLayout) view.findViewById(R.id.ll_myreport_shejiao);
            holder.actionView = (TextView) view.findViewById(R.id.tv_myreport_buxie);
            holder.pointView = (ImageView) view.findViewById(R.id.point);
            holder.labelView = (ImageView) view.findViewById(R.id.iv_lab);
            view.setTag(holder);

        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        // Looked up fresh on each bind; later listeners capture this report instead of the
        // position.
        final DBMyReport report = reportGroups.get(groupPosition).get(childPosition);

        //显示评论、点赞、查看的数量
        if (logSumMap != null) {
            // Reports missing from the map get blank counts, so a recycled row does not keep
            // another report's numbers.
            LogSumResponModel logSum = logSumMap.get(report.getId());
            if (logSum != null) {
                holder.commentCountView.setText("" + logSum.getComment_num());
                holder.likeCountView.setText("" + logSum.getLike_num());
                holder.readCountView.setText("" + logSum.getRead_num());
            } else {
                holder.commentCountView.setText("");
                holder.likeCountView.setText("");
                holder.readCountView.setText("");
            }
        }

        //日期
        holder.dateView.setText(CommonUtils.formatDateOnly(report.getReport_time()));

        holder.pointView.setVisibility(View.GONE);

        // Statuses 1 and 2 bind the same way: the counts are shown, the action button is hidden,
        // and mark_3 is used.
        if (report.getStatus() == 1) {
            holder.actionView.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.drawable.mark_3);
            holder.statusView.setText("");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.userinfo_text));

        }
        else if (report.getStatus() == 2) {
            holder.actionView.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            holder.iconView.setBackgroundResource(R.drawable.mark_3);
            holder.statusView.setText("");
            holder.statusView.setTextColor(context.getResources().getColor(R.color.userinfo_text));
        }
        //未完成的
        else if (report.getStatus() == 3) {
            //当前时间晚于写汇报结束时间：不显示按钮
            if (DateUtils.normalizeTime(new Date().getTime()) > report.getWriteup_end_time()) {
                // The windows below use the normalized current time. After writeup_end_time, no
                // button is shown and the counts are hidden. Between normal_end_time and
                // writeup_end_time, the button is red. Between report_time and normal_end_time,
                // the button is blue. Example: report_time 100, normal_end_time 200,
                // writeup_end_time 300 and now 250 give the red button. A time equal to a boundary
                // falls through to the final branch.
                holder.statusView.setText("");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.red_light));

                holder.iconView.setBackgroundResource(R.drawable.mark_1);
                holder.actionView.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
            }
            //当前时间处于写汇报结束时间之前、正常结束时间之后：红色按钮
            else if (DateUtils.normalizeTime(new Date().getTime()) < report.getWriteup_end_time() &&
                    DateUtils.normalizeTime(new Date().getTime()) > report.getNormal_end_time()) {
                holder.statusView.setText("");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.red_light));
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setText("");
                holder.actionView.setBackgroundResource(R.drawable.shape_button_red);
                holder.actionLayout.setVisibility(View.GONE);
                holder.iconView.setBackgroundResource(R.drawable.mark_1);
            }
            //当前时间处于开始时间之后、正常结束时间之前：蓝色按钮
            else if (DateUtils.normalizeTime(new Date().getTime()) > report.getReport_time() &&
                    DateUtils.normalizeTime(new Date().getTime()) < report.getNormal_end_time()) {
                holder.statusView.setText("");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.red_light));
                holder.actionView.setVisibility(View.VISIBLE);
                holder.actionView.setText("");
                holder.actionView.setBackgroundResource(R.drawable.shape_button_blue);
                holder.actionLayout.setVisibility(View.GONE);
                holder.iconView.setBackgroundResource(R.drawable.mark_1);
            }
            //其余情况：不显示按钮
            else {
                // Statuses other than 1, 2 and 3 touch none of these views, so such rows keep the
                // state of the recycled view.
                holder.statusView.setText("");
                holder.statusView.setTextColor(context.getResources().getColor(R.color.red_light));
                holder.actionView.setVisibility(View.GONE);
                holder.actionLayout.setVisibility(View.GONE);
                holder.iconView.setBackgroundResource(R.drawable.mark_1);
            }
        }

        // Final alias so the asynchronous callback can reach this holder.
        final ChildViewHolder holderRef = holder;
        // Marks which report the row currently shows; the callback compares against this tag
        // because the view may be rebound before user info arrives.
        holder.titleView.setTag(report);
        String titleDes;
        // The callback may run after this method returns, so it works only on captured finals.
        ReportUtils.loadUserInfo(report.getUid(), new DMListener() {
            @Override
            public void onFinish(Object data) {
                DBUserInfo userInfo = (DBUserInfo) data;
                bindUserInfo(userInfo);
            }

            public void bindUserInfo(DBUserInfo userInfo) {
                // Drops the result if the row has since been bound to another report; the check is
                // by identity.
                if (holderRef.titleView.getTag() != report) return;
                //根据汇报类型设置不同的标签
                if (report.getType() == 1) {

                    // Daily reports get a "today" label when daysBetween is 0 and a "yesterday"
                    // label when it is 1; otherwise the label is hidden.
                    if (CommonUtils.daysBetween(report.getReport_time()) == 0) {
                        holderRef.labelView.setVisibility(View.VISIBLE);
                        holderRef.labelView.setImageResource(R.drawable.lab_today); //今
                    } else if (CommonUtils.daysBetween(report.getReport_time()) == 1) {
                        holderRef.labelView.setVisibility(View.VISIBLE);
                        holderRef.labelView.setImageResource(R.drawable.lab_yesterday); //昨

                    } else {
                        holderRef.labelView.setVisibility(View.GONE);
                    }
                    holderRef.titleView.setText( userInfo.getUsername() + "");
                } else if (report.getType() == 2) {

                    // Type 2 always gets the week label, and every other type falls to the month
                    // label.
                    holderRef.titleView.setText( userInfo.getUsername() + "");
                    holderRef.labelView.setVisibility(View.VISIBLE);
                    holderRef.labelView.setImageResource(R.drawable.lab_week); //周
                } else {
                    holderRef.titleView.setText( userInfo.getUsername() + "");
                    holderRef.labelView.setVisibility(View.VISIBLE);
                    holderRef.labelView.setImageResource(R.drawable.lab_month); //月
                }
            }
        });

        //根据actionView是否有文字及汇报类型设置不同的标题
        if (holder.actionView.getText().toString().equals("")) {
            //日汇报
            if (report.getType() == 1) {
                // titleDes is picked by whether actionView has text and by the report type; it
                // becomes the titleName extra for the create screen.
                titleDes = "";
            }
            //周汇报
            else if (report.getType() == 2) {
                titleDes = "";
            }
            //月汇报
            else {
                titleDes = "";
            }
        } else {
            //日汇报
            if (report.getType() == 1) {
                titleDes = "";
            }
            //周汇报
            else if (report.getType() == 2) {
                titleDes = "";
            }
            //月汇报
            else {
                titleDes = "";
            }
        }
        // Final copy so the click listener below can capture it.
        final String titleName2 = titleDes;
        //点击按钮进入写汇报页面
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ignores rapid repeat taps so only one fetch is started per tap.
                if (!TimeUtils2.isDoubleClick()) {
                    // Report types are fetched again on every tap instead of being cached.
                    ReportBadgeManager.getInstance().getReportDataManager()
                            .getReportAllTypeList(new HttpInterface<HttpResponse<List<MyReportAllTypeBean>>>() {
                                @Override
                                public void onSuccess(HttpResponse<List<MyReportAllTypeBean>> data) {
                                    if (data != null) {
                                        // Replaces the old list; a null getData() would make
                                        // addAll throw.
                                        reportTypes.clear();
                                        reportTypes.addAll(data.getData());
                                        Intent intent = new Intent(context, ReportCreateActivity.class);
                                        if (reportTypes != null && reportTypes.size() > 0) {
                                            for (int i = 0; i < reportTypes.size(); i++) {
                                                // Every type matching the report's type gets this
                                                // report's id and starts ReportCreateActivity, so
                                                // each match starts one activity.
                                                if (reportTypes.get(i).getType() == report.getType()) {

                                                    reportTypes.get(i).setReport_id(report.getId());
                                                    intent.putExtra("reportData", reportTypes.get(i));
                                                    intent.putExtra("titleName", titleName2);
                                                    ((Activity) context).startActivityForResult(intent, 0);
                                                }
                                            }
                                        } else {
                                            // The server returned no types, so a toast is shown
                                            // and nothing opens.
                                            ToastUtils.show("");
                                        }
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    // Shows the server's error text.
                                    ToastUtils.show(error);
                                }
                            });

                }
            }
        });

        //显示头像
        ReportUtils.showUserAvatar(holder.headImage, report.getUid());

        //详情
        view.setOnClickListener(new View.OnClickListener() {
            // Rows with status 3 are unfinished and never open a screen.
            @Override
            public void onClick(View v) {
                //不是未完成的汇报，进入详情
                if (report.getStatus() != 3){

                    if (childClassName != null){
                        try{
                            // Loads the target class by name; if it is missing, the stack trace is
                            // printed and nothing opens.
                            Intent intent = new Intent(context, Class.forName(childClassName));
                            RelationBeanForReport relation = new RelationBeanForReport();
                            relation.setTargetId(report.getId());
                            //添加日期
                            String relationTitle = holderRef.titleView.getText().toString().replace("  ", "  " + DateUtil.getDay(report.getReport_time()) + "  ");
                            // The title text gets the report's day inserted at each double space;
                            // example: "Name  Daily" becomes "Name  " + day + "  Daily".
                            relation.setTargetTitle(relationTitle);
                            intent.putExtra("report_data", relation);
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e){
                            e.printStackTrace();
                        }
                    } else {
                        //进入我的汇报详情
                        Intent intent = new Intent(context, WorkReportDetailActivity.class);
                        intent.putExtra("isMyReport", true);
                        // The id goes through a string into an Integer, so an id above the int
                        // range throws NumberFormatException.
                        intent.putExtra("work_id", Integer.valueOf("" + report.getId()));
                        if (report.getStatus() != 3) {
                            intent.putExtra("data", report);
                            if (logSumMap != null) {
                                LogSumResponModel logNum = logSumMap.get(report.getId());
                                // Copies only the three counts; a report missing from the map gets
                                // a fresh model with no counts set.
                                selectedLogSum = new LogSumResponModel();
                                if (logNum != null) {
                                    selectedLogSum.setComment_num(logNum.getComment_num());
                                    selectedLogSum.setLike_num(logNum.getLike_num());
                                    selectedLogSum.setRead_num(logNum.getRead_num());
                                }
                            }
                            // Stays null only when logSumMap was null on this tap and on every
                            // earlier one.
                            if (selectedLogSum != null) {
                                intent.putExtra("lognum", selectedLogSum);
                            }
                            ((Activity) context).startActivityForResult(intent, 0);
                        }
                    }
                } else {
                    if (childClassName != null){
                        // Without childClassName, a tap on an unfinished report does nothing.
                        ToastUtils.show("你选择的是还没有完成的工作汇报，不能作为关联选项");
                    }
                }
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps go through the OnClickListener set on each row view.
        return false;
    }
}
