/*
 * Connects ItemTouchHelper gestures to an ItemTouchHelperAdapter: a long-press drag reports each
 * move through onItemMove, and a swipe reports onItemDismiss. While an item is active its
 * background turns light gray, and during a swipe it fades as it slides. clearView undoes both and
 * tells ItemTouchHelperViewHolder items to clear. The background to restore is captured once and
 * shared by every item.
 */
package com.xm258.workspace.oa.view.helper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter itemAdapter;

    private boolean enableDrag;
    private boolean enableSwipe;

    private Drawable defaultBackground = null;
    private int originalColor = -1;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        itemAdapter = adapter;
    }

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter, boolean isEnableDrag, boolean isEnableSwipe) {
        itemAdapter = adapter;
        enableDrag = isEnableDrag;
        enableSwipe = isEnableSwipe;
    }

    @Override public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Grid layouts can drag in four directions and others only vertically. Swipe flags are 0 in
     * both cases, so no swipe direction is allowed.
     */
    @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT
                    | ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN, 0);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int oldPosition = source.getAdapterPosition();
        int newPosition = target.getAdapterPosition();

        // The adapter's boolean result is ignored; returning true tells ItemTouchHelper the move
        // happened.
        itemAdapter.onItemMove(oldPosition, newPosition);
        return true;
    }

    @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        itemAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Opacity falls linearly with distance: on a 400 px wide item, a dX of 100 gives alpha
            // 0.75, and a full-width swipe gives 0. The view is translated directly instead of
            // through super.
            float alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Captured only on the first non-idle selection, then reused for every later item; -1
            // marks that no color was stored. Only one of the two fields is ever set.
            if ((defaultBackground == null) && (originalColor == -1)) {
                Drawable bg = viewHolder.itemView.getBackground();

                // If the view has no background, fall back to transparent
                if (bg == null) {
                    originalColor = Color.TRANSPARENT;
                }
                // Otherwise, keep the background drawable
                else {
                    defaultBackground = bg;
                }
            }
            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        // Idle selections, which ItemTouchHelper reports with a null holder, skip the block above
        // but still reach super.
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Alpha is reset because swipe drawing may have lowered it.
        viewHolder.itemView.setAlpha(1.0f);

        ///Reset the view back to it's original color
        if (defaultBackground != null) {
            viewHolder.itemView.setBackgroundDrawable(defaultBackground);
        }
        if (originalColor != -1) {
            viewHolder.itemView.setBackgroundColor(originalColor);
        }

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }
}
