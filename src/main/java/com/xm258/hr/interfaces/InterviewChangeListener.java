/*
 * Callback for interview changes; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface InterviewChangeListener {

    String ON_INTERVIEW_CHANGE = "onInterviewChange";

    void onInterviewChange();
}
