/*
 * Empty MailFlagInterface that MailBatchActionHandler passes as the listener when deleting mail.
 */
package com.xm258.mail.listener;

public class MailFlagSilentAdapter implements MailFlagInterface {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onFail() {

    }
}
