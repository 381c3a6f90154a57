/*
 * Fills in the missing bodies for a page of mails and hands the page back on the main thread.
 * fetchBodies runs on MailTaskManager's executor and groups the mails that have no content by
 * folder id. Each group is fetched from the server by UID through MReceive, and the fetched fields
 * are copied onto the caller's own mail objects. Fetched mails and their attachments are written
 * to the database in a separately submitted task, so the callback does not wait for the save.
 * notifyBodies posts the result through a Handler on the main looper.
 */
package com.xm258.mail2.kernel.loader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xm258.mail.bean.MailBody;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.db.data.model.DBMailFolderModel;
import com.xm258.mail.listener.MailDBAdapter;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail.manager.basic.MReceive;
import com.xm258.mail.text.MailTextUtils;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.kernel.callback.MailSyncCallback;
import com.xm258.mail2.model.bean.DBAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailContentLoader {

    /**
     * Bound to the main looper, so MailSyncCallback.onBody always runs on the UI thread.
     */
    private Handler uiHandler;
    private static MailContentLoader instance;

    private MailContentLoader() {
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public static MailContentLoader getInstance() {
        if (instance == null) {
            instance = new MailContentLoader();
        }
        return instance;
    }

    public void fetchBodies(final String folderId, final int pageIndex, final List<DBMailInfo> mails, final MailSyncCallback callback) {
        MailTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                // A null or empty list still produces an onBody callback, with that same null or
                // empty list.
                if (mails == null || mails.size() == 0) {
                    notifyBodies(folderId, pageIndex, mails, callback);
                    return;
                }

                // Only mails with null content are grouped, one list per folder id, so each folder
                // costs a single server call; e.g. two inbox mails and one sent mail give two
                // calls.
                Map<String, List<DBMailInfo>> bodyMap = new HashMap<>();
                for (DBMailInfo mail : mails) {
                    if (mail.getContent() == null) {
                        List<DBMailInfo> bodies = new ArrayList<>();
                        if (bodyMap.containsKey(mail.getFolderId())) {
                            bodies = bodyMap.get(mail.getFolderId());
                        }
                        bodies.add(mail);
                        bodyMap.put(mail.getFolderId(), bodies);
                    }
                }
                Map<String, DBMailInfo> fetchMails = new HashMap<>();
                for (String fId: bodyMap.keySet()) {
                    List<DBMailInfo> fetchedMails = fetchBodiesFromServer(fId, bodyMap.get(fId));
                    for (DBMailInfo mail : fetchedMails) {
                        fetchMails.put(mail.getId(), mail);
                    }
                }
                // Mails with no entry in fetchMails keep their null content; the whole list,
                // filled or not, goes to the callback.
                for (DBMailInfo mail : mails) {
                    if (mail.getContent() == null) {
                        if (fetchMails.containsKey(mail.getId())) {
                            DBMailInfo info = fetchMails.get(mail.getId());
                            mail.setType(info.getType());
                            mail.setContent(info.getContent());
                            // An empty summary is replaced with the placeholder text, so the list
                            // never shows a blank preview.
                            mail.setSummary(!TextUtils.isEmpty(info.getSummary()) ? info.getSummary() : "<无内容>");
                            mail.setHasAttach(info.getHasAttach());
                        }
                    }
                }
                notifyBodies(folderId, pageIndex, mails, callback);
            }
        });
    }

    private List<DBMailInfo> fetchBodiesFromServer(String folderId, List<DBMailInfo> mails) {
        List<DBMailInfo> restMails = new ArrayList<>();
        try {
            // The UIDs are sent to the server in one request; uidMap links each returned body back
            // to its mail, and a repeated UID maps to the last mail given.
            List<Long> uids = new ArrayList<>();
            Map<Long, DBMailInfo> uidMap = new HashMap<>();

            for (DBMailInfo mail : mails) {
                uids.add(mail.getUid());
                uidMap.put(mail.getUid(), mail);
            }

            DBMailFolderModel folderModel = DBMailFolderModel.getInstance();
            DBMailFolder folder = folderModel.getInfo(folderId);

            DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
            MReceive mReceive = new MReceive(account);
            List<MailBody> bodies;
            // The receiver is closed in finally, so the connection is released even when the
            // content fetch throws.
            try {
                bodies = mReceive.getMessagesContentByUID(folder.getDisplayName(), uids);
            } finally {
                mReceive.close();
            }

            // When the server returns no bodies, the input mails come back unchanged and nothing
            // is saved.
            if (bodies.size() <= 0) {
                return mails;
            }

            List<DBMailAttachment> attachments = new ArrayList<>();
            for(MailBody body : bodies){
                // Bodies with a UID that was not requested, and mails with a null id, are skipped;
                // they are neither returned nor saved.
                if (uidMap.containsKey(body.getUid())) {
                    DBMailInfo mail = uidMap.get(body.getUid());
                    if (mail.getId() != null) {
                        mail.setType(body.getType());
                        mail.setContent(body.getContent());
                        String summary = MailTextUtils.stripHtml(body.getContent());
                        mail.setSummary(!TextUtils.isEmpty(summary) ? summary : "<无内容>");
                        // The attachment flag starts at 0 and is set to 1 only by an attachment
                        // with no content id, so attachments that carry a content id never mark
                        // the mail as having attachments.
                        mail.setHasAttach(0);

                        if (body.getAttachments().size() > 0) {
                            for (DBMailAttachment da : body.getAttachments()) {
                                // Each attachment is tagged with its mail's UID and id before
                                // saving, which links the stored rows to the mail.
                                da.setUid(mail.getUid());
                                da.setRelationId(mail.getId());
                                if (da.getContentId() == null) {
                                    mail.setHasAttach(1);
                                }
                            }
                            attachments.addAll(body.getAttachments());
                        }
                        restMails.add(mail);
                    }
                }
            }

            // The save is queued and not awaited. Any exception in this method, such as a missing
            // folder row, is printed, and whatever was gathered in restMails up to that point is
            // returned.
            saveBodies(attachments, restMails);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return restMails;
    }

    private void saveBodies(final List<DBMailAttachment> attachments, final List<DBMailInfo> mails) {
        MailTaskManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Attachments are written before the mail rows, and both use insert-or-replace, so
                // a mail fetched again overwrites its earlier rows; the result callbacks are
                // empty.
                MailTaskManager.getInstance().getDBMailAttachmentModel().insertOrReplaceInTx(attachments);
                MailTaskManager.getInstance().getDBMailInfoModel().insertOrReplaceTx(mails, new MailDBAdapter() {
                    @Override
                    public void onSuccess(Object mails) {

                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });
    }

    private void notifyBodies(final String folderId, final int pageIndex, final List<DBMailInfo> mails, final MailSyncCallback callback) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is skipped, so the fetched bodies are still filled in and saved
                // but nobody is told.
                if (callback != null) {
                    callback.onBody(folderId, pageIndex, mails);
                }
            }
        });
    }
}
