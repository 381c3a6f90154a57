/*
 * Holds one chat's setting record: its chat id, a message code, a `Config` setting, a delete flag
 * and an update id. `isAdd` and `isCancel` read the setting's quiet flag and always return
 * opposite values.
 */
package com.xm258.im2.model.bean;

public class IMConfig {

    /**
     * chatId : xxx
     * messageCode : 100
     * setting : {"isQuiet":1}
     * updateId : 1
     * isDelete : 0
     */

    private String chatId;
    private int messageCode;
    private Config setting;
    /**
     * An int flag, shown as 0 in the sample above, that stays 0 when unset.
     */
    private int isDelete;
    private long updateId;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public Config getSetting() {
        return setting;
    }

    public void setSetting(Config setting) {
        this.setting = setting;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getUpdateId() {
        return updateId;
    }

    public void setUpdateId(long updateId) {
        this.updateId = updateId;
    }

    /**
     * Needs `setting` to be non-null, because it calls `isQuiet` on it directly.
     */
    public boolean isCancel() {
        return !setting.isQuiet();
    }

    /**
     * Returns true when the setting is quiet, the same case in which `isCancel` returns false.
     */
    public boolean isAdd() {
        return setting.isQuiet();
    }

    @Override
    public String toString() {
        return "IMConfig{" +
            "chatId='" + chatId + '\'' +
            ", messageCode=" + messageCode +
            ", setting=" + setting +
            ", isDelete=" + isDelete +
            ", updateId=" + updateId +
            '}';
    }
}
