/*
 * Checks an account's IMAP settings through MCommon on the running thread and forwards the result
 * to the caller's listener. On success the account object is marked as used before the listener
 * hears about it.
 */
package com.xm258.mail.manager.task;

import com.xm258.mail.listener.MailInterface;
import com.xm258.mail.manager.basic.MCommon;
import com.xm258.mail2.model.bean.DBAccount;

public class ImapCheckTask implements Runnable {

    private MailInterface listener;
    private DBAccount account;

    public ImapCheckTask(DBAccount account, MailInterface ml) {
        this.account = account;
        this.listener = ml;
    }

    @Override
    public void run() {
        MCommon mCommon = new MCommon();
        mCommon.checkIMAP(account, new MailInterface() {
            @Override
            public void onSuccess(Object obj) {
                // Set on the same account object the caller passed in, before the listener is
                // called. Nothing here saves it.
                account.setIsUsed(1);
                listener.onSuccess(obj);
            }

            @Override
            public void onError(Object obj) {
                listener.onError(obj);
            }
        });
    }
}
