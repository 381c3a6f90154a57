/*
 * Carries one notification item: several ids, source, module and notify types, sender and receiver
 * ids, a title and content, insert and update times, a read flag and an increasing id. Most of the
 * class is plain getters and setters. The rest lets the object cross Android component boundaries
 * as a Parcelable, where writeToParcel and the Parcel constructor form one fixed sequence of
 * twelve values.
 */
package com.xm258.im2.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.xm258.im2.model.database.chat.entity.DBSession;

public class Secretary implements Parcelable {
    private String secretaryId;
    private int sourceType;
    private int moduleType;
    private String fromUserId;
    private String toUserId;
    private String title;
    private String content;
    private long updateTime;
    private long insertTime;
    private int notifyType;
    /**
     * Stored as an int rather than a boolean, so it is written and read with writeInt and readInt.
     */
    private int isRead;
    /**
     * Travels as the twelfth and last value in the parcel sequence.
     */
    private int increaseId;

    public String getSecretaryId() {
        return secretaryId;
    }

    public void setSecretaryId(String secretaryId) {
        this.secretaryId = secretaryId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIncreaseId() {
        return increaseId;
    }

    public void setIncreaseId(int increaseId) {
        this.increaseId = increaseId;
    }


    public DBSession toSession() {
        return new DBSession();
    }

    @Override
    public String toString() {
        return "Secretary{" +
                "secretaryId='" + secretaryId + '\'' +
                ", sourceType=" + sourceType +
                ", moduleType=" + moduleType +
                ", fromUserId='" + fromUserId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", updateTime=" + updateTime +
                ", insertTime=" + insertTime +
                ", notifyType=" + notifyType +
                ", isRead=" + isRead +
                ", increaseId=" + increaseId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes secretaryId, sourceType, moduleType, fromUserId, toUserId, title, content,
     * updateTime, insertTime, notifyType, isRead and increaseId. Adding, removing or reordering a
     * field here without the same change in the Parcel constructor shifts every later value, so an
     * int could be read where a long was written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.secretaryId);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.moduleType);
        dest.writeString(this.fromUserId);
        dest.writeString(this.toUserId);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeLong(this.updateTime);
        dest.writeLong(this.insertTime);
        dest.writeInt(this.notifyType);
        dest.writeInt(this.isRead);
        dest.writeInt(this.increaseId);
    }

    public Secretary() {
    }

    /**
     * Reads the twelve values in exactly the order writeToParcel wrote them; a Parcel carries no
     * field names, so position is the only link between the two.
     */
    protected Secretary(Parcel in) {
        this.secretaryId = in.readString();
        this.sourceType = in.readInt();
        this.moduleType = in.readInt();
        this.fromUserId = in.readString();
        this.toUserId = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.updateTime = in.readLong();
        this.insertTime = in.readLong();
        this.notifyType = in.readInt();
        this.isRead = in.readInt();
        this.increaseId = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances; newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Creator<Secretary> CREATOR = new Creator<Secretary>() {
        @Override
        public Secretary createFromParcel(Parcel source) {
            return new Secretary(source);
        }

        @Override
        public Secretary[] newArray(int size) {
            return new Secretary[size];
        }
    };
}
