package com.xm258.workspace.track.view.scrolllayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A panel that slides up and down over the screen (over a map, over a list): opened it stands
 * maxOffset below the top, closed only minOffset of it shows at the bottom, and when exit is
 * supported it can also sink until only exitOffset shows. The user drags it (when draggable) and
 * it settles at the nearest position; the listener hears the progress (0 opened to 100 closed),
 * the position it settled at, and the scroll of its content.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED, EXIT
    }

    public interface OnScrollChangedListener {
        /**
         * currentProgress: 0 when opened, 100 when closed.
         */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int maxOffset;
    private int minOffset;
    private int exitOffset;
    private boolean supportExit;
    private boolean draggable = true;
    private boolean allowHorizontalScroll;
    private Status currentStatus = Status.OPENED;
    private OnScrollChangedListener listener;
    private final int touchSlop;
    private float downY;
    private float downX;
    private int downScrollY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    /**
     * The content's own scrolling is passed on to the listener as onChildScroll.
     */
    public void setAssociatedListView(AbsListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listener != null && view.getChildCount() > 0) {
                    listener.onChildScroll(view.getChildAt(0).getTop());
                }
            }
        });
    }

    public void setAssociatedRecycleView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (listener != null && view.getChildCount() > 0) {
                    listener.onChildScroll(view.getChildAt(0).getTop());
                }
            }
        });
    }

    public void setToOpen() {
        settle(Status.OPENED);
    }

    public void setToClosed() {
        settle(Status.CLOSED);
    }

    public void setToExit() {
        settle(supportExit ? Status.EXIT : Status.CLOSED);
    }

    public void scrollToOpen() {
        settle(Status.OPENED);
    }

    public void scrollToClose() {
        settle(Status.CLOSED);
    }

    public void close() {
        settle(Status.CLOSED);
    }

    public void scrollToExit() {
        setToExit();
    }

    /**
     * Opened goes to closed, anything else to opened.
     */
    public void toggle() {
        settle(currentStatus == Status.OPENED ? Status.CLOSED : Status.OPENED);
    }

    private int scrollYOf(Status status) {
        switch (status) {
            case CLOSED:
                return -Math.max(0, getHeight() - minOffset);
            case EXIT:
                return -Math.max(0, getHeight() - exitOffset);
            default:
                return -maxOffset;
        }
    }

    private void settle(Status status) {
        currentStatus = status;
        moveTo(scrollYOf(status));
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    private void moveTo(int y) {
        scrollTo(0, y);
        if (listener != null) {
            int open = scrollYOf(Status.OPENED);
            int closed = scrollYOf(Status.CLOSED);
            float progress = open == closed ? 0 : (open - y) * 100f / (open - closed);
            listener.onScrollProgressChanged(Math.max(0, Math.min(100, progress)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            scrollTo(0, scrollYOf(currentStatus));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!draggable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downScrollY = getScrollY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = Math.abs(event.getY() - downY);
                float dx = Math.abs(event.getX() - downX);
                if (dy > touchSlop && (dy > dx || !allowHorizontalScroll)) {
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
        if (!draggable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downScrollY = getScrollY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int lowest = scrollYOf(supportExit ? Status.EXIT : Status.CLOSED);
                int y = (int) (downScrollY - (event.getY() - downY));
                moveTo(Math.max(lowest, Math.min(scrollYOf(Status.OPENED), y)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                Status nearest = Status.OPENED;
                for (Status status : Status.values()) {
                    if (status == Status.EXIT && !supportExit) {
                        continue;
                    }
                    if (Math.abs(scrollYOf(status) - getScrollY()) < Math.abs(scrollYOf(nearest) - getScrollY())) {
                        nearest = status;
                    }
                }
                settle(nearest);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
