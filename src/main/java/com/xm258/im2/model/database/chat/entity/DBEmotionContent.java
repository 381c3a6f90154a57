/*
 * Holds a sticker message body: the size, MIME type, pack id, image MD5 and title of the picture.
 * toExpressionContent copies a DBExpression into this form and toCustomExpress rebuilds a
 * DBExpression from it, while getDescribe gives the bracketed label for chat previews.
 */
package com.xm258.im2.model.database.chat.entity;

import android.text.TextUtils;

/**
 * 客户端表情消息体的具体存放内容
 */
public class DBEmotionContent extends DBBasicContent {

    /**
     * Transient, so serialization that honours the modifier writes every field here except the id.
     */
    private transient String msgId; //标识id

    private Integer width; //宽度

    private Integer height; //高度

    /**
     * Pack id, stored as an Integer while DBExpression uses a Long, hence the conversions in the
     * two mapping methods.
     */
    private Integer colId; //表情包id

    private Long fileSize; //文件大小

    private String imageMD5; //图片MD5

    private String title; //标题

    private String fileType; //文件类型

    public DBEmotionContent() {
    }

    public DBEmotionContent(String msgId) {
        this.msgId = msgId;
    }

    public DBEmotionContent(String msgId, Integer width, Integer height,
            Integer colId, Long fileSize, String imageMD5, String title,
            String fileType) {
        this.msgId = msgId;
        this.width = width;
        this.height = height;
        this.colId = colId;
        this.fileSize = fileSize;
        this.imageMD5 = imageMD5;
        this.title = title;
        this.fileType = fileType;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getWidth() {
        return this.width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return this.height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getColId() {
        return this.colId;
    }

    public void setColId(Integer colId) {
        this.colId = colId;
    }

    public Long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getImageMD5() {
        return this.imageMD5;
    }

    public void setImageMD5(String imageMD5) {
        this.imageMD5 = imageMD5;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFileType() {
        return this.fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * emotion and its pack id must be non-null. intValue narrows the long pack id to an int, so
     * values outside the int range do not survive.
     */
    public static DBEmotionContent toExpressionContent(String msgId, DBExpression emotion) {
        DBEmotionContent ex = new DBEmotionContent();
        ex.setMsgId(msgId);
        ex.setImageMD5(emotion.getFile());
        ex.setColId(emotion.getPack_id().intValue());
        ex.setHeight(emotion.getHeight());
        ex.setFileType(emotion.getMime());
        ex.setWidth(emotion.getWidth());
        ex.setTitle(emotion.getTitle());
        ex.setFileSize(emotion.getSize());
        return ex;
    }

    /**
     * colId must be non-null for longValue. The title is always set to an empty string and
     * selected to false, whatever this body holds, so the title does not carry back.
     */
    public DBExpression toCustomExpress() {
        DBExpression ex = new DBExpression();
        ex.setPack_id(colId.longValue());
        ex.setHeight(height);
        ex.setWidth(width);
        ex.setSelected(false);
        ex.setMime(fileType);
        ex.setFile(imageMD5);
        ex.setTitle("");
        ex.setSize(fileSize);
        return ex;
    }

    @Override
    public String getDescribe() {
        // An empty or null title is replaced by "表情" in the field itself, so a later toString
        // shows that value. A null title returns "[表情]", and a title X returns "[X]".
        if (TextUtils.isEmpty(title)) {
            title = "表情";
        }
        return "[" + title + "]";
    }

    @Override
    public String toString() {
        // fileSize is left out of this text.
        return "DBEmotionContent{" +
                "msgId='" + msgId + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", colId=" + colId +
                ", imageMD5='" + imageMD5 + '\'' +
                ", title='" + title + '\'' +
                ", fileType='" + fileType + '\'' +
                '}';
    }

}
