package com.xm258.mail2.kernel.controller;

import android.text.TextUtils;
import android.widget.TextView;

import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail2.kernel.callback.MailEditCallback;

import java.util.List;

/**
 * Singleton for the mails of one session. Selection changes here redraw only the flag bar, never
 * the tab title.
 */
public class MailEditController extends MailListManager{

    private static MailEditController instance = null;
    private MailEditCallback editCallback2;

    private MailEditController() {

    }

    public static MailEditController getInstance() {
        if (instance == null) {
            instance = new MailEditController();
        }
        return instance;
    }

    /**
     * The callback is stored in editCallback2 rather than the inherited editCallback, so only the
     * edit methods of this class call it.
     */
    @Override
    public void setEditCallback(MailEditCallback editCallback) {
        this.editCallback2 = editCallback;
    }

    /**
     * Ignored for a null mail or one without a session id. pageIndex is passed through unchanged;
     * this list is not paged here.
     */
    public void loadSessionMails(final DBMailInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getSessionId())) {
            MailTaskManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<DBMailInfo> mails = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getSessionMailList(info.getFolderId(), info.getSessionId(), info.getCount());

                        notifyPageLoaded(info.getFolderId(), pageIndex, mails);
                    } catch (Exception e) {
                        notifyFail("error msg:" + e.getMessage());
                    }
                }
            });
        }
    }

    public void bindUnreadCount(final String folderId, final String conversationId, final TextView textView) {
        MailTaskManager.execute(new Runnable() {
            @Override
            public void run() {
                long count = com.xm258.mail2.kernel.service2.MailListManager.getInstance().getSessionCount(folderId, conversationId);
                textView.setText(String.valueOf(count));
            }
        });
    }

    /**
     * After the callback, the session of mailInfo is reloaded. A null mailInfo skips that reload.
     */
    public void completeEdit(DBMailInfo mailInfo) {
        if (isLoading()) {
            loading = false;
            allChecked = false;
        }
        clearSelection();
        if (editCallback2 != null) {
            editCallback2.doFinishEdit();
        }
        loadSessionMails(mailInfo);
    }

    /**
     * Resets the edit state without calling the callback or redrawing. The flag bar singleton is
     * cleared instead of refreshed.
     */
    public void resetEdit() {
        loading = false;
        allChecked = false;

        getInstance().selectedIds.clear();
        MailFlagBar.getInstance().clearInstance();
    }

    public void startEdit() {
        loading = true;
        clearSelection();
        if (editCallback2 != null) {
            editCallback2.doStartEdit();
        }
    }

    /**
     * Only the flag bar is redrawn; the tab title is left alone.
     */
    public void clearSelection() {
        selectedIds.clear();
        MailFlagBar.getInstance().refreshView(this);
    }

    public void setSelection(List<DBMailInfo> mails) {
        if (mails != null && mails.size() > 0) {
            selectedIds.clear();

            for(DBMailInfo m2 : mails){
                selectedIds.add(m2.getId());
            }
            MailFlagBar.getInstance().refreshView(this);
        }
    }

    public void toggleSelection(DBMailInfo mail) {
        if (mail != null && !TextUtils.isEmpty(mail.getId())) {
            String id = mail.getId();
            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            }else{
                selectedIds.add(id);
            }
            MailFlagBar.getInstance().refreshView(this);
        }
    }
}
