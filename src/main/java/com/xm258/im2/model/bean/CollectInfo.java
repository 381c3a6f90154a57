/*
 * Holds one collected item's payload, whether text, file or image, with `file_size`, `width` and
 * `height` meaning different things per kind. Static factories build an instance from a text
 * string, from a `FileMessageEntity` or from an image `ContentMessage`. `getImageInfo` and
 * `getFileInfo` turn the stored fields back into `ImageInfo` and `FileInfo` objects. For files the
 * `md5` field carries the file id both ways, so a file collected with id "f1" comes back from
 * `getFileInfo` with id "f1".
 */
package com.xm258.im2.model.bean;

import java.io.Serializable;

/**
 * 收藏的消息对象
 */

public class CollectInfo implements Serializable {

    //文件：原始命名（文件名）；图片、文件：校验码；文本：空
    private String name, md5;
    //文本内容
    private String text;
    //文件：字节；图片：字节；文本：文本长度
    private int file_size;
    //文件：空；图片：宽；文本：空
    private int width;
    //文件：空；图片：高；文本：空
    private int height;
    //文件、图片的文件后缀名；文本：空
    private String suffix;

    /**
     * No constructor or factory fills `suffix`; only `setSuffix` does.
     */
    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFile_size() {
        return file_size;
    }

    public void setFile_size(int file_size) {
        this.file_size = file_size;
    }


    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public CollectInfo() {
    }

    /**
     * Builds a text item, where the second argument is the text length stored in `file_size`;
     * `name` and `md5` stay null.
     */
    public CollectInfo(String text, int file_size) {
        this.text = text;
        this.file_size = file_size;
    }

    /**
     * Builds an image item, with `name`, checksum, byte size and dimensions in that order.
     */
    public CollectInfo(String name, String md5, int file_size, int width, int height) {
        this.name = name;
        this.md5 = md5;
        this.file_size = file_size;
        this.width = width;
        this.height = height;
    }

    /**
     * Builds a file item, leaving `width` and `height` at 0.
     */
    public CollectInfo(String name, String md5, int file_size) {
        this.name = name;
        this.md5 = md5;
        this.file_size = file_size;
    }

    /**
     * Wraps the text constructor, so `textLen` lands in `file_size`; for example ("hi", 2) gives
     * text "hi" and `file_size` 2.
     */
    public static CollectInfo getTextContent(String content, int textLen) {
        return new CollectInfo(content, textLen);
    }

    /**
     * Fills `name` from the file name and stores the entity's file id in `md5`, which
     * `getFileInfo` later reads back as the file id.
     */
    public static CollectInfo getFileMsgInfo(FileMessageEntity fileMsg) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setName(fileMsg.getFileName());
        // The entity's size is cast to int to fit the int field.
        collectInfo.setFile_size((int) fileMsg.getFileSize());
        collectInfo.setMd5(fileMsg.getFileId());
        return collectInfo;
    }

    /**
     * Copies the image checksum, size and dimensions, while `name` and `suffix` stay null for
     * images built this way.
     */
    public static CollectInfo getImageMsgInfo(ContentMessage images) {
        CollectInfo collectInfo = new CollectInfo();
        collectInfo.setMd5(images.getImageMD5());
        collectInfo.setFile_size(images.getImageSize());
        collectInfo.setHeight(images.getHeight());
        collectInfo.setWidth(images.getWidth());
        return collectInfo;
    }

    /**
     * Carries over only checksum, height and width; the size and name are not passed to the
     * `ImageInfo`.
     */
    public ImageInfo getImageInfo() {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setMd5(md5);
        imageInfo.setHeight(height);
        imageInfo.setWidth(width);
        return imageInfo;
    }

    /**
     * Returns the same value as `getText`.
     */
    public String getTextInfo() {
        return text;
    }

    /**
     * Reverses `getFileMsgInfo`: `md5` becomes the file id, and `file_size` and `name` are copied
     * across.
     */
    public FileInfo getFileInfo() {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileId(md5);
        fileInfo.setFileSize(file_size);
        fileInfo.setFileName(name);

        return fileInfo;
    }

    @Override
    public String toString() {
        return "CollectInfo{" +
                "name='" + name + '\'' +
                ", md5='" + md5 + '\'' +
                ", text='" + text + '\'' +
                ", file_size=" + file_size +
                ", width=" + width +
                ", height=" + height +
                '}';
    }
}
