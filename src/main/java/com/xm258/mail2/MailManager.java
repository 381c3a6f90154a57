/*
 * Holds one shared mail manager that wraps the mail data manager and drives start-up and logout of
 * the mail module. getInstance creates the instance lazily with double-checked locking, and the
 * constructor fetches the data manager singleton once. setup asks the data manager for
 * autocomplete data and a sync of the logged-in mail account. destroy logs out first, then drops
 * this instance and clears the data manager's instance, so the next getInstance builds both
 * afresh.
 */
package com.xm258.mail2;

import com.xm258.common.manager.MainTabManager;
import com.xm258.core.model.manager.BaseManager;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail2.kernel.callback.eventbus.MailAccountBus;
import com.xm258.mail2.kernel.callback.eventbus.MailBadgeBus;
import com.xm258.mail2.kernel.controller.MailListController;
import com.xm258.mail2.model.MailDataManager;

/**
 * 邮件管理器
 */
public class MailManager extends BaseManager {

    /**
     * Volatile so the unlocked first null check in getInstance sees a fully constructed instance.
     */
    private volatile static MailManager instance;

    private MailDataManager mailDataManager;

    private MailManager() {
        mailDataManager = MailDataManager.getInstance();
    }

    public static MailManager getInstance() {
        if (instance == null) {
            synchronized (MailManager.class) {
                if (instance == null) {
                    instance = new MailManager();
                }
            }
        }
        return instance;
    }

    public MailDataManager getMailDataManager() {
        return mailDataManager;
    }

    @Override
    public void setup() {
        mailDataManager.getMailAutoComplete(null);
        mailDataManager.doSyncCheckedAndLoginMail();
    }

    public static void destroy(boolean clearConfirmData) {
        if (instance != null) {
            instance.logout(clearConfirmData);
            instance = null;
            MailDataManager.clearInstance();
        }
    }

    public void logout(boolean clearConfirmData) {
        MailAccountManager accountManager = MailAccountManager.getInstance();
        // Nothing happens when no account is logged in, including no badge reset.
        if (accountManager.isLogin()) {
            if (clearConfirmData) {
                getMailDataManager().clearLoginConfirmData();
            }
            accountManager.logout();

            MailListController.getInstance().setFolder((FolderSwitcher) null);
            MailAccountBus.postLogout();
            MainTabManager.getInstance().toggleDrawer();

            MailBadgeBus.postUnreadCount(new MailBadgeBus.LongPair(0L, 0L));
        }
    }

}
