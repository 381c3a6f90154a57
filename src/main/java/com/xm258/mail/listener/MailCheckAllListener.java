/*
 * Two no-argument callbacks, one for the checked state and one for the unchecked state.
 */
package com.xm258.mail.listener;

public interface MailCheckAllListener {
    void onChecked();
    void onUnChecked();
}
