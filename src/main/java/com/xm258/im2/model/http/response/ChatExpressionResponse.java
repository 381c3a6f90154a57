package com.xm258.im2.model.http.response;

import com.xm258.im2.model.database.chat.entity.DBExpression;
import java.util.List;

/**
 * The answer of the expression increment of one pack.
 */
public class ChatExpressionResponse {

    private List<DBExpression> insert;
    private List<DBExpression> update;
    private List<Long> delete;
    private long max_identity;

    public List<DBExpression> getInsert() {
        return insert;
    }

    public void setInsert(List<DBExpression> insert) {
        this.insert = insert;
    }

    public List<DBExpression> getUpdate() {
        return update;
    }

    public void setUpdate(List<DBExpression> update) {
        this.update = update;
    }

    public List<Long> getDelete() {
        return delete;
    }

    public void setDelete(List<Long> delete) {
        this.delete = delete;
    }

    public long getMax_identity() {
        return max_identity;
    }

    public void setMax_identity(long max_identity) {
        this.max_identity = max_identity;
    }

}
