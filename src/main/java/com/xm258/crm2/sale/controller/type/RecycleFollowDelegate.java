/*
 * Binds FollowModel4Recycle items into a recycle-bin row for deleted follow-up records, using the
 * edit flag, listeners, adapter and permission mode from CrmRecycleDelegate. Outside edit mode,
 * the row shows a recover button when permission allows, and taps and permitted long presses go to
 * the item-click listener. In edit mode, a check image appears, and a tap flips the record's
 * selection status, redraws the row and reports the record to the select listener. The recover
 * button hands the record's recycle_id to the recycle listener.
 */
package com.xm258.crm2.sale.controller.type;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.crm2.sale.model.vo.FollowModel4Recycle;
import com.xm258.crm2.sale.model.vo.FollowedModel;
import com.xm258.user.model.UserDataManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 回收跟进记录ITEM
 */
public class RecycleFollowDelegate extends CrmRecycleDelegate implements ItemViewDelegate<Object> {

    public RecycleFollowDelegate(MultiItemTypeAdapter adapter, int mode) {
        super(adapter, mode);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_crm2_follow_recycle;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return item instanceof FollowModel4Recycle;
    }

    @Override
    public void convert(ViewHolder holder, Object o, final int position) {
        final FollowModel4Recycle model = (FollowModel4Recycle) o;
        // The model is stored as the view's tag so the click handler can read the bound record
        // back from the view.
        holder.itemView.setTag(model);
        final ImageView imgSelect = holder.getView(R.id.img_select);
        final LinearLayout layoutRecover = holder.getView(R.id.layout_follow_recover);
        imgSelect.setVisibility(editable ? View.VISIBLE : View.GONE);
        // A status of 1 marks the record as selected; any other value shows it unselected.
        imgSelect.setSelected(model.status == 1);
        // Recover is offered only with recover permission and never while edit mode is on.
        if(canView()) {
            layoutRecover.setVisibility(!editable ? View.VISIBLE : View.GONE);
        } else {
            layoutRecover.setVisibility(View.GONE);
        }
        DBUserInfo user = UserDataManager.getInstance().getUserInfo(Long.valueOf(model.getUserId()));
        String updateLable = String.format("%s %s %s", user == null ? "" : user.getUsername(), model.timer, "删除");
        // 设置 客户名称
        holder.setText(R.id.tv_item_crm2_active_title, model.customerName);
        // 设置 删除人及时间
        holder.setText(R.id.tv_item_crm2_active_update_info, updateLable);
        // 设置 联系内容
        holder.setText(R.id.tv_item_crm2_active_content, model.content);
        // 设置 长按事件
        if(canManage()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // 如已经进入编辑状态则屏蔽 长按事件
                    if(!editable && itemClickListener != null) {
                        itemClickListener.onLongClick(view);
                    }
                    // Always consumes the press, so no click follows a long press, even in edit
                    // mode.
                    return true;
                }
            });
        }
        // 设置 item 点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(editable) {
                    if(view.getTag() == null || !(view.getTag() instanceof FollowedModel)) return;
                    FollowModel4Recycle model = (FollowModel4Recycle)view.getTag();
                    // A status of 1 becomes 0 and anything else becomes 1; notifyItemChanged then
                    // rebinds this position so that convert redraws the check image from the new
                    // status.
                    model.status = model.status == 1 ? 0 : 1;
                    adapter.notifyItemChanged(position);
                    if(selectListener != null) {
                        selectListener.onSuccess(model);
                    }
                } else {
                    if(itemClickListener != null) {
                        itemClickListener.onClick(model);
                    }
                }
            }
        });
        // 设置 恢复按钮
        layoutRecover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(recycleListener != null) {
                    recycleListener.onSuccess(model.recycle_id);
                }
            }
        });
    }

}
