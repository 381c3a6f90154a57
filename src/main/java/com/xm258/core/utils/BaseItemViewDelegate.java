package com.xm258.core.utils;

import android.view.View;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * Base of the list item delegates: holds the listeners that a row's clicks go to (the whole row,
 * or a view inside it) and the adapter that the delegate serves.
 */
public class BaseItemViewDelegate {

    public interface OnItemViewClickListener<T> {
        void OnItemViewClick(T item, int position);
    }

    public interface OnItemViewLongClickListener<T> {
        void OnItemViewLongClick(T item, int position);
    }

    public interface OnItemChildViewClickListener {
        void OnItemChildViewClick(View view, Object item, int position);
    }

    protected OnItemViewClickListener onItemClickListener;

    protected OnItemChildViewClickListener onItemChildViewClickListener;

    protected OnItemViewLongClickListener onItemLongClickListener;

    protected MultiItemTypeAdapter multiItemTypeAdapter;

    public void setOnItemClickListener(OnItemViewClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemViewLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildViewClickListener(OnItemChildViewClickListener listener) {
        this.onItemChildViewClickListener = listener;
    }

    public void setMultiItemTypeAdapter(MultiItemTypeAdapter adapter) {
        this.multiItemTypeAdapter = adapter;
    }

    public MultiItemTypeAdapter getMultiItemTypeAdapter() {
        return multiItemTypeAdapter;
    }
}
