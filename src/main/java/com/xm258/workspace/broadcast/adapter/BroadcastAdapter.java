/*
 * Builds the broadcast list adapter from two row delegates that split messages by whether the
 * sender is the logged-in user, so each message uses either the send or the receive layout.
 */
package com.xm258.workspace.broadcast.adapter;

import android.content.Context;

import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.workspace.broadcast.adapter.item.ReceiveMessageDelegate;
import com.xm258.workspace.broadcast.adapter.item.SendMessageDelegate;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class BroadcastAdapter extends MultiItemTypeAdapter<ChatMessage>{

    public BroadcastAdapter(Context context, List<ChatMessage> datas) {
        super(context, datas);
        addItemViewDelegate(new SendMessageDelegate(context));
        addItemViewDelegate(new ReceiveMessageDelegate(context));
    }
}
