/*
 * Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (not served by any registry): an
 * item that names the view type it is drawn with. Written from this project's callers.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
