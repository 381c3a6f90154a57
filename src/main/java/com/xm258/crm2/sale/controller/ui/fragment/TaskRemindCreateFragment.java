/*
 * Form-type fragment that returns the parent's view unchanged and returns true from
 * alertIfEditingForBack, turning on the parent's back-press alert while editing.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 提醒任务
 */

public class TaskRemindCreateFragment extends CRMFormTypeFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = super.onCreateView(inflater, container, savedInstanceState);
        return mRoot;
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }
}
