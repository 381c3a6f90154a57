/*
 * Drives one chat screen, either a one-to-one chat, when the session id is numeric and is used as
 * the peer's user id, or a group chat for any other id. The launch helpers put the session id and
 * options into the intent. preInit reads them, initData registers the activity with the chat,
 * group, user-status and badge managers and the event bus, and initHook loads either the newest
 * page or the page around a searched message. The shared messages list and messageById map are
 * kept in step by every callback that adds, re-keys or updates a message, and each change ends
 * with an adapter refresh. The input bar handles drafts, quotes and @-mentions, and switches the
 * emoji, more, voice and picture panels against the soft keyboard.
 */
package com.xm258.im2.controller.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.RegularUtils;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.foundation.utils.PermissionEnum;
import com.xm258.foundation.utils.SizeUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.controller.adapter.ChatMessageAdapter2;
import com.xm258.im2.controller.adapter.StickTopAdapter;
import com.xm258.im2.controller.fragment.ImBottomPicPreviewHelper;
import com.xm258.im2.controller.interfaces.GroupStatus;
import com.xm258.im2.controller.interfaces.IMChatView;
import com.xm258.im2.controller.viewhelper.StickTopHelper;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.MsgRepEntity;
import com.xm258.im2.model.bean.RefMessage;
import com.xm258.im2.model.database.chat.entity.DBFileContent;
import com.xm258.im2.model.database.chat.entity.DBTextContent;
import com.xm258.im2.model.database.chat.entity.DBTextImageContent;
import com.xm258.im2.model.database.chat.entity.DBWebContent;
import com.xm258.im2.model.database.group.entity.DBGroup;
import com.xm258.im2.model.http.response.TopThreeResponse;
import com.xm258.im2.model.interfaces.IMGroup;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMGroupManager;
import com.xm258.im2.utils.AnimatorUtils;
import com.xm258.im2.utils.AnimatorUtils.AnimatorCallback;
import com.xm258.im2.utils.IMKeyboardUtil;
import com.xm258.im2.utils.UserUtils;
import com.xm258.im2.utils.audio.AudioPlayerManager;
import com.xm258.im2.utils.audio.AudioRecordManager;
import com.xm258.im2.utils.badge.BadgeManager;
import com.xm258.im2.utils.badge.IMBadge;
import com.xm258.im2.utils.tools.ChatUtils;
import com.xm258.im2.utils.tools.LinkMovementClickMethod;
import com.xm258.im2.view.AudioRecordLayout;
import com.xm258.mail2.activity.Mail2LoginThirdActivity;
import com.xm258.user.model.bean.UserStatus;
import com.xm258.user.model.database.entity.DBUserInfo;
import com.xm258.user.model.interfaces.UserStatusListener;
import com.xm258.user.model.manager.UserStatusManager;
import com.xm258.utils.CommonUtils;
import com.xm258.utils.filepicker.ParcelFileExtractor;
import com.xm258.utils.filepicker.ResultFileExtractor;
import com.xm258.view.EmojiconEditText;
import com.xm258.workspace.task.controller.activity.TaskMainActivity;
import com.telnozo.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageActivity extends ChatActivity<ChatMessage> implements TextWatcher,
        IMChatView.OnChangeOriginSizeCheckListener,
        IMChatView.OnMsgPackSendStateListener,
        IMChatView.OnReceiveDataListener,
        IMGroup.IMGroupDismissResultListener,
        IMGroup.IMGroupOnKickOutListener,
        IMGroup.IMGroupOptionsListener,
        IMGroup.IMGroupQuitResultListener,
        IMGroup.IMGroupSetNameResultListener,
        IMBadge.OnBadgeChangeListener, AudioRecordLayout.AudioRecordListener, UserStatusListener {

    // ------------------------------------------------------ 参数

    // 数据之间的传递
    private static final String INTENT_SESSION_ID = "INTENT_SESSION_ID";
    /**
     * Extra keys that preInit reads back. Every launcher puts the session id, but the other extras
     * only come from the variant that needs them, so missing ones read as null, 0 or false.
     */
    private static final String INTENT_MESSAGE_ID = "INTENT_MESSAGE_ID";
    private static final String INTENT_SESSION_NAME = "INTENT_SESSION_NAME";
    private static final String INTENT_SESSION_BADGE = "INTENT_SESSION_BADGE";
    private static final String INTENT_SESSION_IS_INTRUDING = "INTENT_SESSION_IS_INTRUDING";
    private static final String INTENT_SESSION_IS_DRAFT = "INTENT_SESSION_IS_DRAFT";
    private static final String INTENT_SESSION_IS_DRAFT_INFO = "INTENT_SESSION_IS_DRAFT_INFO";

    /**
     * 会话ID
     */
    protected String sessionId;
    /**
     * Id of the latest message that mentioned the current user. showAtBanner sets it and
     * clickAtLayout uses it to scroll back to that message.
     */
    private String atMessageId;
    /**
     * Set only by launchWithMessage. When it is non-null, initHook loads the page around this
     * message and showMessages scrolls to it instead of to the bottom.
     */
    private String messageId;

    /**
     * Filled by the camera_path_custom event. onActivityResult sends a photo only when this is
     * non-empty and the file exists.
     */
    private String cameraPath;

    // 消息未读数
    private TextView msgCountView;
    //标题
    View titleView;
    /**
     * Created only for normal groups in setupGroupMenu, so it stays null in one-to-one chats and
     * in other group kinds.
     */
    private StickTopHelper topThreeHelper;
    ImBottomPicPreviewHelper picPreviewHelper;
    // 草稿箱
    private boolean isDraft;
    /**
     * Draft text restored into the input by showMessages. afterTextChanged sets it to null after
     * every edit, so it only guards the first restore.
     */
    private String draftInfo;
    /**
     * When true, setupGroupMenu shows the industry icon in the custom title.
     */
    private boolean isIntruding;
    /**
     * Set in preInit: true when the session id is not numeric. Menus, buttons, mention parsing and
     * the history type all branch on it.
     */
    private boolean isGroupChat;
    /**
     * Last scroll state reported by the list. Receipts and ignore-marking run only while it equals
     * SCROLL_STATE_IDLE.
     */
    private int scrollState = 0;
    /**
     * One-shot flag, so markMessagesIgnored reports skipped unread messages at most once per
     * activity.
     */
    private boolean messagesIgnored = false;
    /**
     * Sends screen receipts for the rows on screen once scrolling stops. It also hides the unread
     * banner when the first row comes into view.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            ChatMessageActivity.this.scrollState = scrollState;
            sendScreenReceipts(ChatMessageActivity.this.scrollState, recyclerView.getFirstVisiblePosition());
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (messages.isEmpty()) return;
            // While idle, every onScroll marks earlier unread rows and sends receipts. A first
            // index of -1 means no row is laid out, so nothing is sent.
            if (scrollState == SCROLL_STATE_IDLE && firstVisibleItem != -1) {
                markMessagesIgnored(firstVisibleItem);
                IMChatManager.getInstance().sendReceiptsScreen(firstVisibleItem, messages);
            }
            // Reaching row 0 means the older unread messages are on screen, so the banner slides
            // away over 200 ms.
            if (firstVisibleItem == 0 && unReadLLY.isShown()) {
                CommonUtils.hideWithSlideAnimation(unReadLLY, 0, 0.5f, 200l);
            }
        }
    };
    /**
     * After a sticky message is cancelled, the top list is fetched again; the answer comes back
     * through OnTopThreeRefresh.
     */
    private StickTopAdapter.OnCancelStickListener stickCancelListener = new StickTopAdapter.OnCancelStickListener() {
        @Override
        public void onCancel() {
            IMChatManager.getInstance().getTopThree(sessionId);
        }
    };
    @BindView(R.id.et_chat_message_input)
    EmojiconEditText emojiconEditText;
    @BindView(R.id.btn_send)
    Button send;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottom_layout;
    @BindView(R.id.btn_text)
    ImageView btnText;
    @BindView(R.id.btn_pic)
    ImageView btnPic;
    @BindView(R.id.btn_email)
    ImageView btnEmail;
    @BindView(R.id.iv_emotion)
    ImageView ivEmotion;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.llyTop)
    LinearLayout llyTop;
    @BindView(R.id.llyEmotion)
    LinearLayout llyEmotion;
    @BindView(R.id.audioLly)
    LinearLayout audioLly;
    @BindView(R.id.llyAdd)
    LinearLayout llyAdd;
    @BindView(R.id.btn_task)
    ImageView btnTask;
    @BindView(R.id.btn_topic)
    ImageView btnTopic;
    @BindView(R.id.btn_notice)
    ImageView btnNotice;
    @BindView(R.id.picpreview_frame)
    RelativeLayout picpreview_frame;
    @BindView(R.id.llyTopIndicator)
    LinearLayout llyTopIndicator;
    @BindView(R.id.llyTopViewPager)
    ViewPager llyTopViewPager;
    @BindView(R.id.audioView)
    AudioRecordLayout audioView;
    @BindView(R.id.tv_quote)
    TextView tvQuote;

    // --------------------------------------------------------  引用
    private DBGroup group;
    @BindView(R.id.tv_unread_count)
    TextView tvUnReadCount;
    @BindView(R.id.at_rl)
    RelativeLayout atRl;
    @BindView(R.id.at_sender)
    TextView atSender;
    @BindView(R.id.at_info)
    TextView atInfo;
    /**
     * Quote attached to the next text message. initViews restores it from the draft,
     * onDetachedFromWindow saves it again, and clearQuote or a successful send drops it.
     */
    private RefMessage refMessage;

    // ------------------------------------------------------ Activity Lifecycle

    public static void launch(Context context, String sessionId, String sessionName) {
        // Plain entry with no badge extra, so preInit reads an unread count of 0 and
        // markMessagesIgnored never runs.
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra(INTENT_SESSION_ID, sessionId);
        intent.putExtra(INTENT_SESSION_NAME, sessionName);
        context.startActivity(intent);
    }

    /**
     * Opens the chat on messageId. initHook then uses the search loader instead of the newest
     * page.
     */
    public static void launchWithMessage(Context context, String sessionId, String sessionName, String messageId) {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra(INTENT_SESSION_ID, sessionId);
        intent.putExtra(INTENT_SESSION_NAME, sessionName);
        intent.putExtra(INTENT_MESSAGE_ID, messageId);
        context.startActivity(intent);
    }

    /**
     * badge becomes unReadCount, which is passed to the first list load and enables the one-time
     * ignore-marking.
     */
    public static void launchWithBadge(Context context, String sessionId, int badge, boolean isIntruding) {
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra(INTENT_SESSION_ID, sessionId);
        intent.putExtra(INTENT_SESSION_BADGE, badge);
        intent.putExtra(INTENT_SESSION_IS_INTRUDING, isIntruding);
        context.startActivity(intent);
    }

    // 进入草稿箱
    public static void launchWithDraft(Context context, String sessionId, boolean isIntruding, boolean isDraft, String draftInfo) {
        // isDraft makes showMessages put draftInfo into the input, and makes onSendText clear the
        // stored draft on the next send.
        Intent intent = new Intent(context, ChatMessageActivity.class);
        intent.putExtra(INTENT_SESSION_ID, sessionId);
        intent.putExtra(INTENT_SESSION_IS_INTRUDING, isIntruding);
        intent.putExtra(INTENT_SESSION_IS_DRAFT, isDraft);
        intent.putExtra(INTENT_SESSION_IS_DRAFT_INFO, draftInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_message);
        // initViews is posted to the main looper, so it runs after onCreate has returned rather
        // than inside it.
        new Handler().post(() -> initViews());
    }

    @Override
    protected void initExtraViews() {
        super.initExtraViews();
        initBackBar();
        initCustomTitle();
        // Both the group and the personal menu item open the same config screen for the session.
        // Returning false leaves the event to other handlers.
        barSetOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_group:
                case R.id.action_personal:
                    ChatConfigActivity.launch(this, sessionId);
                    break;
                default:
                    break;
            }
            return false;
        });
    }

    private void initBackBar() {
        View backView = View.inflate(this, R.layout.view_bar_custom_back, null);
        msgCountView = (TextView) backView.findViewById(R.id.toolbar_msg_count);
        //点击返回键的控件列表和事件，控件自己根据UI要求修改
        backView.setOnClickListener((view) -> {
            IMKeyboardUtil.hideSoftInput(emojiconEditText);
            finish();
        });
        setupBackCustomView(backView);
        // The badge manager pushes counts here as well as through updateTotalBadge; both write to
        // msgCountView.
        BadgeManager.getInstance().addCallback(this::updateBadgeText);
    }

    final void updateBadgeText(Integer count) {
        // A null count leaves the previous text in place.
        if (count != null) {
            msgCountView.setText(count + ")");
        }
    }

    private void initCustomTitle() {
        View customTitleLayout = View.inflate(this, R.layout.view_im_custom_title_view, null);
        getCustomTitleView().addView(customTitleLayout);
        titleView = customTitleLayout;
    }

    @Override
    public void setTitle(String title) {
        // The toolbar's own title is blanked, so only the custom title view shows the name.
        super.setTitle("");
        findTitleView().setText(title);
        // Every title change also refreshes the presence line, which only one-to-one chats show.
        refreshUserStatus();
    }

    private void refreshUserStatus() {
        if (!isGroupChat) {
            // In a one-to-one chat the session id is the peer's user id, so it has to parse as a
            // long here.
            String uid = sessionId;
            UserStatus status = UserStatusManager.getInstance().getUserStatus(Long.valueOf(uid));
            if (status != null) {
                showUserStatus(status);
            } else {
                // When no status is cached, a fetch starts with no callback. The result arrives
                // through onUserStatusChange, which needs the registration done in initData.
                UserStatusManager.getInstance().fetchUserStatus(Long.valueOf(uid), null);
            }
        }
    }

    private void showUserStatus(UserStatus status) {
        String text = status.getStatusString();
        // An empty status string hides the subtitle instead of leaving a blank line under the
        // name.
        if (text.length() > 0) {
            findSubTitleView().setText(text);
            findSubTitleView().setVisibility(View.VISIBLE);
        } else {
            findSubTitleView().setVisibility(View.GONE);
        }
    }

    private ImageView findGroupTagView() {
        return (ImageView) titleView.findViewById(R.id.iv_group_tag);
    }

    private ImageView findGroupIndustryView() {
        return (ImageView) titleView.findViewById(R.id.iv_group_industry);
    }

    private TextView findTitleView() {
        return (TextView) titleView.findViewById(R.id.toolbar_title);
    }

    private TextView findSubTitleView() {
        return (TextView) titleView.findViewById(R.id.tv_subTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same numeric test as preInit. Numeric ids get the personal menu and a title loaded from
        // user info; other ids are resolved as groups.
        boolean flag = RegularUtils.isNumeric(sessionId);
        if (flag) {
            getMenuInflater().inflate(R.menu.menu_im_chat_personal, menu);
            getMenu().findItem(R.id.action_menu).setVisible(false);
            UserUtils.currentUserManager().getUserDataManager().getUserInfo(Long.parseLong(sessionId), this::showUserTitle);
        } else {
            // The group menu is inflated later, inside this callback, after this method has
            // already returned true.
            IMGroupManager.getInstance().getGroupInfo(sessionId, dbGroup -> setupGroupMenu(menu, dbGroup));
        }
        return true;
    }

    final void showUserTitle(DBUserInfo info) {
        if (info != null && info.getUsername() != null) {
            setTitle(info.getUsername());
        }
    }

    final void setupGroupMenu(Menu menu, DBGroup group) {
        if (group != null) {
            this.group = group;
            IMChatManager.getInstance().setGroupMemberSize(group.getMembers().size());
            // The title shows name plus member count: a group named Sales with 12 members reads
            // Sales(12). The same count is pushed to the chat manager.
            setTitle(group.getGName() + "(" + group.getMembers().size() + ")");
            // Normal groups get the full group menu. Any other group state gets the quit-group
            // menu instead.
            if (group.isNormalGroup())
                getMenuInflater().inflate(R.menu.menu_im_chat_group, menu);
            else
                getMenuInflater().inflate(R.menu.menu_im_chat_quit_group, menu);

            getMenu().findItem(R.id.action_menu).setVisible(false);
            // System Group
            if (group.isSystem()) {
                ImageView view = findGroupTagView();
                view.setVisibility(View.VISIBLE);
                if (group.isDep()) {
                    view.setBackgroundResource(R.drawable.department);
                } else {
                    view.setBackgroundResource(R.drawable.enterprise);
                }
            }
            // Intrude Group
            if (isIntruding) {
                findGroupIndustryView().setVisibility(View.VISIBLE);
            }

            // 置顶
            if (group.isNormalGroup()) {
                topThreeHelper = new StickTopHelper(this, llyTop, llyTopIndicator, llyTopViewPager, stickCancelListener);
                IMChatManager.getInstance().getTopThree(sessionId);
            }
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 编辑框内的内容存入草稿箱
        String content = emojiconEditText.getText().toString();
        IMChatManager.getInstance().saveSessionDraftState(content, sessionId);
        if (refMessage != null) {
            IMChatManager.getInstance().saveRefMessageForDraft(refMessage, sessionId);
        }
    }

    @Override
    protected void onDestroy() {
        // IMChatManager is a shared singleton. The member size and session id set while this
        // screen was open are reset here; initViews set that session id.
        IMChatManager.getInstance().setGroupMemberSize(0);
        IMChatManager.getInstance().setSessionId("");
        IMKeyboardUtil.initEmojiPanel(this);
        //停止播放音频
        AudioPlayerManager.getInstance().stopPlaying();
        AudioPlayerManager.getInstance().release();
        //释放红包资源
        com.ralnebex.redpacketui.f.RedPacketUiManager.getInstance().release();
        LinkMovementClickMethod.getInstance().clearListeners();
        super.onDestroy();
    }

    @Override
    protected void preInit() {
        super.preInit();
        // Reads the launch extras before any view exists. getIntExtra and getBooleanExtra fall
        // back to 0 and false when the launcher did not set them.
        sessionId = getIntent().getStringExtra(INTENT_SESSION_ID);
        messageId = getIntent().getStringExtra(INTENT_MESSAGE_ID);
        unReadCount = getIntent().getIntExtra(INTENT_SESSION_BADGE, 0);
        isIntruding = getIntent().getBooleanExtra(INTENT_SESSION_IS_INTRUDING, false);
        isDraft = getIntent().getBooleanExtra(INTENT_SESSION_IS_DRAFT, false);
        draftInfo = getIntent().getStringExtra(INTENT_SESSION_IS_DRAFT_INFO);
        isGroupChat = !RegularUtils.isNumeric(sessionId);
    }

    @Override
    protected void initData() {
        super.initData();
        // Each registration here is undone in releaseData. The IMChatView, IMGroup, status and
        // badge callbacks below only arrive between the two.
        IMChatManager.getInstance().register(this);
        IMGroupManager.getInstance().register(this);
        UserStatusManager.getInstance().register(this);
        BadgeManager.getInstance().register(this);

        EventUtils.register(this);
    }

    @Override
    protected void releaseData() {
        super.releaseData();
        IMChatManager.getInstance().unregister(this);
        IMGroupManager.getInstance().unregister(this);
        UserStatusManager.getInstance().unregister(this);
        BadgeManager.getInstance().unregister(this);

        EventUtils.unregister(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 恢复草稿中的引用消息
        refMessage = IMChatManager.getInstance().fetchRefMessageForDraft(sessionId);
        if (refMessage != null) {
            tvQuote.setVisibility(View.VISIBLE);
            tvQuote.setText(refMessage.getRefTitle());
        }
        // Tells the shared chat manager which session is open; onDestroy sets it back to an empty
        // id.
        IMChatManager.getInstance().setSessionId(sessionId);
        audioView.setContext(this);
        audioView.setAudioManager(AudioRecordManager.getInstance());
        audioView.setAudioRecordListener(this);
    }

    @Override
    protected void initHook() {
        super.initHook();
        // With a target message, the search loader runs and its result goes to onHistoryLoaded.
        // Otherwise the newest page is loaded, sized by the unread count.
        if (messageId != null) {
            IMChatManager.getInstance().initSearchMessageList(sessionId, messageId, this::onHistoryLoaded);
        } else {
            IMChatManager.getInstance().initMessageList(sessionId, unReadCount, this::onNewestLoaded);
        }
    }

    /**
     * Search results are shown with animated set to true, which makes showMessages scroll to the
     * searched message instead of the bottom.
     */
    final void onHistoryLoaded(List list) {
        showMessages(list, true);
    }

    final void onNewestLoaded(List list) {
        showMessages(list, false);
    }

    @Override
    protected void onRefreshRequested() {
        // The oldest loaded message bounds the history request. With nothing loaded the timestamp
        // stays 0.
        long timestamp = 0l;
        if (!messages.isEmpty()) {
            ChatMessage m = messages.get(0);
            timestamp = m.getTimestamp();
        }
        IMChatManager.getInstance().initPullHisMessageList(sessionId, timestamp, new DMListener<List<ChatMessage>>() {
            @Override
            public void onFinish(List<ChatMessage> chatMessages) {
                handleHistory(chatMessages);
            }

            public void handleHistory(List<ChatMessage> chatMessages) {
                // Local history is tried first. Only when it returns nothing is a history pack
                // sent to the server, and that answer arrives in onRecHistoryMsgList.
                if (!chatMessages.isEmpty()) {
                    prependHistory(chatMessages);
                } else {
                    if (!messages.isEmpty()) {
                        ChatMessage message = messages.get(0);
                        //获取单聊和群聊之间的类型
                        int historyType = message.isGroup() ? 12 : 11;
                        IMChatManager.getInstance().sendHistoryPack(sessionId, message.getTimestamp(), historyType);
                    } else {
                        // With no message loaded, the type comes from isGroupChat instead of from
                        // a message.
                        IMChatManager.getInstance().sendHistoryPack(sessionId, 0L, !isGroupChat ? 11 : 12);
                    }

                }
            }
        });
    }

    @Override
    protected void showMessages(List list, boolean animated) {
        super.showMessages(list, animated);
        // 清楚Badge
        IMChatManager.getInstance().clearConBadge(sessionId);
        //初始化 EmojiPanel
        IMKeyboardUtil.setupInputPanels(this, emojiconEditText, llyEmotion, null, sessionId, isGroupChat);
        // Inserting the draft fires onTextChanged. Because the text still equals draftInfo at that
        // moment, a restored @ does not open the member picker.
        if (isDraft) emojiconEditText.setText(draftInfo != null ? draftInfo : "");
        // animated is true only for search loads, so those scroll to messageId and every other
        // load goes to the bottom.
        if (animated) scrollToMessage(messageId);
        else scrollToBottom();
    }

    @Override
    protected void initListView() {
        super.initListView();
        recyclerView.setOnScrollListener(scrollListener);
        picPreviewHelper = new ImBottomPicPreviewHelper(this);
        // The input starts unfocused and not focusable. EmoEditTextOnTouch is what brings up the
        // soft input.
        emojiconEditText.clearFocus();
        emojiconEditText.setFocusable(false);
        emojiconEditText.addTextChangedListener(this);
        // emojiconEditText可以处理回退
        emojiconEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断按下的是否为回退键
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && emojiconEditText.getSelectionStart() == 0) {
                    clearQuote();
                    return false;
                }
                return false;
            }
        });
        // Task and email buttons are hidden in both kinds of chat. Topic and notice buttons appear
        // only in group chats.
        if (isGroupChat) {
            btnTask.setVisibility(View.GONE);
            btnEmail.setVisibility(View.GONE);
            btnTopic.setVisibility(View.VISIBLE);
            btnNotice.setVisibility(View.VISIBLE);
        } else {
            btnTask.setVisibility(View.GONE);
            btnEmail.setVisibility(View.GONE);
            btnTopic.setVisibility(View.GONE);
            btnNotice.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewGroup getMessageContainer() {
        return (ViewGroup) findViewById(R.id.chat_view_container);
    }

    @Override
    protected EmojiconEditText getInputEditText() {
        return emojiconEditText;
    }

    @Override
    protected View getInputBar() {
        return bottom_layout;
    }

    @Override
    protected com.zhy.adapter.abslistview.MultiItemTypeAdapter createAdapter() {
        // The adapter is built on the same messages list, so every add, clear or sort of that list
        // below is followed by notifyDataSetChanged.
        adapter = new ChatMessageAdapter2(this, messages, sessionId, recyclerView);
        return adapter;
    }

    private void sendScreenReceipts(int scrollState, int firstVisibleItem) {
        if (messages.isEmpty()) return;
        // Receipts are sent only once the list is idle and has a laid-out first row.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstVisibleItem != -1) {
            IMChatManager.getInstance().sendReceiptsScreen(firstVisibleItem, messages);
        }
    }

    private void markMessagesIgnored(int pos) {
        // Runs once, and only when the chat opened with unread messages. Rows above the first
        // visible one are reported as ignored: with row 5 first on screen, indices 0 to 4 are
        // sent.
        if (unReadCount > 0 && !messagesIgnored) {
            messagesIgnored = true;
            List<ChatMessage> chatMessages = messages.subList(0, pos);
            IMChatManager.getInstance().setMessageIgnore(chatMessages);
        }
    }

    @Override
    protected boolean clearPendingIfVisible(final int firstIndex) {
        Boolean flag = super.clearPendingIfVisible(firstIndex);
        if (flag) {
            // When the superclass reports that the pending messages are cleared, receipts for
            // those pending messages are sent with the same first index.
            IMChatManager.getInstance().sendReceiptsScreen(firstIndex, pendingMessages);
        }
        return flag;
    }

    private boolean isLastItemVisible() {
        final int lastVisibleItemIndex = recyclerView.getLastVisiblePosition();
        // Counts as being at the bottom when the last visible row is the final or second-to-last
        // message. With 10 messages that means row 8 or 9.
        return (lastVisibleItemIndex == messages.size() - 2 || lastVisibleItemIndex == messages.size() - 1);
    }

    private void prependHistory(List<ChatMessage> history) {
        // Both callers pass a non-empty list. Selecting history.size() - 1 keeps the view on the
        // last prepended row, just above the previous oldest message; 20 older messages put the
        // selection on row 19.
        overscroll_layout.finishRefresh();
        messages.addAll(0, history);
        recyclerView.setSelection(history.size() - 1);
        cacheMessages(history);
        adapter.notifyDataSetChanged();
    }


    // 去掉引用
    private void clearQuote() {
        // Hides the preview, forgets the quote and removes any quote saved in this session's
        // draft.
        tvQuote.setVisibility(View.GONE);
        refMessage = null;
        // 清除草稿箱
        IMChatManager.getInstance().clearRefMessageForDraft(sessionId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!s.toString().equals("")) {
            String string = s.toString();
            // substring(start) runs from where the change began to the end, so it is exactly @
            // only when an @ is typed last. For hi@ start is 2; an @ typed mid-text yields a
            // longer string and is ignored.
            String inputKey = string.substring(start);
            if (inputKey.equals("@")) {
                // Only group chats open the member picker, and never while the text is the draft
                // being restored.
                if (isGroupChat && !s.toString().equals(draftInfo)) {
                    //非草稿箱则打开选择框
                    GroupMembersActivity.start(this, sessionId, 3);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 内容清空时去掉Quote
        if (s.length() == 0 || s.toString().equals("")) {
            if (tvQuote.isShown()) clearQuote();
        }
        // Any edit ends the draft-restore window that onTextChanged checks.
        draftInfo = null;
    }

    // -------------------------------------------------------------- 引用消息代码

    /**
     * 引用消息
     */
    @Subscribe(tags = {
            @Tag("event.on.message.quote")
    })
    public void onGetQuoteMsgEvent(ChatMessage message) {
        // Quoting moves the list to the bottom and shows the preview before the input is touched.
        scrollToBottom();
        showQuotePreview(message);
        // An empty input gets a single space with the cursor after it. This keeps afterTextChanged
        // and the delete-key handler from dropping the quote just shown. The keyboard opens 50 ms
        // later.
        if (TextUtils.isEmpty(emojiconEditText.getText())) {
            emojiconEditText.setText(" ");
            Editable editable = emojiconEditText.getText();
            Selection.setSelection(editable, editable.length());
            emojiconEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IMKeyboardUtil.showSoftInput2(emojiconEditText);
                }
            }, 50);
        }
        buildQuoteRef(message);
    }

    private void buildQuoteRef(ChatMessage message) {
        // Later checks win over earlier ones. Text, text-image and web messages quote their own
        // text; audio, image, file, location and expression messages quote an empty string; any
        // other type quotes a single space. That value is also the reference title.
        String newContent = "";
        String refTitle = "";
        newContent = message.isAudio() ? "" : " ";
        newContent = message.isImage() ? "" : newContent;
        newContent = message.isFile() ? "" : newContent;
        newContent = message.isLocation() ? "" : newContent;
        newContent = message.isExpression() ? "" : newContent;
        newContent = message.isTextImage() ? ((DBTextImageContent) message.getBasicContent()).getDescribe() : newContent;
        newContent = message.isText() ? ((DBTextContent) message.getBasicContent()).getText() : newContent;
        newContent = message.isWebLine() ? ((DBWebContent) message.getBasicContent()).getDescribe() : newContent;
        refTitle = newContent;
        refMessage = new RefMessage(message.getMsgId(), refTitle, message.getFrom(), message.getTimestamp());
    }

    /**
     * 点击定位去引用
     */
    @Subscribe(tags = {
            @Tag("event.on.click.message.quote.id")
    })
    public void onGetQuoteMsgId(String id) {
        // Only loaded messages can be reached. A revoked one is still scrolled to, with an extra
        // toast.
        if (messageById.containsKey(id)) {
            scrollToMessage(id);
            if (messageById.get(id).isRevoked()) ToastUtils.show("该消息已撤回");
        } else {
            ToastUtils.show("抱歉, 无法定位到内容");
        }
    }

    private void scrollToMessage(String msgId) {
        // msgId has to be in messageById, as onGetQuoteMsgId checks before calling.
        ChatMessage message = messageById.get(msgId);
        IMKeyboardUtil.hideKeyboard(emojiconEditText);
        recyclerView.clearFocus();
        // The selection is posted so it runs after the keyboard hides and focus clears.
        recyclerView.post(() -> recyclerView.setSelection(messages.indexOf(message)));
        // Flags the row so the adapter can highlight it on the next refresh.
        message.setAnimation(true);
        adapter.notifyDataSetChanged();
    }

    private void showQuotePreview(ChatMessage message) {
        // Text, text-image and web messages show their text wrapped in double quotes, so hello
        // shows as "hello". Other types set an empty preview.
        tvQuote.setVisibility(View.VISIBLE);
        if (message.isAudio()) tvQuote.setText("");
        if (message.isImage()) tvQuote.setText("");
        if (message.isFile()) tvQuote.setText("");
        if (message.isExpression()) tvQuote.setText("");
        if (message.isLocation()) tvQuote.setText("");
        if (message.isText()) {
            DBTextContent content = (DBTextContent) message.getBasicContent();
            String plain = String.valueOf('"') + content.getText() + '"';
            tvQuote.setText(plain);
        }
        if (message.isTextImage()) {
            DBTextImageContent content = (DBTextImageContent) message.getBasicContent();
            String plain = String.valueOf('"') + content.getDescribe() + '"';
            tvQuote.setText(plain);
        }
        if (message.isWebLine()) {
            DBWebContent webContent = (DBWebContent) message.getBasicContent();
            String plain = String.valueOf('"') + webContent.getDescribe() + '"';
            tvQuote.setText(plain);
        }
    }

    // -------------------------------------------------------------- IMChatView

    /**
     * 收到新消息的回调
     *
     * @param message
     */
    @Override
    public void onRecNewMsg(ChatMessage message) {
        // An id already in the map only has its send status set to 0 and its timestamp taken from
        // the incoming message; no row is added.
        if (messageById.containsKey(message.getMsgId())) {
            // 如果已有这个消息，则只是更新消息状态
            ChatMessage oldMessage = messageById.get(message.getMsgId());
            oldMessage.setSendStatus(0);
            oldMessage.setTimestamp(message.getTimestamp());
            messageById.put(oldMessage.getMsgId(), oldMessage);
            adapter.notifyDataSetChanged();
        } else {
            // Messages for any other session are dropped here.
            if (message.getSessionId().equals(sessionId)) {
                messages.add(message);
                messageById.put(message.getMsgId(), message);
                adapter.notifyDataSetChanged();
                // The list follows new messages when it is already near the bottom or the message
                // was sent by this user. Otherwise a received message is queued as pending.
                if (isLastItemVisible() || message.isSend()) {
                    scrollToBottom();
                } else if (message.isReceive()) {
                    addPendingMessage(message);
                }
                // A sticky message changes the top list, so it is fetched again.
                if (message.isStick()) {
                    IMChatManager.getInstance().getTopThree(sessionId);
                }
                showAtBanner(message);
            }
        }
    }

    // 展示@回复
    private void showAtBanner(ChatMessage message) {
        if (message.isText()) {
            DBTextContent textContent = (DBTextContent) message.getBasicContent();
            if (textContent.isAtMe()) {
                // Only one banner at a time: while it is showing, later mentions replace neither
                // atMessageId nor its text.
                if (!atRl.isShown()) {
                    atMessageId = message.getMsgId();
                    if (!atRl.isShown()) {
                        // The banner starts at height 0 and grows through AnimatorUtils with the
                        // value 300 passed in.
                        ViewGroup.LayoutParams params = atRl.getLayoutParams();
                        params.height = 0;
                        atRl.setLayoutParams(params);
                        atRl.setVisibility(View.VISIBLE);
                        AnimatorUtils.animateInt(new AnimatorCallback() {
                            @Override
                            public void onUpdate(ValueAnimator animation) {
                                ViewGroup.LayoutParams params = atRl.getLayoutParams();
                                params.height = (int) animation.getAnimatedValue();
                                atRl.setLayoutParams(params);
                            }

                        }, 300).start();
                    }
                    // The sender id is parsed as a long to look up the user info shown in the
                    // banner.
                    UserUtils.currentUserManager().getUserDataManager().getUserInfo(Long.parseLong(message.getFrom()), new DMListener<DBUserInfo>() {
                        @Override
                        public void onFinish(DBUserInfo dbUserInfo) {
                            atSender.setText(String.format("", dbUserInfo.getUsername()));
                            atInfo.setText(textContent.getText());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onRecNewOffMsgList() {
        // Offline messages reload the newest page using the unread count. The result replaces the
        // current list in showNewestMessages.
        IMChatManager.getInstance().initMessageList(sessionId, unReadCount, new DMListener<List<ChatMessage>>() {
            @Override
            @SuppressLint("DefaultLocale")
            public void onFinish(List<ChatMessage> list) {
                showNewestMessages(list);
            }

            @SuppressLint("DefaultLocale")
            public void showNewestMessages(List<ChatMessage> messageList) {
                IMChatManager.getInstance().clearConBadge(sessionId);
                // The list is replaced rather than merged. The id map is emptied before
                // cacheMessages gets the new list, so no id from the old list remains.
                messages.clear();
                messages.addAll(messageList);
                adapter.notifyDataSetChanged();
                scrollToBottom();
                messageById.clear();
                cacheMessages(messageList);
            }
        });

    }

    @Override
    public void onRecHistoryMsgList(ArrayList<ChatMessage> historytList) {
        // An empty server answer stops the pull-to-refresh spinner and tells the user that no
        // older history exists.
        if (!historytList.isEmpty()) {
            prependHistory(historytList);
        } else {
            overscroll_layout.finishRefresh();
            ToastUtils.show("已无更多历史记录");
        }
    }

    /**
     * 消息回调
     *
     * @param repEntity
     */
    @Override
    public void onRepMsgInfo(MsgRepEntity repEntity) {
        // A local message is re-keyed from its old id to the id in the response. It also takes the
        // response's receive count and timestamp and gets send status 2.
        if (messageById.containsKey(repEntity.getOldMsgId())) {
            ChatMessage tempChatMessage = messageById.get(repEntity.getOldMsgId());
            tempChatMessage.setMsgId(repEntity.getMsgId());
            tempChatMessage.setShouldRecvNum(repEntity.getShouldRecvNum());
            tempChatMessage.setTimestamp(repEntity.getTimestamp());
            tempChatMessage.setSendStatus(2);
            messageById.put(tempChatMessage.getMsgId(), tempChatMessage);
            messageById.remove(repEntity.getOldMsgId());
            adapter.notifyDataSetChanged();
        }
        // Sorting runs even when the old id is unknown, so list order follows the updated
        // timestamps.
        Collections.sort(messages);
        adapter.notifyDataSetChanged();
    }

    /**
     * 消息已读回执
     */
    @Override
    public void onUpMsgWithReceipt(String msgId, Integer reveiptNum) {
        if (messageById.containsKey(msgId)) {
            ChatMessage tempChatMessage = messageById.get(msgId);
            // Stores the read-receipt count on the loaded message so its row can redraw with it.
            tempChatMessage.setReceiptNum(reveiptNum);
            adapter.notifyDataSetChanged();
            messageById.put(msgId, tempChatMessage);
        }
    }

    /**
     * 已读回执
     */
    @Override
    public void onReceiveMsgReplayed(String id) {
        if (messageById.containsKey(id)) {
            ChatMessage message = messageById.get(id);
            // An audio message in read state 0 moves to state 2; every other case, including audio
            // in another state, moves to state 1.
            if (message.isAudio() && message.getReadState().intValue() == 0) {
                message.setReadState(2);
            } else {
                message.setReadState(1);
            }
            adapter.notifyDataSetChanged();
            messageById.put(id, message);
        }
    }

    /**
     * 获取置顶信息回调
     */
    @Override
    public void OnTopThreeRefresh(ArrayList<TopThreeResponse> topThreeResponses) {
        // The sticky bar can change the visible height, so the list is pinned to the bottom again
        // if it was already there.
        topThreeHelper.showStickTop(topThreeResponses);
        if (isLastItemVisible()) scrollToBottom();
    }

    /**
     * 文件下载完成后回调
     */
    @Override
    public void onFileDownLoad(DBFileContent dbFileContent) {
        if (messageById.containsKey(dbFileContent.getMsgId())) {
            ChatMessage tempChatMessage = messageById.get(dbFileContent.getMsgId());
            // The downloaded file content replaces the message's content so its row redraws with
            // it.
            tempChatMessage.setBasicContent(dbFileContent);
            messageById.put(tempChatMessage.getMsgId(), tempChatMessage);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 消息撤回回调
     */
    @Override
    public void onMessageRevoked(String msgId) {
        if (messageById.containsKey(msgId)) {
            ChatMessage chatMessage = messageById.get(msgId);
            // Revoked state 1 is stored on the loaded message; unloaded ids are ignored.
            chatMessage.setRevoked(1);
            messageById.put(chatMessage.getMsgId(), chatMessage);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMessageUnRevoke() {
        ToastUtils.show("消息超过可撤回时间");
    }

    @Override
    public void onCancelStickSync(String sessionId) {
        // Sync events for other sessions are ignored.
        if (sessionId.equals(this.sessionId))
            IMChatManager.getInstance().getTopThree(this.sessionId);
    }

    @Override
    public void onAudioMsgSetReadSync(String id) {
        if (messageById.containsKey(id)) {
            ChatMessage tempChatMessage = messageById.get(id);
            // The audio message's read state is set to 1, as it would be on this device.
            tempChatMessage.setReadState(1);
            adapter.notifyDataSetChanged();
            messageById.put(tempChatMessage.getMsgId(), tempChatMessage);
        }
    }

    @Override
    public void onMsgPackSuccess(String id) {
        Logger.d(" onMsgPackSuccess  ==>  " + id);
        if (messageById.containsKey(id)) {
            ChatMessage tempChatMessage = messageById.get(id);
            // Status 2 is the same value onRepMsgInfo sets; the timeout path below sets 1.
            tempChatMessage.setSendStatus(2);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 消息超时回调
     *
     * @param msgId
     */
    @Override
    public void onMsgPackTimeOut(String msgId) {
        Logger.d(" onMsgPackTimeOut  ==>  " + msgId);
        if (messageById.containsKey(msgId)) {
            ChatMessage messageModel = messageById.get(msgId);
            messageModel.setSendStatus(1);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_send)
    void onSendText() {

        // Sending is blocked in groups that are not normal, with a toast text taken from the
        // group's quit type. The voice, picture, topic and notice buttons make the same check.
        if (group != null && !group.isNormalGroup()) {
            ToastUtils.show(GroupStatus.valueOf(group.getQuitType()).getStatus());
            return;
        }

        String content = emojiconEditText.getText().toString();
        Boolean isEmpty = TextUtils.isEmpty(content.trim());
        // The stored draft is cleared before the emptiness check, so even a blank send clears it.
        if (isDraft) IMChatManager.getInstance().clearSessionDraft(sessionId);
        if (!isEmpty) {
            // Over 8000 characters the send is refused and the input keeps its text.
            if (content.length() > 8000) {
                ToastUtils.show("输入的字数超过限制");
                return;
            }
            ChatMessage message;
            // A quoted reply is built from the quote alone. Otherwise mentioned user ids are
            // parsed only in group chats whose text contains @.
            if (refMessage != null) {
                message = ChatMessage.toQuoteTextChat(content, refMessage, sessionId);
            } else {
                List<String> ids = new ArrayList<>();
                if (isGroupChat && content.contains("@")) {
                    ids = ChatUtils.parseMentionedUserIds(content);
                }
                message = ChatMessage.toTextChat(content, ids, sessionId);
            }
            // The message goes into the list and the id map before it is sent, so status callbacks
            // can find it by id.
            messages.add(message);
            messageById.put(message.getMsgId(), message);
            IMChatManager.getInstance().sendMessage(message);
            adapter.notifyDataSetChanged();
            if (!TextUtils.isEmpty(content)) {
                emojiconEditText.setText("");
            }
            // Emptying the input runs afterTextChanged, which already clears a quote that is on
            // screen. This reset also covers a quote whose preview was hidden.
            if (refMessage != null) refMessage = null;
            scrollToBottom();
        }
    }

    @OnClick(R.id.iv_emotion)
    void clickEmotionBtn() {
        // The first button and panel are the ones toggled; the next three buttons and panels are
        // the others closed when switching.
        togglePanel(ivEmotion, ivAdd, ivVoice, btnPic, llyEmotion, llyAdd, audioLly, picpreview_frame);
    }

    @OnClick(R.id.iv_add)
    void clickMoreBtn() {
        togglePanel(ivAdd, ivEmotion, ivVoice, btnPic, llyAdd, llyEmotion, audioLly, picpreview_frame);
    }

    @OnClick(R.id.iv_voice)
    void clickVoiceBtn() {
        if (group != null && !group.isNormalGroup()) {
            ToastUtils.show(GroupStatus.valueOf(group.getQuitType()).getStatus());
            return;
        }
        togglePanel(ivVoice, ivEmotion, ivAdd, btnPic, audioLly, llyEmotion, llyAdd, picpreview_frame);
    }

    @OnClick(R.id.at_rl)
    void clickAtLayout() {
        // Collapses the banner and hides it once the animation ends.
        AnimatorUtils.animateInt(new AnimatorCallback() {
            @Override
            public void onUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = atRl.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                atRl.setLayoutParams(params);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                atRl.setVisibility(View.GONE);
            }

        }, 300).start();
        // Scrolls smoothly to the mentioned message and flags it for highlighting, if it is still
        // loaded.
        if (messageById.size() > 0 && messageById.containsKey(atMessageId)) {
            ChatMessage message = messageById.get(atMessageId);
            recyclerView.smoothScrollToPosition(messages.indexOf(message));
            message.setAnimation(true);
            adapter.notifyDataSetChanged();
        }
    }

    public String getSessionId() {
        return sessionId;
    }


    @OnClick(R.id.btn_pic)
    void clickPicBtn() {
        if (group != null && !group.isNormalGroup()) {
            ToastUtils.show(GroupStatus.valueOf(group.getQuitType()).getStatus());
            return;
        }
        checkHasSelfPermissions(new BasicActivity.OnPermissionResult() {
            @Override
            public void permissionAllow() {
                togglePanel(btnPic, ivVoice, ivEmotion, ivAdd, picpreview_frame, audioLly, llyEmotion, llyAdd);
            }

            @Override
            public void permissionForbid() {
            }
        }, PermissionEnum.CAMERA.permission(), PermissionEnum.EXTERNAL_STORAGE.permission());
    }

    public void resetPicPanel() {
        // Closes the picture panel with a slide-out after a picture send, then reloads the preview
        // pictures.
        btnPic.setSelected(false);
        isPanelShown = false;
        ChatUtils.slideOut(bottom_layout, animation -> {
            picpreview_frame.setVisibility(View.GONE);
            hidePicPreview();
        });
    }

    @OnClick(R.id.btn_topic)
    void clickTopicBtn() {
        if (group != null && !group.isNormalGroup()) {
            ToastUtils.show(GroupStatus.valueOf(group.getQuitType()).getStatus());
            return;
        }
        TopicActivity.start(this, sessionId, true);
    }

    @OnClick(R.id.btn_notice)
    void clickNoticeBtn() {
        if (group != null && !group.isNormalGroup()) {
            ToastUtils.show(GroupStatus.valueOf(group.getQuitType()).getStatus());
            return;
        }
        NoticeCreateActivity.start(this, sessionId, true);
    }

    @OnClick(R.id.btn_task)
    void clickTaskBtn() {
        TaskMainActivity.start(this, true);
    }

    @OnClick(R.id.btn_text)
    void clickTextBtn() {
    }

    @OnClick(R.id.btn_email)
    void clickMailBtn() {
        Mail2LoginThirdActivity.launchWithScroll(this, null, true);
    }

    @OnTouch(R.id.et_chat_message_input)
    boolean EmoEditTextOnTouch(View view, MotionEvent motionEvent) {
        Logger.e("");
        // Touching the input closes any panel without animation. Returning false lets the edit
        // text handle the touch as usual.
        hideAllPanels();
        IMKeyboardUtil.showSoftInput2(emojiconEditText);
        return false;
    }

    @Override
    boolean recyclerViewOnTouch(View view, MotionEvent motionEvent) {
        boolean ret = super.recyclerViewOnTouch(view, motionEvent);
        // On a touch down in the list, each open panel is deselected and slid out, and its view is
        // hidden when the animation ends.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (ivAdd.isSelected()) {
                    ivAdd.setSelected(false);
                    ChatUtils.slideOut(bottom_layout, animation -> llyAdd.setVisibility(View.GONE));
                }
                if (ivEmotion.isSelected()) {
                    ivEmotion.setSelected(false);
                    ChatUtils.slideOut(bottom_layout, animation -> llyEmotion.setVisibility(View.GONE));
                }
                if (ivVoice.isSelected()) {
                    ivVoice.setSelected(false);
                    ChatUtils.slideOut(bottom_layout, animation -> audioLly.setVisibility(View.GONE));
                }

                if (btnPic.isSelected()) {
                    btnPic.setSelected(false);
                    hidePicPreview();
                    ChatUtils.slideOut(bottom_layout, animation -> picpreview_frame.setVisibility(View.GONE));
                }
                break;
            default:
                break;
        }
        return ret;
    }

    @Override
    protected void animateBottomUp() {
        if (isPanelShown) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
            // The keyboard opened over a panel, so the bar's bottom margin becomes keyboard height
            // minus 290 dp. A 1000 px keyboard at density 2 gives 1000 - 580 = 420 px.
            layoutParams.bottomMargin = keyboardHeight - SizeUtils.dp2px(this, 290);
            bottom_layout.setLayoutParams(layoutParams);
            hideAllPanels();
            isPanelShown = false;
            scrollToBottom();
        } else {
            super.animateBottomUp();
        }
    }

    @Override
    protected void animateBottomDown() {
        // When a panel was showing, the margin just returns to 0 instead of running the superclass
        // animation.
        if (isPanelShown) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
            layoutParams.bottomMargin = 0;
            bottom_layout.setLayoutParams(layoutParams);
        } else {
            super.animateBottomDown();
        }
    }

    /**
     * True while a bottom panel is open in place of the keyboard. animateBottomUp and
     * animateBottomDown read it to choose between their own margin handling and the superclass
     * animation.
     */
    private boolean isPanelShown = false;

    private void togglePanel(ImageView active, ImageView btn2, ImageView btn3, ImageView btn4,
                             View showView, View hideView1, View hideView2, View hideView3) {
        // Pressing the active button again closes its panel and clears the shown flag.
        if (active.isSelected()) {
            isPanelShown = false;
            active.setSelected(false);
            ChatUtils.slideOut(bottom_layout, animation -> showView.setVisibility(View.GONE));
            scrollToBottom();
        } else {
            isPanelShown = true;
            active.setSelected(true);
            showView.setVisibility(View.VISIBLE);
            // The bar only slides or leaves the keyboard when no other panel was open; switching
            // panels just swaps visibility below.
            if (!btn2.isSelected() && !btn3.isSelected() && !btn4.isSelected()) {
                // With the keyboard open, it is hidden first. The margin is reset 30 ms later, and
                // the audio layout is resized if its panel is showing.
                if (isKeyboardOpen) {
                    IMKeyboardUtil.hideKeyboard(emojiconEditText);
                    bottom_layout.postDelayed(() -> {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottom_layout.getLayoutParams();
                        layoutParams.bottomMargin = 0;
                        bottom_layout.setLayoutParams(layoutParams);
                        if (audioLly.isShown()) {
                            audioView.initLayoutSizes();
                        }
                        scrollToBottom();
                    }, 30);
                } else {
                    ChatUtils.slideIn(bottom_layout, animation -> {
                        if (audioLly.isShown()) {
                            audioView.initLayoutSizes();
                            scrollToBottom();
                        }
                    });
                }
            }
            // Only panels whose buttons were selected are hidden, and then all three other buttons
            // are deselected.
            if (btn2.isSelected()) {
                hideView1.setVisibility(View.GONE);
            }
            if (btn3.isSelected()) {
                hideView2.setVisibility(View.GONE);
            }
            if (btn4.isSelected()) {
                hideView3.setVisibility(View.GONE);
            }
            if (audioLly.isShown()) {
                audioView.initLayoutSizes();
            }
            btn2.setSelected(false);
            btn3.setSelected(false);
            btn4.setSelected(false);
        }
        // Every toggle ends with the list at the bottom and the picture previews reloaded.
        scrollToBottom();
        hidePicPreview();
    }

    private void hideAllPanels() {
        // Same closing as the touch-down handler in recyclerViewOnTouch but without slide
        // animations, so the panels vanish at once.
        if (ivAdd.isSelected()) {
            ivAdd.setSelected(false);
            llyAdd.setVisibility(View.GONE);
        }
        if (ivEmotion.isSelected()) {
            ivEmotion.setSelected(false);
            llyEmotion.setVisibility(View.GONE);
        }
        if (ivVoice.isSelected()) {
            ivVoice.setSelected(false);
            audioLly.setVisibility(View.GONE);
        }

        if (btnPic.isSelected()) {
            btnPic.setSelected(false);
            hidePicPreview();
            picpreview_frame.setVisibility(View.GONE);
        }

    }

    private void hidePicPreview() {
        // Reloading the picture list is how the preview state is reset.
        picPreviewHelper.reloadPictures();
    }

    @Override
    public void onSetNameResult(String name, String groupId) {
        // Uses the stored group for the member count, so it relies on setupGroupMenu having loaded
        // the group.
        if (groupId != null && groupId.equals(sessionId))
            setTitle(name + "(" + group.getMembers().size() + ")");
    }

    /**
     * 解散群结果回调
     */
    @Override
    public void onDismissResult(String groupId) {
        // Finishes whichever group id was dismissed.
        finish();
    }

    /**
     * 退群结果回调
     */
    @Override
    public void onQuitResult(String groupId) {
        finish();
    }

    /**
     * 踢人的回调
     */
    @Override
    public void onKickOut(DBGroup newDbGroup) {
        // Only replaces the stored group for this session; the title is not changed here.
        if (newDbGroup.getGroupId().equals(sessionId)) group = newDbGroup;
    }

    /**
     * 群操作的回调
     */
    @Override
    public void onOptionSuccess(DBGroup newDbGroup) {
        // Updates the title and member size for this session's group, but does not store the new
        // group object.
        if (newDbGroup.getGroupId().equals(sessionId)) {
            String groupName = newDbGroup.getGName() + "(" + newDbGroup.getMembers().size() + ")";
            IMChatManager.getInstance().setGroupMemberSize(newDbGroup.getMembers().size());
            setTitle(groupName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 256 and 259 are handled only when result data is present; the camera code
        // 153 is handled only when it is absent.
        if (data != null) {
            switch (requestCode) {
                case 256:
                    List<String> files = ResultFileExtractor.getPickedFiles(data);
                    CheckBox originSizeCheckBox = (CheckBox) findViewById(R.id.originSize);
                    // An unchecked originSize box passes true to processPics. Each produced
                    // message is sent and the picture panel closes.
                    IMChatManager.getInstance().processPics(files, !originSizeCheckBox.isChecked(), sessionId, chatMessage -> {
                        sendMessage2(chatMessage);
                        resetPicPanel();
                    });
                    break;
                case 259:
                    List<String> files2 = ParcelFileExtractor.getPickedFiles(data);
                    // Each picked file is sent only if it exists and is not empty. Zero-byte files
                    // get a toast and missing paths are skipped without notice.
                    if (files2 != null && files2.size() > 0) {
                        for (String each : files2) {
                            File temp = new File(each);
                            if (temp.exists()) {
                                if (temp.length() > 0) {
                                    IMChatManager.getInstance().dispatchFile(each, sessionId, this::sendMessage2);
                                } else {
                                    ToastUtils.show("你选择的文件大小为0B，请重新选择文件");
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (requestCode == 153 && resultCode == RESULT_OK && cameraPath != null && !cameraPath.equals("")) {
                File file = new File(cameraPath);
                // The photo is announced to the media scanner before it is processed and sent like
                // a picked picture.
                scanMediaFile(cameraPath);
                if (file.exists()) {
                    CheckBox originSizeCheckBox = (CheckBox) findViewById(R.id.originSize);
                    IMChatManager.getInstance().processPic(cameraPath, !originSizeCheckBox.isChecked(), sessionId, chatMessage -> {
                        sendMessage2(chatMessage);
                        resetPicPanel();
                    });
                }
            }
        }
    }

    @Subscribe(
            tags = {@Tag("camera_path_custom")}
    )
    public void onCameraPathEvent(String cameraPath) {
        this.cameraPath = cameraPath;
    }

    @Subscribe(
            tags = {@Tag("event.on.finish.chat.message")}
    )
    public void onFinishEvent(Object event) {
        this.finish();
    }

    private void scanMediaFile(final String path) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(new File(path));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
        // Previews reload 200 ms after the scan broadcast.
        btnPic.postDelayed(() -> hidePicPreview(), 200);
    }

    //-----------------------------------
    //录音
    @Override
    public void onHandOn() {
        Logger.d(" 按下录音按钮");
    }

    @Override
    public void onHandUp() {
        Logger.d(" 抬起录音按钮");
    }

    @Override
    public void onAudioFinish(float timelong, String path) {
        Logger.d(timelong + "");
        Logger.d(" filePath  ==> " + path);
        // The recorded length is scaled by 1000 and truncated, so 2.5 becomes 2500.
        ChatMessage chatMessage = ChatMessage.toAudioChat((int) (timelong * 1000), path, sessionId);
        sendMessage2(chatMessage);
    }

    @Subscribe(tags = {
            @Tag("event.on.long.press.head.pic")
    })
    public void onPicLongPress(String id) {
        // Long-pressing an avatar passes a null event, which selects the second set of branches in
        // insertAtMention.
        insertAtMention(id, null);
    }

    @Subscribe(tags = {
            @Tag("event.on.select.at.person")
    })
    public void onSelectAtPerson(String id) {
        // Picking a member passes a non-null event, which makes insertAtMention check whether the
        // text ends with @.
        insertAtMention(id, "event.on.long.press.head.pic");
    }

    @Subscribe(tags = {
            @Tag("event.on.chat.speaker.state")
    })
    public void onSpeakerStateChange(Boolean isOn) {
        // Turning the speaker on hides the speaker bar after 2 seconds by collapsing it. Turning
        // it off shows the bar from height 0 and expands it.
        if (isOn) {
            rlSpeakerOn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimatorUtils.animateInt(new AnimatorCallback() {
                        @Override
                        public void onEnd() {
                            super.onEnd();
                            rlSpeakerOn.setVisibility(View.GONE);
                        }

                        @Override
                        public void onUpdate(ValueAnimator animation) {
                            ViewGroup.LayoutParams params = rlSpeakerOn.getLayoutParams();
                            params.height = (int) animation.getAnimatedValue();
                            rlSpeakerOn.setLayoutParams(params);
                        }
                    }, 300).start();
                }
            }, 2000);
        } else {
            ViewGroup.LayoutParams params = rlSpeakerOn.getLayoutParams();
            params.height = 0;
            rlSpeakerOn.setLayoutParams(params);
            rlSpeakerOn.setVisibility(View.VISIBLE);
            AnimatorUtils.animateInt(new AnimatorCallback() {
                @Override
                public void onUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams params = rlSpeakerOn.getLayoutParams();
                    params.height = (int) animation.getAnimatedValue();
                    rlSpeakerOn.setLayoutParams(params);
                }
            }, 300).start();
        }
    }


    private void insertAtMention(String id, String event) {
        String content = emojiconEditText.getText().toString();
        // The branch depends on whether the text is empty and how it ends. The member path checks
        // for a trailing @; the avatar path checks for a trailing space and then appends @ plus
        // the id and a space.
        if (event != null) {
            int contentLength = content.length();
            final String lastCharacter = contentLength > 0 ? content.substring(contentLength - 1, contentLength) : "";
            if (content.equals(""))
                emojiconEditText.setText(String.format("", id));
            else if (lastCharacter.equals("@"))
                emojiconEditText.setText(String.format("", content, id));
            else
                emojiconEditText.setText(String.format("", content, id));
        } else {
            if (content.equals(""))
                emojiconEditText.setText(String.format("", id));
            else if (content.endsWith(" "))
                emojiconEditText.setText(content + "@" + id + " ");
            else
                emojiconEditText.setText(String.format("", content, id));
        }
        // The cursor is moved to the end after the text is replaced.
        Editable editable = emojiconEditText.getText();
        Selection.setSelection(editable, editable.length());

    }

    public void sendMessage2(ChatMessage msg) {
        // Shared path for media and audio messages: add to the list and map, refresh, scroll, then
        // send.
        messages.add(msg);
        messageById.put(msg.getMsgId(), msg);
        adapter.notifyDataSetChanged();
        scrollToBottom();
        IMChatManager.getInstance().sendMessage(msg);
    }

    private void setBadgeText(TextView badge, Integer count) {
        badge.setVisibility(View.VISIBLE);
        // The badge is made visible in every case. Counts above 99 take a different text from
        // counts 1 to 99, and null or non-positive counts take a third.
        if (count != null && count > 0) {
            if (count > 99) {
                badge.setText("");
            } else {
                badge.setText(count + ")");
            }
        } else {
            badge.setText("");
        }
    }

    @Override
    public void updateTotalBadge(Integer all, Integer chat) {
        // Only the total count is shown; the chat count is not used here.
        setBadgeText(msgCountView, all);
    }

    @Override
    public void onUserStatusChange(Long uid) {
        // Status changes for any uid are applied to the subtitle as long as a status is cached.
        UserStatus status = UserStatusManager.getInstance().getUserStatus(uid);
        if (status != null) {
            showUserStatus(status);
        }
    }

    @Override
    public void onOriginSizeCheckChange(Boolean check) {
        // Forwards the origin-size checkbox state to the picture preview helper.
        picPreviewHelper.setOriginChecked(check);
    }
}
