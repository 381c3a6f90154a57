/*
 * Generic database callback: onSuccess receives a T result, and onFail carries no detail.
 */
package com.xm258.mail.listener;

public interface MailDBInterface<T> {
    void onSuccess(T tList);
    void onFail();
}
