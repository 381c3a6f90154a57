/*
 * Provides RxJava 1 transformers that subscribe an Observable on an executor and deliver results
 * on the Android main thread. Every one does this: executorTransformer takes the executor from its
 * caller, and the others fetch one owned by the IM chat or secretary managers. Each transformer
 * builds its scheduler with Schedulers.from when it is applied, fetching the manager's executor at
 * that moment. The four secretary variants have identical bodies; only their names differ.
 */
package com.xm258.im2.utils;

import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.im2.model.socket.IMSecretaryManager;

import java.util.concurrent.ExecutorService;

import rx.Observable;

public class RxSchedulers {

    public static ExecutorService getSecretaryThread() {
        return IMSecretaryManager.getInstance().getSecretaryThread();
    }

    public static ExecutorService getChatThread() {
        return IMChatManager.getInstance().getChatThread();
    }

    /**
     * The returned transformer wraps the same executor for every Observable it is applied to.
     */
    public static <T> Observable.Transformer<T, T> executorTransformer(final ExecutorService executorService) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // subscribeOn moves the source's subscription work onto the executor. observeOn
                // then moves emissions to the main thread, where subscribers can touch views.
                return observable.subscribeOn(rx.schedulers.Schedulers.from(executorService))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Behaves like executorTransformer(getChatThread()), except the executor is looked up again
     * each time the transformer is applied.
     */
    public static <T> Observable.Transformer<T, T> chatThreadTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.from(getChatThread()))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> secretaryThreadTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.from(getSecretaryThread()))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same pipeline as secretaryThreadTransformer, applied to the same secretary executor.
     */
    public static <T> Observable.Transformer<T, T> secretaryTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.from(getSecretaryThread()))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> secretaryWorkerTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.from(getSecretaryThread()))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> Observable.Transformer<T, T> secretaryBackgroundTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(rx.schedulers.Schedulers.from(getSecretaryThread()))
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

}
