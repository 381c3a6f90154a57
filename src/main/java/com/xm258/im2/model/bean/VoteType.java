package com.xm258.im2.model.bean;

/**
 * Two vote kinds whose toString returns the display label given at construction instead of the
 * constant name, so use name() for a stable identifier.
 */
public enum VoteType {
    SINGLE("单选"),
    MUTISELECT("多选");

    private String typeStr;

    VoteType(String typeStr) {
        this.typeStr = typeStr;
    }

    @Override
    public String toString() {
        return typeStr;
    }
}
