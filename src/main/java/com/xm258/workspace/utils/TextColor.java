package com.xm258.workspace.utils;

import com.xm258.R;

/**
 * The text colours that the workspace screens share, by name: value() is the colour resource.
 */
public enum TextColor {
    blue_light(R.color.blue_light);

    private final int colorRes;

    TextColor(int colorRes) {
        this.colorRes = colorRes;
    }

    public int value() {
        return colorRes;
    }
}
