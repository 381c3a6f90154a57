package com.ralnebex.redpacketsdk.bean;

/**
 * A failed request of the SDK, kept for the error log: its kind, url, times, message and user.
 */
public class ErrorLogBean {

    public String name;
    public String url;
    public String timestamp;
    public String requestTime;
    public String message;
    public String userId;

    @Override
    public String toString() {
        return "ErrorLogBean{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", requestTime='" + requestTime + '\'' +
                ", message='" + message + '\'' +
                ", userId='" + userId + '\'' +
                '}';
    }
}
