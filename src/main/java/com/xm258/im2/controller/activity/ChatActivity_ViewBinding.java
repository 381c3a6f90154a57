package com.xm258.im2.controller.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.foundation.common.view.overscroll.OverScrollLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views every chat screen has: the message list, its pull-to-refresh layout and, where the
 * layout has it, the speaker tip.
 */
public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    @UiThread
    public ChatActivity_ViewBinding(ChatActivity target, View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'recyclerView' and method 'recyclerViewOnTouch'", ListView.class);
        final ChatActivity bound = target;
        target.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return bound.recyclerViewOnTouch(view, event);
            }
        });
        target.overscroll_layout = Utils.findRequiredViewAsType(source, R.id.overscroll_layout, "field 'overscroll_layout'", OverScrollLayout.class);
        target.rlSpeakerOn = source.findViewById(R.id.rl_speaker_on);
        target.unReadLLY = source.findViewById(R.id.unread_lly);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView.setOnTouchListener(null);
        target.recyclerView = null;
        target.overscroll_layout = null;
        target.rlSpeakerOn = null;
        target.unReadLLY = null;
    }
}
