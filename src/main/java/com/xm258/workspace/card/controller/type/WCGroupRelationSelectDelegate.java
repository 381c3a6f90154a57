/*
 * Binds WeChat group rows with a check mark and tracks which group ids are ticked in a map of id
 * to flag. A tap flips the flag for that group and rebinds every row. getSelectedIds returns only
 * the ids whose flag is true. Unticking keeps the entry as false instead of removing it, so only
 * the flag decides selection.
 */
package com.xm258.workspace.card.controller.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.workspace.card.model.db.bean.DBWCGroup;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WCGroupRelationSelectDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    /**
     * An id missing from the map and an id mapped to false both mean not selected.
     */
    private Map<Long, Boolean> selectionMap = new HashMap<>();

    /**
     * Replaces the whole selection, and duplicate ids in the input collapse into one entry.
     */
    public void setSelectedIds(List<Long> selectedIds) {
        selectionMap.clear();
        for (Long id : selectedIds) {
            selectionMap.put(id, true);
        }
    }

    /**
     * The result follows HashMap iteration order, not the order in which ids were ticked.
     */
    public List<Long> getSelectedIds() {
        List<Long> selectedIds = new ArrayList<>();
        if (selectionMap == null || selectionMap.isEmpty())
            return selectedIds;

        for (Long id : selectionMap.keySet()) {
            if (selectionMap.get(id)) {
                selectedIds.add(id);
            }
        }
        return selectedIds;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_card_wc_group_relation_select;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof DBWCGroup;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final DBWCGroup group = (DBWCGroup) o;
        final TextView contentView = (TextView) holder.getView(R.id.tv_content);
        final ImageView selectImage = (ImageView) holder.getView(R.id.img_select);

        contentView.setText(group.getName());
        // The null check comes before the unboxing, so a group with no entry shows as not
        // selected.
        selectImage.setSelected(selectionMap.get(group.getId()) != null && selectionMap.get(group.getId()));

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or false entry becomes true, and a true entry becomes false.
                if (selectionMap.get(group.getId()) != null && selectionMap.get(group.getId())) {
                    selectionMap.put(group.getId(), false);
                } else {
                    selectionMap.put(group.getId(), true);
                }

                mMultiItemTypeAdapter.notifyDataSetChanged();
            }
        });
    }
}
