/*
 * Renders image-message rows. After the shared bindings, the image source is the content's local
 * image path when set; otherwise it is a thumbnail path derived from the MD5. The same path is
 * shown in the bubble for the message's direction, sized from the stored width and height. Taps on
 * either bubble open BigPictureClickListener with the message id, the local path or the MD5, and
 * the adapter's full data list. Long-press options depend on the revoke window and are bound only
 * for received or successfully sent images.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xm258.R;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.ChatMessageActivity;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.controller.interfaces.BigPictureClickListener;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBImageContent;
import com.xm258.im2.utils.ImageLoadUtils;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 功能：分发图片消息
 */
public class ImageMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {
    /**
     * Besides the usual options, image menus offer "添加到表情".
     */
    private String[] optionsWithoutRecall = {"回复", "收藏", "转发", "添加到表情"};
    private String[] optionsWithRecall = {"回复", "收藏", "转发", "撤回", "添加到表情"};
    private ChatMessageAdapter2 callback;
    private ChatMessageActivity chatActivity;

    public ImageMessageDelegate(Context context, List<ChatMessage> data, String chatFrom, ChatMessageAdapter2 adapter) {
        super(context, data, chatFrom);
        this.callback = adapter;
        // The constructor casts the context, so it must be a ChatMessageActivity or a
        // ClassCastException is thrown.
        chatActivity = (ChatMessageActivity) context;
    }

    @Override
    protected ChatMessageAdapter2 getAdapter() {
        return callback;
    }

    @Override
    protected String[] getOperationItems(ChatMessage msg) {
        return isWithinRevokeWindow(msg) ? optionsWithRecall : optionsWithoutRecall;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_image;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int pos) {
        return item.isImage();
    }

    @Override
    public void convert(ViewHolder holder, ChatMessage msg, int pos) {
        // 气泡颜色判断
        bindBubbleLayout(holder, msg);
        // 头像
        bindAvatar(holder, msg);
        // 时间戳
        bindTimestamp(holder, msg);
        // 发送状态
        bindSendState(holder, msg);
        // 群聊中的组织名字
        bindGroupFromName(holder, msg);

        ImageView imgPre = holder.getView(R.id.ivImageMessagSend);
        ImageView imgLaster = holder.getView(R.id.ivImageMessagReceiver);
        DBImageContent imgContent = (DBImageContent) msg.getBasicContent();

        LinearLayout layoutSend = holder.getView(R.id.to_text_lly);
        LinearLayout layoutReceiver = holder.getView(R.id.receiver_text_lly);

        // A null content leaves the row with only the shared bindings: no image, listeners or
        // animation.
        if (imgContent != null) {
            String path = null;
            String imgPath = "";
            // Loading uses the local path if present; otherwise it uses the thumbnail file derived
            // from the MD5.
            if (imgContent.getImagePath() != null) {
                path = imgContent.getImagePath();
            } else {
                path = getImageFilePath(imgContent);
            }

            // The viewer gets the local path if present; otherwise it gets the raw MD5 rather than
            // a thumbnail path.
            if (imgContent.getImagePath() != null) {
                imgPath = imgContent.getImagePath();
            } else {
                imgPath = imgContent.getImageMD5();
            }

            if (msg.isSend()) {
                // The target view defaults to the receive view and is switched to the send view
                // for sent messages.
                imgLaster = imgPre;
            }
            LinearLayout temp = msg.isSend() ? layoutSend : layoutReceiver;
            int resId = msg.isSend() ? R.drawable.im_text_bg_send : R.drawable.im_text_bg_receive;
            // Missing dimensions become 0 and are passed as such to both setViewSize and
            // displayImageTransformed.
            int h = imgContent.getHeight() != null ? imgContent.getHeight() : 0;
            int w = imgContent.getWidth() != null ? imgContent.getWidth() : 0;
            ImageLoadUtils.setViewSize(imgLaster, w, h);
            ImageLoadUtils.displayImageTransformed(chatActivity, path, imgLaster, w, h, resId);
            // A send that is pending or failed gets no long-press menu, and any listener left on a
            // reused row is cleared.
            if (msg.isReceive() || (msg.isSend() && msg.isSendSuccess())) {
                bindLongClickOperations(temp, msg);
            } else {
                temp.setOnLongClickListener(null);
            }

            // Both bubbles get a tap handler, so a tap works on whichever half is visible.
            layoutSend.setOnClickListener(new BigPictureClickListener(context, msg.getMsgId(), imgPath, callback.getDatas()));
            layoutReceiver.setOnClickListener(new BigPictureClickListener(context, msg.getMsgId(), imgPath, callback.getDatas()));
            playNewMessageAnimation(holder, msg, callback);//播放消息动画
        }

    }

    /**
     * A null MD5 is replaced with an empty string so that getThumbnailPath is never passed null.
     */
    private String getImageFilePath(DBImageContent imgContent) {
        String md5 = imgContent.getImageMD5();
        if (md5 == null) {
            md5 = "";
        }
        String path = FileUtils.getThumbnailPath(md5);
        return path;
    }

}
