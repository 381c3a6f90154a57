/*
 * Success and failure callback with no arguments; MailBatchActionHandler hands it to
 * MailTaskManager's action manager for mark-read, flag and delete calls.
 */
package com.xm258.mail.listener;

public interface MailFlagInterface {
    void onSuccess();
    void onFail();
}
