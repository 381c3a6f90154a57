/*
 * Generic callback whose success and error methods each receive a value of type T.
 */
package com.xm258.mail.listener;

public interface MailInterface<T> {
    void onSuccess(T t);
    void onError(T T);
}
