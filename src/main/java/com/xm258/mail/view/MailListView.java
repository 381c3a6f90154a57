/*
 * Single callback, onUpdate, for a mail list screen.
 */
package com.xm258.mail.view;

public interface MailListView {
    void onUpdate();
}
