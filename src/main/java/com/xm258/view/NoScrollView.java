package com.xm258.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView which adds the ability to enable or disable scrolling.
 */
public class NoScrollView extends ScrollView {

    /**
     * Scrolling is enabled by default.
     */
    private boolean scrollingEnabled = true;

    public NoScrollView(Context context) {
        super(context);
    }

    public NoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Is the container handling scrolling?
     * @return true if scrolling is enabled, false otherwise.
     */
    public boolean isScrollingEnabled() {
        return scrollingEnabled;
    }

    public void setEnableScrolling(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    /**
     * When scrolling is disabled, the view neither intercepts nor consumes touches. Drags then no
     * longer scroll it, but children still receive their events.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScrollingEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollingEnabled() && super.onTouchEvent(ev);
    }

}
