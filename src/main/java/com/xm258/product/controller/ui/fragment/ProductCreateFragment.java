/*
 * Product creation form identical to the base fragment except that alertIfEditingForBack always
 * returns true instead of deferring to the inherited answer; onCreateView only delegates.
 */
package com.xm258.product.controller.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ProductCreateFragment extends ProductBaseFormTypeFragment {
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
