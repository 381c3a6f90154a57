/*
 * Group membership states, each with a user-facing message; the NORMAL message is empty.
 */
package com.xm258.im2.controller.interfaces;

public enum GroupStatus {

    NORMAL(""),
    OUT("您被移出该群组"),
    DISMISS("该群组已解散"),
    QUITE("您已退出该群组");

    private String status;

    GroupStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Maps an ordinal back to a state. Out-of-range input such as -1 or 4 returns NORMAL instead
     * of throwing.
     */
    public static GroupStatus valueOf(int value) {
        return (value < 0 || value >= values().length) ? NORMAL : values()[value];
    }
}
