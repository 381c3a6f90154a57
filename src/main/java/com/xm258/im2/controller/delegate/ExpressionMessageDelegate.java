/*
 * Renders expression (sticker) messages. It loads the image at a size taken from the content,
 * defaulting missing dimensions, into the sent or received ImageView. It binds a long-click menu,
 * and a tap on either bubble opens the big-picture viewer. The constructor casts the context to
 * ChatMessageActivity, which is also used for resources and sizing. Received messages get their
 * long-click only after an async check of whether the expression is already saved, and a view tag
 * discards results that arrive after the row was reused.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.controller.interfaces.BigPictureClickListener;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBEmotionContent;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.ImageLoadUtils;
import com.xm258.im2.utils.PushUtils;
import com.zhy.adapter.abslistview.ViewHolder;
import com.telnozo.log.Logger;

import java.util.List;

/**
 * <p>
 * 表情消息展示代理
 */
public class ExpressionMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {
    private ChatMessageAdapter2 messageAdapter;
    private com.xm258.im2.controller.activity.ChatMessageActivity chatActivity;
    /**
     * Also the sender's menu outside the revoke window, via getOperationItems.
     */
    private String[] menuItemsEmojiSaved = {"回复", "转发", "添加到表情"};
    private String[] menuItemsEmojiNotSaved = {"回复", "转发", "添加到表情"};
    private String[] menuItemsWithRecall = {"回复", "转发", "撤回", "添加到表情"};

    public ExpressionMessageDelegate(Context context, List<ChatMessage> messages, String sessionId, ChatMessageAdapter2 messageAdapter) {
        super(context, messages, sessionId);
        this.messageAdapter = messageAdapter;
        // Throws ClassCastException unless the context is a ChatMessageActivity.
        this.chatActivity = (com.xm258.im2.controller.activity.ChatMessageActivity) context;
    }

    @Override
    protected ChatMessageAdapter2 getAdapter() {
        return messageAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_expression;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        return item.isExpression();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage message, int position) {
        super.bindBubbleLayout(holder, message);
        super.bindAvatar(holder, message);
        super.bindTimestamp(holder, message);
        super.bindSendState(holder, message);
        super.bindGroupFromName(holder, message);
        ImageView sendImg = (ImageView) holder.getView(R.id.ivImageMessagSend);
        ImageView receiverImg = (ImageView) holder.getView(R.id.ivImageMessagReceiver);
        DBEmotionContent emotionContent = (DBEmotionContent) message.getBasicContent();
        LinearLayout linearLayoutSend = (LinearLayout) holder.getView(R.id.to_text_lly);
        LinearLayout linearLayoutReceive = (LinearLayout) holder.getView(R.id.receiver_text_lly);
        // With no content, none of the click or long-click listeners are bound.
        if (emotionContent != null) {
            Logger.d(" emotionContent height ==> " + emotionContent.getHeight());
            Logger.d(" emotionContent width  ==> " + emotionContent.getWidth());
            // Load or sizing failures are printed and swallowed, so the listeners below are still
            // bound.
            try {
                String imagePath = PushUtils.getFileName(emotionContent.getImageMD5());
                // Missing width defaults to a quarter of the screen in dp. For example, 1080 px at
                // density 3 gives 90 dp, turned back into about 270 px below. Missing height
                // defaults to 50 dp. Both defaults are written into the content object.
                if (emotionContent.getWidth() == null) {
                    emotionContent.setWidth((int) (ImageLoadUtils.getScreenWidth() / 4 / chatActivity.getResources().getDisplayMetrics().density));
                }
                if (emotionContent.getHeight() == null) {
                    emotionContent.setHeight(50);
                }
                int width = SizeUtils.dp2px(chatActivity, emotionContent.getWidth().intValue());
                int height = SizeUtils.dp2px(chatActivity, emotionContent.getHeight().intValue());
                // Not sent means received, so the image goes to the receiver view.
                ImageView imageMessageView = !message.isSend() ? receiverImg : sendImg;
                ImageLoadUtils.displayImageSized(chatActivity, imagePath, imageMessageView, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout contentLayout = message.isSend() ? linearLayoutSend : linearLayoutReceive;
            bindLongClickMenu(contentLayout,message);
            super.playNewMessageAnimation(holder, message, this.messageAdapter);
            String imageMD5 = emotionContent.getImageMD5();
            String imagePath = PushUtils.getFileName(imageMD5);
            // Both bubbles get the same viewer listener with the message id and the adapter's
            // current list.
            linearLayoutSend.setOnClickListener(new BigPictureClickListener(context,message.getMsgId(),imagePath,messageAdapter.getDatas()));
            linearLayoutReceive.setOnClickListener(new BigPictureClickListener(context,message.getMsgId(),imagePath,messageAdapter.getDatas()));
        }
    }

    private void bindLongClickMenu(View root,ChatMessage message){
        // Tags the view with the message it is now bound to, so the async callback can tell
        // whether the view was reused.
        root.setTag(R.id.receiver_text_lly, message);
        if (message.isSend()) {
            // Sent messages use the base-class operations at once; received ones wait for the
            // saved check.
            bindLongClickOperations(root,message);
        } else {
            DBEmotionContent emotionContent = (DBEmotionContent) message.getBasicContent();
            String imageMD5 = emotionContent.getImageMD5();
            // Clears any listener from a reused view so the previous message's menu cannot open
            // before the check returns.
            root.setOnLongClickListener(null);
            IMChatManager.getInstance().isExpressionExist(imageMD5, new DMListener<Boolean>() {
                @Override
                public void onFinish(Boolean exists) {
                    // Identity check: if the view was rebound to another message meanwhile, the
                    // stale result is dropped.
                    if (root.getTag(R.id.receiver_text_lly) != message) {
                        return;
                    }
                    root.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Menu picked by the saved-check result; handleOperation receives the
                            // chosen label by its position in that same array.
                            String[] items = exists ? menuItemsEmojiSaved : menuItemsEmojiNotSaved;
                            showOperationDialog(items)
                                    .setOnOperItemClickL(new OnOperItemClickL() {
                                        @Override
                                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            handleOperation(items[position], message);
                                            dismissDialog();
                                        }
                                    });
                            return true;
                        }
                    });
                }
            });
        }
    }

    @Override
    protected String[] getOperationItems(ChatMessage message) {
        // The recall entry is offered only inside the revoke window.
        return isWithinRevokeWindow(message) ? menuItemsWithRecall : menuItemsEmojiSaved;
    }

}
