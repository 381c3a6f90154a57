/*
 * Lets the user write a post about a topic, either starting a new topic in a group or commenting
 * on an existing one, depending on whether a stick id came in the intent. The edit box is seeded
 * with a styled "#title#" prefix, and a TextWatcher plus a key listener keep that prefix from
 * being changed. On send, the text after the prefix goes to IMChatManager. On success a topic chat
 * message goes to the group, a success event is posted and the screen closes.
 */
package com.xm258.im2.controller.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.common.manager.TitleBarHelper;
import com.xm258.foundation.controller.activity.BasicActivity;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.core.utils.EventUtils;
import com.xm258.core.utils.StringUtils;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.Topic;
import com.xm258.im2.model.core.IMResultListener;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.IMKeyboardUtil;
import com.telnozo.utils.NetworkUtils2;

/**
 * 发布帖子
 */
public class ConversationCreateActivity extends BasicActivity {

    private TitleBarHelper actionBar;
    private EditText etContent;
    /**
     * When set, the screen comments on this existing topic; when null, it creates a new topic.
     */
    private String stickId;
    private String title;
    private String groupId;
    /**
     * Styled "#title#" text at the start of the edit box; its length is where the user's own
     * content begins.
     */
    private Spanned topicPrefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_create);
        actionBar = new TitleBarHelper(getWindow().getDecorView());

        stickId = getIntent().getStringExtra("stickid");
        title = getIntent().getStringExtra("title");
        groupId = getIntent().getStringExtra("groupid");

        // Both branches add the same send button and differ only in the title text.
        if (stickId != null) {
            actionBar.setTitle("参与话题").showDefaultBack().showRightText("发布", sendClickListener);
        }
        else {
            actionBar.setTitle("发起话题").showDefaultBack().showRightText("发布", sendClickListener);
        }

        setupEditText();
    }

    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A missing title stops the send here. Without this, setupEditText would have built a
            // "#null#" prefix and that would be posted.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.show("话题名不能为空");
            }
            else if (!NetworkUtils2.isNetworkAvailable(ConversationCreateActivity.this)) {
                ToastUtils.show("请检查您的网络");
            }
            else {
                // The same null check as in onCreate chooses commenting or creating, so the title
                // bar and the action always agree.
                if (stickId != null) {
                    sendTopicComment();
                }
                else {
                    sendNewTopic();
                }
            }
        }
    };

    private void setupEditText() {
        etContent = (EditText) findViewById(R.id.et_conversation_content);

        // The title is wrapped in # signs and rendered bold in a fixed color. For title "abc", the
        // prefix is "#abc#", 5 characters long.
        topicPrefix = StringUtils.fromHtml("<strong><font color=\"#00A0FE\">" + String.format("#%s#", title) + "</font></strong>");
        // The text is set before the TextWatcher is attached, so this first fill is never checked
        // or rolled back.
        etContent.setText(topicPrefix);

        etContent.requestFocus();
        // Puts the cursor just after the prefix, e.g. at index 5 for "#abc#", so typing starts at
        // the user's content.
        etContent.setSelection(topicPrefix.length());
        etContent.postDelayed(() -> IMKeyboardUtil.showSoftInput2(etContent), 200);

        etContent.addTextChangedListener(new TextWatcher() {
            private CharSequence textBeforeChange;
            private int selectionBeforeChange;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Takes a copy because the editable is changed in place by the edit. A
                // SpannableStringBuilder keeps the prefix styling, so a restore shows it
                // unchanged.
                textBeforeChange = new SpannableStringBuilder(s);
                selectionBeforeChange = etContent.getSelectionStart();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An edit that breaks the prefix is undone: the text and cursor from before the
                // edit are put back. An exception while placing the cursor is swallowed; the text
                // is already restored by then.
                if (!editable.toString().startsWith(topicPrefix.toString())) {
                    try {
                        CharSequence restoreText = textBeforeChange;
                        int tempSelection = selectionBeforeChange;
                        // This setText runs the watcher again, but the restored text still starts
                        // with the prefix, so it is not restored a second time.
                        etContent.setText(restoreText);
                        ToastUtils.show("当前页面无法修改主题");
                        etContent.setSelection(tempSelection);
                    }
                    catch (Exception e) {

                    }
                }
            }
        });

        etContent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                boolean consumed = false;
                // Only the press of the delete key is checked, not the release, so one backspace
                // gives one check.
                if ((keyCode == KeyEvent.KEYCODE_DEL && keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // With the cursor at or before the end of the prefix, a backspace would remove
                    // part of it. At index 5 for "#abc#", backspace would delete the closing '#',
                    // so the key is consumed. Edits that arrive without a key event are caught by
                    // the TextWatcher instead.
                    if (etContent.getSelectionStart() <= topicPrefix.length()) {
                        ToastUtils.show("当前页面无法修改主题");
                        consumed = true;
                    }
                }
                return consumed;
            }
        });
    }

    private void sendNewTopic() {
        // Runs only when a group id was passed; without one, pressing send does nothing.
        if (groupId != null) {
            // Takes everything after the prefix. The watcher keeps the prefix intact, so for
            // "#abc#hello" this gives "hello". An empty string is allowed here, unlike when
            // commenting.
            String content = etContent.getText().toString().substring(topicPrefix.length(), etContent.getText().length());
            showLoading();
            IMChatManager.getInstance().addTopic(title, content, groupId, new DMListener<String>() {
                @Override
                public void onFinish(String response) {
                    dismissLoading();
                    // The string the server returns is passed as the new topic's stick id, so the
                    // chat message can point to the topic just created.
                    postCreateMessage(content, response);
                    ToastUtils.show("话题发布成功");
                    EventUtils.post("EVENT_ON_CONVERSATION_CREATE_SUCCESS");
                    finish();
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    ToastUtils.show(error);
                }
            });
        }
    }

    private void sendTopicComment() {
        // Equal lengths mean nothing was typed after the prefix. For "#abc#" the length is 5 both
        // ways, so an empty comment is refused.
        if (etContent.getText().length() == topicPrefix.length()) {
            ToastUtils.show("请输入话题的评论");
        }
        else {
            String content = etContent.getText().toString().substring(topicPrefix.length(), etContent.getText().length());
            showLoading();
            IMChatManager.getInstance().addStickComment(stickId, content, new IMResultListener() {
                @Override
                public void onSuccess() {
                    dismissLoading();
                    postReplyMessage(content);
                    EventUtils.post("EVENT_ON_CONVERSATION_CREATE_SUCCESS");
                    finish();
                }

                @Override
                public void onError(String error) {
                    dismissLoading();
                    ToastUtils.show(error);
                }
            });
        }
    }

    private void postReplyMessage(String content) {
        // Sends a reply notice into the group chat so members see the new comment.
        ChatMessage message = ChatMessage.toTopicChat(Topic.topicReply(title, stickId, content), groupId);
        IMChatManager.getInstance().sendMessage(message);
    }

    /**
     * The stickId parameter hides the field; here it holds the id returned by addTopic.
     */
    private void postCreateMessage(String content, String stickId) {
        ChatMessage message = ChatMessage.toTopicChat(Topic.topicCreate(title, content, stickId), groupId);
        IMChatManager.getInstance().sendMessage(message);
    }
}
