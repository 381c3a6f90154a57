/*
 * Callbacks for screen on and off, with constants spelling the method names.
 */
package com.xm258.network.interfaces;

public interface ScreenWakeListener {
    void screenOn();

    void screenOff();
    String SCREEN_ON="screenOn";

    String SCREEN_OFF="screenOff";

}
