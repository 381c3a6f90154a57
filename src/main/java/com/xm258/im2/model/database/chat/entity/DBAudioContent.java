/*
 * Holds the body of a voice message: the message id, duration, size, MD5 and local path.
 * toAudioContent builds one from a recorded file, and getDescribe gives the same fixed label for
 * every voice message. Only audioLength and audioMD5 are non-transient, so serializers that honour
 * the modifier write just those two of the class's own fields.
 */
package com.xm258.im2.model.database.chat.entity;

import com.xm258.file.utils.FileUtils;

/**
 * 音频消息体的具体存放内容
 */
public class DBAudioContent extends DBBasicContent {

    /**
     * Transient, like audioSize and audioPath, so it is kept in memory but skipped by
     * serialization that respects the modifier.
     */
    private transient String msgId; //标识id

    private Integer audioLength; //音频长度

    private transient Integer audioSize; //音频大小

    private String audioMD5; //音频MD5

    private transient String audioPath; //路径

    public DBAudioContent() {
    }

    public DBAudioContent(String msgId) {
        this.msgId = msgId;
    }

    public DBAudioContent(String msgId, Integer audioLength, Integer audioSize,
                          String audioMD5, String audioPath) {
        this.msgId = msgId;
        this.audioLength = audioLength;
        this.audioSize = audioSize;
        this.audioMD5 = audioMD5;
        this.audioPath = audioPath;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getAudioLength() {
        return this.audioLength;
    }

    public void setAudioLength(Integer audioLength) {
        this.audioLength = audioLength;
    }

    public Integer getAudioSize() {
        return this.audioSize;
    }

    public void setAudioSize(Integer audioSize) {
        this.audioSize = audioSize;
    }

    public String getAudioMD5() {
        return this.audioMD5;
    }

    public void setAudioMD5(String audioMD5) {
        this.audioMD5 = audioMD5;
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * Fills only msgId, audioLength, audioPath and audioMD5, so audioSize stays null. The MD5
     * field takes whatever FileUtils.getUploadPath returns for the path.
     */
    public static DBAudioContent toAudioContent(String msgId, int audioLength, String audioPath) {
        DBAudioContent audio = new DBAudioContent();
        audio.setMsgId(msgId);
        audio.setAudioLength(audioLength);
        audio.setAudioPath(audioPath);
        audio.setAudioMD5(FileUtils.getUploadPath(audioPath));
        return audio;
    }

    @Override
    public String toString() {
        // Also prints the transient fields, so this text shows more than a serialized copy would
        // hold.
        return "DBAudioContent{" +
                "msgId='" + msgId + '\'' +
                ", audioLength=" + audioLength +
                ", audioSize=" + audioSize +
                ", audioMD5='" + audioMD5 + '\'' +
                ", audioPath='" + audioPath + '\'' +
                '}';
    }

    @Override
    public String getDescribe() {
        return "[语音]";
    }
}
