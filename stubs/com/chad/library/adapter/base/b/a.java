/*
 * Stand-in for BaseRecyclerViewAdapterHelper's expandable item (not served by any registry; the
 * callers name it com.chad.library.adapter.base.b.a and give no other name): an item with sub
 * items that BaseQuickAdapter.expand shows below it and collapse hides again.
 */
package com.chad.library.adapter.base.b;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    public boolean isExpanded() {
        return mExpandable;
    }

    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }

    /** How deep the item sits in the tree (0 for the top level). */
    public abstract int getLevel();
}
