/*
 * Renders plain text chat messages and is the base for richer text types. convert runs the shared
 * BaseMessageDelegate bindings and converts the content with toTextContent. It then picks the
 * incoming or outgoing text and quote views by isReceive and binds the text, the quote, the
 * long-press menu and the new-message animation. Subclasses change behaviour by overriding
 * toTextContent, bindReadStatus and the two menu getters. The long-press menu depends on direction
 * and send state: received messages get the base menu, successfully sent messages also get revoke
 * while inside the revoke window, and other sent messages get only copy and forward.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.text.SpannableString;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.utils.tools.LinkMovementClickMethod;
import com.xm258.im2.utils.tools.LinkUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.telnozo.log.Logger;

import java.util.List;

public class TextMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {

    private String[] baseMenu = new String[]{"回复", "收藏", "复制", "转发"};
    private String[] revokeMenu = new String[]{"回复", "收藏", "复制", "转发","撤回"};
    /**
     * Used for sent messages that have not succeeded. Unlike the other two menus, subclasses have
     * no getter to override it.
     */
    private String[] forwardOnlyMenu = new String[]{"复制", "转发"};
    private ChatMessageAdapter2 adapterListener;

    public TextMessageDelegate(Context context, List<ChatMessage> mDatas, String groupId, ChatMessageAdapter2 adapterListener) {
        super(context, mDatas, groupId);
        this.adapterListener = adapterListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im2_chat_text;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return item.isText();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage chatMessage, int position) {
        bindBubbleLayout(holder,chatMessage);
        bindAvatar(holder,chatMessage);
        bindTimestamp(holder,chatMessage);
        bindSendState(holder,chatMessage);
        bindGroupFromName( holder, chatMessage);
        TextView textSend = (TextView) holder.getView(R.id.chat_item_to_message);
        TextView toQoute = holder.getView(R.id.chat_item_to_qoute);
        TextView textReceive = holder.getView(R.id.chat_item_from_message);
        TextView fromQoute = holder.getView(R.id.chat_item_from_qoute);
        LinearLayout toLayout = holder.getView(R.id.to_text_lly);
        DBTextContent msgContent = toTextContent(chatMessage);
        // A null content skips the text, quote, menu and animation binding, leaving only the
        // shared bindings done above.
        if (msgContent != null) {
            if (chatMessage.isReceive()) {
                bindReadStatus(chatMessage, textReceive);
                bindQuote(msgContent,fromQoute);
            } else {
                bindReadStatus(chatMessage, textSend);
                bindQuote(msgContent,toQoute);
            }
            // The menu is attached to the same view that received the text.
            bindLongClickOperations(!chatMessage.isReceive()? textSend : textReceive, chatMessage);
            playNewMessageAnimation(holder,chatMessage,adapterListener);
        }
    }


    /**
     * The cast throws ClassCastException for content that is not a DBTextContent, so types with
     * other content classes must override this.
     */
    protected DBTextContent toTextContent(ChatMessage item) {
        return (DBTextContent) item.getBasicContent();
    }

    protected void bindReadStatus(final ChatMessage message,final  TextView textMessage) {
        // When linkifyMessage returns null, the view keeps its previous text and movement method.
        SpannableString spanMessage = LinkUtils.linkifyMessage(message,context);
        if (spanMessage != null) {
            textMessage.setText(spanMessage);
            textMessage.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
    }


    @Override
    protected String[] getOperationItems(ChatMessage message) {
        return getMenuItemsFor(message);
    }

    private String[] getMenuItemsFor(ChatMessage message) {
        String[] menu;
        // Received messages are checked first, so a received message never reaches the revoke
        // menu.
        if (message.isReceive()) {
            menu = getBaseMenuItems();
        } else if (message.isSendSuccess()) {
            Logger.d("canRevoke" + isWithinRevokeWindow(message));
            // The revoke window is checked again here, apart from the logged call, and the base
            // menu is used once the window has passed.
            menu = isWithinRevokeWindow(message) ? getRevokeMenuItems() : getBaseMenuItems();
        } else {
            menu = forwardOnlyMenu;
        }
        return menu;
    }

    protected String[] getBaseMenuItems() {
        return baseMenu;
    }

    protected String[] getRevokeMenuItems() {
        return revokeMenu;
    }

}
