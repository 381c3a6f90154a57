/*
 * A ListView that, once a drag moves inside it, tells the parent set by setupParentView to stop
 * intercepting touches, so the list scrolls on its own inside a scrolling container.
 */
package com.xm258.view.dropdownmenu.submenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

public class InlineListView extends ListView {
    /**
     * Must be set through setupParentView before the first move event, since onTouchEvent calls it
     * directly.
     */
    private ViewGroup parentView;
    public InlineListView(Context context) {
        super(context);
    }

    public InlineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InlineListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InlineListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setupParentView(ViewGroup viewGroup){
        parentView = viewGroup;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            //disable parent scrolling & intercepting touch events
            parentView.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(event);
    }




}
