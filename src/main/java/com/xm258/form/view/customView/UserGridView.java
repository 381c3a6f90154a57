/*
 * A GridView that, once setupParentView has given it a parent, asks that parent on each
 * ACTION_DOWN to stop intercepting the gesture. With no parent set, it behaves as a plain
 * GridView.
 */
package com.xm258.form.view.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * GridView放在外层ScrollView中时，需要ScrollView不拦截GridView的touch事件，
 * 这里在onTouchEvent收到MotionEvent.ACTION_DOWN之后让父View不拦截事件
 */
public class UserGridView extends GridView {

    private ViewGroup mParentView;

    public UserGridView(Context context) {
        super(context);
    }

    public UserGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int expandSpec, int heightMeasureSpec) {
        // Both specs pass through unchanged, so the grid's height is not expanded here.
        super.onMeasure(expandSpec, heightMeasureSpec);
    }

    //设置父View
    public void setupParentView(ViewGroup parentView) {
        mParentView = parentView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mParentView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            // The framework clears this flag when a new gesture starts, so it has to be requested
            // again on every down event.
            mParentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }
}
