/*
 * Form fragment for displaying a business opportunity; it adds nothing to CRMFormTypeFragment, and
 * onCreateView returns the base view unchanged.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用于显示
 */

public class BizChanceInfoDetailFragment extends CRMFormTypeFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }
}
