package com.xm258.im2.model.bean;

import android.graphics.Bitmap;

/**
 * An expression pack as the keyboard menu shows it: its cover (a file, or a bitmap for the built-in one).
 */
public class ExpressionPack {

    private Long id;
    private String title;
    private String cover;
    private boolean editable;
    private boolean checked;
    private Bitmap bitmap;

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

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isChecked() {
        return checked;
    }
}
