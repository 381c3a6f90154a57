/*
 * Carries four icon source strings for one icon, which DBIcon keeps as a JSON string.
 */
package com.xm258.customstage.model.bean;

import java.io.Serializable;

public class IconSrc implements Serializable{

    private String transparent;
    private String round;
    private String round_corner;
    private String original;

    /**
     * Each getter maps an unset field to "", so callers never receive null even though the setters
     * accept null.
     */
    public String getTransparent() {
        return transparent == null ? "" : transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public String getRound() {
        return round == null ? "" : round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getRound_corner() {
        return round_corner == null ? "" : round_corner;
    }

    public void setRound_corner(String round_corner) {
        this.round_corner = round_corner;
    }

    public String getOriginal() {
        return original == null ? "" : original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
