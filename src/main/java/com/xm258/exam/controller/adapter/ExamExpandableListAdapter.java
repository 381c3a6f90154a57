/*
 * Binds exam data to a two-level expandable list: each group row is a plain heading string, and
 * each child row shows one exam with its name, time window, initiator, status text, score and
 * stamps. The parallel lists groups and childrenByGroup share indexes, so childrenByGroup.get(i)
 * holds the children of groups.get(i). getChildView picks the look and the click target of a row
 * from the exam status code (1 to 4) and from whether the user has attempted the exam. Times are
 * shown without the year when they fall in the year the adapter was built. Starting or resuming an
 * exam goes through beginExam, which reloads the hosting list screen when the exam activity
 * reports a false result.
 */
package com.xm258.exam.controller.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.StringUtils;
import com.xm258.exam.controller.activity.ExamNullRecordWebActivity;
import com.xm258.exam.controller.activity.ExamRecordWebActivity;
import com.xm258.exam.controller.activity.ExamUserListActivity;
import com.xm258.exam.controller.activity.ExamingWebActivity;
import com.xm258.exam.model.bean.responsebean.ExamUserListBean;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.model.UserDataManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExamExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating rows, resolving colors and drawables, and starting activities; beginExam
     * also casts it to activity types, so it must be the hosting screen rather than an application
     * context.
     */
    private Context context;
    //分组数据
    private List<String> groups;
    // 子数据
    private List<List<ExamUserListBean.ListBean>> childrenByGroup;
    /**
     * Captured once in the constructor and compared by isSameYear, so an adapter that outlives a
     * year change keeps judging against the old year.
     */
    private final int currentYear;

    /**
     * The lists are kept as given, not copied, so later changes to them show up only after the
     * owner calls notifyDataSetChanged.
     */
    public ExamExpandableListAdapter(Context context, List<String> groups, List<List<ExamUserListBean.ListBean>> childrenByGroup) {
        this.context = context;
        this.groups = groups;
        this.childrenByGroup = childrenByGroup;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        currentYear = calendar.get(Calendar.YEAR);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        super.unregisterDataSetObserver(dataSetObserver);
    }

    /**
     * A null group list counts as zero groups, so the list view draws nothing instead of failing.
     */
    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    /**
     * Needs an inner list for every group index; only a null outer list is treated as empty.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenByGroup != null ? childrenByGroup.get(groupPosition).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenByGroup.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they describe a row slot, not a particular exam, and stay the
     * same only while the data does not reorder.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpand, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            // Inflated with no parent, so the root layout params of the item layout are not
            // applied from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_list, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.exma_arror);
            groupViewHolder.stateText = (TextView) convertView.findViewById(R.id.exam_tv_state);
            groupViewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The divider is hidden under the last group only; for three groups, position 2 loses its
        // line while 0 and 1 keep it.
        if (groupPosition == groups.size() - 1) {
            groupViewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            groupViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        // The arrow is flipped 180 degrees while the group is expanded and reset to 0 when
        // collapsed, so a recycled view never keeps the wrong direction.
        if (isExpand) {
            groupViewHolder.arrowImage.setRotation(180);
        } else {
            groupViewHolder.arrowImage.setRotation(0);
        }

        groupViewHolder.stateText.setText(groups.get(groupPosition));

        return convertView;
    }

    @SuppressLint("NewApi")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ExamUserListBean.ListBean listBean = childrenByGroup.get(groupPosition).get(childPosition);
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_exam_list_child, null);
            viewHolder = new ChildViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.exam_time);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            viewHolder.stateImage = (ImageView) convertView.findViewById(R.id.exam_state_image);
            viewHolder.scoreText = (TextView) convertView.findViewById(R.id.score);
            viewHolder.scoreLayout = convertView.findViewById(R.id.score_layout);
            viewHolder.userText = (TextView) convertView.findViewById(R.id.exam_user);
            viewHolder.missingImage = (ImageView) convertView.findViewById(R.id.exam_missing);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The divider is hidden under the last child of each group, using that group's own child
        // count.
        if (childPosition == childrenByGroup.get(groupPosition).size() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        viewHolder.nameText.setText(listBean.getName());
        // Start and end are judged separately, so a window that crosses into another year shows
        // the year only on the time outside the current year.
        final String pattern = isSameYear(listBean.getStart_time()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm";
        final String eParttern = isSameYear(listBean.getEnd_time()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm";

        // Start and end times are compared with System.currentTimeMillis elsewhere, so they are
        // epoch milliseconds, and the range is joined with a tilde.
        viewHolder.timeText.setText(String.format("%s~%s", TimeUtils2.formatPickerTime(listBean.getStart_time(), pattern), TimeUtils2.formatPickerTime(listBean.getEnd_time(), eParttern)));
        // The label text is fixed and the creator's username is wrapped in a gray font tag, then
        // parsed as HTML so only the name is gray.
        viewHolder.userText.setText(StringUtils.fromHtml("发起人 <font color=\"#6E6E6E\">" + UserDataManager.getInstance().getUserInfo(Long.valueOf(listBean.getCreate_uid())).getUsername() + "</font>"));
        // Replaces any listener left by a recycled row; a status that matches no case keeps this
        // listener, so tapping such a row does nothing.
        convertView.setOnClickListener(v -> {

        });
        switch (listBean.getExam_status()) {
            //待开始
            case 1:
                viewHolder.stateImage.setVisibility(View.GONE);
                viewHolder.missingImage.setVisibility(View.GONE);
                // Before the start time the score area is made invisible rather than gone, so the
                // row keeps its layout width.
                if (System.currentTimeMillis() < listBean.getStart_time()) {
                    viewHolder.scoreLayout.setVisibility(View.INVISIBLE);
                    // The delay is in minutes and is turned into milliseconds with 60000 per
                    // minute; a delay of 30 makes the entry window end 1,800,000 ms after the
                    // start.
                    if (listBean.getStart_time_delay() > 0) {
                        viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                        viewHolder.stateText.setText(String.format("%s~%s可进行考试",
                                TimeUtils2.formatPickerTime(listBean.getStart_time(), isSameYear(listBean.getStart_time()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm"),
                                TimeUtils2.formatPickerTime(listBean.getStart_time() + 60000 * listBean.getStart_time_delay(), isSameYear(listBean.getStart_time() + 60000 * listBean.getStart_time_delay()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm")));
                        viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.answer_test_list_abandoned), null);
                    }else{
                        viewHolder.stateText.setText("");
                        viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.answer_time_n), null);
                    }

                    convertView.setOnClickListener(v -> {
                        beginExam(listBean.getName(), listBean.getId());
                    });
                } else {
                    //没有考试次数
                    if (listBean.getUser_exam_number() == 0) {
                        // From here the start time has passed, and the user has no attempts
                        // recorded.
                        viewHolder.scoreLayout.setVisibility(View.INVISIBLE);
                        if (listBean.getStart_time_delay() > 0) {
                            // Past the end of the entry window the row turns red and shows the
                            // late-entry message; inside the window it shows the window in blue.
                            // With a start at 9:00 and a delay of 15, a check at 9:20 takes the
                            // red path and one at 9:10 takes the blue path.
                            if (System.currentTimeMillis() > listBean.getStart_time() + 60000 * listBean.getStart_time_delay()) {
                                viewHolder.stateText.setTextColor(Color.parseColor("#ff5656"));
                                viewHolder.stateText.setText("超出考试可入场时间");
                                viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.answer_non_2), null);
                            } else {
                                viewHolder.stateText.setTextColor(Color.parseColor("#00a0ff"));
                                viewHolder.stateText.setText(String.format("%s~%s可进行考试",
                                        TimeUtils2.formatPickerTime(listBean.getStart_time(), isSameYear(listBean.getStart_time()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm"),
                                        TimeUtils2.formatPickerTime(listBean.getStart_time() + 60000 * listBean.getStart_time_delay(), isSameYear(listBean.getStart_time() + 60000 * listBean.getStart_time_delay()) ? "MM.dd HH:mm" : "yyyy.MM.dd HH:mm")));
                                viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.answer_test_list), null);
                            }
                        } else {
                            // A delay of zero or less means no entry window, so no time text is
                            // shown, only the trailing drawable, and the row can still be tapped
                            // to begin.
                            viewHolder.stateText.setText("");
                            viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.answer_beginning), null);
                        }
                        convertView.setOnClickListener(v -> {
                            beginExam(listBean.getName(), listBean.getId());
                        });
                    }
                    //有考试次数
                    else {
                        // With an attempt on record the row shows the total score in the state
                        // text and the user's score in the score area, and the trailing drawable
                        // is cleared.
                        viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                        viewHolder.stateText.setText(String.format("总分 %s", listBean.getTotal_score()));
                        viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                        viewHolder.scoreLayout.setVisibility(View.VISIBLE);

                        // The pass mark is 60 percent, computed in float: a score of 45 out of 75
                        // gives 0.6 and is shown blue, while 44 out of 75 gives about 0.587 and is
                        // shown red. A missing record counts as a score of 0.
                        if ((float) (listBean.getRecord_info() == null ? 0 : listBean.getRecord_info().getScore()) / listBean.getTotal_score() >= 0.6F) {
                            viewHolder.scoreText.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                        } else {
                            viewHolder.scoreText.setTextColor(Color.parseColor("#FF5656"));
                        }
                        viewHolder.scoreText.setText(String.valueOf(listBean.getRecord_info() == null ? 0 : listBean.getRecord_info().getScore()));
                        // Tapping opens the recorded attempt by its record id instead of starting
                        // the exam again.
                        convertView.setOnClickListener(v -> {
                            ExamRecordWebActivity.start(context, String.valueOf(listBean.getRecord_info().getRecord_id()));
                        });
                    }
                }
                break;
            //已结束
            case 2:
                //缺考
                if (listBean.getUser_exam_number() == 0) {
                    // With no attempts on an ended exam the row shows the missing stamp, a red
                    // score of 0 and the total, and a tap opens the record page keyed by the exam
                    // id, since there is no record id.
                    viewHolder.missingImage.setVisibility(View.VISIBLE);
                    viewHolder.missingImage.setImageResource(R.mipmap.lab_test_miss);
                    viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                    viewHolder.scoreLayout.setVisibility(View.VISIBLE);
                    viewHolder.scoreText.setTextColor(Color.parseColor("#FF5656"));
                    viewHolder.scoreText.setText(String.valueOf(0));
                    viewHolder.stateText.setText(String.format("总分 %s", listBean.getTotal_score()));
                    viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    convertView.setOnClickListener(v -> {
                        ExamNullRecordWebActivity.open(context, String.valueOf(listBean.getId()));
                    });
                }
                //非缺考
                else {
                    // An attempted ended exam uses the same 60 percent rule for the score color as
                    // the status 1 branch.
                    viewHolder.missingImage.setVisibility(View.GONE);
                    viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                    viewHolder.stateText.setText(String.format("总分 %s", listBean.getTotal_score()));
                    viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    if ((float) (listBean.getRecord_info() == null ? 0 : listBean.getRecord_info().getScore()) / listBean.getTotal_score() >= 0.6F) {
                        viewHolder.scoreText.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
                    } else {
                        viewHolder.scoreText.setTextColor(Color.parseColor("#FF5656"));
                    }
                    viewHolder.scoreText.setText(String.valueOf(listBean.getRecord_info() == null ? 0 : listBean.getRecord_info().getScore()));
                    viewHolder.scoreLayout.setVisibility(View.VISIBLE);
                    // This branch builds the intent directly and passes the record id under the
                    // "record_id" extra instead of calling the activity's start helper.
                    convertView.setOnClickListener(v -> {
                        Intent intent = new Intent(context, ExamRecordWebActivity.class);
                        intent.putExtra("record_id", String.valueOf(listBean.getRecord_info().getRecord_id()));
                        context.startActivity(intent);
                    });
                }
                // The state image is hidden for every status except 4, so recycled rows never show
                // it wrongly.
                viewHolder.stateImage.setVisibility(View.GONE);
                break;
            //进行中
            case 3:
                // An exam in progress hides the score area and stamp, shows only the trailing
                // drawable, and a tap resumes it through beginExam.
                viewHolder.missingImage.setVisibility(View.GONE);
                viewHolder.scoreLayout.setVisibility(View.INVISIBLE);
                viewHolder.stateText.setText("");
                viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.answer_continuing), null);
                viewHolder.stateImage.setVisibility(View.GONE);
                convertView.setOnClickListener(v -> {
                    beginExam(listBean.getName(), listBean.getId());
                });
                break;

            //作废

            case 4:
                //缺考
                if (listBean.getUser_exam_number() == 0) {
                    // A voided exam the user never took uses a separate stamp drawable; otherwise
                    // it looks and behaves like the missed case of status 2.
                    viewHolder.missingImage.setVisibility(View.VISIBLE);
                    viewHolder.missingImage.setImageResource(R.mipmap.lab_test_miss_void);
                    viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                    viewHolder.scoreLayout.setVisibility(View.VISIBLE);
                    viewHolder.scoreText.setTextColor(Color.parseColor("#FF5656"));
                    viewHolder.scoreText.setText(String.valueOf(0));
                    viewHolder.stateText.setText(String.format("总分 %s", listBean.getTotal_score()));
                    viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    convertView.setOnClickListener(v -> {
                        ExamNullRecordWebActivity.open(context, String.valueOf(listBean.getId()));
                    });
                } else {
                    viewHolder.missingImage.setVisibility(View.GONE);
                    viewHolder.scoreLayout.setVisibility(View.VISIBLE);
                    // For a voided exam the score is always shown in dark gray, whatever the pass
                    // ratio.
                    viewHolder.scoreText.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                    viewHolder.scoreText.setText(String.valueOf(listBean.getRecord_info() == null ? 0 : listBean.getRecord_info().getScore()));
                    viewHolder.stateText.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));
                    viewHolder.stateText.setText(String.format("总分 %s", listBean.getTotal_score()));
                    viewHolder.stateText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                    convertView.setOnClickListener(v -> {
                        ExamRecordWebActivity.start(context, String.valueOf(listBean.getRecord_info().getRecord_id()));
                    });
                }
                // Only voided exams show the state image, set after either branch has run.
                viewHolder.stateImage.setVisibility(View.VISIBLE);
                break;
            // Any other status changes nothing, so the row keeps the visibility and texts of
            // whatever exam the recycled view showed last.
            default:
                break;
        }

        return convertView;
    }

    /**
     * Uses the default time zone and locale calendar, so a timestamp near midnight on the last day
     * of a year can fall in either year depending on the device zone.
     */
    private boolean isSameYear(long time) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return currentYear == calendar.get(Calendar.YEAR);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returning false tells the list that some rows may be disabled, so it asks about each row
     * instead of assuming all are enabled.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Always reports non-empty, so the list view's empty view is never shown through this adapter,
     * even with zero groups.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Delegates to the base class, which packs the group and child ids into one long so child ids
     * from different groups do not clash.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return super.getCombinedGroupId(groupId);
    }

    /**
     * Caches the group row's views in the row tag so getGroupView skips findViewById on reuse.
     */
    class GroupViewHolder {
        ImageView arrowImage;
        TextView stateText;
        View bottomLine;
    }

    /**
     * Holds every child row view that getChildView changes, stored in the row tag on inflation and
     * read back on reuse.
     */
    class ChildViewHolder {
        TextView nameText;
        TextView timeText;
        TextView stateText;
        ImageView stateImage;
        TextView scoreText;
        View scoreLayout;
        TextView userText;
        ImageView missingImage;
        View bottomLine;
    }

    /**
     * Starts the exam screen for the given exam id and title; the context must be castable to both
     * BasicActivity and ExamUserListActivity, or the cast throws ClassCastException.
     */
    private void beginExam(String name, long id) {
        // The callback reloads the list only when the result is false, so the hosting screen
        // refreshes its exam states after that outcome.
        ExamingWebActivity.start((BasicActivity) context, name, id, result -> {
            if (!result) {
                ((ExamUserListActivity) context).reload();
            }
        });
    }

}
