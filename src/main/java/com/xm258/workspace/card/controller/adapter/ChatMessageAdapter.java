/*
 * A multi-type chat list adapter that registers four item delegates: text, image, audio and
 * product. It hands itself to each delegate as its data source. Delegates call back to read
 * message times and the messages of a given type, to get the shared member name and avatar URL,
 * and to report resend taps. Resend taps are passed on to an optional ChatAdapterDelegate.
 */
package com.xm258.workspace.card.controller.adapter;

import android.content.Context;

import com.xm258.workspace.card.controller.type.chat.AudioChatDelegate;
import com.xm258.workspace.card.controller.type.chat.CardChatBaseDelegate;
import com.xm258.workspace.card.controller.type.chat.ImageChatDelegate;
import com.xm258.workspace.card.controller.type.chat.ProductChatDelegate;
import com.xm258.workspace.card.controller.type.chat.TextChatDelegate;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends MultiItemTypeAdapter<DBCardMessage> implements CardChatBaseDelegate.ChatAdapterDataSource {

    /**
     * Null means resend taps are ignored.
     */
    public ChatAdapterDelegate delegate;
    /**
     * One name and avatar URL are shared by every row. Callers set them directly.
     */
    public String memberName = "";
    public String memberUrl = "";

    public ChatMessageAdapter(Context context, List<DBCardMessage> datas){
        super(context, datas);

        addItemViewDelegate(new TextChatDelegate(context,this));
        addItemViewDelegate(new ImageChatDelegate(context,this));
        addItemViewDelegate(new AudioChatDelegate(context,this));
        addItemViewDelegate(new ProductChatDelegate(context,this));
    }

    @Override
    public Long fetchChatTimeForPosition(int position) {
       // Returns null past the end of the list. For example, with 3 messages, position 3 gives
       // null.
       return mDatas.size() > position ? mDatas.get(position).getDataTime() : null;
    }

    @Override
    public List<DBCardMessage> fetchTypeMessageBean(int type) {
        // Scans the whole list on each call and returns a new list in display order.
        List<DBCardMessage> messageBeanList = new ArrayList<>();
        for (DBCardMessage bean : mDatas){
            if(bean.getType() == type){
                messageBeanList.add(bean);
            }
        }
        return messageBeanList;
    }

    @Override
    public Map<String, String> fetchMemberForPosition(int position) {
        // Position is ignored: every row gets the same "name" and "url" entries, read when the
        // call is made.
        Map<String, String> fetchMap = new HashMap<>();
        fetchMap.put("name", this.memberName);
        fetchMap.put("url", this.memberUrl);

        return fetchMap;
    }

    @Override
    public void errorResentForPosition(int position) {
        if(delegate != null){
            delegate.errorResentForPosition(position);
        }
    }

    public interface ChatAdapterDelegate {
        void errorResentForPosition(int position);
    }
}
