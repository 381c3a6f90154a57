/*
 * Adapts ItemTouchHelper to a RecyclerView so items can be dragged to reorder and swiped away,
 * passing adapter positions to an OnItemTouchCallbackListener. attachTo records whether long-press
 * drag and swipe are enabled and binds the helper. getMovementFlags then picks the allowed
 * directions from the layout manager, and onMove and onSwiped forward each gesture to the
 * listener.
 */
package com.xm258.common.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 通过ItemTouchHelper辅助类实现拖动效果
 */
public class ItemDragAndSwipeCallBack extends ItemTouchHelper.Callback {

    private OnItemTouchCallbackListener listener;

    /**
     * Both flags stay false until attachTo sets them, so a callback attached some other way allows
     * neither gesture.
     */
    private boolean longPressDragEnabled = false;

    private boolean swipeEnabled = false;

    /**
     * 拖拽监听
     */
    public interface OnItemTouchCallbackListener {

        /**
         * 交换位置
         *
         * @param srcPosition 原本位置
         * @param targetPosition 目标
         * @return {@code true} 接管, {@code false} 不接管
         */
        boolean onMove(int srcPosition, int targetPosition);

        /**
         * 删除
         *
         * @param position 位置
         */
        void onSwiped(int position);
    }


    public ItemDragAndSwipeCallBack(OnItemTouchCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * 设置ItemTouchHelper
     *
     * @param longPressDragEnabled 设置是否启动Item长按拖拽
     * @param swipeEnabled 设置是否启动Item滑动删除
     * @param recyclerView recyclerView
     */
    public ItemTouchHelper attachTo(boolean longPressDragEnabled, boolean swipeEnabled, RecyclerView recyclerView) {
        // The flags are set before the helper is built and attached, so its first queries already
        // see them.
        this.longPressDragEnabled = longPressDragEnabled;
        this.swipeEnabled = swipeEnabled;
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(this);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return itemTouchHelper;
    }



    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0, swipeFlags = 0;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Grid is tested first because GridLayoutManager extends LinearLayoutManager and would
        // otherwise fall into the linear branch; a grid can drag in all four directions.
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = ItemTouchHelper.DOWN | ItemTouchHelper.LEFT;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (manager instanceof LinearLayoutManager) {
            // A horizontal list drags left or right and swipes down; a vertical list drags up or
            // down and swipes left.
            final int linearLayoutManager = ((LinearLayoutManager) manager).getOrientation();
            if (linearLayoutManager == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.DOWN;
            } else if (linearLayoutManager == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        // Any other layout manager, or none, gets zero flags, which turns off both drag and swipe.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        final int sourceAdapterPosition = source.getAdapterPosition();
        final int targetAdapterPosition = target.getAdapterPosition();
        if (listener != null) {
            // The listener's answer is returned as is: true tells ItemTouchHelper the item moved,
            // and false keeps it in place; without a listener nothing moves.
            return listener.onMove(sourceAdapterPosition, targetAdapterPosition);
        } else {
            return false;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (listener != null) {
            // The swipe direction is ignored; only the adapter position of the swiped item is
            // passed on.
            listener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return this.longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return this.swipeEnabled;
    }
}
