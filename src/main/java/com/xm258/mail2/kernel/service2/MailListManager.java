/*
 * Serves mail list data for folders: paged lists, counts, unread lists, session threads and
 * lookups by id. selectListModel maps a FolderSwitcher's type and relation id to a list model
 * singleton. Most folder methods delegate to that model using the relation id.
 * fetchMissingMessages combines the folder count with a page size of 50 to decide when to download
 * mails that are indexed but not yet fetched.
 */
package com.xm258.mail2.kernel.service2;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.xm258.mail.bean.FolderSwitcher;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.MailInfoListModel;
import com.xm258.mail.db.data.model.OrgInfoListModel;
import com.xm258.mail.db.data.model.SendingListModel;
import com.xm258.mail.db.data.model.StarListModel;
import com.xm258.mail.db.data.model.SystemListModel;
import com.xm258.mail.db.index.bean.DBMailIndex;
import com.xm258.mail.db.index.model.DBMailIndexModel;
import com.xm258.mail.manager.MailFolderHelper;
import com.xm258.mail2.kernel.callback.MailListCallback;
import com.xm258.mail2.kernel.model.MaildbModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 邮件列表信息查询
 */
public class MailListManager {
    private static MailListManager instance = null;

    public static MailListManager getInstance() {
        if (instance == null)
            instance = new MailListManager();
        return instance;
    }

    private MailListManager() {
    }

    /**
     * Rounds up to whole pages of 50: 120 mails give 120/50 = 2.4, so 3 pages; 0 mails give 0
     * pages.
     */
    private long toPageCount(long all) {
        long pageSize = 50;
        return Math.round(Math.ceil((double) all / (double) pageSize));
    }


    public void fetchMissingMessages(FolderSwitcher switcher, int nextPage, final MailListCallback callback) {
        try {
            //判断当前页面是否是最后一页，如果是，拉取尚未下载的邮件
            long count = getCount2(switcher);
            long pageCount = toPageCount(count);
            // Fetching happens only once nextPage + 1 reaches the page count. With 120 mails (3
            // pages), nextPage 2 gives 3 <= 3 and fetches; nextPage 1 gives 3 <= 2 and just
            // reports success.
            if (pageCount <= nextPage + 1) {
                List<DBMailIndex> undownloads = DBMailIndexModel.getUnfetch(switcher.getRelationId());
                MaildbModel.getInstance().fetchMessagesByIndex(undownloads, callback);
            } else {
                callback.onSuccess();
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Any exception from counting or fetching is passed to onFail as its message; the
            // callback must be non-null for both paths.
            callback.onFail(e.getMessage());
        }
    }

    /**
     * 获取邮件列表
     */
    public List<DBMailInfo> getPageData(int page, FolderSwitcher folder) {

        // A null folder or an empty relation id returns null, not an empty list.
        if (folder != null && !TextUtils.isEmpty(folder.getRelationId())) {
            MailInfoListModel model;
            model = selectListModel(folder);
            return model.getDataWithPageLimit(folder.getRelationId(), page);
        } else {
            return null;
        }

    }

    /**
     * 获取所有邮件列表
     */
    public List<DBMailInfo> getTotalPageData(int page, FolderSwitcher folder) {
        if (folder != null && !TextUtils.isEmpty(folder.getRelationId())) {
            MailInfoListModel model = null;
            model = selectListModel(folder);
            return model.getTotalDataWithPage(folder.getRelationId(), page);
        } else {
            return null;
        }
    }

    private MailInfoListModel selectListModel(FolderSwitcher folder) {
        MailInfoListModel model = null;
        if (folder != null) {
            // Types 1 and 2 pick the star model, then the sending model, and fall back to the
            // system model. Type 3 picks the organisation model. Any other type returns null.
            if (folder.getType() == 1 || folder.getType() == 2) {
                if (MailFolderHelper.isStarFolder(folder.getRelationId()))
                    model = StarListModel.getInstance();
                else if (MailFolderHelper.isSendingFolder(folder.getRelationId())) {
                    model = SendingListModel.getInstance();
                } else
                    model = SystemListModel.getInstance();
            } else if (folder.getType() == 3) {
                model = OrgInfoListModel.getInstance();
            } else if (folder.getType() == 4) {
            }
        }
        return model;
    }

    /**
     * 获取同一会话的邮件列表
     */
    public List<DBMailInfo> getSessionMailList(String messageID, String sessionID, long pageCount) {
        List<DBMailInfo> result = new ArrayList<DBMailInfo>();

        List<DBMailInfo> responses = MaildbModel.getInstance().getMailListForSession(sessionID);
        List<DBMailInfo> temp = new ArrayList<DBMailInfo>();
        if (responses != null && responses.size() > 0) {

            // Lists no longer than pageCount are returned in loaded order; only longer ones are
            // regrouped and sorted. With 5 mails, a pageCount of 3 regroups them, while a
            // pageCount of 5 returns them unchanged.
            if (responses.size() > pageCount) {//先取文件夹匹配的邮件，其余去重后追加，再按发送时间排序
                for (int i = 0; i < responses.size(); i++) {
                    DBMailInfo index = responses.get(i);
                    // The folder id of each mail is compared with the messageID argument. Matches
                    // go into the result first; the rest wait in temp.
                    if (messageID.equals(index.getFolderId())) {
                        result.add(index);
                    } else {
                        temp.add(index);
                    }
                }

                if (temp != null && temp.size() > 0) {
                    for (DBMailInfo index : temp) {
                        // Non-matching mails are appended only when containsMessage finds no entry
                        // for them, which removes duplicates by message id.
                        if (!containsMessage(result, index)) {
                            result.add(index);
                        }
                    }
                }

                // Sorting by send date replaces the order built by the two passes above.
                Collections.sort(result, new MailDateComparator());

            } else {
                result.addAll(responses);
            }

        }

        return result;
    }

    /**
     * 判断是否已包含某封邮件（列表中有无 messageID 的邮件时也视为包含）
     */
    private boolean containsMessage(List<DBMailInfo> list, DBMailInfo index) {
        // Returns true at the first entry that has an empty message id or the same id as the
        // candidate. An empty or null list gives false.
        boolean contains = false;
        if (list != null && list.size() > 0) {
            for (DBMailInfo in : list) {
                if (TextUtils.isEmpty(in.getMessageID()) || in.getMessageID().equals(index.getMessageID())) {
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * Orders mails newest first by comparing the second mail's send date with the first's; every
     * element must be a DBMailInfo.
     */
    public class MailDateComparator implements Comparator {

        @Override
        public int compare(Object obj, Object obi) {
            DBMailInfo mail = (DBMailInfo) obj;
            DBMailInfo mailObj = (DBMailInfo) obi;
            return mailObj.getSendDate().compareTo(mail.getSendDate());
        }

    }

    /**
     * 获取邮件会话数量
     */
    public long getSessionCount(String messageID, String sessionID) {
        // Delegates to MaildbModel with both ids unchanged.
        return MaildbModel.getInstance().getMailSessionCount(messageID, sessionID);
    }

    public List<DBMailInfo> getMailsByIds(List<String> ids) {
        List<DBMailInfo> mails = new ArrayList<>();
        // A null or empty id list returns an empty list without querying.
        if (ids != null && ids.size() > 0) {
            mails = MailDatabaseManager.getInstance().getDBMailInfoModel().getList(ids);
        }
        return mails;
    }

    /**
     * 邮件列表数量
     */
    public long getCount2(FolderSwitcher folder) {
        long count = 0;
        if (folder != null) {
            String folderId = folder.getRelationId();

            // A null folder gives 0; otherwise the count comes from the model that selectListModel
            // chooses.
            count = selectListModel(folder).getCount(folderId);
        }
        return count;
    }

    /**
     * 获取指定文件夹的未读邮件
     */
    public List<DBMailInfo> getUnreadList2(FolderSwitcher folder) {
        List<DBMailInfo> unreadDBMailInfos = new ArrayList<>();
        // The empty list created above is always replaced by the model's result.
        unreadDBMailInfos = selectListModel(folder).getUnreadList(folder.getRelationId());
        return unreadDBMailInfos;
    }

    public long getUnreadCount2(FolderSwitcher folder) {
        long count = 0;
        // A null folder or an empty relation id gives 0 without a query.
        if (folder != null && !TextUtils.isEmpty(folder.getRelationId())) {
            MailInfoListModel model = selectListModel(folder);
            count = model.getUnreadCount(folder.getRelationId());
        }
        return count;
    }

    public long getUnreadTotalCount2() {
        // Takes no folder; the count comes straight from MaildbModel.
        return MaildbModel.getInstance().getUnreadTotalCount();
    }


    /**
     * 获取发件箱列表
     */
    public List<DBMailInfo> getOutMailPage(int page, String folderId) {
        List<DBMailInfo> list = null;
        // An empty folder id returns null without a query.
        if (!TextUtils.isEmpty(folderId)) {
            list = MaildbModel.getInstance().getOutMailWithPageLimit(folderId, page);
        }
        return list;
    }


}
