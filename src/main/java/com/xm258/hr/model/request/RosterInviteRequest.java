/*
 * Request carrying a username, mobile and email. Its path is UserUtils.getHttpApi() plus
 * /Department/InviteLog, not the HR host used by the other requests, and the static factory only
 * wraps the constructor.
 */
package com.xm258.hr.model.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.utils.UserUtils;

/**
 * Description:邀请同事
 */

public class RosterInviteRequest extends BasicRequest {

    private String username;
    private String mobile;
    private String email;

    public RosterInviteRequest(String username, String mobile, String email) {
        this.username = username;
        this.mobile = mobile;
        this.email = email;
    }

    public static RosterInviteRequest getRosterInviteRequest(String userName,String mobile,String email){
        return new RosterInviteRequest(userName, mobile, email);
    }

    /**
     * The username is labelled userName here, so the output reads
     * RosterInviteRequest{userName='a', mobile='1', email='b'}.
     */
    @Override
    public String toString() {
        return "RosterInviteRequest{" +
                "userName='" + username + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                '}';
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Department/InviteLog").toString();
    }
}
