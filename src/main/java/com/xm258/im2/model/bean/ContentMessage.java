/*
 * Carries the body of one chat message for several kinds: text with an @ list, image, audio, file,
 * a stick entry of title, content and type, and a quote of an earlier message. Each constructor
 * fills the fields for one kind only and leaves the rest null or 0. `isQuote` and `isAt` derive
 * flags from which fields are present, and all fields also have setters for filling in afterwards.
 */
package com.xm258.im2.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 〈消息内容实体，包含所有的发送的内容〉
 */
public class ContentMessage implements Serializable{

    //消息文字内容
    private String text;
    //语音、图片MD5校验码
    private String audioMD5, imageMD5;
    //图片绝对路径
    private String path;
    //图片高宽
    private int height, width;
    //语音时间
    private int audioLength;
    //语音大小，图片大小
    private int audioSize, imageSize;
    //@内容列表
    private List<String> at;
    //文件id
    private String fileId;
    //文件名称
    private String fileName;
    /**
     * The stick accessors are interleaved with their field declarations and filled together by the
     * three-String constructor.
     */
    public String getStickType()
    {
        return stickType;
    }

    public String getStickTitle()
    {
        return stickTitle;
    }

    public void setStickTitle(String stickTitle)
    {
        this.stickTitle = stickTitle;
    }

    private String stickTitle;
    public String getStickContent()
    {
        return stickContent;
    }

    public void setStickContent(String stickContent)
    {
        this.stickContent = stickContent;
    }

    private String stickContent;
    public void setStickType(String stickType)
    {
        this.stickType = stickType;
    }

    private String stickType;

    //引用消息id
    private String refMsgId;
    //引用消息标题
    private String refTitle;
    //引用消息用户Id
    private String refUid;
    //引用消息时间
    private long refTime;


    /**
     * Leaves every field null or 0, so `isQuote` and `isAt` both return false until setters run.
     */
    public ContentMessage() {
    }

    /**
     * True whenever `refMsgId` is non-null, even if it is empty; `refTitle`, `refUid` and
     * `refTime` do not affect the result.
     */
    public boolean isQuote() {
        return refMsgId != null;
    }

    /**
     * A single String argument means plain text.
     */
    public ContentMessage(String content) {
        this.text = content;
    }

    /**
     * Stores the given list reference directly, so later changes to that list change this
     * message's mentions.
     */
    public ContentMessage(List<String> at, String content) {
        this.at = at;
        this.text = content;
    }

    /**
     * Image body without a local path; `path` stays null.
     */
    public ContentMessage(String md5, int height, int width, int imageSize) {
        this.imageMD5 = md5;
        this.height = height;
        this.width = width;
        this.imageSize = imageSize;
    }

    /**
     * Same as the four-argument image constructor, plus the image's absolute path.
     */
    public ContentMessage(String imageMD5, String path, int height, int width, int imageSize) {
        this.imageMD5 = imageMD5;
        this.path = path;
        this.height = height;
        this.width = width;
        this.imageSize = imageSize;
    }

    /**
     * Audio body with checksum, duration and byte size; it is told apart from the image
     * constructor only by having three arguments instead of four.
     */
    public ContentMessage(String audioMD5, int audioLength, int audioSize) {
        this.audioMD5 = audioMD5;
        this.audioLength = audioLength;
        this.audioSize = audioSize;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(int audioSize) {
        this.audioSize = audioSize;
    }

    /**
     * Two String arguments mean a file, read as id then name; three Strings select the stick
     * constructor below instead.
     */
    public ContentMessage(String fileId, String fileName) {
        this.fileId = fileId;
        this.fileName = fileName;
    }

    /**
     * Stores the arguments in the order title, content, type, unlike the declared field order.
     */
    public ContentMessage(String stickTitle, String stickContent, String stickType) {
        this.stickTitle = stickTitle;
        this.stickContent = stickContent;
        this.stickType = stickType;
    }


    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImageMD5() {
        return imageMD5;
    }

    public void setImageMD5(String imageMD5) {
        this.imageMD5 = imageMD5;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public List<String> getAt() {
        return at;
    }

    public void setAt(List<String> at) {
        this.at = at;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAudioMD5() {
        return audioMD5;
    }

    public void setAudioMD5(String audioMD5) {
        this.audioMD5 = audioMD5;
    }

    public int getAudioLength() {
        return audioLength;
    }

    public void setAudioLength(int audioLength) {
        this.audioLength = audioLength;
    }

    /**
     * A null or empty list gives false, while a list such as ["u1"] gives true.
     */
    public boolean isAt() {
        return at != null && !at.isEmpty();
    }

    public String getRefMsgId() {
        return refMsgId;
    }

    public void setRefMsgId(String refMsgId) {
        this.refMsgId = refMsgId;
    }

    public String getRefTitle() {
        return refTitle;
    }

    public void setRefTitle(String refTitle) {
        this.refTitle = refTitle;
    }

    public String getRefUid() {
        return refUid;
    }

    public void setRefUid(String refUid) {
        this.refUid = refUid;
    }

    /**
     * Stays 0 unless a quote time is set.
     */
    public long getRefTime() { return refTime; }

    public void setRefTime(long refTime) { this.refTime = refTime; }

    @Override
    public String toString() {
        return "ContentMessage{" +
                "text='" + text + '\'' +
                ", audioMD5='" + audioMD5 + '\'' +
                ", imageMD5='" + imageMD5 + '\'' +
                ", path='" + path + '\'' +
                ", height=" + height +
                ", width=" + width +
                ", audioLength=" + audioLength +
                ", audioSize=" + audioSize +
                ", imageSize=" + imageSize +
                ", at=" + at +
                ", fileId='" + fileId + '\'' +
                ", fileName='" + fileName + '\'' +
                ", stickTitle='" + stickTitle + '\'' +
                ", stickContent='" + stickContent + '\'' +
                ", stickType='" + stickType + '\'' +
                ", refMsgId='" + refMsgId + '\'' +
                ", refTitle='" + refTitle + '\'' +
                ", refUid='" + refUid + '\'' +
                ", refTime=" + refTime +
                '}';
    }
}
