/*
 * Binds the shared parts of a chat message row: bubble side, avatar, sender name, timestamp, send
 * and read state, a quote line and a new-message flash. It also runs the long-press operation
 * menu. bindClickListeners sets bubble visibility and attaches the long press, which shows the
 * labels from getOperationItems in a dialog kept in operationDialog. The tapped label goes to
 * handleOperation, which closes the dialog afterwards. targetId decides group versus direct chat
 * throughout, and asynchronous lookups update views or post events when they finish.
 */
package com.xm258.im2.controller.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.xm258.R;
import com.xm258.application.ShaoziApplication;
import com.xm258.collect.convert.CollectConverter;
import com.xm258.collect.manager.CollectManager;
import com.xm258.collect.model.bean.CollectIMBean;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.drp.common.Callback;
import com.xm258.file.FileManager;
import com.xm258.file.task.FileBaseTask;
import com.xm258.file.task.upload.FileTypedTask;
import com.xm258.file.utils.FileUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.AcceptMessageActivity;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.database.chat.entity.DBBasicContent;
import com.xm258.im2.model.database.chat.entity.DBEmotionContent;
import com.xm258.im2.model.database.chat.entity.DBExpression;
import com.xm258.im2.model.database.chat.entity.DBImageContent;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.database.chat.entity.DBTextImageContent;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.ForwardUtils;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.im2.utils.tools.TimeUtils2;
import com.xm258.user.controller.activity.UserInfoActivity;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.view.UserIconImageView;
import com.xm258.utils.CommonUtils;
import com.xm258.workspace.task.controller.activity.CreateTaskActivity;
import com.zhy.adapter.abslistview.ViewHolder;
import com.telnozo.log.Logger;
import com.telnozo.utils.NetworkUtils2;

import java.util.List;

public class BaseMessageDelegate {

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the delegate. playNewMessageAnimation uses it to clear the flash flag later.
     */
    protected Handler handler = new Handler();
    protected Context context;
    private  OnAudioLongClickListener audioLongClickListener;

    /**
     * Holds the last dialog shown so dismissDialog can close it; each long press replaces it.
     */
    protected NormalListDialog operationDialog;

    /**
     * The list given at construction. bindTimestamp passes the whole list to
     * TimeUtils2.showMessageTime for every row, not just the bound message.
     */
    private List<ChatMessage> messages;
    /**
     * A numeric id means a direct chat and anything else a group; isGroupChat and revokeMessage
     * both branch on this.
     */
    protected String targetId;
    private OnRevokeListener revokeListener;


    /**
     * Keeps the caller's list reference, so later changes to that list are seen when timestamps
     * are bound.
     */
    public BaseMessageDelegate(Context context, List<ChatMessage> messages, String targetId) {
        this.context = context;
        this.messages = messages;

        this.targetId = targetId;
    }

    /**
     * Returns true when RegularUtils.isNumeric rejects targetId, which this class treats as a
     * group chat.
     */
    protected boolean isGroupChat(){
        return !RegularUtils.isNumeric(targetId);
    }



    /**
     * Builds a new dialog for the given labels and shows it at three quarters of the screen width
     * with no layout animation. It is stored in operationDialog before being returned, so the
     * caller can attach the item listener.
     */
    protected NormalListDialog showOperationDialog(String[] stringArray) {
        operationDialog = new NormalListDialog(context, stringArray);
        operationDialog.a(false).a(Color.parseColor("#85D3EF")).b(Color.parseColor("#303030"))
                .b(15.0F).a(2f).widthScale(0.75f).layoutAnimation((LayoutAnimationController) null)
                .show();
        return operationDialog;
    }


    /**
     * Returns null in this class, so addExpressionToServer skips its list refresh unless an
     * override returns an adapter.
     */
    protected ChatMessageAdapter2 getAdapter(){
        return null;
    }


    /**
     * Returns no labels here, so the long-press dialog is empty unless an override supplies them.
     * handleOperation matches the returned strings exactly.
     */
    protected String[] getOperationItems(final ChatMessage message) {
         return new String[] {};
    }



    /**
     * Run once on the next long press of a message (the audio row stops its own playback).
     */
    public interface OnLongClickCallback {
        void onLongClick();
    }

    /**
     * One-shot: bindLongClickOperations clears it before running it, so it fires on the next long
     * press only.
     */
    private OnLongClickCallback longClickCallback;

    protected void setOnLongClickCallback(OnLongClickCallback callback) {
        this.longClickCallback = callback;
    }

    /**
     * Long-pressing the message's bubble (either side) opens its operations.
     */
    protected void bindClickListeners(ViewHolder viewHolder, ChatMessage message) {
        // Runs first so the bubble picked below is the one just made visible.
        bindBubbleLayout(viewHolder, message);
        View bubble = viewHolder.getView(message.isSend() ? R.id.item_chat_send_ly : R.id.item_chat_receive_ly);
        // If the row layout has no such bubble, getView yields null and no menu is attached.
        if (bubble != null) {
            bindLongClickOperations(bubble, message);
        }
    }

    /**
     * Once set, this listener runs on every long press of any bubble this delegate binds, before
     * the menu opens.
     */
    public void setOnAudioLongClickListener(OnAudioLongClickListener audioLongClickListener) {
        this.audioLongClickListener = audioLongClickListener;
    }

    /**
     * 填充item长按弹出菜单操作
     */
    protected void bindLongClickOperations(View parentView, final ChatMessage message) {


        parentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // When set, it gets the left audio view for received messages and the right one
                // otherwise, even for non-audio rows. findViewById returns null if the bubble
                // holds no such view.
                if (audioLongClickListener!=null) {
                    if (message.isReceive()) {
                        audioLongClickListener.onAudioLongClick(view.findViewById(R.id.audio_left));
                    }
                    else {
                        audioLongClickListener.onAudioLongClick(view.findViewById(R.id.audio_right));
                    }
                }


                // Copied and cleared before the call, so the callback runs once only. A new
                // callback registered from inside it is not wiped.
                if (longClickCallback != null) {
                    OnLongClickCallback callback = longClickCallback;
                    longClickCallback = null;
                    callback.onLongClick();
                }

                // The array is captured so a tapped position maps back to the same label that was
                // shown.
                final String[] items = getOperationItems(message);
                showOperationDialog(items).setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String operation = items[position];

                        handleOperation(operation,message);
                    }
                });
                // Returning true consumes the long press, so the view does not also run its click
                // listener.
                return true;
            }

        });

    }


    /**
     * Dispatches on the exact label text returned by getOperationItems. An unknown label falls to
     * default, and every branch ends with dismissDialog.
     */
    protected void handleOperation(String operation,ChatMessage message) {
        switch (operation) {
            case "转发":
                new ForwardUtils().forwardMessageTo(context, message);
                break;
            case "复制":
                // Only text and text-with-image content carry text. Any other content type copies
                // an empty string, and null content copies nothing.
                DBBasicContent dbBasicContent = message.getBasicContent();
                if (dbBasicContent != null) {
                    String text = "";
                    if (dbBasicContent instanceof DBTextContent) {
                        text = ((DBTextContent) dbBasicContent).getText();
                    } else if (dbBasicContent instanceof DBTextImageContent) {
                        text = ((DBTextImageContent) dbBasicContent).getText();
                    }
                    CommonUtils.copyToClipboard(text);
                }

                break;
            case "回复":
                // Nothing changes here; the whole message is handed to subscribers of the quote
                // event.
                EventUtils.post("event.on.message.quote", message);
                break;
            case "转任务":
                // Uses the same text extraction as copy, so other content types open the task
                // screen with an empty TASK extra.
                if (message.getBasicContent() != null) {
                    String task = "";
                    if (message.getBasicContent() instanceof DBTextContent) {
                        task = ((DBTextContent) message.getBasicContent()).getText();
                    } else if (message.getBasicContent() instanceof DBTextImageContent) {
                        task = ((DBTextImageContent) message.getBasicContent()).getText();
                    }

                    //转任务
                    Intent intent = new Intent(context, CreateTaskActivity.class);
                    intent.putExtra("TASK", task);
                    context.startActivity(intent);
                }
                break;
            case "收藏":
                collectMessage(message);
                break;
            case "添加到表情":
                // Content is passed as it is; addExpressionFromContent branches on its type and
                // ignores null.
                addExpressionFromContent(message.getBasicContent());
                break;
            case "撤回":
                // Only the id is passed on. revokeMessage checks the network and, in groups, the
                // group state before revoking.
                revokeMessage(message.getMsgId());
                break;
            default:
                break;
        }
        dismissDialog();
    }





    /**
     * Does nothing when no dialog has been shown yet.
     */
    void dismissDialog() {
        if (operationDialog != null)
            operationDialog.dismiss();
    }


    /**
     * 引用消息
     */
    protected void bindQuote(final DBTextContent basicContent, final TextView quoteTextView) {
        // Null content and non-quote messages take the else branch, which hides the view, so a row
        // bound earlier to a quote is hidden again.
        if (basicContent != null  && basicContent.isQuoteMsg()) {
            quoteTextView.setVisibility(View.VISIBLE);
            // Long press is turned off on the quote, so it only answers taps, and each tap posts
            // the referenced message id.
            quoteTextView.setLongClickable(false);
            quoteTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.post("event.on.click.message.quote.id", basicContent.getRefMsgId());
                }
            });
            // The quote text is set only after a numeric refUid is looked up; other ids leave the
            // text as it was.
            if (ChatUtils.isNumericCode(basicContent.getRefUid())) {
                // The lookup is asynchronous. Name, formatted time and quoted title each become
                // empty when null, so a missing user gives a bracket starting with the dash.
                UserUtils.getUserInfo(Long.parseLong(basicContent.getRefUid()), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(DBUserInfo userInfo) {
                        String name = userInfo == null ? null : userInfo.getUsername();
                        String refTitle = basicContent.getRefTitle();
                        String time = TimeUtils2.formatChatTime(basicContent.getRefTime());
                        quoteTextView.setText(String.format("回复了 [%s-%s] \"%s\"", name == null ?  "":name, time==null?"":time, refTitle==null?"":refTitle));
                    }


                });
            }
        } else {
            quoteTextView.setVisibility(View.GONE);

        }
    }


    /**
     * 消息的开始动画
     */
    void playNewMessageAnimation(ViewHolder viewHolder, final ChatMessage message, final ChatMessageAdapter2 messageList) {

        LinearLayout receive = viewHolder.getView(R.id.item_chat_receive_ly);
        LinearLayout send = viewHolder.getView(R.id.item_chat_send_ly);

        // Only messages flagged for animation flash, on the bubble that matches their direction.
        if (message.isAnimation()) {
            if (message.isReceive()) {
                ChatUtils.flashBackgroundColor(receive, context);
            }else{
                ChatUtils.flashBackgroundColor(send, context);
            }
            // After 500 ms the flag is cleared and the list refreshed, so the next bind of this
            // row does not flash again.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    message.setAnimation(false);
                    messageList.notifyDataSetChanged();
                }
            }, 500);
        }
    }

    /**
     * 从这条信息中填充头像信息
     */
    protected void bindAvatar(ViewHolder viewHolder, final ChatMessage message) {
        UserIconImageView imageView = null;
        //接收到的消息
        if (message.isReceive()){

            // Received messages from sender "26" return here, before any avatar click, long press
            // or image is set.
            if (message.getFrom().equals("26")){
                return;
            }


            imageView = viewHolder.getView(R.id.round_image_view_receive);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("uid", message.getFrom());
                    context.startActivity(intent);
                }

            });

            // In group chats, a long press on the sender's avatar looks up the user and posts
            // their username on the head-picture event.
            if (isGroupChat()) {

                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {

                        //发送事件
                        UserUtils.getUserInfo(Long.parseLong(message.getFrom()), new DMListener<DBUserInfo>() {
                            @Override
                            public void onFinish(DBUserInfo dbUserInfo) {
                                EventUtils.post("event.on.long.press.head.pic",dbUserInfo.getUsername());
                            }
                        });


                        return true;
                    }
                });

            }

        }
        // A message that is neither received nor sent leaves imageView null, so no avatar is
        // loaded. Otherwise getFrom must parse as a long for the final avatar call.
        if (message.isSend()){
            imageView = viewHolder.getView(R.id.round_image_view_send);
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    intent.putExtra("uid", message.getFrom());
                    context.startActivity(intent);
                }

            });
        }

        //获取头像信息
        if (imageView!=null)
            UserUtils.displayUserAvatar(imageView, Long.parseLong(message.getFrom()));
    }


    /**
     * Shows the sender name above received group messages. It tries UserUtils.getMemberName first;
     * when that is empty, an asynchronous lookup sets the text only if a user comes back. Every
     * other message hides the name view, and getFrom must be numeric for the lookup.
     */
    protected void bindGroupFromName(final ViewHolder viewHolder, final ChatMessage message) {
        //群聊
        if (message.isGroup() && message.isReceive()) {
            String from = UserUtils.getMemberName(message.getFrom());
            TextView tv = viewHolder.getView(R.id.group_from_name);
            if (!from.equals("")) {
                tv.setVisibility(View.VISIBLE);
                tv.setText(from);
            } else {
                Logger.d("从数据库或网络取");
                UserUtils.getUserInfo(Long.parseLong(message.getFrom()), new DMListener<DBUserInfo>() {
                    @Override
                    public void onFinish(DBUserInfo userInfo) {
                        if (userInfo != null) {
                            viewHolder.setVisible(R.id.group_from_name, true);
                            viewHolder.setText(R.id.group_from_name, userInfo.getUsername());
                        }

                    }
                });
            }
        } else {
            viewHolder.setVisible(R.id.group_from_name, false);
        }
    }


    /**
     * 消息的时间
     */
    protected void bindTimestamp(ViewHolder viewHolder, ChatMessage message) {
        // System and revoked messages use the system timestamp view and leave both side views as
        // they were. Other messages show exactly one side view and hide the other.
        TextView textViewReceive = viewHolder.getView(R.id.item_chat_receive_timesTamp);
        TextView textViewSend = viewHolder.getView(R.id.item_chat_send_timesTamp);
        TextView textViewSystem= viewHolder.getView(R.id.item_chat_system_timesTamp);
        if (message.isSystem()||message.isRevoked()){
            TimeUtils2.showMessageTime(messages, textViewSystem, viewHolder.b());
        }
        else {
            if (message.isReceive()) {
                textViewReceive.setVisibility(View.VISIBLE);
                textViewSend.setVisibility(View.GONE);
                TimeUtils2.showMessageTime(this.messages, textViewReceive, viewHolder.b());
            }


            if (message.isSend()) {
                textViewReceive.setVisibility(View.GONE);
                textViewSend.setVisibility(View.VISIBLE);
                TimeUtils2.showMessageTime(messages, textViewSend, viewHolder.b());
            }
        }

    }


    /**
     * 按收发方向切换消息布局的显示
     */
    protected void bindBubbleLayout(ViewHolder viewHolder, ChatMessage message) {


        // Each layout is null-checked because a row may lack it. A message that is neither sent
        // nor received leaves both layouts unchanged.
        LinearLayout receive = viewHolder.getView(R.id.item_chat_receive_ly);
        LinearLayout send = viewHolder.getView(R.id.item_chat_send_ly);


        if (message.isReceive()) {
            if (send!=null)
                send.setVisibility(View.GONE);
            if (receive!=null)
                receive.setVisibility(View.VISIBLE);

        }


        if (message.isSend()) {
            if (receive!=null)
                receive.setVisibility(View.GONE);
            if (send!=null)
                send.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 消息的发送状态
     */
    protected void bindSendState(ViewHolder viewHolder, final ChatMessage message) {
        // Status views are bound only for sent messages.
        if (message.isSend()) {
            bindSendStatusViews(viewHolder, message);
        }
    }

    /**
     * 设置发送状态视图
     */
    private void bindSendStatusViews(ViewHolder viewHolder, final ChatMessage message) {
        final ProgressBar progressBar = viewHolder.getView(R.id.chat_send_pb);
        final ImageView resendIcon = viewHolder.getView(R.id.chat_iv_resend);

        final TextView textViewReadCount = viewHolder.getView(R.id.chat_send_read_count);

        // Handled codes: 0 shows the progress bar, 1 the resend icon, and 2 the read count. Any
        // other value leaves all three views as the previous bind set them.
        if (message.getSendStatus() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            resendIcon.setVisibility(View.GONE);
            textViewReadCount.setVisibility(View.INVISIBLE);
        }

        if (message.getSendStatus() == 1) {
            progressBar.setVisibility(View.GONE);
            resendIcon.setVisibility(View.VISIBLE);
            // Tapping resend switches to the progress bar at once, before messageReSend reports
            // anything, so the row looks like status 0 until it is rebound.
            resendIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBar.setVisibility(View.VISIBLE);
                    resendIcon.setVisibility(View.GONE);
                    IMChatManager.getInstance().messageReSend(message);
                }
            });
            textViewReadCount.setVisibility(View.INVISIBLE);
        }

        if (message.getSendStatus() == 2) {
            progressBar.setVisibility(View.GONE);
            resendIcon.setVisibility(View.GONE);
            textViewReadCount.setVisibility(View.VISIBLE);
            bindReadStatus(message, textViewReadCount);
        }


        // Only group chats open the per-message receipt screen. The listener is attached whatever
        // the send status is.
        if (isGroupChat()) {
            textViewReadCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AcceptMessageActivity.startWithMsgId(context, message.getMsgId());
                }
            });
        }





    }


    /**
     * Groups compare expected and actual receipts. A direct chat shows read as soon as receiptNum
     * is non-zero, and unread otherwise.
     */
    @SuppressLint("DefaultLocale")
    private void bindReadStatus(ChatMessage message, TextView textViewReadCount) {
        if (message.isGroup()) {


            if (message.getShouldRecvNum() == 0 && message.getReceiptNum() == 0) {
                textViewReadCount.setText("未读");
            } else {
                // Example: shouldRecvNum 5 and receiptNum 2 give num 3 and the text "3人未读". 5 and
                // 5 give 0 and "已读", and 0 and 0 take the branch above and show "未读".
                int num = message.getShouldRecvNum() - message.getReceiptNum();
                if (num <= 0) {
                    textViewReadCount.setText("已读");
                } else {
                    if (message.getShouldRecvNum() > 0)
                        textViewReadCount.setText(String.format("%d人未读", message.getShouldRecvNum() - message.getReceiptNum()));
                }

            }

        } else {
            if (message.getReceiptNum() == 0)
                textViewReadCount.setText("未读");
            else
                textViewReadCount.setText("已读");
        }
    }






    /*------------------------------ Utils ---------------------------------*/

    protected String shortenText(String refTitle) {

        // Titles longer than 8 characters keep their first 7 plus "...", so a 12-character title
        // becomes 10 characters. Titles of 8 or fewer characters, and null, come back unchanged.
        if (refTitle != null) {
            if (refTitle.length() > 8) {
                refTitle = refTitle.substring(0, 7) + "...";
            }
        }

        return refTitle;
    }






    /**
     * 内容消息添加到表情
     */
    protected void addExpressionFromContent(DBBasicContent dbBasicContent) {
        // The network check runs before the null check, so with no network even null content shows
        // the failure toast.
        if (!NetworkUtils2.isNetworkAvailable(ShaoziApplication.getInstance())) {
            ToastUtils.show("添加失败,请检查网络");
            return;
        }
        if (dbBasicContent == null) {
            return;
        }

        // Image content is uploaded as an expression file first. Only a successful upload
        // registers it with the server, and an upload error is shown as a toast.
        if (dbBasicContent instanceof DBImageContent) {
            final DBExpression dbExpression = ((DBImageContent) dbBasicContent).toExpression();
            //未上传
            FileTypedTask fileTypedTask = FileManager.getInstance().createTransferTask(dbExpression.getFile(), FileUtils.FileType.FILE_TYPE_IMAGE, FileUtils.FileType.FILE_TYPE_EXPRESSION);
            fileTypedTask.uploadListener = new FileBaseTask.UpLoadListener() {
                @Override
                public void onSuccess(String oid) {
                    addExpressionToServer(dbExpression);
                }

                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                }
            };
            fileTypedTask.execute();
        }

        // Emotion content needs no upload and is registered directly. Any other content type does
        // nothing.
        if (dbBasicContent instanceof DBEmotionContent) {
            DBExpression dbExpression = ((DBEmotionContent) dbBasicContent).toCustomExpress();
            addExpressionToServer(dbExpression);
        }


    }


    /**
     * A null expression is ignored. On success a toast is shown, and the list is refreshed only
     * when getAdapter returns one.
     */
    private void addExpressionToServer(DBExpression dbExpression) {
        if (dbExpression != null) {
            IMChatManager.getInstance().chatAddExpression(dbExpression, new IMResultListener() {
                @Override
                public void onSuccess() {
                    ToastUtils.show("添加表情成功");
                    if (getAdapter()!=null)
                    getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onError(String error) {
                    ToastUtils.show(error);
                }
            });
        }
    }


    /*------------------------------ Methods ---------------------------------*/

    void collectMessage(ChatMessage message) {

        // The converter supplies the resource id, source and content that addCollect needs. Each
        // outcome shows a toast.
        CollectIMBean collectIMBean = CollectConverter.fromChatMessage(message);
        CollectManager.getInstance().addCollect(collectIMBean.getResource_id(), collectIMBean.getSource(), collectIMBean.getContent(), new Callback() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtils.show("收藏成功");
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show("收藏失败");
            }
        });

    }

    /**
     * 撤回条件
     */
    boolean isWithinRevokeWindow(ChatMessage message) {
        // Only sent messages with a timestamp qualify, and only while
        // TimeUtils2.isOverThreeMinutes is false for that timestamp.
        return message.isSend() && message.getTimestamp() != null && !TimeUtils2.isOverThreeMinutes(message.getTimestamp());
    }


    /**
     * 撤回信息
     */
    private void revokeMessage(final String messageId) {
        // Checked first, so an offline revoke never reaches the group lookup or the listener.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils.show("撤回消息失败,请检查网络");
            return;
        }
        //判断是否为群，被踢，出群撤回回话刷新
        if (!RegularUtils.isNumeric(targetId)) {
            // Group revokes wait for the group record. Only a normal group runs the listener and
            // the revoke; any other state shows a toast instead.
            IMGroupManager.getInstance().getGroupInfo(targetId, new DMListener<DBGroup>() {
                @Override
                public void onFinish(DBGroup group) {
                    if (group.isNormalGroup()) {
                        if (revokeListener != null)
                            revokeListener.onRevoke();
                        IMChatManager.getInstance().setMessageRevoke(messageId);
                    } else {
                        ToastUtils.show("该人员不在该群无法撤回");
                    }
                }

            });


        } else {
            // Direct chats revoke at once. In both paths the listener runs before setMessageRevoke
            // is called.
            if (revokeListener != null)
                revokeListener.onRevoke();
            IMChatManager.getInstance().setMessageRevoke(messageId);
        }
    }

    public void setOnRevokeListener(OnRevokeListener revokeListener) {
        this.revokeListener = revokeListener;
    }






    /**
     * Called just before the revoke request, once the network check and, in groups, the
     * group-state check have passed.
     */
    public interface OnRevokeListener {

        void onRevoke();

    }

    /**
     * Receives the audio view inside a long-pressed bubble, looked up by its left or right id.
     */
    public interface  OnAudioLongClickListener{

        void onAudioLongClick(View audioView);

    }
}
