package com.xm258.common.http;

import java.io.Serializable;

/**
 * An error answer of the server: its code and error text. Posted with the tag
 * "action.intent.login" so that AccountLogoutHandler can log out on an expired session.
 */
public class HttpErrorCodeModel implements Serializable {

    private int code;
    private String error;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
