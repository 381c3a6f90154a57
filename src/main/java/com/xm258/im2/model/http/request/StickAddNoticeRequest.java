/*
 * Carries a group id and notice content, exposed through getters and setters, and resolves to the
 * Stick/AddNotice path under the API base from UserUtils. Instances come either from the public
 * constructor or from addNoticeRequest, which only forwards to it.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

public class StickAddNoticeRequest  extends BasicRequest{

    private String group_id;
    private String content;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public StickAddNoticeRequest(String group_id, String content) {
        this.group_id = group_id;
        this.content = content;
    }

    public static StickAddNoticeRequest addNoticeRequest(String group_id,String content){
        return new StickAddNoticeRequest(group_id, content);
    }
    /**
     * Wraps both strings in quotes, so a null field prints as 'null' and an empty one as ''.
     */
    @Override
    public String toString() {
        return "StickAddNoticeRequest{" +
                "group_id='" + group_id + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/AddNotice").toString();
    }
}
