/*
 * Only nests a callback interface with one method for each of three screen state changes.
 */
package com.xm258.im2.utils.tools;

public class ScreenListener {
    public interface ScreenStateListener {
        //屏幕状态回调
        //亮屏
        void onScreenOn();
        //锁屏
        void onScreenOff();
        //解锁
        void onUserPresent();
    }
}
