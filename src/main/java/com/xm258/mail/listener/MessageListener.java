/*
 * Single no-argument callback, onReceive.
 */
package com.xm258.mail.listener;

public interface MessageListener {
    void onReceive();
}
