/*
 * A ListView meant to sit inside a ScrollView registered with setScrollview. While a finger is
 * down or moving on the list, the list forbids that ScrollView from intercepting touches; any
 * other action lets it intercept again. With no registered ScrollView, it behaves like a plain
 * ListView.
 */
package com.xm258.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 自定义listview，处理listview在scrollview中的滑动冲突
 */

public class CustomerListView extends ListView {
    private ScrollView parentScrollView;

    public CustomerListView(Context context) {
        super(context);
    }

    public CustomerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

            // getAction keeps the pointer index bits, so multi-touch pointer actions fall to the
            // default branch and give scrolling back to the parent.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setParentScrollAble(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    setParentScrollAble(false);
                    break;
                default:
                    setParentScrollAble(true);
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }


        private void setParentScrollAble(boolean flag) {
           // requestDisallowInterceptTouchEvent takes the opposite sense, so passing false here
           // lets the ScrollView intercept again.
           if(null!=parentScrollView)
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }

        public void setScrollview(ScrollView scrollView){
            this.parentScrollView=scrollView;
        }
}
