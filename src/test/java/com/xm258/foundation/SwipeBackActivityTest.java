package com.xm258.foundation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.xm258.JobTestSupport;
import com.xm258.foundation.controller.activity.SwipeBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeBackActivityTest {

    /** Opens a screen over another one, as the app does, and lays it out. */
    private static SwipeBackActivity openOverAnother() {
        Robolectric.buildActivity(SwipeBackActivity.class).setup();
        SwipeBackActivity screen = Robolectric.buildActivity(SwipeBackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JobTestSupport.layout(screen.getWindow().getDecorView());
        return screen;
    }

    /** A drag from x = 5 to x = toX along the screen, where no child takes the touch. */
    private static void drag(View decor, float toX) {
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 400, 0));
        for (float x = 25; x <= toX; x += 20) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + (long) x, MotionEvent.ACTION_MOVE, x, 400, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, toX, 400, 0));
    }

    @Test
    public void aSwipeFromTheLeftEdgeClosesTheScreenAndAShortOneDoesNot() {
        SwipeBackActivity screen = openOverAnother();
        drag(screen.getWindow().getDecorView(), 60);
        assertFalse(screen.isFinishing());
        drag(screen.getWindow().getDecorView(), 300);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backClosesTheScreenWithOrWithoutSwiping() {
        SwipeBackActivity screen = openOverAnother();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        SwipeBackActivity fixed = openOverAnother();
        fixed.setSwipeBackEnable(false);
        drag(fixed.getWindow().getDecorView(), 300);
        assertFalse(fixed.isFinishing());
        fixed.onBackPressed();
        assertTrue(fixed.isFinishing());
    }
}
