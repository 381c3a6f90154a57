/*
 * Receives drag moves and swipe dismissals from SimpleItemTouchHelperCallback as adapter
 * positions.
 */
package com.xm258.workspace.oa.view.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
