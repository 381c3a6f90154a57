/*
 * Groups one tab of expressions as a tab id, a tab title and the list of `DBExpression` rows shown
 * under it. Plain accessors only; the list is stored and returned by reference.
 */
package com.xm258.im2.model.bean;

import com.xm258.im2.model.database.chat.entity.DBExpression;

import java.util.List;

/**
 * 〈接口List<Expression>返回java bean对象〉
 * <p>
 * 表情model
 */
public class Expression {

    private long tab_id;
    private String tab_title;
    /**
     * May be null when no list was set; callers iterate it directly.
     */
    private List<DBExpression> expressions;

    public long getTab_id() {
        return tab_id;
    }

    public void setTab_id(long tab_id) {
        this.tab_id = tab_id;
    }

    public String getTab_title() {
        return tab_title;
    }

    public void setTab_title(String tab_title) {
        this.tab_title = tab_title;
    }

    public List<DBExpression> getExpressions() {
        return expressions;
    }

    public void setExpressions(List<DBExpression> expressions) {
        this.expressions = expressions;
    }

    @Override
    public String toString() {
        return "Expression{" +
            "tab_id=" + tab_id +
            ", tab_title='" + tab_title + '\'' +
            ", expressions=" + expressions +
            '}';
    }
}
