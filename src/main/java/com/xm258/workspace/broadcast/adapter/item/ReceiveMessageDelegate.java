/*
 * Binds a broadcast row for messages from other users. isForViewType claims every message whose
 * sender id differs from the logged-in user's. convert fills in the time, text and avatar, looks
 * up the sender name asynchronously, and sends a read receipt for unread messages.
 */
package com.xm258.workspace.broadcast.adapter.item;

import android.content.Context;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.UserManager;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;
import com.zhy.adapter.abslistview.ViewHolder;

public class ReceiveMessageDelegate implements ItemViewDelegate<ChatMessage> {
    private Context context;

    public ReceiveMessageDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_broadcast_receive;
    }

    @Override
    public boolean isForViewType(ChatMessage listData, int position) {
        long userId = UserManager.getInstance().getUserId();
        // The parsed sender is unboxed and compared as a number with the current user id; this is
        // the exact complement of the send delegate's test, so each message matches exactly one of
        // the two delegates.
        return Long.valueOf(listData.getFrom()) != userId;
    }

    @Override
    public void convert(ViewHolder holder, final ChatMessage message, int position) {
        final TextView contentTextView = (TextView) holder.getView(R.id.tv_broadcast_content);
        final TextView name = (TextView) holder.getView(R.id.user_name);
        final UserIconImageView icon = (UserIconImageView) holder.getView(R.id.user_Header);
        TextView timeTextView = (TextView) holder.getView(R.id.tv_broadcast_time);

        timeTextView.setText(TimeUtils2.formatDateTimeWithSpace(message.getTimestamp()));

        // Only text content is rendered; any other content type shows a notice pointing the user
        // to the PC client.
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
        final Long senderId = Long.valueOf(message.getFrom());
        // Clearing the text drops a name left over from the row's previous message while the
        // lookup is pending, and the tag records which sender this row now shows.
        name.setTag(senderId);
        name.setText(null);
        // The name is filled in asynchronously. It is only set when the returned user's id equals
        // this message's sender and the row is still bound to that sender.
        UserManager.getInstance().getUserDataManager().getUserInfo(Long.valueOf(message.getFrom()), new DMListener<DBUserInfo>() {

            @Override
            public void onFinish(DBUserInfo obj) {
                updateUserName(obj);
            }


            private void updateUserName(DBUserInfo info) {
                if (info.getId().equals(senderId) && senderId.equals(name.getTag())) {
                    name.setText(info.getUsername());
                }
            }
        });


        // Receipts are sent during binding, so an unread message is acknowledged when its row is
        // rendered, and again on each rebind while it still reads as unread.
        if (!message.isRead()) {
            IMChatManager.getInstance().sendReceipt(message);
        }

    }
}
