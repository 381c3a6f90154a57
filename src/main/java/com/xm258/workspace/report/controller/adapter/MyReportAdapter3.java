/*
 * Binds a date-grouped list of work reports to an animated expandable list. Each group is the list
 * of reports for one date, and its header is titled from the first report's report_time. Each
 * child row shows the report's counts and on-time, late or missing status, plus a title and type
 * label that fill in once the author's user info loads. Tapping a row either opens the report's
 * detail screen or, when a target class name was given, hands a relation bean to that activity.
 * Missing reports can show a button that opens RemindDialog, which sends a reminder request.
 */
package com.xm258.workspace.report.controller.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.xm258.mail.adapter.widget.AnimatedExpandableListView.AnimatedExpandableListAdapter;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.DateUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.oa.utils.ApprovalUtils;
import com.xm258.workspace.report.ReportBadgeManager;
import com.xm258.workspace.report.config.ReportUtils;
import com.xm258.workspace.report.controller.activity.WorkReportDetailActivity;
import com.xm258.workspace.report.model.bean.RelationBeanForReport;
import com.xm258.workspace.report.model.db.bean.DBMyReport;
import com.xm258.workspace.report.model.request.ReportAddRemindRequest;
import com.xm258.workspace.report.model.response.LogSumResponModel;
import com.xm258.workspace.report.model.response.WorkReportCreateResponse;
import com.xm258.foundation.utils.SizeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * getGroup and getChild return null, so every bind method reads reports straight from reportGroups
 * by position.
 */
public class MyReportAdapter3 extends AnimatedExpandableListAdapter {

    private Context context;
    /**
     * The outer list holds one entry per date and each inner list holds that date's reports.
     * getGroupView reads get(0), so every inner list shown as a group must be non-empty.
     */
    private List<List<DBMyReport>> reportGroups;
    //传递为同一日期下的数据，第一条用于比较时间


    //选择关联汇报时要跳转的Activity类名，为空时打开汇报详情
    private String targetClassName;

    /**
     * Overwritten on each tap that opens the detail screen and used only to carry the three counts
     * as an extra.
     */
    private LogSumResponModel logSum;

    public MyReportAdapter3(Context context, List<List<DBMyReport>> reportGroups, String targetClassName) {
        this.context = context;
        this.reportGroups = reportGroups;
        this.targetClassName = targetClassName;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // An empty outer list or a null inner list yields 0 children. Example: groups [[a, b],
        // null] give 2 for group 0 and 0 for group 1.
        if (reportGroups.size() > 0 && reportGroups.get(groupPosition) != null) {
            return reportGroups.get(groupPosition).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        // An empty list yields 0 here, the same as its size.
        if (reportGroups.size() > 0) {
            return reportGroups.size();
        }
        return 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Row taps are handled by the click listener set on each child view in getRealChildView,
        // not through adapter selection.
        return false;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are built from positions, so they change when rows shift; this matches hasStableIds
        // returning false.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches the header's subviews. defaultLayoutParams keeps the layout params from inflation so
     * the first group can restore them on a recycled view.
     */
    public class GroupViewHolder {
        ExpandableItemIndicator indicator;
        TextView titleView;
        RelativeLayout groupLayout;
        ViewGroup.LayoutParams defaultLayoutParams;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        GroupViewHolder mGroupViewHolder;
        if (view == null) {
            mGroupViewHolder = new GroupViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_report_group, parent,
                    false);
            mGroupViewHolder.indicator = (ExpandableItemIndicator) view
                    .findViewById(R.id.indicator);
            mGroupViewHolder.titleView = (TextView) view.findViewById(R.id.tv_report_group_title);
            mGroupViewHolder.groupLayout = (RelativeLayout) view.findViewById(R.id.rl_group);
            // Read once, right after inflation and before any setLayoutParams call, so it holds
            // the inflated params rather than the 35dp ones applied below.
            mGroupViewHolder.defaultLayoutParams = mGroupViewHolder.groupLayout.getLayoutParams();
            view.setTag(mGroupViewHolder);
        } else {
            mGroupViewHolder = (GroupViewHolder) view.getTag();
        }

        //修改Gorup的布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(context, 35));
        layoutParams.setMargins(0, SizeUtils.dp2px(context, 10), 0, 0);
        // Groups after the first get a 35dp height with a 10dp top margin. The first group
        // restores the inflated params so that a view recycled from a later group loses that
        // margin.
        if (groupPosition != 0) {
            mGroupViewHolder.groupLayout.setLayoutParams(layoutParams);
        } else {
            mGroupViewHolder.groupLayout.setLayoutParams(mGroupViewHolder.defaultLayoutParams);
        }

        // Set on every bind because a recycled header may come from a group with a different
        // expansion state.
        mGroupViewHolder.indicator.setExpandedState(isExpanded, true);

        //根据时间显示今天，昨天，或星期
        String mOtherString;
        // A daysBetween of 1 labels the group "昨天" and 0 labels it "今天"; any other distance uses
        // the weekday name. The title is the dot-formatted date, a space, then that label.
        if (CommonUtils.daysBetween(reportGroups.get(groupPosition).get(0).getReport_time()) == 1) {
            mOtherString = "昨天";
        } else if (CommonUtils.daysBetween(reportGroups.get(groupPosition).get(0).getReport_time()) == 0) {
            mOtherString = "今天";
        } else {
            mOtherString = CommonUtils.formatWeekday(reportGroups.get(groupPosition).get(0).getReport_time());
        }
        mGroupViewHolder.titleView.setText(CommonUtils.formatDateDotsChecked(reportGroups.get(groupPosition).get(0).getReport_time()) + " " + mOtherString);
        return view;
    }

    /**
     * Holds every subview that a child row rebinds, so findViewById runs only when a row is
     * inflated.
     */
    public class ChildViewHolder {
        UserIconImageView headIcon;
        TextView titleView;
        TextView commentCountView;
        TextView likeCountView;
        TextView readCountView;
        TextView timeView;
        ImageView iconView;
        TextView statusView;
        TextView remindView;
        LinearLayout socialLayout;
        ImageView pointView ;
        ImageView labView;
    }


    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder mChildViewHolder;

        if (view == null) {
            mChildViewHolder = new ChildViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_myreport_child, parent,
                    false);

            mChildViewHolder.headIcon = (UserIconImageView) view.findViewById(R.id.circle_image_head_commen);
            mChildViewHolder.titleView = (TextView) view.findViewById(R.id.tv_myreport_title);
            mChildViewHolder.commentCountView = (TextView) view.findViewById(R.id.tv_myreport_pinglun);
            mChildViewHolder.likeCountView = (TextView) view.findViewById(R.id.tv_myreport_dianzan);
            mChildViewHolder.readCountView = (TextView) view.findViewById(R.id.tv_myreport_chakan);
            mChildViewHolder.timeView = (TextView) view.findViewById(R.id.tv_attendance_myattendance_date);
            mChildViewHolder.iconView = (ImageView) view.findViewById(R.id.iv_myreport_icon);
            mChildViewHolder.statusView = (TextView) view.findViewById(R.id.tv_myreport_status);
            mChildViewHolder.socialLayout = (LinearLayout) view.findViewById(R.id.ll_myreport_shejiao);
            mChildViewHolder.remindView = (TextView) view.findViewById(R.id.tv_myreport_buxie);
            mChildViewHolder.pointView = (ImageView)view.findViewById(R.id.point);
            mChildViewHolder.labView = (ImageView) view.findViewById(R.id.iv_lab);
            view.setTag(mChildViewHolder);
        } else {
            mChildViewHolder = (ChildViewHolder) view.getTag();
        }
        // Read directly from reportGroups because getChild returns null.
        final DBMyReport report = reportGroups.get(groupPosition).get(childPosition);


        mChildViewHolder.commentCountView.setText(report.getComment_num() + "");
        mChildViewHolder.likeCountView.setText(report.getLike_num() + "");
        mChildViewHolder.readCountView.setText(report.getRead_num() + "");



        // A real_report_time of 0 falls back to report_time. The text is still set, but the time
        // view is hidden just below.
        if (report.getReal_report_time() == 0) {
            mChildViewHolder.timeView.setText(CommonUtils.formatDateOrEmpty(report.getReport_time()));
        } else {
            mChildViewHolder.timeView.setText(CommonUtils.formatDateOrEmpty(report.getReal_report_time()));
        }
        mChildViewHolder.timeView.setVisibility(View.GONE);
        mChildViewHolder.pointView.setVisibility(View.GONE);
        // Status 1 (on time) and 2 (late submission) show the social counts with mark_3 and hide
        // the remind button. Status 3 picks one of four branches by comparing the normalized
        // current time with the report's times. For any other status no branch runs, and the
        // status text, icon and visibilities stay as last set on this view.
        if (report.getStatus() == 1) {

            mChildViewHolder.remindView.setVisibility(View.GONE);
            mChildViewHolder.statusView.setText("按时");
            mChildViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.userinfo_text));
            mChildViewHolder.socialLayout.setVisibility(View.VISIBLE);
            //标记为按时
            mChildViewHolder.iconView.setBackgroundResource(R.drawable.mark_3);

        } else if (report.getStatus() == 2) {
            mChildViewHolder.remindView.setVisibility(View.GONE);
            mChildViewHolder.statusView.setText("补交");
            mChildViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.userinfo_text));
            mChildViewHolder.socialLayout.setVisibility(View.VISIBLE);
            //标记为补交
            mChildViewHolder.iconView.setBackgroundResource(R.drawable.mark_3);

        } else if (report.getStatus() == 3) {


            //1.已过撰写截止时间：显示缺写，不显示提醒
            if (DateUtils.normalizeTime(new Date().getTime()) > report.getWriteup_end_time()) {
                // Now is past writeup_end_time: the report is shown as missing, with no reminder
                // and no social counts.
                mChildViewHolder.statusView.setText("缺写");
                mChildViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red_light));
                mChildViewHolder.iconView.setBackgroundResource(R.drawable.mark_1);
                mChildViewHolder.remindView.setVisibility(View.GONE);
                mChildViewHolder.socialLayout.setVisibility(View.GONE);

            }
            //2.处于正常截止时间和撰写截止时间之间：显示提醒按钮
            else if (DateUtils.normalizeTime(new Date().getTime()) < report.getWriteup_end_time() && DateUtils.normalizeTime(new Date().getTime()) > report.getNormal_end_time()) {
                // Reached only when now lies strictly between normal_end_time and
                // writeup_end_time; this is the one branch that shows the remind button. Example:
                // with normal end 18:00, writeup end 21:00 and now 19:00, the row lands here.
                mChildViewHolder.statusView.setText("未交");
                mChildViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red_light));
                //显示提醒按钮
                mChildViewHolder.remindView.setVisibility(View.VISIBLE);
                mChildViewHolder.remindView.setText("提醒ta");
                mChildViewHolder.remindView.setBackgroundResource(R.drawable.shape_button_red);
                mChildViewHolder.socialLayout.setVisibility(View.GONE);
                mChildViewHolder.iconView.setBackgroundResource(R.drawable.mark_1);

            }
            //3.处于汇报时间和正常截止时间之间：未交，隐藏提醒按钮
            else if (DateUtils.normalizeTime(new Date().getTime()) > report.getReport_time() &&
                    DateUtils.normalizeTime(new Date().getTime()) < report.getNormal_end_time()) {
                // Now lies strictly between report_time and normal_end_time. The remind button
                // gets its text and background but stays hidden.
                mChildViewHolder.statusView.setText("未交");
                mChildViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red_light));
                mChildViewHolder.remindView.setVisibility(View.GONE);
                mChildViewHolder.remindView.setText("提醒ta");
                mChildViewHolder.remindView.setBackgroundResource(R.drawable.shape_button_red);

                mChildViewHolder.socialLayout.setVisibility(View.GONE);

                //标记为未交
                mChildViewHolder.iconView.setBackgroundResource(R.drawable.mark_1);

            }

            else {
                // Covers now before report_time and any now exactly equal to a boundary. For
                // example, now equal to writeup_end_time fails both the > and < tests above and
                // lands here.
                mChildViewHolder.statusView.setText("未交");
                mChildViewHolder.statusView.setTextColor(context.getResources().getColor(R.color.red_light));
                mChildViewHolder.remindView.setVisibility(View.GONE);
                mChildViewHolder.socialLayout.setVisibility(View.GONE);

                //标记为未交
                mChildViewHolder.iconView.setBackgroundResource(R.drawable.mark_1);
            }

        }
        // The final copy lets the callbacks reach this holder. Tagging the title with the report
        // lets the async result check that the row still shows it. Clearing the title and hiding
        // the label stop a recycled row from showing the previous author.
        final ChildViewHolder holderCopy = mChildViewHolder;
        holderCopy.titleView.setTag(report);
        holderCopy.titleView.setText("");
        holderCopy.labView.setVisibility(View.GONE);
        // The user-info result is applied only if it is non-null and the title's tag is still this
        // report; a result that arrives after the row has been rebound to another report is
        // dropped.
        ApprovalUtils.loadUserInfo(report.getUid(), new DMListener<DBUserInfo>() {
            @Override
            public void onFinish(DBUserInfo reportUseInfo) {
                showUserInfo(reportUseInfo);
            }

            public void showUserInfo(DBUserInfo reportUseInfo) {

                // Title and type label are only set once user info arrives non-null; until then
                // the title is empty and the label hidden.
                if (reportUseInfo != null && holderCopy.titleView.getTag() == report) {
                    // Type 1 (daily) shows a today or yesterday label by daysBetween and otherwise
                    // hides it. Type 2 shows the week label. Every other type is titled as a
                    // monthly report with the month label.
                    if (report.getType() == 1) {

                        if (CommonUtils.daysBetween(report.getReport_time()) == 0) {

                            holderCopy.labView.setVisibility(View.VISIBLE);
                            holderCopy.labView.setImageResource(R.drawable.lab_today);

                        }else if (CommonUtils.daysBetween(report.getReport_time()) == 1) {

                            holderCopy.labView.setVisibility(View.VISIBLE);
                            holderCopy.labView.setImageResource(R.drawable.lab_yesterday);

                        } else {
                            holderCopy.labView.setVisibility(View.GONE);

                        }

                        //显示为日报
                        holderCopy.titleView.setText(reportUseInfo.getUsername() + "  " + "日报");
                    } else if (report.getType() == 2) {
                        //显示为周报
                        holderCopy.titleView.setText(reportUseInfo.getUsername() + "  " + "周报");

                        holderCopy.labView.setVisibility(View.VISIBLE);
                        holderCopy.labView.setImageResource(R.drawable.lab_week);
                    } else {
                        //显示为月报
                        holderCopy.titleView.setText(reportUseInfo.getUsername() + "  " + "月报");
                        holderCopy.labView.setVisibility(View.VISIBLE);
                        holderCopy.labView.setImageResource(R.drawable.lab_month);
                    }
                }

            }
        });

        //条目中催办按钮点击事件
        mChildViewHolder.remindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is replaced on each bind, so the dialog always receives the report
                // that is currently in this row.
                RemindDialog mRemindDialog = new RemindDialog(context, report);
                mRemindDialog.show();
            }
        });

        // Loads the avatar independently of the user-info callback above.
        ReportUtils.showUserAvatar(mChildViewHolder.headIcon, report.getUid());

        // For status 3, a tap only shows a refusal toast when a target class is set, and does
        // nothing otherwise. Other statuses either pass a relation bean to the target class or
        // open the detail screen.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (report.getStatus() == 3) {
                    if (targetClassName != null) {
                        ToastUtils.show("你选择的是还没有完成的工作汇报，不能作为关联选项");
                    }
                } else {
                    if (targetClassName != null) {
                        try {
                            Intent intent = new Intent(context, Class.forName(targetClassName));
                            RelationBeanForReport mRelationBeanForReport =new RelationBeanForReport();
                            mRelationBeanForReport.setTargetId(report.getId());
                            // The relation title inserts the report day after the first double
                            // space. Example: "Name  日报" becomes "Name  <day>  日报". If user info
                            // has not loaded yet, the title is empty and so is the relation title.
                            mRelationBeanForReport.setTargetTitle(holderCopy.titleView.getText().toString().replace("  ", "  "+DateUtil.getDay(report.getReport_time())+"  "));
                            intent.putExtra("report_data", mRelationBeanForReport);
                            context.startActivity(intent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The detail screen receives the report under "data", its id under
                        // "work_id" and the counts under "lognum".
                        Intent intent = new Intent(context, WorkReportDetailActivity.class);
                        intent.putExtra("data", report);
                        // Integer.valueOf throws NumberFormatException if the id's text is outside
                        // int range.
                        intent.putExtra("work_id", Integer.valueOf(report.getId() + ""));

                        logSum = new LogSumResponModel();
                        logSum.setComment_num(report.getComment_num());
                        logSum.setLike_num(report.getLike_num());
                        logSum.setRead_num(report.getRead_num());

                        if (logSum != null) {
                            intent.putExtra("lognum", logSum);
                        }
                        ((Activity) context).startActivityForResult(intent,0);

                    }
                }
            }
        });

        return view;
    }


    /**
     * Confirmation dialog for one missing report. It prefills a reminder message that the user may
     * edit before sending.
     */
    public class RemindDialog extends com.flyco.dialog.widget.base.BaseDialog {
        private DBMyReport report;

        public RemindDialog(Context context, DBMyReport report) {
            super(context);

            this.report = report;
        }

        @Override
        public View onCreateView() {
            View view;
            // Inflates with the adapter's context, not the dialog's own.
            LayoutInflater inflater = LayoutInflater.from(MyReportAdapter3.this.context);
            //加载布局
            view = inflater.inflate(R.layout.dialog_remind, null);
            //给头像放置图片
            final UserIconImageView headIcon = (UserIconImageView) view.findViewById(R.id.circle_image_head_commen);
            final EditText inputText = (EditText) view.findViewById(R.id.et_input);

            /**
             * 判断日报类型给予不同的文字描述信息
             */
            if (report.getType() == 1) {
                // Type 1 prefills a daily-report request, type 2 a weekly one, and any other type
                // a monthly one. Each includes the formatted writeup_end_time as the deadline.
                inputText.setText("请在今天" + CommonUtils.formatDateOrEmpty(report.getWriteup_end_time()) + "前交付"
                        + "日报" + "," + "内容:" + "\n" + "1、"
                        + "总结今天完成了那些计划，还有那些计划没有完成，原因是什么，预计完成时间" + "\n"
                        + "2、" + "明天要完成的事情。");
            } else if (report.getType() == 2) {
                inputText.setText("请在今天" + CommonUtils.formatDateOrEmpty(report.getWriteup_end_time()) + "前交付"
                        + "周报" + "," + "内容:" + "\n" + "1、"
                        + "总结本周完成了那些计划，还有那些计划没有完成，原因是什么，预计完成时间" + "\n"
                        + "2、" + "下周要完成的事情。");
            } else {
                inputText.setText("请在今天" + CommonUtils.formatDateOrEmpty(report.getWriteup_end_time()) + "前交付"
                        + "月报" + "," + "内容:" + "\n" + "1、"
                        + "总结本月完成了那些计划，还有那些计划没有完成，原因是什么，预计完成时间" + "\n"
                        + "2、" + "下个月要完成的事情。");

            }

            Button cancel = (Button) view.findViewById(R.id.bt_remind_dialog_cancal);
            Button commit = (Button) view.findViewById(R.id.bt_remind_dialog_commit);
            ReportUtils.showUserAvatar(headIcon, report.getUid());
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemindDialog.this.dismiss();
                }
            });
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries a single entry with the report's id, author uid and
                    // type, plus whatever text is in the input field at the moment of the tap.
                    ReportAddRemindRequest request = new ReportAddRemindRequest();
                    ReportAddRemindRequest.SendDataBean bean = new ReportAddRemindRequest.SendDataBean();
                    bean.setId(report.getId());
                    bean.setUserId(report.getUid());
                    bean.setType(report.getType());
                    List<ReportAddRemindRequest.SendDataBean> beans = new ArrayList<>();
                    beans.add(bean);
                    request.setContent(inputText.getText().toString());
                    request.setSend_data(beans);
                    // Success shows a fixed toast and failure shows the returned message; the
                    // response body is not otherwise used.
                    ReportBadgeManager.getInstance().getReportDataManager().addRemind(request, new HttpInterface() {
                        @Override
                        public void onSuccess(Object obj) {
                            // Unchecked cast; the body is passed on only to the success handler,
                            // which ignores it.
                            HttpResponse<WorkReportCreateResponse> workReportCreateResponseHttpResponse = (HttpResponse<WorkReportCreateResponse>) obj;
                            handleRemindSuccess(workReportCreateResponseHttpResponse);
                        }

                        public void handleRemindSuccess(HttpResponse<WorkReportCreateResponse> workReportCreateResponseHttpResponse) {
                            ToastUtils.show("提醒成功");
                        }

                        @Override
                        public void onFail(String string) {
                            ToastUtils.show(string);
                        }
                    });
                    // Dismisses at once without waiting for the response, so the result arrives
                    // later only as a toast.
                    RemindDialog.this.dismiss();
                }
            });
            return view;
        }
    }
}
