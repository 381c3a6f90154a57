package com.xm258.im2.model.bean;

/**
 * An image sent in a chat: its md5 and size in pixels.
 */
public class ImageInfo {

    private String md5;
    private int width;
    private int height;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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

}
