/*
 * Callback for resume deletion; the constant holds the method's name.
 */
package com.xm258.hr.interfaces;

public interface ResumeDeleteListener {

    String ON_RESUME_DELETE = "onResumeDelete";

    void onResumeDelete();
}
