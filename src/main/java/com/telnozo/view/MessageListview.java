package com.telnozo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that is as tall as all its rows, for use inside another list's header or a scrolling
 * page.
 */
public class MessageListview extends ListView {

    public MessageListview(Context context) {
        super(context);
    }

    public MessageListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
