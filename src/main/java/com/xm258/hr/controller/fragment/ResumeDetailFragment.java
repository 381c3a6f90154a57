/*
 * Uses the base HR form fragment unchanged, with nothing overridden.
 */
package com.xm258.hr.controller.fragment;

/**
 * 简历详情Fragment
 */

public class ResumeDetailFragment extends BaseHRFormTypeFragment {
    public ResumeDetailFragment() {

    }
}
