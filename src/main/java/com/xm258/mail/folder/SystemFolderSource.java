package com.xm258.mail.folder;

import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The system folders (inbox, star, drafts, sent, sending, deleted, junk) in their order.
 */
public class SystemFolderSource extends FolderSource {

    public SystemFolderSource() {
        super("邮箱文件夹");
    }

    @Override
    protected List<FolderSwitcher> loadSwitchers() {
        List<FolderSwitcher> list = new ArrayList<>();
        for (DBMailFolder folder : MailDatabaseManager.getInstance().getDBMailFolderModel().getSystem()) {
            list.add(switcher(1, folder.getLocalName(), folder.getId()));
        }
        return list;
    }
}
