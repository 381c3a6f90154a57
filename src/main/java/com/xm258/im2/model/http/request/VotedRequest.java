/*
 * Carries a stick id and a VoteSendBean vote option. With no declared constructor or factory, both
 * values must be set through the setters after the implicit no-argument constructor.
 * getHttpRequestPath appends the Stick/Vote path to the API base from UserUtils.
 */
package com.xm258.im2.model.http.request;

import com.xm258.core.model.http.entity.BasicRequest;
import com.xm258.im2.model.bean.VoteSendBean;
import com.xm258.im2.utils.UserUtils;

public class VotedRequest extends BasicRequest{

    private String stick_id;
    private VoteSendBean vote_option;

    public String getStick_id() {
        return stick_id;
    }

    public void setStick_id(String stick_id) {
        this.stick_id = stick_id;
    }

    public VoteSendBean getVote_option() {
        return vote_option;
    }

    public void setVote_option(VoteSendBean vote_option) {
        this.vote_option = vote_option;
    }

    /**
     * String concatenation calls vote_option's own toString, or prints null while it is unset.
     */
    @Override
    public String toString() {
        return "VotedRequest{" +
                "stick_id='" + stick_id + '\'' +
                ", vote_option=" + vote_option +
                '}';
    }

    @Override
    public String getHttpRequestPath() {
        return urlBuilder.append(UserUtils.getHttpApi()).append("/Stick/Vote").toString();
    }
}
