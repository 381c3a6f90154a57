package com.ralnebex.redpacketsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A red packet: who sends it (from*), to whom or to which group (to*, groupId), its amount, greeting, type
 * and count, and, once sent, its id and direction (SEND or RECEIVE as the current user sees it).
 */
public class RedPacketInfo implements Parcelable {

    public String fromUserId;
    public String toUserId;
    public String fromNickName;
    public String toNickName;
    public String fromAvatarUrl;
    public String toAvatarUrl;
    public String moneyAmount;
    public String moneyGreeting;
    public String redPacketId;
    public String payPassword;
    public String billRef;
    public String messageDirect;
    public String groupId;
    public int chatType;
    public String redPacketType;
    public int totalCount;
    public String receiverId;

    public RedPacketInfo() {
    }

    protected RedPacketInfo(Parcel in) {
        fromUserId = in.readString();
        toUserId = in.readString();
        fromNickName = in.readString();
        toNickName = in.readString();
        fromAvatarUrl = in.readString();
        toAvatarUrl = in.readString();
        moneyAmount = in.readString();
        moneyGreeting = in.readString();
        redPacketId = in.readString();
        payPassword = in.readString();
        billRef = in.readString();
        messageDirect = in.readString();
        groupId = in.readString();
        chatType = in.readInt();
        redPacketType = in.readString();
        totalCount = in.readInt();
        receiverId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fromUserId);
        dest.writeString(toUserId);
        dest.writeString(fromNickName);
        dest.writeString(toNickName);
        dest.writeString(fromAvatarUrl);
        dest.writeString(toAvatarUrl);
        dest.writeString(moneyAmount);
        dest.writeString(moneyGreeting);
        dest.writeString(redPacketId);
        dest.writeString(payPassword);
        dest.writeString(billRef);
        dest.writeString(messageDirect);
        dest.writeString(groupId);
        dest.writeInt(chatType);
        dest.writeString(redPacketType);
        dest.writeInt(totalCount);
        dest.writeString(receiverId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RedPacketInfo> CREATOR = new Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel in) {
            return new RedPacketInfo(in);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };

    @Override
    public String toString() {
        return "RedPacketInfo{" +
                "fromUserId='" + fromUserId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", groupId='" + groupId + '\'' +
                ", redPacketId='" + redPacketId + '\'' +
                ", moneyAmount='" + moneyAmount + '\'' +
                ", moneyGreeting='" + moneyGreeting + '\'' +
                ", chatType=" + chatType +
                ", redPacketType='" + redPacketType + '\'' +
                ", totalCount=" + totalCount +
                ", messageDirect='" + messageDirect + '\'' +
                '}';
    }
}
