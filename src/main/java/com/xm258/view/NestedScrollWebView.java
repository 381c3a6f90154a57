/*
 * A WebView that takes part in nested scrolling as a child. On each drag it first offers the
 * vertical delta to a nested-scrolling parent, then reports any pull past the top so the parent
 * can use it, and finally hands the event to WebView's own scrolling. Every NestedScrollingChild
 * method forwards to one NestedScrollingChildHelper, created in each constructor before nested
 * scrolling is enabled. Fields carry the last finger position and the running window shift between
 * calls within one gesture.
 */
package com.xm258.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedScrollWebView extends WebView implements NestedScrollingChild
{

    private int lastMotionY;

    /**
     * Out-arrays reused by the helper. scrollOffset receives how far this view moved in the
     * window, and scrollConsumed receives how much of a pre-scroll the parent took; index 1 is
     * vertical.
     */
    private final int[] scrollOffset = new int[2];

    private final int[] scrollConsumed = new int[2];

    /**
     * Sum of window shifts in the current gesture. It is reset on ACTION_DOWN and added to every
     * event, so coordinates stay in one frame while the parent moves this view.
     */
    private int nestedOffsetY;

    private NestedScrollingChildHelper childHelper;

    public static final String TAG = NestedScrollWebView.class.getSimpleName();
    public NestedScrollWebView(Context context) {
        super(context);
        initNestedScroll();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScroll();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        initNestedScroll();
    }

    private void initNestedScroll(){
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean returnValue = false;
        // A copy whose location can be shifted further during a move. It is recycled at the end,
        // so it must not escape this method.
        MotionEvent trackedEvent = MotionEvent.obtain(event);
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        int y = (int) event.getY();
        // y is read before this shift, so lastMotionY tracks unshifted view coordinates. The
        // caller's event is shifted too, because every branch except MOVE passes it to super.
        event.offsetLocation(0, nestedOffsetY);
        trackedEvent.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y; //注意记录的坐标的偏移
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up.
                int deltaY = lastMotionY - y; //拖动过程中的事件偏移
                // The parent gets first claim on the delta. For example, deltaY 20 with 8 consumed
                // leaves 12 for this view, and the parent's shift of this view is folded into the
                // copy and into nestedOffsetY.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    trackedEvent.offsetLocation(0, scrollOffset[1]); // 事件偏移
                    nestedOffsetY += scrollOffset[1];
                }
                int oldY = getScrollY();
                // Subtracting the window shift keeps the next delta relative to the finger's
                // screen position. With y=480 and a shift of −8, lastMotionY becomes 488.
                lastMotionY = y - scrollOffset[1];
                // Only a downward pull is checked against the top. With scrollY 10 and deltaY −30,
                // −10 is counted as consumed by the page and −20 is passed on as unconsumed for
                // the parent.
                if (deltaY < 0) {
                    int newScrollY = Math.max(0, oldY + deltaY);
                    int dyConsumed = newScrollY - oldY;
                    int dyUnConsumed = deltaY - dyConsumed;
                    if (dispatchNestedScroll(0, dyConsumed, 0, dyUnConsumed, scrollOffset)) {
                        lastMotionY -= scrollOffset[1];
                        trackedEvent.offsetLocation(0, scrollOffset[1]);
                        nestedOffsetY += scrollOffset[1];
                    }
                }
                // Only this branch hands the shifted copy to WebView, so its own scrolling sees
                // the adjusted position.
                returnValue = super.onTouchEvent(trackedEvent);
                break;

            case MotionEvent.ACTION_UP:
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
            // A second finger ends the nested scroll, the same as UP and CANCEL.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;

            default:
                returnValue = super.onTouchEvent(event);
                break;
        }

        trackedEvent.recycle();
        return returnValue;
    }

    /**
     * Forwards to the helper. childHelper is assigned in initNestedScroll just before the first
     * call here.
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
