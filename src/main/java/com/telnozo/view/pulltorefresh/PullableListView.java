package com.telnozo.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that may be pulled down at its first row and up at its last one (an empty list
 * both ways).
 */
public class PullableListView extends ListView implements Pullable {

    private boolean pullDownEnabled = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPullDownEnabled(boolean enabled) {
        this.pullDownEnabled = enabled;
    }

    @Override
    public boolean canPullDown() {
        if (!pullDownEnabled) {
            return false;
        }
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() == getCount() - 1) {
            android.view.View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            return last != null && last.getBottom() <= getMeasuredHeight();
        }
        return false;
    }
}
