package com.xm258.mail.folder;

import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail2.kernel.service2.MailListManager;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the mail drawer: a title and the entries (switchers) that it lists, each with its
 * unread count. getSwitchers reads them (again) from the database.
 */
public abstract class FolderSource {

    private final String title;
    private List<FolderSwitcher> switchers = new ArrayList<>();

    protected FolderSource(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** The entries of the group, read now. */
    public List<FolderSwitcher> getSwitchers() {
        List<FolderSwitcher> list = new ArrayList<>();
        try {
            list = loadSwitchers();
            for (FolderSwitcher switcher : list) {
                switcher.setCount(MailListManager.getInstance().getUnreadCount2(switcher));
            }
        } catch (Exception e) {
            // No database yet (no account): an empty group.
        }
        switchers = list;
        return switchers;
    }

    /** Unread mails of the group's entries, as last read by getSwitchers. */
    public long getUnreadCount() {
        long count = 0;
        for (FolderSwitcher switcher : switchers) {
            count += switcher.getCount();
        }
        return count;
    }

    protected abstract List<FolderSwitcher> loadSwitchers();

    protected static FolderSwitcher switcher(int type, String title, String relationId) {
        FolderSwitcher switcher = new FolderSwitcher();
        switcher.setType(type);
        switcher.setTitle(title);
        switcher.setRelationId(relationId);
        return switcher;
    }
}
