/*
 * Fills each leave-message row with a circular avatar, name, time, text and an unread dot.
 */
package com.xm258.workspace.card.controller.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.card.model.bean.CardLeaveMessage;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class CardLeaveMessageAdapter extends CommonAdapter {

    private Context context;

    public CardLeaveMessageAdapter(Context context, List datas) {
        super(context, R.layout.item_card_leave_message, datas);
        this.context = context;
    }

    protected void bindLeaveMessage(ViewHolder holder, CardLeaveMessage leaveMessage, int position) {
        // The context kept from the constructor is used here to load the head image URL as a
        // circle.
        ImageUtils.displayCircleUrl(context,(ImageView) holder.getView(R.id.iv_head), leaveMessage.getHeadUrl());
        holder.setText(R.id.tv_name, leaveMessage.getName());
        // Times are formatted down to the minute.
        holder.setText(R.id.tv_time, CommonUtils.formatDateTimeMinutes(leaveMessage.getTime()));
        holder.setText(R.id.tv_content, leaveMessage.getContent());
        // The dot shows only while the message is unread.
        holder.setVisible(R.id.iv_point, !leaveMessage.getRead());

    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        // Every list item must be a CardLeaveMessage, or this cast throws.
        CardLeaveMessage leaveMessage = (CardLeaveMessage) o;
        bindLeaveMessage(holder, leaveMessage, position);
    }
}
