package com.xm258.crm2.sale.model.bean;

import java.io.Serializable;

/**
 * One copy recipient (抄送人) of an approval: a user, department or role id and its type.
 */
public class ApprovalCopyMan implements Serializable {
    private long id;
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
