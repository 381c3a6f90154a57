/*
 * A ViewPager whose swiping can be switched on and off. While it is off, both touch hooks return
 * false, so the pager neither intercepts nor handles gestures and the events go to other views
 * instead.
 */
package com.xm258.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LinkViewPager extends ViewPager {
    /**
     * Starts false, so a new pager ignores swipes until setScrollable(true) is called.
     */
    private boolean scrollable;

    public LinkViewPager(Context context) {
        super(context);
    }

    public LinkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!scrollable)return false;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(!scrollable)return false;
        return super.onInterceptTouchEvent(event);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
