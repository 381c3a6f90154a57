/*
 * A ViewPager whose swiping can be switched off with setScanScroll. While scanScroll is false,
 * both touch callbacks return false without reaching ViewPager, so the pager neither takes over a
 * drag nor changes page.
 */
package com.xm258.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义viewpager
 */

public class CustomViewPager extends ViewPager {

    private boolean scanScroll = true;

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // The short-circuit means that while swiping is disabled, ViewPager never sees the event
        // at all, so it keeps no drag state from it.
        return scanScroll && super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }

}
