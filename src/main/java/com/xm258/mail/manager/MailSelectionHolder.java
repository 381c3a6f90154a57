package com.xm258.mail.manager;

import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail2.kernel.controller.MailListController;

import java.util.ArrayList;
import java.util.List;

/**
 * The mails selected in the edit mode of the mail list (MailListController's selected ids).
 */
public class MailSelectionHolder {

    private static MailSelectionHolder instance;

    public static synchronized MailSelectionHolder getInstance() {
        if (instance == null) {
            instance = new MailSelectionHolder();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private List<String> ids() {
        return MailListController.getInstance().selectedIds;
    }

    public boolean isSelected(String mailId) {
        return mailId != null && ids().contains(mailId);
    }

    public void remove(String mailId) {
        ids().remove(mailId);
    }

    public void clear() {
        ids().clear();
    }

    /**
     * The selected mails; withSessions adds every mail of their conversations in the current
     * folder.
     */
    public List<DBMailInfo> getSelected(boolean withSessions) {
        List<String> ids = new ArrayList<>(ids());
        if (ids.isEmpty()) {
            return new ArrayList<>();
        }
        if (withSessions) {
            return MailListController.getInstance().loadSelectedMails(true);
        }
        return MailDatabaseManager.getInstance().getDBMailInfoModel().getList(ids);
    }
}
