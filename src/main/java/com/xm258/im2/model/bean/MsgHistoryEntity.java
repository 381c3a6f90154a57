/*
 * Wraps a page of history as a list of `ChatMessage` under the key `datas`, as the sample shows.
 */
package com.xm258.im2.model.bean;

import java.util.List;

public class MsgHistoryEntity {

  /**
   * datas : [{"chatId":"xxx","chatType":"3","createTime":xxx,"msgId":"xxx","content":"{\"text\":\"xxx\"}","msgType":"5","sendUid":"xxx"}]
   */

  private List<ChatMessage> datas;

  public List<ChatMessage> getDatas() {
    return datas;
  }

  public void setDatas(List<ChatMessage> datas) {
    this.datas = datas;
  }

  @Override
  public String toString() {
    return "MsgHistoryEntity{" +
        "datas=" + datas +
        '}';
  }
}
