/*
 * Binds followed-up activity rows with a multi-select mark, keeping the selections in a map from
 * item id to model that callers can read or replace. Each bind sets the mark from map membership.
 * A tap adds or removes the item, notifies onItemClickListener, and then redraws the whole list
 * through the adapter given at construction. The enabled flag lets isForViewType decline
 * FollowedModel items.
 */
package com.xm258.crm2.sale.controller.type;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * CRM 我的跟进 列表cell
 */
public class FollowedItemDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {
    /**
     * Keyed by getId and holding the models, so callers get the selected items without scanning
     * the list.
     */
    private Map<Long,FollowedModel> selectedMap = new HashMap<Long,FollowedModel>();
    public FollowedItemDelegate(MultiItemTypeAdapter mMultiItemTypeAdapter) {
        // Stored in the inherited adapter field that the tap handler redraws.
        this.mMultiItemTypeAdapter = mMultiItemTypeAdapter;
    }
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Map<Long,FollowedModel> getSelectedMap() {
        // Returns the live map, so changes a caller makes show on the next bind.
        return selectedMap;
    }

    public void setSelectedMap(Map<Long,FollowedModel> selectedMap) {
        // A null argument becomes an empty map, so the containsKey calls in convert never meet
        // null. A non-null map is kept by reference and shared with the caller.
        if(selectedMap == null){
            this.selectedMap = new HashMap<Long,FollowedModel>();
        }else {
            this.selectedMap = selectedMap;
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_mine_followed;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return (item instanceof FollowedModel) && enabled;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final FollowedModel activity = (FollowedModel) o;

        DBUserInfo userInfo = UserDataManager.getInstance().getUserInfo(activity.userId);
        // If the user lookup fails, the line begins with a space before the timer and the label.
        String updateInfo = String.format("%s %s %s", userInfo!=null?userInfo.getUsername():"", activity.timer, "跟进");
        holder.setText(R.id.tv_item_crm2_active_title, activity.customerName);
        holder.setText(R.id.tv_item_crm2_active_content, activity.content);
        holder.setText(R.id.tv_item_crm2_active_update_info, updateInfo);

        // The mark is always visible; its selected state comes from the map.
        holder.setVisible(R.id.active_iv_select, true);
        holder.getView(R.id.active_iv_select).setSelected(selectedMap.containsKey(activity.getId()));

        holder.getConvertView().setOnClickListener(v -> {
            if (selectedMap.containsKey(activity.getId())) {
                selectedMap.remove(activity.getId());
            } else {
                selectedMap.put(activity.getId(), activity);
            }
            // The listener runs after the map is updated and before the redraw, so it can read the
            // new selection.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemViewClick(o, position);
            }
            mMultiItemTypeAdapter.notifyDataSetChanged();
        });
    }


}
