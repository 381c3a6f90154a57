/*
 * A RecyclerView grid of menu tiles for one stage that shows a single row while collapsed and
 * animates open to show every row. setStageId loads the stage's child menus, filters and sorts
 * them, and inserts a placeholder at the last column of the first row, which is bound as the
 * expand/collapse toggle tile. Expansion starts from a tap on that tile or a downward drag, and
 * collapse from the tile or an upward drag. Both animations share the collapsed, animating and
 * height fields, and they report the height beyond one row to a LayoutListener so the host can
 * resize around the grid.
 */
package com.xm258.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.crm2.sale.utils.RxAsyncHelper;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.manager.MenuNavigationManager;
import com.xm258.customstage.model.db.bean.DBMenu;
import com.xm258.customstage.view.StageIconImageView;
import com.xm258.drp.view.DisableScrollLayoutManager;
import com.xm258.permission.data.PermissionDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscriber;

public class TabGridView extends RecyclerView {
    /**
     * Sets the number of tiles per row, and also the position of the toggle tile, which
     * onBindViewHolder places at columnCount - 1.
     */
    private int columnCount = 5;
    private TabAdapter adapter;
    /**
     * Holds the one-row height once layout has run. The collapse animation also writes its
     * animated values here, ending at one item height.
     */
    int collapsedHeight;
    /**
     * Holds the latest animated height from the expansion, which collapse uses as its starting
     * value.
     */
    int currentHeight;
    private float touchStartY;
    private ValueAnimator expandAnimator;
    private ValueAnimator collapseAnimator;
    /**
     * Set by the animation update callbacks, not at animation end, so it follows the direction of
     * the most recent frame.
     */
    boolean collapsed = true;
    /**
     * True from the start of an animation until it ends or is cancelled; it blocks drags and the
     * toggle tap from starting another animation.
     */
    private boolean animating;
    private LayoutListener listener;
    private Context context;
    private long stageId;


    public TabGridView(Context context) {
        super(context);
        this.context = context;
        setup();
    }

    public TabGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setup();
    }

    public TabGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setup();
    }

    public int getColum() {
        return columnCount;
    }

    public void setColum(int columnCount) {
        // Calls setup again, which installs a fresh empty adapter and layout manager, so menus
        // have to be loaded again through setStageId.
        this.removeAllViews();
        this.columnCount = columnCount;
        setup();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Measures vertical drag from the touch-down point. A move of more than 90 px down or up
        // starts expand or collapse and returns true, so the RecyclerView never receives that
        // move.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - touchStartY;
                if (dy > 90) {
                    // Expands only when there are more items than columns, which means a second
                    // row exists.
                    if (collapsed && !animating && adapter.getItemCount() > getColum()) {
                        expand();
                        return true;
                    }
                } else if (dy < -90 && !collapsed) {
                    collapse();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void setup() {
        adapter = new TabAdapter();
        setBackgroundColor(Color.WHITE);
        setLayoutManager(new DisableScrollLayoutManager(context, columnCount, GridLayoutManager.VERTICAL, false, false, false));
        setAdapter(adapter);
        // Waits for a first child with a nonzero height, stores that height as collapsedHeight,
        // reports it once through onLayout, and then unregisters itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (getChildAt(0) != null && getItemHeight() != 0) {
                    collapsedHeight = getItemHeight();
                    if (listener != null) {
                        listener.onLayout(collapsedHeight);
                    }
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    private int getItemHeight() {
        // Requires at least one laid-out child, because getChildAt(0) is null otherwise.
        return getChildAt(0).getHeight();
    }

    private int getOriginHeight() {
        if (adapter.getItemCount() > 0) {
            // Gives the full expanded height as the row count, rounded up, times the item height.
            // With 5 columns, 7 items give (6 / 5 + 1) = 2 rows and 5 items give 1 row.
            return getItemHeight() * ((adapter.getItemCount() - 1) / columnCount + 1);
        }

        return 0;
    }

    public void setStageId(long stageId) {
        this.stageId = stageId;
        // The emitter block builds the list and onNext hands it to the adapter; onCompleted and
        // onError do nothing here.
        RxAsyncHelper.subscribeAsync(emitter -> {
            // Copies into a new ArrayList because filterPermitted removes from the list and
            // sortMenus inserts into it.
            List<DBMenu> list = new ArrayList<>(MenuManager.getInstance().getChildMenus(stageId));
            list = filterPermitted(list);
            sortMenus(list);
            emitter.onNext(list);
        }, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                updateAdapter((List<DBMenu>) o);
            }

            public void updateAdapter(List<DBMenu> list) {
                TabGridView.this.adapter.setMenus(list);
            }
        });
    }

    private void sortMenus(List<DBMenu> menus) {
        // Sorts by ascending m_order, then adds an empty DBMenu at index columnCount - 1 when
        // there are at least columnCount menus. With 5 columns and 6 menus, the placeholder takes
        // index 4 and the menus at 4 and 5 move to 5 and 6.
        Collections.sort(menus, (o1, o2) -> o1.getM_order() - o2.getM_order());
        if (menus.size() >= getColum()) {
            menus.add(getColum() - 1, new DBMenu());
        }
    }

    private List<DBMenu> filterPermitted(List<DBMenu> menus) {
        // Removes in place any menu that needs a permission the user lacks, has platform value 2,
        // or has the fixed system title. The i-- after a removal keeps the element that shifted
        // into index i from being skipped.
        for (int i = 0; i < menus.size(); i++) {
            DBMenu dbMenu = menus.get(i);
            if ((dbMenu.getCheck_permission() == 1 &&
                    !PermissionDataManager.getInstance().hasWorkspacePermissionInModuleType(dbMenu.getPermission_id().intValue())) ||
                    dbMenu.getPlatform() == 2 ||
                    dbMenu.getSystem_title().equals("首页")) {
                menus.remove(i);
                i--;
            }
        }
        return menus;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void collapse() {
        // Ignored while animating. Otherwise it cancels a running expansion and, when a collapse
        // animator already exists, retargets it from the current height to one row.
        if (!animating) {
            if (expandAnimator != null) expandAnimator.cancel();
            if (collapseAnimator == null) {
                animateCollapse();
            } else {
                collapseAnimator.setIntValues(currentHeight, getItemHeight());
                collapseAnimator.start();
            }
        }
    }

    private void expand() {
        // Creates a new 300 ms animator on every call, running from collapsedHeight up to the full
        // height.
        expandAnimator = ValueAnimator.ofInt(collapsedHeight, getOriginHeight());
        expandAnimator.addUpdateListener(animation -> {
            collapsed = false;
            currentHeight = (int) animation.getAnimatedValue();
            if (listener != null) {
                listener.onLayoutChange(currentHeight - getItemHeight());
            }

            float itemHeight = getItemHeight();
            float end1 = currentHeight - itemHeight;
            float total = getOriginHeight() - itemHeight;
            // percent runs from 0 at one row to 1 at full height. With an item height of 100, an
            // origin of 300 and a current height of 200, it is (200 - 100) / (300 - 100) = 0.5.
            float percent = end1 / total;
            View childAt = getChildAt(columnCount - 1);
            TextView tv = (TextView) childAt.findViewById(R.id.tv_tab_des);
            ImageView iv = (ImageView) childAt.findViewById(R.id.iv_tab_image);
            // The toggle icon turns through 180 degrees, and the label switches text once percent
            // exceeds 0.25. At 0.5 the label sits at (2 - 1) * 80 = 80 px and returns to 0 at
            // percent 1, while below 0.25 it moves left, for example -32 px at 0.2.
            iv.setRotation(percent * 180);
            if (percent * 360 > 90) {
                tv.setTranslationX((2 - percent / 0.5f) * 80);
                tv.setText("收起");
            } else {
                tv.setTranslationX(-(percent / 0.5f) * 80);
                tv.setText("更多");
            }

            // From API 23 on, rows after the first slide in from alternating sides, with row 2
            // coming from the right and row 3 from the left. Each is offset by one item height
            // times (1 - percent).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                for (int i = 0; i < getChildCount(); i++) {
                    if (i > columnCount - 1) {
                        int floor = i / columnCount + 1;
                        int direction = floor % 2 == 0 ? 1 : -1;
                        getChildAt(i).setTranslationX(direction * itemHeight * (1 - percent));
                    }

                }

        });

        // Toggles animating at start, end and cancel, so taps and drags are blocked for exactly
        // the running time.
        expandAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        expandAnimator.setDuration(300);
        expandAnimator.start();
    }

    private void animateCollapse() {
        // Runs from currentHeight down to one row and writes collapsedHeight on each frame, so a
        // finished collapse leaves collapsedHeight equal to the item height.
        collapseAnimator = ValueAnimator.ofInt(currentHeight, getItemHeight());
        collapseAnimator.addUpdateListener(animation -> {
            // Drives the same icon, label and row offsets as expand, but from collapsedHeight, so
            // percent falls from 1 to 0.
            collapsed = true;
            collapsedHeight = (int) animation.getAnimatedValue();
            if (listener != null) {
                listener.onLayoutChange(collapsedHeight - getItemHeight());
            }
            float itemHeight = getItemHeight();
            float end1 = collapsedHeight - itemHeight;
            float total = getOriginHeight() - itemHeight;
            float percent = end1 / total;
            View childAt = getChildAt(columnCount - 1);
            TextView tv = (TextView) childAt.findViewById(R.id.tv_tab_des);
            ImageView iv = (ImageView) childAt.findViewById(R.id.iv_tab_image);
            iv.setRotation(percent * 180);
            if (percent * 360 > 90) {
                tv.setTranslationX((2 - percent / 0.5f) * 80);
                tv.setText("收起");
            } else {
                tv.setTranslationX(-(percent / 0.5f) * 80);
                tv.setText("更多");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                for (int i = 0; i < getChildCount(); i++) {
                    if (i > columnCount - 1) {
                        int floor = i / columnCount + 1;
                        int direction = floor % 2 == 0 ? 1 : -1;
                        getChildAt(i).setTranslationX(direction * itemHeight * (1 - percent));
                    }

                }

        });

        collapseAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        collapseAnimator.setDuration(300);
        collapseAnimator.start();
    }


    public void setOnLayoutListener(LayoutListener listener) {
        this.listener = listener;
    }

    /**
     * onLayout receives the one-row height once. onLayoutChange receives the height beyond one
     * row, which is 0 when fully collapsed.
     */
    public interface LayoutListener {
        void onLayout(int collapsedHeight);

        void onLayoutChange(int currentHeight);
    }


    public class TabAdapter extends RecyclerView.Adapter<TabViewHolder> {
        private List<DBMenu> items = new ArrayList<>();

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so layout_ attributes on the item's root in XML are not
            // applied.
            final TabViewHolder viewHolder = new TabViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_tabgrid, null));
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            // The toggle tile's icon rotation, label and offset are reset from collapsed on every
            // bind, so recycled views match the current state.
            if (position == getColum() - 1) {
                holder.icon.setImageResource(R.mipmap.icon_more_modular);
                holder.icon.setRotation(collapsed ? 0 : 180);
                holder.desc.setTranslationX(0);
                holder.desc.setText(collapsed ? "更多" : "收起");
                holder.itemView.setOnClickListener(v -> {
                    // A tap during an animation is ignored; collapsing here builds a new collapse
                    // animator through animateCollapse.
                    if (animating) return;
                    if (collapsed) expand();
                    else animateCollapse();
                });
            } else {
                DBMenu menu = items.get(position);
                // Resets the tile's translation, because the animations shift tiles beyond the
                // first row.
                holder.itemView.setTranslationX(0);
                holder.icon.setImageType(StageIconImageView.TYPE_ROUND);
                holder.icon.setImageModuleId(menu.getId());
                holder.desc.setText(menu.getTitle());
                holder.itemView.setOnClickListener(v -> {
                    if (position == columnCount - 1) {
                        if (collapsed) {
                            if (collapseAnimator != null) {
                                collapseAnimator.cancel();
                            }
                            if (expandAnimator == null) {
                                expand();
                            } else {
                                expandAnimator.setIntValues(collapsedHeight, getOriginHeight());
                                expandAnimator.start();
                            }
                        } else {
                            if (expandAnimator != null) {
                                expandAnimator.cancel();
                            }
                            if (collapseAnimator == null) {
                                animateCollapse();
                            } else {
                                collapseAnimator.setIntValues(currentHeight, getItemHeight());
                                collapseAnimator.start();
                            }
                        }
                    } else {
                        // Any other tile opens its own menu through MenuNavigationManager.
                        MenuNavigationManager.getInstance().openMenu(getContext(), menu);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setMenus(List<DBMenu> list) {
            // Replaces all items. When the grid is expanded, it reports the new extra height and
            // falls back to collapsed if fewer items than columns remain.
            this.items.clear();
            this.items.addAll(list);
            this.notifyDataSetChanged();

            if (!collapsed) {
                if (TabGridView.this.listener != null) {
                    TabGridView.this.listener.onLayoutChange(getOriginHeight() - getItemHeight());
                }

                if (getItemCount() < columnCount) {
                    collapsed = true;
                }
            }
        }
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds each tile's icon and label, looked up once per inflated item view.
         */
        private final StageIconImageView icon;
        private final TextView desc;

        public TabViewHolder(View itemView) {
            super(itemView);
            icon = (StageIconImageView) itemView.findViewById(R.id.iv_tab_image);
            desc = (TextView) itemView.findViewById(R.id.tv_tab_des);
        }
    }
}
