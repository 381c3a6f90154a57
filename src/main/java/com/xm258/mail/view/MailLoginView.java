/*
 * Callbacks reporting mail login success, or failure with a code.
 */
package com.xm258.mail.view;

public interface MailLoginView {
    void onSuccess();
    void onFail(String code);

}
