/*
 * Binds a broadcast row for messages the logged-in user sent. It shows the time, text and avatar
 * plus a read counter, and tapping the counter opens AcceptMessageActivity for that message's id.
 */
package com.xm258.workspace.broadcast.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.activity.AcceptMessageActivity;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;
import com.zhy.adapter.abslistview.ViewHolder;

public class SendMessageDelegate  implements ItemViewDelegate<ChatMessage> {
    private Context context;

    public SendMessageDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_broadcast_send;
    }

    @Override
    public boolean isForViewType(ChatMessage listData, int position) {
        long userId = UserManager.getInstance().getUserId();
        // Long.valueOf yields a boxed Long, and comparing it with the primitive userId unboxes it,
        // so == compares values rather than references.
        return Long.valueOf(listData.getFrom()) == userId;
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessage message, int position) {
        TextView contentTextView = (TextView) holder.getView(R.id.tv_broadcast_content);
        TextView numberTextView = (TextView) holder.getView(R.id.readHint);
        UserIconImageView icon = (UserIconImageView) holder.getView(R.id.user_Header);
        TextView timeTextView = (TextView) holder.getView(R.id.tv_broadcast_time);

        timeTextView.setText(TimeUtils2.formatDateTimeWithSpace(message.getTimestamp()));


        // Formats the receipt count into the read label; for example, a count of 3 becomes 已阅3人.
        numberTextView.setText(String.format("已阅%d人", message.getReceiptNum()));

        // Non-text content falls back to the same PC-client notice used for received messages.
        if (message.getBasicContent() instanceof DBTextContent) {
            DBTextContent content = (DBTextContent) message.getBasicContent();
            if (content != null)
                contentTextView.setText(content.getText());
            else
                contentTextView.setText("暂不支持该类型，请在pc端上查看");
        } else {
            contentTextView.setText("暂不支持该类型，请在pc端上查看");
        }

        icon.setUserId(Integer.valueOf(message.getFrom()));
        // A new listener is set on every bind and replaces the one left from a recycled row, so a
        // tap always uses the id of the message currently shown.
        numberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcceptMessageActivity.startWithMsgId(context, message.getMsgId());
            }
        });

    }
}
