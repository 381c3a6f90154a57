/*
 * Downloads one stored attachment, looked up by id, into app storage and reports start, progress
 * and the result to a callback. run loads the database record, opens the content stream through
 * MAttach and passes it to saveAttachment. saveAttachment writes the file with downloadToFile and
 * saves the local path back to the record. The stream and the folder are closed once saving ends,
 * and any exception reaches the callback as onFailure with the exception's text.
 */
package com.xm258.mail.manager.task;

import com.xm258.foundation.common.activity.ActivityNavigator;
import com.xm258.im2.utils.tools.LinkUtils;
import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.listener.MailAttachmentInterface;
import com.xm258.mail.manager.MailTaskManager;
import com.xm258.mail.manager.basic.MAttach;
import com.xm258.mail2.MailManager;
import com.xm258.mail2.model.bean.DBAccount;
import com.telnozo.util.HashUtil;
import com.telnozo.utils.NetworkUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 下载邮件附件类
 */

public class AttachmentDownloadTask implements Runnable {

    /**
     * Used only to open the server folder. The storage path is built from the current login
     * account's username.
     */
    private String accountName;
    private String attachmentId;
    private MailAttachmentInterface callback;

    public AttachmentDownloadTask(String accountName, String attachmentId, MailAttachmentInterface callback) {
        this.accountName = accountName;
        this.attachmentId = attachmentId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // A missing record fails at once, without onStart.
            DBMailAttachment mailAttachment = MailTaskManager.getDatabaseManager().getDBMailAttachmentModel().getInfoById(attachmentId);
            if (mailAttachment == null) {
                callback.onFailure("DBMailAttachment为null");
            } else {
                MAttach attach = new MAttach(accountName, mailAttachment.getUid());
                InputStream responseInputStream = attach.getInputStream(mailAttachment.getFileName());
                try {
                    saveAttachment(responseInputStream, mailAttachment, callback);
                } finally {
                    // The nested finally closes the folder even if closing the stream throws.
                    try {
                        if (responseInputStream != null) {
                            responseInputStream.close();
                        }
                    } finally {
                        attach.closeFolder();
                    }
                }
            }
        } catch (Exception e) {
            // Saving can throw after onStart or during progress, so onFailure can follow those
            // calls.
            callback.onFailure(e.toString());
        }
    }

    /**
     * 保存附件到本地
     * @param inputS
     * @param attachment
     * @param listener
     * @throws Exception
     */
    public void saveAttachment(InputStream inputS, DBMailAttachment attachment, MailAttachmentInterface listener) throws Exception {
        // Called before the null check, so a null attachment gets onStart and no further callback.
        listener.onStart();
        if (attachment != null) {
            DBAccount account = MailManager.getInstance().getMailDataManager().getLoginAccount();
            String attachName = attachment.getFileName();
            String cid = attachment.getContentId();
            // Files go under <username>/<uid>, so attachments of different mails are kept apart.
            String path = account.getUsername() + "/" + attachment.getUid();
            if (cid != null && cid.length() > 0) {
                // The stored size is parsed as a long. A non-numeric size throws and ends as
                // onFailure.
                String name = downloadToFile(path, inputS, attachName, Long.parseLong(attachment.getSize()), listener);
                String localPath = "file://" + name;
                listener.onImageLoader(cid, localPath);
                attachment.setLocalPath(localPath);
                MailTaskManager.getDatabaseManager().getWritableDatabase().getDBMailAttachmentDao().insertOrReplace(attachment);
                listener.onSucess(localPath);
            } else if (attachName.equals(attachment.getFileName())) {
                String localPath = downloadToFile(path, inputS, attachName, Long.parseLong(attachment.getSize()), listener);
                attachment.setLocalPath(localPath);
                MailTaskManager.getDatabaseManager().getWritableDatabase().getDBMailAttachmentDao().insertOrReplace(attachment);
                listener.onSucess(localPath);
            }
        }
    }

    /**
     * 下载成文件
     * @param subPath
     * @param inputS
     * @param tag
     * @param size
     * @param listener
     * @return
     * @throws Exception
     */
    public String downloadToFile(String subPath, InputStream inputS, String tag, long size, MailAttachmentInterface listener) throws Exception {

        String tmpName = "tmp_" + HashUtil.hash(tag);
        String rootPath = NetworkUtils2.getStoragePath(ActivityNavigator.getInstance().getContext()) + "/" + subPath + "/";
        // The final name is the hashed base name plus the original extension, e.g. "report.pdf"
        // becomes hash("report") + ".pdf".
        String filePath = rootPath + HashUtil.hash(LinkUtils.removeExtension(tag)) + "." + LinkUtils.getExtension(tag);

        File file = new File(rootPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        File newfile = new File(filePath);
        // An existing final file is reused. Its path is returned without reading the stream and
        // without progress calls.
        if (!newfile.exists()) {
            // 先写入临时文件，下载完成后再重命名
            String tmpFilePath = rootPath + "/" + tmpName;
            file = new File(tmpFilePath);
            // The temp file is recreated empty every time, so the append-mode stream below starts
            // from zero bytes.
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(tmpFilePath, true);
            try {
                byte[] b = new byte[1024];
                int temp;
                long itemSize = 0;
                while ((temp = inputS.read(b)) != -1) {
                    fos.write(b, 0, temp);
                    itemSize += temp;
                    // Progress is a percentage with one decimal, formatted with US symbols so
                    // Float.valueOf can parse the "." separator. For example, 512 of 2048 bytes
                    // gives 25.0. A size of 0 or less reports no progress.
                    if (size > 0) {
                        listener.onProcess(Float.valueOf(new DecimalFormat(".0", DecimalFormatSymbols.getInstance(Locale.US)).format(((float) itemSize * 100 / (float) size))));
                    }
                }
            } finally {
                fos.close();
            }
            file.renameTo(newfile);
            return filePath;
        }
        return filePath;
    }
}
