/*
 * Lists mail attachments in a ListView and starts a download for each row whose local file is
 * missing when that row is loaded, showing the download's progress in the row's time slot.
 * Download callbacks write into two maps keyed by row position and post empty messages to a
 * Handler whose callback refreshes the whole list, so every redraw runs on the thread that built
 * the adapter. The base class reads the per-row getters, and getOperateType picks each row's
 * operate code from whether the file exists and from the editable flag set by setEditable.
 */
package com.xm258.mail.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.xm258.core.utils.FileUtils;
import com.xm258.mail.db.data.MailDatabaseManager;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.db.data.bean.DBMailFolder;
import com.xm258.mail.db.data.bean.DBMailInfo;
import com.xm258.mail.listener.MailAttachmentAdapter;
import com.xm258.mail.manager.MailManager;
import com.telnozo.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AttachmentAdapter extends com.xm258.workspace.task.controller.adapter.AttachmentAdapter<DBMailAttachment> {


    /**
     * Marks positions whose download has been started; onItemLoading checks it before starting
     * another download for that position.
     */
    private Map<Integer, Boolean> downloadedFlags = new HashMap<>();
    /**
     * Latest reported progress per position while a download runs; an entry here is what makes
     * getFileTime show a percentage instead of an empty string.
     */
    private Map<Integer, Float> progressMap = new HashMap<>();
    /**
     * The Handler is built on the constructing thread's Looper, so download callbacks on any
     * thread can post here and notifyDataSetChanged runs on that thread instead.
     */
    private Handler handler;


    public AttachmentAdapter(Context context, ListView listView) {
        super(context, listView);
        this.handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any message means some row's progress or path changed; the whole list is redrawn
                // because the message carries no position.
                notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    protected String getFileName(int position) {
        DBMailAttachment attachment = getItem(position);
        return attachment != null ? attachment.getFileName() : "";
    }

    @Override
    protected long getFileSize(int position) {
        DBMailAttachment attachment = getItem(position);
        // The size is stored as a string and parsed as a decimal long, so "2048" gives 2048.
        return attachment != null ? Long.parseLong(attachment.getSize()) : 0;
    }

    @Override
    protected String getFilePath(int position) {
        DBMailAttachment attachment = getItem(position);
        return attachment != null ? attachment.getLocalPath() : "";
    }

    @Override
    protected String getFileId(int position) {
        DBMailAttachment attachment = getItem(position);
        // The file name is also used as the id.
        return attachment != null ? attachment.getFileName() : "";
    }

    @Override
    protected String getFileTime(int position) {
        // Shows the stored progress followed by a percent sign, so a stored 42.5 becomes "42.5%";
        // a row with no running download shows an empty string.
        return progressMap.get(position) == null ? "" : String.valueOf(progressMap.get(position)) + "%";
    }

    @Override
    protected boolean isSelected(int position) {
        DBMailAttachment mailAttachment = getItem(position);
        // A row counts as selected once it has a non-empty local path, which onSucess sets after a
        // download.
        return (mailAttachment.getLocalPath() != null && ! mailAttachment.getLocalPath().equals(""));
    }

    @Override
    protected void onItemLoading(final int position, View convertView) {
        final DBMailAttachment attachment = getItem(position);
        boolean fileExists = false;
        if (attachment != null && attachment.getLocalPath() != null) {
            fileExists = FileUtils.isFileExists(new File(attachment.getLocalPath()));
        }
        // The flag is cleared only on failure, so each position runs at most one download at a
        // time and a failed one can be started again.
        if (downloadedFlags.get(position) != null && downloadedFlags.get(position))
            return;
        // Only rows with an attachment and no file on disk download; an existing file means
        // nothing is fetched.
        if (attachment != null && ! fileExists) {
            downloadedFlags.put(position, true);
            // The download needs the display name of the mail's folder, found through the
            // attachment's relation id to its mail and that mail's folder id.
            DBMailInfo mailInfo = MailDatabaseManager.getInstance().getDBMailInfoModel().getInfo(attachment.getRelationId());
            DBMailFolder folder = MailDatabaseManager.getInstance().getDBMailFolderModel().getInfo(mailInfo.getFolderId());
            MailManager.getInstance().downloadAttachment(folder.getDisplayName(), attachment.getId(), new MailAttachmentAdapter() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Seeds progress at zero so the row shows "0.0%" before the first onProcess
                    // call.
                    progressMap.put(position, Float.parseFloat("0.0"));
                }

                @Override
                public void onSucess(String filePath) {
                    Message message = new Message();
                    progressMap.remove(position);
                    // Storing the path makes later isSelected and getOperateType calls for this
                    // row see the downloaded file; the started flag stays set, so the row does not
                    // download again.
                    attachment.setLocalPath(filePath);
                    handler.sendMessage(message);
                }

                @Override
                public void onProcess(float progress) {
                    super.onProcess(progress);
                    progressMap.put(position, progress);
                    Message message = new Message();
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(String error) {
                    super.onFailure(error);
                    Logger.e(error);
                    progressMap.remove(position);
                    // Removing both entries clears the percentage and lets the next onItemLoading
                    // for this row start a new download.
                    downloadedFlags.remove(position);
                    handler.sendMessage(new Message());
                }
            });
        }
    }

    /** Attachments can be removed (the compose screen); otherwise rows only download and open. */
    private boolean editable = false;

    public void setEditable(boolean editable) {
        this.editable = editable;
        // Redraws so every row recomputes its operate code under the new flag.
        notifyDataSetChanged();
    }

    @Override
    public int getOperateType(int position) {
        int operate = getOperate();
        // A base value of 0 is resolved per row: 2 when an attachment is present but its file is
        // missing, otherwise 3, including when the item is null.
        if (operate == 0) {
            DBMailAttachment attachment = getItem(position);
            boolean exists = false;
            if (attachment != null && attachment.getLocalPath() != null) {
                exists = FileUtils.isFileExists(new File(attachment.getLocalPath()));
            }
            operate = (attachment != null && ! exists) ? 2 : 3;
        }
        // When not editable, 2 and 3 are remapped by file presence; for example, a missing file
        // goes 0 to 2 to 1, and a downloaded file goes 0 to 3 to 4.
        if (!editable && (operate == 2 || operate == 3)) {
            DBMailAttachment attachment = getItem(position);
            boolean exists = attachment != null && attachment.getLocalPath() != null
                    && FileUtils.isFileExists(new File(attachment.getLocalPath()));
            operate = exists ? 4 : 1;
        }
        return operate;
    }
}
