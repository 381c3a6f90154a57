package com.xm258.crm2.sale.utils;

import rx.c_2;
import rx.d_2;

/**
 * Async helper class.
 */
public class RxAsyncHelper {

    public static <T> void subscribeAsync(c_2.a<T> observeFunc, d_2<T> callback) {
        c_2.a(observeFunc)
                .b(rx.e.a.e())
                .a(rx.android.b.a.a())
                .a(callback);
    }
}
