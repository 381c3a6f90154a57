/*
 * Renders the list's header row, chosen for the literal string "head". It shows an add label and
 * makes the whole row clickable with the listener given to the constructor.
 */
package com.xm258.drp.controller.adapter.item;

import android.content.Context;
import android.view.View;

import com.xm258.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HeadItemDelegate implements ItemViewDelegate {

    private Context context;
    private String addText;
    private View.OnClickListener addClickListener;

    public HeadItemDelegate(Context context, View.OnClickListener addClickListener, String addText) {
        this.context = context;
        this.addClickListener = addClickListener;
        this.addText = addText;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_head;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Only the exact string "head" matches, so the data list must contain that marker where
        // the header should appear.
        return item instanceof String && item.equals("head");
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        holder.setVisible(R.id.add,true);
        holder.setText(R.id.add_text, addText);
        // With a null listener no click handler is attached, and the row only displays the label.
        if (addClickListener != null) {
            holder.getConvertView().setOnClickListener(addClickListener);
        }
    }
}
