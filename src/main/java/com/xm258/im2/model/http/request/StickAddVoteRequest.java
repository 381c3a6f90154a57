/*
 * Carries a vote title, a group id and a VoteContent object, and resolves to the Stick/AddVote
 * path under the API base from UserUtils. addVoteRequest only forwards its arguments to the public
 * constructor.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.model.bean.VoteContent;
import com.xm258.im2.utils.UserUtils;

public class StickAddVoteRequest extends BasicRequest {

    private String title;
    private String group_id;
    private VoteContent content;

    /**
     * Stores the VoteContent reference as given, so later changes to that object show through this
     * request.
     */
    public StickAddVoteRequest(String title, String group_id, VoteContent content) {
        this.title = title;
        this.group_id = group_id;
        this.content = content;
    }

    public static StickAddVoteRequest addVoteRequest(String title,String group_id,VoteContent content){
        return new StickAddVoteRequest(title, group_id, content);
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/AddVote").toString();
    }
}
