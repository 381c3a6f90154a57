/*
 * Adapts a DMListener callback for UserDataManager. The constructor captures the manager, two
 * lists, a DBUserInfo array and an outer listener. onFinish passes all of them, plus the delivered
 * result, to _lambda$getUserList$12$UserDataManager. Errors go to the interface's default onError.
 */
package com.xm258.user.model;

import com.xm258.core.model.database.callback.DMListener;
import com.xm258.user.model.database.entity.DBUserInfo;

import java.util.List;

final /* synthetic */ class UserDataManager$$Lambda$1 implements DMListener {
    private final UserDataManager arg$1;
    private final List arg$2;
    private final DBUserInfo[] arg$3;
    private final List arg$4;
    private final DMListener arg$5;

    UserDataManager$$Lambda$1(UserDataManager userDataManager, List list, DBUserInfo[] dBUserInfoArr, List list2, DMListener dMListener) {
        this.arg$1 = userDataManager;
        this.arg$2 = list;
        this.arg$3 = dBUserInfoArr;
        this.arg$4 = list2;
        this.arg$5 = dMListener;
    }

    @Override
    public void onError(String s) {
        DMListener.super.onError(s);
    }

    @Override
    public void onFinish(Object obj) {
        // The result is cast to List, so a non-List value throws ClassCastException here.
        this.arg$1._lambda$getUserList$12$UserDataManager(this.arg$2, this.arg$3, this.arg$4, this.arg$5, (List) obj);
    }
}
