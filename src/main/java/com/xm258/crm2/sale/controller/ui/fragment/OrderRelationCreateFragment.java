/*
 * Form fragment for creating an order-related record; everything comes from CRMFormTypeFragment
 * except returning true from alertIfEditingForBack, which turns on the base class's alert when
 * backing out mid-edit.
 */
package com.xm258.crm2.sale.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OrderRelationCreateFragment extends CRMFormTypeFragment {
    @Override
    public boolean alertIfEditingForBack() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
