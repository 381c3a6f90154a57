package com.xm258.common.richText.model.vo;

import java.io.Serializable;

/**
 * One choice of the rich text style panel (a title level, a font size or a colour): its value, its
 * id where it has one, and whether it is the chosen one.
 */
public class TextStyleVo<T> implements Serializable {

    private int id;
    private T value;
    private boolean check;

    public TextStyleVo(T value, boolean check) {
        this.value = value;
        this.check = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
