/*
 * User-lookup callback for purchase search results. It keeps the TextView and the requested user
 * id and hands them, with the result cast to DBUserInfo, to
 * DRPSearchPurchaseAdapter.showCreatorName.
 */
package com.xm258.drp.controller.adapter;

import android.widget.TextView;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;

final class PurchaseSearchUserListener implements DMListener {
    private final TextView view;
    private final long userId;

    PurchaseSearchUserListener(TextView view, long userId) {
        this.view = view;
        this.userId = userId;
    }

    public void onFinish(final Object user) {
        DRPSearchPurchaseAdapter.showCreatorName(view, userId, (DBUserInfo) user);
    }
}
