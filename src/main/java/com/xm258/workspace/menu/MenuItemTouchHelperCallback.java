/*
 * Drag and swipe rules for a RecyclerView whose adapter implements ItemTouchHelperAdapter.
 * ItemTouchHelper asks getMovementFlags which directions an item may move, then reports completed
 * moves and swipes here, and these are forwarded to the adapter by position. While an item is
 * selected it is dimmed to half opacity, and clearView restores full opacity and, for linear
 * lists, a white list background.
 */
package com.xm258.workspace.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.xm258.workspace.oa.view.helper.ItemTouchHelperAdapter;

public class MenuItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Must also be a RecyclerView.Adapter, because getMovementFlags casts it to read the item
     * count.
     */
    private final ItemTouchHelperAdapter adapter;

    public MenuItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids let every item but the last move in four directions, and the last item cannot be
        // dragged at all; other layouts allow only vertical dragging. Swipe directions are 0 in
        // every branch. Example: with 5 items, position 4 gets no flags.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            if (viewHolder.getAdapterPosition() != ((RecyclerView.Adapter) adapter).getItemCount() - 1) {
                return makeMovementFlags(ItemTouchHelper.UP
                        | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT
                        | ItemTouchHelper.RIGHT, 0);
            } else {
                return makeMovementFlags(0, 0);
            }
        } else {
            return makeMovementFlags(ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // Positions are read at the moment of the move and passed straight to the adapter;
        // returning true tells ItemTouchHelper the move took place.
        adapter.onItemMove(sourcePosition, targetPosition);

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // While swiping, the item stays at half opacity and is shifted by dX by hand instead of
        // using the default drawing.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //Dim the view and let it follow the swipe
            final float alpha = 1 - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(0.5f);
            viewHolder.itemView.setTranslationX(dX);

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //Dim the item while it is being dragged or swiped
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            viewHolder.itemView.setAlpha(0.5f);

            // GridLayoutManager extends LinearLayoutManager, so this check also matches grids.
            if (((RecyclerView) viewHolder.itemView.getParent()).getLayoutManager() instanceof LinearLayoutManager) {
                ((RecyclerView) viewHolder.itemView.getParent()).setBackground(new ColorDrawable(Color.TRANSPARENT));
            }

        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(1f);

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // Restores the white background that onSelectedChanged replaced with a transparent
            // one.
            recyclerView.setBackground(new ColorDrawable(Color.WHITE));
        }
    }
}
