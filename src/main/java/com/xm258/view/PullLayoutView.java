package com.xm258.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull-to-refresh and load-more around one list. Pulling the list down from its top past the
 * header's height starts a refresh; reaching the list's end (auto load-more) or tapping the footer
 * starts a load-more. The owner ends each with setRefreshComplete / setLoadMoreComplete, or with
 * setLoadMoreEnd when there is nothing more to load (a new refresh allows loading again).
 */
public class PullLayoutView extends LinearLayout {

    public interface PullListener {
        void onRefresh(PullLayoutView view);

        void onLoadMore(PullLayoutView view);
    }

    private static final int HEADER_HEIGHT_DP = 56;

    private PullListener pullListener;
    private boolean refreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadMoreEnd;

    private TextView header;
    private TextView footer;
    private View content;
    private final int touchSlop;
    private final int headerHeight;
    private float downY;
    private boolean dragging;

    public PullLayoutView(Context context) {
        this(context, null);
    }

    public PullLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.height = 0;
            params.weight = 1;
            content.setLayoutParams(params);
            if (content instanceof AbsListView) {
                ((AbsListView) content).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        if (total > 0 && first + visible >= total) {
                            onReachEnd();
                        }
                    }
                });
            } else if (content instanceof android.support.v7.widget.RecyclerView) {
                ((android.support.v7.widget.RecyclerView) content).addOnScrollListener(
                        new android.support.v7.widget.RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(android.support.v7.widget.RecyclerView view, int dx, int dy) {
                                if (dy > 0 && !view.canScrollVertically(1)) {
                                    onReachEnd();
                                }
                            }
                        });
            }
        }
        header = new TextView(getContext());
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, headerHeight / 4, 0, headerHeight / 4);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        updateFooter();
    }

    public void setPullListener(PullListener listener) {
        this.pullListener = listener;
    }

    public void setPullLayoutRefreshEnable(boolean enable) {
        this.refreshEnable = enable;
    }

    public void setPullLayoutLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        updateFooter();
    }

    /**
     * True: load more as soon as the list's end shows; false: when the footer is tapped.
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
        updateFooter();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean isLoadMoreEnd() {
        return loadMoreEnd;
    }

    public void setRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
        header.setText("下拉刷新");
    }

    public void setLoadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * Nothing more to load: the footer says so and no load-more starts until the next refresh.
     */
    public void setLoadMoreEnd() {
        loadingMore = false;
        loadMoreEnd = true;
        updateFooter();
    }

    /**
     * Starts a refresh as a pull would: the header shows and the listener's onRefresh runs.
     */
    public void startRefresh() {
        if (!refreshEnable || refreshing || pullListener == null) {
            return;
        }
        refreshing = true;
        loadMoreEnd = false;
        updateFooter();
        setHeaderHeight(headerHeight);
        header.setText("正在刷新...");
        pullListener.onRefresh(this);
    }

    /**
     * Starts a load-more unless one or a refresh runs, it is off, or the end was reached.
     */
    public void startLoadMore() {
        if (!loadMoreEnable || loadingMore || refreshing || loadMoreEnd || pullListener == null) {
            return;
        }
        loadingMore = true;
        updateFooter();
        pullListener.onLoadMore(this);
    }

    private void onReachEnd() {
        if (autoLoadMore) {
            startLoadMore();
        }
    }

    private void updateFooter() {
        if (footer == null) {
            return;
        }
        footer.setVisibility(loadMoreEnable ? VISIBLE : GONE);
        if (loadMoreEnd) {
            footer.setText("没有更多了");
        } else if (loadingMore) {
            footer.setText("正在加载...");
        } else {
            footer.setText(autoLoadMore ? "上拉加载更多" : "点击加载更多");
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        params.height = Math.max(0, height);
        header.setLayoutParams(params);
    }

    private boolean contentAtTop() {
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnable || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        float pulled = (event.getY() - downY) / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight((int) pulled);
                header.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (pulled >= headerHeight && event.getAction() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return true;
        }
    }
}
