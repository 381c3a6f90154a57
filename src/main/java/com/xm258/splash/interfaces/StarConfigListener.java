/*
 * Listener told when splash configuration was fetched successfully; the constant holds the
 * callback method's name as a string.
 */
package com.xm258.splash.interfaces;

public interface StarConfigListener {
    public static final String ONSTARCONFIGSUCCESS = "onStarConfigSuccess";

    /**
     * 获取闪屏信息成功
     * */
    public void onStarConfigSuccess();
}
