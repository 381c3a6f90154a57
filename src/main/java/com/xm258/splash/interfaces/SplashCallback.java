/*
 * Listener told the new local image path when the splash image changes; the constant holds the
 * callback method's name as a string.
 */
package com.xm258.splash.interfaces;

public interface SplashCallback {

    String LOAD_IMAGE_CHANGED = "loadImageChanged";

    /**
     *
     * 闪屏图片改变
     */
    public void loadImageChanged(String localImagePath);
}
