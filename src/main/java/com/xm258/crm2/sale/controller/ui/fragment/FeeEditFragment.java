/*
 * Fee editing form that uses the base form view unchanged and returns true from
 * alertIfEditingForBack.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FeeEditFragment extends CRMFormTypeFragment {
    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }
}
