package com.xm258.foundation.common.view.overscroll;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.xm258.foundation.common.view.overscroll.header.ClassicsHeader;
import com.xm258.foundation.utils.SizeUtils;

/**
 * A list frame that refreshes when pulled down at its top and loads more when pulled up at its
 * end. The content (the target view, else the first child) follows the finger at half speed; let
 * go beyond the trigger distance, it calls the listener's onRefresh or onLoading and stays busy
 * until finishRefresh or finishLoading. Loading more stops once there is no more data.
 */
public class OverScrollLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        default void onLoading() {
        }
    }

    public interface OnScrollerScrollChangeListener {
        void onScrollChange(int offset);
    }

    private OnRefreshListener onRefreshListener;
    private OnScrollerScrollChangeListener scrollChangeListener;

    private View headerView;
    private View footerView;
    private View targetView;

    private boolean refreshing;
    private boolean loading;
    private boolean loadMoreEnable = true;
    private boolean refreshEnable = true;
    private boolean noMoreData;
    private boolean twinkEnable = true;
    private boolean resetHeaderEnable = true;
    private boolean resetFooterEnable = true;

    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean dragging;

    public OverScrollLayout(Context context) {
        this(context, null);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = SizeUtils.dp2px(context, 60);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnScrollerScrollChangeListener(OnScrollerScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP));
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        if (footer != null) {
            footer.setVisibility(GONE);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        }
    }

    public void setTargetView(View target) {
        this.targetView = target;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    /**
     * Whether a pull down at the top refreshes.
     */
    public void setRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    public void setNoMoreData() {
        setNoMoreData(true);
    }

    public void setNoMoreData(boolean noMore) {
        this.noMoreData = noMore;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    /**
     * With twink off the content does not follow the finger past its edges (nothing refreshes or
     * loads by pulling).
     */
    public void setTwinkEnable(boolean enable) {
        this.twinkEnable = enable;
    }

    /**
     * Whether the header slides back out of sight when a refresh finishes.
     */
    public void setResetHeaderEnable(boolean enable) {
        this.resetHeaderEnable = enable;
    }

    /**
     * Whether the footer slides back out of sight when a load finishes.
     */
    public void setResetFooterEnable(boolean enable) {
        this.resetFooterEnable = enable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Shows the header and refreshes as if pulled, once the view's queue runs: the screens call it
     * before they set their listener.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
    }

    public void finishRefresh() {
        refreshing = false;
        if (headerView instanceof ClassicsHeader) {
            ((ClassicsHeader) headerView).onFinish();
        }
        if (headerView != null && resetHeaderEnable) {
            headerView.setVisibility(GONE);
        }
        moveContent(0);
        showNewRows();
    }

    public void finishLoading() {
        loading = false;
        if (footerView != null && resetFooterEnable) {
            footerView.setVisibility(GONE);
        }
        moveContent(0);
        showNewRows();
    }

    /**
     * The screens fill their list's rows and then end the refresh or load: the content list shows
     * the rows it holds now.
     */
    private void showNewRows() {
        View content = content();
        if (content instanceof RecyclerView && ((RecyclerView) content).getAdapter() != null) {
            ((RecyclerView) content).getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Ends a load; noMoreData true (the page came back empty) stops further loading.
     */
    public void finishLoading(boolean noMoreData) {
        this.noMoreData = noMoreData;
        finishLoading();
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        noMoreData = false;
        if (headerView != null) {
            headerView.setVisibility(VISIBLE);
            if (headerView instanceof ClassicsHeader) {
                ((ClassicsHeader) headerView).onRefreshing();
            }
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void startLoading() {
        if (loading || refreshing || !loadMoreEnable || noMoreData) {
            return;
        }
        loading = true;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        if (onRefreshListener != null) {
            onRefreshListener.onLoading();
        }
    }

    private View content() {
        if (targetView != null) {
            return targetView;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void moveContent(float offset) {
        View content = content();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChange((int) offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!twinkEnable || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                View content = content();
                if (content == null) {
                    return false;
                }
                if (dy > touchSlop && !content.canScrollVertically(-1) && !refreshing && refreshEnable) {
                    dragging = true;
                } else if (dy < -touchSlop && !content.canScrollVertically(1) && loadMoreEnable && !noMoreData && !loading) {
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
                if (headerView instanceof ClassicsHeader && offset > 0) {
                    ((ClassicsHeader) headerView).onPull(offset >= triggerDistance);
                    headerView.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveContent(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (offset >= triggerDistance) {
                        startRefresh();
                    } else if (offset <= -triggerDistance) {
                        startLoading();
                    }
                }
                if (!refreshing && headerView != null) {
                    headerView.setVisibility(GONE);
                }
                return true;
            default:
                return true;
        }
    }
}
