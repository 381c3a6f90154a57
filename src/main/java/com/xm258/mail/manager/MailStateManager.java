package com.xm258.mail.manager;

/**
 * State of the mail part that lives as long as the mail session: cleared with the other mail
 * managers when the account's data is dropped (MailDataManager.clearInstance).
 */
public class MailStateManager {

    private static MailStateManager instance;

    public static synchronized MailStateManager getInstance() {
        if (instance == null) {
            instance = new MailStateManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }
}
