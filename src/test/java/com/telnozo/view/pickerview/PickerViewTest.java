package com.telnozo.view.pickerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.telnozo.view.pickerview.lib.WheelView;
import com.xm258.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PickerViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void timePickerHandsBackTheDayOnTheWheelsWithinItsRange() {
        final Date[] picked = new Date[1];
        long time = new GregorianCalendar(2024, Calendar.MARCH, 15, 9, 30).getTimeInMillis();
        NewTimePickerView picker = NewTimePickerView.show(activity, time, true, NewTimePickerView.Type.YEAR_MONTH_DAY,
                date -> picked[0] = date);
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2024-03-15 00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked[0]));

        // a time before the first allowed moment starts at that moment
        long min = new GregorianCalendar(2024, Calendar.JUNE, 2, 8, 5).getTimeInMillis();
        long max = new GregorianCalendar(2025, Calendar.JUNE, 2, 8, 5).getTimeInMillis();
        NewTimePickerView ranged = NewTimePickerView.show(activity, time, min, max, true, "yyyy.MM.dd HH:mm", date -> picked[0] = date);
        assertEquals(NewTimePickerView.Type.ALL, ranged.getType());
        assertEquals(2024, ((WheelView) ranged.findViewById(R.id.year)).getCurrentValue());
        ranged.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2024-06-02 08:05", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked[0]));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void linkedOptionsFollowTheFirstColumn() {
        final int[] picked = new int[3];
        OptionsPickerView<String> picker = new OptionsPickerView<>(activity);
        ArrayList<String> provinces = new ArrayList<>(Arrays.asList("浙江", "江苏"));
        ArrayList<ArrayList<String>> cities = new ArrayList<>();
        cities.add(new ArrayList<>(Arrays.asList("杭州", "宁波")));
        cities.add(new ArrayList<>(Arrays.asList("南京", "苏州", "无锡")));
        picker.setPicker(provinces, cities, null, true);
        picker.setSelectOptions(1, 2, 0);
        picker.setOnOptionsSelectListener((o1, o2, o3) -> {
            picked[0] = o1;
            picked[1] = o2;
            picked[2] = o3;
        });
        picker.show();
        WheelView cityWheel = (WheelView) picker.findViewById(R.id.options2);
        assertEquals("无锡", cityWheel.getCurrentValue());
        assertFalse(picker.findViewById(R.id.options3).isShown());
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("[1, 2, 0]", Arrays.toString(picked));
        assertNotNull(cityWheel.getAdapter());
    }

    /** A year or month turned back to the first allowed day starts that day's hours at the first allowed moment. */
    @Test
    public void turningBackToTheFirstAllowedDayKeepsTheTimeWithinTheRange() {
        final Date[] picked = new Date[1];
        long min = new GregorianCalendar(2024, Calendar.JUNE, 2, 8, 5).getTimeInMillis();
        long max = new GregorianCalendar(2025, Calendar.JUNE, 2, 8, 5).getTimeInMillis();
        NewTimePickerView picker = NewTimePickerView.show(activity, new GregorianCalendar(2025, Calendar.MARCH, 10, 3, 0).getTimeInMillis(),
                min, max, true, "yyyy.MM.dd HH:mm", date -> picked[0] = date);
        tapRowAbove((WheelView) picker.findViewById(R.id.year));
        assertEquals("年月日 2024.06.02", ((TextView) picker.findViewById(R.id.ymd)).getText().toString());
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2024-06-02 08:05", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked[0]));

        picker = NewTimePickerView.show(activity, new GregorianCalendar(2024, Calendar.JULY, 2, 3, 0).getTimeInMillis(),
                min, max, true, "yyyy.MM.dd HH:mm", date -> picked[0] = date);
        tapRowAbove((WheelView) picker.findViewById(R.id.month));
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2024-06-02 08:05", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(picked[0]));
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the row just above the middle one. */
    private static void tapRowAbove(WheelView wheel) {
        float y = wheel.getHeight() / 2f - 36 * wheel.getResources().getDisplayMetrics().density;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }
}
