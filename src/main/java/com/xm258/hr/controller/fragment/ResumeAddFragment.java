/*
 * Adds a resume through the shared HR form and returns true from alertIfEditingForBack.
 */
package com.xm258.hr.controller.fragment;

/**
 * 简历添加Fragment
 */

public class ResumeAddFragment extends BaseHRFormTypeFragment {

    public ResumeAddFragment() {
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

}
