package com.xm258.im2.model.http.response;

/**
 * The answer of pinning a topic, notice or vote: its id.
 */
public class StickAddCommonResponse {

    private String stick_id;

    public String getStick_id() {
        return stick_id;
    }

    public void setStick_id(String stick_id) {
        this.stick_id = stick_id;
    }

}
