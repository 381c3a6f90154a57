/*
 * Binds FollowedModel items into a follow-up record row showing the customer name, the content,
 * and a line made of user name, time and 跟进. Taps and long presses go to the inherited listeners
 * with the item and its position. A flag can switch the delegate off so that the adapter matches
 * no item to it.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;

import com.xm258.R;
import com.xm258.core.utils.BaseItemViewDelegate;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 跟进记录Item View Delegate
 */
public class FollowedDelegate extends BaseItemViewDelegate implements ItemViewDelegate<Object> {

    /**
     * When false, isForViewType rejects every item, FollowedModel ones included.
     */
    private boolean filterEnabled = true;

    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_mine_followed;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof FollowedModel && filterEnabled;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        FollowedModel item = (FollowedModel)o;
        // userId is turned into a Long for the lookup; a null user leaves the name part of the
        // line empty.
        DBUserInfo user = UserDataManager.getInstance().getUserInfo(Long.valueOf(item.userId));
        String updateLable = String.format("%s %s %s", user != null ? user.getUsername() : "", item.timer, "跟进");
        holder.setText(R.id.tv_item_crm2_active_title, item.customerName);
        holder.setText(R.id.tv_item_crm2_active_content, item.content);
        holder.setText(R.id.tv_item_crm2_active_update_info, updateLable);
        holder.getConvertView().setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.OnItemViewClick(item, position);
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.OnItemViewLongClick(item, position);
                }
                // Returning true consumes the long press even when no listener is set, so the
                // row's click listener does not also fire.
                return true;
            }
        });
    }

}
