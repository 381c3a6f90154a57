/*
 * Declares the calls a mail detail presenter serves, each keyed by mail id except setRead, which
 * takes the mail record.
 */
package com.xm258.mail.presenter;

import com.xm258.mail.db.data.bean.DBMailInfo;

public interface MailDetailPresenter {
    void setRead(DBMailInfo dbMailInfo);
    void setStar(String id);
    void removeStar(String id);
    void delete(String id);
    void getData(String id);
    void getContentFromServer(String id);

    void getUp(String id);
    void getDown(String id);
}
