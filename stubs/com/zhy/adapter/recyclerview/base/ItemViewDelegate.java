/*
 * Stand-in for zhy base-adapter's RecyclerView ItemViewDelegate (not served by any registry):
 * one kind of row of a MultiItemTypeAdapter. Written from this project's callers.
 */
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    /** The layout that rows of this kind are inflated from. */
    int getItemViewLayoutId();

    /** Whether this delegate draws the item at that position. */
    boolean isForViewType(T item, int position);

    /** Binds the item to a row of this kind. */
    void convert(ViewHolder holder, T t, int position);
}
