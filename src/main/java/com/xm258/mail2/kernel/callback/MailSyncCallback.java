/*
 * Listener for a sync that delivers header and body lists tagged with folder id and page, and a
 * failure with a message.
 */
package com.xm258.mail2.kernel.callback;

import com.xm258.mail.db.data.bean.DBMailInfo;

import java.util.List;

public interface MailSyncCallback {
    //获取邮件头部后
    void onHeader(String folderId, int page, List<DBMailInfo> list);
    //获取邮件Body后
    void onBody(String folderId, int page, List<DBMailInfo> list);

    void onFail(String message);
}
