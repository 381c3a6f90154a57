/*
 * Describes an image message: its pixel size, MIME subtype, byte size and MD5, plus a local path
 * and a compress flag that are kept only in memory. toImageContent fills these by reading a file
 * on disk, and toImageContentForCollect copies them from an ImageInfo. toExpression turns the
 * result into a collected-expression entry.
 */
package com.xm258.im2.model.database.chat.entity;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.xm258.im2.model.bean.ImageInfo;
import com.xm258.im2.model.socket.IMChatManager;
import com.xm258.utils.FileUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DBImageContent extends DBBasicContent {
    /**
     * msgId, imagePath and needCompress are transient, so serialization that honors the modifier
     * leaves them out, and they must be set again after a record is read back.
     */
    private transient String msgId;

    private Integer width;
    private Integer height;

    private String imageMD5;
    private transient String imagePath;

    private Long fileSize;
    private String fileType;

    private transient boolean needCompress;


    public DBImageContent(String msgId) {
        this.msgId = msgId;
    }

    public DBImageContent(String msgId, Integer width, Integer height, String imageMD5, String imagePath, Long fileSize, String fileType) {
        this.msgId = msgId;
        this.width = width;
        this.height = height;
        this.imageMD5 = imageMD5;
        this.imagePath = imagePath;
        this.fileSize = fileSize;
        this.fileType = fileType;
    }

    public DBImageContent() {
    }

    public boolean isNeedCompress() {
        return needCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getImageMD5() {
        return imageMD5;
    }

    public void setImageMD5(String imageMD5) {
        this.imageMD5 = imageMD5;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * Returns null when the file is missing, fails FileUtils2.isFileValid, or cannot be opened;
     * imageMD5 is not filled here and stays null.
     */
    public static DBImageContent toImageContent(String imagePath, boolean compress, String msgId){

        DBImageContent imageContent = null;

        File file = new File(imagePath);

        if (!file.exists() || !FileUtils2.isFileValid(file.getPath())) {
            return null;
        }

        // only read the image bounds, the bitmap itself is not decoded
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        FileInputStream in = null;
        try {
            in = new FileInputStream (file);
            // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth,
            // outHeight and outMimeType on opts; on a decode error Android leaves the sizes at -1.
            BitmapFactory.decodeStream(in,null,opts);

            int width = opts.outWidth;
            int height = opts.outHeight;
            String mimeType = opts.outMimeType;

            imageContent = new DBImageContent();
            imageContent.setMsgId(msgId);
            imageContent.setNeedCompress(compress);
            imageContent.setHeight(height);
            imageContent.setWidth(width);
            imageContent.setImagePath(imagePath);
            // Drops the first six characters of the MIME type, so "image/jpeg" is stored as
            // "jpeg"; an empty or missing MIME type is stored as an empty string.
            imageContent.setFileType(TextUtils.isEmpty(mimeType)? "" : mimeType.substring(6, mimeType.length()));
            // File.length gives the size in bytes, or 0 if the length cannot be read.
            imageContent.setFileSize(file.length());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imageContent;
    }

    /**
     * Copies only the size and the MD5 from info, which must be non-null; path, file type and file
     * size stay null, and needCompress stays false.
     */
    public static DBImageContent toImageContentForCollect(ImageInfo info,String msgId){
        DBImageContent imageContent = new DBImageContent();
        imageContent.setMsgId(msgId);
        imageContent.setHeight(info.getHeight());
        imageContent.setWidth(info.getWidth());
        imageContent.setImageMD5(info.getMd5());
        return imageContent;
    }

    /**
     * Maps to a DBExpression in the pack whose id is IMChatManager's MY_COLLECTED_PACK_ID, with an
     * empty title and the MD5 as its file reference; for an object built by
     * toImageContentForCollect, mime and size are passed on as null.
     */
    public DBExpression toExpression(){

        DBExpression dbExpression = new DBExpression();
        dbExpression.setFile(imageMD5);
        dbExpression.setTitle("");
        dbExpression.setPack_id(IMChatManager.getInstance().MY_COLLECTED_PACK_ID);
        dbExpression.setHeight(height);
        dbExpression.setWidth(width);
        dbExpression.setMime(this.fileType);
        dbExpression.setSize(this.fileSize);
        return  dbExpression;
    }

    @Override
    public String toString() {
        return "DBImageContent{" +
                "msgId='" + msgId + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", imageMD5='" + imageMD5 + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", fileSize=" + fileSize +
                ", fileType='" + fileType + '\'' +
                '}';
    }

    @Override
    public String getDescribe() {

        return "[图片]";
    }
}
