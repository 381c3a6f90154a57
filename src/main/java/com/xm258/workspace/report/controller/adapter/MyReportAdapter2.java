/*
 * Shows the user's own reports in an expandable list, where each group is a list of DBMyReport
 * rows that the caller has already grouped. Each group header shows the first report's date plus a
 * today, yesterday or weekday word. Child rows restyle by status and fill comment, like and read
 * counts from the map passed to setLogSums. They also load the user name and avatar asynchronously
 * through ReportUtils. Clicking a row whose status isn't 3 opens either the class named by
 * targetClassName with a RelationBeanForReport, or WorkReportDetailActivity for a result after
 * marking the report read in memory. The groups list is held by reference, so edits to it show
 * only after notifyDataSetChanged.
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
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.DateUtil;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;
import com.xm258.workspace.report.model.bean.RelationBeanForReport;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.response.LogSumResponModel;
import com.xm258.foundation.utils.SizeUtils;
import com.telnozo.log.Logger;

import java.util.List;
import java.util.Map;

/**
 * 我的日志列表展示
 */
public class MyReportAdapter2 extends AnimatedExpandableListView.AnimatedExpandableListAdapter{
    private Context context;
    /**
     * The outer list is the groups in display order, and each inner list is one group's reports;
     * the group header reads its date from element 0.
     */
    private List<List<DBMyReport>> groups;
    /**
     * Keyed by report id and null until setLogSums is called; while it is null, binding leaves the
     * three count views as they were.
     */
    private Map<Long, LogSumResponModel> logSums;
    /**
     * Written by a child click and then sent as the lognum extra; because it is a field, it keeps
     * the last copy built across clicks and rows.
     */
    private LogSumResponModel cachedLogSum;

    /*** 自定义跳转目标页面 */
    private String targetClassName;

    /**
     * targetClassName may be null, in which case clicks open WorkReportDetailActivity instead of a
     * class looked up by name.
     */
    public MyReportAdapter2(Context context, List<List<DBMyReport>> groups, String targetClassName) {
        this.context = context;
        this.groups = groups;
        this.targetClassName = targetClassName;
    }

    /**
     * Replaces the whole count map and rebinds the visible rows so they pick up the new counts.
     */
    public void setLogSums(Map<Long, LogSumResponModel> logSums) {
        this.logSums = logSums;
        notifyDataSetChanged();
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        if (groups.size() > 0 && groups.get(groupPosition) != null) {
            return groups.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public int getGroupCount() {
        if (groups.size() > 0) {
            return groups.size();
        }
        return 0;
    }

    /**
     * Returns null because the views read groups directly by position rather than through getGroup
     * or getChild.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * getCombinedChildId packs the group and child positions into one id, so ids follow position;
     * this is why hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MyReportGroupHolder holder = null;
        if (convertView == null) {
            holder = new MyReportGroupHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_report_group2, parent, false);
            holder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            holder.title = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(holder);
        } else {
            holder = (MyReportGroupHolder) convertView.getTag();
        }
        // Layout params are rebuilt on every bind, giving each header full width and a 3dp bottom
        // gap.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, SizeUtils.dp2px(context, 3f));
        holder.container.setLayoutParams(lp);
        holder.indicator.setExpandedState(isExpanded, true);
        // A null group slot gets a blank title so that a recycled header doesn't keep an old date.
        if (groups.get(groupPosition) == null) {
            holder.title.setText("");
            return convertView;
        }
        // Worked example: daysBetween 0 gives the header '<date> 今天', 1 gives '<date> 昨天', and any
        // other value falls back to the formatted weekday.
        String weekStr = "";
        if (CommonUtils.daysBetween(groups.get(groupPosition).get(0).getReport_time()) == 1) {
            weekStr = "昨天";
        } else {
            if (CommonUtils.daysBetween(groups.get(groupPosition).get(0).getReport_time()) == 0) {
                weekStr = "今天";
            } else {
                weekStr = CommonUtils.formatWeekday(groups.get(groupPosition).get(0).getReport_time());
            }
        }
        holder.title.setText(CommonUtils.formatDateDotsChecked(groups.get(groupPosition).get(0).getReport_time()) + " " + weekStr);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MyReportChildHolder holder = null;
        if (convertView == null) {
            holder = new MyReportChildHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_myreport_child, parent, false);
            holder.avatar = (UserIconImageView) convertView.findViewById(R.id.circle_image_head_commen);
            holder.title = (TextView) convertView.findViewById(R.id.tv_myreport_title);
            holder.commentCount = (TextView) convertView.findViewById(R.id.tv_myreport_pinglun);
            holder.likeCount = (TextView) convertView.findViewById(R.id.tv_myreport_dianzan);
            holder.readCount = (TextView) convertView.findViewById(R.id.tv_myreport_chakan);
            holder.dateText = (TextView) convertView.findViewById(R.id.tv_attendance_myattendance_date);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_myreport_icon);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_myreport_status);
            holder.socialLayout = (LinearLayout) convertView.findViewById(R.id.ll_myreport_shejiao);
            holder.unwrittenText = (TextView) convertView.findViewById(R.id.tv_myreport_buxie);
            holder.pointImage = (ImageView) convertView.findViewById(R.id.point);
            holder.labelImage = (ImageView) convertView.findViewById(R.id.iv_lab);
            convertView.setTag(holder);
        } else {
            holder = (MyReportChildHolder) convertView.getTag();
        }
        // The report is read straight from groups by the two positions, so the group must hold at
        // least childPosition + 1 entries.
        final DBMyReport myReport = groups.get(groupPosition).get(childPosition);
        //如果已经获取统计数据，显示
        if (logSums != null) {
            LogSumResponModel l = logSums.get(myReport.getId());
            // A report missing from the map blanks all three counts rather than keeping the counts
            // of a recycled row.
            if (l != null) {
                holder.commentCount.setText("" + l.getComment_num());
                holder.likeCount.setText("" + l.getLike_num());
                holder.readCount.setText("" + l.getRead_num());
            } else {
                holder.commentCount.setText("");
                holder.likeCount.setText("");
                holder.readCount.setText("");
            }
        }

        // A final copy of the holder for the user callback and the click listener, which both run
        // after this method returns.
        final MyReportChildHolder capturedHolder = holder;
        // The date is formatted into dateText, but the view is then hidden.
        holder.dateText.setText(CommonUtils.formatDateOrEmpty(myReport.getReal_report_time()));
        holder.dateText.setVisibility(View.GONE);
        // The point image shows only for reports whose is_read is 0 and whose status isn't 3.
        if (myReport.getStatus() == 3 || myReport.getIs_read() != 0) {
            holder.pointImage.setVisibility(View.GONE);
        } else {
            Logger.e(myReport.getId() + "");
            holder.pointImage.setVisibility(View.VISIBLE);
        }
        // Status 1 and status 2 restyle the row as submitted and status 3 as unwritten; with any
        // other status these views keep whatever they showed before.
        if (myReport.getStatus() == 1) {
            holder.unwrittenText.setVisibility(View.GONE);
            holder.socialLayout.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.drawable.mark_3);
            holder.statusText.setText("按时");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.userinfo_text));
        } else if (myReport.getStatus() == 2) {
            holder.unwrittenText.setVisibility(View.GONE);
            holder.socialLayout.setVisibility(View.VISIBLE);
            holder.icon.setBackgroundResource(R.drawable.mark_3);
            holder.statusText.setText("补交");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.userinfo_text));
        } else if (myReport.getStatus() == 3) {
            holder.unwrittenText.setVisibility(View.VISIBLE);
            holder.socialLayout.setVisibility(View.GONE);
            holder.icon.setBackgroundResource(R.drawable.mark_1);
            holder.statusText.setText("");
        }
        //加载其它信息
        holder.title.setTag(myReport);
        ReportUtils.loadUserInfo(myReport.getUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo dbUserInfo) {
                onUserLoaded(dbUserInfo);
            }

            public void onUserLoaded(DBUserInfo userInfo) {
                // If the row was rebound to another report in the meantime, the tag no longer
                // matches and the result is dropped; a null user also leaves the title untouched.
                if (null != userInfo && capturedHolder.title.getTag() == myReport) {
                    // Type 1 is labelled 日报, type 2 is labelled 周报, and any other type is labelled
                    // 月报.
                    if (myReport.getType() == 1) {
                        capturedHolder.title.setText(userInfo.getUsername() + "  日报");
                    } else if (myReport.getType() == 2) {
                        capturedHolder.title.setText(userInfo.getUsername() + "  周报");
                    } else {
                        capturedHolder.title.setText(userInfo.getUsername() + "  月报");
                    }
                    // For the label image, type 1 shows the today or yesterday label when
                    // daysBetween is 0 or 1 and hides it otherwise, while type 2 and other types
                    // always show the week or month label.
                    if (myReport.getType() == 1) {
                        if (CommonUtils.daysBetween(myReport.getReport_time()) == 0) {
                            capturedHolder.labelImage.setVisibility(View.VISIBLE);
                            capturedHolder.labelImage.setImageResource(R.drawable.lab_today);
                        } else if (CommonUtils.daysBetween(myReport.getReport_time()) == 1) {
                            capturedHolder.labelImage.setVisibility(View.VISIBLE);
                            capturedHolder.labelImage.setImageResource(R.drawable.lab_yesterday);
                        } else {
                            capturedHolder.labelImage.setVisibility(View.GONE);
                        }
                        capturedHolder.title.setText(userInfo.getUsername() + "  日报");
                    } else if (myReport.getType() == 2) {
                        capturedHolder.title.setText(userInfo.getUsername() + "  周报");
                        capturedHolder.labelImage.setVisibility(View.VISIBLE);
                        capturedHolder.labelImage.setImageResource(R.drawable.lab_week);
                    } else {
                        capturedHolder.title.setText(userInfo.getUsername() + "  月报");
                        capturedHolder.labelImage.setVisibility(View.VISIBLE);
                        capturedHolder.labelImage.setImageResource(R.drawable.lab_month);
                    }
                }
            }
        });
        // The avatar is requested on every bind, independently of the name lookup above.
        ReportUtils.showUserAvatar(holder.avatar, myReport.getUid());
        // A new listener is set on each bind so that the click acts on the report bound now, not
        // on one from a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 3 rows never open, because both branches require some other status.
                if (myReport.getStatus() != 3 && targetClassName != null) {
                    try {
                        Intent intent = new Intent(context, Class.forName(targetClassName));
                        RelationBeanForReport bean = new RelationBeanForReport();
                        bean.setTargetId(myReport.getId());
                        // The title's double space is widened with the report day, so 'name  日报'
                        // becomes 'name  <day>  日报'; the text used is whatever the async load has
                        // written so far.
                        bean.setTargetTitle(capturedHolder.title.getText().toString()
                                .replace("  ", "  " + DateUtil.getDay(myReport.getReport_time()) + "  "));
                        intent.putExtra("report_data", bean);
                        context.startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (myReport.getStatus() != 3) {
                    Intent intent = new Intent(context, WorkReportDetailActivity.class);
                    // The long id goes through a string into Integer, so an id beyond int range
                    // throws NumberFormatException.
                    intent.putExtra("work_id", Integer.valueOf(myReport.getId() + ""));
                    intent.putExtra("data", myReport);
                    // A fresh copy holding only the three counts is sent; if the id is missing
                    // from the map, the copy keeps whatever a new LogSumResponModel holds.
                    if (logSums != null) {
                        LogSumResponModel l = logSums.get(myReport.getId());
                        cachedLogSum = new LogSumResponModel();
                        if (l != null) {
                            cachedLogSum.setComment_num(l.getComment_num());
                            cachedLogSum.setLike_num(l.getLike_num());
                            cachedLogSum.setRead_num(l.getRead_num());
                        }
                    }
                    if (cachedLogSum!=null) intent.putExtra("lognum", cachedLogSum);
                    // isRead carries the state from before this click, then the report object is
                    // marked read so the point image hides on rebind; the context must be an
                    // Activity for the cast that starts the detail screen.
                    intent.putExtra("isRead", myReport.getIs_read() == 1);
                    if (myReport.getIs_read() != 1) myReport.setIs_read(1);
                    ((Activity)context).startActivityForResult(intent, 0);
                }
            }
        });
        return convertView;
    }

    /**
     * Views of one group header, found once at inflate time and kept in the view tag.
     */
    public class MyReportGroupHolder {
        ExpandableItemIndicator indicator;
        TextView title;
        RelativeLayout container;
    }

    /**
     * Child row views cached in the view tag so that recycled rows skip findViewById.
     */
    public class MyReportChildHolder {
        UserIconImageView avatar;
        TextView title;
        TextView commentCount;
        TextView likeCount;
        TextView readCount;
        TextView dateText;
        ImageView icon;
        TextView statusText;
        TextView unwrittenText;
        LinearLayout socialLayout;
        ImageView pointImage;
        ImageView labelImage;
    }
}
