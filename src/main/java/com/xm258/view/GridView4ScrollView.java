/*
 * Lets a GridView sit inside a scrolling parent: it measures against a very large AT_MOST height
 * so it reports its full content height, and it consumes move events itself while every other
 * touch event goes to GridView.
 */
package com.xm258.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class GridView4ScrollView extends GridView {

    public GridView4ScrollView(Context context) {
        super(context);
    }

    public GridView4ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridView4ScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set a large value for the grid's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // Integer.MAX_VALUE >> 2 fits the spec's 30-bit size field, since the top two bits hold
        // the mode.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    // 消费滑动事件, 其余事件交给父类处理
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if(action == MotionEvent.ACTION_MOVE){
            return true;
        }else {
            return super.onTouchEvent(ev);
        }
    }
}
