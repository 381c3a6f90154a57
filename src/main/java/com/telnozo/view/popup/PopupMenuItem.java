package com.telnozo.view.popup;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * One row of a PopupMenu: its id, its title (or a view of its own in place of the text), an icon,
 * its size and look, and what the row stands for (type and relation id) for the listener to read.
 */
public class PopupMenuItem {

    private int id;
    private String title;
    private Drawable icon;
    private int width;
    private int height;
    private int gravity = Gravity.CENTER;
    private int type;
    private String relationId;
    private View labelView;
    private Integer textColor;
    private float textSize;
    private Integer backgroundColor;
    private int paddingTop;
    private int paddingBottom;

    public PopupMenuItem() {
    }

    /**
     * A row of the given width and height (in pixels; 0 wraps the content).
     */
    public PopupMenuItem(int id, String title, Drawable icon, int width, int height) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public View getLabelView() {
        return labelView;
    }

    public void setLabelView(View labelView) {
        this.labelView = labelView;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}
