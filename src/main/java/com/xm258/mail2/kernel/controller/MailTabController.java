/*
 * Singleton with no members of its own; all of its state and behavior come from MailListManager.
 */
package com.xm258.mail2.kernel.controller;

public class MailTabController extends MailListManager{

    private static MailTabController instance = null;

    private MailTabController() {

    }

    public static MailTabController getInstance() {
        if (instance == null) {
            instance = new MailTabController();
        }
        return instance;
    }
}
