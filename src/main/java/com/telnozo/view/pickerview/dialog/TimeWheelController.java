/*
 * Drives year, month, day, hour and minute wheels so the user can only pick a moment between a
 * start and an end Calendar. setupWheels copies both bounds into fields, builds each wheel's range
 * around the initial value, attaches listeners, sets visibility for the picker type and fills the
 * summary labels. Each wheel's listener rebuilds the ranges of the wheels below it, narrowing a
 * range only while every higher wheel sits exactly on the start or end bound. Bound months are
 * 0-based as Calendar returns them, while month wheel values are 1-based, so comparisons add or
 * subtract one. getTime formats the selection as yyyy-MM-dd HH:mm, filling parts the type does not
 * show.
 */
package com.telnozo.view.pickerview.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.xm258.R;
import com.telnozo.view.pickerview.NewTimePickerView;
import com.telnozo.view.pickerview.adapter.NumberWheelAdapter;
import com.telnozo.view.pickerview.listener.OnItemSelectedListener;
import com.telnozo.view.pickerview.lib.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeWheelController {
    private View rootView;
    private NewTimePickerView.Type type;
    @SuppressLint("SimpleDateFormat")
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


    /**
     * Filled only by setupWheels from the two calendars; months are 0-based as Calendar.MONTH
     * returns them, hours are 0 to 23.
     */
    private int startMonth, startYear, startDay, startHour, startMinute, endYear, endMonth, endDay, endHour, endMinute;
    private WheelView dayWheel;
    private WheelView monthWheel;
    private WheelView yearWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    private RadioButton ymdButton;
    private RadioButton hmsButton;

    /**
     * The wheels are looked up only in setupWheels, so it must run before getTime or any listener.
     */
    public TimeWheelController(View rootView, NewTimePickerView.Type type) {
        this.rootView = rootView;
        this.type = type;
        setRootView(rootView);
    }

    /**
     * month is 0-based like Calendar.MONTH, since it is compared with startMonth and shown as
     * month + 1; the other values are as displayed. Each wheel index is computed as the value
     * minus its range start, so the initial values should lie inside the bounds.
     */
    public void setupWheels(int year, int month, int day, int hour, int minute,
                            Calendar startCalendar, Calendar endCalendar) {
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH);
        startDay   = startCalendar.get(Calendar.DAY_OF_MONTH);
        startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
        startMinute = startCalendar.get(Calendar.MINUTE);

        endYear   = endCalendar.get(Calendar.YEAR);
        endMonth   = endCalendar.get(Calendar.MONTH);
        endDay   = endCalendar.get(Calendar.DAY_OF_MONTH);
        endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        endMinute = endCalendar.get(Calendar.MINUTE);

        // 1-based month numbers kept as strings because they are matched with String.valueOf of a
        // month value; February is in neither list and gets the leap-year rule.
        List<String> longMonths = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
        List<String> shortMonths = Arrays.asList("4", "6", "9", "11");
        Context context = rootView.getContext();
        yearWheel = (WheelView) rootView.findViewById(R.id.year);
        dayWheel = (WheelView) rootView.findViewById(R.id.day);
        monthWheel = (WheelView) rootView.findViewById(R.id.month);
        hourWheel = (WheelView) rootView.findViewById(R.id.hour);
        minuteWheel = (WheelView) rootView.findViewById(R.id.min);


        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.radioGroup);
        ymdButton = (RadioButton) rootView.findViewById(R.id.ymd);
        hmsButton = (RadioButton) rootView.findViewById(R.id.hs);


        // configureWheels must come first: the listeners and updateTextViews read current values
        // from the adapters it installs.
        configureWheels(year, month, day, hour, minute, longMonths, shortMonths, context);
        bindListeners(longMonths, shortMonths);
        updateVisibility(radioGroup);
        updateTextViews();

    }

    /**
     * 根据类型更新控件是否隐藏
     *
     * @param radioGroup
     */
    private void updateVisibility(RadioGroup radioGroup) {

        dayWheel.setTextSize(24);
        monthWheel.setTextSize(24);
        yearWheel.setTextSize(24);
        hourWheel.setTextSize(24);
        minuteWheel.setTextSize(24);

        // In ALL mode a radio group switches between the date wheels and the time wheels; the date
        // wheels start visible.
        if (type.equals(NewTimePickerView.Type.ALL)) {
            radioGroup.setVisibility(View.VISIBLE);
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Any checked id other than ymd shows the hour and minute wheels.
                    if (checkedId == R.id.ymd) {
                        yearWheel.setVisibility(View.VISIBLE);
                        monthWheel.setVisibility(View.VISIBLE);
                        dayWheel.setVisibility(View.VISIBLE);
                        hourWheel.setVisibility(View.GONE);
                        minuteWheel.setVisibility(View.GONE);
                    } else {
                        yearWheel.setVisibility(View.GONE);
                        monthWheel.setVisibility(View.GONE);
                        dayWheel.setVisibility(View.GONE);
                        hourWheel.setVisibility(View.VISIBLE);
                        minuteWheel.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else if (type.equals(NewTimePickerView.Type.YEAR_MONTH_DAY)) {
            radioGroup.setVisibility(View.GONE);
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.VISIBLE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
        } else if (type.equals(NewTimePickerView.Type.YEAR_MONTH)) {
            radioGroup.setVisibility(View.GONE);
            yearWheel.setVisibility(View.VISIBLE);
            monthWheel.setVisibility(View.VISIBLE);
            dayWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
        } else if (type.equals(NewTimePickerView.Type.HOURS_MINS)) {
            radioGroup.setVisibility(View.GONE);
            yearWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
        }
    }

    /* 初始化对应控件的数据 */
    private void configureWheels(int year, int month, int day, int hour, int minute,
                                 List<String> longMonths, List<String> shortMonths, Context context) {
        // year 年设置
        yearWheel.setAdapter(new NumberWheelAdapter(startYear, endYear));

        yearWheel.setLabel(context.getString(R.string.pickerview_year));

        // The year wheel index is offset from startYear: year 2021 with startYear 2019 selects
        // index 2.
        yearWheel.setCurrentItem(year - startYear);

        // month 月设置
        int monthStart = 1;
        int monthEnd = 12;

        // Months narrow only in a bound year: startMonth 2 and endMonth 9 in the same year give
        // 3..10; a year strictly between the bounds keeps 1..12.
        if (year == startYear) {
            monthStart = startMonth+1;
            if (year == endYear) {
                monthEnd = endMonth+1;
            }
        } else if (year == endYear) {
            monthEnd = endMonth+1;
        }
        monthWheel.setAdapter(new NumberWheelAdapter(monthStart, monthEnd));
        monthWheel.setLabel(context.getString(R.string.pickerview_month));
        // month is 0-based, so month 4 with monthStart 3 selects index 4 + 1 - 3 = 2.
        monthWheel.setCurrentItem(month + 1 - monthStart);

        // day 日设置
        int dayStart = 1;
        int dayEnd = 31;
        // Only dayEnd from these branches matters, because the day adapter is set again after the
        // bound checks below. The leap-year rule gives 29 for 2024 and 2000 and 28 for 1900.
        if (longMonths.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumberWheelAdapter(1, 31));
            dayEnd = 31;
        } else if (shortMonths.contains(String.valueOf(month + 1))) {
            dayWheel.setAdapter(new NumberWheelAdapter(1, 30));
            dayEnd = 30;
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                dayEnd = 29;
            } else {
                dayEnd = 28;
            }
        }
        // Days narrow only when both year and month equal a bound; start and end in the same month
        // narrow both ends.
        if (year == startYear && month == startMonth) {
            dayStart = startDay;
            if (year == endYear && month == endMonth) {
                dayEnd = endDay;
            }
        } else if (year == endYear && month == endMonth) {
            dayEnd = endDay;
        }
        dayWheel.setAdapter(new NumberWheelAdapter(dayStart, dayEnd));
        dayWheel.setLabel(context.getString(R.string.pickerview_day));
        dayWheel.setCurrentItem(day - dayStart);

        //hour 时设置
        int hStart = 0;
        int hEnd = 23;

        // Hours narrow only on the exact start or end day; on the start day with startHour 9 the
        // wheel runs 9..23.
        if (year == startYear && month == startMonth && day == startDay) {
            hStart = startHour;
            if (year == endYear && month == endMonth && day == endDay) {
                hEnd = endHour;
            }
        } else if (year == endYear && month == endMonth && day == endDay) {
            hEnd = endHour;
        }

        hourWheel.setAdapter(new NumberWheelAdapter(hStart, hEnd));
        hourWheel.setLabel(context.getString(R.string.pickerview_hours));
        hourWheel.setCurrentItem(hour - hStart);

        //minute 分设置
        int mStart = 0;
        int mEnd = 59;

        // Minutes also depend on the hour: on the start hour with startMinute 30 the wheel runs
        // 30..59, and minute 45 selects index 15.
        if (year == startYear && month == startMonth && day == startDay && hour == startHour) {
            mStart = startMinute;
            if (year == endYear && month == endMonth && day == endDay && hour == endHour) {
                mEnd = endMinute;
            }
        } else if (year == endYear && month == endMonth && day == endDay && hour == endHour) {
            mEnd = endMinute;
        }

        minuteWheel.setAdapter(new NumberWheelAdapter(mStart, mEnd));
        minuteWheel.setLabel(context.getString(R.string.pickerview_minutes));
        minuteWheel.setCurrentItem(minute - mStart);

    }

    /* 添加change事件 */
    private void bindListeners(final List<String> longMonths,
                               final List<String> shortMonths) {

            /*添加"年"监听*/
        OnItemSelectedListener wheelListener_year = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads the year by value from the adapter, then rebuilds every lower wheel for
                // that year.
                int year_num = (Integer) yearWheel.getCurrentValue();
                // 月份范围
                int monthStart = 1;
                int monthEnd = 12;

                if (year_num == startYear) {
                    monthStart = startMonth+1;
                    if (year_num == endYear) {
                        monthEnd = endMonth+1;
                    }
                } else if (year_num == endYear) {
                    monthEnd = endMonth+1;
                } else {
                    monthStart=1;
                    monthEnd=12;
                }

                monthWheel.setAdapter(new NumberWheelAdapter(monthStart, monthEnd));
                // Changing the year always moves to the earliest allowed month, dropping the
                // earlier month choice.
                monthWheel.setCurrentItem(0);

                int maxItem = 29;
                // The day count uses the just-reset month, so it reflects the first allowed month
                // of the new year.
                if (longMonths.contains(String.valueOf(monthWheel
                        .getCurrentValue()))) {
                    maxItem = 31;
                } else if (shortMonths.contains(String.valueOf(monthWheel
                        .getCurrentValue()))) {
                    maxItem = 30;
                } else {
                    if (year_num % 4 == 0
                            && year_num % 100 != 0
                            || year_num % 400 == 0) {
                        maxItem = 29;
                    } else {
                        maxItem = 28;
                    }
                }

                /* 根据每年、每月中不同天数，返回不同的days */
                int dayStart = 1;
                int dayEnd = maxItem ;


                // Month wheel values are 1-based, hence the minus one before comparing with the
                // 0-based bound months.
                if (year_num == startYear && ((Integer) monthWheel.getCurrentValue())-1 == startMonth) {
                    dayStart = startDay;
                    if (year_num == endYear && ((Integer) monthWheel.getCurrentValue())-1 == endMonth) {
                        dayEnd = endDay;
                    }
                } else if (year_num == endYear && ((Integer) monthWheel.getCurrentValue())-1 == endMonth) {
                    dayEnd = endDay;
                }
                dayWheel.setAdapter(new NumberWheelAdapter(dayStart, dayEnd));
                // Day resets to the first allowed day before hour and minute limits are recomputed
                // for the new date.
                dayWheel.setCurrentItem(0);

                // The hour and minute ranges follow the reset month and day.
                updateTimeWheels();
                updateTextViews();
            }
        };
                    /*添加"月"监听*/
        OnItemSelectedListener wheelListener_month = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // Converted to 0-based for bound comparisons; below, the year is rebuilt as index
                // plus startYear, which equals the year wheel's value because its adapter starts
                // at startYear.
                int month_num = ((Integer) monthWheel.getCurrentValue()) - 1;

                int maxItem = 29;
                if (longMonths.contains(String.valueOf(month_num + 1))) {
                    maxItem = 31;
                } else if (shortMonths.contains(String.valueOf(month_num + 1))) {
                    maxItem = 30;
                } else {
                    if ((yearWheel.getCurrentItem() + startYear) % 4 == 0
                            && (yearWheel.getCurrentItem() + startYear) % 100 != 0
                            || (yearWheel.getCurrentItem() + startYear) % 400 == 0) {
                        maxItem = 29;
                    } else {
                        maxItem = 28;
                    }
                }

                /* 根据每年、每月中不同天数，返回不同的days */
                int dayStart = 1;
                int dayEnd = maxItem ;

                if ((yearWheel.getCurrentItem() + startYear) == startYear && month_num == startMonth) {
                    dayStart = startDay;
                    if (yearWheel.getCurrentItem() + startYear == endYear && month_num == endMonth) {
                        dayEnd = endDay;
                    }
                } else if (yearWheel.getCurrentItem() + startYear == endYear && month_num == endMonth) {
                    dayEnd = endDay;
                }

                dayWheel.setAdapter(new NumberWheelAdapter(dayStart, dayEnd));
                // Unlike the year listener, the month stays as chosen; only the day resets to its
                // first allowed value before hours and minutes are recomputed.
                dayWheel.setCurrentItem(0);
                updateTimeWheels();
                updateTextViews();
            }
        };
                    /*添加"日"监听*/
        OnItemSelectedListener wheelListener_day = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int year_num = (Integer) yearWheel.getCurrentValue();
                int month_num = (Integer) monthWheel.getCurrentValue();
                int day_num = (Integer) dayWheel.getCurrentValue();
                // The current hour is read before the hour wheel is rebuilt so it survives when it
                // still fits: with startHour 9, hour 14 is kept at index 5, while hour 7 falls
                // back to index 0, which is hour 9.
                int currentHour = (Integer) hourWheel.getCurrentValue();

                int maxItem = 23,hEnd = 23;
                int minItem = 0,hStart = 0;
                if (year_num == startYear && month_num-1 == startMonth && day_num==startDay) {
                    minItem = startHour;
                    hStart = minItem;
                    if (year_num == endYear && month_num-1 == endMonth && day_num== endDay) {
                        maxItem = endHour;
                        hEnd = maxItem;
                    } else {
                        maxItem=23;
                        hEnd = maxItem;
                    }
                } else if (year_num == endYear && month_num-1 == endMonth && day_num== endDay) {
                    maxItem = endHour;
                    hEnd = maxItem;
                    minItem = 0;
                    hStart = minItem;
                }

                hourWheel.setAdapter(new NumberWheelAdapter(hStart, hEnd));
                if(currentHour<=hEnd&&currentHour>=hStart){
                    hourWheel.setCurrentItem(currentHour-hStart);
                }else {
                    hourWheel.setCurrentItem(0);
                }



                int minStart = 0, mEnd = 59, mStart = 0;
                int month = (Integer) monthWheel.getCurrentValue();
                int day = (Integer) dayWheel.getCurrentValue();
                // Read after the hour wheel is rebuilt, so this is the hour that may just have
                // been reset to the range start.
                int hour = (Integer) hourWheel.getCurrentValue();
                int currentMin2 = (Integer) minuteWheel.getCurrentValue();
                if (year_num == startYear && month-1 == startMonth && day == startDay && hour == startHour) {
                    minStart = startMinute;
                    mStart=minStart;
                    if (year_num == endYear && month-1 == endMonth && day == endDay && hour == endHour) {
                        mEnd = endMinute;
                    }
                } else if (year_num == endYear && month-1 == endMonth && day == endDay && hour == endHour) {
                    mEnd = endMinute;
                    minStart = 0;
                    mStart=minStart;
                }

                // The current minute is kept when inside the new range, otherwise the wheel moves
                // to its first allowed minute.
                minuteWheel.setAdapter(new NumberWheelAdapter(minStart, mEnd));
                if(currentMin2>=mStart&&currentMin2<=mEnd)
                    minuteWheel.setCurrentItem(currentMin2-mStart);
                else
                    minuteWheel.setCurrentItem(0);
                updateTextViews();
            }
        };
                    /*添加"时"监听*/
        OnItemSelectedListener wheelListener_hour = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                // Only the minute wheel depends on the hour; its range narrows when date and hour
                // together equal a bound.
                int mStart = 0, mEnd = 59, minStart = 0;
                int year_num = (Integer) yearWheel.getCurrentValue();
                int month_num = (Integer) monthWheel.getCurrentValue();
                int day_num = (Integer) dayWheel.getCurrentValue();
                int hour_num = (Integer) hourWheel.getCurrentValue();
                int currentMin = (Integer) minuteWheel.getCurrentValue();
                if (year_num == startYear && month_num-1 == startMonth && day_num == startDay && hour_num == startHour) {
                    minStart = startMinute;
                    mStart = minStart;
                    if (year_num == endYear && month_num-1 == endMonth && day_num == endDay && hour_num == endHour) {
                        mEnd = endMinute;
                    }
                } else if (year_num == endYear && month_num-1 == endMonth && day_num == endDay && hour_num == endHour) {
                    mEnd = endMinute;
                    minStart = 0;
                    mStart = minStart;
                }

                minuteWheel.setAdapter(new NumberWheelAdapter(minStart, mEnd));
                if(currentMin>=mStart&&currentMin<=mEnd)
                    minuteWheel.setCurrentItem(currentMin-mStart);
                else
                    minuteWheel.setCurrentItem(0);
                updateTextViews();
            }
        };
                    /*添加"分"监听*/
        OnItemSelectedListener wheelListener_min = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Minutes have no dependent wheel, so only the summary labels refresh.
                updateTextViews();
            }
        };

        // Attached after the initial ranges are built, so setting the starting positions does not
        // run these rebuilds.
        yearWheel.setOnItemSelectedListener(wheelListener_year);
        monthWheel.setOnItemSelectedListener(wheelListener_month);
        dayWheel.setOnItemSelectedListener(wheelListener_day);
        hourWheel.setOnItemSelectedListener(wheelListener_hour);
        minuteWheel.setOnItemSelectedListener(wheelListener_min);

    }

    /**
     * Rebuilds the hour and minute ranges for the day on the wheels, keeping the current hour and
     * minute when they still fit.
     */
    private void updateTimeWheels() {
        int year_num = (Integer) yearWheel.getCurrentValue();
        int month_num = ((Integer) monthWheel.getCurrentValue()) - 1;
        int day_num = (Integer) dayWheel.getCurrentValue();
        int hStart = 0, hEnd = 23;
        // Two separate checks so that a start and end on the same day narrow both ends: startHour
        // 9 and endHour 17 give hours 9..17.
        if (year_num == startYear && month_num == startMonth && day_num == startDay) {
            hStart = startHour;
        }
        if (year_num == endYear && month_num == endMonth && day_num == endDay) {
            hEnd = endHour;
        }
        // Read before the adapter is replaced, since afterwards the wheel reports values from the
        // new range.
        int currentHour = (Integer) hourWheel.getCurrentValue();
        hourWheel.setAdapter(new NumberWheelAdapter(hStart, hEnd));
        hourWheel.setCurrentItem(currentHour >= hStart && currentHour <= hEnd ? currentHour - hStart : 0);

        // Uses the hour after it may have been reset, so the minute bounds match what is shown.
        int hour_num = (Integer) hourWheel.getCurrentValue();
        int mStart = 0, mEnd = 59;
        if (year_num == startYear && month_num == startMonth && day_num == startDay && hour_num == startHour) {
            mStart = startMinute;
        }
        if (year_num == endYear && month_num == endMonth && day_num == endDay && hour_num == endHour) {
            mEnd = endMinute;
        }
        int currentMin = (Integer) minuteWheel.getCurrentValue();
        minuteWheel.setAdapter(new NumberWheelAdapter(mStart, mEnd));
        minuteWheel.setCurrentItem(currentMin >= mStart && currentMin <= mEnd ? currentMin - mStart : 0);
    }

    /* 设置TextView控件显示 */
    private void updateTextViews() {
        // Only ALL mode shows summaries, written on the two radio buttons that switch between date
        // and time wheels.
        if (type.equals(NewTimePickerView.Type.ALL)) {
            int year_num = (Integer) yearWheel.getCurrentValue();
            int month_num = (Integer) monthWheel.getCurrentValue();
            int day_num = (Integer) dayWheel.getCurrentValue();
            String month_format = "";
            String day_format = "";
            // Pads to two digits: month 3 becomes 03, month 11 stays 11.
            if ((Integer) monthWheel.getCurrentValue() < 10) {
                month_num = (Integer) monthWheel.getCurrentValue();
                month_format = "0" + month_num;
            } else {
                month_num = (Integer) monthWheel.getCurrentValue();
                month_format = month_num + "";
            }

            if ((Integer) dayWheel.getCurrentValue() < 10) {
                day_num = (Integer) dayWheel.getCurrentValue();
                day_format = "0" + day_num;
            } else {
                day_num = (Integer) dayWheel.getCurrentValue();
                day_format = day_num + "";
            }
            ymdButton.setText("年月日 " + year_num + "." + month_format + "." + day_format);

            String hour_format = "";
            String min_format = "";
            // Same two-digit padding for hour and minute: 7 becomes 07.
            if ((Integer) hourWheel.getCurrentValue() < 10) {
                hour_format = "0" + (Integer) hourWheel.getCurrentValue();
            } else {
                hour_format = "" + (Integer) hourWheel.getCurrentValue();
            }
            if ((Integer) minuteWheel.getCurrentValue() < 10) {
                min_format = "0" + (Integer) minuteWheel.getCurrentValue();
            } else {
                min_format = "" + (Integer) minuteWheel.getCurrentValue();
            }


            hmsButton.setText("时分 " + hour_format + ":"
                    + min_format);

        }
    }

    /* 返回所选结果 */
    public String getTime() {
        // Every branch produces the yyyy-MM-dd HH:mm layout of dateFormat, filling parts the type
        // does not show with fixed values.
        StringBuffer sb = new StringBuffer();
        if (type.equals(NewTimePickerView.Type.ALL)) {
            // Index plus startYear is the same number the year wheel's adapter returns.
            sb.append((yearWheel.getCurrentItem() + startYear)).append("-")
                    .append((Integer) monthWheel.getCurrentValue() < 10 ? "0" + (Integer) monthWheel.getCurrentValue() : (Integer) monthWheel.getCurrentValue()).append("-")
                    .append((Integer) dayWheel.getCurrentValue() < 10 ? "0" + (Integer) dayWheel.getCurrentValue() : (Integer) dayWheel.getCurrentValue()).append(" ")
                    .append((Integer) hourWheel.getCurrentValue() < 10 ? "0" + (Integer) hourWheel.getCurrentValue() : (Integer) hourWheel.getCurrentValue()).append(":")
                    .append((Integer) minuteWheel.getCurrentValue() < 10 ? "0" + (Integer) minuteWheel.getCurrentValue() : (Integer) minuteWheel.getCurrentValue());
        } else if (type.equals(NewTimePickerView.Type.YEAR_MONTH_DAY)) {
            // Date-only pickers report midnight.
            sb.append((yearWheel.getCurrentItem() + startYear)).append("-")
                    .append((Integer) monthWheel.getCurrentValue() < 10 ? "0" + (Integer) monthWheel.getCurrentValue() : (Integer) monthWheel.getCurrentValue()).append("-")
                    .append((Integer) dayWheel.getCurrentValue() < 10 ? "0" + (Integer) dayWheel.getCurrentValue() : (Integer) dayWheel.getCurrentValue()).append(" ")
                    .append("00").append(":").append("00");
        } else if (type.equals(NewTimePickerView.Type.YEAR_MONTH)) {
            // Year-month pickers report the first day at midnight.
            sb.append((Integer) yearWheel.getCurrentValue()).append("-")
                    .append((Integer) monthWheel.getCurrentValue() < 10 ? "0" + (Integer) monthWheel.getCurrentValue() : (Integer) monthWheel.getCurrentValue()).append("-")
                    .append("01").append(" ")
                    .append("00").append(":").append("00");
        } else if (type.equals(NewTimePickerView.Type.HOURS_MINS)) {

            // 以今天的日期拼接所选的时分
            Calendar calendar = Calendar.getInstance();
            // The date part is today's from the device clock; Calendar.MONTH is 0-based, hence the
            // + 1 below.
            calendar.setTime(new Date());
            int nowYear = calendar.get(Calendar.YEAR);
            int nowMonth = calendar.get(Calendar.MONTH);
            int nowDay = calendar.get(Calendar.DATE);
            sb.append(nowYear).append("-")
                    .append(nowMonth + 1 < 10 ? "0" + (nowMonth + 1) : (nowMonth + 1)).append("-")
                    .append(nowDay < 10 ? "0" + nowDay : nowDay).append(" ");
            sb.append((Integer) hourWheel.getCurrentValue() < 10 ? "0" + (Integer) hourWheel.getCurrentValue() : (Integer) hourWheel.getCurrentValue()).append(":")
                    .append((Integer) minuteWheel.getCurrentValue() < 10 ? "0" + (Integer) minuteWheel.getCurrentValue() : (Integer) minuteWheel.getCurrentValue());
        }
        // A type matching none of the branches yields an empty string.
        return sb.toString();

    }


    /**
     * Only swaps the reference; wheels found earlier keep pointing at the old view until
     * setupWheels runs again.
     */
    public void setRootView(View rootView){
        this.rootView = rootView;
    }




}
