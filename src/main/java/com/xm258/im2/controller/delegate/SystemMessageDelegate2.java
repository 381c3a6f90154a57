/*
 * Renders chat messages flagged by isNewType() in the system-message layout, showing a fixed "not
 * supported yet" placeholder in place of their content. The message itself supplies no content,
 * and the timestamp view is handed to TimeUtils2 together with the shared message list.
 */
package com.xm258.im2.controller.delegate;

import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/*
* 新类型消息，暂不支持显示
* */

public class SystemMessageDelegate2 implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {


    /**
     * The whole conversation's list, passed on to TimeUtils2.showMessageTime on every bind. The
     * row's own message is not passed to that call.
     */
    private List<ChatMessage> messages;


    public SystemMessageDelegate2(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im2_chat_system_view;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {

        return item.isNewType();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage message, int position) {

        TextView info = holder.getView(R.id.item_chat_system_info);  //内容
        TextView description = holder.getView(R.id.item_chat_system_timesTamp);  //时间

        info.setText("暂不支持该消息类型");

        TimeUtils2.showMessageTime(messages, description, holder.b());

    }

}
