/*
 * No-op raw MailDBInterface; the managers here pass it as-is or subclass it to receive database
 * results.
 */
package com.xm258.mail.listener;

public class MailDBAdapter implements MailDBInterface {
    @Override
    public void onSuccess(Object info) {

    }

    @Override
    public void onFail() {

    }
}
