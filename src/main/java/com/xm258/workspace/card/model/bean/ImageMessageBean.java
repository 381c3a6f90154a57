package com.xm258.workspace.card.model.bean;

import java.io.Serializable;

/**
 * The content (JSON) of an image message of a card chat: the image's file (md5) and size.
 */
public class ImageMessageBean implements Serializable {
    private String imageMD5;
    private int width;
    private int height;

    public String getImageMD5() {
        return imageMD5;
    }

    public void setImageMD5(String imageMD5) {
        this.imageMD5 = imageMD5;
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
