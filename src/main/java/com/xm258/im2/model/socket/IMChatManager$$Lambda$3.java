/*
 * Adapts a DMListener to an Rx Action1: get$Lambda wraps the listener, and each call passes the
 * emitted object, cast to List, to its onFinish.
 */
package com.xm258.im2.model.socket;

import com.xm258.core.model.database.callback.DMListener;

import java.util.List;

import rx.functions.Action1;

final class IMChatManager$$Lambda$3 implements Action1 {
    private final DMListener arg$1;

    private IMChatManager$$Lambda$3(DMListener dMListener) {
        this.arg$1 = dMListener;
    }

    static Action1 get$Lambda(DMListener dMListener) {
        return new IMChatManager$$Lambda$3(dMListener);
    }

    @Override
    public void call(Object obj) {
        this.arg$1.onFinish((List) obj);
    }
}
