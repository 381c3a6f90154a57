/*
 * Keeps the registered MailListView items in a lazily created singleton and tells each one to
 * update on request.
 */
package com.xm258.mail.manager;

import com.xm258.common.manager.ItemList;
import com.xm258.mail.view.MailListView;

/**
 * 管理邮件列表视图并通知其更新。
 */
public class MailListViewManager extends ItemList<MailListView>{
    private static MailListViewManager instance;

    public static MailListViewManager getInstance() {
        if (instance == null) {
            instance = new MailListViewManager();
        }
        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    /**
     * Calls onUpdate on every item returned by getItems, in that order.
     */
    public void notifyListViews() {
        for (MailListView listView : getItems()) {
            listView.onUpdate();
        }
    }


}
