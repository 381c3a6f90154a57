/*
 * Walks a MIME part tree and picks one body text plus a list of attachment records. setPart resets
 * the stored state, registers content handlers on the default activation command map, and calls
 * explain. explain recurses through multipart and message/rfc822 containers and hands each leaf to
 * explainMultipart. A leaf becomes the body (plain text only while none is set, HTML every time)
 * or a DBMailAttachment tagged with a dotted part ID. Results are read afterwards through
 * getContent, getContentType and getAttachments, which give null, 0 and null if setPart has never
 * run.
 */
package com.xm258.mail.manager.basic;

import com.xm258.mail.db.data.bean.DBMailAttachment;
import com.xm258.mail.text.MailTextUtils;
import com.telnozo.log.Logger;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.CommandMap;
import javax.activation.MailcapCommandMap;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;

public class MBody {
    private Part part;
    public static final int CONTENT_TEXT = 1;
    public static final int CONTENT_HTML = 2;
    /**
     * 0 means no body has been chosen yet. explainMultipart uses it so an HTML part can replace
     * plain text but plain text never replaces HTML.
     */
    private int contentType = 0;
    private List<DBMailAttachment> attachments;
    private String content = null;

    public void setPart(Part part) {
        this.part = part;
        // State is rebuilt on every call, so parsing a second part discards the first part's body
        // and attachments.
        attachments = new ArrayList<>();
        contentType = 0;
        content = null;
        setDefault();
        explain(part, null);
    }

    public void setDefault() {
        // The mailcap entries go into the process-wide default map, so they affect every later
        // getContent call. They must come before explain, whose casts expect String and Multipart
        // content.
        MailcapCommandMap mc = (MailcapCommandMap) CommandMap
                .getDefaultCommandMap();
        mc.addMailcap("text/html;; x-java-content-handler=com.sun.mail.handlers.text_html");
        mc.addMailcap("text/xml;; x-java-content-handler=com.sun.mail.handlers.text_xml");
        mc.addMailcap("text/plain;; x-java-content-handler=com.sun.mail.handlers.text_plain");
        mc.addMailcap("multipart/*;; x-java-content-handler=com.sun.mail.handlers.multipart_mixed");
        mc.addMailcap("message/rfc822;; x-java-content-handler=com.sun.mail.handlers.message_rfc822");
        CommandMap.setDefaultCommandMap(mc);
    }

    public void explain(Part part, String partID) {
        try {
            if (part == null) return;

            if (part.isMimeType("multipart/*")) {
                // An exception here is caught below and skips the remaining siblings of this
                // multipart.
                Multipart mp = (Multipart) part.getContent();
                int mpCount = mp.getCount();
                for (int j = 0; j < mpCount; j++) {
                    // Child IDs are zero-based and dotted: under parent "1", the third child gets
                    // "1.2", while top-level children get "0", "1" and so on.
                    explain(mp.getBodyPart(j), setPartId(partID, j));
                }
            } else if (part.isMimeType("message/rfc822")) {
                // An attached message keeps its parent's part ID, so its own children are numbered
                // from that ID.
                explain((Part) part.getContent(), partID); // 递归
            } else {
                explainMultipart(part, partID);
            }

        } catch (Exception e) {
            Logger.e("邮件正文解析失败。" + e.getMessage());
        }
    }

    private String setPartId(String parentId, int num) {
        return parentId == null ? String.valueOf(num) : parentId + "." + String.valueOf(num);
    }

    public void explainMultipart(Part part, String partID) {
        try {
            if (part.isMimeType("text/plain")) {
                String content = (String) part.getContent();  // 获取邮件内容
                // 尚无正文时才使用纯文本
                if (this.contentType == 0) {
                    setContent(content);
                    setContentType(MBody.CONTENT_TEXT);
                }
            } else if (part.isMimeType("text/html")) {
                // Every HTML part overwrites the body, so with several HTML parts the last one
                // wins. Inline data-URI images inside it are saved to files and added as
                // attachments under this part's ID.
                MBodyUtil.MailBigContent mailBigContent = MBodyUtil.parseMailContent((String) part.getContent());
                if (mailBigContent != null) {
                    MBodyUtil.getAttach(partID, mailBigContent.fileList, attachments);
                    setContent(mailBigContent.content);
                    setContentType(MBody.CONTENT_HTML);
                }
            } else if (part.getContentType().toLowerCase().contains("image/")) {
                getAttach(part, partID);
            } else if (part.isMimeType("text/*") || part.getContent() instanceof InputStream) {
                getAttach(part, partID);
            }
        } catch (Exception e) {
            Logger.e("邮件正文解析失败：" + e.getMessage());
        }
    }

    private void getAttach(Part part, String partID) throws MessagingException, UnsupportedEncodingException {
        DBMailAttachment attach = new DBMailAttachment();
        String[] ContentIDs = part.getHeader("Content-ID");
        String fileName = part.getFileName();
        // The size is stored as a string.
        attach.setSize(String.valueOf(getRealSize(part.getSize())));
        if (fileName != null) {
            attach.setFileName(MailTextUtils.decodeMimeText(fileName));
        }
        if (ContentIDs != null && ContentIDs.length > 0) {
            // When there are several Content-ID headers, the last one is used. Its first and last
            // characters are cut off, so "<abc>" becomes "abc".
            String ContentID = ContentIDs[ContentIDs.length - 1];
            ContentID = ContentID.substring(1, ContentID.length() - 1);
            attach.setContentId(ContentID);
        }
        attach.setPartId(partID);
        attachments.add(attach);
    }

    private void setContent(String s) {
        content = s;
    }

    private void setContentType(int type) {
        this.contentType = type;
    }

    public String getContent() {
        return this.content;
    }

    public int getContentType() {
        return this.contentType;
    }

    public List<DBMailAttachment> getAttachments() {
        return this.attachments;
    }

    /**
     * Scales the raw part size by three quarters using integer division. For example, 4000 gives
     * 3000, and an unknown size of -1 gives 0.
     */
    private long getRealSize(long size) {
        long num = size * 3 / 4;
        return num;
    }

}
