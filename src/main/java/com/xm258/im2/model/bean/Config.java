package com.xm258.im2.model.bean;

/**
 * The setting of one conversation: quiet (do not disturb).
 */
public class Config {

    private boolean quiet;

    public boolean getQuiet() {
        return quiet;
    }

    public void setQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public Config() {
    }

    public Config(boolean quiet) {
        this.quiet = quiet;
    }

    public boolean isQuiet() {
        return quiet;
    }
}
