/*
 * Callback for interview time changes; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface InterViewTimeChangeListener {

    String ON_INTERVIEW_TIME_CHANGE_LISTENER = "onInterViewTimeChangeListener";

    void onInterViewTimeChangeListener();
}
