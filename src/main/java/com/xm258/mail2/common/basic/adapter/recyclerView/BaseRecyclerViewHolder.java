/*
 * Holds a row's root view, the layout id it was inflated from, and a per-holder cache of child
 * views by id. The constructor tags the root with the holder so the adapter can recognise and
 * reuse it.
 */
package com.xm258.mail2.common.basic.adapter.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder{
    private SparseArray<View> viewCache = new SparseArray<>();
    private View rootView;
    private int layoutId;

    public BaseRecyclerViewHolder(int layoutId,View itemView) {
        super(itemView);
        this.layoutId=layoutId;
        rootView=itemView;
        rootView.setTag(this);
    }

    /**
     * The first lookup of an id runs findViewById and caches the result; the cast to R is
     * unchecked.
     */
    public <R extends View> R findView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = rootView.findViewById(resId);
            viewCache.put(resId, view);
        }
        return (R) view;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public BaseRecyclerViewHolder setText2(int resId, String txt) {
        TextView tv = findView(resId);
        tv.setText(txt);
        return this;
    }
}
