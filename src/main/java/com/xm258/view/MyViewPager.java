/*
 * A ViewPager that absorbs exceptions thrown by its own touch handling and reports the event as
 * unhandled instead.
 */
package com.xm258.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager
{

    public MyViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyViewPager(Context context)
    {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Stays false when super throws, so the touch counts as not intercepted. Any Exception is
        // absorbed here.
        boolean result = false;
        try {
            result = super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
        }
        return result;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only IllegalArgumentException is caught here; other exceptions still propagate to the
        // caller.
        boolean result = false;
        try {
            result = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        return result;
    }
}
