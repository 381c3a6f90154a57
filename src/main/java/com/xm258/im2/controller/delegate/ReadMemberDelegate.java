/*
 * RecyclerView delegate for member rows in the read-receipt list. It claims wrappers whose kind is
 * 2 and shows the user's avatar by id and the username. ReadTitleDelegate claims every other kind,
 * so each wrapper maps to exactly one of the two delegates.
 */
package com.xm258.im2.controller.delegate;

import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.bean.ChatUserWrapper;
import com.xm258.im2.utils.UserUtils;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 功能：群成员属性分发类
 */
public class ReadMemberDelegate implements com.zhy.adapter.recyclerview.base.ItemViewDelegate {
    @Override
    public void convert(ViewHolder holder, Object object, int pos) {
        // Every item is assumed to be a ChatUserWrapper; any other object throws
        // ClassCastException here and in isForViewType.
        ChatUserWrapper userWrapper = (ChatUserWrapper) object;
        bindMember(holder, userWrapper, pos);
    }

    @Override
    public boolean isForViewType(Object object, int pos) {
        ChatUserWrapper userWrapper = (ChatUserWrapper) object;
        return isMemberItem(userWrapper, pos);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_msgread_list;
    }

    public boolean isMemberItem(ChatUserWrapper userWrapper, int pos) {
        // Kind 2 marks a member row; ReadTitleDelegate takes the complement.
        return userWrapper.getKind() == 2;
    }


    public void bindMember(ViewHolder holder, ChatUserWrapper userWrapper, int pos) {
        UserIconImageView sendIconImageView = holder.getView(R.id.round_image_view_send);
        TextView tvName = holder.getView(R.id.tvMemberName);
        // The avatar is looked up by the user's id, and the name comes from the same user info.
        UserUtils.displayUserAvatar(sendIconImageView, userWrapper.getUserInfo().getId());
        tvName.setText(userWrapper.getUserInfo().getUsername());
    }
}
