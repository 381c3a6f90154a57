package com.xm258.common.http;

import java.io.Serializable;

/**
 * The server's answer envelope: {"code": 0, "msg": "...", "data": ...}. Code 0 means success.
 */
public class HttpResponse<T> implements Serializable {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Code 0 and a data part to read.
     */
    public boolean isSuccess() {
        return code == 0 && data != null;
    }

    /**
     * Code 0, whether or not the answer carries data (for calls that answer with none).
     */
    public boolean isSuccessWithDataNull() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
