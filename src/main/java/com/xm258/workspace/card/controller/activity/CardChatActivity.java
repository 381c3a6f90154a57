/*
 * Shows and sends the text messages of one card conversation, identified by a section id taken
 * from the launching intent. Messages live in the inherited messages list, with messageById as a
 * lookup by message id that is used to drop duplicates. History is loaded page by page through
 * CardChatManager, and callbacks prepend it to the list. Messages typed here are appended at once,
 * sent, and then switched from their local id to the server id. The manager pushes a notification
 * when new messages arrive, which starts a fetch of newer messages while the activity is
 * registered. On open the chat status is set to 1, and onDestroy sets it to 0.
 */
package com.xm258.workspace.card.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.telnozo.utils.NetworkUtils2;
import com.xm258.core.utils.JSONUtils;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.activity.ChatActivity;
import com.xm258.im2.utils.IMKeyboardUtil;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.im2.utils.tools.ExpressionPanel;
import com.xm258.view.EmojiconEditText;
import com.xm258.workspace.card.controller.adapter.ChatMessageAdapter;
import com.xm258.workspace.card.identity.CardMessageType;
import com.xm258.workspace.card.model.bean.TextMessageBean;
import com.xm258.workspace.card.model.db.bean.DBCardMessage;
import com.xm258.workspace.card.model.http.response.CardAddResponse;
import com.xm258.workspace.card.model.interfaces.CardMessageNotify;
import com.xm258.workspace.card.model.manager.CardChatManager;

import java.util.ArrayList;
import java.util.List;

public class CardChatActivity extends ChatActivity implements CardMessageNotify {
    /**
     * Public extra keys; callers must put the section and the id below as long extras, since
     * preInit reads them with getLongExtra.
     */
    public static String sectionIdIntentKey = "intentKeySectionId";
    public static String wechatIdIntentKey = "intentKeyWeChatId";
    public static String imageIntentKey = "intentKeyImage";
    public static String nameIntentKey = "intentKeyName";
    public static String isOwnerIntentKey = "intentKeyIsOwner";


    @BindView(R.id.chat_et_send)
    EmojiconEditText chatEditText;
    @BindView(R.id.chat_btn_send)
    Button chatBtnSend;
    @BindView(R.id.chat_btn_emoticon)
    ImageView chatBtnEmoticon;
    @BindView(R.id.chat_face_ll)
    LinearLayout chatFaceLl;


    /**
     * Kept as a string, formed from the long extra, so notification ids are matched against it by
     * string comparison.
     */
    private String sectionId;
    private String wechatId;
    private String image;
    private String name;
    /**
     * False hides the input bar entirely, so the conversation becomes read-only.
     */
    private Boolean isOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_chat);
        ButterKnife.bind(this);
        // Posting defers initViews until after onCreate has returned and the bound views are in
        // place.
        new Handler().post(() -> initViews());
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers for new-message notifications; releaseData removes the registration, so
        // callbacks stop after release.
        CardChatManager.getInstance().register(this);
    }

    @Override
    protected void releaseData() {
        super.releaseData();
        CardChatManager.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Resets the chat status to 0 before the base teardown runs, undoing the 1 set in
        // initHook.
        updateChatViewStatus(0);
        super.onDestroy();
    }

    @Override
    protected void preInit() {
        super.preInit();
        // A missing extra gives 0, so sectionId becomes the string "0" rather than null.
        sectionId = getIntent().getLongExtra(sectionIdIntentKey, 0) + "" ;
        wechatId = getIntent().getLongExtra(wechatIdIntentKey, 0) + "";
        image = getIntent().getStringExtra(imageIntentKey);
        name = getIntent().getStringExtra(nameIntentKey);
        // Defaults to true, so a caller that omits the flag gets the editable owner view.
        isOwner = getIntent().getBooleanExtra(isOwnerIntentKey, true);
    }

    @Override
    protected void initHook() {
        super.initHook();

        updateChatViewStatus(1);
        // Shows the stored history first. A second full reload happens only if the server fetch
        // below reports true.
        fetchHistory(true);
        CardChatManager.getInstance().asyncFetchMessage(sectionId, false, new DMListener<Boolean>() {

            @Override
            public void onFinish(Boolean entity) {
                this.onFetched(entity);
            }

            public void onFetched(Boolean entity) {
                if (entity) {
                    fetchHistory(true);
                }
            }
        });
        // Marks the section read on the server as soon as the chat opens.
        CardChatManager.getInstance().postMessageRead(sectionId);
    }

    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        // Pull-to-refresh loads older messages, not newer ones: false makes fetchHistory page back
        // from the oldest loaded message.
        fetchHistory(false);
    }

    /**
     * A refresh passes beforeId 0. Paging passes the data time of messages[0], the oldest loaded
     * message, as the cursor.
     */
    private void fetchHistory(boolean isRefresh) {
        Long beforeId = 0l;
        if (!isRefresh && messages != null && messages.size() > 0) {
            DBCardMessage firstMessage = (DBCardMessage) messages.get(0);
            beforeId = firstMessage.getDataTime();
        }
        CardChatManager.getInstance().asyncFetchCardHistoryMessage(sectionId, wechatId, beforeId, new CardChatListCallback(this, isRefresh));
    }

    /**
     * Every result is inserted at index 0, so each page must come in oldest-first order and must
     * be older than what is already shown. A refresh clears both the list and the id map first.
     */
    final void onHistoryFetched(boolean isRefresh, List messages) {
        overscroll_layout.finishRefresh();
        if (isRefresh) {
            this.messages.clear();
            this.messageById.clear();
        }

        if (messages != null && messages.size() > 0) {
            this.messages.addAll(0, messages);
            this.cacheMessages(messages);
        }

        // 通知ListView刷新
        this.adapter.notifyDataSetChanged();
        if (!isRefresh) {
            // After a page of older messages, keeps the view near the boundary by selecting the
            // last row of the newly added page (for example, 20 loaded rows selects row 19).
            recyclerView.setSelection(messages.size() - 1);
        }

        if (isRefresh) {
            this.scrollToBottom();
        }

    }

    @Override
    protected void initViewsAndListeners() {
        super.initViewsAndListeners();

        // Non-owners get no bottom bar, so the emoticon panel is never initialised for them.
        if (!isOwner) {
            findViewById(R.id.bottom_rl).setVisibility(View.GONE);
        } else {
            ExpressionPanel expressionPanel = ExpressionPanel.getInstance();
            expressionPanel.initLazy(
                    this,
                    (ViewPager) findViewById(R.id.face_viewPager),
                    getInputEditText(),
                    (LinearLayout) findViewById(R.id.face_llyIndicator),
                    this.chatFaceLl,
                    (RecyclerView) findViewById(R.id.face_selectLy_recycler));
        }
    }

    @Override
    protected void initExtraViews() {
        super.initExtraViews();
        setTitle("留言");
    }

    @Override
    protected void initListView() {
        super.initListView();
    }

    @Override
    protected ViewGroup getMessageContainer() {
        return (ViewGroup) findViewById(R.id.chat_view_container);
    }

    @Override
    protected EmojiconEditText getInputEditText() {
        return (EmojiconEditText) findViewById(R.id.chat_et_send);
    }

    @Override
    protected View getInputBar() {
        return findViewById(R.id.rl_bottom_layout);
    }

    @Override
    protected com.zhy.adapter.abslistview.MultiItemTypeAdapter createAdapter() {
        ChatMessageAdapter adapter = new ChatMessageAdapter(this, this.messages);
        // 重发失败的消息
        adapter.delegate = position -> {
            DBCardMessage message = (DBCardMessage) messages.get(position);
            message.setStatus(1);
            CardChatActivity.this.adapter.notifyDataSetChanged();
            sendMessage(message);
        };
        adapter.memberName = name;
        adapter.memberUrl = image;
        return adapter;
    }

    @Override
    protected void animateBottomUp() {
        if (chatBtnEmoticon.isSelected()) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) this.getInputBar().getLayoutParams();
            // With the emoticon panel open, the bar is positioned from the keyboard height minus
            // 290dp. For example, an 800px keyboard at density 3 gives 800 - 870 = -70px.
            params.bottomMargin = this.keyboardHeight - SizeUtils.dp2px(this, 290);
            this.getInputBar().setLayoutParams(params);
            // Deselects the button and hides the panel, so the keyboard replaces the emoticon
            // panel.
            chatBtnEmoticon.setSelected(false);
            chatFaceLl.setVisibility(View.GONE);
            scrollToBottom();
        } else {
            super.animateBottomUp();
        }
    }

    @Override
    protected void animateBottomDown() {
        if (chatBtnEmoticon.isSelected()) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) this.getInputBar().getLayoutParams();
            // Only resets the margin; the panel stays visible while the emoticon button is
            // selected.
            params.bottomMargin = 0;
            this.getInputBar().setLayoutParams(params);
        } else {
            super.animateBottomDown();
        }
    }
    @OnClick(R.id.chat_btn_send)
    public void onViewClicked() {
        String text = chatEditText.getText().toString();
        // Whitespace-only input is not sent, but a non-blank message is sent untrimmed, and its
        // full length counts toward the 8000-character limit.
        boolean sendState = !TextUtils.isEmpty(text.trim());
        if (sendState && text.length() > 8000) {
            ToastUtils.show("输入的字数超过限制");
        } else if (sendState) {

            TextMessageBean bean = new TextMessageBean();
            bean.setText(text);


            // Builds a local message holding the text as JSON. It is indexed by its local id until
            // the server reply re-keys it in sendMessage.
            DBCardMessage message = DBCardMessage.createChatMessage(CardMessageType.TEXT, sectionId, JSONUtils.toJson(bean));
            messages.add(message);
            messageById.put(message.getMsgId(), message);
            sendMessage(message);
            adapter.notifyDataSetChanged();

            if (!TextUtils.isEmpty(text))
                chatEditText.setText("");
            this.scrollToBottom();
        }

    }

    @OnClick(R.id.chat_btn_emoticon)
    public void emotionClick(View view) {
        IMKeyboardUtil.hideKeyboard(this.getInputEditText());
        // If the keyboard was open, the panel is shown in place without the slide animation.
        // Otherwise the panel is toggled with the slide.
        if (this.isKeyboardOpen) {
            chatBtnEmoticon.setSelected(true);
            chatFaceLl.setVisibility(View.VISIBLE);
        } else {
            this.toggleEmoticonPanel();
        }
    }

    @OnTouch(R.id.chat_et_send)
    boolean chatEditTextOnTouch(View view, MotionEvent motionEvent) {
        IMKeyboardUtil.showSoftInput2(chatEditText);
        // Returning false lets the edit text still handle the touch itself, such as placing the
        // cursor.
        return false;
    }

    private void sendMessage(DBCardMessage oldMessage) {
        String deviceId = NetworkUtils2.getDeviceId(this);
        CardChatManager.getInstance().asyncAddTxtMessage(sectionId, oldMessage.getMsgId(), oldMessage.getType(), oldMessage.getContent(), deviceId, new DMListener<CardAddResponse>() {
            @Override
            public void onFinish(CardAddResponse entity) {
                this.onAddResponse(entity);
            }

            @Override
            public void onError(String errorMsg) {
                // Status 2 is stored both locally and in the manager's store, so the row can offer
                // a resend.
                oldMessage.setStatus(2); //发送失败
                CardChatManager.getInstance().saveMessageBean(oldMessage);
                CardChatActivity.this.adapter.notifyDataSetChanged();
            }

            public void onAddResponse(CardAddResponse entity) {
                oldMessage.setMsgId(entity.getNewMessageId());
                oldMessage.setStatus(0); //发送成功
                // The stored copy under the local id is deleted, because the message now has the
                // server's id.
                CardChatManager.getInstance().deleteMessageBean(entity.getOldMessageId());
                // If the new id is already mapped, the same message arrived through a fetch while
                // the send was pending. The local copy is then dropped from the list to avoid
                // showing it twice.
                if (messageById.containsKey(entity.getNewMessageId())) {
                    // 之前的消息已经成功发送出去，所以需要删除本地消息列表的数据
                    messages.remove(oldMessage);
                } else {
                    messageById.remove(entity.getOldMessageId());
                    messageById.put(entity.getNewMessageId(), oldMessage);
                }

                CardChatActivity.this.adapter.notifyDataSetChanged();
            }
        });

    }

    private void updateChatViewStatus(int status) {
        // 更新聊天会话状态
        String deviceId = NetworkUtils2.getDeviceId(this);
        // A null listener means the result of the status update is ignored.
        CardChatManager.getInstance().putChatViewStatus(sectionId, deviceId, status, null);

    }

    private void fetchNewMessages() {
        CardChatManager.getInstance().asyncFetchMessage(sectionId, false, new DMListener<Boolean>() {

            @Override
            public void onFinish(Boolean entity) {
                this.onNewMessagesFetched(entity);
            }

            public void onNewMessagesFetched(Boolean entity) {
                if (entity) {
                    // New messages are requested after the data time of the last message shown, or
                    // from 0 when the list is empty.
                    Long afterId = 0L;
                    if (messages.size() > 0) {
                        DBCardMessage lastMessage = (DBCardMessage) messages.get(messages.size() - 1);
                        afterId = lastMessage.getDataTime();
                    }
                    boolean isListViewToButtom = false;
                    int lastVisiblePosition = recyclerView.getLastVisiblePosition();
                    // Position 0 is treated as at bottom. Otherwise the list is at bottom when the
                    // last visible index + 1 equals the count: 10 messages with index 9 visible
                    // gives 10 == 10.
                    if (lastVisiblePosition != 0) {
                        lastVisiblePosition = lastVisiblePosition + 1;
                        if (lastVisiblePosition == messages.size()) {
                            isListViewToButtom = true;
                        } else {
                            isListViewToButtom = false;
                        }
                    } else {
                        isListViewToButtom = true;
                    }
                    List<DBCardMessage> receiveMessages = CardChatManager.getInstance()
                            .fetchReceiveNewMessage(wechatId, afterId);
                    List<DBCardMessage> newMessages = new ArrayList<>();
                    for (DBCardMessage message : receiveMessages) {
                        // Ids already in messageById are skipped, so messages that a send or an
                        // earlier fetch already added are not repeated.
                        if (!messageById.containsKey(message.getMsgId())) {
                            newMessages.add(message);
                            messageById.put(message.getMsgId(), message);
                        }
                    }
                    messages.addAll(newMessages);
                    adapter.notifyDataSetChanged();
                    if (isListViewToButtom) {
                        scrollToBottom();
                    } else {
                        // When the user has scrolled up, the list is not moved; the new messages
                        // are handed to the base class instead.
                        addPendingMessages(newMessages);
                    }
                }
            }
        });
    }

    private void toggleEmoticonPanel() {
        this.chatBtnEmoticon.setSelected(!this.chatBtnEmoticon.isSelected());
        if (this.chatBtnEmoticon.isSelected()) {
            // The panel is made visible before the slide-in, and hidden only once the slide-out
            // has finished, so it never disappears mid-animation.
            chatFaceLl.setVisibility(View.VISIBLE);
            ChatUtils.slideIn(this.getInputBar(), finished -> {
            });
        } else {
            ChatUtils.slideOut(this.getInputBar(), finished -> {
                this.chatFaceLl.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onReceiveNotification(Long newRelationId) {
        // Notifications for other sections are ignored. A null id never matches.
        if (newRelationId != null && newRelationId.toString().equals(sectionId)) {
            fetchNewMessages();
        }
    }
}
