/*
 * Fills mail list entries with their bodies before handing them to a MailSyncCallback on the main
 * thread. fetchMailBodies runs on MailTaskManager's worker, groups entries that have no content by
 * their own folder id, and calls loadMailContents once per folder. loadMailContents downloads
 * bodies through a fresh MReceive and fills type, content, plain-text summary and attachment flag
 * into the matching entries. It also queues their storage on the database executor without waiting
 * for it. The completed list is then posted through the main-looper handler to callback.onBody.
 */
package com.xm258.mail.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xm258.mail.bean.MailBody;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.DBMailFolderModel;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.basic.MReceive;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.kernel.callback.MailSyncCallback;
import com.xm258.mail2.model.bean.DBAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MailSyncManager {
    
    private static MailSyncManager instance;

    private Handler handler;

    public MailSyncManager() {
        // A main-looper handler makes callback.onBody run on the UI thread, whichever thread
        // created this manager or finished the fetch.
        this.handler = new Handler(Looper.getMainLooper());
    }
    
    public static MailSyncManager getInstance() {
        if (instance == null) {
            instance = new MailSyncManager();
        }
        return instance;
    }
    
    public static void reset() {
        instance = null;
    }

    /**
     * The folder argument is only passed through to the callback; the folder to download from
     * comes from each entry's getFolderId. emails is updated in place and handed back as the same
     * list.
     */
    public void fetchMailBodies(final String folder, final int unseen, final List<DBMailInfo> emails, final int limit, final MailSyncCallback callback) {
        MailTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // An empty list is still dispatched, so the callback fires even when there is
                // nothing to fetch.
                if (emails.size() <= 0) {
                    // 没有邮件需要获取正文，直接分发结果
                    dispatchBodies(folder, unseen, emails, callback);
                    return;
                }

                HashMap<String, List<DBMailInfo>> mailMap = new HashMap<String, List<DBMailInfo>>();
                for (DBMailInfo dbMailInfo : emails) {
                    // Only entries without content are requested, and entries that share a folder
                    // id share one list, so one server request is made per folder. Example: two
                    // null-content entries in folder A, one in B and two with content give a map
                    // of A to 2 entries and B to 1.
                    if (dbMailInfo.getContent() == null) {
                        List<DBMailInfo> needFetchList = new ArrayList<DBMailInfo>();
                        if (mailMap.containsKey(dbMailInfo.getFolderId())) {
                            needFetchList = mailMap.get(dbMailInfo.getFolderId());
                        }
                        needFetchList.add(dbMailInfo);

                        mailMap.put(dbMailInfo.getFolderId(), needFetchList);
                    }
                }

                HashMap<String, DBMailInfo> contentMap = new HashMap<String, DBMailInfo>();

                for (String fid : mailMap.keySet()) {
                    List<DBMailInfo> needFetchList = mailMap.get(fid);
                    List<DBMailInfo> contentList = loadMailContents(fid, needFetchList);
                    for (DBMailInfo dbMailInfo : contentList) {
                        // Results are re-keyed by mail id because the fill-back loop below matches
                        // entries by id, not by uid.
                        contentMap.put(dbMailInfo.getId(), dbMailInfo);
                    }
                }

                // 将获取到的正文填充回原列表
                for (DBMailInfo dbMailInfo : emails) {
                    if (dbMailInfo.getContent() != null) {
                        continue;
                    }

                    // Entries missing from contentMap, or from a folder whose download failed,
                    // keep null content.
                    if (contentMap.containsKey(dbMailInfo.getId())) {
                        DBMailInfo fetchedMail = contentMap.get(dbMailInfo.getId());
                        dbMailInfo.setType(fetchedMail.getType());
                        dbMailInfo.setContent(fetchedMail.getContent());
                        dbMailInfo.setSummary(fetchedMail.getSummary());
                        dbMailInfo.setHasAttach(fetchedMail.getHasAttach());
                    }
                }

                dispatchBodies(folder, unseen, emails, callback);
            }
        });
    }

    private void dispatchBodies(final String folder, final int unseen, final List<DBMailInfo> emails, final MailSyncCallback callback) {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onBody(folder, unseen, emails);
            }
        });
    }

    /**
     * Returns the input list unchanged when the download throws or returns no bodies. Otherwise it
     * returns only the entries that matched a body and have a non-null id. Matching entries are
     * modified in place, so callers also see the new content on their own objects.
     */
    private List<DBMailInfo> loadMailContents(final String folder, List<DBMailInfo> dbMails) {
        List<DBMailInfo> content = dbMails;

        try {
            final List<DBMailInfo> contentList = new ArrayList<DBMailInfo>();
            final List<DBMailAttachment> attachments = new ArrayList<DBMailAttachment>();

            List<Long> uidList = new ArrayList<Long>();
            // Bodies are matched back to entries by getUid; if two entries share a uid, the later
            // one wins.
            HashMap<Long, DBMailInfo> dbMailHashMap = new HashMap<Long, DBMailInfo>();
            for (DBMailInfo dbMailInfo : content) {
                uidList.add(dbMailInfo.getUid());
                dbMailHashMap.put(dbMailInfo.getUid(), dbMailInfo);
            }

            // The folder argument is a folder id, and the server request uses that folder's
            // display name from DBMailFolderModel.
            DBMailFolder folderInfo = DBMailFolderModel.getInstance().getInfo(folder);
            DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
            MReceive mReceive = new MReceive(account);
            List<MailBody> bodyList = mReceive.getMessagesContentByUID(folderInfo.getDisplayName(), uidList);
            mReceive.close();

            if (bodyList.size() > 0) {
                Log.e("mail", "fetch content:" + bodyList.size());

                for (MailBody mailBody : bodyList) {
                    if (dbMailHashMap.containsKey(mailBody.getUid())) {
                        DBMailInfo dbMailInfo = dbMailHashMap.get(mailBody.getUid());
                        // Entries without an id get no content and are left out of the returned
                        // list.
                        if (dbMailInfo.getId() != null) {
                            dbMailInfo.setType(mailBody.getType());
                            dbMailInfo.setContent(mailBody.getContent());
                            dbMailInfo.setSummary(MailTextUtils.stripHtml(mailBody.getContent()));
                            // hasAttach starts at 0 and becomes 1 only if some attachment has no
                            // content id. Example: one attachment with a content id and one
                            // without gives 1, while two with content ids give 0.
                            dbMailInfo.setHasAttach(0);

                            // 处理附件
                            if (mailBody.getAttachments().size() > 0) {
                                for (DBMailAttachment attachment : mailBody.getAttachments()) {
                                    attachment.setUid(dbMailInfo.getUid());
                                    attachment.setRelationId(dbMailInfo.getId());
                                    if (attachment.getContentId() == null) {
                                        dbMailInfo.setHasAttach(1);
                                    }
                                }

                                attachments.addAll(mailBody.getAttachments());
                            }

                            contentList.add(dbMailInfo);
                        }
                    }
                }

                // Storage runs on the database executor after this method returns: attachments are
                // written first, then the mail rows, with empty result callbacks.
                MailTaskManager.getDbExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        MailTaskManager.getDbExecutor().getDBMailAttachmentModel().insertOrReplaceInTx(attachments);
                        MailTaskManager.getDbExecutor().getDBMailInfoModel().insertOrReplaceTx(contentList, new MailDBAdapter() {
                            @Override
                            public void onSuccess(Object list) {
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                });

                content = contentList;
            }
        } catch (Exception e) {
            // 邮件正文获取失败
        }

        return content;
    }
}
