/*
 * Callback for position changes; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface PositionChangeListener {

    String ON_POSITION_CHANGE = "onPositionChange";

    void onPositionChange();
}
