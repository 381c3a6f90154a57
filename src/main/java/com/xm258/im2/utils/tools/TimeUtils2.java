/*
 * Turns millisecond timestamps into display strings for chat bubbles, session lists and time
 * pickers, and computes boundary instants (today, yesterday, this week, this month, last month,
 * this year) in the device's default time zone. The relative formatters compare a timestamp
 * against getTodayStart, getTodayEnd and getWeekStart, which are recomputed from the current clock
 * on every call, and test the boundaries in a fixed order from newest to oldest. The picker
 * helpers share one set of exact format strings, and each maps a string to a display routine, a
 * picker type, a start time and an end offset. The only shared state is the last accepted click
 * time used by isDoubleClick.
 */
package com.xm258.im2.utils.tools;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.xm258.im2.model.bean.ChatMessage;
import com.telnozo.view.pickerview.NewTimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class TimeUtils2 {

    /**
     * Time of the last click that isDoubleClick accepted; it starts at 0, so the first call always
     * counts as a single click.
     */
    private static long lastClickTime;

    /**
     * Parsing the two-digit "HH" output to int strips a leading zero, and the branch below puts it
     * back, so 9 a.m. gives "09" and 23:xx gives "23"; the result always has two digits in the
     * range 00 to 23.
     */
    public static String formatHour(long time) {
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH");//小时
        int hh = Integer.parseInt(sdf2.format(new Date(time)));
        String h;
        if (hh < 10)
            h = "0" + hh;
        else
            h = "" + hh;
        return h;
    }

    /**
     * Reuses formatHour for the hour part; 14:05:09 gives "14:05".
     */
    public static String formatHourMinute(long time) {

        SimpleDateFormat sdf3 = new SimpleDateFormat("mm");//分钟
        String mm = sdf3.format(new Date(time));
        String hourMinute = formatHour(time) + ":" + mm;
        return hourMinute;
    }

    /**
     * Same hour source as formatHourMinute, with seconds added; 14:05:09 gives "14:05:09".
     */
    public static String formatTime(long time) {

        SimpleDateFormat sdf4 = new SimpleDateFormat("ss");
        SimpleDateFormat sdf5 = new SimpleDateFormat("mm");

        String ss = sdf4.format(new Date(time));//秒
        String mm = sdf5.format(new Date(time));//分钟

        String hourMinuteSecond = formatHour(time) + ":" + mm + ":" + ss;
        return hourMinuteSecond;
    }

    /**
     * Four-digit year and two-digit month joined by a dot, the form formatPickerTime uses for
     * "yyyy.MM".
     */
    public static String formatYearMonth(long time) {
        SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy");//年
        SimpleDateFormat sdf7 = new SimpleDateFormat("MM");//月

        String yearMonth = sdf6.format(new Date(time)) + "." + sdf7.format(new Date(time));
        return yearMonth;
    }

    public static String formatMonthDay(long time) {
        SimpleDateFormat sdf7 = new SimpleDateFormat("MM");
        SimpleDateFormat sdf9 = new SimpleDateFormat("dd");

        return sdf7.format(new Date(time)) + "." + sdf9.format(new Date(time));
    }

    /**
     * Dotted yyyy.MM.dd; formatPickerTime sends "yyyy.MM.dd" here and formatSessionTime uses it
     * for other years.
     */
    public static String formatDate(long time) {

        SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy");//年
        SimpleDateFormat sdf7 = new SimpleDateFormat("MM");//月
        SimpleDateFormat sdf9 = new SimpleDateFormat("dd");//日

        String date = sdf6.format(new Date(time)) + "." + sdf7.format(new Date(time)) + "." + sdf9.format(new Date(time));
        return date;
    }

    public static String formatDateDash(long time) {

        SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy");//年
        SimpleDateFormat sdf7 = new SimpleDateFormat("MM");//月
        SimpleDateFormat sdf9 = new SimpleDateFormat("dd");//日

        String date = sdf6.format(new Date(time)) + "-" + sdf7.format(new Date(time)) + "-" + sdf9.format(new Date(time));
        return date;
    }

    /**
     * Three spaces separate the date from the time, so the output reads yyyy.MM.dd   HH:mm;
     * formatDateTime and formatPickerTime fall back to this form.
     */
    public static String formatDateTimeWithSpace(long time) {

        SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy");//年
        SimpleDateFormat sdf7 = new SimpleDateFormat("MM");//月
        SimpleDateFormat sdf9 = new SimpleDateFormat("dd");//日

        SimpleDateFormat sdf2 = new SimpleDateFormat("HH");//小时
        SimpleDateFormat sdf3 = new SimpleDateFormat("mm");//分钟

        String dateTime = sdf6.format(new Date(time)) + "." + sdf7.format(new Date(time)) + "." + sdf9.format(new Date(time)) + "   " + sdf2.format(new Date(time)) + ":" + sdf3.format(new Date(time));
        return dateTime;
    }

    public static String formatDateTimeDash(long time) {

        SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy");//年
        SimpleDateFormat sdf7 = new SimpleDateFormat("MM");//月
        SimpleDateFormat sdf9 = new SimpleDateFormat("dd");//日

        SimpleDateFormat sdf2 = new SimpleDateFormat("HH");//小时
        SimpleDateFormat sdf3 = new SimpleDateFormat("mm");//分钟

        String dateTime = sdf6.format(new Date(time)) + "-" + sdf7.format(new Date(time)) + "-" + sdf9.format(new Date(time)) + "   " + sdf2.format(new Date(time)) + ":" + sdf3.format(new Date(time));
        return dateTime;
    }

    /**
     * Picks the coarsest label the timestamp needs: HH:mm for today, "昨天" plus time for the 24
     * hours before today's midnight, a weekday name plus time since Monday of this week, MM-dd
     * plus time earlier this year, and yyyy-MM-dd plus time for other years. Each test only sees
     * what the earlier ones rejected, so the weekday branch only gets times older than yesterday.
     */
    public static String formatChatTime(long time) {

        SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy");//年
        SimpleDateFormat sdf7 = new SimpleDateFormat("MM");//月
        SimpleDateFormat sdf9 = new SimpleDateFormat("dd");//日

        SimpleDateFormat sdf3 = new SimpleDateFormat("mm");//分钟

        String year = sdf6.format(new Date(time));
        String month = sdf7.format(new Date(time));
        String day = sdf9.format(new Date(time));
        String minute = sdf3.format(new Date(time));
        String hour = formatHour(time);

        String chatTimeString;
        if (isSameYear(time)) {
            // Both bounds are strict, so a timestamp exactly at today's midnight fails this test
            // and the yesterday test too, and falls through to a later branch.
            if (getTodayStart() < time && time < getTodayEnd()) {
                chatTimeString = formatHourMinute(time);
            } else if (getTodayStart() - 1000 * 60 * 60 * 24 < time && time < getTodayStart()) {
                chatTimeString = "昨天" + "   \t" + formatHourMinute(time);
            } else if (getWeekStart() < time) {
                String week = getWeekdayName(time);
                chatTimeString = week + "   \t" + formatHourMinute(time);
            } else {
                chatTimeString = month + "-" + day + "   \t" + hour + ":" + minute;
            }
        } else {
            chatTimeString = year + "-" + month + "-" + day + "   \t" + hour + ":" + minute;
        }
        return chatTimeString;
    }

    /**
     * Same today and yesterday tests as formatChatTime but with no year test: today gives HH:mm,
     * yesterday "昨天", and anything else, including future days, the full yyyy-MM-dd date.
     */
    public static String formatSmartDate(long time) {
        String dateStr;
        if (getTodayStart() < time && time < getTodayEnd()) {//今天
            dateStr = formatHourMinute(time);
        } else if (getTodayStart() - 1000 * 60 * 60 * 24 < time && time < getTodayStart()) {//昨天
            dateStr = "昨天";
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = sdf1.format(new Date(time));
        }
        return dateStr;
    }

    /**
     * Same day tests as formatSmartDate, but today is shown as the word "今天" instead of a time.
     */
    public static String formatRelativeDate(long time) {
        String dateStr;
        if (getTodayStart() < time && time < getTodayEnd()) {//今天
            dateStr = "今天";
        } else if (getTodayStart() - 1000 * 60 * 60 * 24 < time && time < getTodayStart()) {//昨天
            dateStr = "昨天";
        } else {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            dateStr = sdf1.format(new Date(time));
        }
        return dateStr;
    }


    //消息会话显示的时间
    public static String formatSessionTime(long time) {
        String timeStr;
        // Zero means no time at all and produces an empty string rather than a formatted epoch
        // date.
        if (time == 0) {
            timeStr = "";
        } else {

            SimpleDateFormat sdf7 = new SimpleDateFormat("MM");
            SimpleDateFormat sdf9 = new SimpleDateFormat("dd");
            SimpleDateFormat sdf3 = new SimpleDateFormat("mm");

            String month = sdf7.format(new Date(time));
            String day = sdf9.format(new Date(time));
            String minute = sdf3.format(new Date(time));

            String hour = formatHour(time);

            //今年的消息
            if (isSameYear(time)) {
                if (getTodayStart() < time && time < getTodayEnd()) {
                    timeStr = formatHourMinute(time);
                } else if (getTodayStart() - 1000 * 60 * 60 * 24 < time && time < getTodayStart()) {//昨天
                    timeStr = "昨天";
                } else if (getWeekStart() < time) {
                    timeStr = getWeekdayName(time);
                } else {
                    timeStr = month + "月" + day + "日";
                }
            } else {
                // Other years use the dotted yyyy.MM.dd form, unlike the dashes in formatChatTime.
                timeStr = formatDate(time);
            }
        }
        return timeStr;
    }

    /**
     * 消息时间是否已超过三分钟
     *
     * @param msgTime timeStamp
     * @return true 超过三分钟
     */
    public static boolean isOverThreeMinutes(long msgTime) {
        long nowTime = System.currentTimeMillis();
        // Strictly greater, so a message exactly 180,000 ms old is not yet over; a future
        // timestamp gives a negative difference and false.
        return (nowTime - msgTime) > 3 * 60 * 1000;
    }

    public static int getYear(long record) {
        // Calendar.getInstance uses the default time zone and locale, so the year returned is the
        // local calendar year.
        Calendar nowTime = Calendar.getInstance();
        nowTime.setTimeInMillis(record);
        int recordYear = nowTime.get(Calendar.YEAR);
        return recordYear;
    }

    /**
     * Compares local calendar years, so a message sent a few minutes before the previous year
     * ended counts as another year.
     */
    private static boolean isSameYear(long record) {
        int nowYear = getYear(System.currentTimeMillis());
        int recordYear = getYear(record);
        if (nowYear == recordYear) {
            return true;
        }
        return false;
    }

    /**
     * Returns true for a call within 1000 ms of the last accepted click and leaves lastClickTime
     * unchanged, so a burst stays blocked until one second after its first click. Clicks at 0, 400
     * and 900 ms give false, true, true; one at 1,100 ms gives false and becomes the new
     * reference. A zero or negative gap, from the same millisecond or a clock set back, is
     * accepted as a single click.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Decides whether the time header above the item at position is shown: position 0 always shows
     * formatChatTime of the list's first message, and each later item shows its own time only when
     * it is more than one minute after the previous message. An empty or null list returns before
     * any lookup; otherwise position must be a valid index.
     */
    public static void showMessageTime(List<ChatMessage> msgList, TextView timeView, int position) {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        Long currMsgTime = msgList.get(position).getTimestamp();
        Long lastMsgTime = 0L;
        if (position >= 1 && msgList.get(position) != null) {
            lastMsgTime = msgList.get(position - 1).getTimestamp();
        }
        Long msgTime = msgList.get(0).getTimestamp();
        Long nowTime = System.currentTimeMillis();
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatChatTime(msgTime));
        } else if (position >= 1) {
            updateTimeView(lastMsgTime, currMsgTime, nowTime, timeView);
        }
    }

    private static void updateTimeView(long timeFirst, long timeSecond, long timeNow, TextView timeView) {
        // A previous message at 10:00:00 and this one at 10:00:45 give a 45,000 ms gap and a
        // hidden header; at 10:01:01 the 61,000 ms gap shows it. Out-of-order messages give a
        // negative gap and a hidden header.
        if (timeSecond - timeFirst > 60 * 1000) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(formatChatTime(timeSecond));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * 得到今天0点时间
     */
    public static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond leaves local midnight of the current day;
        // the relative formatters and getYesterdayRange all measure from this value.
        calendar.setTime(new Date(System.currentTimeMillis()));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getTodayEnd() {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day; the
        // result is the first instant after today, and callers compare with < to exclude it.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getWeekStart() {
        Calendar calendar = Calendar.getInstance();
        // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday resolves to the
        // Monday on or before today, so on a Sunday the result is six days earlier. The set call
        // before it clears the time of day to midnight.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar.getTimeInMillis();
    }

    public static long getLastMonthStart() {
        Calendar calendar = Calendar.getInstance();//此时打印它获取的是系统当前时间
        // Stepping back a month before setting day 1 means a short previous month cannot push the
        // date forward: on the 31st after a 30-day month, add clamps to the 30th, and day 1 then
        // gives that month's first day.
        calendar.add(Calendar.MONTH, -1); //上一个月
        calendar.set(Calendar.DATE, 1);//把日期设置为当月第一天
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getMonthStart() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // getActualMinimum for DAY_OF_MONTH is 1 in the Gregorian calendar; the set call above has
        // already cleared the time of day.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        return calendar.getTimeInMillis();
    }

    public static long getMonthEnd() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Hour 24 on the last day rolls over to 00:00 on the first of next month, so the range
        // runs from getMonthStart up to, but not including, that instant.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        return calendar.getTimeInMillis();
    }

    public static HashMap<String, Long> getThisMonthRange() {
        HashMap<String, Long> hashMap = new HashMap<>();
        hashMap.put("START_TIME", getMonthStart());
        hashMap.put("END_TIME", getMonthEnd());
        return hashMap;
    }

    public static HashMap<String, Long> getLastMonthRange() {
        HashMap<String, Long> hashMap = new HashMap<>();
        hashMap.put("START_TIME", getLastMonthStart());
        // Ends at this month's start, so last month's range and this month's range meet without a
        // gap or overlap.
        hashMap.put("END_TIME", getMonthStart());
        return hashMap;
    }

    /**
     * This week (from Monday 00:00, see getWeekStart) under "START_TIME" and "END_TIME".
     */
    public static HashMap<String, Long> getWeekTimeRange() {
        HashMap<String, Long> hashMap = new HashMap<>();
        hashMap.put("START_TIME", getWeekStart());
        // 7 × 24 × 60 × 60 × 1000 is 604,800,000 ms after Monday's midnight; the 7L keeps the
        // product in long arithmetic.
        hashMap.put("END_TIME", getWeekStart() + 7L * 24 * 60 * 60 * 1000);
        return hashMap;
    }

    /**
     * This year, from 1 January 00:00 to 1 January of the next year, under the same keys.
     */
    public static HashMap<String, Long> getYearTimeRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        HashMap<String, Long> hashMap = new HashMap<>();
        hashMap.put("START_TIME", calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR, 1);
        hashMap.put("END_TIME", calendar.getTimeInMillis());
        return hashMap;
    }

    /**
     * Milliseconds to whole seconds.
     */
    public static int toSeconds(long millis) {
        // Integer division truncates toward zero: 1,999 ms gives 1 and −1,500 ms gives −1.
        return (int) (millis / 1000);
    }

    public static HashMap<String, Long> getYesterdayRange() {
        HashMap<String, Long> hashMap = new HashMap<>();
        // 1000 * 60 * 60 * 24 is 86,400,000, which fits in an int before it is subtracted from the
        // long midnight value.
        hashMap.put("START_TIME", getTodayStart() - 1000 * 60 * 60 * 24);
        hashMap.put("END_TIME", getTodayStart());
        return hashMap;
    }

    public static String getWeekdayName(long time) {
        Date date = new Date(time);
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index 0 to
        // 6 that matches the array, which starts with Sunday.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int day = dayOfWeek >= 0 ? dayOfWeek : 0;
        return weekDaysName[day];
    }

    //选择器时间格式: yyyy.MM.dd HH:mm
    public static String formatDateTime(Long time) {
        return formatDateTimeWithSpace(time);
    }

    //按指定格式显示时间，默认: yyyy.MM.dd HH:mm
    public static String formatPickerTime(Long time, String format) {
        if (format == null) {
            return formatDateTimeWithSpace(time);
        }
        if (format.equals("yyyy.MM.dd HH:mm")) {
            return formatDateTimeWithSpace(time);
        }
        if (format.equals("yyyy.MM.dd")) {
            return formatDate(time);
        }
        if (format.equals("yyyy.MM")) {
            return formatYearMonth(time);
        }
        if (format.equals("HH:mm")) {
            return formatHourMinute(time);
        }
        if (format.equals("HH:mm:ss")) {
            return formatTime(time);
        }
        return formatDateTimeWithSpace(time);
    }

    /**
     * Maps the same format strings to picker column sets; "HH:mm:ss", null and unknown strings map
     * to ALL, so extendToPickerEnd treats them like a minute picker.
     */
    public static NewTimePickerView.Type getPickerType(String format) {
        if (format == null) {
            return NewTimePickerView.Type.ALL;
        }
        if (format.equals("yyyy.MM.dd HH:mm")) {
            return NewTimePickerView.Type.ALL;
        }
        if (format.equals("yyyy.MM.dd")) {
            return NewTimePickerView.Type.YEAR_MONTH_DAY;
        }
        if (format.equals("yyyy.MM")) {
            return NewTimePickerView.Type.YEAR_MONTH;
        }
        if (format.equals("HH:mm")) {
            return NewTimePickerView.Type.HOURS_MINS;
        }
        return NewTimePickerView.Type.ALL;
    }

    //TimePickerView的开始时间
    public static long getPickerStartTime(String format) {
        // Date-only pickers start at today's midnight and month pickers at this month's start;
        // formats with a time of day, null and unknown formats start at the current moment.
        if (format == null) {
            return System.currentTimeMillis();
        }
        if (format.equals("yyyy.MM.dd HH:mm")) {
            return System.currentTimeMillis();
        }
        if (format.equals("yyyy.MM.dd")) {
            return getTodayStart();
        }
        if (format.equals("yyyy.MM")) {
            return getMonthStart();
        }
        if (format.equals("HH:mm")) {
            return System.currentTimeMillis();
        }
        return System.currentTimeMillis();
    }

    /**
     * 按选择器类型给时间戳加上偏移：含分钟的类型加59秒，年月日加一天减一秒，年月加12天减一秒
     */
    public static long extendToPickerEnd(String format, long timestamp) {
        NewTimePickerView.Type type = getPickerType(format);
        // A day picked at 00:00:00 plus 86,399 s lands on 23:59:59 of that day, and a minute
        // picked at 10:30:00 becomes 10:30:59, so the value reaches the end of the chosen unit.
        if (type == NewTimePickerView.Type.ALL || type == NewTimePickerView.Type.HOURS_MINS) {
            return timestamp + 59 * 1000;
        } else if (type == NewTimePickerView.Type.YEAR_MONTH_DAY) {
            return timestamp + (86400 - 1) * 1000L;
        } else if (type == NewTimePickerView.Type.YEAR_MONTH) {
            return timestamp + (86400L * 12 - 1) * 1000L;
        }
        return timestamp;
    }

    /**
     * 将时间戳按指定的 SimpleDateFormat pattern 格式化为字符串
     */
    public static String formatWithPattern(long timestamp, String pattern) {
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the boxed long is
        // formatted directly; an invalid pattern makes the constructor throw
        // IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(timestamp);
    }

}
