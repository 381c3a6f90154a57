/*
 * Two-method listener with no arguments; implementers get either onAllChecked or onUnChecked.
 */
package com.xm258.mail2.kernel.callback;

public interface MailCheckCallback {
    void onAllChecked();

    void onUnChecked();
}
