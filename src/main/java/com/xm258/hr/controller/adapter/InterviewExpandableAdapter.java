/*
 * Feeds an animated expandable list in which each group is an InterviewList and each child is one
 * candidate in that group. The widget asks for group and real child counts, then calls
 * getGroupView and getRealChildView, each reusing its view through a holder kept in the view tag.
 * A child row shows the current user's own interview step for the candidate, loads the position
 * name asynchronously and opens candidate details on tap. The group list is stored as given and
 * read again when a row is tapped.
 */
package com.xm258.hr.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.hr.HrCoordinator;
import com.xm258.hr.controller.activity.CandidateDetailsActivity;
import com.xm258.hr.model.bean.InterviewList;
import com.xm258.hr.model.bean.InterviewListResponse;
import com.xm258.hr.model.database.entity.DBPosition;
import com.xm258.hr.model.enumeration.CandidateProcessStatusEnum;
import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.xm258.mail.adapter.widget.ExpandableItemIndicator;
import com.xm258.user.UserManager;
import com.xm258.utils.CommonUtils;
import com.xm258.foundation.utils.SizeUtils;

import java.util.List;

public class InterviewExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    /**
     * Shared with the caller; a tap looks up the candidate by its group and child position in this
     * list at the moment of the tap.
     */
    private List<InterviewList> interviewGroups;

    public InterviewExpandableAdapter(Context context, List<InterviewList> interviewGroups) {
        this.context = context;
        this.interviewGroups = interviewGroups;
    }

    @Override
    public int getGroupCount() {
        // Returns the list size, which is 0 for an empty list.
        return interviewGroups.size() > 0 ? interviewGroups.size() : 0;
    }

    @Override
    public int getRealChildrenCount(int i) {
        // Returns 0 for an empty group list or for a group whose child list is null; the count
        // shown in the group title comes from getCount, not from this size.
        return interviewGroups.size() > 0 && interviewGroups.get(i).getList() != null ? interviewGroups.get(i).getList().size() : 0;
    }

    @Override
    public Object getGroup(int i) {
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
        // Packs the group and child positions into one long through the base adapter's
        // getCombinedChildId; hasStableIds returns false, so these ids are not treated as stable
        // across data changes.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        InterviewGroupHolder interviewGroupHolder;
        // The three views are looked up only when a row is first inflated; recycled views get
        // their holder back from the tag.
        if (convertView == null) {
            interviewGroupHolder = new InterviewGroupHolder();
            LayoutInflater interviewGroupInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = interviewGroupInflater.inflate(R.layout.item_report_group2, parent, false);
            interviewGroupHolder.indicator = (ExpandableItemIndicator) convertView.findViewById(R.id.indicator);
            interviewGroupHolder.titleView = (TextView) convertView.findViewById(R.id.tv_reportgroup_title);
            interviewGroupHolder.groupLayout = (RelativeLayout) convertView.findViewById(R.id.rl_group);
            convertView.setTag(interviewGroupHolder);
        } else {
            interviewGroupHolder = (InterviewGroupHolder) convertView.getTag();
        }
        // Layout params are rebuilt on every bind to give each group a bottom margin of 3 dp,
        // converted to pixels for the device.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置组与组之间的间隔
        lp.setMargins(0, 0, 0, SizeUtils.dp2px(context, 3.0F));
        interviewGroupHolder.groupLayout.setLayoutParams(lp);
        interviewGroupHolder.indicator.setExpandedState(isExpanded, true);
        // The title is the group title followed by its count in parentheses, e.g. a title T with
        // count 3 shows as T(3).
        interviewGroupHolder.titleView.setText(interviewGroups.get(groupPosition).getGroupTitle() + "(" + interviewGroups.get(groupPosition).getCount() + ")");
        return convertView;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final InterviewChildHolder holder;
        if (convertView == null) {
            holder = new InterviewChildHolder();
            LayoutInflater interviewChildInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = interviewChildInflater.inflate(R.layout.item_interview, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_interview_name);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_interview_state);
            holder.interviewerView = (TextView) convertView.findViewById(R.id.tv_interview_interviewer);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_interview_time);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_interview_phone);
            holder.bornView = (TextView) convertView.findViewById(R.id.tv_interview_born);
            holder.positionView = (TextView) convertView.findViewById(R.id.tv_interview_position);
            holder.salaryView = (TextView) convertView.findViewById(R.id.tv_interview_salary);
            convertView.setTag(holder);
        } else {
            holder = (InterviewChildHolder) convertView.getTag();
        }
        InterviewListResponse.InterviewListBean bean = interviewGroups.get(groupPosition).getList().get(childPosition);
        holder.nameView.setText(bean.getName());
        Drawable resDrawable = context.getResources().getDrawable(bean.getOption_title().getSex().equals("男") ? R.mipmap.male_hr : R.mipmap.female_hr);
        resDrawable.setBounds(0, 0, resDrawable.getMinimumWidth(), resDrawable.getMinimumHeight()); //必须设置图片大小，否则不显示
        holder.nameView.setCompoundDrawablePadding(4);
        holder.nameView.setCompoundDrawables(null, null, resDrawable, null);
        // State text, state icon and time are cleared before the search, so a recycled row shows
        // blanks when no process entry belongs to the current user.
        holder.stateView.setText("");
        holder.stateView.setCompoundDrawables(null, null, null, null);
        holder.timeView.setText("");
        if (bean.getInterview_process() != null) {
            // Every entry whose uid equals the logged-in user's id is applied with no break, so if
            // several match the last one wins; entries of other interviewers are ignored.
            for (int i = 0; i < bean.getInterview_process().size(); i++) {
                if (bean.getInterview_process().get(i).getUid() == UserManager.getInstance().getUserId()) {
                    int status = CandidateProcessStatusEnum.statusOf(bean.getInterview_process().get(i).getInterview_status()).getDrawable();
                    // A step showing the WAITING drawable but already holding a non-zero interview
                    // time gets the in_review icon instead.
                    if ((bean.getInterview_process().get(i).getInterview_time() != 0) &&
                            (status == CandidateProcessStatusEnum.WAITING.getDrawable())) {
                        status = R.mipmap.in_review;
                    }
                    // A drawable id of 0 means the status has no icon, so the left drawable is
                    // cleared.
                    if (status != 0) {
                        Drawable State = context.getResources().getDrawable(status);
                        State.setBounds(0, 0, State.getMinimumWidth(), State.getMinimumHeight()); //必须设置图片大小，否则不显示
                        holder.stateView.setCompoundDrawables(State, null, null, null);
                        holder.stateView.setCompoundDrawablePadding(4);
                    } else {
                        holder.stateView.setCompoundDrawables(null, null, null, null);
                    }
                    holder.stateView.setText(CandidateProcessStatusEnum.statusOf(bean.getInterview_process().get(i).getInterview_status()).statusName());
                    holder.stateView.setTextColor(CandidateProcessStatusEnum.statusOf(bean.getInterview_process().get(i).getInterview_status()).color());
                    holder.interviewerView.setText(UserManager.getInstance().getUserDataManager().getMemberName(bean.getInterview_process().get(i).getUid()));
                    // A time of 0 shows the fixed unset-time text instead of a formatted date and
                    // time.
                    holder.timeView.setText(bean.getInterview_process().get(i).getInterview_time() == 0 ? "未设置面试时间" : CommonUtils.formatDateTimeMinutes(bean.getInterview_process().get(i).getInterview_time()));
                }
            }
        }
        // The interviewer name set above is always hidden here, while the state column is hidden
        // only in the group titled "待面试"; both visibilities are reset on every bind because rows
        // are recycled.
        holder.interviewerView.setVisibility(View.INVISIBLE);
        if (interviewGroups.get(groupPosition).getGroupTitle().equals("待面试")) {
            holder.stateView.setVisibility(View.INVISIBLE);
        } else {
            holder.stateView.setVisibility(View.VISIBLE);
        }
        holder.phoneView.setText(bean.getMobile());
        holder.bornView.setText(CommonUtils.formatDateDots(bean.getBirthday()) + "生");
        // Tagging the view with the position id lets the asynchronous callback check that the view
        // still belongs to the same candidate.
        holder.positionView.setTag(bean.getPosition_id());
        HrCoordinator.getInstance().getHrDataManager().getPositionById(bean.getPosition_id(), new DMListener<DBPosition>() {
            @Override
            public void onFinish(DBPosition p) {
                // The tag is turned into a string and parsed back to a long to compare with the
                // loaded position's id; a null result or a mismatch clears the text rather than
                // showing another row's position.
                if (p != null && p.getId().longValue() == Long.parseLong(holder.positionView.getTag() + "")) {
                    holder.positionView.setText(p.getName());
                } else {
                    holder.positionView.setText("");
                }
            }
        });
        // A new listener is set on every bind; the candidate id and expected salary are read from
        // interviewGroups at tap time, and is_interview_detail is always sent as true.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CandidateDetailsActivity.class);
                intent.putExtra("candidate_id", interviewGroups.get(groupPosition).getList().get(childPosition).getId());
                intent.putExtra("is_interview_detail", true);
                intent.putExtra("expected_salary", interviewGroups.get(groupPosition).getList().get(childPosition).getOption_title().getExpected_salary());
                context.startActivity(intent);
            }
        });
        holder.salaryView.setText(bean.getOption_title().getExpected_salary());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of a group row, stored in the row's tag.
     */
    public class InterviewGroupHolder {
        ExpandableItemIndicator indicator;
        TextView titleView;
        RelativeLayout groupLayout;
    }

    /**
     * Cached views of a candidate row, stored in the row's tag so findViewById runs only when the
     * row is first inflated.
     */
    public class InterviewChildHolder {
        TextView nameView;
        TextView stateView;
        TextView interviewerView;
        TextView timeView;
        TextView phoneView;
        TextView bornView;
        TextView positionView;
        TextView salaryView;
    }
}
