/*
 * Receiving callbacks for start, a finished DBMailAttachment, end, failure with its exception, and
 * an array of uids.
 */
package com.xm258.mail.listener;

import com.xm258.mail.db.data.bean.DBMailAttachment;

public interface MailReceiverListener {
    void StartReceiver();
    void AttachFileIsFinished(DBMailAttachment attachment);
    void EndReceiver();
    void Failure(Exception e);
    void SimpleAccomplish(long[] uids);
}
