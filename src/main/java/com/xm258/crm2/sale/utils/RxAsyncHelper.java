/*
 * Runs an RxJava subscribe function on the io scheduler and delivers its events to the given
 * observer on the Android main thread.
 */
package com.xm258.crm2.sale.utils;

import rx.Observable;
import rx.Observer;

/**
 * Async helper class.
 */
public class RxAsyncHelper {

    public static <T> void subscribeAsync(Observable.OnSubscribe<T> observeFunc, Observer<T> callback) {
        Observable.create(observeFunc)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
