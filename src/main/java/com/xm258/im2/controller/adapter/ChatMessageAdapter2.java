/*
 * Drives the chat message list on a multi-type list adapter. Each registered delegate supplies the
 * layout and binding for one kind of message, such as text, file, image, audio, vote, location,
 * red packet or web content. For each message the base adapter picks the delegate that accepts it
 * and uses that delegate's layout for the row. Most delegates get the context, the message list
 * and the chat id, and several also receive this adapter so their rows can act on it.
 */
package com.xm258.im2.controller.adapter;

import android.content.Context;
import android.widget.ListView;

import com.xm258.im2.controller.delegate.AudioMessageDelegate;
import com.xm258.im2.controller.delegate.ExpressionMessageDelegate;
import com.xm258.im2.controller.delegate.FileMessageDelegate;
import com.xm258.im2.controller.delegate.GroupNoticeMessageDelegate;
import com.xm258.im2.controller.delegate.ImageMessageDelegate;
import com.xm258.im2.controller.delegate.LocationMessageDelegate;
import com.xm258.im2.controller.delegate.RedPacketOpenMessageDelegate;
import com.xm258.im2.controller.delegate.RedPacketSendDelegate;
import com.xm258.im2.controller.delegate.SystemMessageDelegate;
import com.xm258.im2.controller.delegate.SystemMessageDelegate2;
import com.xm258.im2.controller.delegate.TextImageMessageDelegate;
import com.xm258.im2.controller.delegate.TextMessageDelegate;
import com.xm258.im2.controller.delegate.TopicMessageDelegate;
import com.xm258.im2.controller.delegate.VoteMessageDelegate;
import com.xm258.im2.controller.delegate.VoteResultMessageDelegate;
import com.xm258.im2.controller.delegate.WebMessageDelegate;
import com.xm258.im2.model.bean.ChatMessage;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.List;

public class ChatMessageAdapter2 extends MultiItemTypeAdapter<ChatMessage> {

    public ChatMessageAdapter2(Context context, List<ChatMessage> datas, String chatId,ListView listView) {
        super(context, datas);
        // Sixteen delegates are registered, and the library gives each a view type in registration
        // order. Order therefore decides which delegate wins when more than one accepts the same
        // message.
        addItemViewDelegate(new TextMessageDelegate(context, datas,chatId, this));
        this.addItemViewDelegate(new SystemMessageDelegate(context, datas, chatId));
        this.addItemViewDelegate(new FileMessageDelegate(context, datas,chatId,this));
        this.addItemViewDelegate(new ImageMessageDelegate(context, datas,chatId,this));
        this.addItemViewDelegate(new AudioMessageDelegate(context, datas,chatId,this));
        this.addItemViewDelegate(new TopicMessageDelegate(context, datas, chatId));
        this.addItemViewDelegate(new GroupNoticeMessageDelegate(context, datas, chatId));
        this.addItemViewDelegate(new VoteMessageDelegate(context, datas, chatId));
        this.addItemViewDelegate(new VoteResultMessageDelegate(context, datas, chatId));
        this.addItemViewDelegate(new LocationMessageDelegate(context, datas,chatId,this));
        this.addItemViewDelegate(new ExpressionMessageDelegate(context, datas,chatId,this));
        // Unlike the others, this delegate is given only the message list.
        this.addItemViewDelegate(new SystemMessageDelegate2(datas));
        this.addItemViewDelegate(new RedPacketSendDelegate(context, datas, chatId));
        this.addItemViewDelegate(new RedPacketOpenMessageDelegate(context, datas, chatId));
        this.addItemViewDelegate(new TextImageMessageDelegate(context, datas,chatId,this));
        this.addItemViewDelegate(new WebMessageDelegate(context, datas,chatId, this));
    }

    public List<ChatMessage> getDatas() {
        // Returns the list the base class holds, which is the same reference passed to the
        // constructor and to the delegates. Changes made to it appear after notifyDataSetChanged.
        return mDatas;
    }




}
