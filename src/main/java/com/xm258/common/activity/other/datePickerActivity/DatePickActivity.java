package com.xm258.common.activity.other.datePickerActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;

import java.util.Calendar;

/**
 * Picks a custom period for a filter: its unit (day, week, month or year) and its start date, and
 * with a range also its end date. "确定" hands (start, end, unit) to the callback given to launch
 * (end 0 without a range; unit 0 day, 1 week, 2 month, 3 year) and closes.
 */
public class DatePickActivity extends BasicBarActivity {

    public interface OnDatePickListener {
        void onDatePick(long start, long end, int position);
    }

    private static final String EXTRA_RANGE = "isRange";
    private static OnDatePickListener pendingListener;

    private OnDatePickListener listener;
    private boolean isRange;

    public static void launch(Context context, boolean isRange, OnDatePickListener listener) {
        pendingListener = listener;
        Intent intent = new Intent(context, DatePickActivity.class);
        intent.putExtra(EXTRA_RANGE, isRange);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_pick);
        setTitle("自定义时间");
        listener = pendingListener;
        pendingListener = null;
        isRange = getIntent().getBooleanExtra(EXTRA_RANGE, false);
        findViewById(R.id.dp_end).setVisibility(isRange ? View.VISIBLE : View.GONE);
        addRightItemText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private int getUnit() {
        int checked = ((RadioGroup) findViewById(R.id.rg_date_unit)).getCheckedRadioButtonId();
        if (checked == R.id.rb_unit_week) {
            return 1;
        } else if (checked == R.id.rb_unit_month) {
            return 2;
        } else if (checked == R.id.rb_unit_year) {
            return 3;
        }
        return 0;
    }

    private static long timeOf(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTimeInMillis();
    }

    private void commit() {
        long start = timeOf((DatePicker) findViewById(R.id.dp_start));
        long end = isRange ? timeOf((DatePicker) findViewById(R.id.dp_end)) : 0;
        if (isRange && end < start) {
            long swap = start;
            start = end;
            end = swap;
        }
        if (listener != null) {
            listener.onDatePick(start, end, getUnit());
        }
        finish();
    }
}
