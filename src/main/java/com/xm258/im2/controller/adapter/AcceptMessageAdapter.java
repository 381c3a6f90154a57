/*
 * Displays ChatUserWrapper items in a RecyclerView through the multi-item-type base adapter,
 * passing the context and the data straight to it.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;

import com.xm258.im2.controller.bean.ChatUserWrapper;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 聊天远程消息容器
 */

public class AcceptMessageAdapter extends MultiItemTypeAdapter<ChatUserWrapper> {

    public AcceptMessageAdapter(Context context, List<ChatUserWrapper> datas) {
        super(context, datas);
    }
}
