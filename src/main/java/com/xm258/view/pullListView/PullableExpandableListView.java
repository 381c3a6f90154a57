/*
 * Tells a pull-to-refresh container when this list may be pulled down (at its top) or up (at its
 * bottom). Each direction is gated by a flag that defaults to true and is switched by its setter.
 * An empty list allows both pulls.
 */
package com.xm258.view.pullListView;

import android.content.Context;
import android.util.AttributeSet;

import com.xm258.mail.adapter.widget.AnimatedExpandableListView;
import com.telnozo.view.pulltorefresh.Pullable;

public class PullableExpandableListView extends AnimatedExpandableListView implements Pullable {

    private boolean pullDownEnabled = true;
    private boolean pullUpEnabled = true;

    public PullableExpandableListView(Context context) {
        super(context);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public boolean canPullDown() {
        // Pull-down needs the first adapter item visible with its top at or below the list's top
        // edge, so a partly scrolled-off first row (top < 0) blocks it.
        boolean canPullDown = false;
        if (pullDownEnabled) {
            if (getCount() == 0) {
                // 没有item的时候也可以下拉刷新
                canPullDown = true;
            } else if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0) {
                // 滑到list顶部了
                canPullDown = true;
            } else {
                canPullDown = false;
            }
        }
        return canPullDown;
    }

    public void setPullDownEnabled(boolean enabled) {
        this.pullDownEnabled = enabled;
    }

    public void setPullUpEnabled(boolean enabled) {
        this.pullUpEnabled = enabled;
    }

    @Override
    public boolean canPullUp() {
        // getChildAt takes an index among visible children, so last minus first visible picks the
        // last row's view. Pull-up needs that row fully shown, with its bottom not below the
        // measured height.
        boolean canPullUp = false;
        if (pullUpEnabled) {
            if (getCount() == 0) {
                // 没有item的时候也可以上拉加载
                canPullUp = true;
            } else if (getLastVisiblePosition() == getCount() - 1) {
                // 滑到底部了
                if (getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null
                        && getChildAt(
                        getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight())
                    canPullUp = true;
            } else {
                canPullUp = false;
            }
        }
        return canPullUp;
    }

}
