package com.xm258.foundation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.xm258.foundation.controller.activity.SwipeBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackActivityTest {

    @Test
    public void backClosesTheScreenWithOrWithoutSwiping() {
        SwipeBackActivity screen = Robolectric.buildActivity(SwipeBackActivity.class).setup().get();
        assertTrue(screen.isSupportSwipeBack());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        SwipeBackActivity fixed = Robolectric.buildActivity(SwipeBackActivity.class).setup().get();
        fixed.setSwipeBackEnable(false);
        fixed.onBackPressed();
        assertTrue(fixed.isFinishing());
    }
}
