/*
 * Stand-in for chanven cptr's PtrFrameLayout (not served by any registry): holds one content view
 * (the child from the layout). Pulled down while the PtrHandler allows it, it shows a header and,
 * on release past the threshold, calls onRefreshBegin until refreshComplete. With load-more
 * enabled, a touch that leaves the content at its end calls the OnLoadMoreListener once, until
 * loadMoreComplete or setNoMoreData. Written from this project's callers.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

public class PtrFrameLayout extends FrameLayout {
    private PtrHandler ptrHandler;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean pullToRefresh = false;
    private boolean loadMoreEnable = false;
    private boolean loadingMore = false;
    private boolean noMoreData = false;
    private boolean refreshing = false;
    private float downY;
    private boolean pulling;
    private final TextView header;
    private final TextView footer;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = createBar(context, Gravity.TOP);
        footer = createBar(context, Gravity.BOTTOM);
    }

    private TextView createBar(Context context, int gravity) {
        TextView bar = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(0xFFF0F0F0);
        bar.setVisibility(GONE);
        bar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header);
        addView(footer);
    }

    /** The content: the first child that is not the header or footer. */
    protected View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = getContentView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!refreshing && dy > 0 && ptrHandler != null
                        && ptrHandler.checkCanDoRefresh(this, content, header)) {
                    pulling = true;
                    header.setVisibility(VISIBLE);
                    header.setText(dy >= threshold() ? "释放刷新" : "下拉刷新");
                    if (pullToRefresh && dy >= threshold()) {
                        startRefresh();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = super.dispatchTouchEvent(event);
                if (pulling && !refreshing) {
                    if (event.getY() - downY >= threshold()) {
                        startRefresh();
                    } else {
                        header.setVisibility(GONE);
                    }
                }
                pulling = false;
                checkLoadMore(content);
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startRefresh() {
        refreshing = true;
        header.setVisibility(VISIBLE);
        header.setText("刷新中...");
        ptrHandler.onRefreshBegin(this);
    }

    private void checkLoadMore(View content) {
        if (loadMoreEnable && !loadingMore && !noMoreData && !refreshing && onLoadMoreListener != null
                && content != null && !ViewCompat.canScrollVertically(content, 1)) {
            loadingMore = true;
            footer.setVisibility(VISIBLE);
            footer.setText("加载中...");
            onLoadMoreListener.loadMore();
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    /** True: the refresh starts as soon as the pull passes the threshold, without waiting for release. */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void refreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        if (loadMoreEnable) {
            noMoreData = false;
        } else {
            footer.setVisibility(GONE);
        }
    }

    /** Whether a load-more is under way (the callers name it h()). */
    public boolean h() {
        return loadingMore;
    }

    /** The page asked for has come; hasMore false ends loading more. */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        footer.setVisibility(GONE);
        if (!hasMore) {
            setNoMoreData();
        }
    }

    public void setNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        footer.setVisibility(VISIBLE);
        footer.setText("没有更多数据");
    }
}
