/*
 * Adapts the generic AttachmentView to mail attachments: each base-class callback casts its item
 * to DBMailAttachment and delegates to a protected helper, so an item of any other type throws
 * ClassCastException. An item counts as navigable only once it has a non-empty local path.
 */
package com.xm258.mail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.view.AttachmentView;

public class MailAttachView extends AttachmentView {
    @Override
    protected void onItemAction(View view, Object o) {
        bindView(view, (DBMailAttachment) o);
    }

    @Override
    protected boolean isNavigable(Object o) {
        return isDownloaded((DBMailAttachment) o);
    }

    @Override
    protected long getItemSize(Object o) {
        return getFileSize((DBMailAttachment) o);
    }

    @Override
    protected String getItemName(Object o) {
        return getFileName((DBMailAttachment) o);
    }

    public MailAttachView(Context context) {
        super(context);
    }

    public MailAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MailAttachView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected String getFileName(DBMailAttachment attachment) {
        return attachment.getFileName();
    }

    protected long getFileSize(DBMailAttachment dbMailAttachment) {
        long size = 0;
        try {
            // The size arrives as a string; a null or non-numeric value is swallowed and reported
            // as 0, so "2048" gives 2048 but "2 KB" gives 0.
            size = Long.parseLong(dbMailAttachment.getSize());
        } catch (Exception e) {
        }
        return size;
    }

    protected boolean isDownloaded(DBMailAttachment dbMailAttachment) {
        try {
            // Any exception, such as from a null attachment, counts as not downloaded.
            return !TextUtils.isEmpty(dbMailAttachment.getLocalPath());
        } catch (Exception e) {
        }
        return false;
    }

    protected void bindView(View view, DBMailAttachment attachment) {
    }
}
