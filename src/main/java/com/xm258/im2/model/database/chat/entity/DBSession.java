/*
 * Holds one row of the chat session list and orders sessions for display through compareTo. Its
 * flags are nullable Integer columns, and only the value 1 counts as set. isGroup, isBoardCast,
 * isSecretary and isDefault all read sourceType. compareTo ranks by isDefault first, then by
 * isTop, then falls back to lastTime and id. shouldUpdate compares an incoming timestamp with
 * lastTime so a caller can tell whether the incoming time is later than the stored one.
 */
package com.xm258.im2.model.database.chat.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

//会话表
public class DBSession implements Serializable, Comparable<DBSession> {
    private String id;                                  //会话ID
    private String title;                               //会话标题
    private String describe;                            //会话描述
    private String sender;                              //发送者,会话对应消息的最后一条发送者
    private Integer badge;                              //徽章数量
    private Integer type;                               //会话类型
    /**
     * compareTo puts larger values first, and shouldUpdate accepts only a strictly larger
     * timestamp.
     */
    private Long lastTime;                              //会话中最后一条消息创建时间,date类型，有时区，推荐用long存取
    private Integer isTop;                              //是否置顶 0 未置顶 1 置顶
    /**
     * These three flags follow the isTop rule: their boolean accessors return true only for 1, and
     * null counts as false.
     */
    private Integer isIntruding;
    private Integer isDraft;
    private Integer isRevoke;
    private Integer atMe;                               //是否包含@信息，0 not atMe  1 atMe
    private String msgId;                               //会话对应消息的id

    /**
     * 2 reads as a group, 3 as a broadcast and 4 as the secretary. 3, 4 and 5 are the default
     * categories that compareTo ranks ahead of every other sourceType, and null matches none of
     * them.
     */
    private Integer sourceType;                              //会话类型

    /**
     * Counters and flags start at zero, type at 5, msgId empty and lastTime 0, while id, title,
     * sourceType and the other flags stay null. Until sourceType is set, the session is not a
     * default category.
     */
    public DBSession() {
        badge = 0;
        type = 5;
        isTop = 0;
        atMe = 0;
        msgId = "";
        lastTime = 0L;
    }

    /**
     * Only id is set, so lastTime stays null. shouldUpdate then returns false for any timestamp,
     * and compareTo puts this session after any session that has a time.
     */
    public DBSession(String id) {

        this.id = id;
    }

    public DBSession(String id, String title, String describe,
                     String sender, Integer badge, Integer type,
                     Long lastTime, Integer isTop, Integer isIntruding,
                     Integer isDraft, Integer isRevoke, Integer atMe,
                     String msgId, Integer sourceType) {
        this.id = id;
        this.title = title;
        this.describe = describe;
        this.sender = sender;
        this.badge = badge;
        this.type = type;
        this.lastTime = lastTime;
        this.isTop = isTop;
        this.isIntruding = isIntruding;
        this.isDraft = isDraft;
        this.isRevoke = isRevoke;
        this.atMe = atMe;
        this.msgId = msgId;
        this.sourceType = sourceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public Integer getBadge() {
        return badge;
    }

    public void setBadge(Integer badge) {
        this.badge = badge;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Long getLastTime() {
        return lastTime;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public Integer getIsIntruding() {
        return isIntruding;
    }

    public void setIsIntruding(Integer isIntruding) {
        this.isIntruding = isIntruding;
    }

    public Integer getIsDraft() {
        return isDraft;
    }

    public void setIsDraft(Integer isDraft) {
        this.isDraft = isDraft;
    }

    public Integer getIsRevoke() {
        return isRevoke;
    }

    public void setIsRevoke(Integer isRevoke) {
        this.isRevoke = isRevoke;
    }

    public Integer getAtMe() {
        return atMe;
    }

    public void setAtMe(Integer atMe) {
        this.atMe = atMe;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * With lastTime 1000, a timestamp of 1001 gives true, while 1000 or 999 give false.
     */
    public boolean shouldUpdate(long timestamp) {
        return lastTime != null && timestamp > lastTime;
    }

    @Override
    public String toString() {
        return "DBSession{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", describe='" + describe + '\'' +
                ", sender='" + sender + '\'' +
                ", badge=" + badge +
                ", type=" + type +
                ", lastTime=" + lastTime +
                ", isTop=" + isTop +
                ", isIntruding=" + isIntruding +
                ", atMe=" + atMe +
                ", msgId='" + msgId + '\'' +
                ", sourceType=" + sourceType +
                '}';
    }

    /**
     * 是否在一个群组
     */
    public boolean isGroup() {
        if (sourceType != null && sourceType == 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是系统广播
     */
    public boolean isBoardCast() {
        if (sourceType != null && sourceType == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是小秘书
     */
    public boolean isSecretary() {
        if (sourceType != null && sourceType == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * If either session matches here, compareTo ranks them by category alone and never looks at
     * isTop.
     */
    public boolean isDefault() {
        if (sourceType != null && (sourceType == 3 || sourceType == 4 || sourceType == 5)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 优先级排序的规则为：
     * 1.取到默认的优先级位置
     * 2.对于非默认优先级位置的群，则按照是否置顶先进行排序
     * 3.其次按照 群的更新时间排序
     * 4.最后按照 群id进行排序
     */
    @Override
    public int compareTo(@NonNull DBSession o) {
        // A larger index in this list sorts earlier, so the order is 4, then 3, then 5, then every
        // other sourceType, for which indexOf returns -1.
        List<Integer> defaultList = Arrays.asList(5, 3, 4);
        int compare;
        if (isDefault() || o.isDefault()) {
            int originIndex = defaultList.indexOf(getSourceType());
            int targetIndex = defaultList.indexOf(o.getSourceType());
            // The operands are reversed, so the higher index wins. For example, this at 3 (index
            // 1) against 5 (index 0) gives 0.compareTo(1) = -1, so 3 comes first. Two sessions of
            // the same category give 0 and fall through to the time check.
            compare = ((Integer) targetIndex).compareTo(originIndex);
        } else  if(isTop() || o.isTop()){
            // Boolean orders false before true, so the reversed operands put pinned sessions
            // first: a pinned this against an unpinned o gives false.compareTo(true) = -1.
            compare = ((Boolean) o.isTop()).compareTo(isTop());
        } else {
            compare = 0;
        }

        //时间排序
        if (compare == 0) {
            // Descending time: a newer lastTime sorts first. For example, 2000 comes before 1000.
            // A session without lastTime sorts after one that has it.
            if (o.getLastTime() == null || getLastTime() == null) {
                // If both times are missing the result is 0 and the id decides; if only o's is
                // missing the result is -1, and if only this one's is missing it is 1.
                compare = o.getLastTime() == null ? (getLastTime() == null ? 0 : -1) : 1;
            } else {
                compare = o.getLastTime().compareTo(getLastTime());
            }
            //id 排序
            if (compare == 0) {
                // The last tie-break is also descending: "b" sorts before "a".
                compare = o.getId().compareTo(getId());
            }
        }
        return compare;
    }

    /**
     * Null, zero and negative counts all read as no badge.
     */
    public boolean hasBadge() {
        return (badge != null && badge > 0);
    }

    public boolean isTop() {
        return (isTop != null && isTop == 1);
    }

    public boolean isAtMe() {
        return (atMe != null && atMe == 1);
    }

    public boolean isRevoke() {
        return (isRevoke != null && isRevoke == 1);
    }

    public boolean isDraft() {
        return (isDraft != null && isDraft == 1);
    }

    public boolean isIntruding() {
        return (isIntruding != null && isIntruding == 1);
    }
}
