package com.xm258.mail2.kernel.controller;

import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail2.kernel.callback.MailFlagCallback;
import com.xm258.mail2.kernel.callback.eventbus.MailFlagBus;
import com.xm258.mail2.kernel.model.MaildbModel;

import java.util.List;

public class MailFlagController extends MailListManager {
    private static MailFlagController instance = null;

    private MailFlagController() {
    
    }

    public static MailFlagController getInstance() {
        if (instance == null) {
            instance = new MailFlagController();
        }
        return instance;
    }

    /**
     * Records the folder and then loads its unread list. A null folderSwitcher ends in an
     * exception, which is reported through notifyFail.
     */
    public void loadFolderMails(final FolderSwitcher folderSwitcher) {
        MailTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    setFolder(folderSwitcher);
                    List<DBMailInfo> mails = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getUnreadList2(folderSwitcher);
                    notifyPageLoaded(folderSwitcher.getRelationId(), pageIndex, mails);
                } catch (Exception e) {
                    notifyFail("error msg:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Marks every mail of the current folder as read, and posts the read-all event only on
     * success. Failures go nowhere: onFail is empty and exceptions are only printed.
     */
    public void markAllRead() {
        MailTaskManager.execute(new Runnable() {
            public void run() {
                try {
                    initFolder();
                    List<DBMailInfo> mails = MaildbModel.getInstance().getMailList(folder.getRelationId(), 0);
                    MailFlagBar.getInstance().setReadBatch(mails, true, new MailFlagCallback() {
                        @Override
                        public void onSuccess() {
                            MailFlagBus.postMailReadAll();
                        }

                        @Override
                        public void onFail(String msg) {

                        }
                    }, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
