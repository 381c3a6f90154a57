/*
 * Single no-argument hook that MailDrawerManager.notifyDrawerUpdate calls on its registered
 * listener.
 */
package com.xm258.mail.listener;

public interface DrawerLayoutListener {
    void onUpdate();
}
