/*
 * Stand-in for pulltorefreshswipemenulistview's PullToRefreshSwipeMenuListView (not served by any
 * registry): a ListView that, pulled down from its top while refreshing is enabled, shows a header
 * with the last refresh time and on release asks its listener (pulltorefresh.a.a) to refresh; with
 * loading enabled, a footer asks for more rows when tapped or scrolled into view. With a menu
 * creator set, a row swiped to the left shows its menu buttons, and a tap on one is reported with
 * the row position. The one-letter members keep the names that the callers use.
 */
package edu.swu.pulltorefreshswipemenulistview.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.a;
import edu.swu.pulltorefreshswipemenulistview.library.pulltorefresh.a.b;
import edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.d;

public class PullToRefreshSwipeMenuListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loading;
    private String refreshTime = "";
    private a listViewListener;
    private d menuCreator;
    private edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a menuItemClickListener;
    private AbsListView.OnScrollListener scrollListener;

    private float downX;
    private float downY;
    private boolean pulling;
    private SwipeRow touchedRow;
    private SwipeRow openRow;
    private boolean swiping;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createBar(context);
        footer = createBar(context);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addHeaderView(header, null, false);
        super.setOnScrollListener(this);
    }

    private TextView createBar(Context context) {
        TextView bar = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(GONE);
        return bar;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            header.setVisibility(GONE);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable && getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        footer.setVisibility(enable ? VISIBLE : GONE);
        footer.setText(hasMore ? "加载更多" : "没有更多了");
    }

    public void setXListViewListener(a listener) {
        listViewListener = listener;
    }

    public void setRefreshTime(String time) {
        refreshTime = time == null ? "" : time;
    }

    public void setMenuCreator(d creator) {
        menuCreator = creator;
        closeOpenRow();
        invalidateViews();
    }

    public void setOnMenuItemClickListener(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c.a listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Ends a refresh: the header goes away. */
    public void a() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    /** Whether more rows may be asked for. */
    public void a(boolean hasMore) {
        this.hasMore = hasMore;
        footer.setText(hasMore ? "加载更多" : "没有更多了");
    }

    /** Ends a load of more rows. */
    public void b() {
        loading = false;
        footer.setText(hasMore ? "加载更多" : "没有更多了");
    }

    private void startLoadMore() {
        if (pullLoadEnable && hasMore && !loading && !refreshing && listViewListener != null) {
            loading = true;
            footer.setText("加载中...");
            listViewListener.c();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && footer.getParent() != null) {
            startLoadMore();
        }
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            pulling = false;
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            touchedRow = child instanceof SwipeRow ? (SwipeRow) child : null;
            if (openRow != null && openRow != touchedRow) {
                closeOpenRow();
                return true;
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && touchedRow != null
                && touchedRow.menuWidth() > 0) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                swiping = true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping && touchedRow != null) {
                    float base = touchedRow == openRow ? -touchedRow.menuWidth() : 0;
                    touchedRow.slideTo(Math.max(-touchedRow.menuWidth(), Math.min(0, base + dx)));
                    return true;
                }
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && dy > touchSlop) {
                    pulling = true;
                    header.setVisibility(VISIBLE);
                    header.setText((dy >= threshold() ? "松开刷新" : "下拉刷新")
                            + (refreshTime.isEmpty() ? "" : "\n" + refreshTime));
                    if (scrollListener instanceof b) {
                        ((b) scrollListener).a(header);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping && touchedRow != null) {
                    swiping = false;
                    if (touchedRow.getContentTranslation() < -touchedRow.menuWidth() / 2f) {
                        touchedRow.slideTo(-touchedRow.menuWidth());
                        openRow = touchedRow;
                    } else {
                        touchedRow.slideTo(0);
                        if (openRow == touchedRow) {
                            openRow = null;
                        }
                    }
                    return true;
                }
                if (pulling) {
                    pulling = false;
                    if (dy >= threshold() && listViewListener != null) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        listViewListener.b();
                    } else {
                        header.setVisibility(GONE);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void closeOpenRow() {
        if (openRow != null) {
            openRow.slideTo(0);
            openRow = null;
        }
    }

    /** A row: the adapter's view over the menu buttons, which show as the view slides left. */
    private static class SwipeRow extends FrameLayout {
        View content;
        LinearLayout menuView;

        SwipeRow(Context context) {
            super(context);
        }

        int menuWidth() {
            return menuView == null ? 0 : menuView.getWidth();
        }

        float getContentTranslation() {
            return content == null ? 0 : content.getTranslationX();
        }

        void slideTo(float x) {
            if (content != null) {
                content.setTranslationX(x);
            }
        }

        void bind(View newContent, LinearLayout newMenu) {
            if (menuView != null) {
                removeView(menuView);
            }
            menuView = newMenu;
            if (menuView != null) {
                addView(menuView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            }
            if (content != newContent) {
                if (content != null) {
                    removeView(content);
                }
                content = newContent;
                if (content.getParent() instanceof ViewGroup) {
                    ((ViewGroup) content.getParent()).removeView(content);
                }
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            content.setTranslationX(0);
        }
    }

    /** Wraps the caller's adapter: each row gets the menu that the creator fills. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : new SwipeRow(parent.getContext());
            View content = adapter.getView(position, row.content, row);
            LinearLayout menuView = null;
            if (menuCreator != null) {
                final edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu =
                        new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a(parent.getContext());
                menuCreator.a(menu);
                if (!menu.getMenuItems().isEmpty()) {
                    menuView = menu.createView(new edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a.OnButtonClick() {
                        @Override
                        public void onClick(int index) {
                            closeOpenRow();
                            if (menuItemClickListener != null) {
                                menuItemClickListener.a(position, menu, index);
                            }
                        }
                    });
                }
            }
            row.bind(content, menuView);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
