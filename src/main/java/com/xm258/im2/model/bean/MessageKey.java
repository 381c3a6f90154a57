package com.xm258.im2.model.bean;

/**
 * The key packet that opens a socket connection: the key of the message cipher.
 */
public class MessageKey {

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
