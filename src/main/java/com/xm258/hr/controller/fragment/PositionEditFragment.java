/*
 * Position edit form that only turns on the base class's alert for leaving while editing.
 */
package com.xm258.hr.controller.fragment;

/**
 * 岗位编辑界面
 *
 */

public class PositionEditFragment extends BaseHRFormTypeFragment {

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }
}
