/*
 * Passes each finished history load to CardChatActivity.onHistoryFetched, along with the refresh
 * flag fixed when the callback was created.
 */
package com.xm258.workspace.card.controller.activity;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

final class CardChatListCallback implements DMListener {

    private final CardChatActivity activity;
    private final boolean refresh;

    CardChatListCallback(CardChatActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onFinish(Object o) {
        // The result is cast to a raw List, so a non-List result throws ClassCastException here.
        activity.onHistoryFetched(refresh, (List) o);
    }
}
