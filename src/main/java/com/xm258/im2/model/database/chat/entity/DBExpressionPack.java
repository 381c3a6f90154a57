package com.xm258.im2.model.database.chat.entity;

import com.xm258.im2.model.bean.ExpressionPack;

/**
 * An expression pack offered by the server, in the order the keyboard shows it.
 */
public class DBExpressionPack {

    private Long id;
    private String title;
    private String cover;
    private Integer order;
    private Boolean editable;

    public DBExpressionPack() {
    }

    public DBExpressionPack(Long id, String title, String cover, Integer order, Boolean editable) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.order = order;
        this.editable = editable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public ExpressionPack toExpressionPack() {
        ExpressionPack pack = new ExpressionPack();
        pack.setId(id);
        pack.setTitle(title);
        pack.setCover(cover);
        pack.setEditable(editable != null && editable);
        return pack;
    }
}
