package com.xm258.more;

import java.io.Serializable;

/**
 * A person or department chosen in a user picker (e.g. the default copy list of a report): its id
 * and its type (1 a person, 2 a department).
 */
public class UserInfoSelected implements Serializable {

    private String id;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
