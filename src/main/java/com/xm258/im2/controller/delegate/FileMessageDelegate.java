/*
 * Renders a chat row for a file message. The shared base-class bindings (bubble, avatar,
 * timestamp, send state and group name) run first. The file's name, icon, size and state then go
 * into either the receive half or the send half of the layout, depending on the message's
 * direction. If the file content lacks a name or a size, the row shows an error text and loses its
 * click handlers. Tapping a valid file opens FileSeekActivity. Long press offers options, and the
 * list includes "撤回" only while the message is inside the revoke window.
 */
package com.xm258.im2.controller.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm258.R;
import com.xm258.file.utils.FileUtils;
import com.xm258.im2.controller.activity.FileSeekActivity;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.utils.tools.ChatUtils;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 功能：分发文件消息
 */
public class FileMessageDelegate extends BaseMessageDelegate implements com.zhy.adapter.abslistview.base.ItemViewDelegate<ChatMessage> {
    /**
     * Options shown on long press once the revoke window has passed.
     */
    private String[] optionsWithoutRecall = {"回复", "收藏", "转发"};
    /**
     * The same options plus "撤回", used while the message can still be revoked.
     */
    private String[] optionsWithRecall = {"回复", "收藏", "转发", "撤回"};
    /**
     * Adapter passed to playNewMessageAnimation.
     */
    private ChatMessageAdapter2 callback;

    public FileMessageDelegate(Context context, List<ChatMessage> data, String chatFrom, ChatMessageAdapter2 adapter) {
        super(context, data, chatFrom);
        this.callback = adapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_im_chat_file;
    }

    @Override
    public boolean isForViewType(ChatMessage item, int position) {
        // The adapter picks this delegate for every message whose isFile() is true.
        return item.isFile();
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
        playNewMessageAnimation(holder, msg, callback);//播放消息动画

        // Both halves are fetched because the same recycled row can show a sent or a received
        // file.
        LinearLayout fileLLYReceiver = holder.getView(R.id.receiver_file_lly);
        LinearLayout fileLLYSend = holder.getView(R.id.send_file_lly);
        ImageView receiverFileIcon = holder.getView(R.id.file_icon_receiver);
        ImageView sendFileIcon = holder.getView(R.id.file_icon_send);
        TextView fileName1 = holder.getView(R.id.tv_file_name_receiver);
        TextView fileSize1 = holder.getView(R.id.tv_file_size_receiver);
        TextView fileState1 = holder.getView(R.id.tv_file_state_receiver);
        TextView fileName2 = holder.getView(R.id.tv_file_name_send);
        TextView fileSize2 = holder.getView(R.id.tv_file_size_send);
        TextView fileState2 = holder.getView(R.id.tv_file_state_send);
        // These starting values are always replaced by the direction check below.
        LinearLayout layout = null;
        boolean isSend = true;

        DBFileContent fileContent = (DBFileContent) msg.getBasicContent();
        // A null content, a null name or a null size sends the row to the error display instead of
        // binding file details.
        if (fileContent == null || fileContent.getFileName() == null || fileContent.getFileSize() == null) {
            if (msg.isReceive())
                showFileError(fileName1, fileSize1, fileState1);
            else
                showFileError(fileName2, fileSize2, fileState2);
            // Rows are reused, so all four listeners are cleared; otherwise the error row would
            // keep the handlers of the message it showed before.
            fileLLYReceiver.setOnClickListener(null);
            fileLLYSend.setOnClickListener(null);
            fileLLYReceiver.setOnLongClickListener(null);
            fileLLYSend.setOnLongClickListener(null);
            return;
        } else {
            // Both halves get the same tap handler, so a tap opens this file whichever half is
            // shown.
            fileLLYReceiver.setOnClickListener(v -> openFile(fileContent, msg));
            fileLLYSend.setOnClickListener(v -> openFile(fileContent, msg));
        }
        if (msg.isReceive()) {
            isSend = false;
            layout = fileLLYReceiver;
        } else {
            isSend = true;
            layout = fileLLYSend;
        }

        if (isSend) {
            fileName2.setText(fileContent.getFileName());
            FileUtils.setFileIcon(sendFileIcon, fileContent.getFileName());
            fileSize2.setText(ChatUtils.formatFileSize(fileContent.getFileSize()));
            // Only a successfully sent file gets long-press options and the "已发送" label. A pending
            // or failed send has no long-press menu and no state text.
            if (msg.isSendSuccess()) {
                bindMessageClick(layout, msg);
                fileState2.setVisibility(View.VISIBLE);
                fileState2.setText("已发送");
            } else {
                // Clears a long-press listener that a reused row may still carry from an earlier
                // sent message.
                layout.setOnLongClickListener(null);
                fileState2.setVisibility(View.GONE);
            }
        } else {
            fileName1.setText(fileContent.getFileName());
            FileUtils.setFileIcon(receiverFileIcon, fileContent.getFileName());
            fileSize1.setText(ChatUtils.formatFileSize(fileContent.getFileSize()));
            // The state text comes only from the content's download flag, so it reads "已下载" or
            // "未下载".
            if (fileContent.getIsDownLoad()) {
                fileState1.setText("已下载");
            } else {
                fileState1.setText("未下载");
            }
            // Received files always get long-press options; only sent files depend on send
            // success.
            bindMessageClick(layout, msg);
        }
    }

    /**
     * Passes the file's name, id and size, the message id and the flag true to
     * FileSeekActivity.startWithCollect.
     */
    private void openFile(DBFileContent fileContent, ChatMessage msg) {
        FileSeekActivity.startWithCollect(context, fileContent.getFileName(),
                fileContent.getFileId(),
                fileContent.getFileSize(), msg.getMsgId(), true);
    }

    /**
     * Marks the name field with a format-error text and blanks size and state with a single space.
     */
    private void showFileError(TextView name, TextView size, TextView state) {
        name.setText("文件数据格式错误");
        size.setText(" ");
        state.setText(" ");
    }

    @Override
    protected String[] getOperationItems(ChatMessage msg) {
        // Example: inside the revoke window the menu has four entries ending in "撤回"; outside it
        // has three.
        return isWithinRevokeWindow(msg) ? optionsWithRecall : optionsWithoutRecall;
    }


    /**
     * 消息操作（转发，撤回，收藏）
     */
    private void bindMessageClick(View view, ChatMessage msg) {
        // Delegates to the base class's long-press binding, which shows the items from
        // getOperationItems.
        bindLongClickOperations(view, msg);
    }
}
