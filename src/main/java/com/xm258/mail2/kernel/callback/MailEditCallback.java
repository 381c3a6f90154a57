/*
 * Listener for the three stages of an edit: start, cancel and finish.
 */
package com.xm258.mail2.kernel.callback;

public interface MailEditCallback {
    /**
     * 开始编辑
     */
    void doStartEdit();

    /**
     * 取消编辑
     */
    void doCancelEdit();

    /**
     * 完成编辑
     */
    void doFinishEdit();
}
