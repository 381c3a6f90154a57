/*
 * Carries a history-load result back to the fragment. onFinish passes the list, together with the
 * optional caller listener, to onHistoryLoaded, which shows the messages and then notifies that
 * listener.
 */
package com.xm258.workspace.broadcast.fragment;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.im2.model.bean.ChatMessage;

import java.util.List;

final class HistoryCallback implements DMListener<List<ChatMessage>> {
    private final BroadcastFragment fragment;
    private final DMListener<List<ChatMessage>> listener;

    HistoryCallback(BroadcastFragment fragment, DMListener<List<ChatMessage>> listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onFinish(List<ChatMessage> list) {
        fragment.onHistoryLoaded(listener, list);
    }
}
