/*
 * Stand-in for zhy base-adapter's RecyclerView EmptyWrapper (not served by any registry): wraps an
 * adapter and shows one empty-state row while the wrapped adapter has no items. Written from this
 * project's callers.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter inner;
    private View emptyView;
    private int emptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setEmptyView(int layoutId) {
        emptyLayoutId = layoutId;
    }

    private boolean isEmpty() {
        return (emptyView != null || emptyLayoutId != 0) && inner.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : inner.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            View view = emptyView != null ? emptyView
                    : LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isEmpty()) {
            inner.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : inner.getItemCount();
    }
}
