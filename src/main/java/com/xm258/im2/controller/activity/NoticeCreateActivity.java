/*
 * Lets the user type a notice for one chat session and publish it. A caller opens the screen with
 * start(), passing the session id through the intent. The input field is focused and the keyboard
 * shown after a 400 ms delay. Publishing checks for text and a network connection, sends the text
 * to the server through IMChatManager.addNotice, then builds a notice chat message for the same
 * session, sends it, and closes the screen.
 */
package com.xm258.im2.controller.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.xm258.R;
import com.xm258.core.model.database.callback.DMListener;
import com.xm258.foundation.controller.activity.BasicBarScrollActivity;
import com.xm258.foundation.utils.ToastUtils;
import com.xm258.im2.model.bean.ChatMessage;
import com.xm258.im2.model.bean.Notice;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.utils.IMKeyboardUtil;
import com.telnozo.log.Logger;
import com.telnozo.utils.NetworkUtils2;

public class NoticeCreateActivity extends BasicBarScrollActivity {

    private EditText etContent;

    private String sessionId;

    /**
     * When needScrollKey is true, the context must be an Activity, because it is cast to one so
     * the opening transition animation can be turned off; any other Context would throw
     * ClassCastException. The flag is also put into the intent extras.
     */
    public static void start(Context context, String sessionID, boolean needScrollKey) {
        Intent intent = new Intent(context, NoticeCreateActivity.class);
        intent.putExtra("INTENT_SESSION_ID", sessionID);
        intent.putExtra("needScrollKey", needScrollKey);
        context.startActivity(intent);
        if (needScrollKey) {
            ((Activity)context).overridePendingTransition(0,0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_create);
        setTitle("发起通知");
        addRightItemText("发布", publishClickListener);
        sessionId = getIntent().getStringExtra("INTENT_SESSION_ID");
        // Uses the field that holds the session id read just above, so sessionId has to be set
        // before publishing is possible.
        focusEditTextDelayed();
    }

    private void focusEditTextDelayed() {
        etContent = (EditText)findViewById(R.id.et_notice_content);
        // The 400 ms delay lets the window finish laying out and take focus before the keyboard is
        // requested; asking earlier may leave the keyboard hidden.
        etContent.postDelayed(() -> {
            etContent.setFocusable(true);
            etContent.requestFocus();
            showKeyboard();
        }, 400);
    }

    private void showKeyboard() {
        IMKeyboardUtil.showSoftInput2(etContent);
        // The keyboard is asked for twice: once through the project helper and once through the
        // system InputMethodManager toggle.
        InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private View.OnClickListener publishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String content = etContent.getText().toString();
            // An empty field shows a prompt and sends nothing. Text made only of spaces is not
            // empty, so it passes this check.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入通知的内容");
            } else if (NetworkUtils2.isNetworkAvailable(NoticeCreateActivity.this)) {
                sendNotice(content);
            } else {
                ToastUtils.show("请检查您的网络");
            }
        }
    };

    private void sendNotice(String content) {
        showLoading();
        IMChatManager.getInstance().addNotice(sessionId, content, new DMListener<String>() {
            @Override
            public void onFinish(String data) {
                // The string returned by the server is paired with the typed text to build the
                // Notice.
                Logger.d(" data ==> " + data);
                dismissLoading();
                //生成通知消息
                Notice notice = Notice.createNotice(data, content);
                // The chat message goes out only after the server call succeeds. On error the
                // screen stays open and the typed text is kept.
                sendNoticeMessage(notice);
                //关闭
                finish();
            }

            @Override
            public void onError(String error_msg) {
                dismissLoading();
                ToastUtils.show(error_msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void sendNoticeMessage(Notice notice) {
        ChatMessage message = ChatMessage.toNoticeChat(notice,sessionId);
        IMChatManager.getInstance().sendMessage(message);
    }
}
