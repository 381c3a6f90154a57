package com.xm258.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BadgeViewTest {

    @Test
    public void countsShowCappedAndZeroHides() {
        BadgeView badge = new BadgeView(RuntimeEnvironment.getApplication());
        badge.setText("7");
        assertEquals("7", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.setText(Integer.valueOf(150));
        assertEquals("99+", badge.getText().toString());
        badge.setText("not a number");
        assertEquals("99+", badge.getText().toString());
        badge.setText(Integer.valueOf(0));
        assertEquals(View.GONE, badge.getVisibility());
    }
}
