package com.xm258.im2.utils;

import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMSecretaryManager;

import java.util.concurrent.ExecutorService;

import rx.c_2;

/**
 * Transformers built around the IM chat and secretary executors.
 */
public class RxSchedulers {

    public static ExecutorService getSecretaryThread() {
        return IMSecretaryManager.getInstance().getSecretaryThread();
    }

    public static ExecutorService getChatThread() {
        return IMChatManager.getInstance().getChatThread();
    }

    /**
     * Uses the executor passed in, captured when the transformer is built.
     */
    public static <T> c_2.c<T, T> executorTransformer(final ExecutorService executorService) {
        return new c_2.c<T, T>() {
            @Override
            public c_2<T> call(c_2<T> observable) {
                return observable.b(rx.e.a.a(executorService))
                        .a(rx.android.b.a.a());
            }
        };
    }

    /**
     * The executor is fetched from IMChatManager each time the transformer is applied, not when it
     * is created.
     */
    public static <T> c_2.c<T, T> chatThreadTransformer() {
        return new c_2.c<T, T>() {
            @Override
            public c_2<T> call(c_2<T> observable) {
                return observable.b(rx.e.a.a(getChatThread()))
                        .a(rx.android.b.a.a());
            }
        };
    }

    /**
     * The four secretary transformers share the same body. Each fetches the executor from
     * IMSecretaryManager at the time it is applied.
     */
    public static <T> c_2.c<T, T> secretaryThreadTransformer() {
        return new c_2.c<T, T>() {
            @Override
            public c_2<T> call(c_2<T> observable) {
                return observable.b(rx.e.a.a(getSecretaryThread()))
                        .a(rx.android.b.a.a());
            }
        };
    }

    public static <T> c_2.c<T, T> secretaryTransformer() {
        return new c_2.c<T, T>() {
            @Override
            public c_2<T> call(c_2<T> observable) {
                return observable.b(rx.e.a.a(getSecretaryThread()))
                        .a(rx.android.b.a.a());
            }
        };
    }

    public static <T> c_2.c<T, T> secretaryWorkerTransformer() {
        return new c_2.c<T, T>() {
            @Override
            public c_2<T> call(c_2<T> observable) {
                return observable.b(rx.e.a.a(getSecretaryThread()))
                        .a(rx.android.b.a.a());
            }
        };
    }

    public static <T> c_2.c<T, T> secretaryBackgroundTransformer() {
        return new c_2.c<T, T>() {
            @Override
            public c_2<T> call(c_2<T> observable) {
                return observable.b(rx.e.a.a(getSecretaryThread()))
                        .a(rx.android.b.a.a());
            }
        };
    }

}
