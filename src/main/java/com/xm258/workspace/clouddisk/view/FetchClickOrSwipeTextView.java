/*
 * TextView that stops its parent from intercepting a touch once the finger has moved more than 10
 * pixels horizontally from where it went down. A down event resets the start point and lets the
 * parent intercept again. Every event is then passed on to normal TextView handling.
 */
package com.xm258.workspace.clouddisk.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class FetchClickOrSwipeTextView extends TextView{
    public FetchClickOrSwipeTextView(Context context) {
        super(context);
    }

    public FetchClickOrSwipeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FetchClickOrSwipeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Coordinates of the last down event, in this view's own pixels.
     */
    private int lastX = 0;
    private int lastY = 0;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int)ev.getX();
        int y = (int)ev.getY();

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Cleared on each new gesture, so a block set during a previous swipe does not
                // carry over.
                getParent().requestDisallowInterceptTouchEvent(false);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is measured from the down point, so a slow swipe of many small moves passes
                // the threshold too.
                int dx = x - lastX;
                int dy = y - lastY;
                // horizontal swipe: keep the parent from taking the touch
                if(Math.abs(dx) > 10){
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
