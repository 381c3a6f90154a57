/*
 * RecyclerView delegate for title rows in the read-receipt list. It claims every wrapper whose
 * kind is not 2. Kind 3 rows are hidden, and the others show the wrapper's text.
 */
package com.xm258.im2.controller.delegate;

import android.view.View;

import com.xm258.R;
import com.xm258.im2.controller.bean.ChatUserWrapper;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能：消息回执标题栏分发类
 */
public class ReadTitleDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
    @Override
    public void convert(ViewHolder holder, Object object, int pos) {
        ChatUserWrapper userWrapper = (ChatUserWrapper) object;
        bindTitle(holder, userWrapper, pos);
    }

    @Override
    public boolean isForViewType(Object object, int pos) {
        ChatUserWrapper userWrapper = (ChatUserWrapper) object;
        return isTitleItem(userWrapper, pos);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_read_title;
    }

    public boolean isTitleItem(ChatUserWrapper userWrapper, int pos) {
        // Exactly the complement of ReadMemberDelegate.isMemberItem, so no kind goes unhandled.
        return userWrapper.getKind() != 2;
    }

    public void bindTitle(ViewHolder holder, ChatUserWrapper userWrapper, int pos) {
        if(userWrapper.getKind() == 3){
            // Kind 3 rows take a slot in the list, but the slot's view is set to GONE.
            holder.getConvertView().setVisibility(View.GONE);
        }else{
            // Visibility is restored here because a view hidden for a kind 3 row may be reused for
            // another title.
            holder.getConvertView().setVisibility(View.VISIBLE);
            holder.setText(R.id.isReadtv, userWrapper.getText());
        }
    }
}
