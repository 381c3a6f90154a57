package com.xm258.mail.bean;

/**
 * Outcome of the check before a mail is sent (MailDefaults.checkAuth): result true lets it go;
 * otherwise message tells why, and doublePrompt lets the user send anyway.
 */
public class MailInfoAuth {
    private boolean result;
    private boolean doublePrompt;
    private String message;

    public MailInfoAuth(boolean result, boolean doublePrompt, String message) {
        this.result = result;
        this.doublePrompt = doublePrompt;
        this.message = message;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isDoublePrompt() {
        return doublePrompt;
    }

    public String getMessage() {
        return message;
    }
}
