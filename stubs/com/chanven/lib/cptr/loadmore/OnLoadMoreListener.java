/*
 * Stand-in for chanven cptr's OnLoadMoreListener (not served by any registry): asked for the next
 * page when the content is scrolled to its end. Written from this project's callers.
 */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
