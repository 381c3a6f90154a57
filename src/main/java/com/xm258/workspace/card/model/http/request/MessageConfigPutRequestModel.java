/*
 * Adds or changes a message configuration, carrying a welcoming text and a list of
 * MessageConfigResponse.WantJsonBean entries.
 */
package com.xm258.workspace.card.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.workspace.card.identity.CardUserInfo;
import com.xm258.workspace.card.model.http.response.MessageConfigResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加、修改消息配置
 */

public class MessageConfigPutRequestModel extends BasicRequest{

    private long id;
    private String welcoming;
    /**
     * Starts as an empty list, so getWant_json returns a non-null list unless setWant_json is
     * given null.
     */
    private List<MessageConfigResponse.WantJsonBean> want_json = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getWelcoming() {
        return welcoming;
    }

    public void setWelcoming(String welcoming) {
        this.welcoming = welcoming;
    }

    public List<MessageConfigResponse.WantJsonBean> getWant_json() {
        return want_json;
    }

    public void setWant_json(List<MessageConfigResponse.WantJsonBean> want_json) {
        this.want_json = want_json;
    }

    @Override
    public String getHttpRequestPath() {
        // The id is put into the path itself, so it must be set before the path is read. With id
        // 15 the path ends in /message/config/15; with id never set it ends in /message/config/0.
        return CardUserInfo.getCardModuleName() + "/message/config/"+id;
    }
}
