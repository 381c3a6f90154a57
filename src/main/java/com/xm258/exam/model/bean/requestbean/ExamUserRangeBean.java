/*
 * Pairs an int type with a long relation id; the only constructor takes both, so no instance
 * exists without them, though either setter can replace them later.
 */
package com.xm258.exam.model.bean.requestbean;

public class ExamUserRangeBean {

    private int type;
    private long relation_id;

    public ExamUserRangeBean(int type, long relation_id) {
        this.type = type;
        this.relation_id = relation_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(long relation_id) {
        this.relation_id = relation_id;
    }
}
