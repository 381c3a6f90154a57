/*
 * Callback for interview user changes; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface InterViewUserChangeListener {

    String ON_INTERVIEW_USER_CHANGE_LISTENER = "onInterViewUserChangeListener";

    void onInterViewUserChangeListener();
}
