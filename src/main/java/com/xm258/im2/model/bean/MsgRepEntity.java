/*
 * Holds a message reminder with the message id, an older message id, a timestamp, a type code and
 * `shouldRecvNum`. Plain accessors only, with ints and the long defaulting to 0.
 */
package com.xm258.im2.model.bean;

/**
 * 消息提醒实体
 */
public class MsgRepEntity {


  /**
   * msgId : xxx
   * oldMsgId : xxx
   * timestamp : xxx
   * type : xxx
   */

  private String msgId;
  private String oldMsgId;
  private long timestamp;
  private int type;
  /**
   * Not listed in the sample keys above; it stays 0 when absent.
   */
  private int shouldRecvNum;

  public String getMsgId() {
    return msgId;
  }

  public void setMsgId(String msgId) {
    this.msgId = msgId;
  }

  public String getOldMsgId() {
    return oldMsgId;
  }

  public void setOldMsgId(String oldMsgId) {
    this.oldMsgId = oldMsgId;
  }

  /**
   * A long value that stays 0 when not set.
   */
  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getShouldRecvNum() {
    return shouldRecvNum;
  }

  public void setShouldRecvNum(int shouldRecvNum) {
    this.shouldRecvNum = shouldRecvNum;
  }

  /**
   * Prints every field, including `shouldRecvNum`, for logging.
   */
  @Override
  public String toString() {
    return "MsgRepEntity{" +
        "msgId='" + msgId + '\'' +
        ", oldMsgId='" + oldMsgId + '\'' +
        ", timestamp=" + timestamp +
        ", type=" + type +
        ", shouldRecvNum=" + shouldRecvNum +
        '}';
  }
}
