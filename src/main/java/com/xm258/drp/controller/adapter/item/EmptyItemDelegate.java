/*
 * Renders the placeholder row for a list with no records. The adapter selects it for the literal
 * string "empty". It shows the given icon, or a default gray search icon when the resource id is
 * 0, and builds the caption from the entity name.
 */
package com.xm258.drp.controller.adapter.item;

import android.content.Context;

import com.xm258.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class EmptyItemDelegate implements ItemViewDelegate {

    private Context context;
    private String emptyName;
    private int emptyIconRes;

    public EmptyItemDelegate(Context context, int emptyIconRes, String emptyName) {
        this.context = context;
        this.emptyIconRes = emptyIconRes;
        this.emptyName = emptyName;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.rv_empty;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof String && item.equals("empty");
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
         holder.setVisible(R.id.empty_iv,true);
        // A resource id of 0 means no icon was given, so the fallback icon is used.
        if (emptyIconRes == 0) {
            holder.setImageResource(R.id.empty_iv, R.mipmap.search_no_record_gray);
        } else {
            holder.setImageResource(R.id.empty_iv, emptyIconRes);
        }
        // For example, an emptyName of 进货单 gives 暂无进货单记录.
        holder.setText(R.id.empty_tv, "暂无" + emptyName + "记录");
    }
}
