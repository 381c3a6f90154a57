/*
 * Invoice edit form that uses the base form as is, except that alertIfEditingForBack returns true
 * so the base alerts the user when they leave the page while editing.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 编辑开票页
 */
public class OrderInvoiceEditFragment extends CRMFormTypeFragment {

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
