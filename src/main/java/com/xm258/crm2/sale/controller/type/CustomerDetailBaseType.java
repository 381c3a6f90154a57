/*
 * Base item delegate for a multi-type list adapter that sends a tap on any bound row to an
 * optional listener, with that row's item and position. Its isForViewType returns false and its
 * layout id is 0, so a subclass must override both before it can claim any item.
 */
package com.xm258.crm2.sale.controller.type;

import com.zhy.adapter.recyclerview.base.ViewHolder;

public abstract class CustomerDetailBaseType implements com.zhy.adapter.recyclerview.base.ItemViewDelegate<Object> {

    private OnItemHoldViewClickListener listener;

    @Override
    public boolean isForViewType(Object item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object t, int position) {
        // The listener field is read when the tap happens, not at bind time, so a listener set
        // after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickItem(t, position);
            }
        });
    }

    public void setListener(OnItemHoldViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return 0;
    }

    /**
     * Item点击事件监听
     */
    public interface OnItemHoldViewClickListener<T> {
        void onClickItem(T tData, int position);
    }

}
