/*
 * Optional view-holder hooks; SimpleItemTouchHelperCallback calls onItemClear when an interaction
 * ends.
 */
package com.xm258.workspace.oa.view.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();
    void onItemClear();
}
