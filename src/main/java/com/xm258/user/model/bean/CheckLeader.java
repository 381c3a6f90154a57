/*
 * Serializable holder for a single boolean flag, read with isIs_leader and written with
 * setIs_leader.
 */
package com.xm258.user.model.bean;

import java.io.Serializable;

public class CheckLeader implements Serializable {
    private boolean is_leader;

    public boolean isIs_leader() {
        return is_leader;
    }

    public void setIs_leader(boolean is_leader) {
        this.is_leader = is_leader;
    }
}
