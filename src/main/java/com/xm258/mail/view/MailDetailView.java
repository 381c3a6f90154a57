/*
 * View callbacks for a mail deletion and for showing loaded mail data.
 */
package com.xm258.mail.view;

import com.xm258.mail.db.data.bean.DBMailInfo;

public interface MailDetailView {
    void onDelete();
    void setContent(DBMailInfo data);
}
