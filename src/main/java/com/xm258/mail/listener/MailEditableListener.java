/*
 * Three no-argument callbacks, one each for cancel, complete and edit.
 */
package com.xm258.mail.listener;

public interface MailEditableListener {
    void onCancel();
    void onComplete();
    void onEdit();
}
