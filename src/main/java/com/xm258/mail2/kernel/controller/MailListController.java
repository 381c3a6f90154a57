/*
 * Keeps the mail list for the current folder: switching folders, loading and paging mails, the set
 * of selected mail ids, edit mode, and the unread badge. Loading work runs on MailTaskManager's
 * executor and reads pages from the service2 MailListManager, fetching from the server when the
 * local page is empty. Results and failures go out through the inherited notifyPageLoaded and
 * notifyFail. Selection changes update the shared selectedIds set and then redraw the title bar
 * and MailFlagBar. Edit mode is tracked by the inherited loading flag: startEdit sets it, and
 * cancelEdit and finishEdit clear it.
 */
package com.xm258.mail2.kernel.controller;

import android.text.TextUtils;

import com.xm258.application.ShaoziApplication;
import com.xm258.common.manager.MainTabManager;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.manager.MailAccountManager;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail2.kernel.callback.MailListCallback;
import com.xm258.mail2.kernel.callback.eventbus.MailBadgeBus;
import com.xm258.mail2.kernel.callback.eventbus.MailListEditBus;
import com.xm258.mail2.kernel.service.MailSyncService;

import java.util.List;

public class MailListController extends MailListManager {

    /**
     * Created on the first getInstance call; after clearInstance, the next getInstance builds a
     * new controller.
     */
    private static MailListController instance = null;

    private MailListController() { }

    public static MailListController getInstance() {
        if (instance == null) {
            instance = new MailListController();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void switchFolder(FolderSwitcher folder) {
        // A null folder is ignored, so nothing is cleared, refreshed or synced.
        if (folder != null) {
            //清空
            MailListEditBus.postMailClear();

            //切换文件夹
            setFolder(folder);

            //通知标题栏刷新
            MainTabManager.getInstance().onFolderSwitched(folder);

            // The badge is recounted after setFolder, so the per-folder count reflects the new
            // folder.
            MailListController.getInstance().notifyCountChanged();
            //刷新邮件列表
            refreshMails();

            // Looks up the stored folder row by the switcher's relation id and starts background
            // sync for it with the application context.
            DBMailFolder folderModel = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(folder.getRelationId());
            MailSyncService.start(ShaoziApplication.getInstance().getApplicationContext(), folderModel);
        }
    }

    public void loadMails() {
        MailTaskManager.execute(new Runnable() {
            public void run() {
                // The page index is reset first, so loadMails always starts from the first page,
                // whatever page was shown before.
                resetPageIndex();
                initFolder();

                // When folder is still null after initFolder, nothing is loaded and no listener is
                // notified.
                if (folder != null) {
                    List<DBMailInfo> mails = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getPageData(pageIndex ,folder);
                    if (mails != null && mails.size() > 0) {
                        notifyPageLoaded(folder.getRelationId(), pageIndex, mails);

                        if (mails == null || mails.size() == 0) {
                            if (pageIndex > 1) {
                                pageIndex--;
                            }
                        }

                        MailListController.getInstance().notifyCountChanged();
                    } else {
                        //本地没有数据，去拉取一页
                        com.xm258.mail2.kernel.service2.MailListManager.getInstance().fetchMissingMessages(folder, pageIndex, new MailListCallback() {
                            @Override
                            public void onSuccess() {
                                // After the server fetch, the same page is read again from local
                                // data and reported even if it is still empty or null.
                                List<DBMailInfo> mails = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getPageData(pageIndex ,folder);
                                notifyPageLoaded(folder.getRelationId(), pageIndex, mails);
                                // An empty page steps the index back so the next loadNextPage asks
                                // for the same page again, e.g. page 3 empty gives pageIndex 2,
                                // then loadNextPage requests 3 again; page 1 is never lowered.
                                if (mails == null || mails.size() == 0) {
                                    if (pageIndex > 1) {
                                        pageIndex--;
                                    }
                                }

                                MailListController.getInstance().notifyCountChanged();
                            }

                            @Override
                            public void onFail(String msg) {
                                // Only the message is reported; pageIndex is left as it was.
                                notifyFail("error msg:" + msg);
                            }
                        });
                    }
                }
            }
        });
    }

    public void refreshMails() {
        MailTaskManager.execute(new Runnable() {
            public void run() {
                try {
                    resetPageIndex();
                    initFolder();
                    // Any exception from initFolder or loadFolderPage becomes a notifyFail call
                    // instead of escaping the executor thread.
                    loadFolderPage(folder);
                } catch (Exception e) {
                    notifyFail("error msg:" + e.getMessage());
                }
            }
        });
    }

    public void loadNextPage() {
        MailTaskManager.execute(new Runnable() {
            public void run() {
                try {
                    initFolder();
                    // The index is advanced before loading and undone in the catch, so a failed
                    // page, e.g. 4, leaves pageIndex at 3 for a retry.
                    pageIndex++;
                    loadFolderPage(folder);
                } catch (Exception e) {
                    pageIndex--;
                    notifyFail("error msg:" + e.getMessage());
                }
            }
        });
    }

    public void notifyCountChanged() {
        // Nothing is posted while logged out, so the badge keeps its last value.
        if (MailAccountManager.getInstance().isLoggedIn()) {
            long unreadCount = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getUnreadTotalCount2();
            long mailCount = getMailCount();
            // The pair carries the total unread count and the current folder's unread count from
            // getMailCount.
            MailBadgeBus.postUnreadCount(new MailBadgeBus.LongPair(unreadCount, mailCount));
        }
    }

    public long getMailCount() {
        initFolder();
        // Despite the name, this returns the unread count of the current folder from service2,
        // after initFolder has run.
        return com.xm258.mail2.kernel.service2.MailListManager.getInstance().getUnreadCount2(folder);
    }

    public void toggleSelection(DBMailInfo mail) {
        // Mails that are null or have an empty id are ignored; otherwise the id is added if absent
        // and removed if present.
        if (mail != null && !TextUtils.isEmpty(mail.getId())) {
            String id = mail.getId();
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            }else{
                selectedIds.add(id);
            }
            MainTabManager.getInstance().showUnreadTitle(this);
            MailFlagBar.getInstance().refreshView(this);
        }
    }

    public void setSelection(List<DBMailInfo> mails) {
        // A null or empty list leaves the current selection unchanged; otherwise the selection is
        // replaced by exactly the given mails' ids.
        if (mails != null && mails.size() > 0) {
            selectedIds.clear();

            for(DBMailInfo m2 : mails){
                selectedIds.add(m2.getId());
            }
            MainTabManager.getInstance().showUnreadTitle(this);
            MailFlagBar.getInstance().refreshView(this);
        }
    }

    public void clearSelection() {
        selectedIds.clear();
        MainTabManager.getInstance().showUnreadTitle(this);
        MailFlagBar.getInstance().refreshView(this);
    }

    public void startEdit() {
        // Edit mode starts with an empty selection before the edit callback runs.
        loading = true;
        clearSelection();
        if (editCallback != null) {
            editCallback.doStartEdit();
        }
    }

    public void cancelEdit() {
        loading = false;
        allChecked = false;
        clearSelection();
        if (editCallback != null) {
            editCallback.doCancelEdit();
        }
    }

    public void finishEdit() {
        // The flags are reset only if edit mode was on, but the selection is cleared and the list
        // reloaded either way.
        if (isLoading()) {
            loading = false;
            allChecked = false;
        }
        clearSelection();
        if (editCallback != null) {
            editCallback.doFinishEdit();
        }
        loadMailsAsync();
        // The list reload is asynchronous, so the badge is recounted from data that may not yet
        // include it.
        MailListController.getInstance().notifyCountChanged();
    }

    public void reloadList() {
        loadMailsAsync();
    }
}
