/*
 * Connects CardChatActivity's input field, send button, emoticon button and emoticon panel to
 * views found in a source view, and attaches their listeners. The base ChatActivity binding is set
 * up first. unbind clears this class's fields and listeners before calling the base unbind, and
 * may run only once.
 */
package com.xm258.workspace.card.controller.activity;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xm258.R;
import com.xm258.im2.controller.activity.ChatActivity_ViewBinding;
import com.xm258.view.EmojiconEditText;

public class CardChatActivity_ViewBinding extends ChatActivity_ViewBinding {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private CardChatActivity target3;

    /**
     * The views are kept so unbind can detach the listeners set on them.
     */
    private View chatEditTextView7f090156;
    private View chatBtnSendView7f090154;
    private View chatBtnEmoticonView7f090153;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public CardChatActivity_ViewBinding(final CardChatActivity target, View source) {
        super(target, source);
        this.target3 = target;

        View view;
        // findRequiredView fails with an error naming the field and method if the layout lacks
        // this id.
        view = Utils.findRequiredView(source, R.id.chat_et_send, "field 'chatEditText' and method 'chatEditTextOnTouch'");
        target.chatEditText = Utils.castView(view, R.id.chat_et_send, "field 'chatEditText'", EmojiconEditText.class);
        chatEditTextView7f090156 = view;
        // Touches are forwarded to chatEditTextOnTouch, and its false return lets the edit text
        // process the touch as well.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p0, MotionEvent p1) {
                return target.chatEditTextOnTouch(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_btn_send, "field 'chatBtnSend' and method 'onViewClicked'");
        target.chatBtnSend = Utils.castView(view, R.id.chat_btn_send, "field 'chatBtnSend'", Button.class);
        chatBtnSendView7f090154 = view;
        // A debouncing listener, so rapid repeated taps do not each trigger a send.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_btn_emoticon, "field 'chatBtnEmoticon' and method 'emotionClick'");
        target.chatBtnEmoticon = Utils.castView(view, R.id.chat_btn_emoticon, "field 'chatBtnEmoticon'", ImageView.class);
        chatBtnEmoticonView7f090153 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emotionClick(p0);
            }
        });
        target.chatFaceLl = Utils.findRequiredViewAsType(source, R.id.chat_face_ll, "field 'chatFaceLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CardChatActivity target = this.target3;
        // A second unbind throws, because target3 was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        target.chatEditText = null;
        target.chatBtnSend = null;
        target.chatBtnEmoticon = null;
        target.chatFaceLl = null;

        chatEditTextView7f090156.setOnTouchListener(null);
        chatEditTextView7f090156 = null;
        chatBtnSendView7f090154.setOnClickListener(null);
        chatBtnSendView7f090154 = null;
        chatBtnEmoticonView7f090153.setOnClickListener(null);
        chatBtnEmoticonView7f090153 = null;

        super.unbind();
    }
}
