/*
 * Shows the group member count row. For type-2 items it casts the item to ChatLabelItem, writes
 * "label(subLabel)" into a single TextView and makes the whole row clickable. A tap is forwarded
 * to onClickGpMemberCount on the optional ChatSettingOperateListener.
 */
package com.xm258.im2.controller.delegate;

import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.bean.ChatLabelItem;
import com.xm258.im2.controller.bean.TypedItem;
import com.xm258.im2.controller.interfaces.ChatSettingOperateListener;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class GroupMemberCountDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
    private ChatSettingOperateListener listener;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindMemberCountView(holder, (TypedItem) o, position);
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return isMemberCountType((TypedItem) item, position);

    }

    /**
     * The listener may be null, because the click handler checks it before calling.
     */
    public GroupMemberCountDelegate(ChatSettingOperateListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_setting_member_count;
    }


    public boolean isMemberCountType(TypedItem item, int pos) {
        return item.getType() == 2;
    }

    public void bindMemberCountView(ViewHolder holder, TypedItem item, int pos) {
        ChatLabelItem labelItem = (ChatLabelItem) item;
        TextView tv_config_members = (TextView) holder.getView(R.id.tv_config_members);
        // For example, the label "Members" with the sub-label 12 gives "Members(12)".
        tv_config_members.setText(labelItem.getLabel() + "(" + labelItem.getSubLabel() + ")");
        // The click listener is set on the row's root view, so a tap anywhere in the row counts.
        // It is set again on every bind.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickGpMemberCount();
                }

            }
        });
    }
}
