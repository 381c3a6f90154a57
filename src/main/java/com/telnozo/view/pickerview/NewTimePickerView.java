package com.telnozo.view.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.telnozo.view.pickerview.dialog.BasePickerView;
import com.telnozo.view.pickerview.dialog.TimeWheelController;
import com.telnozo.view.pickerview.lib.WheelView;
import com.xm258.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * A picker of a date and/or time on wheels between a start and an end (by default the years
 * 1900 to 2100): "确定" hands the picked moment to the listener, "重置" the reset listener, and
 * either closes the picker. The type chooses the wheels; a date pattern ("yyyy.MM.dd HH:mm",
 * "yyyy.MM.dd", "yyyy.MM", "HH:mm") stands for the type it shows.
 */
public class NewTimePickerView extends BasePickerView implements View.OnClickListener {

    public enum Type {
        ALL, YEAR_MONTH_DAY, YEAR_MONTH, YEAR_MONTH_WEEK, YEAR, HOURS_MINS
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public interface OnResetInterface {
        void onReset();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    private final Type type;
    private TimeWheelController controller;
    private OnTimeSelectListener timeSelectListener;
    private OnResetInterface resetInterface;
    private OnCancelListener cancelListener;
    private Calendar start;
    private Calendar end;
    private Date time = new Date();

    public NewTimePickerView(Context context, Type type) {
        super(context);
        this.type = type == null ? Type.ALL : type;
        LayoutInflater.from(context).inflate(R.layout.pickerview_time, contentContainer);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        findViewById(R.id.btnReset).setOnClickListener(this);
        start = yearStart(1900);
        end = yearEnd(2100);
        controller = new TimeWheelController(contentContainer, wheelType(this.type));
        setupWheels();
    }

    public static NewTimePickerView show(Context context, long time, boolean cancelable, String format, OnTimeSelectListener listener) {
        return show(context, time, cancelable, typeOf(format), listener);
    }

    public static NewTimePickerView show(Context context, long time, boolean cancelable, Type type, OnTimeSelectListener listener) {
        NewTimePickerView picker = new NewTimePickerView(context, type);
        picker.setTime(new Date(time));
        picker.setCancelable(cancelable);
        picker.setOnTimeSelectListener(listener);
        picker.show();
        return picker;
    }

    public static NewTimePickerView show(Context context, long time, long min, long max, boolean cancelable, String format, OnTimeSelectListener listener) {
        return show(context, time, min, max, cancelable, typeOf(format), listener);
    }

    /**
     * A picker between the moments min and max (milliseconds); a time outside them starts at the
     * nearest end.
     */
    public static NewTimePickerView show(Context context, long time, long min, long max, boolean cancelable, Type type, OnTimeSelectListener listener) {
        NewTimePickerView picker = new NewTimePickerView(context, type);
        picker.setRange(new Date(min), new Date(max));
        picker.setTime(new Date(Math.max(min, Math.min(max, time))));
        picker.setCancelable(cancelable);
        picker.setOnTimeSelectListener(listener);
        picker.show();
        return picker;
    }

    /**
     * The type that a date pattern stands for; ALL for a pattern that names none.
     */
    public static Type typeOf(String format) {
        if ("yyyy.MM.dd".equals(format)) {
            return Type.YEAR_MONTH_DAY;
        }
        if ("yyyy.MM".equals(format)) {
            return Type.YEAR_MONTH;
        }
        if ("HH:mm".equals(format)) {
            return Type.HOURS_MINS;
        }
        return Type.ALL;
    }

    public Type getType() {
        return type;
    }

    /**
     * The years that the year wheel offers, both included.
     */
    public void setRange(int startYear, int endYear) {
        start = yearStart(startYear);
        end = yearEnd(endYear);
        setupWheels();
    }

    public void setRange(Date min, Date max) {
        start = Calendar.getInstance();
        start.setTime(min);
        end = Calendar.getInstance();
        end.setTime(max);
        setupWheels();
    }

    public void setTime(Date date) {
        time = date != null ? date : new Date();
        setupWheels();
    }

    public void setCyclic(boolean cyclic) {
        for (int id : new int[]{R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min}) {
            ((WheelView) findViewById(id)).setCyclic(cyclic);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    /**
     * Shows the "重置" button: it hands the reset to the listener (the value is cleared) and
     * closes the picker.
     */
    public NewTimePickerView setOnResetInterface(OnResetInterface resetInterface) {
        this.resetInterface = resetInterface;
        findViewById(R.id.btnReset).setVisibility(resetInterface != null ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Told when the picker is closed with "取消".
     */
    public NewTimePickerView setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * The moment that the wheels show.
     */
    public Date getSelectedTime() {
        try {
            return TimeWheelController.dateFormat.parse(controller.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    private void setupWheels() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(time);
        if (calendar.before(start)) {
            calendar = (Calendar) start.clone();
        } else if (calendar.after(end)) {
            calendar = (Calendar) end.clone();
        }
        controller.setupWheels(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), start, end);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            Date date = getSelectedTime();
            if (timeSelectListener != null && date != null) {
                timeSelectListener.onTimeSelect(date);
            }
        } else if (v.getId() == R.id.btnReset && resetInterface != null) {
            resetInterface.onReset();
        } else if (v.getId() == R.id.btnCancel && cancelListener != null) {
            cancelListener.onCancel();
        }
        dismiss();
    }

    /**
     * The wheels that a type shows: a year picks from January of it, a week from its day.
     */
    private static Type wheelType(Type type) {
        if (type == Type.YEAR) {
            return Type.YEAR_MONTH;
        }
        if (type == Type.YEAR_MONTH_WEEK) {
            return Type.YEAR_MONTH_DAY;
        }
        return type;
    }

    private static Calendar yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1, 0, 0, 0);
        return calendar;
    }

    private static Calendar yearEnd(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, Calendar.DECEMBER, 31, 23, 59, 59);
        return calendar;
    }
}
