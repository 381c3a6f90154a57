/*
 * Form-type fragment for creating a work execution. It returns true from alertIfEditingForBack,
 * and when hosted by ExecutionCreateActivity it links the form list to that activity's bar scroll
 * helper.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm258.R;
import com.xm258.crm2.sale.controller.ui.activity.ExecutionCreateActivity;

/**
 * 处理工作创建 Fragment
 */

public class WorkExecutionCreateFragment extends CRMFormTypeFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRoot = super.onCreateView(inflater, container, savedInstanceState);
        // The helper is linked only when the host is ExecutionCreateActivity; under any other host
        // the form is returned without it.
        if (getActivity() instanceof ExecutionCreateActivity) {
            ((ExecutionCreateActivity) getActivity()).barScrollHelper.setTargetView2(mRoot.findViewById(R.id.form_recycler_view));
        }
        return mRoot;
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }
}
