/*
 * Builds one list row per attendance level of the rule, with a check-in half and a check-out half.
 * For each half, getView checks whether a punch time is recorded (0 means none) and compares the
 * current time with the level's start and end handle times. That choice sets the icons, shows or
 * hides the handle-time text, punch button and status label, and picks a status text and color
 * from AttendanceStatus. A visible button calls startPunch, which reads coordinates and other
 * settings from the shared rule and launches PunchActivity. Both halves write the same markIcon,
 * and the check-out pass runs second, so whenever it sets the mark its choice replaces the
 * check-in one.
 */
package com.xm258.workspace.attendance.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.attendance.controller.activity.AttendanceActivity;
import com.xm258.workspace.attendance.controller.activity.PunchActivity;
import com.xm258.workspace.attendance.enumaration.AttendanceStatus;
import com.xm258.workspace.attendance.helper.AttendanceHelper;
import com.xm258.workspace.attendance.model.response.AttendanceUserRuleResponseModel;
import com.telnozo.utils.NetworkUtils2;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 给考勤列表用的adapter
 */
public class AttendanceRuleAdapter extends BaseAdapter {

    /**
     * Status codes compared with status_type (and, for 1, with status) or passed to
     * AttendanceHelper.matchesFlags; the same value 1 serves both as an exact status and as a
     * flag.
     */
    private final int statusUnsigned = 4;
    private final int statusLate = 1;
    private final int statusEarlyLeave = 2;
    private final int statusNormal = 0;
    private final int statusAbsent = 3;
    private final int statusOutOfRange = 8;

    /**
     * Single data source: its attendance level list fixes the row count, and startPunch reads
     * coordinates, distance and SSID from it and may write similarityResult into it.
     */
    private AttendanceUserRuleResponseModel rule;
    /**
     * Used to inflate rows and to launch PunchActivity; startPunch also casts it to
     * AttendanceActivity.
     */
    private Context context;

    public AttendanceRuleAdapter(Context context, AttendanceUserRuleResponseModel rule) {
        this.context = context;
        this.rule = rule;
    }

    @Override
    public int getCount() {
        // One row per attendance level; a null level list would throw here.
        return rule.getAttendanceLevel().size();
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and an id of 0, so rows are told apart only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0l;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every branch below must set each view's visibility and text again,
        // or a reused row keeps the previous row's state.
        AttendanceRuleViewHolder holder = null;
        if (convertView == null) {
            holder = new AttendanceRuleViewHolder();
            // Inflated without a parent, so the layout root's own layout params are not applied
            // against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_oa_work_sign_in, null);
            holder.markIcon = (ImageView) convertView.findViewById(R.id.iv_attendance_mark);        // 考勤标记
            holder.markName = (TextView) convertView.findViewById(R.id.tv_attendance_mark_name);    // 考勤规则名称
            holder.inIcon = (ImageView) convertView.findViewById(R.id.iv_attendance_punsh_in);        // 上班打卡图标
            holder.outIcon = (ImageView) convertView.findViewById(R.id.iv_attendance_punsh_out);        // 下班打卡图标
            holder.inHandleTime = (TextView) convertView.findViewById(R.id.tv_attendance_punsh_in_handle_time);   // 第一次打卡签到时间
            holder.outHandleTime = (TextView) convertView.findViewById(R.id.tv_attendance_punsh_out_handle_time);   // 第二次打卡签到时间
            holder.inTime = (TextView) convertView.findViewById(R.id.tv_attendance_punsh_in_time);  // 第一次签到时间
            holder.inStatus = (TextView) convertView.findViewById(R.id.tv_attendance_punsh_in_status);    // 第一次签到状态
            holder.outTime = (TextView) convertView.findViewById(R.id.tv_attendance_punsh_out_time);
            holder.outStatus = (TextView) convertView.findViewById(R.id.tv_attendance_punsh_out_status);
            holder.inButton = (Button) convertView.findViewById(R.id.bt_attendance_punsh_in);    // 签到按钮
            holder.outButton = (Button) convertView.findViewById(R.id.bt_attendance_punsh_out);

            // The holder is kept on the view so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (AttendanceRuleViewHolder) convertView.getTag();
        }
        holder.markName.setText(rule.getAttendanceLevel().get(position).getLevel_name());
        // Epoch milliseconds, compared directly with the level's handle times, so those are read
        // as epoch milliseconds too.
        Long now = new Date().getTime();
        // Hours come from the device's default time zone. An hour below 18 picks a day icon,
        // otherwise a night icon: a 09:00 normal time gives 9 and a day icon, and 18:30 gives 18
        // and a night icon.
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(new Date(rule.getAttendanceLevel().get(position).getIn().getNormal_time()));
        int inHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTime(new Date(rule.getAttendanceLevel().get(position).getOut().getNormal_time()));
        int outHour = calendar.get(Calendar.HOUR_OF_DAY);
        // Final so the click listeners below can capture this level.
        final AttendanceUserRuleResponseModel.AttendanceLevel level = rule.getAttendanceLevel().get(position);
        // Passed unchanged to PunchActivity through startPunch.
        final int isPhoto = rule.getIs_photo();
        // Shared by both halves; the check-out block overwrites it later.
        String attendanceText = "";
        // Scheduled in and out times are shown whatever the punch state.
        holder.inTime.setText(CommonUtils.formatDateOrEmpty(level.getIn().getNormal_time()));
        holder.outTime.setText(CommonUtils.formatDateOrEmpty(level.getOut().getNormal_time()));

        // A handle time of 0 means no check-in is recorded yet; any other value goes to the final
        // else, which shows the recorded time.
        if (level.getIn().getHandle_time() == 0) {

            // Both bounds are exclusive. When now equals the start or end exactly, none of the
            // three branches runs and the check-in views keep their earlier state.
            if (now > level.getIn().getStart_handle_time() && now < level.getIn().getEnd_handle_time()) { // 当前时间在签到时间内
                // With status_type 0 inside the window, the row gets the highlighted mark and icon
                // and an active 签到 button.
                if (level.getIn().getStatus_type() == statusNormal) {
                    holder.markIcon.setImageResource(R.drawable.mark_3);
                    if (inHour < 18) {
                        holder.inIcon.setImageResource(R.drawable.day_1);
                    } else {
                        holder.inIcon.setImageResource(R.drawable.night_1);
                    }
                    holder.inHandleTime.setVisibility(View.GONE);
                    holder.inButton.setVisibility(View.VISIBLE);
                    holder.inStatus.setVisibility(View.GONE);
                    holder.inButton.setText("签到");
                    // The listener is replaced on each bind, so a recycled button always punches
                    // for the level now shown.
                    holder.inButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 防重复点击
                            if (NetworkUtils2.isFastDoubleClick()) {
                                return;
                            }
                            // Passes the check-in start handle time, level name, attendance id and
                            // type; isPhoto comes from the rule.
                            startPunch(isPhoto, level.getIn().getStart_handle_time(), level.getLevel_name(), level.getIn().getAttendance_id(), level.getIn().getType());
                        }
                    });
                }
                else if (level.getIn().getStatus() == statusLate) {
                    // This branch tests status, not status_type, against 1. A late status hides
                    // the button and shows the status label instead.
                    holder.markIcon.setImageResource(R.drawable.mark_2);
                    if (inHour < 18) {
                        holder.inIcon.setImageResource(R.drawable.day);
                    } else {
                        holder.inIcon.setImageResource(R.drawable.night);
                    }
                    holder.inHandleTime.setVisibility(View.GONE);
                    holder.inButton.setVisibility(View.GONE);
                    holder.inStatus.setVisibility(View.VISIBLE);
                }
                else if (AttendanceHelper.matchesFlags(level.getIn().getStatus_type(), statusUnsigned)
                      || AttendanceHelper.matchesFlags(level.getIn().getStatus_type(), statusOutOfRange)
                      || AttendanceHelper.matchesFlags(level.getIn().getStatus_type(), statusLate)
                      || AttendanceHelper.matchesFlags(level.getIn().getStatus_type(), 16)){
                    // Reached when status_type is not 0, status is not 1, and status_type matches
                    // flag 4, 8, 1 or 16. The row gets the same active button as the normal case.
                    holder.markIcon.setImageResource(R.drawable.mark_3);
                    if (inHour < 18) {
                        holder.inIcon.setImageResource(R.drawable.day_1);
                    } else {
                        holder.inIcon.setImageResource(R.drawable.night_1);
                    }
                    holder.inHandleTime.setVisibility(View.GONE);
                    holder.inButton.setVisibility(View.VISIBLE);
                    holder.inStatus.setVisibility(View.GONE);
                    holder.inButton.setText("签到");
                    holder.inButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 防重复点击
                            if (NetworkUtils2.isFastDoubleClick()) {
                                return;
                            }
                            startPunch(isPhoto, level.getIn().getStart_handle_time(), level.getLevel_name(), level.getIn().getAttendance_id(), level.getIn().getType());
                        }
                    });
                }
                else {
                    // Any other status inside the window shows the label and no button.
                    holder.markIcon.setImageResource(R.drawable.mark_2);
                    if (inHour < 18) {
                        holder.inIcon.setImageResource(R.drawable.day);
                    } else {
                        holder.inIcon.setImageResource(R.drawable.night);
                    }
                    holder.inHandleTime.setVisibility(View.GONE);
                    holder.inButton.setVisibility(View.GONE);
                    holder.inStatus.setVisibility(View.VISIBLE);
                }
            } else if (now < level.getIn().getStart_handle_time()) {     // 当前时间在签到时间之前
                // Before the window opens, status_type 0 shows 未开始; any other status_type shows
                // the status label.
                if (level.getIn().getStatus_type() == statusNormal) {
                    holder.inHandleTime.setVisibility(View.VISIBLE);
                    holder.inButton.setVisibility(View.GONE);
                    holder.inStatus.setVisibility(View.GONE);
                    holder.inHandleTime.setText("未开始");
                } else {
                    holder.inHandleTime.setVisibility(View.GONE);
                    holder.inButton.setVisibility(View.GONE);
                    holder.inStatus.setVisibility(View.VISIBLE);
                }
                holder.markIcon.setImageResource(R.drawable.mark_2);
                if (inHour < 18) {
                    holder.inIcon.setImageResource(R.drawable.day);
                } else {
                    holder.inIcon.setImageResource(R.drawable.night);
                }
            } else if (now > level.getIn().getEnd_handle_time()) {   // 当前时间在签到时间之后
                // After the window closes, the 未签到 text is shown only when status_type equals 4 or
                // 8 exactly (equality here, not matchesFlags); the status label is always shown.
                if (level.getIn().getStatus_type() == statusUnsigned || level.getIn().getStatus_type() == statusOutOfRange) {
                    holder.inHandleTime.setVisibility(View.VISIBLE);
                } else {
                    holder.inHandleTime.setVisibility(View.GONE);
                }
                holder.inHandleTime.setText("未签到");
                holder.inButton.setVisibility(View.GONE);
                holder.inStatus.setVisibility(View.VISIBLE);
                holder.markIcon.setImageResource(R.drawable.mark_2);
                if (inHour < 18) {
                    holder.inIcon.setImageResource(R.drawable.day);
                } else {
                    holder.inIcon.setImageResource(R.drawable.night);
                }
            }
        } else {
            // A check-in is recorded, so the time is shown followed by 已签到, and the button stays
            // hidden.
            holder.markIcon.setImageResource(R.drawable.mark_2);
            if (inHour < 18) {
                holder.inIcon.setImageResource(R.drawable.day);
            } else {
                holder.inIcon.setImageResource(R.drawable.night);
            }
            holder.inHandleTime.setVisibility(View.VISIBLE);
            holder.inButton.setVisibility(View.GONE);
            holder.inStatus.setVisibility(View.VISIBLE);
            holder.inHandleTime.setText(CommonUtils.formatDateOrEmpty(level.getIn().getHandle_time()) + " 已签到");
        }

        // The key joins a fixed 1 with status, status_type and type; for example, status 1,
        // status_type 1 and type 1 give "1-1-1-1".
        String type = "1";
        String status = level.getIn().getStatus() + "";
        String statusType = level.getIn().getStatus_type() + "";
        String attendanceType = level.getIn().getType() + "";
        String attendanceKey = type + "-" + status + "-" + statusType + "-" + attendanceType;
        // Names are shortened in this order: a name containing 旷工 shows 旷工, then 迟到, then 早退. A
        // name containing both 迟到 and 早退 shows 迟到; any other name is shown in full.
        if (AttendanceStatus.statusOf(attendanceKey).statusName().contains("旷工")) {
            attendanceText = "旷工";
        } else if (AttendanceStatus.statusOf(attendanceKey).statusName().contains("迟到")) {
            attendanceText = "迟到";
        } else if (AttendanceStatus.statusOf(attendanceKey).statusName().contains("早退")) {
            attendanceText = "早退";
        } else {
            attendanceText = AttendanceStatus.statusOf(attendanceKey).statusName();
        }
        holder.inStatus.setText(attendanceText);
        // The color comes from the same key lookup, whichever text was chosen.
        holder.inStatus.setTextColor(AttendanceStatus.statusOf(attendanceKey).color());

        // The check-out half follows the check-in rules, using the out times, 签退 wording and
        // outHour for icons.
        if (level.getOut().getHandle_time() == 0) {

            // Bounds are exclusive here too; when now equals either bound, the check-out views
            // keep their earlier state.
            if (now > level.getOut().getStart_handle_time() && now < level.getOut().getEnd_handle_time()) { // 当前时间在签退时间内
                if (level.getOut().getStatus_type() == statusNormal) {
                    holder.markIcon.setImageResource(R.drawable.mark_3);
                    if (outHour < 18) {
                        holder.outIcon.setImageResource(R.drawable.day_1);
                    } else {
                        holder.outIcon.setImageResource(R.drawable.night_1);
                    }
                    holder.outHandleTime.setVisibility(View.GONE);
                    holder.outButton.setVisibility(View.VISIBLE);
                    holder.outStatus.setVisibility(View.GONE);
                    holder.outButton.setText("签退");
                    // Replaced on each bind, like the check-in listener.
                    holder.outButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (NetworkUtils2.isFastDoubleClick()) {
                                    return;
                                }
                                // Passes the check-out start handle time, attendance id and type.
                                startPunch(isPhoto, level.getOut().getStart_handle_time(), level.getLevel_name(), level.getOut().getAttendance_id(), level.getOut().getType());
                        }
                    });
                } else if (level.getOut().getStatus() == statusLate) {
                    // As on the check-in side, status (not status_type) equal to 1 hides the
                    // button.
                    holder.markIcon.setImageResource(R.drawable.mark_2);
                    if (outHour < 18) {
                        holder.outIcon.setImageResource(R.drawable.day);
                    } else {
                        holder.outIcon.setImageResource(R.drawable.night);
                    }
                    holder.outHandleTime.setVisibility(View.GONE);
                    holder.outButton.setVisibility(View.GONE);
                    holder.outStatus.setVisibility(View.VISIBLE);
                } else if (level.getOut().getStatus() == statusNormal
                        || AttendanceHelper.matchesFlags(level.getOut().getStatus_type(), statusUnsigned)
                        || AttendanceHelper.matchesFlags(level.getOut().getStatus_type(), statusOutOfRange)
                        || AttendanceHelper.matchesFlags(level.getOut().getStatus_type(), 16)) {
                    // Reached when status is 0 or status_type matches flag 4, 8 or 16. Unlike the
                    // check-in side, flag 1 is not tested here, and status 0 alone is enough to
                    // show the 签退 button.
                    holder.markIcon.setImageResource(R.drawable.mark_3);
                    if (outHour < 18) {
                        holder.outIcon.setImageResource(R.drawable.day_1);
                    } else {
                        holder.outIcon.setImageResource(R.drawable.night_1);
                    }
                    holder.outHandleTime.setVisibility(View.GONE);
                    holder.outButton.setVisibility(View.VISIBLE);
                    holder.outStatus.setVisibility(View.GONE);
                    holder.outButton.setText("签退");
                    holder.outButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 防重复点击
                            if (NetworkUtils2.isFastDoubleClick()) {
                                return;
                            }
                            startPunch(isPhoto, level.getOut().getStart_handle_time(), level.getLevel_name(), level.getOut().getAttendance_id(), level.getOut().getType());
                        }
                    });
                } else {
                    holder.markIcon.setImageResource(R.drawable.mark_2);
                    if (outHour < 18) {
                        holder.outIcon.setImageResource(R.drawable.day);
                    } else {
                        holder.outIcon.setImageResource(R.drawable.night);
                    }
                    holder.outHandleTime.setVisibility(View.GONE);
                    holder.outButton.setVisibility(View.GONE);
                    holder.outStatus.setVisibility(View.VISIBLE);
                }
            } else if (now < level.getOut().getStart_handle_time()) {     // 当前时间在签退时间之前
                // Before the window opens, status_type 0 shows 未开始; otherwise the status label is
                // shown.
                if (level.getOut().getStatus_type() == statusNormal) {
                    holder.outHandleTime.setVisibility(View.VISIBLE);
                    holder.outButton.setVisibility(View.GONE);
                    holder.outStatus.setVisibility(View.GONE);
                    holder.outHandleTime.setText("未开始");
                } else {
                    holder.outHandleTime.setVisibility(View.GONE);
                    holder.outButton.setVisibility(View.GONE);
                    holder.outStatus.setVisibility(View.VISIBLE);
                }
                holder.markIcon.setImageResource(R.drawable.mark_2);
                if (outHour < 18) {
                    holder.outIcon.setImageResource(R.drawable.day);
                } else {
                    holder.outIcon.setImageResource(R.drawable.night);
                }
            } else if (now > level.getOut().getEnd_handle_time()) {   // 当前时间在签退时间之后
                // After the window, the 未签退 text shows only for status_type exactly 4 or 8.
                if (level.getOut().getStatus_type() == statusUnsigned || level.getOut().getStatus_type() == statusOutOfRange) {
                    holder.outHandleTime.setVisibility(View.VISIBLE);
                } else {
                    holder.outHandleTime.setVisibility(View.GONE);
                }
                holder.outHandleTime.setText("未签退");
                holder.outButton.setVisibility(View.GONE);
                holder.outStatus.setVisibility(View.VISIBLE);
                holder.markIcon.setImageResource(R.drawable.mark_2);
                if (outHour < 18) {
                    holder.outIcon.setImageResource(R.drawable.day);
                } else {
                    holder.outIcon.setImageResource(R.drawable.night);
                }
            }
        } else {
            // A check-out is recorded, so its time is shown followed by 已签退.
            holder.markIcon.setImageResource(R.drawable.mark_2);
            if (outHour < 18) {
                holder.outIcon.setImageResource(R.drawable.day);
            } else {
                holder.outIcon.setImageResource(R.drawable.night);
            }
            holder.outHandleTime.setVisibility(View.VISIBLE);
            holder.outButton.setVisibility(View.GONE);
            holder.outStatus.setVisibility(View.VISIBLE);
            holder.outHandleTime.setText(CommonUtils.formatDateOrEmpty(level.getOut().getHandle_time()) + " 已签退");
        }

        // Built the same way as the check-in key, again with a fixed leading 1.
        String type2 = "1";
        String status2 = level.getOut().getStatus() + "";
        String statusType2 = level.getOut().getStatus_type() + "";
        String attendanceType2 = level.getOut().getType() + "";
        String attendanceKey2 = type2 + "-" + status2+ "-" + statusType2 + "-" + attendanceType2;
        if (AttendanceStatus.statusOf(attendanceKey2).statusName().contains("旷工")) {
            attendanceText = "旷工";
        } else if (AttendanceStatus.statusOf(attendanceKey2).statusName().contains("迟到")) {
            attendanceText = "迟到";
        } else if (AttendanceStatus.statusOf(attendanceKey2).statusName().contains("早退")) {
            attendanceText = "早退";
        } else {
            attendanceText = AttendanceStatus.statusOf(attendanceKey2).statusName();
        }
        // Overwrites the check-in text held in attendanceText, which was already applied to
        // inStatus.
        holder.outStatus.setText(attendanceText);
        holder.outStatus.setTextColor(AttendanceStatus.statusOf(attendanceKey2).color());
        return convertView;
    }

    /**
     * address_xy holds longitude at index 0 and latitude at index 1. When non-empty it needs at
     * least two entries; when empty, both coordinates are 0.0. The context must be an
     * AttendanceActivity. A tabIndex of exactly 100 sets rule's similarityResult to 100; any other value
     * leaves rule's own value unchanged.
     */
    private void startPunch(int isPhoto, long startHandleTime, String levelName, int attendanceId, int type) {

        Double latitude = 0.0;
        Double longitude = 0.0;
        // Coordinates stay 0.0 when the list is empty.
        if (rule.getAddress_xy().size() > 0) {
            latitude = rule.getAddress_xy().get(1);
            longitude = rule.getAddress_xy().get(0);
        }
        if (((AttendanceActivity)context).tabIndex == 100) {
            // This writes into the shared rule, so the new value stays for later rows and later
            // taps, not only this punch.
            rule.setSimilarityResult(100);
        }
        // Latitude is passed before longitude, the reverse of their order in address_xy; distance
        // and SSID come straight from the rule.
        PunchActivity.launch(context, startHandleTime,levelName,isPhoto,attendanceId,type,latitude,longitude,rule.getDistance(),rule.getAttendanceSsid());
    }

    /**
     * Caches the twelve child views found once per inflated row.
     */
    static final class AttendanceRuleViewHolder {
        ImageView markIcon;
        TextView markName;
        ImageView inIcon;
        ImageView outIcon;
        TextView inHandleTime;
        TextView outHandleTime;
        TextView inTime;
        TextView inStatus;
        TextView outTime;
        TextView outStatus;
        Button inButton;
        Button outButton;
    }
}
