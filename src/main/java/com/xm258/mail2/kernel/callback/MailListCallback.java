/*
 * Listener for a list load result: success, or failure with a message.
 */
package com.xm258.mail2.kernel.callback;

/*
 * 邮件列表数据获取回调
 */
public interface MailListCallback {
    void onSuccess();

    void onFail(String message);
}
