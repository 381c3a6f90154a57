/*
 * Callback interface that receives a local file path for an image.
 */
package com.xm258.splash.interfaces;

public interface ImageLocalPathCallBack {
    public abstract void getImageLocalPath(String path);
}
