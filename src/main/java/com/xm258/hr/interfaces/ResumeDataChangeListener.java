/*
 * Callback for resume data changes; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface ResumeDataChangeListener {

    String ON_RESUME_CHANGE = "onResumeChange";

    void onResumeChange();
}
