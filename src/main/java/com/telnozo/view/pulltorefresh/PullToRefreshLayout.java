package com.telnozo.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A frame around a Pullable list: pulled down at the list's top past the trigger distance it
 * refreshes, pulled up at its end it loads more. The listener gets onRefresh or onLoadMore, and
 * the layout stays busy until refreshFinish or loadMoreFinish (SUCCEED or FAIL).
 */
public class PullToRefreshLayout extends RelativeLayout {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        default void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            pullToRefreshLayout.loadMoreFinish(SUCCEED);
        }
    }

    private OnRefreshListener listener;

    private boolean refreshing;
    private boolean loading;
    private int lastResult = SUCCEED;

    private final int touchSlop;
    private final float triggerDistance;
    private float downY;
    private boolean dragging;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * The result of the last refresh or load (SUCCEED or FAIL).
     */
    public int getLastResult() {
        return lastResult;
    }

    /**
     * Refreshes as if pulled down.
     */
    public void autoRefresh() {
        if (!refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    public void refreshFinish(int result) {
        refreshing = false;
        lastResult = result;
        moveContent(0);
    }

    public void loadMoreFinish(int result) {
        loading = false;
        lastResult = result;
        moveContent(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown(View content) {
        return content instanceof Pullable ? ((Pullable) content).canPullDown() : !content.canScrollVertically(-1);
    }

    private boolean canPullUp(View content) {
        return content instanceof Pullable ? ((Pullable) content).canPullUp() : !content.canScrollVertically(1);
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                float dy = ev.getY() - downY;
                if (content != null && !refreshing && !loading
                        && ((dy > touchSlop && canPullDown(content)) || (dy < -touchSlop && canPullUp(content)))) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float offset = (event.getY() - downY) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveContent(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveContent(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
                    if (offset >= triggerDistance) {
                        refreshing = true;
                        listener.onRefresh(this);
                    } else if (offset <= -triggerDistance) {
                        loading = true;
                        listener.onLoadMore(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
