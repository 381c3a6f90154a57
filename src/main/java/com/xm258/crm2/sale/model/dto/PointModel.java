package com.xm258.crm2.sale.model.dto;

import java.io.Serializable;

/**
 * Where a view sits on screen (its top y) and how tall it is, to place a popup beside it.
 */
public class PointModel implements Serializable {
    private int x;
    private int y;
    private int width;
    private int height;

    public PointModel(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
