/*
 * Renders customer group rows with a tappable selection mark, keeping the selection in a map from
 * group id to a checked flag. setSelectedIds seeds the map. Each bind reads the map to set the
 * image's selected state. A tap flips the flag and asks the shared adapter to redraw the whole
 * list, and getSelectedIds collects the ids whose flag is still true. Unchecking stores false
 * instead of removing the key, so the map can hold ids that are no longer selected.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.CustomerGroupModel;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Crm 关系
 */

public class CustomerGroupSelectDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object>{

    /**
     * selectionMap
     * id 为 选中的 item id
     */
    private Map<Long,Boolean> selectionMap = new HashMap<>();

    /**
     * selectionMap 已选ids
     */
    public void setSelectedIds(List<Long> ids){
        // Clearing first makes the passed list replace any earlier selection instead of adding to
        // it; a null list would throw at the loop below.
        selectionMap.clear();
        for (Long _id : ids){
            selectionMap.put(_id,true);
        }
    }

    /**
     * selectionMap已选id
     */
    public List<Long> getSelectedIds(){
        List<Long> ids = new ArrayList();
        if (selectionMap == null || selectionMap.isEmpty()) {
            return ids;
        }
        Iterator iter = selectionMap.keySet().iterator();
        while (iter.hasNext()) {
            Long key = (Long) iter.next();
            Boolean ischecked = selectionMap.get(key);
            // Values are only ever put as true or false, so this unboxing does not meet null here;
            // entries toggled off are skipped.
            if (ischecked) {
                ids.add(key);
            }
        }
        return ids;
    }

    public CustomerGroupSelectDelegate(){

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_customer_group_relation_select;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof CustomerGroupModel;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final CustomerGroupModel group = (CustomerGroupModel) o;

        TextView tv_content = holder.getView(R.id.tv_content);
        ImageView img_select = holder.getView(R.id.img_select);

        tv_content.setText(group.name);
        // A group id missing from the map counts as unselected; the null check keeps the unboxing
        // from throwing for such ids.
        img_select.setSelected(selectionMap.get(group.id)!=null && selectionMap.get(group.id));

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMap.get(group.id) != null && selectionMap.get(group.id)) {
                    selectionMap.put(group.id,false);
                } else {
                    selectionMap.put(group.id,true);
                }
                // The whole list is redrawn so that convert rereads the map and the mark on this
                // row follows the new flag.
                mMultiItemTypeAdapter.notifyDataSetChanged();
            }
        });
    }
}
