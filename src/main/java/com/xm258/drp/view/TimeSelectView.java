/*
 * Shows a three-cell strip for stepping through days, weeks or months. The left and right cells
 * move a shared Calendar one unit back or forward, and the center cell shows the selected period.
 * Every move goes through buildItems. It shifts the calendar, rebuilds a three-item list of
 * previous, current and next periods, writes their titles into the cells and passes the middle
 * item to the select listener. Only the middle item carries a start and end time; the side items
 * exist just for their titles. The calendar keeps its position between calls, so steps add up
 * until setTimeType switches to a different type.
 */
package com.xm258.drp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.drp.model.bean.TimeBean;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 时间选择控件
 */
public class TimeSelectView extends LinearLayout {

    /**
     * Value 0, the starting mode, makes buildItems show a blank center with both side cells
     * hidden. Any value outside 0 to 3 leaves the list empty and the cells unchanged.
     */
    private int timeType = 0;// 1日2周3月
    /**
     * After each build this holds the previous, current and next period in that order, and
     * getCurrentTime reads index 1.
     */
    private List<TimeBean> timeItems = new ArrayList<>();
    private TextView leftView;
    private TextView centerView;
    private TextView rightView;
    private OnTimeSelectListener selectListener;
    private OnTimeTypeCheckClick typeCheckListener;

    /**
     * Anchor of the selected period, moved in place by each step. It is replaced by a fresh
     * calendar set to now only when setTimeType changes the type.
     */
    private Calendar calendar = new GregorianCalendar();

    public TimeSelectView(Context context) {
        super(context);
        initView();
    }

    public TimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TimeSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // The layout is inflated without a parent, so its full width and 30dp height must be set
        // as explicit params before addView.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(getContext(), 30.0F));
        View content = LayoutInflater.from(getContext()).inflate(R.layout.view_time_select, null);
        content.setLayoutParams(layoutParams);

        content.findViewById(R.id.iv_open_time_type).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeCheckListener != null) {
                    typeCheckListener.OnClick();
                }
            }
        });

        leftView = (TextView) content.findViewById(R.id.tv_left);
        centerView = (TextView) content.findViewById(R.id.tv_center);
        rightView = (TextView) content.findViewById(R.id.tv_right);

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToPrevious();
            }
        });

        centerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToNext();
            }
        });

        addView(content);

        // This runs with timeType 0 and before any listener can be registered, so it only blanks
        // the cells.
        setTimeItem(0);
    }

    private void moveToPrevious() {
        setTimeItem(-1);
    }

    private void moveToNext() {
        setTimeItem(1);
    }

    public void setDefault() {
        timeItems.clear();
    }

    /**
     * offset is counted in units of the current type, and 0 rebuilds the same period. In day mode,
     * if the calendar is on day D, offset -1 moves it to D-1 and the titles become D-2, D-1 and D.
     */
    private void buildItems(int offset, OnTimeSelectListener listener) {
        timeItems.clear();
        switch (timeType) {
            case 1:
                calendar.add(Calendar.DAY_OF_YEAR, offset);
                // The neighbours are copies taken after the shift, so the shared calendar itself
                // stays on the selected day.
                Calendar calendarToday = new GregorianCalendar();
                calendarToday.setTimeInMillis(calendar.getTimeInMillis());

                calendarToday.add(Calendar.DAY_OF_YEAR, -1);
                Calendar calendarNext = new GregorianCalendar();
                calendarNext.setTimeInMillis(calendar.getTimeInMillis());
                calendarNext.add(Calendar.DAY_OF_YEAR, 1);

                timeItems.add(new TimeBean(0, 0, formatDate(calendarToday.getTimeInMillis(),
                        "yyyy.MM.dd")));
                timeItems.add(new TimeBean(CommonUtils.getDayStartMillis(calendar.getTimeInMillis()),
                        CommonUtils.getDayEndMillis(calendar.getTimeInMillis()),
                        formatDate(calendar.getTimeInMillis(), "yyyy.MM.dd")));
                timeItems.add(new TimeBean(0, 0, formatDate(calendarNext.getTimeInMillis(),
                        "yyyy.MM.dd")));
                break;
            case 2:
                // The neighbour calendars get the same Monday-first, full-first-week settings as
                // calendar before copying its time, so all three count weeks alike.
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.setMinimalDaysInFirstWeek(7);
                calendar.add(Calendar.WEEK_OF_YEAR, offset);
                Calendar calendarLastWeek = new GregorianCalendar();
                calendarLastWeek.setFirstDayOfWeek(Calendar.MONDAY);
                calendarLastWeek.setMinimalDaysInFirstWeek(7);
                calendarLastWeek.setTimeInMillis(calendar.getTimeInMillis());
                calendarLastWeek.add(Calendar.WEEK_OF_YEAR, -1);
                Calendar calendarNextWeek = new GregorianCalendar();
                calendarNextWeek.setFirstDayOfWeek(Calendar.MONDAY);
                calendarNextWeek.setMinimalDaysInFirstWeek(7);
                calendarNextWeek.setTimeInMillis(calendar.getTimeInMillis());
                calendarNextWeek.add(Calendar.WEEK_OF_YEAR, 1);

                timeItems.add(new TimeBean(0, 0, formatDate(CommonUtils.getWeekStartMillis(calendarLastWeek.getTimeInMillis()), "")
                        + "-" + formatDate(CommonUtils.getWeekEndMillis(calendarLastWeek.getTimeInMillis()), "")));
                timeItems.add(new TimeBean(CommonUtils.getWeekStartMillis(calendar.getTimeInMillis()),
                        CommonUtils.getWeekEndMillis(calendar.getTimeInMillis()),
                        formatDate(CommonUtils.getWeekStartMillis(calendar.getTimeInMillis()), "")
                                + "-" + formatDate(CommonUtils.getWeekEndMillis(calendar.getTimeInMillis()), "")));
                timeItems.add(new TimeBean(0, 0, formatDate(CommonUtils.getWeekStartMillis(calendarNextWeek.getTimeInMillis()), "")
                        + "-" + formatDate(CommonUtils.getWeekEndMillis(calendarNextWeek.getTimeInMillis()), "")));
                break;
            case 3:
                calendar.setFirstDayOfWeek(Calendar.MONDAY);
                calendar.setMinimalDaysInFirstWeek(7);

                // Adding months keeps the day of month where it fits and clamps it otherwise. For
                // example, the 31st stepped into a 30-day month becomes the 30th and stays there
                // on later steps.
                calendar.add(Calendar.MONTH, offset);

                Calendar calendarLastMonth = new GregorianCalendar();
                calendarLastMonth.setFirstDayOfWeek(Calendar.MONDAY);
                calendarLastMonth.setMinimalDaysInFirstWeek(7);

                calendarLastMonth.setTimeInMillis(calendar.getTimeInMillis());
                calendarLastMonth.add(Calendar.MONTH, -1);

                Calendar calendarNextMonth = new GregorianCalendar();
                calendarNextMonth.setFirstDayOfWeek(Calendar.MONDAY);
                calendarNextMonth.setMinimalDaysInFirstWeek(7);

                calendarNextMonth.setTimeInMillis(calendar.getTimeInMillis());
                calendarNextMonth.add(Calendar.MONTH, 1);

                timeItems.add(new TimeBean(0, 0, formatDate(calendarLastMonth.getTimeInMillis(), "yyyy.MM")));

                timeItems.add(new TimeBean(
                        CommonUtils.getMonthStartMillis(calendar.getTimeInMillis(), 1),
                        CommonUtils.getMonthEndMillis(calendar.getTimeInMillis(), 1),
                        formatDate(calendar.getTimeInMillis(), "yyyy.MM")));
                timeItems.add(new TimeBean(0, 0, formatDate(calendarNextMonth.getTimeInMillis(), "yyyy.MM")));
                break;
        }
        // Only types 1 to 3 produce three items here, and the listener then receives the middle,
        // selected period.
        if (timeItems.size() == 3) {
            leftView.setVisibility(VISIBLE);
            rightView.setVisibility(VISIBLE);
            leftView.setText(timeItems.get(0).getTitle());
            centerView.setText(timeItems.get(1).getTitle());
            rightView.setText(timeItems.get(2).getTitle());
            if (listener != null) {
                listener.OnSelect(timeItems.get(1));
            }
        }
        // Type 0 fills three blank items without a range, so index 1 exists for getCurrentTime,
        // and it reports the first of them.
        if (timeType == 0) {
            timeItems.add(new TimeBean(0, 0, ""));
            timeItems.add(new TimeBean(0, 0, ""));
            timeItems.add(new TimeBean(0, 0, ""));
            leftView.setVisibility(GONE);
            rightView.setVisibility(GONE);
            centerView.setText("");
            if (listener != null) {
                listener.OnSelect(timeItems.get(0));
            }
        }
    }

    private void setTimeItem(int i) {

        buildItems(i, selectListener);
    }

    /**
     * Returns the middle item of the last build and needs at least two items, which setDefault
     * removes. A selection made through setCustomTime is not stored in the list.
     */
    public TimeBean getCurrentTime() {
        return timeItems.get(1);
    }

    /**
     * Shows an arbitrary range in the center cell only and hides both arrows. It overwrites the
     * bean's own title with its start and end dates joined by a dash, then passes that same bean
     * to the listener.
     */
    public void setCustomTime(TimeBean timeBean) {
        leftView.setVisibility(GONE);
        rightView.setVisibility(GONE);
        timeBean.setTitle(formatDate(timeBean.getStartTime(), "yyyy.MM.dd") + "-"
                + formatDate(timeBean.getEndTime(), "yyyy.MM.dd"));
        centerView.setText(timeBean.getTitle());
        if (selectListener != null) {
            selectListener.OnSelect(timeBean);
        }
    }

    /**
     * Changing the type restarts from the current moment, while passing the current type rebuilds
     * without moving the calendar.
     */
    public void setTimeType(int type) {
        if (timeType != type) {
            timeType = type;
            calendar = new GregorianCalendar();
        }
        setTimeItem(0);
    }

    /**
     * Unlike setTimeType, this keeps the existing calendar position even when the type changes.
     */
    public void setDefaultType(int type) {
        timeType = type;
        buildItems(0, selectListener);
    }

    /**
     * DateFormat.format accepts a Number as epoch milliseconds, so the boxed Long is formatted
     * directly. Each call builds a new formatter using the default locale and time zone.
     */
    private String formatDate(Long time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(time);
    }

    public void setOnClickTimeTypeCheckView(OnTimeTypeCheckClick listener) {
        this.typeCheckListener = listener;
    }

    public void setOnTimeSelect(OnTimeSelectListener onSelectTime) {
        this.selectListener = onSelectTime;
    }

    /**
     * Fired by the type button in the layout; the view itself does not change its type on this
     * click.
     */
    public interface OnTimeTypeCheckClick {
        void OnClick();
    }

    /**
     * Receives the selected period after each rebuild or custom selection.
     */
    public interface OnTimeSelectListener {
        void OnSelect(TimeBean selectItem);
    }
}
