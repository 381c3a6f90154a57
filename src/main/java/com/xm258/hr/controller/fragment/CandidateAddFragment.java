/*
 * Form fragment whose alertIfEditingForBack returns true unconditionally.
 */
package com.xm258.hr.controller.fragment;

public class CandidateAddFragment extends BaseHRFormTypeFragment {

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }
}
