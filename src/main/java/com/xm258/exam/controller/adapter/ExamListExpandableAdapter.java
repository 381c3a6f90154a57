/*
 * Shows exams in an expandable list. Each group is a title string and each child is an exam row
 * with a name, attempt icon, time range, creator, answer counts and status icon. The two lists are
 * indexed in parallel, so childGroups.get(i) holds the exams under groupTitles.get(i). Views are
 * recycled through holders stored in their tags, and each bind resets every property it shows.
 * Tapping an exam row opens ExamScoreActivity for that exam.
 */
package com.xm258.exam.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.exam.controller.activity.ExamScoreActivity;
import com.xm258.exam.model.bean.responsebean.ExamListBean;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExamListExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<String> groupTitles;
    private List<List<ExamListBean.ListBean>> childGroups;

    /**
     * Read once from the device clock in the constructor and used by isCurrentYear for every row
     * afterwards.
     */
    private int currentYear;


    public ExamListExpandableAdapter(Context context, List<String> groupTitles, List<List<ExamListBean.ListBean>> childGroups) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childGroups = childGroups;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        currentYear = calendar.get(Calendar.YEAR);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        // A null titles list gives zero groups, so the list view never asks for a group position.
        return groupTitles != null ? groupTitles.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childGroups != null ? childGroups.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters on the root of item_exam_list are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_list, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.exma_arror);
            groupViewHolder.stateText = (TextView) convertView.findViewById(R.id.exam_tv_state);
            groupViewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Only the last group hides its divider. The else branch is needed because a recycled view
        // may still have the divider hidden from an earlier bind.
        if(groupPosition == groupTitles.size() -1 ) {
            groupViewHolder.bottomLine.setVisibility(View.GONE);
        }else groupViewHolder.bottomLine.setVisibility(View.VISIBLE);

        // The arrow turns 180 degrees while the group is expanded and goes back to 0 when it is
        // collapsed.
        if (isExpanded) {
            groupViewHolder.arrowImage.setRotation(180);
        } else {
            groupViewHolder.arrowImage.setRotation(0);
        }
        groupViewHolder.stateText.setText(groupTitles.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The exam is looked up before the holder is set up because the click listener below
        // captures it.
        ExamListBean.ListBean examListItem = childGroups.get(groupPosition).get(childPosition);
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_list_child2, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            childViewHolder.timeText = (TextView) convertView.findViewById(R.id.exam_time);
            childViewHolder.examNumImage = (ImageView) convertView.findViewById(R.id.exam_num);
            childViewHolder.stateImage = (ImageView) convertView.findViewById(R.id.exam_state_image);
            childViewHolder.answerCountText =convertView.findViewById(R.id.answer_count);
            childViewHolder.totalCountText =convertView.findViewById(R.id.answer_count_total);
            childViewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            childViewHolder.creatorText = (TextView) convertView.findViewById(R.id.exam_creater);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The last child of each group drops its divider, in the same way as the rule for groups.
        if(childGroups.get(groupPosition).size() - 1 == childPosition) {
            childViewHolder.bottomLine.setVisibility(View.GONE);
        }else childViewHolder.bottomLine.setVisibility(View.VISIBLE);

        childViewHolder.nameText.setText(examListItem.getName());
        // An exam_num of 0 shows the lab_unlimited icon. Any other value shows lab_once.
        childViewHolder.examNumImage.setImageResource(examListItem.getExam_num() == 0 ? R.mipmap.lab_unlimited : R.mipmap.lab_once);
        // Each end of the range leaves out the year only when it falls in currentYear. For
        // example, a start in the current year and an end in the next year show the yyyy. prefix
        // on the end only.
        String timeOpenFormat = isCurrentYear(examListItem.getStart_time()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm";
        String timeEndFormat = isCurrentYear(examListItem.getEnd_time()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm";
        childViewHolder.timeText.setText(
                String.format("%s~%s",
                        TimeUtils2.formatWithPattern(examListItem.getStart_time(), timeOpenFormat),
                        TimeUtils2.formatWithPattern(examListItem.getEnd_time(), timeEndFormat)));
        // The creator's username is looked up by create_uid, converted to Long, and wrapped in a
        // grey font tag after the label.
        childViewHolder.creatorText.setText(
                StringUtils.fromHtml("发起人 <font color=\"#6E6E6E\">" +  UserDataManager.getInstance().getUserInfo(Long.valueOf(examListItem.getCreate_uid())).getUsername() + "</font>"));

        // A new listener is set on each bind, so a recycled row opens the exam it currently shows,
        // passed as the "exam_id" extra.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ExamScoreActivity.class);
            intent.putExtra("exam_id", examListItem.getId());
            context.startActivity(intent);
        });
        // The state icon is shown only when exam_status is 4. For every other status it is removed
        // from the layout.
        childViewHolder.stateImage.setVisibility(examListItem.getExam_status() == 4 ? View.VISIBLE : View.GONE);
        // The answered count and the total go into two adjacent views. For example, 12 and 30
        // appear as "12" followed by "/30".
        childViewHolder.answerCountText.setText(String.valueOf(examListItem.getActive_number()));
        childViewHolder.totalCountText.setText(String.format("/%s", examListItem.getTotal_number()));
        return convertView;
    }

    /**
     * Treats timeStamp as milliseconds since the epoch, as java.util.Date does. It compares that
     * moment's year in the default time zone with currentYear.
     */
    private boolean isCurrentYear(long timeStamp) {
        Calendar startCal = Calendar.getInstance();

        startCal.setTime(new Date(timeStamp));
        return currentYear == startCal.get(Calendar.YEAR);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Reports non-empty whatever the group count.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * No work is done on expand or collapse. The arrow direction comes from isExpanded in
     * getGroupView.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    /**
     * Held in the group view's tag, so findViewById runs only when a view is inflated.
     */
    class GroupViewHolder {
        View bottomLine;
        ImageView arrowImage;
        TextView stateText;

    }

    /**
     * The child counterpart, created once for each inflated child view and reused through its tag.
     */
    class ChildViewHolder {
        View bottomLine;
        ImageView stateImage;
        ImageView examNumImage;
        TextView nameText;
        TextView timeText;
        TextView answerCountText;
        TextView totalCountText;
        TextView creatorText;
    }

}
