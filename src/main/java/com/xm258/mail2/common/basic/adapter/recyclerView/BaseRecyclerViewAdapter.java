/*
 * Generic RecyclerView adapter base that picks a layout per item and hands binding to a subclass.
 * RecyclerView asks getItemViewType, which delegates to viewTypeOf. That number indexes the layout
 * ids given to the constructor in createHolder. The chosen layout is inflated and wrapped in a
 * BaseRecyclerViewHolder. On binding, the item at the position goes to the abstract bindItem, then
 * to the onItemBound hook.
 */
package com.xm258.mail2.common.basic.adapter.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用view adapter
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter{
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    private SparseArray<View> viewCache = new SparseArray<>();
    private int[] layoutIds;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRecyclerViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Layout ids keep the order given; their positions are the view type numbers viewTypeOf
     * returns.
     */
    public BaseRecyclerViewAdapter(List<T> items,
                                   Context context,
                                   int ... layoutIds) {
        this.items=items;
        this.layoutIds=layoutIds;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeOf(items.get(position),position);
    }

    /**
     * The view type picks the layout by array position: with layout ids {a, b}, type 1 inflates b.
     * A holder already tagged on the view is reused only when it was built for the same layout id.
     */
    public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        if (viewType<0||viewType>layoutIds.length)
            throw new ArrayIndexOutOfBoundsException("checkLayout > LayoutId.length");
        if(layoutIds.length==0)
            throw new ArrayIndexOutOfBoundsException("not layoutId");
        int layoutId = layoutIds[viewType];
        View v = obtainView(layoutId, parent);
        BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) v.getTag();
        if (holder == null || holder.getLayoutId() != layoutId) {
            holder = new BaseRecyclerViewHolder(layoutId, v);
        }
        return  holder;
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the view itself.
     */
    protected View obtainView(int layoutId,ViewGroup parent){
        View view = viewCache.get(layoutId);
        if (view == null) {
            view = inflater.inflate(layoutId, parent, false);
        }
        return view;
    }

    /**
     * Defaults to type 0, the first layout id, for every item.
     */
    public int viewTypeOf(T item, int position){
        return 0;
    }

    /**
     * bindItem runs before onItemBound, so the hook sees fields already filled.
     */
    public void bindViewHolder(BaseRecyclerViewHolder holder, int position) {
        T item = getItem(position);
        bindItem(holder,position,item);
        onItemBound(context,holder,position,item);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    protected abstract void bindItem(BaseRecyclerViewHolder holder, int index, T item);

    protected void onItemBound(Context adapter, BaseRecyclerViewHolder holder, int position, T item) {

    }
}
