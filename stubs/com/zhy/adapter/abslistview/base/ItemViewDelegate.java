/*
 * Stand-in for zhy base-adapter's AbsListView ItemViewDelegate (not served by any registry): one
 * kind of row of an AbsListView MultiItemTypeAdapter. Written from this project's callers.
 */
package com.zhy.adapter.abslistview.base;

import com.zhy.adapter.abslistview.ViewHolder;

public interface ItemViewDelegate<T> {

    /** The layout that rows of this kind are inflated from. */
    int getItemViewLayoutId();

    /** Whether this delegate draws the item at that position. */
    boolean isForViewType(T item, int position);

    /** Binds the item to a row of this kind. */
    void convert(ViewHolder holder, T t, int position);
}
