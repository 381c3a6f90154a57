/*
 * Holds the TypedItem rows of the chat settings screen and relies entirely on the multi-item-type
 * base, adding no logic of its own.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;

import com.xm258.im2.controller.bean.TypedItem;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 聊天设置界面的适配器，支持添加多个布局样式
 */

public class ChatSettingAdapter extends MultiItemTypeAdapter<TypedItem> {
    
    public ChatSettingAdapter(Context context, List<TypedItem> datas) {
        super(context, datas);
    }



}
