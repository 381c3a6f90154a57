/*
 * Fills a list with one row per attendance level of a user rule, and each row has a check-in half
 * and a check-out half. For each half, getView compares the current time with that half's handle
 * window, then reads its handle time, status and status type to choose the label, icon and status
 * text, and to decide whether tapping the icon starts a punch. A tap goes through startPunch,
 * which reads the rule's coordinates and opens PunchActivity. All rows share the rule model passed
 * to the constructor, and startPunch may change it.
 */
package com.xm258.workspace.attendance.controller.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.workspace.attendance.controller.activity.AttendanceActivity;
import com.xm258.workspace.attendance.controller.activity.PunchActivity;
import com.xm258.workspace.attendance.enumaration.AttendanceStatus;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.model.response.AttendanceUserRuleResponseModel;
import com.telnozo.utils.NetworkUtils2;

import java.util.Date;

public class AttendanceLevelAdapter extends BaseAdapter {

    /**
     * Bit masks checked against a half's status_type: start is 1, end is 2, modeBoth is 1|2 = 3,
     * overtime is 4 and handled is 8.
     */
    private final int modeNone = 0;
    private final int modeStart = 1;
    private final int modeEnd = 2;
    private final int modeBoth = modeStart | modeEnd;
    private final int modeOvertime = 0b100;
    private final int modeHandled = 0b1000;
    /**
     * Source of every row and of the punch location, photo flag, distance and SSID; it must be
     * non-null before the list asks for a count or a view.
     */
    private AttendanceUserRuleResponseModel rule;
    private Context context;

    public AttendanceLevelAdapter(Context context, AttendanceUserRuleResponseModel rule) {
        this.context = context;
        this.rule = rule;
    }

    @Override
    public int getCount() {
        // One row per attendance level, so a null rule or level list throws here.
        return rule.getAttendanceLevel().size();
    }

    @Override
    public Object getItem(int i) {
        // getView reads levels straight from the rule by position, so no item object or stable id
        // is exposed.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder2 holder2 = null;

        // Standard holder pattern: view lookups happen once per inflated row, and recycled rows
        // get the holder back from the tag.
        if (view == null)
        {
            holder2 = new ViewHolder2();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_oa_work_sign_in_simple, null);

            holder2.attendanceIcon = (ImageView) view.findViewById(R.id.cb_attendance);
            holder2.commentView = (TextView) view.findViewById(R.id.tv_comment);
            holder2.actionView = (TextView) view.findViewById(R.id.tv_action);
            holder2.statusView = (TextView) view.findViewById(R.id.tv_status);

            holder2.attendanceIconOut = (ImageView) view.findViewById(R.id.cb_attendance_out);
            holder2.commentViewOut = (TextView) view.findViewById(R.id.tv_comment_out);
            holder2.actionViewOut = (TextView) view.findViewById(R.id.tv_action_out);
            holder2.statusViewOut = (TextView) view.findViewById(R.id.tv_status_out);


            view.setTag(holder2);
        }else
        {
            holder2 = (ViewHolder2) view.getTag();
        }

        final AttendanceUserRuleResponseModel.AttendanceLevel item = rule.getAttendanceLevel().get(i);
        // Captured as finals so the anonymous click listeners below can use them after getView
        // returns.
        final int photo = rule.getIs_photo();
        // Current time in epoch milliseconds; the handle window bounds are compared against it
        // directly, so they must use the same unit.
        final Long now = new Date().getTime();

        holder2.commentView.setText(TimeUtils2.formatTime(item.getIn().getNormal_time()));
        holder2.commentViewOut.setText(TimeUtils2.formatTime(item.getOut().getNormal_time()));


        // ---------- 上班

        holder2.attendanceIcon.setOnClickListener(null);
        // A handle time of 0 means no punch is recorded yet. The listener was cleared just above,
        // so a recycled row never keeps a punch handler from another level.
        if(item.getIn().getHandle_time() == 0){
            // Both bounds are strict, so the window is open only strictly between start and end
            // handle time.
            if(now > item.getIn().getStart_handle_time() && now < item.getIn().getEnd_handle_time()){   // 在允许打开卡范围内

                // status_type 0 leaves the row punchable: it shows the action label and makes the
                // icon start a check-in.
                if(item.getIn().getStatus_type() == 0){
                    holder2.actionView.setText("上班签到");
                    holder2.actionView.setTextColor(Color.parseColor("#1d1d25"));
                    holder2.actionView.setVisibility(View.VISIBLE);
                    holder2.statusView.setVisibility(View.GONE);
                    holder2.attendanceIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtils2.isFastDoubleClick()) {
                                startPunch(photo, item.getIn().getStart_handle_time(), item.getLevel_name(),item.getIn().getAttendance_id(),item.getIn().getType());
                            }
                        }
                    });
                }else {
                    // Status 1 shows only the status text. Otherwise the punch stays available
                    // when status_type matches any of masks 4, 8, 1 or 16 through
                    // AttendanceHelper.matchesFlags. Any other non-zero status_type shows only the
                    // status text.
                    if (item.getIn().getStatus() == 1) {
                        holder2.attendanceIcon.setBackgroundResource(R.drawable.sign);
                        holder2.actionView.setVisibility(View.GONE);
                        holder2.statusView.setVisibility(View.VISIBLE);
                    } else if (AttendanceHelper.matchesFlags(item.getIn().getStatus_type(), modeOvertime) ||
                               AttendanceHelper.matchesFlags(item.getIn().getStatus_type(), modeHandled) ||
                               AttendanceHelper.matchesFlags(item.getIn().getStatus_type(), modeStart) ||
                               AttendanceHelper.matchesFlags(item.getIn().getStatus_type(), 0b10000)) {
                        holder2.actionView.setText("上班签到");
                        holder2.actionView.setTextColor(Color.parseColor("#1d1d25"));
                        holder2.actionView.setVisibility(View.VISIBLE);
                        holder2.statusView.setVisibility(View.GONE);
                        holder2.attendanceIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils2.isFastDoubleClick()) {
                                    startPunch(photo, item.getIn().getStart_handle_time(), item.getLevel_name(),item.getIn().getAttendance_id(),item.getIn().getType());
                                }
                            }
                        });
                    } else {
                        holder2.attendanceIcon.setBackgroundResource(R.drawable.sign);
                        holder2.actionView.setVisibility(View.GONE);
                        holder2.statusView.setVisibility(View.VISIBLE);
                    }
                }
            }else if (now < item.getIn().getStart_handle_time()){
                // Before the window opens, a status_type of 0 shows a grey not-started label with
                // no listener. A non-zero status_type shows the status text instead.
                if(item.getIn().getStatus_type() == 0) {
                    holder2.attendanceIcon.setBackgroundResource(R.drawable.sign);
                    holder2.actionView.setText("未开始");
                    holder2.actionView.setTextColor(Color.parseColor("#939395"));
                    holder2.actionView.setVisibility(View.VISIBLE);
                    holder2.statusView.setVisibility(View.GONE);
                }else {
                    holder2.actionView.setVisibility(View.GONE);
                    holder2.statusView.setVisibility(View.VISIBLE);
                }
            }else if(now > item.getIn().getEnd_handle_time()){
                // After the window closes, nothing can be punched, so only the status text is
                // shown.
                holder2.attendanceIcon.setBackgroundResource(R.drawable.sign);
                holder2.actionView.setVisibility(View.GONE);
                holder2.statusView.setVisibility(View.VISIBLE);
            }
        }else {
            // Already punched, so the recorded handle time is shown in grey next to the done
            // label. The status text stays visible beside it.
            holder2.attendanceIcon.setBackgroundResource(R.drawable.sign);
            holder2.actionView.setVisibility(View.VISIBLE);
            holder2.actionView.setTextColor(Color.parseColor("#939395"));
            holder2.actionView.setText(TimeUtils2.formatTime(item.getIn().getHandle_time()) + " 已签到");
            holder2.statusView.setVisibility(View.VISIBLE);
        }

        // Lookup key for AttendanceStatus, built from a fixed prefix plus status, status_type and
        // type. For example, status 0, status_type 5 and type 1 give "1-0-5-1".
        String keyIn = "1-" + item.getIn().getStatus() + "-" + item.getIn().getStatus_type() + "-" + item.getIn().getType();

        // Any status name that contains one of three keywords is shortened to that keyword,
        // checked in this order. Other names are shown in full.
        String stringIn = AttendanceStatus.statusOf(keyIn).statusName().contains("旷工") ? "旷工" : AttendanceStatus.statusOf(keyIn).statusName().contains("迟到") ? "迟到" : AttendanceStatus.statusOf(keyIn).statusName().contains("早退") ? "早退" : AttendanceStatus.statusOf(keyIn).statusName();

        holder2.statusView.setText(stringIn);
        // The color comes from the same status entry as the name, so text and color always come
        // from one lookup.
        holder2.statusView.setTextColor(AttendanceStatus.statusOf(keyIn).color());

        // ---------- 下班

        holder2.attendanceIconOut.setOnClickListener(null);
        // The check-out half repeats the check-in logic using getOut(). Its label is the sign-out
        // text, and its flag test differs, as noted below.
        if(item.getOut().getHandle_time() == 0){
            if(now > item.getOut().getStart_handle_time() && now < item.getOut().getEnd_handle_time()){   // 在允许打开卡范围内
                if(item.getOut().getStatus_type() == 0){
                    holder2.actionViewOut.setText("下班签退");
                    holder2.actionViewOut.setTextColor(Color.parseColor("#1d1d25"));
                    holder2.actionViewOut.setVisibility(View.VISIBLE);
                    holder2.statusViewOut.setVisibility(View.GONE);
                    holder2.attendanceIconOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtils2.isFastDoubleClick()) {
                                startPunch(photo, item.getOut().getStart_handle_time(), item.getLevel_name(),item.getOut().getAttendance_id(),item.getOut().getType());
                            }
                        }
                    });
                }else {
                    // Status 1 shows only the status text. The punch stays open when status is 0
                    // or status_type matches mask 4, 8 or 16. Unlike check-in, mask 1 is not
                    // tested here.
                    if (item.getOut().getStatus() == 1) {
                        holder2.attendanceIconOut.setBackgroundResource(R.drawable.sign);
                        holder2.actionViewOut.setVisibility(View.GONE);
                        holder2.statusViewOut.setVisibility(View.VISIBLE);
                    } else if (item.getOut().getStatus() == 0 ||
                            AttendanceHelper.matchesFlags(item.getOut().getStatus_type(), modeOvertime) ||
                            AttendanceHelper.matchesFlags(item.getOut().getStatus_type(), modeHandled) ||
                            AttendanceHelper.matchesFlags(item.getOut().getStatus_type(), 0b10000)) {
                        holder2.actionViewOut.setText("下班签退");
                        holder2.actionViewOut.setTextColor(Color.parseColor("#1d1d25"));
                        holder2.actionViewOut.setVisibility(View.VISIBLE);
                        holder2.statusViewOut.setVisibility(View.GONE);
                        holder2.attendanceIconOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!NetworkUtils2.isFastDoubleClick()) {
                                    startPunch(photo, item.getOut().getStart_handle_time(), item.getLevel_name(),item.getOut().getAttendance_id(),item.getOut().getType());
                                }
                            }
                        });
                    } else {
                        holder2.attendanceIconOut.setBackgroundResource(R.drawable.sign);
                        holder2.actionViewOut.setVisibility(View.GONE);
                        holder2.statusViewOut.setVisibility(View.VISIBLE);
                    }
                }
            }else if (now < item.getOut().getStart_handle_time()){
                if(item.getOut().getStatus_type() == 0) {
                    holder2.actionViewOut.setText("未开始");
                    holder2.actionViewOut.setTextColor(Color.parseColor("#939395"));
                    holder2.actionViewOut.setVisibility(View.VISIBLE);
                    holder2.statusViewOut.setVisibility(View.GONE);
                }else {
                    holder2.actionViewOut.setVisibility(View.GONE);
                    holder2.statusViewOut.setVisibility(View.VISIBLE);
                }
                // The check-out icon background is set in both not-started cases, after the label
                // choice.
                holder2.attendanceIconOut.setBackgroundResource(R.drawable.sign);
            }else if(now > item.getOut().getEnd_handle_time()){
                holder2.attendanceIconOut.setBackgroundResource(R.drawable.sign);
                holder2.actionViewOut.setVisibility(View.GONE);
                holder2.statusViewOut.setVisibility(View.VISIBLE);
            }
        }else {
            holder2.attendanceIconOut.setBackgroundResource(R.drawable.sign);
            holder2.actionViewOut.setVisibility(View.VISIBLE);
            holder2.actionViewOut.setTextColor(Color.parseColor("#939395"));
            holder2.actionViewOut.setText(TimeUtils2.formatTime(item.getOut().getHandle_time()) + " 已签退");
            holder2.statusViewOut.setVisibility(View.VISIBLE);
        }

        // Same key format as the check-in half, built from the check-out fields.
        String keyOut = "1-" + item.getOut().getStatus() + "-" + item.getOut().getStatus_type() + "-" + item.getOut().getType();

        String stringOut = AttendanceStatus.statusOf(keyOut).statusName().contains("旷工") ? "旷工" : AttendanceStatus.statusOf(keyOut).statusName().contains("迟到") ? "迟到" : AttendanceStatus.statusOf(keyOut).statusName().contains("早退") ? "早退" : AttendanceStatus.statusOf(keyOut).statusName();

        holder2.statusViewOut.setText(stringOut);
        holder2.statusViewOut.setTextColor(AttendanceStatus.statusOf(keyOut).color());


        return view;
    }

    /**
     * Starts a punch for one half. time is that half's start handle time, id is its attendance id
     * and type is its type. It fails with a toast when the rule has no coordinates.
     */
    private void startPunch(int photo, long time, String levelName, int id, int type){
        Double longitude = 0.0;
        Double latitude = 0.0;
        if (rule.getAddress_xy() != null && rule.getAddress_xy().size() > 0) {
            // address_xy holds latitude at index 0 and longitude at index 1, which is the reverse
            // of the order PunchActivity.launch takes.
            longitude = rule.getAddress_xy().get(1);
            latitude = rule.getAddress_xy().get(0);

            // The adapter's context must be an AttendanceActivity, or this cast throws. When its
            // tabIndex is 100, the rule's similarity result is set to 100 before launching, and
            // later reads of the shared rule see that change.
            if (((AttendanceActivity) context).tabIndex == 100) {
                rule.setSimilarityResult(100);
            }
            // Passes the rule's allowed distance and SSID on so the punch screen can check
            // location and network against them.
            PunchActivity.launch(context, time, levelName, photo, id, type, longitude, latitude, rule.getDistance(), rule.getAttendanceSsid());
        } else {
            // Shown when the rule has no coordinate list or the list is empty, and then no punch
            // screen opens.
            ToastUtils.show("无应打卡地点信息，请联系管理员");
        }
    }

    /**
     * Caches the eight views of one row: the check-in icon and texts, then the same four views for
     * check-out.
     */
    final static class ViewHolder2 {
        ImageView attendanceIcon;
        TextView commentView;
        TextView actionView;
        TextView statusView;
        ImageView attendanceIconOut;
        TextView commentViewOut;
        TextView actionViewOut;
        TextView statusViewOut;
    }
}
