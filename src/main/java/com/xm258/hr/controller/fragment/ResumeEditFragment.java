/*
 * Edits a resume through the shared HR form and returns true from alertIfEditingForBack.
 */
package com.xm258.hr.controller.fragment;

/**
 * 简历编辑Fragment
 */

public class ResumeEditFragment extends BaseHRFormTypeFragment {

    public ResumeEditFragment() {
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }
}
