/*
 * Reuses the shared form fragment as is, except that alertIfEditingForBack always returns true.
 */
package com.xm258.workspace.task2.controller.fragment;

import com.xm258.form.controller.fragment.CommonFormTypeFragment;

/**
 * 创建项目
 */
public class ProjectAddFragment extends CommonFormTypeFragment {

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }
}
