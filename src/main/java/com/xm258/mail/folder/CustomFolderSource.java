package com.xm258.mail.folder;

import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders that the user made on the server.
 */
public class CustomFolderSource extends FolderSource {

    public CustomFolderSource() {
        super("其他文件夹");
    }

    @Override
    protected List<FolderSwitcher> loadSwitchers() {
        List<FolderSwitcher> list = new ArrayList<>();
        for (DBMailFolder folder : MailDatabaseManager.getInstance().getDBMailFolderModel().getCustomer()) {
            list.add(switcher(2, folder.getLocalName(), folder.getId()));
        }
        return list;
    }
}
