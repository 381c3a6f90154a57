/*
 * Refund edit form that keeps all base form behaviour, except that alertIfEditingForBack returns
 * true so the base alerts the user when they back out during an edit.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 编辑退款页
 */
public class OrderReFundEditFragment extends CRMFormTypeFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        return root;
    }

    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

}
