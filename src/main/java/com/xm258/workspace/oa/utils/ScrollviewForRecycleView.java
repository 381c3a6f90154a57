/*
 * Lets a ScrollView take vertical drags away from its children, such as a nested list, once the
 * finger has moved farther than the system touch slop. The down position is recorded on
 * ACTION_DOWN and compared on each ACTION_MOVE; only vertical distance counts.
 */
package com.xm258.workspace.oa.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class ScrollviewForRecycleView extends ScrollView {

    private int touchSlop;
    private int downX;
    private int downY;

    public ScrollviewForRecycleView(Context context) {
        super(context);
        // 获取最小滑动距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollviewForRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollviewForRecycleView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                int moveY = (int) e.getRawY();
                // Returning true takes the gesture from the child. With a slop of 8 pixels, a move
                // 10 pixels from the down point is intercepted, while a 5-pixel move is left to
                // super.
                if(Math.abs(moveY - downY) > touchSlop){
                    return true;
                }
                break;

        }

        return super.onInterceptTouchEvent(e);
    }

}
