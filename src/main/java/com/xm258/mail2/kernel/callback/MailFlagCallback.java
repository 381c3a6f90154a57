/*
 * Listener for a flag change result: success, or failure with a message.
 */
package com.xm258.mail2.kernel.callback;

/*
 * 邮件的标记状态回调
 */
public interface MailFlagCallback {
    void onSuccess();

    void onFail(String message);
}
