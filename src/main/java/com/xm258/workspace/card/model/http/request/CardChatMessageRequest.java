/*
 * Request for a page of chat records from /im/getrecord under the card module. The page is
 * described by a target relation_id, a timestamp anchor, a direction, and skip/limit paging
 * values, each set through its setter.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;

/*
* 注释 ->获取消息列表
 */
public class CardChatMessageRequest extends BasicRequest {
    //目标id
    private String relation_id;
    //时间戳
    private Long timestamp;
    //方向
    private int direct;
    //跳过数量
    private int skip;
    //获取数量
    private int limit;

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * timestamp is a boxed Long, so it stays null until setTimestamp is called, unlike direct,
     * skip and limit, which default to 0.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getSkip() {
        return skip;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public String getHttpRequestPath() {
        return CardUserInfo.getCardModuleName() + "/im/getrecord";
    }
}
